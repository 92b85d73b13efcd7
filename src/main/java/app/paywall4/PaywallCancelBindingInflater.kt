/*
 * Inflates the paywall cancel screen's layout into a FragmentPaywallCancelBinding, exposed as a
 * singleton function object so it can be passed wherever a (LayoutInflater, ViewGroup?, Boolean)
 * factory is expected. It works in one pass. It inflates the layout detached and attaches it to
 * the parent when asked. It then resolves each required child by id and stops at the first missing
 * one with a NullPointerException naming the resource. Finally it passes the root and views
 * positionally to the binding constructor, so a binding is built only when every lookup succeeded.
 */
package app.paywall4

import android.view.LayoutInflater
import android.view.ViewGroup
import com.callevel.caldaza.R
import com.callevel.caldaza.databinding.FragmentPaywallCancelBinding

/**
 * Implementing the function type lets callers write PaywallCancelBindingInflater(inflater, parent,
 * attach) or pass the object itself as a lambda value.
 */
object PaywallCancelBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentPaywallCancelBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentPaywallCancelBinding {
        // Inflating with attachToRoot false still uses parent to compute the root's layout params,
        // while the explicit addView below keeps the view from being added more than once.
        val root = inflater.inflate(R.layout.fragment_paywall_cancel, parent, false)
        if (attachToParent) {
            // Precondition: attachToParent true requires a non-null parent, otherwise the !!
            // throws NullPointerException before any child lookup.
            parent!!.addView(root)
        }
        val id = R.id.cancel_action
        // Every lookup follows this pattern: findViewById is typed nullable, and a null result
        // throws with the full name from getResourceName in package:id/entry form, so a layout
        // lacking cancel_action fails here rather than later in the fragment.
        val cancelAction = root.findViewById<com.google.android.material.button.MaterialButton?>(id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(
                        id
                    )
                )
            )

        val id2 = R.id.cancel_action2
        val cancelAction2 =
            root.findViewById<com.google.android.material.button.MaterialButton?>(id2)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(
                            id2
                        )
                    )
                )

        // The caption views resolve the same way; lookup order is free, only the constructor
        // argument order below matters.
        val id3 = R.id.cpt_main
        val cptMain =
            root.findViewById<com.google.android.material.textview.MaterialTextView?>(id3)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(
                            id3
                        )
                    )
                )
        val id4 = R.id.cpt_sub
        val cptSub =
            root.findViewById<com.google.android.material.textview.MaterialTextView?>(id4)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(
                            id4
                        )
                    )
                )
        val id5 = R.id.cpt_price
        val cptPrice =
            root.findViewById<com.google.android.material.textview.MaterialTextView?>(id5)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(
                            id5
                        )
                    )
                )

        val idHeaderGuideline = R.id.headerGuideline
        val headerGuideline =
            root.findViewById<androidx.constraintlayout.widget.Guideline?>(idHeaderGuideline)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(
                            idHeaderGuideline
                        )
                    )
                )

        val id6 = R.id.lottieAnimationView
        val lottieAnimationView =
            root.findViewById<com.airbnb.lottie.LottieAnimationView?>(id6)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(
                            id6
                        )
                    )
                )
        // The offer's old price, new price and timer views; a missing one aborts inflation with
        // the same exception.
        val id7 = R.id.offerOldPrice
        val offerOldPrice =
            root.findViewById<com.google.android.material.textview.MaterialTextView?>(id7)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(
                            id7
                        )
                    )
                )
        val id8 = R.id.offerNew
        val offerNewPrice =
            root.findViewById<com.google.android.material.textview.MaterialTextView?>(id8)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(
                            id8
                        )
                    )
                )
        val id9 = R.id.offerTimerText
        val offerTimer =
            root.findViewById<com.google.android.material.textview.MaterialTextView?>(id9)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(
                            id9
                        )
                    )
                )
        val id10 = R.id.guideline
        val guideline = root.findViewById<androidx.constraintlayout.widget.Guideline?>(id10)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(
                        id10
                    )
                )
            )
        // cdiAction is looked up as a MaterialTextView, not a button, so the layout must declare
        // it with that type.
        val id20 = R.id.contAction
        val contAction = root.findViewById<com.google.android.material.button.MaterialButton?>(id20)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(
                        id20
                    )
                )
            )
        val id21 = R.id.cdiAction
        val cdiAction = root.findViewById<com.google.android.material.textview.MaterialTextView?>(id21)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(
                        id21
                    )
                )
            )

        // The cast throws ClassCastException if the layout's top-level view is not a
        // ConstraintLayout, and arguments are positional, so swapping two of the same type would
        // bind views to the wrong properties without error.
        return FragmentPaywallCancelBinding(
            root as androidx.constraintlayout.widget.ConstraintLayout,
            cancelAction,
            cancelAction2,
            cptMain,
            cptSub,
            cptPrice,
            offerOldPrice,
            offerNewPrice,
            offerTimer,
            contAction,
            cdiAction,
        )
    }
}
