// Stand-in for an outside class: the shrunk build merged Hilt's DefaultViewModelFactories lookup
// into this class, and the Hilt fragments call it by that name. It hands on to Hilt's own.
package com.google.android.gms.internal.measurement

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

object I1_2 {
    /** The fragment's view model factory: Hilt's for its view models, [delegate] for the rest. */
    @JvmStatic
    fun a(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(fragment, delegate)
}
