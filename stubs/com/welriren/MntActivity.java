package com.welriren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welriren.impl.ActivityDelegate;

import java.lang.reflect.Constructor;

/**
 * Stand-in for the Batmobi SDK's one declared activity: it hosts the SDK screen (an
 * ActivityDelegate) named in its intent and hands it the activity's calls.
 */
public class MntActivity extends Activity {
    private static final String EXTRA_DELEGATE = "mnt_delegate";
    private ActivityDelegate delegate;

    public static Intent getIntent(Context context, Class<? extends ActivityDelegate> screen) {
        Intent intent = new Intent(context, MntActivity.class);
        intent.putExtra(EXTRA_DELEGATE, screen.getName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Constructor<?> constructor = Class.forName(getIntent().getStringExtra(EXTRA_DELEGATE))
                    .getDeclaredConstructor(Activity.class);
            constructor.setAccessible(true);
            delegate = (ActivityDelegate) constructor.newInstance(this);
        } catch (Exception e) {
            finish();
            return;
        }
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        if (delegate != null) {
            delegate.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (delegate != null) {
            delegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (delegate != null) {
            delegate.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }
}
