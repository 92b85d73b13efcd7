package com.callevel.caldaza.ui.settings.promo

import analytics.AnalyticManager
import android.os.Looper
import app.api.scalars.DateTimeScalar
import app.api.scalars.StandInUser
import app.api.scalars.UserNameRepository
import app.preferences.UserSession
import app.repository.UserRepository
import app.startup.AuthenticateUserUseCase
import app.startup.UpdateCreditBalanceUseCase
import app.startup.UpdateUserMembershipUseCase
import backend.BackendStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The promo sheet's PromoViewModel at the view-model level, built as ProviderFactory builds it,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PromoViewModelTest {
    private val backend = BackendStandIn().start()
    private lateinit var session: UserSession
    private lateinit var repository: UserRepository
    private lateinit var viewModel: PromoViewModel

    @Before
    fun setUp() = runBlocking {
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        val user = StandInUser()
        session = user.session
        repository = UserRepository(user.remote, UserNameRepository(user.client), session)
        val membership = UpdateUserMembershipUseCase(repository, UpdateCreditBalanceUseCase(repository))
        viewModel = PromoViewModel(RedeemPromoCodeUseCase(repository, AuthenticateUserUseCase(repository, session, membership)), AnalyticManager())
    }

    @After
    fun stop() = backend.stop()

    private fun redeem(code: String): PromoEvent {
        var event: PromoEvent? = null
        // The collector is launched before redeemCode is called. It runs only as the loop below
        // idles the main looper, where the view model's work also resumes.
        val job = CoroutineScope(Dispatchers.Main).launch { event = viewModel.events.first() }
        viewModel.redeemCode(code)
        val deadline = System.currentTimeMillis() + 10_000
        while (event == null && System.currentTimeMillis() < deadline) {
            // The clock moves on too: a credit refresh waits a second for the backend's purchases.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // Cancelled whether or not an event came, so a collector still waiting does not outlive
        // the call.
        job.cancel()
        return event ?: throw AssertionError("no redemption outcome within 10 s")
    }

    @Test
    fun aCodeAddsItsCreditsOnceAndAUsedOrUnknownCodeShowsItsMessage() = runBlocking {
        // Signs in the demo account first; its balance starts at 20.
        repository.login("demo@example.com", "demo-pass").getOrThrow()
        assertEquals(20, session.user.membership.credits)

        assertEquals(PromoApplied, redeem("WELCOME10"))
        // The first redemption of WELCOME10 raises the balance from 20 to 30.
        assertEquals(30, session.user.membership.credits)

        // Lowercase input is reported under its upper-case form as already used.
        val used = redeem("welcome10")
        assertEquals("Promo code WELCOME10 was already used", (used as PromoFailed).error.message)
        val unknown = redeem("NOPE-123")
        assertEquals("No promo code NOPE-123", (unknown as PromoFailed).error.message)
        // Neither failure changes the balance.
        assertEquals(30, session.user.membership.credits)
    }

    @Test
    fun aUserWithoutASessionIsAuthenticatedFirst() {
        // There is no login here; redeeming must first authenticate, leaving a stored token and a
        // balance of 45.
        assertEquals(PromoApplied, redeem("FRIENDS25"))

        assertNotNull(session.user.authToken)
        assertEquals(45, session.user.membership.credits)
    }
}
