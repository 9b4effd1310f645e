/*
 * Stand-in for Play services' Api: a token naming an API a GoogleApiClient is built with (only
 * Places.GEO_DATA_API here).
 */
package com.google.android.gms.common.api;

public final class Api {
}
