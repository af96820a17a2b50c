package com.fennora.mopub.plugin;

/**
 * The SEN network's configuration as MoPub keeps it for the adapter; MoPub asks it nothing here.
 */
public class SenAdapterConfiguration {
}
