/*
 * Navigation action from the onboarding screen to the legal screen that carries one address as its
 * argument; two instances count as equal when their url strings match.
 */
package app.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.callevel.caldaza.R

internal class ActionOnboardingFragmentToLegalFragment3(val url: String) : NavDirections {
   override val actionId: Int = R.id.action_onboardingFragment_to_legalFragment

   override val arguments: Bundle
      get() {
         val result = Bundle()
         // Built fresh on each read, so callers never share one Bundle.
         result.putString("url", this.url)
         return result
      }

   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionOnboardingFragmentToLegalFragment3) return false
      if (this.url != other.url) return false
      return true
   }

   override fun hashCode(): Int {
      return url.hashCode()
   }

   override fun toString(): String = "ActionOnboardingFragmentToLegalFragment3(url=$url)"
}
