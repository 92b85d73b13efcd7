/*
 * Retained-scope component holding the singleton component and a single provider for lifecycle
 * holders.
 */
package app.navigation.progress;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ScopedComponent implements ActivityRetainedComponent, GeneratedComponent {
    public final Provider instanceFactory;
    public final ScopedComponent selfReference = this;
    public final SingletonComponent singletonComponent;

    public ScopedComponent(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        // Wraps InstanceFactory with DoubleCheck.provider instead of storing it directly. On its
        // own, InstanceFactory returns a new RetainedLifecycleImpl on each call.
        this.instanceFactory = DoubleCheck.provider(new InstanceFactory());
    }
}
