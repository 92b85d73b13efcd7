/*
 * Inflates a fragment layout and builds a FragmentSingleImageToolBinding from its root and the
 * child views it finds by id. The lookups are nested in a fixed order, and each runs only after
 * the one before it found its view. All twelve must succeed before the binding is returned. The
 * shared id variable is set before each lookup, so when the chain stops it still holds the id of
 * the missing view, and the final exception reports that id by resource name.
 */
package renverex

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
import databinding.FragmentSingleImageToolBinding

/**
 * Declared as an object of function type, so it can be passed anywhere a function taking inflater,
 * parent and attach flag and returning this binding is expected.
 */
object  FragmentRenveRexBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSingleImageToolBinding {

    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSingleImageToolBinding {
        // Inflates without attaching, so the returned view is the layout root and not the parent;
        // attaching is done by hand just below.
        val view: View = inflater.inflate(2131558498, parent, false)
        if (attachToParent) {
            // A true attachToParent requires a non-null parent; a null parent throws
            // NullPointerException here, before any view is looked up.
            parent!!.addView(view)
        }
        // Holds the id of the lookup in progress; the throw at the end reads it to name the first
        // view that was not found.
        var id: Int = 2131361960

        val backButton : ImageView? = ViewBindings.findChildViewById(
            view, id) as ImageView?
        if (backButton != null) {
            
            id =  2131362065 

            val costText: MaterialTextView? =
                ViewBindings.findChildViewById(
                    view, id) as MaterialTextView?


            if (costText != null) {

                id = 2131362092

                // This view is only checked for presence; it is not kept in the binding.
                if(ViewBindings.findChildViewById(view, id) as MaterialTextView? != null){
                    id = 2131362249

                    val generateButton: MaterialButton? =
                        ViewBindings.findChildViewById(
                            view, id) as MaterialButton?


                    if(generateButton!=null){
                        id = 2131362264

                        val toolTitle: MaterialTextView? =
                            ViewBindings.findChildViewById(
                                view, id) as MaterialTextView?

                        if(toolTitle != null){
                            id = 2131362312

                            val removeSelectionButton: ImageView? = ViewBindings.findChildViewById(
                                    view, id) as ImageView?
                            if (removeSelectionButton != null) {
                                id = 2131362313

                                val selectImageCard: MaterialCardView? =
                                    ViewBindings.findChildViewById(view, id) as MaterialCardView?

                                if(selectImageCard != null){
                                    id = 2131362315
                                    val selectImageButton : MaterialButton? = ViewBindings.findChildViewById(
                                        view, id) as MaterialButton?

                                    if(selectImageButton != null){
                                        id = 2131362553

                                        // Like the earlier presence check, this card must exist
                                        // but is not passed to the binding.
                                        if(ViewBindings.findChildViewById(view, id) as MaterialCardView? != null){
                                            id = 2131362554
                                            val previewVideo: PlayerView? = ViewBindings.findChildViewById(
                                                    view, id) as PlayerView?

                                            if(previewVideo != null){
                                                id = 2131362713
                                                val btnSound: SoundOnOff? = ViewBindings.findChildViewById(
                                                        view, id) as SoundOnOff?
                                                if(btnSound != null){
                                                    id = 2131362805
                                                    val gradient: ImageView? = ViewBindings.findChildViewById(
                                                        view, id) as ImageView?

                                                    if(gradient != null){

                                                        // The root must be a ConstraintLayout or this cast
                                                        // throws ClassCastException; each nullable cast
                                                        // above also throws if a view it finds has another
                                                        // type.
                                                        return FragmentSingleImageToolBinding(view as ConstraintLayout, backButton, costText, generateButton,
                                                            toolTitle,removeSelectionButton,selectImageCard,selectImageButton,
                                                            previewVideo ,btnSound,gradient
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }

            }

        }


        // Reached only when some lookup returned null. For example, if the generate button is
        // missing, id still holds that button's id, and its resource name appears in the message.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }


}
