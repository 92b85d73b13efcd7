package app.paywall

import app.paywall3.TemplateIdParseException

/** The paywall's template has no destination in PaywallActivity. */
class UnknownScreenException : TemplateIdParseException("No paywall screen for this template")
