/*
 * Holds a package row's binding, the adapter that created it, and the card's context, which bind
 * uses to resolve colors.
 */
package app.paywall.subscriptions

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemPackageBinding

class PackageViewHolder(
  val adapter: PaywallItemAdapter,
  val binding: ItemPackageBinding,
) : RecyclerView.ViewHolder(binding.paywallItem) {
  val context: Context = binding.paywallItem.context
}
