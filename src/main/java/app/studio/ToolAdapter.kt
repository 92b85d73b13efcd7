/*
 * Lists tools as cards, binding each Tool to a ToolViewHolder and driving its Coil image load. A
 * load starts on bind and again whenever the card attaches to the window, and it is cancelled when
 * the card is recycled.
 */
package app.studio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import coil.Coil
import coil.dispose
import coil.request.ImageRequest
import caldaza.model.Tool

class ToolAdapter(
    val onToolClick: (Tool) -> Unit
) : ListAdapter<Any, ToolViewHolder>(ItemDiffCallback.BY_URI) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolViewHolder {
        return ToolViewHolder(this, inflateToolItem(parent))
    }

    override fun onBindViewHolder(holder: ToolViewHolder, position: Int) {
        holder.bind(getItem(position) as Tool)
    }

    override fun onViewAttachedToWindow(holder: ToolViewHolder) {
        holder.loadImage()
    }

    override fun onViewRecycled(holder: ToolViewHolder) {
        // Here, `holder` is the ViewHolder that is currently being recycled.
        holder.binding.image.dispose()
        // After disposing the running request, a request with null data is enqueued for the same
        // view, so the recycled card is left with a new request instead of the previous tool's.
        holder.binding.image.let {
            Coil.imageLoader(it.context).let { loader ->
                loader.enqueue(
                    ImageRequest.Builder(it.context).data(null)
                        .target(it).build()
                )
            }
        }
    }
}
