/*
 * Stand-in for Play services' Place: a looked-up place. The app reads nothing from it.
 */
package com.google.android.gms.location.places;

public final class Place {

    Place() {
    }
}
