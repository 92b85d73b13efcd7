package components;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/** The activity-scoped component, which builds the components of the activity's fragments. */
public interface ActivityScope extends ActivityComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
}
