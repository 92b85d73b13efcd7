package com.callevel.caldaza.ui.cropper

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener

/**
 * Injects the cropper once its context is available (kind 0). The cropper's view model needs
 * nothing, so injecting only checks that the component serves it.
 */
class CropContextListener(
    private val activity: CropImageActivity,
    private val kind: Int,
) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        when (kind) {
            0 -> if (!activity.injected) {
                activity.injected = true
                activity.generatedComponent() as app.crop.CropActivityInjector
            }
        }
    }
}
