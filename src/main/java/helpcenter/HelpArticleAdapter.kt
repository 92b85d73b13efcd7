/*
 * RecyclerView list adapter for HelpArticle rows. onCreateViewHolder inflates each row, checks
 * that every required child view exists and wraps them in a binding held by HelpArticleViewHolder.
 * onBindViewHolder fills the two text views with the article's name and content and sets a click
 * handler on the card. The supplied callback diffs item changes.
 */
package helpcenter

import ui.clicks.ClickHandler

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout

import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import app.ui.binding.ActivityCropBinding

class HelpArticleAdapter(diffCallback: DiffUtil.ItemCallback<Any>) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The casts assume that every holder and item came from this adapter; any other type
        // throws ClassCastException.
        holder as HelpArticleViewHolder
        val item = getItem(i) as HelpArticle
        (holder.binding.secondView as MaterialTextView).setText(item.nameStrRes)
        (holder.binding.thirdItem as MaterialTextView).setText(item.contentStrRes)
        (holder.binding.firstView as MaterialCardView).setOnClickListener(ClickHandler(17, holder))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so that layout parameters are resolved.
        val view: View = LayoutInflater.from(parent.context)
            .inflate(2131558509, parent, false)
        // Id of the first required view that could not be found
        var missingViewId = 2131361948
        // missingViewId is updated before each lookup, so whichever lookup returns null leaves its
        // own id. For example, if the first three views are found but the Barrier is not, it holds
        // 2131362052.
        val bindBinding1 = ViewBindings.findChildViewById(view, 2131361948) as MaterialCardView?
        if (bindBinding1 != null) {
            missingViewId = 2131361949
            val bindBinding2 = ViewBindings.findChildViewById(view, 2131361949) as MaterialTextView?
            if (bindBinding2 != null) {
                missingViewId = 2131361950
                val bindBinding3 = ViewBindings.findChildViewById(view, 2131361950) as MaterialTextView?
                if (bindBinding3 != null) {
                    missingViewId = 2131362052
                    val bindBinding5 = ViewBindings.findChildViewById(view, 2131362052) as Barrier?
                    if (bindBinding5 != null) {
                        missingViewId = 2131362425
                        val bindBinding4 = ViewBindings.findChildViewById(view, 2131362425) as MotionLayout?
                        if (bindBinding4 != null) {
                            missingViewId = 2131362813
                            val bindBinding6 = ViewBindings.findChildViewById(view, 2131362813) as ImageView?
                            if (bindBinding6 != null) {
                                val viewHolderBgBinding = ActivityCropBinding(
                                    view as ConstraintLayout, bindBinding1, bindBinding2,
                                    bindBinding3, bindBinding4, 3
                                )
                                return HelpArticleViewHolder(viewHolderBgBinding)
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message, and the
        // thrown NullPointerException stops creation of the view holder.
        val missingId: String = view.getResources().getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }
}
