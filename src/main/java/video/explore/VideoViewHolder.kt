package video.explore

import P1.n0_2
import com.google.android.gms.internal.measurement.e2_2
import com.google.android.material.imageview.ShapeableImageView
import d2.m_2
import d2.t_2
import d2.v_2
import databinding.FeedOptionsBinding
import listeners.ImageLoadListener
import r2.e_2
import r2.i
import r2.j
import r2.k_2
import requests.RequestOption
import app.imageloader.size.g_2
import caldaza.model.VideoItem

class VideoViewHolder(val adapter: VideoAdapter, val binding: FeedOptionsBinding) :
    n0_2(binding.root) {

    /**
     * Kept so the adapter can rebind the thumbnail later without looking the item up again.
     */
    var video: VideoItem? = null

    fun clearThumbnail() {
        val image = binding.thumbnail as ShapeableImageView
        e2_2.f(image).a()
        // Enqueue an empty request so the thumbnail is cleared
        val loader: m_2 = v_2.a(image.context)
        val builder = e_2(image.context)
        builder.c = null
        k_2.c(builder, image)
        val request: i = builder.a()
        (loader as t_2).b(request)
    }

    fun bindVideo(info: VideoItem?) {
        val image = binding.thumbnail as ShapeableImageView
        // A null info leaves the data null, so the request loads nothing, as in clearThumbnail,
        // but keeps the options below.
        val item = info?.naturalImage
        val loader: m_2 = v_2.a(image.context)
        val builder = e_2(image.context)
        builder.c = item
        k_2.c(builder, image)
        j.a(builder)
        builder.h = RequestOption(9)
        builder.k = g_2.FILL
        // The listener gets this holder, so it can reach the current binding and video.
        builder.e = ImageLoadListener(22, this)
        val request: i = builder.a()
        (loader as t_2).b(request)
    }
}
