/*
 * Shows a bottom sheet with two buttons and closes it in response to paywall results. onCreateView
 * inflates the layout, verifies nine required child views in a fixed order, and keeps the root and
 * both buttons in an ItemAnswerBinding. onViewCreated attaches a LikeBlockClickListener with index
 * 0 or 1 to each button. Results arrive through handleResult, which lets the base class process
 * them first and then stays open, navigates up or throws. binding unwraps _binding with !!, so it
 * is valid only after onCreateView has returned normally.
 */
package com.callevel.caldaza.ui.feed

import app.ui.binding.ItemAnswerBinding
import feed.HiltLikeBlockSheetBase
import feed.LikeBlockClickListener
import androidx.navigation.fragment.NavHostFragment
import app.paywall3.ActivityResult
import app.paywall3.ResultDone
import app.paywall3.ResultSaved
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.paywall3.ResultCancelled
import app.paywall3.PaywallResult

class LikeBlockBottomSheet : HiltLikeBlockSheetBase() {
    /**
     * Null until onCreateView has found every required view; the binding getter throws
     * NullPointerException before that.
     */
    @JvmField
    var _binding: ItemAnswerBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558435, container, false)
        // id reported when a required child view is missing
        var missingId = 2131362092
        // The checks run in sequence and stop at the first absent view. missingId was set just
        // before each lookup, so the exception names the missing view, such as the drag handle if
        // everything before it was found.
        if (ViewBindings.findChildViewById(view, 2131362092) as MaterialTextView? != null) {
            missingId = 2131362093
            if (ViewBindings.findChildViewById(view, 2131362093) as MaterialCardView? != null) {
                missingId = 2131362094
                if (ViewBindings.findChildViewById(view, 2131362094) as MaterialTextView? != null) {
                    missingId = 2131362129
                    if (ViewBindings.findChildViewById(view, 2131362129) as BottomSheetDragHandleView? != null) {
                        missingId = 2131362298
                        if (ViewBindings.findChildViewById(view, 2131362298) as ImageView? != null) {
                            missingId = 2131362334
                            // Only the two buttons are kept; the text views, card, drag handle and
                            // image are required but not used further here.
                            val firstButton = ViewBindings.findChildViewById(view, 2131362334) as MaterialButton?
                            if (firstButton != null) {
                                missingId = 2131362343
                                val secondButton = ViewBindings.findChildViewById(view, 2131362343) as MaterialButton?
                                if (secondButton != null) {
                                    missingId = 2131362758
                                    if (ViewBindings.findChildViewById(view, 2131362758) as MaterialTextView? != null) {
                                        missingId = 2131362809
                                        if (ViewBindings.findChildViewById(view, 2131362809) as MaterialTextView? != null) {
                                            // A root that is not a ConstraintLayout throws
                                            // ClassCastException here.
                                            val root = view as ConstraintLayout
                                            _binding = ItemAnswerBinding(root, firstButton, secondButton, 1)
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; the id is turned into its resource name for
        // the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The base handling runs first. ResultCancelled, ResultSaved and ResultDone close the sheet with
     * navigateUp, a PaywallResult failure leaves it open, and any other result throws
     * IllegalStateException.
     */
    override fun handleResult(result: ActivityResult) {
        // The base class sees every result, including one that then throws below.
        super.handleResult(result)
        // ResultCancelled is matched by equality before the type checks, so it never reaches the else
        // branch.
        if(result == ResultCancelled){
            // navigateUp leaves this sheet's destination on the nav controller, which closes the
            // sheet.
            NavHostFragment.findNavController(this).navigateUp()
        }else when (result) {
            is PaywallResult -> {}
            is ResultSaved, is ResultDone -> NavHostFragment.findNavController(this).navigateUp()
            else -> throw IllegalStateException("Unexpected paywall result $result")
        }
    }

    /**
     * The casts match the MaterialButtons stored in onCreateView; index 0 or 1 tells the shared
     * listener type which button was tapped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.firstView as MaterialButton).setOnClickListener(LikeBlockClickListener(this, 0))
        (binding.secondView as MaterialButton).setOnClickListener(LikeBlockClickListener(this, 1))
    }

}
