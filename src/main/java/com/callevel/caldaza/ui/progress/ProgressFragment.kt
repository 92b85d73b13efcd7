/*
 * Shows a video's generation progress: a pulsing loading text, a button offered only while
 * notifications are off, and a load of the video named by the navigation argument into the shared
 * view model. Status observation runs in the view's lifecycle scope. handleResult opens the result
 * screen on SUCCEEDED and shows a failure dialog for any other status.
 */
package com.callevel.caldaza.ui.progress

import analytics.Screen
import analytics.ScreenId
import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.media.viewModel
import app.paywall2.LoadingTextAnimator
import app.media.BaseBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentProgressBinding
import androidx.navigation.NavArgsLazy
import kotlinx.coroutines.launch
import app.progress.ProgressFragmentArgs
import com.google.android.material.transition.MaterialFadeThrough
import util.IntentHelper
import androidx.core.os.bundleOf
import app.progress.ProgressBindingInflater
import app.progress.ProgressClickListener
import app.progress.StatusPoller
import app.progress.observeWhenStarted
import caldaza.model.VideoStatus
import com.callevel.caldaza.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

@AndroidEntryPoint
class ProgressFragment : BaseBindingFragment<FragmentProgressBinding>(ProgressBindingInflater) {
    /**
     * Read lazily from the fragment's own bundle; requireArguments throws if none was set.
     */
    private val args by NavArgsLazy(ProgressFragmentArgs::class) { requireArguments() }

    /**
     * Registered as a field initializer, so the launcher exists before the fragment is created, as
     * the result API requires.
     */
    val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // Rechecks the real notification setting instead of trusting the granted flag.
        updateNotificationButtonVisibility()
    }

    override val event: Screen = ScreenId.GenerationInProgress

    /**
     * Insets are added to the existing values, e.g. a padding of 8 and a top inset of 24 give 32,
     * keeping the bar below the status bar and the button above the navigation bar.
     */
    override fun onLayoutChanged(topInset: Int, bottomInset: Int) {
        binding.appBar.apply {
            updatePadding(top = paddingTop + topInset)
        }
        binding.enableNotificationButton.apply {
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.bottomMargin += bottomInset
            }
        }
    }

    private fun updateNotificationButtonVisibility() {
        val areNotificationsEnabled = IntentHelper.areNotificationsEnabled(requireContext())
        // GONE while notifications are enabled, shown otherwise.
        binding.enableNotificationButton.isGone = areNotificationsEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enterTransition = MaterialFadeThrough()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both listeners use the same type, told apart only by the number passed.
        binding.toolbar.setNavigationOnClickListener(ProgressClickListener(this, 0))

        binding.enableNotificationButton.setOnClickListener(ProgressClickListener(this, 1))
        // Sets the initial state; later changes come through the permission callback.
        updateNotificationButtonVisibility()

        // Fades from transparent to opaque in 800 ms and back again, endlessly, so one pulse lasts
        // 1.6 s.
        val an = AlphaAnimation(0f, 1f)
        an.duration = 800
        an.repeatCount = Animation.INFINITE
        an.repeatMode = Animation.REVERSE

        an.setAnimationListener(LoadingTextAnimator(1, this@ProgressFragment))

        binding.loadingText.startAnimation(an)

        // Tied to the view's lifecycle, so the work is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            observeWhenStarted()
        }

        // The activity's view model polls the video's status (every 5 s); a state left from
        // another video is dropped first.
        if (viewModel.state.value.videoId != args.videoId) viewModel.resetState()
        // Runs after the possible reset, so old state never mixes with this video's.
        viewModel.loadVideo(args.videoId)
    }

    /**
     * What stops the polling once the generation has ended, so the next one can poll.
     */
    fun statusPoller(): StatusPoller = StatusPoller(viewModel)

    /**
     * A finished video opens in the result screen; a failed one says so and goes back.
     */
    suspend fun handleResult(status: VideoStatus) {
        // Every status other than SUCCEEDED takes the failure branch.
        if (status == VideoStatus.SUCCEEDED) {
            // isExplore is false because the video comes from a generation, not from browsing.
            findNavController().navigate(
                R.id.action_progressFragment_to_resultFragment,
                bundleOf("videoId" to args.videoId, "isExplore" to false)
            )
        } else {
            // The dialog only goes back when OK is pressed.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.progress_failed_title)
                .setMessage(R.string.progress_failed_message)
                .setPositiveButton(R.string.ok) { _, _ -> findNavController().navigateUp() }
                .show()
        }
    }
}
