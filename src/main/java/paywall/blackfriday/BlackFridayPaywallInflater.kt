/*
 * Inflates the Black Friday paywall layout and builds its binding by hand, finding each required
 * view by ID. The lookups are nested, so each runs only after every earlier view was found. The
 * first lookup that returns null stops the search and records that ID. When all views are present,
 * the result is a FragmentBlackfridayPaywallBinding made from the root and a subset of the views.
 * Any gap ends in a NullPointerException that names the missing resource. Because the object
 * implements a three-argument function type, it can be passed wherever an inflate function of that
 * shape is expected.
 */
package paywall.blackfriday

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.callevel.caldaza.R
import com.callevel.caldaza.databinding.FragmentBlackfridayPaywallBinding

/**
 * The object has no fields, so this single instance can be shared across every call.
 */
object BlackFridayPaywallInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBlackfridayPaywallBinding {

    /**
     * parent may be null only when attachToParent is false. With true and a null parent, the !!
     * below throws before any view is looked up.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBlackfridayPaywallBinding {
        // Inflating with attachToRoot false makes the returned view the layout's own root rather
        // than parent. A non-null parent still supplies the root's layout params, and attaching is
        // done by hand below.
        val root = inflater.inflate(R.layout.fragment_blackfriday_paywall, parent, false)
        if (attachToParent) {
            // The root is added before any ID check, so it stays inside parent even if a required
            // view is missing and the method then throws.
            parent!!.addView(root)
        }
        // Every path that leaves the nest without returning passes through one of the null
        // branches. So by the throw this always holds a real view ID, not its starting value.
        var missingId = 0
        // Each lookup searches the whole tree under root, and the found view must be of the
        // requested class or the assignment throws ClassCastException. Example: if appIcon is
        // found but bottomContainer is not, missingId becomes R.id.bottomContainer and no later ID
        // is searched.
        val appIcon = root.findViewById<ImageView>(R.id.appIcon)
        if (appIcon == null) {
            missingId = R.id.appIcon
        } else {
            // Several views are only checked for presence and are not passed to the binding:
            // bottomContainer, heroBottomGuide, shimmerLayout, monthlyOption, shimmerGuide,
            // actionButton and valuePropositionGuide. Removing any of them from the layout still
            // makes inflation fail.
            val bottomContainer = root.findViewById<MaterialCardView>(R.id.bottomContainer)
            if (bottomContainer == null) {
                missingId = R.id.bottomContainer
            } else {
                val featureList = root.findViewById<RecyclerView>(R.id.featureList)
                if (featureList == null) {
                    missingId = R.id.featureList
                } else {
                    val getStartedButton = root.findViewById<MaterialButton>(R.id.getStartedButton)
                    if (getStartedButton == null) {
                        missingId = R.id.getStartedButton
                    } else {
                        val headerText = root.findViewById<MaterialTextView>(R.id.headerText)
                        if (headerText == null) {
                            missingId = R.id.headerText
                        } else {
                            val heroBottomGuide =
                                root.findViewById<Guideline>(R.id.heroBottomGuide)
                            if (heroBottomGuide == null) {
                                missingId = R.id.heroBottomGuide
                            } else {
                                val heroTitle = root.findViewById<MaterialTextView>(R.id.heroTitle)
                                if (heroTitle == null) {
                                    missingId = R.id.heroTitle
                                } else {
                                    // shimmerLayout and shimmerView are separate IDs of the same
                                    // class, and only the view with ID shimmerView reaches the
                                    // binding.
                                    val shimmerLayout = root.findViewById<ShimmerFrameLayout>(R.id.shimmerLayout)
                                    if (shimmerLayout == null) {
                                        missingId = R.id.shimmerLayout
                                    } else {
                                        val monthlyOption =
                                            root.findViewById<MaterialCardView>(R.id.monthlyOption)
                                        if (monthlyOption == null) {
                                            missingId = R.id.monthlyOption
                                        } else {
                                            val monthlyPeriodText =
                                                root.findViewById<MaterialTextView>(R.id.monthlyPeriodText)
                                            if (monthlyPeriodText == null) {
                                                missingId = R.id.monthlyPeriodText
                                            } else {
                                                val monthlyPriceText =
                                                    root.findViewById<MaterialTextView>(R.id.monthlyPriceText)
                                                if (monthlyPriceText == null) {
                                                    missingId = R.id.monthlyPriceText
                                                } else {
                                                    // offerAmount, oldPriceText and priceText are
                                                    // separate text views. Each must exist for the
                                                    // binding to be built.
                                                    val offerAmount = root.findViewById<MaterialTextView>(R.id.offerAmount)
                                                    if (offerAmount == null) {
                                                        missingId = R.id.offerAmount
                                                    } else {
                                                        val oldPriceText =
                                                            root.findViewById<MaterialTextView>(R.id.oldPriceText)
                                                        if (oldPriceText == null) {
                                                            missingId = R.id.oldPriceText
                                                        } else {
                                                            val priceText =
                                                                root.findViewById<MaterialTextView>(R.id.priceText)
                                                            if (priceText == null) {
                                                                missingId = R.id.priceText
                                                            } else {
                                                                val privacyPolicy =
                                                                    root.findViewById<MaterialButton>(R.id.privacyPolicy)
                                                                if (privacyPolicy == null) {
                                                                    missingId = R.id.privacyPolicy
                                                                } else {
                                                                    val shimmerView = root.findViewById<ShimmerFrameLayout>(R.id.shimmerView)
                                                                    if (shimmerView == null) {
                                                                        missingId = R.id.shimmerView
                                                                    } else {
                                                                        val shimmerGuide =
                                                                            root.findViewById<Guideline>(R.id.shimmerGuide)
                                                                        if (shimmerGuide == null) {
                                                                            missingId = R.id.shimmerGuide
                                                                        } else {
                                                                            val startButton =
                                                                                root.findViewById<MaterialButton>(R.id.startButton)
                                                                            if (startButton == null) {
                                                                                missingId = R.id.startButton
                                                                            } else {
                                                                                val termConditions =
                                                                                    root.findViewById<MaterialTextView>(R.id.termConditions)
                                                                                if (termConditions == null) {
                                                                                    missingId =
                                                                                        R.id.termConditions
                                                                                } else {
                                                                                    // trialButton is requested as a MaterialTextView,
                                                                                    // not a MaterialButton, so the layout element with
                                                                                    // this ID must be a MaterialTextView or a subclass
                                                                                    // of it.
                                                                                    val trialButton =
                                                                                        root.findViewById<MaterialTextView>(R.id.trialButton)
                                                                                    if (trialButton == null) {
                                                                                        missingId =
                                                                                            R.id.trialButton
                                                                                    } else {
                                                                                        val actionButton =
                                                                                            root.findViewById<MaterialButton>(R.id.actionButton)
                                                                                        if (actionButton == null) {
                                                                                            missingId =
                                                                                                R.id.actionButton
                                                                                        } else {
                                                                                            val valuePropositionGuide =
                                                                                                root.findViewById<Guideline>(R.id.valuePropositionGuide)
                                                                                            // This is the last check. Only when every one of the
                                                                                            // twenty IDs above resolved does control reach the
                                                                                            // return.
                                                                                            if (valuePropositionGuide == null) {
                                                                                                missingId =
                                                                                                    R.id.valuePropositionGuide
                                                                                            } else {
                                                                                                // Arguments are positional and must follow the
                                                                                                // binding constructor's order. Swapping two
                                                                                                // MaterialTextView arguments would still compile but
                                                                                                // wire the wrong views. The cast requires the
                                                                                                // layout's root element to be a ConstraintLayout.
                                                                                                return FragmentBlackfridayPaywallBinding(
                                                                                                    root as ConstraintLayout,
                                                                                                    appIcon,
                                                                                                    featureList,
                                                                                                    getStartedButton,
                                                                                                    headerText,
                                                                                                    heroTitle,
                                                                                                    monthlyPeriodText,
                                                                                                    monthlyPriceText,
                                                                                                    offerAmount,
                                                                                                    oldPriceText,
                                                                                                    priceText,
                                                                                                    privacyPolicy,
                                                                                                    shimmerView,
                                                                                                    startButton,
                                                                                                    termConditions,
                                                                                                    trialButton,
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName turns the numeric ID into
        // its full resource name, so the message identifies the view rather than showing a raw
        // number.
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
    }
}
