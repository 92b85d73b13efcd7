/*
 * Shows the manage-subscription screen. When the view is created it sets up the toolbar's
 * navigation click, starts collecting state with collectManageSubscriptionState on the fragment's
 * lifecycle scope, and asks the view model to fetch the profile. The collector is given the
 * fragment itself. The public show methods are the only code here that reveals and configures the
 * single action button. A ResultDone activity result starts the profile fetch again.
 */
package com.callevel.caldaza.ui.settings.managesub

import analytics.Screen
import analytics.ScreenId
import databinding.ManageSubscriptionBinding
import app.media.BaseBindingFragment
import app.paywall3.ActivityResult
import app.paywall3.ResultDone
import app.subscription.manage.CancelClickHandler
import app.subscription.manage.collectManageSubscriptionState
import app.subscription.manage.ManageSubscriptionViewModel
import app.util.resolveColor
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.callevel.caldaza.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ui.clicks.ClickHandler
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.subscription.manage.ManageSubscriptionBindingInflater

@AndroidEntryPoint
class ManageSubscriptionFragment : BaseBindingFragment<ManageSubscriptionBinding>(
    bindingInflater = ManageSubscriptionBindingInflater,
) {

    override val event: Screen = ScreenId.ManageSubscriptions

    val viewModel: ManageSubscriptionViewModel by viewModels()

    /**
     * Only a ResultDone result refetches the profile; any other result is just passed to super.
     */
    override fun onActivityResult(result: ActivityResult) {
        super.onActivityResult(result)
        if (result is ResultDone) {
            viewModel.launchProfileFetchJob()
        }
    }

    /**
     * Both margins are increased, not set, so every call adds on top of the last. For example, a
     * top margin of 8 with horizontal 24 becomes 32. The horizontal value goes to the app bar and
     * the vertical value to the button.
     */
    override fun onLayoutChanged(horizontal: Int, vertical: Int) {
        binding.appBarLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin += horizontal }
        binding.actionButton.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin += vertical }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarManageSub.setNavigationOnClickListener(ClickHandler(21, this))
        // The fragment's lifecycleScope cancels this collection when the fragment is destroyed.
        lifecycleScope.launch { collectManageSubscriptionState(this@ManageSubscriptionFragment) }
        viewModel.launchProfileFetchJob()
    }

    /**
     * Each call replaces the button's colours, label and click listener, so the last caller
     * decides what the button shows and does.
     */
    fun showActionButton(
        bgColor: Int,
        textColor: Int,
        text: String,
        onClick: () -> Unit
    ) {
        binding.actionButton.apply {
            isVisible = true
            setBackgroundColor(bgColor)
            setTextColor(textColor)
            this.text = text
            setOnClickListener(ClickHandler(22, onClick))
        }
    }

    fun showCancelButton() {
        // The two show methods use the same colours and differ only in the label and the integer
        // passed to CancelClickHandler.
        val bgColor = resolveColor(R.color.color_4169E1, this)
        val textColor = resolveColor(R.color.white, this)
        val text = getString(R.string.label_cancel_subscription)
        showActionButton(bgColor, textColor, text, CancelClickHandler(this, 0))
    }

    /** A cancelled or expired subscription can be bought again, from the manage placement's paywall. */
    fun showRenewAction() {
        val bgColor = resolveColor(R.color.color_4169E1, this)
        val textColor = resolveColor(R.color.white, this)
        showActionButton(bgColor, textColor, getString(R.string.label_renew_subscription), CancelClickHandler(this, 1))
    }
}
