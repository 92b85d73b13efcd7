package app.paywall3

/** The paywall's template has no destination in PaywallActivity. */
class UnknownScreenException : TemplateIdParseException("No paywall screen for this template")
