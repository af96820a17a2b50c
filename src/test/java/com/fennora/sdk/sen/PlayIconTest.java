package com.fennora.sdk.sen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dorvalia.standin.StandinServer;
import com.fennora.sdk.R;
import com.fennora.sdk.SenTestSupport;
import com.fennora.sdk.listener.PlayIconAdListener;
import com.fennora.sdk.model.SENError;
import com.fennora.sdk.sen.playicon.PlayIconView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * SEN's play icon: shown, its view sits in the given container on the offer's cached H5 page
 * and is displayed once the page autoplays; hidden, it leaves the container.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayIconTest {
    private final List<String> heard = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        StandinServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandinServer.stop();
    }

    @Test
    public void showPlacesTheIconInTheContainerAndHideRemovesIt() throws Exception {
        SenTestSupport.newProcess();
        Activity host = Robolectric.setupActivity(Activity.class);
        SenTestSupport.startSdk(host);
        SEN.setPlayIconOfferListener(listener());
        SEN.preparePlayIconAd("pi");
        assertTrue(SEN.isPlayIconAdAvailable("pi"));

        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        SEN.showPlayIconAd(host, "pi", container, 10, 20, 30, 120, 120, 0, 0);
        ShadowLooper.idleMainLooper();
        PlayIconView icon = (PlayIconView) container.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(20, params.leftMargin);
        assertEquals(120, params.height);
        WebView page = icon.findViewById(R.id.webview);
        String h5 = SdkCore.getInstance().getOffers().get(2).getPlayicon_h5_localPath();
        assertEquals("file://" + h5, shadowOf(page).getLastLoadedUrl());

        Object bridge = shadowOf(page).getJavascriptInterface("PlayIconJsInterface");
        Method autoPlay = bridge.getClass().getMethod("onVideoAutoPlay");
        autoPlay.setAccessible(true);
        autoPlay.invoke(bridge);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, icon.getVisibility());

        SEN.hidePlayIconAd("pi", host, container);
        assertEquals(0, container.getChildCount());
        assertEquals("[available pi true, displayed pi, hided pi]", heard.toString());
    }

    private PlayIconAdListener listener() {
        return new PlayIconAdListener() {
            @Override
            public void onPlayIconAdDisplayed(String placementId) {
                heard.add("displayed " + placementId);
            }

            @Override
            public void onPlayIconAdDisplayFailed(String placementId, SENError error) {
                heard.add("displayFailed " + placementId);
            }

            @Override
            public void onPlayIconAdHided(String placementId) {
                heard.add("hided " + placementId);
            }

            @Override
            public void onPlayIconAdClicked(String placementId, String clickUrl) {
                heard.add("clicked " + placementId);
            }

            @Override
            public void onPlayIconAdAvailabilityChanged(String placementId, boolean isAvailable, SENError error) {
                heard.add("available " + placementId + " " + isAvailable);
            }
        };
    }
}
