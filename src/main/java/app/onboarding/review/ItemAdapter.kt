/*
 * Shows a list of Review items in a RecyclerView. onCreateViewHolder inflates one row layout,
 * requires its four child views and wraps them in a binding held by an ItemViewHolder.
 * onBindViewHolder fills those views from resource ids stored in the Review at that position, and
 * ItemDiffCallback decides which rows change when a new list is submitted.
 */
package app.onboarding.review

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.callevel.caldaza.R
import app.ui.binding.ActivityCropBinding
import androidx.recyclerview.widget.ListAdapter
import caldaza.model.Review

class ItemAdapter :
    ListAdapter<Review, ItemViewHolder>(ItemDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        // attachToRoot is false because RecyclerView attaches item views itself; passing true
        // would return the parent instead of the row.
        val itemView = inflater.inflate(R.layout.item_review, parent, false);
        val iconView = ViewBindings.findChildViewById<ImageView>(itemView, R.id.iconIV)
        val reviewTextView = ViewBindings.findChildViewById<MaterialTextView>(itemView, R.id.reviewTextTV)
        val flagIconView = ViewBindings.findChildViewById<ImageView>(itemView, R.id.flagIconIV)
        val userNameView = ViewBindings.findChildViewById<MaterialTextView>(itemView, R.id.userNameTV)
        // The views are checked in a fixed order, and the first missing one throws with its
        // resource name, so a layout lacking several ids reports only the first.
        if (iconView == null) {
            val missingId: String = itemView.resources.getResourceName(R.id.iconIV)
            throw NullPointerException("Missing required view with ID: ".plus(missingId));
        } else if (reviewTextView == null) {
            val missingId: String = itemView.resources.getResourceName(R.id.reviewTextTV)
            throw NullPointerException("Missing required view with ID: ".plus(missingId));
        } else if (flagIconView == null) {
            val missingId: String = itemView.resources.getResourceName(R.id.flagIconIV)
            throw NullPointerException("Missing required view with ID: ".plus(missingId));
        } else if (userNameView == null) {
            val missingId: String = itemView.resources.getResourceName(R.id.userNameTV)
            throw NullPointerException("Missing required view with ID: ".plus(missingId));
        } else {
            // The row root is cast to MaterialCardView, so the layout's root must be that type.
            // onBindViewHolder casts the binding's views back to ImageView and MaterialTextView,
            // so the argument order here must match those casts.
            val binding: ActivityCropBinding =
                ActivityCropBinding(
                    itemView as MaterialCardView,
                    iconView,
                    reviewTextView,
                    flagIconView,
                    userNameView,
                    4
                )
            return ItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The texts and images are set from resource ids in the Review, so each rebind resolves
        // them against the current resources.
        val item: Review = getItem(position)
        with(holder.binding) {
            (thirdItem as ImageView).setImageResource(item.flagDrawableRes)
            (secondView as MaterialTextView).setText(item.reviewStringRes)
            (firstView as ImageView).setImageResource(item.starImageDrawableRes)
            (fourthView as MaterialTextView).setText(item.userNameStringRes)
        }

    }
}
