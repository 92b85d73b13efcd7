package app.crop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import C3.C_2
import C3.F_2
import V.s_2
import V.y0_2
import com.canhub.cropper.CropImageView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.callevel.caldaza.ui.cropper.CropImageActivity
import e.b_2
import v5.h_2

class CropActivityListener(val activity: CropImageActivity) :
    s_2,
    b_2,
    F_2,
    h_2 {
    /**
     * Finishes with RESULT_OK only when result.s is null and result.r is a non-null Uri. Otherwise
     * the activity stays open and no result is set.
     */
    override fun a(view: CropImageView, result: C_2) {
        if (result.s == null) {
            val uri = result.r as Uri?

            uri?.let {
                val result = Intent().apply {
                    putExtra("CROP_IMAGE_RESULT_KEY", it.toString())
                    // The ratio may still be null if no chip matched a preset name.
                    putExtra("ASPECT_RATIO_KEY", activity.viewModel.selectedRatio)
                }
                activity.setResult(Activity.RESULT_OK, result)
                activity.finish()
            }
        }
    }

    override fun b(chipGroup: ChipGroup, checkedIds: ArrayList<Int>) {
        // The checked chip's label is matched against preset names. If no preset has that name,
        // the aspect ratio is left as it was.
        val selection = activity.binding.chipGroup.let { group ->
            activity.findViewById<Chip>(group.checkedChipId).text.toString()
        }
        activity.viewModel.ratios.firstOrNull { it.name == selection }?.let(activity::setAspectRatio)
    }

    override fun j(view: View, insets: y0_2): y0_2 {
        val genericInsets = insets.a.f(519)

        with(activity.binding) {
            actionButton.apply {
                val params = layoutParams as MarginLayoutParams
                // The inset is added to the current margin rather than replacing it, so each
                // dispatch adds on top of the previous margin.
                params.bottomMargin += genericInsets.d
                layoutParams = params
            }
            closeButton.apply {
                val params = layoutParams as MarginLayoutParams
                params.topMargin += genericInsets.b
                layoutParams = params
            }
        }
        return y0_2.b
    }

    override fun onActivityResult(result: Any?) {
        val uri = result as Uri?
        with(activity) {
            binding.apply {
                // A picked Uri turns the button into crop (action 2) and loads the image. A null
                // result turns it back into choose (action 1).
                if (uri != null) {
                    actionButton.text = getString(2132017264)
                    actionButton.setOnClickListener(ActionClickListener(this@with, 2))
                    cropImageView.setImageUriAsync(uri)
                } else {
                    actionButton.text = getString(2132017263)
                    actionButton.setOnClickListener(ActionClickListener(this@with, 1))
                }
            }
        }
    }
}
