/*
 * Gives ViewPager2 one fragment per survey page, passing only the page id through the fragment's
 * arguments.
 */
package app.survey

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** One CancelSurveyPageFragment per question page, found by the page's id. */
class SurveyPagerAdapter(
    fragment: Fragment,
    val pages: List<QuestionListing>,
) : FragmentStateAdapter(fragment) {
    /**
     * The count is fixed by the list given at construction.
     */
    override fun getItemCount() = pages.size

    override fun createFragment(position: Int): Fragment = CancelSurveyPageFragment().apply {
        // The fragment must find its page by this id. The position runs from 0 to pages.size minus
        // 1.
        arguments = bundleOf(CancelSurveyPageFragment.KEY_SURVEY_PAGE_IDENTIFIER to pages[position].id)
    }
}
