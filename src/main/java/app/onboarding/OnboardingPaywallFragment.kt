/*
 * Shows the onboarding paywall page: a looping video, restore, terms, privacy, close and continue
 * buttons, and dialogs for purchase and restore outcomes. onCreate builds the player and registers
 * this fragment as the paywall view model's listener. onViewCreated binds the views and starts
 * three collectors. The purchase and restore callbacks switch the loading indicator through
 * showLoading. Purchase success, close and activity results all end in the shared onboarding view
 * model's onClose. The player follows the fragment lifecycle: it is prepared on start, stopped on
 * stop and released on destroy.
 */
package app.onboarding

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.onboarding.OnboardingViewModel
import app.paywall3.ActivityResult
import app.paywall3.PaywallListener
import app.paywall3.PaywallViewModel
import app.startup.HistoryFoundWithActiveSub
import app.startup.HistoryFoundWithNoActiveSub
import app.startup.NoPurchaseHistory
import app.startup.PurchaseFailure
import com.callevel.caldaza.R
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyProfile
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import analytics.Screen
import app.media.BaseBindingFragment
import databinding.FragmentOnboardingPaywallBinding

class OnboardingPaywallFragment : BaseBindingFragment<FragmentOnboardingPaywallBinding>(PaywallBindingInflater), PaywallListener {

  /**
   * Scoped to the onboarding navigation graph, so other screens of that graph share this instance;
   * every exit from this page goes through its onClose.
   */
  val presenterProvider: OnboardingViewModel by hiltNavGraphViewModels(R.id.onboarding_graph)

  /**
   * Nullable because it exists only from onCreate to onDestroy; it outlives the view, and
   * onViewCreated attaches it to each new one.
   */
  var player: ExoPlayer? = null

  /**
   * Scoped to this fragment; onCreate sets this fragment as its paywallListener, which is how the
   * callbacks below are reached.
   */
  val adaptyViewModelProvider: PaywallViewModel by viewModels()

  override fun onRetry() {
    showLoading(true)
  }

  override fun onPurchaseSuccess(profile: AdaptyProfile) {
    showLoading(false)
    presenterProvider.onClose()
  }

  override fun close() {
    showLoading(false)
    viewModel
    presenterProvider.onClose()
  }

  override fun onPurchaseError(error: AdaptyError) {
    showLoading(false)
    MaterialAlertDialogBuilder(requireContext())
      .setTitle(R.string.subscriptionPurchaseErrorTitle)
      .setMessage(R.string.subscriptionPurchaseErrorDescription)
      .setPositiveButton(R.string.subscriptionPurchaseErrorButton, null)
      .setOnDismissListener { }
      .show()
  }

  override fun onPurchaseStarted() {
    showLoading(true)
  }

  override fun onPurchaseCancelled() {
    showLoading(false)
  }

  /**
   * Only a found active subscription moves on, and only once its dialog is dismissed, by passing
   * the profile to onPurchaseSuccess; the other two outcomes inform the user and keep the page
   * open.
   */
  override fun onSyncResult(syncResult: PurchaseFailure) {
    showLoading(false)

    when (syncResult) {
      is HistoryFoundWithActiveSub -> {
        val profile = syncResult.profile
        MaterialAlertDialogBuilder(requireContext())
          .setTitle(R.string.subscriptionRestoreSuccessTitle)
          .setMessage(R.string.subscriptionRestoreSuccessDescription)
          .setPositiveButton(R.string.subscriptionRestoreSuccessButton, null)
          .setOnDismissListener { onPurchaseSuccess(profile) }
          .show()
      }
      is HistoryFoundWithNoActiveSub -> {
        MaterialAlertDialogBuilder(requireContext())
          .setTitle(R.string.subscriptionRestoreHistoryFoundTitle)
          .setMessage(R.string.subscriptionRestoreHistoryFoundDescription)
          .setPositiveButton(R.string.subscriptionRestoreHistoryFoundButton, null)
          .show()
      }
      is NoPurchaseHistory -> {
        MaterialAlertDialogBuilder(requireContext())
          .setTitle(R.string.subscriptionRestoreNoHistoryTitle)
          .setMessage(R.string.subscriptionRestoreNoHistoryDescription)
          .setPositiveButton(R.string.subscriptionRestoreNoHistoryButton, null)
          .show()
      }
    }
  }

  override fun onSyncFailure(exception: Exception) {
    showLoading(false)
    MaterialAlertDialogBuilder(requireContext())
      .setTitle(R.string.subscriptionRestoreErrorTitle)
      .setMessage(R.string.subscriptionRestoreErrorDescription)
      .setPositiveButton(R.string.subscriptionRestoreErrorButton, null)
      .show()
  }

  /**
   * The page's placement (PlacementType.OnboardingCM) has no screen event of its own.
   */
  override val event: Screen? = null

  /**
   * After the base handling, any result closes the page, whatever it holds.
   */
  override fun onActivityResult(result: ActivityResult) {
    super.onActivityResult(result)
    presenterProvider.onClose()
  }

  override val tracksScreenOnViewCreated = false

  val viewModel: OnboardingPaywallViewModel by viewModels()

  /**
   * Throws when the fragment has no arguments; a bundle without the key yields 0, because
   * Bundle.getInt defaults to 0.
   */
  val argsPosition: Int
    get() = arguments?.getInt("ARGS_POSITION_KEY")!!

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Repeat-one loops the single media item, and playWhenReady starts playback as soon as the
    // prepare in onStart completes.
    player = ExoPlayer.Builder(requireContext()).build()
    player?.setRepeatMode(Player.REPEAT_MODE_ONE)
    player?.playWhenReady = true

    adaptyViewModelProvider.paywallListener = this
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.playerView.player = player

    // Close is shown only if viewModel.isLoading is already true when the view is created.
    binding.closeButton.isVisible = viewModel.isLoading

    // Drawable alpha runs from 0 to 255, so 50 leaves the background faint.
    binding.closeButton.background.alpha = 50

    binding.restoreButton.setOnClickListener(PaywallClickListener(this, 3))

    binding.termsButton.setOnClickListener(PaywallClickListener(this, 0))

    binding.privacyButton.setOnClickListener(PaywallClickListener(this, 1))

    binding.closeButton.setOnClickListener(PaywallClickListener(this, 2))

    // The same as the tour's Continue on this page.
    binding.continueButton.setOnClickListener {
      presenterProvider.emitPageIndex()
    }

    // Each collector runs in its own coroutine, so the three run side by side and none waits for
    // another to return.
    lifecycleScope.launch {
      launchPageIndexCollection()
    }

    lifecycleScope.launch {
      launchOnboardingEventCollection()
    }

    lifecycleScope.launch {
      launchUiStateCollection()
    }
  }

  /**
   * Runs once, when this page first shows: Close fades in after its delay.
   */
  fun startLoading() {
    // Uses the view's lifecycle scope, so the fade is cancelled if the view is destroyed before it
    // finishes.
    viewLifecycleOwner.lifecycleScope.launch { fadeInCloseButton() }
  }

  override fun onStart() {
    super.onStart()
    // The item is set and prepared on every start because stop in onStop returns the player to
    // idle.
    player?.setMediaItem(MediaItem.fromUri(Uri.parse("file:///android_asset/share_love.webm")))
    player?.prepare()
  }

  override fun onStop() {
    super.onStop()
    player?.stop()
  }

  override fun onDestroy() {
    super.onDestroy()
    player?.release()
    // Later player?. calls then do nothing, until onCreate builds a new player.
    player = null
  }

  /**
   * Adds the insets to the margins the views currently have: a bottom margin of 16 with bottom =
   * 48 becomes 64, and a second call adds 48 again. Reassigning layoutParams makes the view lay
   * out again with the new values.
   */
  override fun onLayoutChanged(top: Int, bottom: Int) {
    binding.continueButton.apply {
      val params = layoutParams as ViewGroup.MarginLayoutParams
      params.bottomMargin += bottom
      layoutParams = params
    }

    binding.closeButton.apply {
      val params = layoutParams as ViewGroup.MarginLayoutParams
      params.topMargin += top
      layoutParams = params
    }

  }
}
