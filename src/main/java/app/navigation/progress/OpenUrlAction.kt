package app.navigation.progress

import android.os.Bundle
import androidx.navigation.NavDirections
import com.callevel.caldaza.R

/** Opens a web page in the legal screen. */
data class OpenUrlAction(val url: String) : NavDirections {
    override val actionId: Int = R.id.action_open_url

    override val arguments: Bundle
        get() = Bundle().apply { putString("url", url) }
}
