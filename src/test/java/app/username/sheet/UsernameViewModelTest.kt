/*
 * Tests UsernameViewModel under Robolectric with users signed in to the BackendStandIn backend.
 * user() wires each user's own session, remote and client into RegisterUserUseCase and the view
 * model. save() starts collecting the view model's state before calling updateUserName, then
 * drives the main looper until the first result arrives or ten seconds pass. A free name ends in
 * Success and is kept in the session. The same name in other letter case from a second user ends
 * in USERNAME_ALREADY_EXIST and leaves that user without a name.
 */
package app.username.sheet

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.api.scalars.DateTimeScalar
import app.api.scalars.StandInUser
import app.api.scalars.UserNameRepository
import app.preferences.UserSession
import app.repository.UserRepository
import app.startup.RegisterUserUseCase
import backend.BackendStandIn
import caldaza.model.Failure
import caldaza.model.Success
import caldaza.model.RegisterError
import caldaza.model.RegisterResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The username sheet at the view model: a free name is saved on the backend stand-in and kept, a taken one is
 * refused as taken.
 */
@RunWith(RobolectricTestRunner::class)
class UsernameViewModelTest {
    private val backend = BackendStandIn().start()

    @Before
    fun pointAtTheBackend() {
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
    }

    @After
    fun stop() = backend.stop()

    /** A signed-in user of its own. */
    private fun user(): Pair<UserSession, UsernameViewModel> {
        val user = StandInUser().signIn()
        return user.session to UsernameViewModel(
            RegisterUserUseCase(UserRepository(user.remote, UserNameRepository(user.client), user.session)),
        )
    }

    private fun save(viewModel: UsernameViewModel, name: String): RegisterResult {
        var result: RegisterResult? = null
        // Launched before the name is sent, so a coroutine is already waiting on state when the
        // result comes. It resumes on the main looper, which the loop below runs.
        viewModel.viewModelScope.launch { result = viewModel.state.first() }
        viewModel.updateUserName(name)
        val end = System.currentTimeMillis() + 10_000
        // Drives the main looper until the collector has a result or the ten-second deadline
        // passes.
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // On a timeout, checkNotNull throws an IllegalStateException naming the name that got no
        // result.
        return checkNotNull(result) { "No result for $name" }
    }

    @Test
    fun aFreeNameIsSavedAndKept() {
        val (session, viewModel) = user()

        assertEquals(Success, save(viewModel, "lighthouse.maker"))

        assertEquals("lighthouse.maker", session.user.userName)
    }

    @Test
    fun aNameSomeoneElseHasIsRefusedAsTaken() {
        val (_, first) = user()
        assertEquals(Success, save(first, "lighthouse.maker"))
        val (session, second) = user()

        // The same name in different letter case counts as taken.
        val result = save(second, "Lighthouse.Maker")

        assertTrue(result is Failure)
        assertEquals(RegisterError.USERNAME_ALREADY_EXIST, (result as Failure).error)
        // The refused user is left with no name in the session.
        assertNull(session.user.userName)
    }
}
