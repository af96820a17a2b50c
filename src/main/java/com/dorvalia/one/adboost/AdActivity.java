package com.dorvalia.one.adboost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.task.AdLifecycleCallbacks;
import app.task.AdScreen;
import app.task.MoreWallPage;
import app.task.OfferWallPage;
import app.task.WebPage;

/**
 * Hosts the self-ad screens, by the extra "view_type": the interstitial and exit dialog
 * (AdScreen), a web page (BROWSER), the more wall, and the offer list or its first offer's detail.
 */
public class AdActivity extends Activity {

    public enum ViewType {
        INTERSTITAL, BROWSER, MORE, OFFER, OFFER_DETAIL
    }

    private AdLifecycleCallbacks screen;
    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewType type = (ViewType) getIntent().getSerializableExtra("view_type");
        if (type == ViewType.BROWSER) {
            screen = new WebPage();
        } else if (type == ViewType.MORE) {
            screen = new MoreWallPage();
        } else if (type == ViewType.OFFER || type == ViewType.OFFER_DETAIL) {
            screen = new OfferWallPage();
        } else {
            screen = new AdScreen();
        }
        screen.onCreate(this, savedInstanceState);
        if (type == ViewType.OFFER_DETAIL) {
            ((OfferWallPage) screen).buildOfferJson();
            ((OfferWallPage) screen).showTaskDetail(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        screen.onResume();
    }

    @Override
    protected void onPause() {
        screen.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        screen.onStop();
        super.onStop();
    }

    /**
     * A screen that lets the back key close it is closed, then finished.
     */
    @Override
    public void onBackPressed() {
        if (screen.onBackPressed()) {
            close();
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        screen.onSaveState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        screen.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        close();
        super.onDestroy();
    }

    private void close() {
        if (!closed) {
            closed = true;
            screen.onClose();
        }
    }
}
