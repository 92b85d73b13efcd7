package app.paywall3

import androidx.activity.result.ActivityResultCallback

/** Receives the result of an activity started for a result, such as a paywall. */
fun interface ActivityResultListener<T> : ActivityResultCallback<T>

/** The receiver of a paywall's result. */
typealias PaywallResultHandler = ActivityResultListener<ActivityResult>
