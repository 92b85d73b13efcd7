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

/**
 * Hilt base for the options sheet. It wraps the fragment's context and builds the injection
 * component lazily.
 */
public abstract class HiltFeedOptionsSheetBase extends BasePaywallBottomSheet implements GeneratedComponentManager {
    public ContextWrapper componentManager;
    public boolean contextReady;
    public boolean injected = false;
    public volatile FragmentComponentManager componentHolder;
    public final Object componentLock = new Object();

    /**
     * Creates the wrapper only once. contextReady records whether the parent context was already a
     * Hilt wrapper, so getContext can still return the wrapper after super.getContext() becomes
     * null.
     */
    public final void injectOnce() {
        if (this.componentManager == null) {
            Context parentContext = super.getContext();
            this.componentManager = FragmentComponentManager.createContextWrapper(parentContext, this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no parent context and none was ever marked ready.
        if (super.getContext() != null || this.contextReady) {
            injectOnce();
            return this.componentManager;
        }
        return null;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentManager;
        // A fragment re-attached to a different activity would keep a wrapper around the old one,
        // so this fails fast instead.
        Preconditions.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
        // Both onAttach overloads may run, so injected makes injection happen at most once.
        if (!this.injected) {
            this.injected = true;
            FeedOptionsSheetComponent feedOptionsSheetComponent = (FeedOptionsSheetComponent) generatedComponent();
            FeedOptionsBottomSheet feedOptionsBottomSheet = (FeedOptionsBottomSheet) this;
            feedOptionsSheetComponent.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectOnce();
        if (!this.injected) {
            this.injected = true;
            FeedOptionsSheetComponent feedOptionsSheetComponent = (FeedOptionsSheetComponent) generatedComponent();
            FeedOptionsBottomSheet feedOptionsBottomSheet = (FeedOptionsBottomSheet) this;
            feedOptionsSheetComponent.getClass();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. componentHolder is volatile, so the unlocked read never sees a
        // half-built manager.
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get the fragment-scoped wrapper as their context, not the bare parent
        // context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
