/*
 * Retained-scope component holding the singleton component and a single provider for lifecycle
 * holders.
 */
package app.navigation.progress;

import components.RetainedEntryPoint;
import components.RetainedScope;

import di.InstanceProvider;
import di.LazyProviders;

import generated.ComponentMarker;

public final class ScopedComponent implements RetainedScope, RetainedEntryPoint, ComponentMarker {
    public final InstanceProvider instanceFactory;
    public final ScopedComponent selfReference = this;
    public final SingletonComponent singletonComponent;

    public ScopedComponent(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        // Wraps InstanceFactory with LazyProviders.memoize instead of storing it directly. On its
        // own, InstanceFactory returns a new LifecycleHolder on each call.
        this.instanceFactory = LazyProviders.memoize(new InstanceFactory());
    }
}
