/*
 * Stand-in for Play services' Status: the outcome of a call through the stand-in GoogleApiClient,
 * either SUCCESS or NOT_CONNECTED (the client is not connected or lacks the API).
 */
package com.google.android.gms.common.api;

public final class Status {

    public static final int SUCCESS = 0;
    public static final int NOT_CONNECTED = 1;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + (isSuccess() ? "SUCCESS" : "NOT_CONNECTED") + "}";
    }
}
