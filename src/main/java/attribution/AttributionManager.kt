package attribution

import android.content.Context
import tracking.AttributionRegister

/**
 * The app-wide attribution binding of the DI graph: its register and the application context.
 */
class AttributionManager(val register: AttributionRegister, val context: Context)
