/*
 * Describes one navigation action whose Bundle of arguments carries the feed id under the key
 * "feedId", built anew on each read of arguments.
 */
package feed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.callevel.caldaza.R

public data class ActionFeedFragmentToFeedOptionsBottomSheet(
  public val feedId: String
) : NavDirections {
  public override val actionId: Int = R.id.actionFeedFragmentToFeedOptionsBottomSheet

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("feedId", this.feedId)
      return result
    }}
