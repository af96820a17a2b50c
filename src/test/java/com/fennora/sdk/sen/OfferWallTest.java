package com.fennora.sdk.sen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorvalia.standin.StandinServer;
import com.fennora.sdk.SenTestSupport;
import com.fennora.sdk.events.DataBaseStorage;
import com.fennora.sdk.events.EventData;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The offer wall opened by its own screen: it lists the stored offers, counts the scrolls and
 * reports the rows seen when a scroll ends.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandinServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandinServer.stop();
    }

    @Test
    @Config(qualifiers = "land")
    public void listsTheStoredOffersAndReportsTheRowsSeenWhenAScrollEnds() throws Exception {
        SenTestSupport.newProcess();
        Activity host = Robolectric.setupActivity(Activity.class);
        SenTestSupport.startSdk(host);
        OfferWallLandActivity wall = Robolectric.setupActivity(OfferWallLandActivity.class);
        assertEquals(2, wall.offerAdapter.getItemCount());
        assertEquals("Ball Game", wall.offerAdapter.getOffer(0).getAdData().getWallTitle());
        int seen = wall.pendingReportCount;
        assertTrue(seen > 0);

        wall.offerListView.smoothScrollBy(0, 100);
        ShadowLooper.idleMainLooper();
        assertEquals(1, wall.downScrollCount);
        assertEquals(1, wall.scrollCount);
        JSONObject report = null;
        for (EventData event : DataBaseStorage.getInstance(wall).loadEvents("track")) {
            JSONObject data = new JSONObject(event.getAdditionalData());
            if (wall.reportId.equals(data.optString("report_id"))) {
                report = data;
            }
        }
        assertTrue(report.getInt("count") >= seen);
        assertEquals(0, wall.pendingReportCount);
    }
}
