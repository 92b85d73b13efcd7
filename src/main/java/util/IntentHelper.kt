package util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.provider.Settings
import android.util.TypedValue
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.paywall3.PaywallListener
import app.paywall3.PaywallViewModel
import com.google.android.material.color.MaterialColors

/**
 * Small helpers the screens share: colours, sizes, the clipboard and the notification settings.
 */
object IntentHelper {

    /** A colour attribute of the context's theme. */
    fun resolveColor(context: Context, attr: Int): Int = MaterialColors.getColor(context, attr, 0)

    /** A colour resource, read in the fragment's context. */
    fun resolveColor(colorRes: Int, fragment: Fragment): Int = ContextCompat.getColor(fragment.requireContext(), colorRes)

    fun getColor(colorRes: Int, fragment: Fragment): Int = resolveColor(colorRes, fragment)

    /** A colour attribute of the fragment's theme. */
    fun resolveThemeColor(attr: Int, fragment: Fragment): Int = resolveColor(fragment.requireContext(), attr)

    /** Density-independent pixels in pixels. */
    fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics).toInt()

    fun areNotificationsEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Opens the app's page of the system notification settings. */
    fun openNotificationSettings(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** Puts the text on the clipboard. */
    fun copyText(fragment: Fragment, text: String) {
        val clipboard = fragment.requireContext().getSystemService(ClipboardManager::class.java)!!
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }

    /**
     * A paywall template joins its activity: the activity's paywall view model reports purchases,
     * restores and closing to the activity.
     */
    fun register(fragment: Fragment) {
        val activity = fragment.requireActivity()
        ViewModelProvider(activity)[PaywallViewModel::class.java].paywallListener = activity as PaywallListener
    }

    fun setupFragment(fragment: Fragment) = register(fragment)

    fun attach(fragment: Fragment) = register(fragment)
}
