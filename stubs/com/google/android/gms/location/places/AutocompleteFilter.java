/*
 * Stand-in for Play services' AutocompleteFilter: the type of PlaceArrayAdapter's filter argument,
 * which the app passes as null. It has no options.
 */
package com.google.android.gms.location.places;

public final class AutocompleteFilter {

    private AutocompleteFilter() {
    }
}
