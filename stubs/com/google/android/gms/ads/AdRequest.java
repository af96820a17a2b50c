package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the AdMob SDK's ad request: it only keeps what the builder was given.
 */
public final class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public final String testDevice;
    public final Bundle networkExtras;
    public final boolean childDirected;

    AdRequest(Builder builder) {
        testDevice = builder.testDevice;
        networkExtras = builder.networkExtras;
        childDirected = builder.childDirected;
    }

    public static final class Builder {
        String testDevice;
        Bundle networkExtras;
        boolean childDirected;

        public Builder addTestDevice(String deviceId) {
            testDevice = deviceId;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras = extras;
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
