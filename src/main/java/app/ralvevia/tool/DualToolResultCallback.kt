/*
 * Receives the crop activity's result for one of the two image slots, chosen by index. On success
 * it reads the cropped image path and hides that slot's add button. It then shows the image
 * centre-cropped through Glide and stores its URI in the view model.
 */
package app.ralvevia.tool

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.bumptech.glide.Glide
import com.callevel.caldaza.ui.studio.dualInput.RalveViaToolFragment

internal class DualToolResultCallback(
    private val fragment: RalveViaToolFragment,
    private val index: Int // 0 first image, else second image
) : ActivityResultCallback<ActivityResult> {

    /**
     * Only RESULT_OK is handled. Any other code, or a missing path extra, leaves the views and
     * the view model unchanged.
     */
    override fun onActivityResult(result: ActivityResult) {
        if (index == 0) {
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // The path comes back as a string extra and is parsed into a Uri, which is
                    // used by both Glide and the view model.
                    val path = result.data?.getStringExtra("CROP_IMAGE_RESULT_KEY") ?: return
                    val binding = fragment.binding
                    binding.firstImageAddButton.visibility = View.GONE
                    val uri = Uri.parse(path)
                    // Glide.with(fragment) ties the load to the fragment's lifecycle, so it is
                    // cancelled if the fragment goes away.
                    Glide.with(fragment).load(uri).centerCrop().into(binding.firstImage)
                    val viewModel = fragment.viewModel
                    // Storing the URI recomputes whether generation is enabled.
                    viewModel.setLeftImageUri(uri)
                }
            }
        } else {
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val path = result.data?.getStringExtra("CROP_IMAGE_RESULT_KEY") ?: return
                    val binding = fragment.binding
                    binding.secondImageAddButton.visibility = View.GONE
                    val uri = Uri.parse(path)
                    Glide.with(fragment).load(uri).centerCrop().into(binding.secondImage)
                    val viewModel = fragment.viewModel
                    // Same steps as the first slot, applied to the second slot's views and the
                    // right-hand URI.
                    viewModel.setRightImageUri(uri)
                }
            }
        }
    }
}
