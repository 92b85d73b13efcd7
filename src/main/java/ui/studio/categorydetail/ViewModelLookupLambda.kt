package ui.studio.categorydetail

import E1.m_2

class ViewModelLookupLambda(
    val viewModelOwner: Lazy<m_2>,
    val lookupKind: Int
) : () -> Any {
    /**
     * Kind 0 gives the view-model store; every other value gives the default creation extras.
     */
    override fun invoke(): Any = when (lookupKind) {
        0 -> viewModelOwner.value.viewModelStore
        else -> viewModelOwner.value.defaultViewModelCreationExtras
    }
}
