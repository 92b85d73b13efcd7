/*
 * Supplies view-model wiring from the activity by type code: the default factory (0), the view
 * model store (1) or the creation extras (any other value).
 */
package app.crop

import com.callevel.caldaza.ui.cropper.CropImageActivity

class ViewModelLambda(val activity: CropImageActivity, val type: Int) :
    () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
