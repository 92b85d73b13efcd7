/*
 * Maps one integer code per settings control to a single effect on click. The effects are
 * navigating through the fragment's NavController, opening external pages with VIEW intents,
 * copying shown contact text, handling notifications, starting a sync, showing a placement, or
 * sharing the app. Each instance is tied to one fragment and one code, so every control needs its
 * own listener built with the matching number. Cases that read fragment.binding need the
 * fragment's view to exist when the click arrives. Any code outside 0 to 17 falls through to
 * sharing.
 */
package ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.settings.SettingsFragment
import kotlinx.coroutines.launch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ActionOnlyNavDirections
import notifications.NotificationHelper
import app.paywall3.BannerLocation
import util.IntentHelper

// Handles the clicks of the settings screen; [action] selects which one.
class SettingsClickListener(val fragment: SettingsFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // Codes 0, 2, 14, 15 and 16 navigate to a destination id with no arguments, while 3
            // pops back instead.
            0 -> NavHostFragment.findNavController(fragment).navigate(ActionOnlyNavDirections(R.id.blog))
            // Hides the banner and frees its space. binding is set once the view is created.
            1 -> fragment.binding.card.visibility = View.GONE
            2 -> NavHostFragment.findNavController(fragment).navigate(ActionOnlyNavDirections(R.id.changeLog))
            3 -> NavHostFragment.findNavController(fragment).navigateUp()
            // Opens the legal screen with the policy address as its argument, and code 5 does the
            // same for the terms.
            4 -> NavHostFragment.findNavController(fragment).navigate(LegalFragmentAction("https://company.example/app/agreement/policy"))
            5 -> NavHostFragment.findNavController(fragment).navigate(LegalFragmentAction("https://company.example/app/agreement/terms"))
            6 -> fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://help.example/hc/en-us")))
            7 -> fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://company.example/")))
            8 -> {
                // The cast requires the fourth toolbar slot to be a SwitchMaterial.
                val allow = fragment.binding.toolbarSection.fourthView as SwitchMaterial
                if (allow.isChecked) {
                    // POST_NOTIFICATIONS is a runtime permission only from Android 13, so older
                    // versions are sent to the system settings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        fragment.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                    } else {
                        IntentHelper.openNotificationSettings(fragment.requireContext())
                    }
                } else {
                    // Turning off first cancels all of this app's shown notifications and then
                    // opens the settings.
                    NotificationHelper(fragment.requireContext()).notificationManager.cancelAll()
                    IntentHelper.openNotificationSettings(fragment.requireContext())
                }
            }
            9 -> {
                // Progress is shown first, and then the sync runs in the view model's scope, so it
                // lives as long as the view model rather than the fragment's view.
                fragment.setProgressVisible(true)
                val viewModel = fragment.syncViewModel.value
                viewModel.viewModelScope.launch(block = SyncUserAndEmitAction(viewModel))
            }
            10 -> fragment.showPlacement(BannerLocation.SettingsBanner)
            11 -> {
                // Copies whatever text the second toolbar slot shows at click time; code 12 does
                // the same for the fifth slot.
                val email = fragment.binding.toolbarSection.secondView as MaterialTextView
                IntentHelper.copyText(fragment, email.text.toString())
            }
            12 -> {
                val phone = fragment.binding.toolbarSection.fifthView as MaterialTextView
                IntentHelper.copyText(fragment, phone.text.toString())
            }
            13 -> {
                val context = fragment.requireContext()
                // Theme override 0 keeps the context's default dialog theme.
                val delete = MaterialAlertDialogBuilder(context, 0)
                    .setTitle(fragment.getString(R.string.confirmation))
                delete.setMessage(fragment.getString(R.string.are_you_sure_you_want_to_delete_your_account))
                val buttonText = fragment.getString(R.string.delete_account)
                delete.setPositiveButton(buttonText, null)
                delete.show()
            }
            14 -> NavHostFragment.findNavController(fragment).navigate(ActionOnlyNavDirections(R.id.resources))
            15 -> NavHostFragment.findNavController(fragment).navigate(ActionOnlyNavDirections(R.id.documentsFragment))
            16 -> NavHostFragment.findNavController(fragment).navigate(ActionOnlyNavDirections(R.id.appList))
            17 -> {
                try {
                    val uri = "https://play.google.com/store/apps/details?id=com.example.app"
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(uri))
                    // The store page opens in a new task, and any exception it raises, such as no
                    // app handling the link, is recorded to Crashlytics instead of crashing.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            else -> {
                val share = Intent("android.intent.action.SEND")
                share.setType("text/plain")
                val playStoreLink = "https://play.google.com/store/apps/details?id=com.example.app"
                // The shared text is the app_name2 string formatted with the store link and is
                // offered through a chooser.
                share.putExtra("android.intent.extra.TEXT", fragment.getString(R.string.app_name2, playStoreLink))
                fragment.startActivity(Intent.createChooser(share, "Share App via"))
            }
        }
    }
}
