/*
 * Stand-in for Play services' GoogleApiClient, which needs the Play services app and Google's
 * servers. This one has nothing to reach: with enableAutoManage it connects as soon as the main
 * thread is free (after the activity's onCreate that built it) and calls onConnected on its
 * connection callbacks. It never fails, so the failure listener is never called.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public final class GoogleApiClient {

    private final List<Api> apis;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Read by PlaceArrayAdapter's filter thread
    private volatile boolean connected;

    private final Runnable connect = new Runnable() {
        @Override
        public void run() {
            connected = true;
            for (ConnectionCallbacks callbacks : connectionCallbacks) {
                callbacks.onConnected(null);
            }
        }
    };

    private GoogleApiClient(Builder builder) {
        apis = builder.apis;
        connectionCallbacks = builder.connectionCallbacks;
        if (builder.autoManage) {
            handler.post(connect);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * True when the client is connected and was built with the given API.
     */
    public boolean hasConnectedApi(Api api) {
        return connected && apis.contains(api);
    }

    public void disconnect() {
        handler.removeCallbacks(connect);
        connected = false;
    }

    /**
     * Drops the automatic connect if it has not happened yet.
     */
    public void stopAutoManage(FragmentActivity activity) {
        handler.removeCallbacks(connect);
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private final List<Api> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private boolean autoManage;

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        /**
         * Makes the client connect by itself once built.
         */
        public Builder enableAutoManage(FragmentActivity activity, int clientId,
                                        OnConnectionFailedListener listener) {
            autoManage = true;
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
