package lifecycle;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** The fragment component's entry point for a fragment's default view model factory. */
public interface ViewModelEntryPoint extends DefaultViewModelFactories.FragmentEntryPoint, FragmentComponent {
}
