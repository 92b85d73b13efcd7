/*
 * Base class for the like/block sheet that links it to Hilt. It lazily wraps the host context,
 * creates the component manager at most once under a lock, and injects on the first attach. It
 * also provides Hilt's view model factory and an inflater bound to the wrapped context. Each
 * onAttach calls super first so the parent context exists before the wrapper is built.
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
import com.callevel.caldaza.ui.feed.LikeBlockBottomSheet;

public abstract class HiltLikeBlockSheetBase extends BasePaywallBottomSheet implements GeneratedComponentManager {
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
        // Returns null until a host context exists, unless the fix flag recorded by
        // initializeComponentContext is set.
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
        // The check passes on the first attach, when there is no wrapper yet. Reattaching to
        // another activity throws IllegalArgumentException.
        Preconditions.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Guards against running the component lookup twice when both attach overloads fire.
        if (!this.injected) {
            this.injected = true;
            LikeBlockSheetComponent likeBlockSheetComponent = (LikeBlockSheetComponent) generatedComponent();
            LikeBlockBottomSheet likeBlockBottomSheet = (LikeBlockBottomSheet) this;
            // Casting this to LikeBlockBottomSheet requires the concrete subclass to be that type.
            // getClass throws only on a null component.
            likeBlockSheetComponent.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            LikeBlockSheetComponent likeBlockSheetComponent = (LikeBlockSheetComponent) generatedComponent();
            LikeBlockBottomSheet likeBlockBottomSheet = (LikeBlockBottomSheet) this;
            likeBlockSheetComponent.getClass();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's, so view models built for this fragment can
        // receive injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. componentManager is volatile, so the unlocked read never sees a
        // manager that is only partly built.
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
        // The returned inflater carries the component context, so inflated views see the Hilt
        // wrapper.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
