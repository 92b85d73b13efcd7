/*
 * Lets DiffUtil treat answers as the same item when their ids match, and rebind an item only when
 * its isSelected value changes.
 */
package app.survey

import androidx.recyclerview.widget.DiffUtil

class AnswerDiffCallback : DiffUtil.ItemCallback<Answer>() {
    override fun areItemsTheSame(oldItem: Answer, newItem: Answer): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Answer, newItem: Answer): Boolean {
        return oldItem.isSelected == newItem.isSelected
    }

    companion object {
        val instance = AnswerDiffCallback()
    }
}
