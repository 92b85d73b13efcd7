package app.onboarding.review

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.gms.internal.measurement.z1_2
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.callevel.caldaza.R
import databinding.ActivityCropBinding
import recycler.ListAdapter
import caldaza.model.Review

class ItemAdapter :
    ListAdapter<Review, ItemViewHolder>(ItemDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        // Inflated against the parent for layout params but not attached, because the RecyclerView
        // attaches holders itself.
        val itemView = inflater.inflate(R.layout.item_review, parent, false);
        val iconView = z1_2.l(itemView, R.id.iconIV) as ImageView?
        val reviewTextView = z1_2.l(itemView, R.id.reviewTextTV) as MaterialTextView?
        val flagIconView = z1_2.l(itemView, R.id.flagIconIV) as ImageView?
        val userNameView = z1_2.l(itemView, R.id.userNameTV) as MaterialTextView?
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
            // onBindViewHolder writes the avatar to primaryImage, the review to primaryText, the
            // flag to secondaryImage and the name to secondaryText. The argument order here
            // decides which view shows what.
            val binding: ActivityCropBinding =
                ActivityCropBinding(
                    itemView as MaterialCardView,
                    iconView,
                    reviewTextView,
                    flagIconView,
                    userNameView,
                    4 as Int
                )
            return ItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // position must lie within the adapter's current list.
        val item: Review = getItem(position)
        with(holder.binding) {
            (secondaryImage as ImageView).setImageResource(item.flagRes)
            (primaryText as MaterialTextView).setText(item.reviewText)
            (primaryImage as ImageView).setImageResource(item.avatarRes)
            (secondaryText as MaterialTextView).setText(item.userName)
        }

    }
}
