/*
 * Asks the splash fragment's view model to emit its state, suspending until it returns.
 */
package splash

import app.media.viewModel
import com.callevel.caldaza.ui.splash.SplashFragment

suspend fun SplashFragment.SplashDataLoader() {
    viewModel.emitState()
}
