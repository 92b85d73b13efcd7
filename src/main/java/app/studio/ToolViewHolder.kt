package app.studio

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import databinding.ToolItemBinding
import caldaza.model.Tool

class ToolViewHolder(
    private val adapter: ToolAdapter,
    val binding: ToolItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Kept so loadImage can run again on attach without the item being passed in.
     */
    private var tool : Tool ?= null

    fun bind(item: Tool) {
        tool = item
        binding.title.text = item.name
        binding.root.setOnClickListener {
            adapter.onToolClick.invoke(item)
        }
        loadImage()
    }

    /**
     * Runs from bind and again on every attach. Before any bind, tool is null and the request data
     * is null.
     */
    fun loadImage() {
        val imageLoader = Coil.imageLoader(binding.imageView.context)
        // The shimmer stops only on success, so a failed load keeps shimmering.
        val request = ImageRequest.Builder(binding.imageView.context)
            .data(tool?.animatedImageUrl)
            .target(binding.imageView)
            .size(Size.ORIGINAL)
            .scale(Scale.FILL)
            .listener(
                onStart = {
                    binding.mShimmerViewContainer.startShimmer()
                },
                onSuccess = { _, _ ->
                    binding.mShimmerViewContainer.stopShimmer()
                    binding.mShimmerViewContainer.visibility = View.INVISIBLE
                },
            )
            .crossfade(true)
            .build()
        // Enqueue returns at once; the image reaches the view later.
        imageLoader.enqueue(request)
    }


}
