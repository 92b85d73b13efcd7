package ui.studio.categorydetail

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import animation.AnimatorHolder
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.internal.measurement.z1_2
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.callevel.caldaza.R
import d2.t_2
import d2.v_2
import databinding.ItemToolBinding
import imaging.ImageRequestOption
import listeners.PaywallItemClickListener
import r2.e_2
import r2.j
import r2.k_2
import app.imageloader.size.g_2
import caldaza.model.Tool

class ToolCategoryAdapter(
    val onToolClick: (Tool) -> Unit,
) : ListAdapter<Tool, ToolCategoryViewHolder>(ToolCategoryDiffCallback) {

    /**
     * Inflates without attaching because RecyclerView attaches rows itself. Each required child is
     * looked up, and a missing one throws with its resource name.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolCategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tool, parent, false)
        val imageView = z1_2.l(view, 2131362316) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362316)}")
        val textView = z1_2.l(view, 2131362456) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362456)}")
        val shimmerLayout = z1_2.l(view, 2131362690) as ShimmerFrameLayout?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362690)}")
        // The row root must be a MaterialCardView, or this cast throws ClassCastException.
        val binding = ItemToolBinding(view as MaterialCardView, imageView, textView, shimmerLayout, 1)
        return ToolCategoryViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: ToolCategoryViewHolder, position: Int) {
        val tool = getItem(position)!!
        val binding = holder.binding

        binding.textView.text = tool.name

        // A new listener is set on every bind, so a recycled row never keeps the previous tool.
        binding.root.setOnClickListener(PaywallItemClickListener(holder.adapter, tool, 6))

        val uri = Uri.parse(tool.animatedImageUrl)
        val imageView = binding.imageView

        // Plain request into the image view first
        val previewLoader = v_2.a(imageView.context)
        val previewBuilder = e_2(imageView.context)
        previewBuilder.c = uri
        k_2.c(previewBuilder, imageView)
        (previewLoader as t_2).b(previewBuilder.a())

        // Second request for the same image with scaling and a listener bound to the holder
        val imageLoader = v_2.a(imageView.context)
        // Same URI and target view as the request above. This one adds scaling and a listener tied
        // to this holder, so both requests run on every bind.
        val requestBuilder = e_2(imageView.context)
        requestBuilder.c = uri
        k_2.c(requestBuilder, imageView)
        j.a(requestBuilder)
        requestBuilder.h = ImageRequestOption(9)
        requestBuilder.k = g_2.FILL
        requestBuilder.e = AnimatorHolder(25, holder)
        (imageLoader as t_2).b(requestBuilder.a())
    }
}
