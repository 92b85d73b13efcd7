package ui.settings

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The legal screen's navigation arguments: the address of the page it shows, under the "url" key
 * that LegalFragmentAction writes.
 */
data class LegalFragmentArgs(val url: String) : NavArgs {
    companion object {
        /**
         * Read by navArgs. A bundle without the url throws IllegalArgumentException, since the
         * argument has no default.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): LegalFragmentArgs {
            bundle.classLoader = LegalFragmentArgs::class.java.classLoader
            val url = requireNotNull(bundle.getString("url")) { "Argument \"url\" is missing and does not have an android:defaultValue" }
            return LegalFragmentArgs(url)
        }
    }
}
