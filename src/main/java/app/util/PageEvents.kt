package app.util

import analytics.AnalyticsEvent
import analytics.ScreenId
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi

/**
 * The screen an onboarding page tracks, from its arguments (the typed read of API 33 and up).
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun Bundle.getScreenEvent(): ScreenId? = getSerializable("ARGS_SCREEN_EVENT_KEY", ScreenId::class.java)

/**
 * The event an onboarding page tracks when Continue leaves it, from its arguments.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun Bundle.getContinueClickEvent(): AnalyticsEvent? =
    getSerializable("ARGS_CONTINUE_CLICK_EVENT_KEY", AnalyticsEvent::class.java)
