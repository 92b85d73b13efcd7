/*
 * Tests OnboardingViewModel, ReviewViewModel and OnboardingPaywallViewModel with an
 * OnboardingRepository built on a new temporary preferences store and Firebase Remote Config, and
 * with Adapty activated in setUp. until waits for results that Adapty or a view model scope
 * deliver on the main looper by idling that looper. The review and completion tests call suspend
 * functions directly inside runBlocking.
 */
package app.onboarding

import analytics.AnalyticManager
import analytics.GoogleAnalytics
import analytics.ScreenId
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.viewModelScope
import app.media.LoadState
import app.onboarding.review.ReviewViewModel
import app.onboarding.review.fetchReviews
import app.onboarding.OnboardingPaywallViewModel
import app.paywall3.PaywallTemplate
import app.preferences.PreferencesRepository
import app.preferences.UserSession
import app.repository.OnboardingRepository
import com.adapty.Adapty
import com.adapty.models.AdaptyConfig
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The onboarding view models' rules, on the Adapty and Remote Config stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingViewModelsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var store: PreferencesRepository
    private lateinit var repository: OnboardingRepository

    @Before
    fun setUp() = runBlocking {
        val dir = Files.createTempDirectory("prefs").toFile()
        // A new folder for each test, so the onboarding flag starts unset.
        store = PreferencesRepository(PreferenceDataStoreFactory.create { File(dir, "user.preferences_pb") })
        val session = UserSession(store)
        session.loadUser()
        repository = OnboardingRepository(session, FirebaseRemoteConfig.getInstance())
        Adapty.activate(app, AdaptyConfig.Builder("test").build())
    }

    /** Idles the main looper, where Adapty answers, until [done] holds. */
    private fun until(done: () -> Boolean) {
        // Tries up to 500 rounds with a 5 ms sleep in each, about 2.5 s plus idling time, before
        // failing.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun theSubscriptionListingTemplateEndsTheTourWithThePaywallPage() {
        val viewModel = OnboardingViewModel(repository)
        // loadPages runs in the view model's scope on the main looper, so until idles the looper
        // to let it finish.
        viewModel.viewModelScope.launch { viewModel.loadPages() }
        until { viewModel.state.value.state == LoadState.Success }

        // The stand-in's onboarding template is the subscription listing and no version is in review.
        assertEquals(PaywallTemplate.ONBOARDING_SUBSCRIPTION_LISTING, viewModel.selectedTemplate)
        val pages = viewModel.state.value.pages
        // Three pages: the text-to-video promotion, the effects feature, and the subscription page
        // last.
        assertEquals(3, pages.size)
        assertTrue(pages[0] is Text2VideoPromote)
        val effects = pages[1] as OnboardingPage
        assertEquals("file:///android_asset/effects.webm", effects.videoUrl)
        assertEquals(ScreenId.OnboardingEffectsFeature, effects.screenId)
        assertEquals("file:///android_asset/share_love.webm", (pages[2] as SubscriptionPage).videoUri)
    }

    @Test
    fun reviewListsRepeatEachHalfOfTheReviewsFourTimes() = runBlocking {
        val viewModel = ReviewViewModel(repository, AnalyticManager())
        viewModel.fetchReviews()

        val state = viewModel.uiStateFlow.value
        val reviews = repository.categories
        assertEquals(LoadState.Success, state.state)
        // The top list takes the first five reviews and the bottom list takes the rest, each
        // repeated four times in order, so five reviews make a top list of 20.
        assertEquals(List(4) { reviews.take(5) }.flatten(), state.topReviews)
        assertEquals(List(4) { reviews.drop(5) }.flatten(), state.bottomReviews)
    }

    @Test
    fun completingOnboardingStoresTheFlagThenLogsTheEvent() = runBlocking {
        GoogleAnalytics.initialize(app)
        ReviewViewModel(repository, AnalyticManager()).completeOnboarding()

        // The flag is written to the store and also set in the repository's local data source.
        assertEquals(true, store.readValueOrNull(PreferencesRepository.onboardingKey))
        assertTrue(repository.localDataSource.hasDoneOnboarding)
        // Checked as the newest event the analytics instance holds.
        assertEquals("onboarding_completed", FirebaseAnalytics.getInstance(app).events.last().name)
    }

    @Test
    fun onboardingPaywallShowsItsSingleProductsPrice() {
        val viewModel = OnboardingPaywallViewModel()
        viewModel.load()
        // Waits only until the state leaves Initial, so an Error state also ends the wait and then
        // fails the assertion below.
        until { viewModel.stateFlowAdapter.value.state != LoadState.Initial }

        val data = viewModel.stateFlowAdapter.value.paywallData
        assertEquals(LoadState.Success, viewModel.stateFlowAdapter.value.state)
        // Both the price and the product come from the placement's single product.
        assertEquals("$6.99", data.price.localizedString)
        assertEquals("caldaza.pro.weekly", data.product!!.vendorProductId)
    }
}
