/*
 * Navigation directions from the settings screen to the legal screen, carrying one URL string
 * under the key "url". Equality and hash depend only on the URL, so two instances with the same
 * URL compare equal.
 */
package ui.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.callevel.caldaza.R

class LegalFragmentAction(
  val url: String
) : NavDirections {
  override val actionId: Int = R.id.action_settingsFragment_to_legalFragment2

  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("url", this.url)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LegalFragmentAction) return false

    if (url != other.url) return false

    return true
  }

  override fun hashCode(): Int {
    return url.hashCode()
  }

  override fun toString(): String = "ActionSettingsFragmentToLegalFragment2(url=$url)"
}
