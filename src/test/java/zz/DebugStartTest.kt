package zz

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.api.scalars.DateTimeScalar
import backend.BackendStandIn
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DebugStartTest {
    @Test
    fun start() {
        val backend = BackendStandIn().start()
        System.setProperty(DateTimeScalar.BACKEND_URL_PROPERTY, backend.graphqlUrl)
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = c.get()
        repeat(300) { i ->
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(10)
            if (i % 50 == 0) {
                val host = a.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                println("DBG $i dest=${host.navController.currentDestination} frags=${host.childFragmentManager.fragments}")
            }
        }
        backend.stop()
    }
}
