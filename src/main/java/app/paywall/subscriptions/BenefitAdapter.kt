/*
 * Shows benefit strings in a RecyclerView: onCreateViewHolder inflates a row, checks that its
 * required child views exist and wraps the text view in a FragmentBinding held by
 * BenefitViewHolder, and onBindViewHolder writes the item string into that text view. Rows are
 * diffed by plain string equality.
 */
package app.paywall.subscriptions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import bindings.FragmentBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView

class BenefitAdapter : ListAdapter<Any, BenefitViewHolder>(PaywallItemCallback.stringCallback) {
  override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
    val binding = holder.binding
    (binding.content as MaterialTextView).text = getItem(position) as String
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
    // The row is inflated unattached because RecyclerView attaches item views itself.
    val view = LayoutInflater.from(parent.context).inflate(2131558511, parent, false)
    // Id reported when a required child view is missing
    var missingId = 2131361970
    val text = ViewBindings.findChildViewById<MaterialTextView>(view, 2131361970)
    if (text != null) {
      // The image view is only checked for presence; it is not kept in the binding.
      missingId = 2131362306
      if (ViewBindings.findChildViewById<ImageView>(view, 2131362306) != null) {
        return BenefitViewHolder(
          binding = FragmentBinding(2, text, view as ConstraintLayout)
        )
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }
}
