/*
 * Describes one navigation action whose Bundle of arguments carries the video id under the key
 * "videoId", built anew on each read of arguments.
 */
package feed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.callevel.caldaza.R

public data class ActionFeedFragmentToReportBottomSheetFragment2(
  public val videoId: String
) : NavDirections {
  public override val actionId: Int = R.id.actionFeedFragmentToReportBottomSheetFragment2

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("videoId", this.videoId)
      return result
    }}
