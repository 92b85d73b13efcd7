/*
 * Handles taps on the like-block sheet's two choices: position 0 opens the paywall from the
 * sheet's lifecycle scope with the generate-button placement, and any other position closes the
 * sheet by navigating up.
 */
package feed

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.media.launchPaywall
import app.paywall3.BannerLocation
import com.callevel.caldaza.ui.feed.LikeBlockBottomSheet
import kotlinx.coroutines.launch

internal class LikeBlockClickListener(private val sheet: LikeBlockBottomSheet, private val position: Int): View.OnClickListener {
  override fun onClick(v: View) {
    when(position){
      0 -> sheet.lifecycleScope.launch {
        sheet.launchPaywall(placement =  BannerLocation.GenerateButton)
      }
      else -> {
        val navController = sheet.findNavController()
        navController.navigateUp()
      }
    }
  }

}
