package helpcenter

import android.annotation.SuppressLint

import P1.b_2

@SuppressLint("DiffUtilEquals")
class HelpArticleDiffCallback : b_2() {
  /**
   * Compares the name resource only; a non-HelpArticle item throws ClassCastException.
   */
  override fun a(oldItem: Any, newItem: Any): Boolean = (oldItem as HelpArticle).nameStrRes == (newItem as HelpArticle).nameStrRes

  /**
   * Ids from the two-argument constructor are random, so separately built articles never match
   * here.
   */
  override fun b(oldItem: Any, newItem: Any): Boolean = (oldItem as HelpArticle).id == (newItem as HelpArticle).id

  companion object {
    val INSTANCE: HelpArticleDiffCallback = HelpArticleDiffCallback()
  }
}
