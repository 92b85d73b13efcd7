package util.time

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Creates a new [SimpleDateFormat] for `HH:mm:ss.SSS` time stamps on each call.
 */
val timeFormatFactory = { SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT) }
