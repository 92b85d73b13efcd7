/*
 * Holds one card's views and loads or clears its thumbnail through Coil's image loader, hiding the
 * shimmer once a load succeeds.
 */
package video.explore

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import coil.dispose
import com.google.android.material.imageview.ShapeableImageView
import coil.ImageLoader
import coil.imageLoader
import app.ui.binding.FeedOptionsBinding
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.ViewSizeResolver
import com.facebook.shimmer.ShimmerFrameLayout
import caldaza.model.VideoData

class VideoViewHolder(val adapter: VideoAdapter, val binding: FeedOptionsBinding) :
    ViewHolder(binding.root) {

    var video: VideoData? = null

    fun clearThumbnail() {
        val image = binding.secondView as ShapeableImageView
        // Cancels any request still running for this view before the clearing request is queued.
        image.dispose()
        // Enqueue an empty request so the thumbnail is cleared
        val loader: ImageLoader = image.context.imageLoader
        val builder = ImageRequest.Builder(image.context)
        builder.data(null)
        builder.target(image)
        val request: ImageRequest = builder.build()
        loader.enqueue(request)
    }

    fun bindVideo(info: VideoData?) {
        val image = binding.secondView as ShapeableImageView
        // A null video gives null request data, the same data clearThumbnail sends.
        val item = info?.thumbnail
        val loader: ImageLoader = image.context.imageLoader
        val builder = ImageRequest.Builder(image.context)
        builder.data(item)
        builder.target(image)
        builder.crossfade(true)
        // The target size comes from the view's measured size, and FILL scales the image to cover
        // it.
        builder.size(ViewSizeResolver(image))
        builder.scale(Scale.FILL)
        // Once the thumbnail shows, the shimmer behind it stops.
        builder.listener(onSuccess = { _, _ -> (binding.firstView as ShimmerFrameLayout).hideShimmer() })
        val request: ImageRequest = builder.build()
        loader.enqueue(request)
    }
}
