/*
 * Row holder pairing an item binding with the adapter whose click handlers are used during
 * binding.
 */
package app.history

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAnswerBinding

class HistoryViewHolder(
    val adapter: HistoryAdapter,
    val binding: ItemAnswerBinding
) : RecyclerView.ViewHolder(binding.root)
