/*
 * Builds the singleton providers of SingletonComponent: each hands out one shared instance of the
 * binding that SwitchingProvider makes for its index.
 */
package util;

import app.navigation.progress.SingletonComponent;
import app.navigation.progress.SwitchingProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class SingletonProviders {
    private SingletonProviders() {
    }

    public static Provider provider(SingletonComponent component, int id) {
        return DoubleCheck.provider(new SwitchingProvider<>(component, id));
    }
}
