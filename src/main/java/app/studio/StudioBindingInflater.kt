package app.studio

import android.view.LayoutInflater
import android.view.ViewGroup
import com.callevel.caldaza.databinding.FragmentStudioBinding

/** Inflates [FragmentStudioBinding]. */
object StudioBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentStudioBinding {
    /**
     * p2 is attachToParent; pass false when the parent adds the view itself.
     */
    override fun invoke(
        p0: LayoutInflater, p1: ViewGroup?, p2: Boolean,
    ): FragmentStudioBinding = FragmentStudioBinding.inflate(p0, p1, p2)
}
