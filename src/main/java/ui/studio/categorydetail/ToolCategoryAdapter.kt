/*
 * Binds Tool items to card rows: each row shows the tool name, reports clicks through onToolClick
 * and loads the tool's animated image with Coil while a shimmer plays. Submitted lists are diffed
 * with ToolCategoryDiffCallback, and each holder keeps its adapter so that the row's click handler
 * can reach the callback.
 */
package ui.studio.categorydetail

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.callevel.caldaza.R
import app.ui.binding.ShimmerCardBinding
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import caldaza.model.Tool

class ToolCategoryAdapter(
    val onToolClick: (Tool) -> Unit,
) : ListAdapter<Tool, ToolCategoryViewHolder>(ToolCategoryDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolCategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tool, parent, false)
        // Each child lookup throws with the view's resource name when the item layout lacks that
        // view, so a layout mismatch fails when the row is created rather than when it is bound.
        val imageView = ViewBindings.findChildViewById(view, 2131362316) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362316)}")
        val textView = ViewBindings.findChildViewById(view, 2131362456) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362456)}")
        val shimmerLayout = ViewBindings.findChildViewById(view, 2131362690) as ShimmerFrameLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362690)}")
        val binding = ShimmerCardBinding(view as MaterialCardView, imageView, textView, shimmerLayout, 1)
        return ToolCategoryViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: ToolCategoryViewHolder, position: Int) {
        val tool = getItem(position)!!
        val binding = holder.binding

        binding.title.text = tool.name

        // The listener is replaced on every bind, so a recycled row reports the tool it currently
        // shows, not the one it showed before.
        binding.root.setOnClickListener { holder.adapter.onToolClick(tool) }

        val uri = Uri.parse(tool.animatedImageUrl)
        val imageView = binding.image

        // Plain request into the image view first
        val previewLoader = Coil.imageLoader(imageView.context)
        val previewBuilder = ImageRequest.Builder(imageView.context)
        previewBuilder.data(uri)
        previewBuilder.target(imageView)
        previewLoader.enqueue(previewBuilder.build())

        // Second request for the same image with scaling and a listener bound to the holder
        val imageLoader = Coil.imageLoader(imageView.context)
        // Both requests target the same ImageView, but only this one crossfades, loads at original
        // size and fills the view, and only this one stops the shimmer once it succeeds.
        val requestBuilder = ImageRequest.Builder(imageView.context)
        requestBuilder.data(uri)
        requestBuilder.target(imageView)
        requestBuilder.crossfade(true)
        requestBuilder.size(Size.ORIGINAL)
        requestBuilder.scale(Scale.FILL)
        // The shimmer stops once the image is in.
        requestBuilder.listener(onSuccess = { _, _ ->
            binding.shimmer.stopShimmer()
            binding.shimmer.visibility = View.INVISIBLE
        })
        // If this request fails, the success listener never runs and the shimmer stays visible and
        // moving.
        imageLoader.enqueue(requestBuilder.build())
    }
}
