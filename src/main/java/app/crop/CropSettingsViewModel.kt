/*
 * Holds the available crop presets and the selected one, which starts out null.
 */
package app.crop

import app.media.BaseViewModel

class CropSettingsViewModel : BaseViewModel() {

    var selectedRatio: CropPreset? = null
    val ratios = arrayListOf<CropPreset>()
}
