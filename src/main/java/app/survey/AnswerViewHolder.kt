/*
 * Row view holder that keeps an answer item's binding and a PaywallItemAdapter, with the binding's
 * root as its view.
 */
package app.survey

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAnswerBinding
import app.paywall.subscriptions.PaywallItemAdapter

class AnswerViewHolder(
    val adapter: PaywallItemAdapter,
    val binding: ItemAnswerBinding,
) : RecyclerView.ViewHolder(binding.root)
