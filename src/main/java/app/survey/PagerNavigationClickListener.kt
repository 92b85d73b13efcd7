/*
 * Click handler for the cancel survey's pager buttons. Going forward moves the pager one page on,
 * and on the last page opens the paywall with the cancel-offer banner location. Going back moves
 * one page back, and on the first page navigates up out of the survey.
 */
package app.survey

import android.view.View
import androidx.navigation.fragment.findNavController
import app.paywall3.BannerLocation
import com.callevel.caldaza.ui.settings.managesub.survey.CancelSurveyFragment

class PagerNavigationClickListener(
    private val fragment: CancelSurveyFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(it: View) {
        // Kind 0 moves forward through the survey, any other kind moves back.
        when (kind) {
            0 -> {
                val pagerPosition = fragment.binding.pager.currentItem
                // With 3 pages the last index is 2, so a forward click on page 2 opens the paywall
                // instead of paging.
                val lastPagerPosition = fragment.pagerAdapter.pages.size - 1

                when {
                    pagerPosition == lastPagerPosition -> {
                        fragment.launchPaywall(BannerLocation.CancelOffer)
                    }
                    else -> {
                        fragment.binding.pager.currentItem = fragment.binding.pager.currentItem + 1
                    }
                }
            }

            else -> {
                when {
                    // On the first page there is no page to return to, so the click leaves the
                    // screen.
                    fragment.binding.pager.currentItem == 0 -> {
                        fragment.findNavController().navigateUp()
                    }
                    else -> {
                        fragment.binding.pager.currentItem = fragment.binding.pager.currentItem - 1
                    }
                }
            }
        }
    }
}
