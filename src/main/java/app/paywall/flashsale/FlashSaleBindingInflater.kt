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

/**
 * Inflates the flash sale paywall layout and binds its views, failing fast when any required view
 * is absent.
 */
object FlashSaleBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentPaywallFlashSaleBinding> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPaywallFlashSaleBinding {

        // With attachToParent true, inflate would return the parent instead of the layout root, so
        // attaching is done by hand below.
        val view = inflater.inflate(R.layout.fragment_paywall_flash_sale, parent, false)
        // A null parent with attachToParent true leaves the view unattached without an error.
        if (attachToParent) {
            parent?.addView(view)
        }
        // Tracks the id of the view being looked up, reported if it is missing
        var id = R.id.agreement
        // Lookups run in a fixed order and stop at the first missing view, so only that one is
        // reported. Views checked but not kept, such as agreement and discount_amount_text_view,
        // must still exist in the layout.
        if (view.findViewById<MaterialCardView?>(id) != null) {
            id = R.id.benefits_recycler
            val findViewById3 = view.findViewById<RecyclerView?>(id)
            if (findViewById3 != null) {
                id = R.id.buy_button
                val findViewById4 = view.findViewById<MaterialButton?>(id)
                if (findViewById4 != null) {
                    id = R.id.discount_amount_text_view
                    if (view.findViewById<MaterialTextView?>(id) != null) {
                        id = R.id.discounted_price_text_view
                        val findViewById6 = view.findViewById<MaterialTextView?>(id)
                        if (findViewById6 != null) {
                            id = R.id.discounted_price_view
                            if (view.findViewById<MaterialCardView?>(id) != null) {
                                id = R.id.discounted_product_price_text_view
                                val findViewById8 = view.findViewById<MaterialTextView?>(id)
                                if (findViewById8 != null) {
                                    id = R.id.discounted_product_view
                                    if (view.findViewById<MaterialCardView?>(id) != null) {
                                        id = R.id.offer_days
                                        val findViewById10 = view.findViewById<MaterialTextView?>(id)
                                        if (findViewById10 != null) {
                                            id = R.id.offer_hours
                                            val findViewById11 = view.findViewById<MaterialTextView?>(id)
                                            if (findViewById11 != null) {
                                                id = R.id.offer_minutes
                                                val findViewById12 = view.findViewById<MaterialTextView?>(id)
                                                if (findViewById12 != null) {
                                                    id = R.id.offer_separator
                                                    // Guidelines and the Lottie icon are only checked
                                                    // for presence and are not passed to the binding.
                                                    if (view.findViewById<Guideline?>(id) != null) {
                                                        id = R.id.offer_title_icon
                                                        if (view.findViewById<LottieAnimationView?>(id) != null) {
                                                            id = R.id.privacy_button
                                                            val findViewById15 = view.findViewById<MaterialButton?>(id)
                                                            if (findViewById15 != null) {
                                                                id = R.id.recurrent_subscription_text_view
                                                                val findViewById16 = view.findViewById<MaterialTextView?>(id)
                                                                if (findViewById16 != null) {
                                                                    id = R.id.recurrent_subscription_title
                                                                    if (view.findViewById<MaterialTextView?>(id) != null) {
                                                                        id = R.id.restore_button
                                                                        val findViewById18 = view.findViewById<MaterialTextView?>(id)
                                                                        if (findViewById18 != null) {
                                                                            id = R.id.subscription_end_time_start_text_view
                                                                            val findViewById19 = view.findViewById<MaterialTextView?>(id)
                                                                            if (findViewById19 != null) {
                                                                                id = R.id.terms_button
                                                                                val findViewById26 = view.findViewById<MaterialButton?>(id)
                                                                                if (findViewById26 != null) {
                                                                                    id = R.id.top_separator
                                                                                    if (view.findViewById<Guideline?>(id) != null) {
                                                                                        // This lookup uses a literal id instead of an R.id
                                                                                        // field, so it does not follow changes to the
                                                                                        // layout's ids; it must resolve to a MaterialButton.
                                                                                        id = 2131362745
                                                                                        val findViewById21 = view.findViewById<MaterialButton?>(id)
                                                                                        if (findViewById21 != null) {
                                                                                            id = R.id.upper_end_time_text_view
                                                                                            val findViewById28 = view.findViewById<MaterialTextView?>(id)
                                                                                            if (findViewById28 != null) {
                                                                                                // Arguments must follow the binding constructor's
                                                                                                // order; terms_button comes before the view found by
                                                                                                // the literal id. The root must be a
                                                                                                // ConstraintLayout, or the cast throws.
                                                                                                return FragmentPaywallFlashSaleBinding(
                                                                                                    view as ConstraintLayout,
                                                                                                    findViewById3,
                                                                                                    findViewById4,
                                                                                                    findViewById6,
                                                                                                    findViewById8,
                                                                                                    findViewById10,
                                                                                                    findViewById11,
                                                                                                    findViewById12,
                                                                                                    findViewById15,
                                                                                                    findViewById16,
                                                                                                    findViewById18,
                                                                                                    findViewById19,
                                                                                                    findViewById26,
                                                                                                    findViewById21,
                                                                                                    findViewById28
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
        // Reached only when a lookup returned null, so id holds that view's id. getResourceName
        // throws Resources.NotFoundException for an id the resources do not know.
        val resourceName: String = view.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
