/*
 * Stand-in for the Adapty SDK's utility types (io.adapty:android-sdk is not served here): results,
 * callbacks, the time interval of a paywall request and the log level.
 */
package com.adapty.utils

import com.adapty.errors.AdaptyError

sealed class AdaptyResult<out T> {
    class Success<out T>(val value: T) : AdaptyResult<T>()
    class Error(val error: AdaptyError) : AdaptyResult<Nothing>()
}

fun interface ResultCallback<T> {
    fun onResult(result: T)
}

/** Called with null on success. */
fun interface ErrorCallback {
    fun onResult(error: AdaptyError?)
}

class TimeInterval private constructor(val millis: Long) : Comparable<TimeInterval> {
    override fun compareTo(other: TimeInterval) = millis.compareTo(other.millis)

    companion object {
        @JvmStatic
        fun minutes(minutes: Int) = TimeInterval(minutes * 60_000L)
    }
}

/** The stand-in logs nothing, whatever the level. */
enum class AdaptyLogLevel { NONE }
