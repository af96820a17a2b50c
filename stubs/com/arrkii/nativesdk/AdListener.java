package com.arrkii.nativesdk;

import java.util.List;

/**
 * Stand-in for the Arrkii SDK's load listener.
 */
public interface AdListener {
    void onLoadFinish(List<Campaign> campaigns);

    void onPreLoadFinish(Campaign campaign);

    void onLoadFailed(String error);
}
