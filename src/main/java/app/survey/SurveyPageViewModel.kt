/*
 * Keeps one survey page and its answers across view recreation. page must be set before it is
 * read, and pageFlow exposes the answers read-only.
 */
package app.survey

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SurveyPageViewModel : ViewModel() {
    lateinit var page: QuestionListing
    val pageState = MutableStateFlow(emptyList<Answer>())
    val pageFlow = pageState.asStateFlow()
}
