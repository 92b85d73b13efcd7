/*
 * Collects the view model's events with a UiStateCollector only while the fragment is resumed.
 */
package splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.media.viewModel
import com.callevel.caldaza.ui.splash.SplashFragment
import feed.UiStateCollector

suspend fun SplashFragment.SplashLifecycleLauncher() {
    // Collection is cancelled when the lifecycle drops below RESUMED and restarts on each new
    // resume.
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        viewModel.events.collect(UiStateCollector(20, this@SplashLifecycleLauncher))
    }
}
