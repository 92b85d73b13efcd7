/*
 * Builds the survey content once, when the view model is created, so it stays the same while the
 * view model lives. Each page wraps one Question whose text and answers are string resource ids,
 * and a page's place in the list is its position in the pager.
 */
package app.survey

import androidx.lifecycle.ViewModel
import com.callevel.caldaza.R

/**
 * The cancel survey's questions, one page each. The answers stay on the device; nothing is sent.
 */
class CancelSurveyViewModel : ViewModel() {
    /**
     * Two pages, and maxSelection equals the answer count on each: four reasons with 4, then three
     * offers with 3.
     */
    val pages: List<QuestionListing> = listOf(
        QuestionListing(
            Question(
                questionStringResId = R.string.survey_question_reason,
                answers = listOf(
                    Answer(descriptionStringResId = R.string.survey_answer_price),
                    Answer(descriptionStringResId = R.string.survey_answer_usage),
                    Answer(descriptionStringResId = R.string.survey_answer_quality),
                    Answer(descriptionStringResId = R.string.survey_answer_other_app),
                ),
                maxSelection = 4,
            )
        ),
        QuestionListing(
            Question(
                questionStringResId = R.string.survey_question_stay,
                answers = listOf(
                    Answer(descriptionStringResId = R.string.survey_answer_lower_price),
                    Answer(descriptionStringResId = R.string.survey_answer_more_credits),
                    Answer(descriptionStringResId = R.string.survey_answer_more_effects),
                ),
                maxSelection = 3,
            )
        ),
    )
}
