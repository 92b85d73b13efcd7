package app.ralvevia.tool

/** What the DI's view component implements for the two-photo tool screen. */
interface RalveViaToolInjector
