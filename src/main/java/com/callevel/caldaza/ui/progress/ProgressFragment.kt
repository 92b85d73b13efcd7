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
import app.paywall2.LoadingTextAnimator
import app.media.BaseBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.ProgressBinding
import delegate.ViewModelDelegate
import kotlinx.coroutines.launch
import progress.ProgressViewModel
import transition.ContainerTransition
import util.IntentHelper

@AndroidEntryPoint
class ProgressFragment : BaseBindingFragment<ProgressBinding>(ProgressBinding::inflate) {
    private val viewModel by ViewModelDelegate(ProgressViewModel::class) { requireArguments() }

    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // The permission result is ignored; visibility is re-read from the system setting, so a
        // grant or a denial both update the button.
        updateNotificationButtonVisibility()
    }

    override val event: Screen = ScreenId.GenerationInProgress

    override fun onLayoutChanged(topInset: Int, bottomInset: Int) {
        binding.contentView.apply {
            // Insets are added on top of the layout's own padding and margin, so the base spacing
            // from the layout is kept.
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
        // The button only stays visible while notifications are off.
        binding.enableNotificationButton.isGone = areNotificationsEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enterTransition = ContainerTransition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            navigateBack()
        }

        binding.enableNotificationButton.setOnClickListener {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        updateNotificationButtonVisibility()

        // A fade runs 0→1 in 800 ms and then reverses, so one full pulse takes 1600 ms and repeats
        // without end.
        val an = AlphaAnimation(0f, 1f)
        an.duration = 800
        an.repeatCount = Animation.INFINITE
        an.repeatMode = Animation.REVERSE

        an.setAnimationListener(LoadingTextAnimator(1, this@ProgressFragment))

        binding.loadingView.startAnimation(an)

        // Collection is tied to the view lifecycle, so state changes stop touching the binding
        // once the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            sharedViewModel.getState().collect { state ->
                when (state) {
                    is GenerationState.Queued -> {
                        findNavController().navigateUp()
                    }

                    is GenerationState.Failed -> {
                        requireContext().requestOpenSettingsAlertDialog(
                            onConfirm = {
                                openSettings()
                            },
                            onCancel = {
                                navigateBack()
                            }
                        )
                    }

                    is GenerationState.Created -> {
                        navigateToVideo(state.product)
                    }

                    is GenerationState.Processing -> {
                        // The predicate always returns true, so the dialog is shown for the first
                        // error only; a null error shows nothing.
                        state.error?.first { error ->
                            requireContext().requestOpenSettingsAlertDialog(
                                onConfirm = {
                                    openSettings()
                                },
                                onCancel = {
                                    navigateBack()
                                }
                            )

                            true
                        }
                    }

                    is GenerationState.InfoRequired -> {
                        navigateToCreate()
                    }

                    else -> Unit
                }
            }
        }

        // The shared state is seeded from this screen's view model, which is built from the
        // fragment arguments.
        sharedViewModel.setState(viewModel.state)
    }
}
