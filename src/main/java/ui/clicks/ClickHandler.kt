package ui.clicks

import analytics.AnalyticsEvent
import android.os.Build
import android.text.method.PasswordTransformationMethod
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.PlayerView
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import app.media.viewModel
import com.google.android.material.textfield.TextInputEditText
import com.callevel.toggleicon.rounded.SoundOnOff
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.base.BaseActivity
import com.callevel.caldaza.ui.feed.username.GetUserNameBottomSheet
import com.callevel.caldaza.ui.history.HistoryFragment
import com.callevel.caldaza.ui.onboarding.OnboardingFragment
import com.callevel.caldaza.ui.onboarding.review.ReviewFragment
import com.callevel.caldaza.ui.onboarding.welcome.WelcomeFragment
import com.callevel.caldaza.ui.result.report.ReportBottomSheetFragment
import com.callevel.caldaza.ui.settings.helpcenter.HelpCenterFragment
import com.callevel.caldaza.ui.settings.language.LanguageChangeBottomSheet
import com.callevel.caldaza.ui.settings.login.LoginBottomSheetFragment
import com.callevel.caldaza.ui.settings.managesub.ManageSubscriptionFragment
import com.callevel.caldaza.ui.settings.promo.PromoBottomSheetFragment
import com.callevel.caldaza.ui.studio.categoryDetail.ToolCategoryDetailFragment
import dialogs.AppDialog
import helpcenter.HelpArticleViewHolder
import kotlinx.coroutines.launch
import app.onboarding.review.ReviewTaskListener
import sheets.DialogController
import textfield.PasswordToggle
import textfield.ResetController
import textfield.SearchController
import app.username.sheet.ErrorState
import app.username.sheet.SuccessState
import app.username.sheet.UsernameValidator
import app.studio.VideoViewHolder
import app.studio.playerView
import app.studio.soundToggle
import util.IntentHelper

// Shared click listener: kind selects which action runs on target.
class ClickHandler(val kind: Int, val target: Any) : View.OnClickListener {
    /**
     * kind picks the branch and target is cast to the type that branch expects, so a target of the
     * wrong type throws ClassCastException on the first click. kind values 0 to 24 have their own
     * branch, and every other value falls through to else.
     */
    override fun onClick(view: View) {
        val kind = this.kind
        val target = this.target
        when (kind) {
            0 -> {
                val controls = target as PlayerControls
                controls.updateToggled(!controls.toggled)
            }
            1 -> {
                // Rebuilds the track selection for track type 1 and updates the settings sub text
                val controls = (target as TrackOptionsAdapter).controls
                val player = controls.player
                // With no player, or when s(29) is false, nothing is rebuilt and the settings
                // window stays open.
                if (player != null && (player as E2.f_2).s(29)) {
                    val params = (controls.player as F0.G_2).Y()
                    val currentPlayer = controls.player
                    val builder = O0.i(params)
                    builder.a(1)
                    builder.d(1)
                    val newParams = O0.j(builder)
                    (currentPlayer as F0.G_2).n0(newParams)
                    // Sub text slot 1 is written before the window closes, so the next time the
                    // settings list is shown it has the new text.
                    controls.settingsAdapter.subTexts[1] = controls.resources.getString(2132017332)
                    controls.settingsWindow.dismiss()
                }
            }
            2 -> {
                val holder = target as SettingViewHolder
                val controls = holder.controls
                val choice = holder.selectedIndex()
                val anchor = controls.anchorView
                // Index 0 opens the options list and index 1 the audio track list, each anchored
                // to the same view. Any other index only closes the window.
                if (choice == 0) {
                    controls.showSettingsWindow(controls.optionsAdapter, anchor)
                } else if (choice == 1) {
                    controls.showSettingsWindow(controls.audioTrackAdapter, anchor)
                } else {
                    controls.settingsWindow.dismiss()
                }
            }
            3 -> {
                // Rebuilds the track selection for track type 3
                val controls = (target as TrackOptionsAdapter).controls
                val player = controls.player
                if (player != null && (player as E2.f_2).s(29)) {
                    val params = (controls.player as F0.G_2).Y()
                    val currentPlayer = controls.player
                    val builder = O0.i(params)
                    builder.a(3)
                    builder.r = -3
                    builder.c(emptyArray())
                    builder.q = false
                    val newParams = O0.j(builder)
                    (currentPlayer as F0.G_2).n0(newParams)
                    controls.settingsWindow.dismiss()
                }
            }
            4 -> {
                val holder = target as AnimatorHolder
                holder.prepare()
                // prepare() runs on every click. An animator starts only when the clicked view's
                // id matches one of these two ids.
                if (view.id == 2131362185) {
                    holder.forwardAnimator.start()
                } else if (view.id == 2131362184) {
                    holder.backwardAnimator.start()
                }
            }
            5 -> {
                val controller = target as SearchController
                val searchField = controller.searchField
                // Without a search field, neither the clear nor the refresh happens.
                if (searchField != null) {
                    searchField.text?.clear()
                    controller.refresh()
                }
            }
            6 -> {
                val controller = target as ResetController
                controller.reset()
            }
            7 -> {
                val toggle = target as PasswordToggle
                val passwordField = toggle.passwordField
                if (passwordField != null) {
                    // The cursor position is read before the transformation method is swapped, so
                    // it can be put back afterwards.
                    val selectionEnd = passwordField.selectionEnd

                    // Only a PasswordTransformationMethod counts as hidden and is removed. Any
                    // other method, or none, is replaced with the password method.
                    if (toggle.passwordField != null && toggle.passwordField!!.transformationMethod is PasswordTransformationMethod) {
                        toggle.passwordField!!.transformationMethod = null
                    } else {
                        toggle.passwordField!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }

                    // selectionEnd is -1 when the field has no selection, and in that case the
                    // cursor is left where the swap put it.
                    if (selectionEnd >= 0) {
                        toggle.passwordField!!.setSelection(selectionEnd)
                    }
                    toggle.refresh()
                }
            }
            8 -> {
                val sheet = target as GetUserNameBottomSheet
                val binding = sheet.binding!!
                // Null text ends the click with no message.
                val username = binding.input.text?.toString() ?: return

                // The first failing rule wins, so the order matters. "   " reports empty rather
                // than too short, and "ab cd" (5 characters) reports spaces before the
                // character-set check runs.
                val result = if (username.isBlank()) {
                    ErrorState("Username cannot be empty")
                } else if (username.length < 3) {
                    ErrorState("Username must be at least 3 characters long")
                } else if (username.length > 30) {
                    ErrorState("Username cannot exceed 30 characters")
                } else if (username.contains(" ")) {
                    ErrorState("Username cannot contain spaces")
                } else if (!UsernameValidator.allowedCharacters.matches(username)) {
                    ErrorState("Username can only contain letters, numbers, dots, underscores, and hyphens")
                } else if (UsernameValidator.consecutiveSpecials.containsMatchIn(username)) {
                    ErrorState("Username cannot contain consecutive special characters")
                } else if (UsernameValidator.leadingSpecial.matches(username)) {
                    ErrorState("Username cannot start with a special character")
                } else if (UsernameValidator.trailingSpecial.matches(username)) {
                    ErrorState("Username cannot end with a special character")
                } else {
                    SuccessState(username.lowercase())
                }

                when (result) {
                    is ErrorState -> {
                        Toast.makeText(sheet.requireContext(), result.message, Toast.LENGTH_SHORT).show()
                    }
                    is SuccessState -> {
                        val vm = sheet.sharedViewModel.value
                        vm.updateUserName(username)
                    }
                }
            }
            9 -> {
                NavHostFragment.findNavController(target as HistoryFragment).popBackStack()
            }
            10 -> {
                val dialog = target as AppDialog
                dialog.cancel()
            }
            11 -> {
                val f = target as OnboardingFragment
                val binding = f.binding
                // The haptic fires before nav() runs.
                binding!!.continueButton.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                f.viewModel.nav()
            }
            12 -> {
                val f = target as ReviewFragment

                // The button is disabled after the first accepted click and nothing here enables
                // it again, so repeat taps neither track twice nor launch the flow twice.
                if (f.binding!!.continueButton.isEnabled) {
                    f.viewModel.trackEvent(AnalyticsEvent.ReviewPageContinueClick)
                    f.binding!!.continueButton.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    f.binding!!.continueButton.isEnabled = false

                    // Launch the in-app review dialog when review info is available
                    if (f.reviewResultHolder != null) {
                        val manager = f.reviewManager
                        val activity = f.requireActivity()
                        val reviewInfo = f.reviewResultHolder!!

                        val flow = manager.launchReviewFlow(activity, reviewInfo)
                        // When review info is present, moving on is left to the completion
                        // listener. Without it, the next screen opens in lifecycleScope, which is
                        // cancelled if the fragment's lifecycle is destroyed first.
                        flow.addOnCompleteListener(ReviewTaskListener(f, 1))
                    } else {
                        f.lifecycleScope.launch {
                            f.openNextScreen()
                        }
                    }
                }
            }
            13 -> {
                (target as com.google.android.material.datepicker.k_2<*>).I0()
                // This action always ends in a NullPointerException
                throw NullPointerException()
            }
            14 -> {
                val f = target as WelcomeFragment
                val binding = f.binding
                binding!!.continueButton.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

                f.mainViewModel.trackEvent(AnalyticsEvent.WelcomePageContinueClick)

                val vm = f.onboardingViewModel
                // pagesLoaded is set before any branch below, so it stays true even when the user
                // is sent to permission handling instead of the next screen.
                vm.pagesLoaded = true

                val context = f.requireContext()
                // Only the granted path navigates from here. On API 33 and above
                // POST_NOTIFICATIONS is a runtime permission and is requested through the
                // launcher. Below that, the settings screen is opened.
                if (IntentHelper.areNotificationsEnabled(context)) {
                    NavHostFragment.findNavController(f).navigate(ActionOnlyNavDirections(2131361911))
                } else {
                    if (Build.VERSION.SDK_INT >= 33) {
                        f.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                    } else {
                        f.requireContext().let { IntentHelper.openNotificationSettings(it) }
                    }
                }
            }
            15 -> {
                val holder = target as DialogController<*>
                holder.dismissDialog()
            }
            16 -> {
                val sheet = target as ReportBottomSheetFragment
                val vm = sheet.viewModel
                vm.submitReport()
            }
            17 -> {
                val holder = target as HelpArticleViewHolder
                val motionLayout = holder.binding.fourthView as MotionLayout
                // When the layout currently sits in state R.id.flag, it goes back to the start. From
                // any other state, it goes to the end.
                if (motionLayout.currentState == R.id.flag) {
                    motionLayout.transitionToStart()
                } else {
                    motionLayout.transitionToEnd()
                }
            }
            18 -> {
                val fragment = target as HelpCenterFragment
                NavHostFragment.findNavController(fragment).navigateUp()
            }
            19 -> {
                val bottomSheet = target as LanguageChangeBottomSheet
                val selectedLanguage = bottomSheet.selectedLanguage ?: return
                // changing Locale
                val appLocale = LocaleListCompat.forLanguageTags(selectedLanguage.locale.toLanguageTag())
                // setApplicationLocales stores the per-app locale and recreates running AppCompat
                // activities, so this sheet's host may be rebuilt.
                AppCompatDelegate.setApplicationLocales(appLocale)
            }
            20 -> {
                val fragment = target as LoginBottomSheetFragment
                (fragment.requireActivity() as BaseActivity).setLoading(true)

                val binding = fragment.binding!!
                val email = (binding.firstView as TextInputEditText).text.toString()
                val password = (binding.thirdView as TextInputEditText).text.toString()

                fragment.viewModel.login(email, password)
                (fragment.requireActivity() as BaseActivity).setLoading(false)
            }
            21 -> {
                val fragment = target as ManageSubscriptionFragment
                NavHostFragment.findNavController(fragment).navigateUp()
            }
            22 -> {
                val action = target as () -> Unit
                action.invoke()
            }
            23 -> {
                val sheet = target as PromoBottomSheetFragment
                (sheet.requireActivity() as BaseActivity).setLoading(true)

                val binding = sheet.binding!!
                val promoCode = binding.input.text.toString()

                sheet.viewModel.redeemCode(promoCode)
                (sheet.requireActivity() as BaseActivity).setLoading(false)
            }
            24 -> {
                val holder = target as VideoViewHolder
                val binding = holder.binding

                val soundToggle = binding.soundToggle as SoundOnOff
                // The toggle icon flips on its own. The volume below is worked out from the
                // player, not from the toggle's state.
                soundToggle.isChecked = !soundToggle.isChecked

                var currentVolume: Float? = null
                val player = holder.player
                if (player != null) {
                    currentVolume = player.volume
                }

                // Only an exact 0 turns the sound on, as 0.0 becomes 100. Any other level, such as
                // 0.5, and the no-player case, where currentVolume stays null, both give 0.
                var newVolume = 0.00f
                if (currentVolume == 0.00f) {
                    newVolume = 100.00f
                }
                // The volume is read from holder.player but set on the PlayerView's player. When
                // the PlayerView has no player, nothing is set.
                val videoPlayer = (binding.playerView as PlayerView).player
                if (videoPlayer != null) {
                    videoPlayer.volume = newVolume
                }
            }
            else -> {
                // Every kind outside 0 to 24 lands here, so target must then be a
                // ToolCategoryDetailFragment.
                val fragment = target as ToolCategoryDetailFragment
                NavHostFragment.findNavController(fragment).popBackStack()
            }
        }
    }
}
