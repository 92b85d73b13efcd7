/*
 * Shows a bottom sheet of three tappable feed options. onCreateView inflates the layout and checks
 * that every required child view is present. It keeps the root and the three option containers in
 * a FeedOptionsBinding. onViewCreated then gives each container a FeedOptionsClickListener built
 * with this sheet and the index 0, 1 or 2. Navigation arguments are parsed lazily from the
 * fragment's argument Bundle, and onCreateView has to finish before binding is read.
 */
package com.callevel.caldaza.ui.feed

import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.NavArgsLazy
import app.ui.binding.FeedOptionsBinding
import com.callevel.caldaza.R
import feed.FeedOptionsBottomSheetArgs
import feed.FeedViewModel
import feed.HiltFeedOptionsSheetBase
import feed.FeedOptionsClickListener
import feed.FragmentArgumentsProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView

class FeedOptionsBottomSheet : HiltFeedOptionsSheetBase() {

    /**
     * Stays null until every required view has been found in onCreateView; nothing here resets it.
     */
    @JvmField
    var _binding: FeedOptionsBinding? = null

    /**
     * The feed screen's view model, kept by the feed graph's entry.
     */
    @JvmField
    val feedViewModel: Lazy<FeedViewModel> = hiltNavGraphViewModels(R.id.feedFragment)

    @JvmField
    val args: NavArgsLazy<FeedOptionsBottomSheetArgs>

    /**
     * Throws NullPointerException when read before onCreateView has stored a binding.
     */
    private val binding: FeedOptionsBinding
        get() = _binding!!

    init {
        // NavArgsLazy takes a function that returns the argument Bundle; the cast only gives the
        // provider that type, and the Bundle is not read until args is first used.
        @Suppress("UNCHECKED_CAST")
        args = NavArgsLazy(FeedOptionsBottomSheetArgs::class, FragmentArgumentsProvider(0, this) as () -> Bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558432, container, false)
        // id reported when a required child view is missing
        var missingId = 2131362061
        // Lookups run in a fixed order and stop at the first miss. For example, if the first
        // container exists but the text view after it does not, missingId already holds that text
        // view's id when the throw is reached.
        val firstOption = ViewBindings.findChildViewById(view, 2131362061) as ConstraintLayout?
        if (firstOption != null) {
            missingId = 2131362063
            // Text and image views are only checked for presence; just the three containers are
            // kept for click handling.
            if (ViewBindings.findChildViewById(view, 2131362063) as MaterialTextView? != null) {
                missingId = 2131362118
                val secondOption = ViewBindings.findChildViewById(view, 2131362118) as ConstraintLayout?
                if (secondOption != null) {
                    missingId = 2131362120
                    if (ViewBindings.findChildViewById(view, 2131362120) as MaterialTextView? != null) {
                        missingId = 2131362292
                        if (ViewBindings.findChildViewById(view, 2131362292) as ImageView? != null) {
                            missingId = 2131362294
                            if (ViewBindings.findChildViewById(view, 2131362294) as ImageView? != null) {
                                missingId = 2131362300
                                if (ViewBindings.findChildViewById(view, 2131362300) as ImageView? != null) {
                                    missingId = 2131362608
                                    val thirdOption = ViewBindings.findChildViewById(view, 2131362608) as ConstraintLayout?
                                    if (thirdOption != null) {
                                        missingId = 2131362610
                                        if (ViewBindings.findChildViewById(view, 2131362610) as MaterialTextView? != null) {
                                            // The layout's root is taken to be a ConstraintLayout;
                                            // any other root type throws ClassCastException here.
                                            val root = view as ConstraintLayout
                                            _binding = FeedOptionsBinding(root, firstOption, secondOption, thirdOption, 0)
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
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Each cast holds because onCreateView stored ConstraintLayouts in these slots; the differing
     * index lets one listener type tell the three options apart.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.firstView as ConstraintLayout).setOnClickListener(FeedOptionsClickListener(this, 0))
        (binding.secondView as ConstraintLayout).setOnClickListener(FeedOptionsClickListener(this, 1))
        (binding.thirdView as ConstraintLayout).setOnClickListener(FeedOptionsClickListener(this, 2))
    }
}
