package app.api.scalars

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.crop.CropPreset
import app.preferences.PreferencesRepository
import app.preferences.UserSession
import caldaza.model.GenerateRequest
import caldaza.model.Duration
import caldaza.model.FeedVideo
import caldaza.model.GenerationMode
import caldaza.model.OutputResolution
import caldaza.model.VideoData
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking

/**
 * One user of the backend stand-in, for tests: a session (a fresh one unless given, loaded), its
 * client, and the calls the tests make as that user. The client reads the backend's address when
 * made, so the test sets DateTimeScalar.BACKEND_URL_PROPERTY first.
 */
class StandInUser(val session: UserSession = newSession()) {
    init {
        runBlocking { session.loadUser() }
    }

    val client: ApiClient = DateTimeScalar.createApolloClient(session)
    val remote = RemoteRepository(client)

    /** Signs in (AnonymousLogin) and keeps the token in the session. */
    fun signIn(): StandInUser = apply {
        runBlocking { session.updateAuthToken(remote.authenticate(session.user.id, null).getOrThrow()) }
    }

    /** A text-to-video generation of 5 credits (of the 20 a user starts with), polled [polls] times (2 finish it). */
    fun generate(prompt: String, polls: Int = 2): String = runBlocking {
        val id = remote.submitVideo(
            GenerateRequest(
                mode = GenerationMode.TEXT_TO_VIDEO,
                prompt = prompt,
                cropPreset = CropPreset(9, 16, 720, 1280, 0, "9:16", "Portrait", "PORTRAIT", "PORTRAIT"),
                outputResolution = OutputResolution(480, 854, 0, "SD", "480p", "SD", "SD"),
                duration = Duration(5, "5s", "Five seconds", 5, "FIVE", "FIVE"),
            ),
        ).getOrThrow().videoId!!
        repeat(polls) { remote.retrieveStatus(id).getOrThrow() }
        id
    }

    /** Sets the name on the backend and keeps it in the session, as the username sheet does. */
    fun setUserName(name: String) = runBlocking {
        UserNameRepository(client).updateUserName(name).getOrThrow()
        session.updateUserName(name)
    }

    /** Publishes the video and returns its feed id. */
    fun publish(videoId: String): String = runBlocking { VideoRepository(client).requestPublish(videoId).getOrThrow().id }

    fun library(): List<VideoData> = runBlocking { remote.loadLibrary().getOrThrow() }

    fun feed(): List<FeedVideo> = runBlocking { VideoRepository(client).fetchVideos(1, 100).getOrThrow().videos }

    fun explore(): List<VideoData> = runBlocking { remote.loadCatalog().getOrThrow() }

    companion object {
        fun newSession() = UserSession(PreferencesRepository(PreferenceDataStoreFactory.create {
            File(Files.createTempDirectory("user").toFile(), "user.preferences_pb")
        }))
    }
}
