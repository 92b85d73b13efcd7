/*
 * Glide listener that stops and hides the shimmer placeholder once an image is ready. A failed
 * load leaves the shimmer in place.
 */
package paywall.blackfriday

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.callevel.caldaza.ui.paywall.blackfriday.BlackFridayPaywallFragment

class ShimmerHideListener(private val fragment: BlackFridayPaywallFragment): RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning true marks the failure as handled, so Glide does not pass it on to the target.
        return true
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        fragment.binding.shimmerView.hideShimmer()
        fragment.binding.shimmerView.visibility = View.GONE
        // Returning false lets Glide still deliver the drawable to the target after the shimmer is
        // hidden.
        return false
    }
}
