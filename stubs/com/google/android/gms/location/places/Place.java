/*
 * Stand-in for Play services' Place: a looked-up place's name and address.
 */
package com.google.android.gms.location.places;

public final class Place {

    private final CharSequence name;
    private final CharSequence address;

    Place(CharSequence name, CharSequence address) {
        this.name = name;
        this.address = address;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getAddress() {
        return address;
    }
}
