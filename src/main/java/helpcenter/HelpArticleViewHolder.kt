/*
 * Row holder that keeps the row's binding; its root must be a ConstraintLayout, or the cast
 * throws.
 */
package helpcenter

import androidx.recyclerview.widget.RecyclerView

import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.binding.ActivityCropBinding

class HelpArticleViewHolder(
    val binding: ActivityCropBinding
) : RecyclerView.ViewHolder((binding.root as ConstraintLayout)) {

}
