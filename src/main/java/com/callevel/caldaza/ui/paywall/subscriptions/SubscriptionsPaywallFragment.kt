/*
 * Shows a subscription paywall with a looping background video, a selectable package list and a
 * benefits list. The ExoPlayer follows the fragment's lifetime: it is built in onCreate and
 * released in onDestroy. It is attached to each new PlayerView in onViewCreated and detached in
 * onDestroyView, so it carries over when the view is recreated. Paywall data comes from the
 * activity-wide PaywallViewModel and is copied into a fragment-scoped
 * SubscriptionsPaywallViewModel before products load. Package taps write the chosen index into
 * that fragment-scoped model.
 */
package com.callevel.caldaza.ui.paywall.subscriptions

import analytics.Screen
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.media.BaseBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPaywallBinding
import kotlinx.coroutines.launch
import app.paywall3.PaywallViewModel
import util.IntentHelper
import app.paywall.subscriptions.BenefitAdapter
import app.paywall.subscriptions.PackageSelectListener
import app.paywall.subscriptions.PaywallBindingInflater
import app.paywall.subscriptions.PaywallClickListener
import app.paywall.subscriptions.PaywallItemAdapter
import app.paywall.subscriptions.SubscriptionsPaywallViewModel
import app.paywall.subscriptions.UiStateLauncher

@AndroidEntryPoint
class SubscriptionsPaywallFragment : BaseBindingFragment<FragmentPaywallBinding>(PaywallBindingInflater) {

    val paywallViewModel: PaywallViewModel by activityViewModels()

    /**
     * Scoped to this fragment, so each fragment instance gets its own, unlike the shared
     * paywallViewModel.
     */
    val subscriptionsViewModel: SubscriptionsPaywallViewModel by viewModels()

    /**
     * Assigned in onCreate, before onViewCreated, onResume and onDestroy read it.
     */
    private lateinit var player: ExoPlayer

    lateinit var packageAdapter: PaywallItemAdapter
    lateinit var benefitAdapter: BenefitAdapter

    /**
     * Created with the fragment, but subscriptionsViewModel is only looked up when a package is
     * picked.
     */
    private val packageListener = PackageSelectListener { index ->
        subscriptionsViewModel.selectedProductIndex = index
    }

    override val event: Screen get() = paywallViewModel.createScreen(SubscriptionsPaywallFragment::class)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntentHelper.register(this)
        // REPEAT_MODE_ONE loops the single clip, and playWhenReady starts playback as soon as
        // prepare finishes.
        player = ExoPlayer.Builder(requireContext()).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            playWhenReady = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the item is set again and prepared again; setMediaItem resets
        // the position, so the clip starts over.
        player.setMediaItem(MediaItem.fromUri(Uri.parse("file:///android_asset/paywall_new.webm")))
        player.prepare()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once released the player cannot be used again, and this fragment instance never builds a
        // new one.
        player.release()
    }

    override fun onDestroyView() {
        // The player outlives the view, so the old view lets go of it.
        binding.playerView.player = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paywall and products are set before the load is launched, so loadProducts works on them.
        subscriptionsViewModel.setPaywall(paywallViewModel.paywall)

        subscriptionsViewModel.paywallProducts = paywallViewModel.products

        // Runs in the fragment-scoped model's scope, so it lasts until this fragment's view model
        // is cleared, not just until the view goes.
        subscriptionsViewModel.viewModelScope.launch { subscriptionsViewModel.loadProducts() }

        with(binding) {
            playerView.player = player

            packageAdapter = PaywallItemAdapter(packageListener)
            benefitAdapter = BenefitAdapter()

            packageList.adapter = packageAdapter
            packageList.setHasFixedSize(true)

            benefitsList.adapter = benefitAdapter
            benefitsList.setHasFixedSize(true)

            restoreButton.setOnClickListener(PaywallClickListener(this@SubscriptionsPaywallFragment, 4))

            termsText.setOnClickListener(PaywallClickListener(this@SubscriptionsPaywallFragment, 1))

            continueButton.setOnClickListener(PaywallClickListener(this@SubscriptionsPaywallFragment, 0))

            closeButton.setOnClickListener(PaywallClickListener(this@SubscriptionsPaywallFragment, 3))

            privacyButton.setOnClickListener(PaywallClickListener(this@SubscriptionsPaywallFragment, 2))

            // Drawable alpha runs from 0 to 255, so 50 leaves the background mostly see-through.
            closeButton.background.alpha = 50
        }

        // UiStateLauncher is handed over as the coroutine body; it is cancelled along with the
        // view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch(block = UiStateLauncher(this))
    }

    /**
     * Adds to the current margins on every call, so repeated deltas build up; a top margin of 8
     * with a topDelta of 30 becomes 38.
     */
    override fun onLayoutChanged(topDelta: Int, bottomDelta: Int) {
        with(binding) {
            termsText.layoutParams = (termsText.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin += bottomDelta
            }
            closeButton.layoutParams = (closeButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin += topDelta
            }
        }
    }
}
