/*
 * Holds one review row's binding; its root must be a MaterialCardView or creating the holder
 * throws.
 */
package app.onboarding.review

import com.google.android.material.card.MaterialCardView
import app.ui.binding.ActivityCropBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class ItemViewHolder(val binding: ActivityCropBinding) :
    ViewHolder(binding.root as MaterialCardView)
