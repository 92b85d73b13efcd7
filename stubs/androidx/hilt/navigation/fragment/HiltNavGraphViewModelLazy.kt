// Stand-in for androidx.hilt:hilt-navigation-fragment, which no registry here serves: a view model
// scoped to a navigation graph's back stack entry, made by hilt-navigation's HiltViewModelFactory.
package androidx.hilt.navigation.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController

inline fun <reified VM : ViewModel> Fragment.hiltNavGraphViewModels(@IdRes navGraphId: Int): Lazy<VM> {
    val entry = lazy { findNavController().getBackStackEntry(navGraphId) }
    return createViewModelLazy(
        VM::class,
        { entry.value.viewModelStore },
        { entry.value.defaultViewModelCreationExtras },
        { HiltViewModelFactory(requireActivity(), entry.value) },
    )
}
