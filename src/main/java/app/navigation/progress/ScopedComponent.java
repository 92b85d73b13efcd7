/*
 * Retained-scope component holding the singleton component and a single provider for lifecycle
 * holders.
 */
package app.navigation.progress;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ScopedComponent implements ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    public final Provider retainedLifecycleProvider;
    public final ScopedComponent selfReference = this;
    public final SingletonComponent singletonComponent;

    public ScopedComponent(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        // Wraps RetainedLifecycleFactory with DoubleCheck.provider instead of storing it directly. On its
        // own, RetainedLifecycleFactory returns a new RetainedLifecycleImpl on each call.
        this.retainedLifecycleProvider = DoubleCheck.provider(new RetainedLifecycleFactory());
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) retainedLifecycleProvider.get();
    }

    /** Builds the component of one activity instance. */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                return this;
            }

            @Override
            public ActivityComponent build() {
                return new ActivityComponentImpl(singletonComponent, ScopedComponent.this);
            }
        };
    }
}
