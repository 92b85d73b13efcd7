/*
 * Drops app events whose names the fetched app settings mark as deprecated, and records per-event
 * deprecated parameter lists from the same settings. loadDeprecatedEvents parses the settings JSON
 * into the name set and parameter list, and only after a full parse does it turn filtering on.
 * Until then, filterDeprecatedEvents leaves the event list alone. Both methods check
 * CrashShieldHandler first and do nothing if this object is marked as crashing, and each hands
 * caught throwables to the handler.
 */
package app.analytics

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.Utility
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONObject

internal object DeprecatedEventFilter {
    /**
     * Set only at the end of a parse that got through every key; it is never reset here.
     */
    private var isFilteringEnabled = false
    private val deprecatedEventParams = arrayListOf<DeprecatedParam>()
    private val deprecatedEventNames = hashSetOf<String>()

    @JvmStatic
    fun filterDeprecatedEvents(events: ArrayList<AppEvent>) {
        if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter::class.java)) return
        try {
            if (!isFilteringEnabled) return

            // Removing through the iterator changes the list in place while walking it. Calling
            // events.remove inside a for-each loop would throw ConcurrentModificationException
            // instead.
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                // Names must match exactly: with the set {"A"}, the events [A, B, A] become [B].
                if (deprecatedEventNames.contains(event.name)) {
                    iterator.remove()
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, DeprecatedEventFilter::class.java)
        }
    }

    // Splits the fetched config into fully deprecated event names and per-event deprecated parameters.
    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
            val appId = FacebookSdk.getApplicationId()

            // If no settings come back for this app id, the method returns and all state stays as
            // it was.
            val appSettings = FetchedAppSettingsManager.queryAppSettings(appId, false) ?: return
            val deprecatedEvents =
                appSettings.restrictiveDataSetting
            // A null or empty config also leaves the stored names, parameters and the enabled flag
            // unchanged.
            if (deprecatedEvents == null || deprecatedEvents.isEmpty()) return
            val json = JSONObject(deprecatedEvents)
            deprecatedEventParams.clear()
            val keys = json.keys()
            while (keys.hasNext()) {
                val key: String = keys.next()
                val eventJSON = json.getJSONObject(key) ?: continue
                // An event flagged as deprecated goes into the name set as a whole. Any other
                // event gets a DeprecatedParam entry, even when it lists no parameters, in which
                // case its list stays empty.
                if (eventJSON.optBoolean("is_deprecated_event")) {
                    deprecatedEventNames.add(key)
                } else {
                    val paramJSON = eventJSON.optJSONArray("deprecated_param")
                    var deprecatedParamsList = arrayListOf<String>()
                    val deprecatedParam = DeprecatedParam(key, deprecatedParamsList)

                    paramJSON?.let {
                        // The converted array is copied into a new ArrayList that replaces the
                        // empty list the entry was built with.
                        deprecatedParamsList = ArrayList(Utility.convertJSONArrayToList(it))
                        deprecatedParam.deprecateParams = deprecatedParamsList
                    }
                    deprecatedEventParams.add(deprecatedParam)
                }
            }
            // Reached only after the loop finishes without throwing.
            isFilteringEnabled = true
        } catch(e: Exception) {
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
        }
    }

}
