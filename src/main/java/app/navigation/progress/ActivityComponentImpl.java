/*
 * Activity-level component that keeps references to the singleton and scoped components and builds
 * a registry of string keys. createRegistry fills a map sized for 26 entries, maps every key to
 * TRUE, freezes it and wraps it in a KeyRegistry together with the value 1. No other state is
 * held, so the three fields are fixed for the component's lifetime.
 */
package app.navigation.progress;

import app.crop.CropActivityInjector;

import app.paywall2.MainActivityInjector;

import androidx.fragment.app.Fragment;

import dagger.internal.MapBuilder;

import java.util.Map;
import collections.SizeChecks;

import components.ActivityScope;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import app.paywall3.PurchaseActivityInjector;

import generated.ComponentMarker;

import lifecycle.ActivityEntryPoint;
import lifecycle.ActivityViewModelEntryPoint;

import java.util.Set;

import registry.KeyRegistry;

public final class ActivityComponentImpl implements CropActivityInjector, MainActivityInjector, PurchaseActivityInjector, ActivityEntryPoint, ActivityViewModelEntryPoint, ActivityScope, ComponentMarker {
    /**
     * Scoped component passed in at construction. Child components reach retained-scope objects
     * through it.
     */
    public final ScopedComponent retainedComponent;
    public final ActivityComponentImpl selfReference = this;
    public final SingletonComponent singletonComponent;

    public ActivityComponentImpl(SingletonComponent singletonComponent, ScopedComponent scopedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = scopedComponent;
    }

    /**
     * Builds a new registry on every call. The value 26 passed to both the check and the builder
     * equals the number of put calls below, so adding or removing a key means changing both
     * numbers together.
     */
    public final KeyRegistry createRegistry() {
        SizeChecks.checkNonNegative(26, "expectedSize");
        MapBuilder<String, Boolean> builder = MapBuilder.newMapBuilder(26);
        // One TRUE instance is reused for every value, so the map effectively records only which
        // keys are present.
        Boolean bool = Boolean.TRUE;
        // Many of these strings match, in the same order, the short type names ProviderFactory
        // constructs, for example f8.k, R7.e and x8.v.
        builder.put("f8.k", bool);
        builder.put("R7.e", bool);
        builder.put("x8.v", bool);
        builder.put("S7.M", bool);
        builder.put("U7.G", bool);
        builder.put("Y7.o", bool);
        builder.put("q8.i", bool);
        builder.put("Z7.v", bool);
        builder.put("r8.i", bool);
        builder.put("b8.w", bool);
        builder.put("a8.K", bool);
        builder.put("g8.j", bool);
        builder.put("h8.k", bool);
        builder.put("i8.k", bool);
        builder.put("e8.q", bool);
        builder.put("t8.h", bool);
        builder.put("m8.e", bool);
        builder.put("l8.H", bool);
        builder.put("c8.n", bool);
        builder.put("T7.i", bool);
        builder.put("n8.m", bool);
        builder.put("y8.o", bool);
        builder.put("v8.s", bool);
        builder.put("j8.s", bool);
        builder.put("s8.m", bool);
        builder.put("s8.o", bool);
        Map<String, Boolean> keys = builder.build();
        return new KeyRegistry(keys, 1);
    }

    /** The application-wide component, as the activities read it. */
    public SingletonComponent getAppComponent() {
        return singletonComponent;
    }

    /** The component the activity keeps across configuration changes. */
    public ScopedComponent getRetainedComponent() {
        return retainedComponent;
    }

    /** The names of the view model classes that ProviderFactory makes. */
    public Set<String> viewModelKeys() {
        return ViewModelFactory.Companion.keys();
    }

    @Override
    public Set<String> getViewModelKeys() {
        return viewModelKeys();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentImpl.Builder(singletonComponent);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }

    /** Builds the component of one fragment of this activity. */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                return this;
            }

            @Override
            public FragmentComponent build() {
                return new FragmentComponentImpl(singletonComponent, ActivityComponentImpl.this);
            }
        };
    }
}
