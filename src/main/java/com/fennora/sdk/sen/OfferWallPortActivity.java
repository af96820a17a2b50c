/*
 * Adds no behavior: onCreate only delegates, so this screen acts exactly like OfferWallActivity.
 */
package com.fennora.sdk.sen;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class OfferWallPortActivity extends OfferWallActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
