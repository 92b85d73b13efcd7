package app.paywall.subscriptions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.measurement.z1_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import databinding.FragmentPaywallBinding

/**
 * A function-typed object, so it can be passed wherever a (LayoutInflater, ViewGroup?, Boolean)
 * binding factory is expected.
 */
object PaywallBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentPaywallBinding {
  override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentPaywallBinding {
    // Always inflated detached and added by hand; when attach is true parent must be non-null or
    // !! throws NullPointerException.
    val view = inflater.inflate(2131558490, parent, false)
    if (attach) parent!!.addView(view)
    // Id reported when a required child view is missing
    var missingId = 2131361941
    // Some views are required but not kept in the binding, such as this text, the guidelines and
    // one button; removing any of them from the layout still fails here.
    if (z1_2.l(view, 2131361941) as MaterialTextView? != null) {
      missingId = 2131361971
      val firstList = z1_2.l(view, 2131361971) as RecyclerView?
      if (firstList != null) {
        missingId = 2131362022
        val firstButton = z1_2.l(view, 2131362022) as MaterialButton?
        if (firstButton != null) {
          missingId = 2131362152
          if (z1_2.l(view, 2131362152) as Guideline? != null) {
            missingId = 2131362523
            val secondList = z1_2.l(view, 2131362523) as RecyclerView?
            if (secondList != null) {
              missingId = 2131362551
              if (z1_2.l(view, 2131362551) as Guideline? != null) {
                missingId = 2131362554
                val playerView = z1_2.l(view, 2131362554) as PlayerView?
                if (playerView != null) {
                  missingId = 2131362563
                  val firstText = z1_2.l(view, 2131362563) as MaterialTextView?
                  if (firstText != null) {
                    missingId = 2131362569
                    if (z1_2.l(view, 2131362569) as MaterialTextView? != null) {
                      missingId = 2131362613
                      val secondButton = z1_2.l(view, 2131362613) as MaterialButton?
                      if (secondButton != null) {
                        missingId = 2131362735
                        if (z1_2.l(view, 2131362735) as Guideline? != null) {
                          missingId = 2131362745
                          val thirdButton = z1_2.l(view, 2131362745) as MaterialButton?
                          if (thirdButton != null) {
                            missingId = 2131362780
                            val secondText = z1_2.l(view, 2131362780) as MaterialTextView?
                            if (secondText != null) {
                              missingId = 2131362809
                              val thirdText = z1_2.l(view, 2131362809) as MaterialTextView?
                              if (thirdText != null) {
                                missingId = 2131362833
                                if (z1_2.l(view, 2131362833) as MaterialButton? != null) {
                                  missingId = 2131362850
                                  if (z1_2.l(view, 2131362850) as Guideline? != null) {
                                    // Root must be a ConstraintLayout or the cast throws
                                    // ClassCastException.
                                    return FragmentPaywallBinding(
                                      view as ConstraintLayout,
                                      firstList,
                                      firstButton,
                                      secondList,
                                      playerView,
                                      firstText,
                                      secondButton,
                                      thirdButton,
                                      secondText,
                                      thirdText,
                                    )
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // When attach is true the view is already in parent here; the throw does not remove it.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }
}
