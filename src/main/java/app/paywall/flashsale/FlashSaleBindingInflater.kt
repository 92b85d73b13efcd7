/*
 * Inflates the flash-sale paywall layout and builds its view binding, checking that each required
 * child view exists. Lookups run one after another in a fixed order, and each first stores its id
 * in a shared variable. On the first null result the nesting falls through to the end, which turns
 * that id into a resource name and throws. Some views are only checked for presence and never
 * reach the binding. The rest are handed to the binding constructor in its positional order.
 * Implementing Function3 lets the object be passed wherever an inflate function with this
 * signature is expected.
 */
package app.paywall.flashsale

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import kotlin.Function3
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.callevel.caldaza.R
import com.callevel.caldaza.databinding.FragmentPaywallFlashSaleBinding

object FlashSaleBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentPaywallFlashSaleBinding> {

    /**
     * parent may be null; then attachToParent has no effect and the view is returned detached.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPaywallFlashSaleBinding {

        // Inflated with attachToRoot false so the call returns the layout's own root rather than
        // the parent, which the cast to ConstraintLayout below needs.
        val view = inflater.inflate(R.layout.fragment_paywall_flash_sale, parent, false)
        if (attachToParent) {
            // Added without a params argument; inflating against a non-null parent has already
            // given the root layout params generated by that parent.
            parent?.addView(view)
        }
        // Tracks the id of the view being looked up, reported if it is missing
        var id = R.id.agreement
        // Presence-only check: the agreement card is required but not kept in the binding.
        if (view.findViewById<MaterialCardView?>(id) != null) {
            id = R.id.benefits_recycler
            val benefitsList = view.findViewById<RecyclerView?>(id)
            // From here on, each stored view becomes a binding argument, and each unstored lookup
            // is only a required-presence check.
            if (benefitsList != null) {
                id = R.id.buy_button
                val continueButton = view.findViewById<MaterialButton?>(id)
                if (continueButton != null) {
                    id = R.id.discount_amount_text_view
                    if (view.findViewById<MaterialTextView?>(id) != null) {
                        id = R.id.discounted_price_text_view
                        val priceText = view.findViewById<MaterialTextView?>(id)
                        if (priceText != null) {
                            id = R.id.discounted_price_view
                            // Presence-only check for the discounted price card.
                            if (view.findViewById<MaterialCardView?>(id) != null) {
                                id = R.id.discounted_product_price_text_view
                                val originalPrice = view.findViewById<MaterialTextView?>(id)
                                if (originalPrice != null) {
                                    id = R.id.discounted_product_view
                                    // Presence-only check for the discounted product card.
                                    if (view.findViewById<MaterialCardView?>(id) != null) {
                                        id = R.id.offer_days
                                        val offerDays = view.findViewById<MaterialTextView?>(id)
                                        // Days, hours and minutes are the three countdown fields;
                                        // all are required and all go to the binding.
                                        if (offerDays != null) {
                                            id = R.id.offer_hours
                                            val offerHours = view.findViewById<MaterialTextView?>(id)
                                            if (offerHours != null) {
                                                id = R.id.offer_minutes
                                                val offerMinutes = view.findViewById<MaterialTextView?>(id)
                                                if (offerMinutes != null) {
                                                    id = R.id.offer_separator
                                                    // The two guidelines are required to exist but are
                                                    // not part of the binding.
                                                    if (view.findViewById<Guideline?>(id) != null) {
                                                        id = R.id.offer_title_icon
                                                        // The Lottie icon is required to exist but is not
                                                        // part of the binding.
                                                        if (view.findViewById<LottieAnimationView?>(id) != null) {
                                                            id = R.id.privacy_button
                                                            val privacyButton = view.findViewById<MaterialButton?>(id)
                                                            if (privacyButton != null) {
                                                                id = R.id.recurrent_subscription_text_view
                                                                val subCommentText = view.findViewById<MaterialTextView?>(id)
                                                                if (subCommentText != null) {
                                                                    id = R.id.recurrent_subscription_title
                                                                    // The subscription title is only checked for
                                                                    // presence.
                                                                    if (view.findViewById<MaterialTextView?>(id) != null) {
                                                                        id = R.id.restore_button
                                                                        val restoreButton = view.findViewById<MaterialTextView?>(id)
                                                                        // Unlike the other buttons, restore_button is
                                                                        // fetched and passed as a MaterialTextView.
                                                                        if (restoreButton != null) {
                                                                            id = R.id.subscription_end_time_start_text_view
                                                                            val subtitleText = view.findViewById<MaterialTextView?>(id)
                                                                            if (subtitleText != null) {
                                                                                id = R.id.terms_button
                                                                                val termsText = view.findViewById<MaterialButton?>(id)
                                                                                // terms_button is fetched as a MaterialButton
                                                                                // although it is stored as termsText.
                                                                                if (termsText != null) {
                                                                                    id = R.id.top_separator
                                                                                    if (view.findViewById<Guideline?>(id) != null) {
                                                                                        // A literal id is used instead of an R constant; if
                                                                                        // this lookup fails, getResourceName below resolves
                                                                                        // the number for the message.
                                                                                        id = 2131362745
                                                                                        val closeButton = view.findViewById<MaterialButton?>(id)
                                                                                        if (closeButton != null) {
                                                                                            id = R.id.upper_end_time_text_view
                                                                                            val titleText = view.findViewById<MaterialTextView?>(id)
                                                                                            if (titleText != null) {
                                                                                                // The cast assumes the layout's top element is a
                                                                                                // ConstraintLayout; otherwise ClassCastException is
                                                                                                // thrown here instead of the missing-view error.
                                                                                                // Arguments are positional: list, buy button,
                                                                                                // discounted price text, original price text, days,
                                                                                                // hours, minutes, privacy, subscription comment,
                                                                                                // restore, subtitle, terms, close, title. A change
                                                                                                // to the binding's constructor must be mirrored
                                                                                                // here.
                                                                                                return FragmentPaywallFlashSaleBinding(
                                                                                                    view as ConstraintLayout,
                                                                                                    benefitsList,
                                                                                                    continueButton,
                                                                                                    priceText,
                                                                                                    originalPrice,
                                                                                                    offerDays,
                                                                                                    offerHours,
                                                                                                    offerMinutes,
                                                                                                    privacyButton,
                                                                                                    subCommentText,
                                                                                                    restoreButton,
                                                                                                    subtitleText,
                                                                                                    termsText,
                                                                                                    closeButton,
                                                                                                    titleText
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
        // Reached only when a lookup returned null, and id still holds that lookup's id. For
        // example, if offer_hours is absent, id was set to R.id.offer_hours just before and the
        // message names it. getResourceName throws Resources.NotFoundException for an id it cannot
        // resolve.
        val resourceName: String = view.getResources().getResourceName(id)
        // A NullPointerException signals the missing view, so a layout mismatch surfaces when the
        // screen is first inflated.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
