/*
 * Checks LoginViewModel sign-in against a BackendStandIn, with the view model built as
 * LoginUseCase over a UserRepository that writes into the same UserSession the assertions read.
 * setUp sets the JVM-wide DateTimeScalar.BACKEND_URL_PROPERTY to the backend's GraphQL URL before
 * it builds the StandInUser and the objects above it. Each test calls login, then nextEvent runs
 * the main looper until the first LoginEvent arrives, and the test checks what the session holds.
 */
package login

import analytics.AnalyticManager
import android.os.Looper
import app.api.scalars.DateTimeScalar
import app.api.scalars.StandInUser
import app.api.scalars.UserNameRepository
import app.preferences.UserSession
import app.repository.UserRepository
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import usecase.LoginUseCase

/** The login sheet at the view-model level: its LoginViewModel against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    /**
     * JUnit makes a new instance of the class for each test, so each test starts its own backend
     * here and stop ends it afterwards.
     */
    private val backend = BackendStandIn().start()
    private lateinit var session: UserSession
    private lateinit var viewModel: LoginViewModel
    private lateinit var repository: UserRepository

    @Before
    fun setUp() = runBlocking {
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        val user = StandInUser()
        session = user.session
        repository = UserRepository(user.remote, UserNameRepository(user.client), session)
        viewModel = LoginViewModel(LoginUseCase(repository), AnalyticManager())
    }

    @After
    fun stop() = backend.stop()

    /** The next sign-in outcome; the view model works on the main looper, which is run until it comes. */
    private fun nextEvent(): LoginEvent {
        var event: LoginEvent? = null
        // Dispatchers.Main is the main looper, which under Robolectric runs queued work only when
        // idled, so this collector and the view model both advance inside the loop below; first()
        // ends the coroutine after one event.
        val job = CoroutineScope(Dispatchers.Main).launch { event = viewModel.events.first() }
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 10 ms for up to 10 s; the sleep gives work on other threads time to post
        // back to the main looper before the next idle.
        while (event == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        job.cancel()
        return event ?: throw AssertionError("no sign-in outcome within 10 s")
    }

    @Test
    fun knownAccountSignsInStoresTheTokenAndReadsTheMembership() {
        viewModel.login("demo@example.com", "demo-pass")

        assertEquals(LoginSucceeded, nextEvent())
        assertNotNull(session.user.authToken)
        assertEquals(20, session.user.membership.credits)
        assertFalse(session.user.membership.isActive)
        assertEquals(session.user, session.getUserStore().value)
    }

    /** The session keeps the email, so the start-up's membership update leaves the store's unpaid profile out. */
    @Test
    fun premiumAccountComesBackActiveAndStaysSoAfterTheStartUpsMembershipUpdate() {
        viewModel.login("PRO@example.com", "pro-pass")

        assertEquals(LoginSucceeded, nextEvent())
        assertTrue(session.user.membership.isActive)
        assertTrue(session.user.membership.canManageSubscription)
        // The email is kept as typed, upper case included.
        assertEquals("PRO@example.com", session.user.email)
        assertNull(session.user.fcmToken)

        // Runs the start-up membership update over the same repository and so the same session,
        // which the next line reads again.
        runBlocking { UpdateUserMembershipUseCase(repository, UpdateCreditBalanceUseCase(repository)).updateMembership(false) }
        assertTrue(session.user.membership.isActive)
    }

    @Test
    fun wrongPasswordOrUnknownEmailFailsWithTheBackendsMessageAndStoresNothing() {
        viewModel.login("demo@example.com", "demo-pas")
        val wrongPassword = nextEvent()
        viewModel.login("nobody@example.com", "demo-pass")
        val unknownEmail = nextEvent()

        // A password one letter short and an unknown email give the same message, and the session
        // keeps no token or credits from either attempt.
        assertEquals("Wrong email or password", (wrongPassword as LoginFailed).error.message)
        assertEquals("Wrong email or password", (unknownEmail as LoginFailed).error.message)
        assertNull(session.user.authToken)
        assertEquals(0, session.user.membership.credits)
    }
}
