/*
 * Stand-in for Firebase Remote Config, which is not served here: there is no server, so it answers
 * from the app's in-app defaults, the resource xml/remote_config_defaults in Firebase's defaults
 * format (<defaultsMap><entry><key/><value/></entry></defaultsMap>). The app hands the SDK no
 * defaults itself (no setDefaultsAsync), so the stand-in reads that resource by name from the
 * application context the first time a value is asked for. A key it does not hold gives "", as in
 * the SDK.
 */
package com.google.firebase.remoteconfig

import android.app.ActivityThread
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    val defaults: Map<String, String> by lazy { readDefaults() }

    fun getString(key: String): String = defaults[key] ?: ""

    private fun readDefaults(): Map<String, String> {
        val context = ActivityThread.currentApplication()
        val id = context.resources.getIdentifier("remote_config_defaults", "xml", context.packageName)
        val parser = context.resources.getXml(id)
        val values = mutableMapOf<String, String>()
        var key: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "key" -> key = parser.nextText()
                "value" -> values[key!!] = parser.nextText()
            }
        }
        return values
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
