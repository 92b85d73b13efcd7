package app.paywall3

/** The paywall's template_id names no template PaywallActivity can show. */
open class TemplateIdParseException(message: String) : IllegalArgumentException(message)
