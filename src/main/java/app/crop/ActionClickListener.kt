/*
 * Routes clicks on the crop screen by an action code. Action 0 closes the activity, 1 opens the
 * image picker, and any other value starts cropping the loaded image. CropActivityListener
 * switches the second button between actions 1 and 2.
 */
package app.crop

import android.graphics.Bitmap
import android.view.View
import com.canhub.cropper.CropImageView
import com.callevel.caldaza.ui.cropper.CropImageActivity

class ActionClickListener(val activity: CropImageActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> { // Close
                activity.finish()
            }
            1 -> { // Choose
                activity.launchImagePicker()
            }
            else -> { // Crop
                with(activity) {
                    // Crops asynchronously as JPEG at quality 90 with RESIZE_INSIDE. Nothing comes
                    // back here; the result arrives through the view's crop-complete listener.
                    binding.apply {
                        (fourthView as CropImageView).croppedImageAsync(
                            saveCompressFormat = Bitmap.CompressFormat.JPEG,
                            saveCompressQuality = 90,
                            reqWidth = 0,
                            reqHeight = 0,
                            options = CropImageView.RequestSizeOptions.RESIZE_INSIDE,
                            customOutputUri = null
                        )
                    }
                }
            }
        }
    }
}
