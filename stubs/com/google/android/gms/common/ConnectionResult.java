/*
 * Stand-in for Play services' ConnectionResult: the error code of a failed connection. The
 * stand-in GoogleApiClient never fails to connect, so none is made; the app's failure listener
 * takes one.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
