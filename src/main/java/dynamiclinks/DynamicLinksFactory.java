/*
 * Builds the client of DynamicLinksClient.API: a DynamicLinksServiceClient bound to the dynamic links
 * service.
 */
package dynamiclinks;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

final class DynamicLinksFactory extends Api.AbstractClientBuilder<DynamicLinksServiceClient, Api.ApiOptions.NoOptions> {
    // The Google Play services id of the dynamic links service.
    private static final int SERVICE_ID = 131;

    @Override
    public DynamicLinksServiceClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener failureListener) {
        return new DynamicLinksServiceClient(context, looper, SERVICE_ID, settings, connectionCallbacks, failureListener);
    }
}
