package ui.result.support

import android.os.Bundle
import androidx.navigation.NavDirections
import com.callevel.caldaza.R

/** From the result screen to the report sheet for the shown video. */
internal data class ReportVideoDirections(val videoId: String) : NavDirections {
    override val actionId: Int = R.id.action_result_to_report

    override val arguments: Bundle
        get() = Bundle().apply { putString("videoId", videoId) }
}
