/*
 * Base for the SDK's full-screen activities: it removes the title bar, sets full-screen window
 * flags, installs a crash guard that forwards errors to ErrorReporter, and offers helpers for
 * immersive system UI and orientation restore. Subclasses call super.onCreate before
 * setContentView, which lets requestWindowFeature run before any content is set, as Android
 * requires. Subclasses write orientationFrom from their intent after super.onCreate, and
 * restoreRequestedOrientation reads it when they close.
 */
package com.fennora.websdk.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fennora.sdk.sen.ErrorReporter;
import com.fennora.sdk.utils.SenLogger;
import com.fennora.sdk.utils.crash.CrashCallback;
import com.fennora.sdk.utils.crash.CrashGuard;

public class BaseActivity extends AppCompatActivity {

    /**
     * Orientation to return to on close; stays portrait unless a subclass overwrites it.
     */
    protected int orientationFrom = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = this;
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.i("tago", String.format("before_create_base: %s",
                Boolean.valueOf(CrashGuard.isInstalled())));
        // This private method is separate from the subclasses' private initErrorHandler methods;
        // private methods are not overridden, so this one always installs the crash guard.
        initErrorHandler();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Finishes on the toolbar home button but still passes the item on to super.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    View decorView = null;
    /**
     * On the first call it caches the decor view and attaches a listener; on API 19 and above that
     * listener is then replaced by one that re-applies the immersive flags whenever the fullscreen
     * bit is cleared, for example when the user swipes the bars in. Returns early once the
     * activity is finishing, and any exception is only printed.
     */
    public void hideSystemUi() {
        try {
            if (isFinishing())
                return;
            if (decorView == null) {
                decorView = getWindow().getDecorView();
                decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
                            hideSystemUi();
                        }
                    }
                });
            }
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                decorView.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        SenLogger.d("BaseAct", "onSystemUiVisibilityChange=" + visibility);
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            SenLogger.d("BaseAct", "onSystemUiVisibilityChange aaa");
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        } else
                            SenLogger.d("BaseAct", "onSystemUiVisibilityChange bbb");
                    }
                });
            }
        } catch (Exception en) {
            en.printStackTrace();
        }
    }

    protected Context hostContext;

    protected void restoreRequestedOrientation() {
        // Below API 27 (O_MR1) this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            setRequestedOrientation(orientationFrom);
    }

    private  void initErrorHandler() {
        // onCaughtException and onUncaughtException both report the throwable to ErrorReporter;
        // onRecover does nothing.
        CrashGuard.install(this, new CrashCallback() {
            @Override
            protected void onRecover() {
            }

            @Override
            protected void onCaughtException(Throwable ex) {
                ErrorReporter.getInstance(BaseActivity.this).report(ex);
            }

            @Override
            protected void onUncaughtException(Thread t, Throwable ex) {
                ErrorReporter.getInstance(BaseActivity.this).report(ex);
            }
        });
    }

    public Context getActivityContext() {
        return this;
    }
}
