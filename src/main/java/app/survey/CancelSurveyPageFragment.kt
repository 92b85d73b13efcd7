/*
 * Shows one question of the cancellation survey and lets the user toggle its answers. The fragment
 * argument names the page, which is looked up among the pages of the survey view model shared
 * through the navigation graph. The page's own view model holds the current answers in a
 * StateFlow. The list adapter follows that flow while the view is started. Tapping an answer
 * publishes a new list in which only that answer's selection is flipped.
 */
package app.survey

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.FragmentCancelSurveyPageBinding
import app.media.BaseBindingFragment
import app.paywall.subscriptions.PaywallItemAdapter
import com.callevel.caldaza.R
import kotlinx.coroutines.launch

class CancelSurveyPageFragment : BaseBindingFragment<FragmentCancelSurveyPageBinding>(CancelSurveyPageBindingFactory) {
    /**
     * Read on first use; throws if the argument is missing.
     */
    private val pageIdentifier by lazy { requireArguments().getString(KEY_SURVEY_PAGE_IDENTIFIER)!! }

    // Shared by all survey pages through the survey's navigation graph.
    private val surveyViewModel by hiltNavGraphViewModels<CancelSurveyViewModel>(R.id.cancel_survey_graph)

    private val pageViewModel by viewModels<SurveyPageViewModel>()

    /**
     * The answer is matched by id. With [A, B] and A unselected, tapping A publishes [A selected,
     * B]; the new list makes the StateFlow emit.
     */
    private val answerSelectListener: (Answer) -> Unit = { answer ->
        pageViewModel.pageState.value = pageViewModel.pageState.value.map {
            if (it.id == answer.id) it.copy(isSelected = !it.isSelected) else it
        }
    }
    private lateinit var adapter: PaywallItemAdapter

    override val event = null

    companion object {
        /** The argument naming the page's QuestionListing. */
        const val KEY_SURVEY_PAGE_IDENTIFIER = "KEY_SURVEY_PAGE_IDENTIFIER"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if no shared page has this id.
        pageViewModel.page = surveyViewModel.pages.find { it.id == pageIdentifier }!!
        // The page's initial answers, only while the page's view model holds none yet: a recreated
        // view keeps the answers chosen so far.
        if (pageViewModel.pageState.value.isEmpty())
            pageViewModel.pageState.value = pageViewModel.page.question.answers
        // The block runs only while the view is at least STARTED, which comes after onViewCreated,
        // so adapter is assigned below before any list is submitted.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                pageViewModel.pageFlow.collect { adapter.submitList(it) }
            }
        }
        binding.textView.setText(pageViewModel.page.question.questionStringResId)
        // Item changes are declared not to resize the RecyclerView.
        binding.recyclerView.setHasFixedSize(true)
        adapter = PaywallItemAdapter(answerSelectListener = answerSelectListener)
        binding.recyclerView.adapter = adapter
    }
}
