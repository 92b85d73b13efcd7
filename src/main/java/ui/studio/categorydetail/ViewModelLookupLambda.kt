/*
 * On each call, returns the view model store (kind 0) or the default creation extras (any other
 * kind) of a lazily resolved back stack entry.
 */
package ui.studio.categorydetail

import androidx.navigation.NavBackStackEntry

class ViewModelLookupLambda(
    val viewModelOwner: Lazy<NavBackStackEntry>,
    val lookupKind: Int
) : () -> Any {
    override fun invoke(): Any = when (lookupKind) {
        0 -> viewModelOwner.value.viewModelStore
        else -> viewModelOwner.value.defaultViewModelCreationExtras
    }
}
