/*
 * Renders one tool card and loads its animated image with Coil, showing a shimmer while the load
 * runs. The bind method stores the tool and calls loadImage, which the adapter also calls on
 * attach. Because loadImage reads the stored tool, it loads the right image only after bind.
 */
package app.studio

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import app.ui.binding.ShimmerCardBinding
import caldaza.model.Tool
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.callevel.caldaza.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

class ToolViewHolder(
    private val adapter: ToolAdapter,
    val binding: ShimmerCardBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind; a loadImage call before then requests null data.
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

    fun loadImage() {
        val imageLoader = Coil.imageLoader(binding.image.context)
        // Loads at original size with fill scaling and a crossfade. The shimmer starts on start
        // and stops only on success, so a failed load leaves it running.
        val request = ImageRequest.Builder(binding.image.context)
            .data(tool?.animatedImageUrl)
            .target(binding.image)
            .size(Size.ORIGINAL)
            .scale(Scale.FILL)
            .listener(
                onStart = {
                    binding.shimmer.visibility = View.VISIBLE
                    binding.shimmer.startShimmer()
                },
                onSuccess = { _, _ ->
                    binding.shimmer.stopShimmer()
                    binding.shimmer.visibility = View.INVISIBLE
                },
            )
            .crossfade(true)
            .build()
        imageLoader.enqueue(request)
    }


}

// A tool card is a ShimmerCardBinding.

/** A tool card (also the category page's grid item): animated image, name and loading shimmer. */
internal fun inflateToolItem(parent: ViewGroup): ShimmerCardBinding {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tool, parent, false)
    // Each findViewById is forced with !!, so a layout lacking any of these ids throws while the
    // card is inflated.
    return ShimmerCardBinding(
        view as MaterialCardView,
        view.findViewById<ImageView>(R.id.imageView)!!,
        view.findViewById<MaterialTextView>(R.id.textView)!!,
        view.findViewById<ShimmerFrameLayout>(R.id.shimmerLayout)!!,
        0,
    )
}
