/*
 * API client for dynamic links. Its shared API descriptor combines a name with two factories, and
 * the constructor forwards every argument to RemoteApiClient unchanged.
 */
package dynamiclinks;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class DynamicLinksClient extends GoogleApi<Api.ApiOptions.NoOptions> {
    /**
     * Built once at class load and shared by every client instance.
     */
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("DynamicLinks.API", new DynamicLinksFactory(), new Api.ClientKey<>());

    public DynamicLinksClient(Context context, Api<Api.ApiOptions.NoOptions> reviewManager, Api.ApiOptions.NoOptions options, GoogleApi.Settings settings) {
        super(context, reviewManager, options, settings);
    }
}
