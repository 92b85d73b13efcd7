/*
 * Inflates the help-center layout and binds it. invoke inflates the root, attaches it to parent if
 * asked, then looks up five required children in order. It returns a FragmentHelpcenterBinding
 * built from the root, app bar, recycler view and toolbar. If any child is missing, it throws with
 * that view's resource name. INSTANCE provides one shared object.
 */
package helpcenter

import databinding.FragmentHelpcenterBinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView

import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

class HelpCenterBindingInflater(
  arity: Int,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) :
  Function3<LayoutInflater, ViewGroup?, Boolean, FragmentHelpcenterBinding> {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): FragmentHelpcenterBinding {
    // Inflating with false and adding the root only on request lets a non-null parent supply
    // layout parameters. When attachToParent is true, a null parent throws NullPointerException.
    val root: View = inflater.inflate(2131558482, parent, false)
    if (attachToParent) {
      parent!!.addView(root)
    }
    // Id of the first required view that could not be found
    var missingViewId = 2131361933
    val appbar = ViewBindings.findChildViewById(root, 2131361933) as AppBarLayout?
    if (appbar != null) {
      missingViewId = 2131362152
      // The two Guideline lookups only confirm that the views are present; their results are not
      // kept in the binding.
      if ((ViewBindings.findChildViewById(root, 2131362152) as Guideline?) != null) {
        missingViewId = 2131362272
        val recyclerview = ViewBindings.findChildViewById(root, 2131362272) as RecyclerView?
        if (recyclerview != null) {
          missingViewId = 2131362735
          if ((ViewBindings.findChildViewById(root, 2131362735) as Guideline?) != null) {
            missingViewId = 2131362815
            val topAppBar = ViewBindings.findChildViewById(root, 2131362815) as MaterialToolbar?
            if (topAppBar != null) {
              return FragmentHelpcenterBinding(root as ConstraintLayout, appbar, recyclerview, topAppBar)
            }
          }
        }
      }
    }
    val resourceName: String = root.getResources().getResourceName(missingViewId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  companion object {
    val INSTANCE: HelpCenterBindingInflater =
      HelpCenterBindingInflater(3, FragmentHelpcenterBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/example/caldaza/databinding/FragmentHelpcenterBinding;", 0)
  }
}
