/*
 * Stand-in for Play services' PendingResult: the stand-in answers every call at once, so the
 * result is already there; a callback gets it straight away and await returns it.
 */
package com.google.android.gms.common.api;

public final class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }

    public R await() {
        return result;
    }
}
