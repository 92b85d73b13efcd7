package app.navigation.progress

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.callevel.caldaza.CaldazaApp

/**
 * Makes the app's view models through ProviderFactory, each with its own EditorHolder (its saved
 * state and view-model-scoped use cases).
 */
class ViewModelFactory(private val component: SingletonComponent) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val index = INDICES[modelClass] ?: throw IllegalArgumentException("No provider for ${modelClass.name}")
        return ProviderFactory(component, EditorHolder(component, extras.createSavedStateHandle()), index).get() as T
    }

    companion object {
        /**
         * The ProviderFactory index of each view model.
         */
        private val INDICES: Map<Class<*>, Int> = mapOf()

        fun of(context: Context) = ViewModelFactory((context.applicationContext as CaldazaApp).component)
    }
}
