package base

import androidx.lifecycle.ViewModelProvider
import app.navigation.progress.ViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The app's bottom sheets: their view models come from the app's components.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(requireContext())
}
