/*
 * Stand-in for Play services' Places GeoDataApi, which asks Google's servers. This one answers from
 * the text itself: the prediction for a typed address is that address, with the text as its place
 * id, and looking up such an id finds one place. A client that is not connected with
 * Places.GEO_DATA_API gets a NOT_CONNECTED status and nothing else.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public final class GeoDataApi {

    GeoDataApi() {
    }

    /**
     * Bounds and filter do not change the stand-in's one prediction.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        if (!client.hasConnectedApi(Places.GEO_DATA_API)) {
            return new PendingResult<>(new AutocompletePredictionBuffer(new Status(Status.NOT_CONNECTED), predictions));
        }
        predictions.add(new AutocompletePrediction(query, query));
        return new PendingResult<>(new AutocompletePredictionBuffer(new Status(Status.SUCCESS), predictions));
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String placeId) {
        List<Place> places = new ArrayList<>();
        if (!client.hasConnectedApi(Places.GEO_DATA_API)) {
            return new PendingResult<>(new PlaceBuffer(new Status(Status.NOT_CONNECTED), places));
        }
        places.add(new Place());
        return new PendingResult<>(new PlaceBuffer(new Status(Status.SUCCESS), places));
    }
}
