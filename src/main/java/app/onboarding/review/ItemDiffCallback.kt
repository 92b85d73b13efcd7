/*
 * Lets the list adapter treat Reviews with the same id as the same row, and redraw that row only
 * when the items are not equal.
 */
package app.onboarding.review

import androidx.recyclerview.widget.DiffUtil.ItemCallback
import caldaza.model.Review

object ItemDiffCallback : ItemCallback<Review>() {
    override fun areContentsTheSame(oldItem: Review, newItem: Review): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: Review, newItem: Review): Boolean =
        oldItem.id == newItem.id
}
