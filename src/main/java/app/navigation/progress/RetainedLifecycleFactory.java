/*
 * Supplies a fresh RetainedLifecycleImpl on every get call and keeps no state.
 */
package app.navigation.progress;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class RetainedLifecycleFactory implements Provider {
    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
