/*
 * Routes click events from many screens through one listener, using the kind value to pick a
 * branch and casting target to the fragment, sheet, view holder or function type that branch
 * expects. The branches validate and save a username, step through onboarding and the in-app
 * review, route to notification permission, toggle a help article's motion state and a video's
 * sound, apply a chosen app locale, submit login, promo and report forms, and navigate back. A
 * target whose type does not match its kind fails the cast with a ClassCastException. Any kind
 * without its own branch falls through to the last one, which pops the back stack of a
 * ToolCategoryDetailFragment.
 */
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
import helpcenter.HelpArticleViewHolder
import kotlinx.coroutines.launch
import app.onboarding.review.ReviewTaskListener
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
     * The clicked view is never read. Everything the click does comes from the kind and target
     * fixed at construction, so one class can serve as the listener for unrelated buttons.
     */
    override fun onClick(view: View) {
        val kind = this.kind
        val target = this.target
        when (kind) {
            8 -> {
                val sheet = target as GetUserNameBottomSheet
                val binding = sheet.binding!!
                // A null input text leaves silently, with no toast. The binding!! above throws if
                // the sheet's view is already gone.
                val username = binding.input.text?.toString() ?: return

                // The checks run in order and the first failure wins. For example, "ab" stops at
                // the length rule, "a b" passes both length rules and stops at the space rule, and
                // a blank "   " reports empty rather than spaces.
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
                    // Only the success path lowercases, so an accepted "Alice" reaches
                    // updateUserName as "alice".
                    SuccessState(username.lowercase())
                }

                // An error only shows a short toast and stores nothing. Only a success reaches the
                // view model.
                when (result) {
                    is ErrorState -> {
                        Toast.makeText(sheet.requireContext(), result.message, Toast.LENGTH_SHORT).show()
                    }
                    is SuccessState -> {
                        val vm = sheet.usernameViewModel.value
                        vm.updateUserName(result.username)
                    }
                }
            }
            9 -> {
                // Kind 9 leaves the history screen by popping its back stack.
                NavHostFragment.findNavController(target as HistoryFragment).popBackStack()
            }
            11 -> {
                val f = target as OnboardingFragment
                val binding = f.binding
                // The haptic fires before emitPageIndex() runs.
                binding!!.continueButton.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                f.viewModel.emitPageIndex()
            }
            12 -> {
                val f = target as ReviewFragment

                // The enabled check together with the disable below stops a second tap from
                // tracking the event again or launching a second review flow while the first one
                // is still pending.
                if (f.binding!!.continueButton.isEnabled) {
                    f.viewModel.trackEvent(AnalyticsEvent.ReviewPageContinueClick)
                    f.binding!!.continueButton.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    f.binding!!.continueButton.isEnabled = false

                    // Launch the in-app review dialog when review info is available
                    if (f.reviewInfo != null) {
                        val manager = f.reviewManager
                        val activity = f.requireActivity()
                        val reviewInfo = f.reviewInfo!!

                        // What happens after the review dialog is handled by ReviewTaskListener,
                        // which receives the fragment and the value 1.
                        val flow = manager.launchReviewFlow(activity, reviewInfo)
                        flow.addOnCompleteListener(ReviewTaskListener(f, 1))
                    } else {
                        // Without review info there is no dialog to show, so openNextScreen runs
                        // directly in a coroutine tied to the fragment's lifecycle.
                        f.lifecycleScope.launch {
                            f.openNextScreen()
                        }
                    }
                }
            }
            14 -> {
                val f = target as WelcomeFragment
                val binding = f.binding
                binding!!.continueButton.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

                f.mainViewModel.trackEvent(AnalyticsEvent.WelcomePageContinueClick)

                val vm = f.onboardingViewModel
                // welcomeContinued is set before any branch below, so it stays true even when the user
                // is sent to permission handling instead of the next screen.
                vm.welcomeContinued = true

                val context = f.requireContext()
                // If notifications are already allowed, the user goes straight on. Otherwise,
                // Android 13 and later asks for the POST_NOTIFICATIONS runtime permission. Older
                // versions have no such runtime permission, so the system notification settings
                // are opened instead.
                if (IntentHelper.areNotificationsEnabled(context)) {
                    NavHostFragment.findNavController(f).navigate(ActionOnlyNavDirections(2131361911))
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        f.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                    } else {
                        f.requireContext().let { IntentHelper.openNotificationSettings(it) }
                    }
                }
            }
            16 -> {
                val sheet = target as ReportBottomSheetFragment
                val vm = sheet.viewModel
                vm.submitReport()
            }
            17 -> {
                val holder = target as HelpArticleViewHolder
                // The help article row's fourthView must be a MotionLayout, or this cast throws.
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
                // If no language has been picked yet, the tap does nothing.
                val selectedLanguage = bottomSheet.selectedLanguage ?: return
                // changing Locale
                val appLocale = LocaleListCompat.forLanguageTags(selectedLanguage.locale.toLanguageTag())
                AppCompatDelegate.setApplicationLocales(appLocale)
            }
            20 -> {
                val fragment = target as LoginBottomSheetFragment
                (fragment.requireActivity() as BaseActivity).setLoading(true)

                val binding = fragment.binding!!
                // Both fields are read as raw text with no trimming, so surrounding spaces are
                // passed to login unchanged.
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
                // Kind 22 expects a no-argument function as target and simply runs it. The cast is
                // unchecked, so a wrong function type only fails when it is invoked.
                val action = target as () -> Unit
                action.invoke()
            }
            23 -> {
                val sheet = target as PromoBottomSheetFragment
                (sheet.requireActivity() as BaseActivity).setLoading(true)

                val binding = sheet.binding!!
                // The promo code is passed to redeemCode exactly as typed, including an empty
                // string.
                val promoCode = binding.input.text.toString()

                sheet.viewModel.redeemCode(promoCode)
                (sheet.requireActivity() as BaseActivity).setLoading(false)
            }
            24 -> {
                val holder = target as VideoViewHolder
                val binding = holder.binding

                val soundToggle = binding.soundToggle as SoundOnOff
                // The toggle's checked state is flipped first and on its own, whatever the
                // player's volume turns out to be.
                soundToggle.isChecked = !soundToggle.isChecked

                // The volume is read from holder.player but written to the player attached to
                // playerView, so the two players are separate references.
                var currentVolume: Float? = null
                val player = holder.player
                if (player != null) {
                    currentVolume = player.volume
                }

                // The new volume is 100 only when the current volume is exactly 0, and 0 in every
                // other case. For example, a volume of 1.0 becomes 0 and a volume of 0 becomes
                // 100. A null holder.player leaves currentVolume null, which gives 0.
                var newVolume = 0.00f
                if (currentVolume == 0.00f) {
                    newVolume = 100.00f
                }
                val videoPlayer = (binding.playerView as PlayerView).player
                if (videoPlayer != null) {
                    videoPlayer.volume = newVolume
                }
            }
            else -> {
                // Every kind without its own branch lands here, so this target must be a
                // ToolCategoryDetailFragment.
                val fragment = target as ToolCategoryDetailFragment
                NavHostFragment.findNavController(fragment).popBackStack()
            }
        }
    }
}
