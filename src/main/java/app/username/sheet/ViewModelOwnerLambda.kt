package app.username.sheet

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelOwnerLambda(
    private val owner: Lazy<ViewModelStoreOwner>,
    private val kind: Int,
) : Function0<Any?> {
    // Even kinds up to 28 produce the store; every other kind produces the creation extras.
    override fun invoke(): Any =
        if (kind in 0..28 && kind % 2 == 0) {
            // The first call initializes the lazy owner and later calls reuse it. Kind 4 gives the
            // store, kind 30 the extras.
            owner.value.viewModelStore
        } else {
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
}
