package caldaza.model

import androidx.annotation.StringRes
import com.callevel.caldaza.R

/**
 * Where a generated video stands. NONE, SUBMITTED, DREAMING, RUNNING and ENDED are still in
 * progress; SUCCEEDED has a video; FAILED and EXPIRED have none. labelRes names it for the user.
 */
enum class VideoStatus(@StringRes val labelRes: Int) {
    NONE(R.string.status_none),
    SUBMITTED(R.string.status_submitted),
    DREAMING(R.string.status_dreaming),
    RUNNING(R.string.status_running),
    ENDED(R.string.status_ended),
    SUCCEEDED(R.string.status_succeeded),
    FAILED(R.string.status_failed),
    EXPIRED(R.string.status_expired)
}
