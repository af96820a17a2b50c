package com.mopub.common;

/**
 * Stand-in for the MoPub SDK's activity lifecycle listener of a custom event; the adapters here
 * give none.
 */
public interface LifecycleListener {
}
