package ui.settings

/**
 * The settings screen's entry in the view component, which implements it; SettingsFragment checks
 * its component against it on attach.
 */
interface SettingsComponent
