/*
 * Shows the web page whose address comes from the navigation arguments and moves the web view
 * clear of the system offsets it is given.
 */
package com.callevel.caldaza.ui.settings

import analytics.ScreenId
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.media.BaseBindingFragment
import app.ui.binding.LegalBinding
import ui.settings.LegalBindingInflater
import ui.settings.LegalFragmentArgs

class LegalFragment : BaseBindingFragment<LegalBinding>(LegalBindingInflater) {

    override val event: ScreenId = ScreenId.Legal
    val args: LegalFragmentArgs by navArgs()

    /**
     * The offsets add to the current margins rather than replacing them, so two calls with a top
     * offset of 24 leave 48 more than the layout's own margin.
     */
    override fun onLayoutChanged(topOffset: Int, bottomOffset: Int) {
        val webView = binding.webView
        val lp = webView.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin += topOffset
        lp.bottomMargin += bottomOffset
        webView.layoutParams = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.webView) {
            loadUrl(args.url)
            settings.javaScriptEnabled = false
        }
    }

}
