/*
 * Shows a credit-pack paywall over a looping background video. The ExoPlayer lives as long as the
 * fragment: it is built in onCreate and released in onDestroy. Across that span it is attached to
 * each new view and detached in onDestroyView, and in every onStart it is given the asset video
 * and prepared. As on the cancel screen, it copies paywall and products from the activity-shared
 * billing view model into its own view model and starts loading. It also sets up the benefit list
 * and five indexed click listeners, and collects UI state only while the view is STARTED.
 * bindPackage colors a package card's stroke by its selection state.
 */
package com.callevel.caldaza.ui.paywall.credits

import analytics.Screen
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.media.BaseBindingFragment
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import databinding.PaywallCreditBinding
import kotlinx.coroutines.launch
import app.paywall3.PaywallViewModel
import app.paywall.credit.PaywallCreditClickListener
import app.paywall.credit.PaywallCreditViewModel
import app.paywall.subscriptions.BenefitAdapter
import app.paywall.subscriptions.CreditPackageUiModel
import util.IntentHelper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import feed.UiStateCollector

@AndroidEntryPoint
class PaywallCreditFragment : BaseBindingFragment<PaywallCreditBinding>(PaywallCreditBinding::inflate) {

    val creditViewModel: PaywallCreditViewModel by viewModels()

    val billingViewModel: PaywallViewModel by activityViewModels()

    /**
     * Set in onCreate, so it must not be read before that.
     */
    private lateinit var player: ExoPlayer
    lateinit var benefitAdapter: BenefitAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntentHelper.setupFragment(this)
        // REPEAT_MODE_ONE loops the single item, and playWhenReady starts playback as soon as
        // prepare finishes.
        player = ExoPlayer.Builder(requireContext()).build().apply {
            repeatMode = (Player.REPEAT_MODE_ONE)
            playWhenReady = (true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hands the shared paywall and its products to this screen's view model.
        creditViewModel.paywall = billingViewModel.paywall
        creditViewModel.paywallProducts = billingViewModel.products
        creditViewModel.viewModelScope.launch { creditViewModel.loadProducts() }

        binding.apply {
            playerView.player = player
            // A new adapter for each view, so it never keeps a reference to a destroyed view.
            benefitAdapter = BenefitAdapter()
            benefitList.adapter = benefitAdapter
            // Tells RecyclerView that content changes never resize the list, which skips
            // remeasuring it.
            benefitList.setHasFixedSize(true)
        }

        binding.restoreButton.setOnClickListener(PaywallCreditClickListener(this, 0))
        binding.termsText.setOnClickListener(PaywallCreditClickListener(this, 1))
        binding.privacyButton.setOnClickListener(PaywallCreditClickListener(this, 2))
        binding.closeButton.setOnClickListener(PaywallCreditClickListener(this, 3))
        binding.continueButton.setOnClickListener(PaywallCreditClickListener(this, 4))

        // Alpha runs from 0 to 255, so 50 makes the background about 20% opaque.
        binding.closeButton.background.alpha = 50
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled when it
            // drops below, so no updates arrive while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                creditViewModel.uiStateFlow.collect(UiStateCollector(9, this@PaywallCreditFragment))
            }
        }
    }

    // Selected packages get a theme attribute color, the others a fixed color resource.
    fun bindPackage(view: MaterialCardView, item: CreditPackageUiModel) {
        view.strokeColor = if (item.isSelected) {
            IntentHelper.resolveThemeColor(2130968873, this)
        } else {
            IntentHelper.getColor(2131100770, this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released after super, once the view is already detached in onDestroyView; the player
        // cannot be used afterwards.
        player.release()
    }

    override fun onDestroyView() {
        // The player outlives the view, so the old view lets go of it.
        binding.playerView.player = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val mediaItem = MediaItem.fromUri("file:///android_asset/paywall_new.webm".toUri())
        // onStart runs on every return to the foreground, so the item is set and prepared again
        // each time.
        player.setMediaItem(mediaItem)
        player.prepare()
    }

    override fun onLayoutChanged(statusBarHeight: Int, navigationBarHeight: Int) {
        binding.apply {
            // Adds the insets to the layout margins, so a 24 px status bar pushes a 16 px top
            // margin to 40 px.
            termsText.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin += navigationBarHeight }
            closeButton.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin += statusBarHeight }
        }
    }

    /**
     * A getter, so a new Screen is requested on every read.
     */
    override val event: Screen get() = billingViewModel.createScreen(PaywallCreditFragment::class)
}
