/*
 * Supplies a fresh LifecycleHolder on every get call and keeps no state.
 */
package app.navigation.progress;

import di.InstanceProvider;

import lifecycle.LifecycleHolder;

public final class InstanceFactory implements InstanceProvider {
    @Override
    public final Object get() {
        return new LifecycleHolder();
    }
}
