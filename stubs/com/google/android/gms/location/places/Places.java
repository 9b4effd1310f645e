/*
 * Stand-in for Play services' Places entry point: the API token a GoogleApiClient is built with
 * and the Geo Data API.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

public final class Places {

    public static final Api GEO_DATA_API = new Api();
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }
}
