/*
 * Stand-in for Play services' AutocompletePrediction: one suggested place, its id and its full
 * text.
 */
package com.google.android.gms.location.places;

public final class AutocompletePrediction {

    private final String placeId;
    private final CharSequence fullText;

    AutocompletePrediction(String placeId, CharSequence fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public CharSequence getFullText() {
        return fullText;
    }
}
