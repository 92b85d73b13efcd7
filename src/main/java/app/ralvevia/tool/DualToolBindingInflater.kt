/*
 * Inflates the dual-image tool layout and wraps its child views in a FragmentRalveViaToolBinding,
 * serving as the factory that creates the fragment's binding. Children are looked up by id in a
 * fixed order, and each is checked for presence and cast to its expected widget type. The first
 * absent view stops the lookup and raises a NullPointerException naming that view's resource, so a
 * layout edit that drops or renames an id fails at inflation rather than at first use.
 */
package app.ralvevia.tool

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.callevel.toggleicon.rounded.SoundOnOff
import com.callevel.caldaza.R
import com.callevel.caldaza.databinding.FragmentRalveViaToolBinding

/**
 * A stateless singleton that implements the three-argument function type, so it can be passed
 * directly wherever a binding factory function is expected.
 */
internal object DualToolBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentRalveViaToolBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentRalveViaToolBinding {
        // Inflating with attachToRoot false makes inflate return the layout's own root instead of
        // the parent, which the binding needs; attaching is then done by hand.
        val root = inflater.inflate(R.layout.fragment_dual_image_tool, parent, false)
        // Passing true with a null parent throws here through the non-null assertion.
        if (attachToParent) parent!!.addView(root)

        // Id of the view being looked up; reported if that view is missing
        var missingId = R.id.back_button
        // Each lookup either yields the view or leaves the block through return@run, which skips
        // building the binding and reaches the throw below with missingId still naming the absent
        // view; a view of the wrong type throws ClassCastException instead. The description and
        // player_view_card lookups only check presence, and their views are not kept.
        run {
            val backButton = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: return@run
            missingId = R.id.cost_text
            val costText = ViewBindings.findChildViewById(root, missingId) as MaterialTextView? ?: return@run
            missingId = R.id.description
            ViewBindings.findChildViewById(root, missingId) as MaterialTextView? ?: return@run
            missingId = R.id.first_image
            val firstImage = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: return@run
            missingId = R.id.first_image_add_button
            val firstImageAddButton = ViewBindings.findChildViewById(root, missingId) as MaterialButton? ?: return@run
            missingId = R.id.first_image_card
            val firstImageCard = ViewBindings.findChildViewById(root, missingId) as MaterialCardView? ?: return@run
            missingId = R.id.generate_button
            val generateButton = ViewBindings.findChildViewById(root, missingId) as MaterialButton? ?: return@run
            missingId = R.id.header_title_text
            val headerTitleText = ViewBindings.findChildViewById(root, missingId) as MaterialTextView? ?: return@run
            missingId = R.id.player_view_card
            ViewBindings.findChildViewById(root, missingId) as MaterialCardView? ?: return@run
            missingId = R.id.player_view
            val playerView = ViewBindings.findChildViewById(root, missingId) as PlayerView? ?: return@run
            missingId = R.id.second_image
            val secondImage = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: return@run
            missingId = R.id.second_image_add_button
            val secondImageAddButton = ViewBindings.findChildViewById(root, missingId) as MaterialButton? ?: return@run
            missingId = R.id.second_image_card
            val secondImageCard = ViewBindings.findChildViewById(root, missingId) as MaterialCardView? ?: return@run
            missingId = R.id.sound_toggle
            val soundToggle = ViewBindings.findChildViewById(root, missingId) as SoundOnOff? ?: return@run
            missingId = R.id.video_play_pause_button
            val videoPlayPauseButton = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: return@run

            // The root must be a ConstraintLayout or this cast throws; the arguments follow the
            // binding constructor's parameter order.
            return FragmentRalveViaToolBinding(
                root as ConstraintLayout,
                backButton,
                costText,
                firstImage,
                firstImageAddButton,
                firstImageCard,
                generateButton,
                headerTitleText,
                playerView,
                secondImage,
                secondImageAddButton,
                secondImageCard,
                soundToggle,
                videoPlayPauseButton
            )
        }
        // This is reached only after a failed lookup, and getResourceName reports the id in its
        // full package:type/name form rather than as a number.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }
}
