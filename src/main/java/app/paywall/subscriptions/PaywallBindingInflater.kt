/*
 * Builds the paywall screen binding by inflating its layout and looking up each required child
 * view in a fixed order. Before each lookup its id is recorded in missingId, so when any lookup
 * returns null the nested checks fall through to a single throw that names the first missing view.
 * Some children are only checked for presence and are never passed into FragmentPaywallBinding.
 * The object is itself a three-argument function, so it can be passed wherever an inflate function
 * value of that shape is expected.
 */
package app.paywall.subscriptions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import databinding.FragmentPaywallBinding

object PaywallBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentPaywallBinding {
  override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentPaywallBinding {
    // Inflation is always unattached, so parent, when not null, only supplies layout params, and
    // attach alone decides whether the view is added.
    val view = inflater.inflate(2131558490, parent, false)
    // With attach true and a null parent, the !! throws a NullPointerException before any view
    // lookup.
    if (attach) parent!!.addView(view)
    // Id reported when a required child view is missing
    var missingId = 2131361941
    // This text view is required but only checked for presence; it does not reach the binding.
    if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131361941) != null) {
      missingId = 2131361971
      val benefitsList = ViewBindings.findChildViewById<RecyclerView>(view, 2131361971)
      if (benefitsList != null) {
        missingId = 2131362022
        val continueButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362022)
        if (continueButton != null) {
          missingId = 2131362152
          // Guidelines are only checked for presence; none of them is passed to the binding.
          if (ViewBindings.findChildViewById<Guideline>(view, 2131362152) != null) {
            missingId = 2131362523
            val packageList = ViewBindings.findChildViewById<RecyclerView>(view, 2131362523)
            if (packageList != null) {
              missingId = 2131362551
              if (ViewBindings.findChildViewById<Guideline>(view, 2131362551) != null) {
                missingId = 2131362554
                val playerView = ViewBindings.findChildViewById<PlayerView>(view, 2131362554)
                if (playerView != null) {
                  missingId = 2131362563
                  val privacyButton = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362563)
                  if (privacyButton != null) {
                    missingId = 2131362569
                    if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131362569) != null) {
                      missingId = 2131362613
                      val restoreButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362613)
                      if (restoreButton != null) {
                        missingId = 2131362735
                        if (ViewBindings.findChildViewById<Guideline>(view, 2131362735) != null) {
                          missingId = 2131362745
                          val closeButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362745)
                          if (closeButton != null) {
                            missingId = 2131362780
                            val termsText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362780)
                            if (termsText != null) {
                              missingId = 2131362809
                              val titleText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362809)
                              if (titleText != null) {
                                missingId = 2131362833
                                if (ViewBindings.findChildViewById<MaterialButton>(view, 2131362833) != null) {
                                  missingId = 2131362850
                                  if (ViewBindings.findChildViewById<Guideline>(view, 2131362850) != null) {
                                    // Reached only when every lookup above found its view; the
                                    // root cast fails with ClassCastException if the layout root
                                    // is not a ConstraintLayout.
                                    return FragmentPaywallBinding(
                                      view as ConstraintLayout,
                                      benefitsList,
                                      continueButton,
                                      packageList,
                                      playerView,
                                      privacyButton,
                                      restoreButton,
                                      closeButton,
                                      termsText,
                                      titleText,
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
    // missingId holds the id of the first lookup that returned null, and getResourceName turns it
    // into a readable name for the message.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }
}
