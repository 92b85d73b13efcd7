package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticManagerTest {
    @Test
    fun screenViewAndEventReachFirebase() {
        val app = RuntimeEnvironment.getApplication()
        // Android creates the manifest's providers (Firebase and Facebook start-up) before the app
        // runs; Robolectric creates them when first asked for.
        for (authority in listOf("firebaseinitprovider", "FacebookInitProvider")) {
            app.contentResolver.acquireContentProviderClient("com.callevel.caldaza.$authority")!!.close()
        }
        GoogleAnalytics.initialize(app)
        FacebookAnalytics.initialize(app)
        val manager = AnalyticManager()
        // The stand-in keeps every event of this JVM: compare only the ones logged here.
        val before = FirebaseAnalytics.getInstance(app).events.size

        manager.logEvent(ScreenId.History)
        manager.logEvent(AnalyticsEvent.ShareVideoClick)

        val events = FirebaseAnalytics.getInstance(app).events.drop(before)
        assertEquals(listOf("screen_view", "history_screen", "share_video_click"), events.map { it.name })
        val screenView = events[0].params
        assertEquals("history", screenView.getString(FirebaseAnalytics.Param.SCREEN_NAME))
        assertEquals("History", screenView.getString(FirebaseAnalytics.Param.SCREEN_CLASS))
        assertEquals(0, events[2].params.size())
    }
}
