/*
 * Drives the media players of an adapter's view holders from a lifecycle. On start it prepares the
 * players of attached holders, and on stop it stops them. On destroy it releases every created
 * holder's player and empties both holder sets. The adapter fills attachedHolders and
 * createdHolders from its own view callbacks, and the observer only reads and clears them. For
 * kind 0, start and stop also set playWhenReady. Each callback casts owner by kind, so a
 * mismatched pair throws ClassCastException.
 */
package feed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import app.studio.VideoAdapter

// kind 0 observes a FeedAdapter, any other kind a VideoAdapter
class AdapterLifecycleObserver(val owner: ListAdapter<*, *>, val kind: Int) : DefaultLifecycleObserver {
    override fun onCreate(lifecycleOwner: LifecycleOwner) {}
    override fun onStart(lifecycleOwner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val adapter = owner as FeedAdapter
                for (holder in adapter.attachedHolders) {
                    holder.player?.prepare()
                    holder.player?.playWhenReady = true
                }
            }
            else -> {
                val adapter = owner as VideoAdapter
                // Unlike kind 0, these players are only prepared, not set to play when ready.
                for (holder in adapter.attachedHolders) {
                    holder.player?.prepare()
                }
            }
        }
    }
    override fun onResume(lifecycleOwner: LifecycleOwner) {}
    override fun onPause(lifecycleOwner: LifecycleOwner) {}
    /**
     * Same attached set as onStart. For kind 0, playWhenReady = false runs before stop(), the reverse of the order
     * in onStart.
     */
    override fun onStop(lifecycleOwner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val adapter = owner as FeedAdapter
                for (holder in adapter.attachedHolders) {
                    holder.player?.playWhenReady = false
                    holder.player?.stop()
                }
            }
            else -> {
                val adapter = owner as VideoAdapter
                for (holder in adapter.attachedHolders) {
                    holder.player?.stop()
                }
            }
        }
    }
    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val adapter = owner as FeedAdapter
                // Iterates createdHolders, so holders that were detached but not recycled also
                // have their players released and nulled.
                for (holder in adapter.createdHolders) {
                    holder.player?.release()
                    holder.player = null
                }
                // With both sets cleared, a later onStart or onStop finds no holders.
                adapter.attachedHolders.clear()
                adapter.createdHolders.clear()
            }
            else -> {
                val adapter = owner as VideoAdapter
                for (holder in adapter.createdHolders) {
                    holder.player?.release()
                    holder.player = null
                }
                adapter.attachedHolders.clear()
                adapter.createdHolders.clear()
            }
        }
    }
}
