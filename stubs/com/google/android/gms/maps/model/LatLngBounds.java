/*
 * Stand-in for Play services' LatLngBounds: a box given by its south-west and north-east corners.
 * The stand-in Places API makes predictions from the typed text alone, so it does not read it.
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
