/*
 * Wraps a binder, and asBinder returns whatever is stored in remote.
 */
package dynamiclinks;

import android.os.IBinder;

public final class ServiceProxy implements DynamicLinksService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
