/*
 * Base class for the feed options sheet that links it to Hilt. It wraps the fragment's context in
 * a component context, builds the component manager lazily, and runs injection once on the first
 * attach. It also supplies Hilt's view model factory and an inflater bound to the wrapped context.
 * super.onAttach runs before the wrapper is created, so super.getContext is already set when
 * initializeComponentContext reads it.
 */
package feed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import app.media.BasePaywallBottomSheet;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import com.callevel.caldaza.ui.feed.FeedOptionsBottomSheet;

public abstract class HiltFeedOptionsSheetBase extends BasePaywallBottomSheet implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public boolean injected = false;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * Only the first call creates the wrapper. disableGetContextFix, Hilt's FragmentGetContextFix
     * flag, keeps getContext answering once the parent context is gone.
     */
    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            Context parentContext = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(parentContext, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before the first attach the fix flag is still false, so this returns null until the host
        // context exists.
        if (super.getContext() != null || this.disableGetContextFix) {
            initializeComponentContext();
            return this.componentContext;
        }
        return null;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // The first attach passes because no wrapper exists yet. A later attach to a different
        // activity throws IllegalArgumentException.
        Preconditions.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Both onAttach overloads can run for one attach. The injected flag keeps the component
        // lookup to a single run.
        if (!this.injected) {
            this.injected = true;
            FeedOptionsSheetComponent feedOptionsSheetComponent = (FeedOptionsSheetComponent) generatedComponent();
            FeedOptionsBottomSheet feedOptionsBottomSheet = (FeedOptionsBottomSheet) this;
            // The cast to FeedOptionsBottomSheet fails if the subclass is another type. getClass
            // only throws if the component is null.
            feedOptionsSheetComponent.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            FeedOptionsSheetComponent feedOptionsSheetComponent = (FeedOptionsSheetComponent) generatedComponent();
            FeedOptionsBottomSheet feedOptionsBottomSheet = (FeedOptionsBottomSheet) this;
            feedOptionsSheetComponent.getClass();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is layered over the default one, so injected view models can be built for
        // this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. componentManager is volatile, so the unlocked read never sees a
        // half-built manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with the component wrapper as its context, so views inflated here
        // see the Hilt context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
