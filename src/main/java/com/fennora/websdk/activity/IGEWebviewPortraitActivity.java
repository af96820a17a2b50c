/*
 * Subclass of WebviewActivity whose onCreate only calls the parent; adds no behavior.
 */
package com.fennora.websdk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class IGEWebviewPortraitActivity extends WebviewActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
