/*
 * Carries the one navigation argument, a feed video id, into the feed options sheet and rebuilds
 * it from a Bundle.
 */
package feed

import android.os.Bundle
import androidx.navigation.NavArgs

data class FeedOptionsBottomSheetArgs(
  @JvmField
  public val feedId: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): FeedOptionsBottomSheetArgs {
      bundle.setClassLoader(FeedOptionsBottomSheetArgs::class.java.classLoader)
      val __feedId : String?
      if (bundle.containsKey("feedId")) {
        __feedId = bundle.getString("feedId")
        if (__feedId == null) {
          throw IllegalArgumentException("Argument \"feedId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"feedId\" is missing and does not have an android:defaultValue")
      }
      return FeedOptionsBottomSheetArgs(__feedId)
    }
  }
}
