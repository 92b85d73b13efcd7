/*
 * Application-wide component that owns one InstanceProvider per singleton dependency, plus a
 * DrawableLoaderFactory whose context other factories read. The constructor stores the loader
 * factory first, then creates each provider with SingletonProviders.provider, passing this component and
 * a distinct integer index. Each provider receives this, so it can later reach the other fields of
 * the component. All of those fields are final and assigned only in this constructor.
 */
package app.navigation.progress;

import app.image.loader.DrawableLoaderFactory;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Set;

import util.SingletonProviders;

public final class SingletonComponent implements dagger.hilt.components.SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    public final Provider feedRepositoryProvider;
    public final Provider exploreRepositoryProvider;
    public final Provider generateRepositoryProvider;
    public final Provider userSessionProvider;
    public final Provider preferencesRepositoryProvider;
    public final Provider apiClientProvider;
    public final Provider categoryRepositoryProvider;
    public final Provider userNameRepositoryProvider;
    public final Provider firebaseRemoteConfigProvider;
    public final Provider remoteSourceProvider;
    public final Provider videoCacheManagerProvider;
    public final Provider jsonProvider;
    /**
     * Assigned before any provider is created. ProviderFactory reads its context field whenever it
     * builds an object that needs an Android context.
     */
    public final DrawableLoaderFactory contextHolder;
    public final Provider analyticManagerProvider;
    public final Provider remoteConfigSourceProvider;
    public final Provider localCategorySourceProvider;
    /**
     * Points at this instance, so code holding the component can pass it on without a cast.
     */
    public final SingletonComponent selfReference = this;
    public final Provider dataStoreProvider;
    public final Provider remoteRepositoryProvider;
    public final Provider userRepositoryProvider;
    public final Provider attributionManagerProvider;
    public final Provider videoRepositoryProvider;
    public final Provider onboardingRepositoryProvider;

    public SingletonComponent(DrawableLoaderFactory drawableLoaderFactory) {
        this.contextHolder = drawableLoaderFactory;
        // Indices run from 0 through 20, and each is used exactly once. They are not assigned in
        // field or numeric order: for example, dataStoreProvider gets 5, then
        // preferencesRepositoryProvider gets 4, then userSessionProvider gets 3. A new provider needs an index
        // that is not yet used, which is 21.
        this.attributionManagerProvider = SingletonProviders.provider(this, 0);
        this.analyticManagerProvider = SingletonProviders.provider(this, 1);
        this.videoCacheManagerProvider = SingletonProviders.provider(this, 2);
        this.dataStoreProvider = SingletonProviders.provider(this, 5);
        this.preferencesRepositoryProvider = SingletonProviders.provider(this, 4);
        this.userSessionProvider = SingletonProviders.provider(this, 3);
        this.apiClientProvider = SingletonProviders.provider(this, 8);
        this.remoteRepositoryProvider = SingletonProviders.provider(this, 7);
        this.generateRepositoryProvider = SingletonProviders.provider(this, 6);
        this.userNameRepositoryProvider = SingletonProviders.provider(this, 10);
        this.userRepositoryProvider = SingletonProviders.provider(this, 9);
        this.remoteSourceProvider = SingletonProviders.provider(this, 12);
        this.localCategorySourceProvider = SingletonProviders.provider(this, 13);
        this.categoryRepositoryProvider = SingletonProviders.provider(this, 11);
        this.videoRepositoryProvider = SingletonProviders.provider(this, 15);
        this.feedRepositoryProvider = SingletonProviders.provider(this, 14);
        this.exploreRepositoryProvider = SingletonProviders.provider(this, 16);
        this.firebaseRemoteConfigProvider = SingletonProviders.provider(this, 18);
        this.jsonProvider = SingletonProviders.provider(this, 19);
        this.remoteConfigSourceProvider = SingletonProviders.provider(this, 17);
        this.onboardingRepositoryProvider = SingletonProviders.provider(this, 20);
    }

    /** Builds the component that an activity keeps across configuration changes. */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new ScopedComponent(SingletonComponent.this);
            }
        };
    }

    /** No module turns Hilt's fragment getContext fix off. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }
}
