/*
 * Supplies the hooks a bound-service base class needs to reach the dynamic links service: the
 * start action, the interface descriptor, a minimum version and the conversion of a returned
 * binder into a DynamicLinksService. The descriptor that getServiceDescriptor returns and the one
 * queried in createServiceInterface are the same literal, so they must stay in step.
 */
package dynamiclinks;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import apiclient.ConnectionListener;
import apiclient.FailureListener;

import clientconfig.ClientConfiguration;

import serviceclient.BoundServiceClient;

public final class DynamicLinksServiceClient extends BoundServiceClient {
    @Override
    public final int getMinimumVersion() {
        return 12451000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns an object only when the service lives in this process. That
        // object is used directly if it already implements DynamicLinksService.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.firebase.dynamiclinks.internal.IDynamicLinksService");
        if (queryLocalInterface != null && queryLocalInterface instanceof DynamicLinksService) {
            return (DynamicLinksService) queryLocalInterface;
        }
        // Otherwise the binder is wrapped in a ServiceProxy, whose asBinder hands back the same
        // binder.
        ServiceProxy proxy = new ServiceProxy();
        proxy.remote = iBinder;
        return proxy;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.firebase.dynamiclinks.internal.IDynamicLinksService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.firebase.dynamiclinks.service.START";
    }

    @Override
    public final boolean isFeatureEnabled() {
        return true;
    }

    public DynamicLinksServiceClient(Context context, Looper looper, int serviceId, ClientConfiguration config, ConnectionListener connectionListener, FailureListener failureListener, int flags) {
        super(context, looper, serviceId, config, connectionListener, failureListener, flags);
    }
}
