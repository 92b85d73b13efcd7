/*
 * Handles the crop activity's callbacks in one object. It pads the edge views by the system
 * insets, reacts to the image picker result, applies the ratio picked in the chip group and
 * returns the cropped image. After an image is picked, the second button is rebound to crop
 * (action 2); with no image, it is bound to choose again (action 1).
 */
package app.crop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.button.MaterialButton
import com.canhub.cropper.CropImageView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.callevel.caldaza.ui.cropper.CropImageActivity

class CropActivityListener(val activity: CropImageActivity) :
    OnApplyWindowInsetsListener,
    ActivityResultCallback<Uri?>,
    CropImageView.OnCropImageCompleteListener,
    ChipGroup.OnCheckedStateChangeListener {
    /**
     * Finishes with RESULT_OK only when result.error is null and result.uriContent is a non-null Uri. Otherwise
     * the activity stays open and no result is set.
     */
    override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
        if (result.error == null) {
            val uri = result.uriContent

            uri?.let {
                val result = Intent().apply {
                    // The cropped image goes back as a URI string along with the selected preset,
                    // which may be null.
                    putExtra("CROP_IMAGE_RESULT_KEY", it.toString())
                    putExtra("ASPECT_RATIO_KEY", activity.cropImageViewModel.selectedRatio)
                }
                activity.setResult(Activity.RESULT_OK, result)
                activity.finish()
            }
        }
    }

    override fun onCheckedChanged(chipGroup: ChipGroup, checkedIds: List<Int>) {
        // Reads the label of the binding's checked chip. With no chip checked the id is View.NO_ID
        // and requireViewById throws.
        val selection = (activity.binding.thirdItem as ChipGroup).let { group ->
            activity.requireViewById<Chip>(group.checkedChipId).text.toString()
        }
        // The first preset whose name equals the label wins; if none matches, the aspect ratio
        // stays as it was.
        activity.cropImageViewModel.ratios.firstOrNull { it.name == selection }?.let(activity::setAspectRatio)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val genericInsets = insets.getInsets(519)

        with(activity.binding) {
            secondView.apply {
                val params = layoutParams as MarginLayoutParams
                // The margins grow by the inset on every call. Reassigning layoutParams makes the
                // view lay out again.
                params.bottomMargin += genericInsets.bottom
                layoutParams = params
            }
            firstView.apply {
                val params = layoutParams as MarginLayoutParams
                params.topMargin += genericInsets.top
                layoutParams = params
            }
        }
        // Returning CONSUMED stops these insets from reaching child views.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onActivityResult(result: Uri?) {
        val uri = result
        with(activity) {
            binding.apply {
                // A null URI means no image was picked, so the button goes back to choosing one.
                if (uri != null) {
                    (secondView as MaterialButton).text = getString(2132017264)
                    secondView.setOnClickListener(ActionClickListener(this@with, 2))
                    (fourthView as CropImageView).setImageUriAsync(uri)
                } else {
                    (secondView as MaterialButton).text = getString(2132017263)
                    secondView.setOnClickListener(ActionClickListener(this@with, 1))
                }
            }
        }
    }
}
