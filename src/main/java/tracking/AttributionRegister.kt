package tracking

/**
 * Registers attribution sources for AttributionManager; the app adds none.
 */
class AttributionRegister
