package app.studio

import android.view.LayoutInflater
import android.view.ViewGroup
import com.callevel.caldaza.databinding.FragmentStudioBinding

/** Inflates [FragmentStudioBinding]. */
object StudioBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentStudioBinding {
    /**
     * Pass false for attachToParent when the parent adds the view itself.
     */
    override fun invoke(
        inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean,
    ): FragmentStudioBinding = FragmentStudioBinding.inflate(inflater, parent, attachToParent)
}
