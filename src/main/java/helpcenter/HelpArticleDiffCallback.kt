/*
 * Diff rules for HelpArticle lists: items match by id, and contents count as the same when their
 * name resources match.
 */
package helpcenter

import android.annotation.SuppressLint

import androidx.recyclerview.widget.DiffUtil

@SuppressLint("DiffUtilEquals")
class HelpArticleDiffCallback : DiffUtil.ItemCallback<Any>() {
  override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = (oldItem as HelpArticle).nameStrRes == (newItem as HelpArticle).nameStrRes

  override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = (oldItem as HelpArticle).id == (newItem as HelpArticle).id

  companion object {
    /**
     * A shared instance, since the callback holds no state.
     */
    val INSTANCE: HelpArticleDiffCallback = HelpArticleDiffCallback()
  }
}
