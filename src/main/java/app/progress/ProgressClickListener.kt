/*
 * Handles two buttons of the progress screen, chosen by kind: 0 navigates up, and any other value
 * asks for notification access.
 */
package app.progress

import android.Manifest
import android.os.Build
import android.view.View
import com.callevel.caldaza.ui.progress.ProgressFragment
import util.IntentHelper
import androidx.navigation.fragment.NavHostFragment

class ProgressClickListener(
    private val fragment: ProgressFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> NavHostFragment.findNavController(fragment).navigateUp()
            else ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From Android 13, posting notifications needs a runtime permission, so it is
                    // requested through the fragment's launcher. Older versions open the
                    // notification settings instead.
                    fragment.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    IntentHelper.openNotificationSettings(fragment.requireContext())
                }
        }
    }
}
