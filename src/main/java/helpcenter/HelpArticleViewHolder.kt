package helpcenter

import P1.n0_2

import androidx.constraintlayout.widget.ConstraintLayout

import databinding.ActivityCropBinding

/**
 * The root must be a ConstraintLayout, or construction throws ClassCastException.
 */
class HelpArticleViewHolder(
    val binding: ActivityCropBinding
) : n0_2((binding.root as ConstraintLayout)) {

}
