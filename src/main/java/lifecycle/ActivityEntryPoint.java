package lifecycle;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** The activity component's entry point for the activity's default view model factory. */
public interface ActivityEntryPoint extends DefaultViewModelFactories.ActivityEntryPoint {
}
