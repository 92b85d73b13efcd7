/*
 * API client for dynamic links. Its shared API descriptor combines a name with two factories, and
 * the constructor forwards every argument to RemoteApiClient unchanged.
 */
package dynamiclinks;

import android.content.Context;

import apiclient.ApiSettings;
import apiclient.ClientOptions;
import apiclient.RemoteApiClient;

import factories.IndexedFactory;

import review.ReviewManager;

public final class DynamicLinksClient extends RemoteApiClient {
    /**
     * Built once at class load and shared by every client instance.
     */
    public static final ReviewManager API = new ReviewManager("DynamicLinks.API", new DynamicLinksFactory(0), new IndexedFactory(21));

    public DynamicLinksClient(Context context, ReviewManager reviewManager, ClientOptions options, ApiSettings settings) {
        super(context, reviewManager, options, settings);
    }
}
