package app.ralvevia.tool

import androidx.viewbinding.ViewBinding

import androidx.media3.common.Player
import app.media.BaseBindingFragment

import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target

import com.callevel.caldaza.ui.studio.dualInput.RalveViaToolFragment
import com.callevel.caldaza.ui.studio.singleInput.RenveRexFragment

// Clears the fragment's thumbnail image for every playback state but buffering.
// kind 0 is the dual image tool, anything else the single image tool.
internal class ThumbnailRefresher<VB : ViewBinding>(
    private val fragment: BaseBindingFragment<VB>,
    private val kind: Int,
) : Player.Listener {
    /**
     * The kind must match the fragment's real type, or the cast below throws.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (kind) {
            0 -> {
                if (playbackState == Player.STATE_BUFFERING) return
                // binding is set once the view is created, so states must arrive only while the
                // view exists.
                val imageView = (fragment as RalveViaToolFragment)
                    .binding.thumbnail
                val context = imageView.context
                val loader: ImageLoader = SingletonImageLoader.get(context)
                // A null-data request to the same view replaces any earlier load into it, so the
                // old thumbnail is not shown again.
                val request: ImageRequest = ImageRequest.Builder(imageView.context)
                    .data(null)
                    .target(imageView)
                    .build()
                loader.enqueue(request)
            }
            else -> {
                if (playbackState == Player.STATE_BUFFERING) return
                val imageView = (fragment as RenveRexFragment)
                    .binding.thumbnail
                val context = imageView.context
                val loader: ImageLoader = SingletonImageLoader.get(context)
                val request: ImageRequest = ImageRequest.Builder(imageView.context)
                    .data(null)
                    .target(imageView)
                    .build()
                loader.enqueue(request)
            }
        }
    }
}
