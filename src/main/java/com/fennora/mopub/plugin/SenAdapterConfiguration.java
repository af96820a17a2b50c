package com.fennora.mopub.plugin;

import com.fennora.sdk.SdkConfig;

/**
 * What MoPub is told of the SEN network: its SDK version.
 */
public class SenAdapterConfiguration {
    public String getNetworkSdkVersion() {
        return SdkConfig.SDK_VERSION;
    }
}
