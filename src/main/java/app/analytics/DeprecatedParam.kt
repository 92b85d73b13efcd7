package app.analytics

/**
 * One event's deprecated parameter names, as DeprecatedEventFilter reads them from the fetched
 * app settings.
 */
class DeprecatedParam(val eventName: String, var deprecateParams: List<String>)
