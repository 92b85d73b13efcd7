/*
 * Shows the first onboarding screen: a looping welcome clip, a Continue button and a legal notice
 * whose privacy and terms phrases open the legal screen. The ExoPlayer follows the fragment rather
 * than the view. It is built in onCreate, given its clip in onStart, stopped in onStop and
 * released in onDestroy, while each new view attaches it in onViewCreated and drops it in
 * onDestroyView. The graph-scoped OnboardingViewModel decides in onResume whether to skip ahead
 * through WELCOME_TO_PAYWALL.
 */
package com.callevel.caldaza.ui.onboarding.welcome

import analytics.ScreenId
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.media.BaseBindingFragment
import com.callevel.caldaza.R
import databinding.WelcomeBinding
import app.onboarding.OnboardingViewModel
import androidx.activity.result.contract.ActivityResultContracts
import app.onboarding.ActionOnboardingFragmentToLegalFragment3
import ui.clicks.ClickHandler
import util.IntentHelper

class WelcomeFragment : BaseBindingFragment<WelcomeBinding>(WelcomeBinding::inflate),
    Player.Listener {

    /**
     * The two URL constants are handed to the legal screen by the privacy and terms spans.
     */
    private companion object {
        const val WELCOME_TO_PAYWALL = 2131361911
        const val TERMS_URL = "https://vendor.example/app/agreement/terms"
        const val PRIVACY_URL = "https://vendor.example/app/agreement/policy"
    }

    override val event: ScreenId = ScreenId.Welcome

    private lateinit var player: ExoPlayer

    private val viewModel: OnboardingViewModel by hiltNavGraphViewModels(R.id.onboarding_graph)
    /**
     * Gives public, read-only access to the private graph-scoped model, the same instance the
     * other onboarding screens use.
     */
    val onboardingViewModel get() = viewModel

    /**
     * Both views add the bottom inset to their current margin, so a view with a 20 px margin and a
     * 34 px inset ends at 54 px.
     */
    override fun onLayoutChanged(
        topInset: Int,
        bottomInset: Int
    ) {
        binding.continueButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.bottomMargin += bottomInset
        }
        binding.legalAgreementText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.bottomMargin += bottomInset
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built once per fragment instance. REPEAT_MODE_ONE loops the clip, and playWhenReady
        // starts it as soon as it is prepared, so no explicit play call is made.
        player = ExoPlayer.Builder(requireContext())
            .build()
            .apply {
                repeatMode = Player.REPEAT_MODE_ONE
                playWhenReady = true
            }
    }

    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Playback halts while the screen is hidden; onStart sets and prepares the item again.
        player.stop()
    }

    override fun onDestroyView() {
        // The player outlives the view, so the old view lets go of it.
        binding.playerView.player = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // This is checked on every resume, so coming back here after Continue moves straight on.
        if (viewModel.welcomeContinued) {
            findNavController().navigate(ActionOnlyNavDirections(WELCOME_TO_PAYWALL))
        }
    }

    /**
     * Registered at construction, because the activity result API requires registration before the
     * fragment is created. A granted permission moves on when this screen resumes; a denied one
     * sends the user to the app's notification settings.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { permissionResult ->
        if (permissionResult != true) {
            IntentHelper.openNotificationSettings(requireContext())
        }
    }

    override fun onStart() {
        super.onStart()
        // The clip is read from the app's bundled assets. With playWhenReady already true, prepare
        // alone restarts playback.
        val mediaItem = MediaItem.fromUri(Uri.parse("file:///android_asset/welcome.webm"))
        player.setMediaItem(mediaItem)
        player.prepare()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreate always runs before onViewCreated, so the lateinit player is set by now.
        binding.playerView.player = player

        binding.continueButton.setOnClickListener(ClickHandler(14, this))

        // Links are added only when both phrases occur in the legal text. If either is missing,
        // indexOf returns -1 and legalAgreementText keeps the text it already had. indexOf finds
        // the first match: with "See Privacy and Terms", the privacy span covers 4 to 11 and the
        // terms span covers 16 to 21.
        run {
            val legalText = getString(R.string.onboarding_legal)
            val privacyText = getString(R.string.legal_privacy)
            val termsText = getString(R.string.legal_terms)
            val privacyStartIndex = legalText.indexOf(privacyText)
            if (privacyStartIndex != -1) {
                val termsStartIndex = legalText.indexOf(termsText)
                if (termsStartIndex != -1) {
                    val spannableStringBuilder = SpannableStringBuilder(legalText)
                    // Each span opens the legal screen with its own URL.
                    val privacySpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            findNavController().navigate(ActionOnboardingFragmentToLegalFragment3(PRIVACY_URL))
                        }
                    }
                    val termsSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            findNavController().navigate(ActionOnboardingFragmentToLegalFragment3(TERMS_URL))
                        }
                    }
                    // End indexes are exclusive, so each span covers exactly the matched phrase.
                    spannableStringBuilder.setSpan(
                        privacySpan,
                        privacyStartIndex,
                        privacyStartIndex + privacyText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.setSpan(
                        termsSpan,
                        termsStartIndex,
                        termsStartIndex + termsText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.legalAgreementText.text = spannableStringBuilder
                    // Without LinkMovementMethod the TextView would not pass taps to the
                    // ClickableSpans.
                    binding.legalAgreementText.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }
    }
}
