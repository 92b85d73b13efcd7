package app.studio

import androidx.recyclerview.widget.RecyclerView
import databinding.FeedOptionsBinding

/**
 * Holds only the binding; CategoryAdapter fills its views in onBindViewHolder.
 */
class CategoryViewHolder(
    private val adapter: CategoryAdapter,
    val binding: FeedOptionsBinding
) : RecyclerView.ViewHolder(binding.root) {

}
