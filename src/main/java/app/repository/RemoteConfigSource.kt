/*
 * Holds a Firebase Remote Config instance together with a Json parser.
 */
package app.repository

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.serialization.json.Json

class RemoteConfigSource(
    val firebaseRemoteConfig: FirebaseRemoteConfig,
    val json: Json,
)
