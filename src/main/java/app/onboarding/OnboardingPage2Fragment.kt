/*
 * Shows one onboarding page: a looping video plus a title and description read from the fragment
 * arguments. The ExoPlayer is built in onCreate, given its media on each start and attached to the
 * player view once the view exists. It is paused on pause and released on destroy. While the view
 * is resumed, PageEventCollector receives page indexes and plays or releases the shared player
 * field. A second collector reacts to PageIndex events for this page by tracking the
 * continue-click event, then emitting a continue click.
 */
package app.onboarding

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.media.BaseBindingFragment
import app.util.getContinueClickEvent
import app.util.getScreenEvent
import analytics.AnalyticsEvent
import analytics.ScreenId
import com.callevel.caldaza.R
import com.callevel.caldaza.databinding.FragmentOnboardingPage2Binding
import kotlinx.coroutines.launch

class OnboardingPage2Fragment :
    BaseBindingFragment<FragmentOnboardingPage2Binding>(OnboardingPage2BindingInflater.INFLATER) {
    private val viewModel: OnboardingViewModel by hiltNavGraphViewModels(R.id.onboarding_graph)
    var player: ExoPlayer? = null
    /**
     * Throws if arguments are missing; a missing key reads as 0 from getInt.
     */
    val position get() = arguments?.getInt("ARGS_POSITION_KEY")!!
    /**
     * On API 33 and up the typed getter extension is used. Below that, the serializable is cast,
     * which throws when it is absent.
     */
    override val event: ScreenId
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getScreenEvent()!!
        } else {
            arguments?.getSerializable("ARGS_SCREEN_EVENT_KEY") as ScreenId
        }

    override fun onLayoutChanged(width: Int, height: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loops the single item and keeps playWhenReady false, so prepare in onStart does not
        // start playback. Playback starts only from PageEventCollector.
        player = ExoPlayer.Builder(requireContext()).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            playWhenReady = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // player may already be null here if PageEventCollector released it after the user moved
        // past this page.
        player?.release()
        player = null
    }

    override fun onStart() {
        super.onStart()
        val videoEntity = MediaItem.fromUri(Uri.parse(arguments?.getString("ARGS_URI_KEY")!!))
        player?.setMediaItem(videoEntity)
        player?.prepare()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            playerView.player = player
            title.text = arguments?.getString("ARGS_TITLE_KEY")!!
            description.text = arguments?.getString("ARGS_DESC_KEY")!!
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.pageIndex.collect(PageEventCollector(this@OnboardingPage2Fragment))
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.events.collect {
                    // Events of other types, or for other positions, are ignored.
                    if (it is OnboardingEvent.PageIndex && position == it.index) {
                        mainViewModel.trackEvent(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            arguments?.getContinueClickEvent()!!
                        } else {
                            arguments?.getSerializable("ARGS_CONTINUE_CLICK_EVENT_KEY") as AnalyticsEvent
                        })
                        viewModel.emitContinueClick()
                    }
                }
            }
        }
    }
}
