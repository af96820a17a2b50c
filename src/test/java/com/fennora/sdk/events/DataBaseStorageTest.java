package com.fennora.sdk.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fennora.sdk.SenTestSupport;
import com.fennora.sdk.data.AdData;
import com.fennora.sdk.model.CacheRecord;
import com.fennora.sdk.model.CacheResource;
import com.fennora.sdk.model.CoverBean;
import com.fennora.websdk.cache.CacheDirHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The sen SDK's SQLite store: offers, events and cache records go in and come back, and the
 * cache index evicts by its rules.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBaseStorageTest {
    private Context context;
    private DataBaseStorage storage;

    @Before
    public void open() throws Exception {
        SenTestSupport.newProcess();
        context = RuntimeEnvironment.getApplication();
        storage = DataBaseStorage.getInstance(context);
    }

    @Test
    public void storesOffersEventsAndCacheRecordsAndReadsThemBack() throws Exception {
        storage.initOffers(Arrays.asList(new AdData("c1", "http://a/1", "1", "m1", 1, "", "cr1"),
                new AdData("c4", "http://a/4", "1", "m4", 4, "", "cr4")), null);
        storage.initOffers(Collections.singletonList(new AdData("c1", "http://a/1b", "2", "m1", 1, "", "cr1")), null);
        List<AdData> all = storage.getAllOffers(1);
        assertEquals(2, all.size());
        assertEquals("http://a/1b", all.get(0).getResourceUrl());
        assertEquals(1, storage.getAllOffers(2).size());

        storage.saveEvents(Collections.singletonList(new EventData(7, 1000L, new JSONObject().put("k", "v"))), "track");
        EventData event = storage.loadEvents("track").get(0);
        assertEquals(7, event.getEventId());
        assertEquals("v", new JSONObject(event.getAdditionalData()).getString("k"));
        storage.clearEvents("track");
        assertTrue(storage.loadEvents("track").isEmpty());

        CacheResource resource = new CacheResource();
        resource.setCreativeid("cr1");
        resource.setVersion("2");
        resource.setCachePath("/cache/cr1/v.mp4");
        resource.setStatusDownload(0);
        resource.setOfferType(1);
        storage.insertOrUpdateCacheStatus(resource, 1);
        assertEquals("/cache/cr1/v.mp4", storage.getCacheResouceByOffer(all.get(0)).getCachePath());
        assertNull(storage.getCacheResouceByOffer(new AdData("c1", "", "1", "", 1, "", "cr1")));

        CacheRecord endcard = new CacheRecord();
        endcard.setPath("/cache/e1/data.zip");
        endcard.setCreateTime(System.currentTimeMillis() + "");
        storage.inserOrUpdateEndcardCache(endcard, 1);
        assertEquals("/cache/e1/data.zip", storage.getCachedEndcardBeans().get(0).getPath());
    }

    @Test
    public void evictsByTheRulesOfTheCacheIndex() throws Exception {
        // Limit 30 MB: with 5, 8, 6 and 21 MB cached (40 in all), only the oldest goes, as the
        // total without it (35) is still over the limit and without the next one (27) it is not.
        String[] ids = {"a", "b", "c", "d"};
        double[] sizes = {5, 8, 6, 21};
        File[] files = new File[4];
        for (int i = 0; i < 4; i++) {
            files[i] = cachedFile("localZip", ids[i]);
            CacheResource resource = new CacheResource();
            resource.setCreativeid(ids[i]);
            resource.setCachePath(files[i].getAbsolutePath());
            resource.setStatusDownload(0);
            resource.setOfferType(1);
            resource.setApp_size(String.valueOf(sizes[i]));
            storage.insertOrUpdateCacheStatus(resource, 1);
            Thread.sleep(5);
        }
        assertFalse(files[0].getParentFile().exists());
        assertTrue(files[1].exists() && files[2].exists() && files[3].exists());

        // A cover not used for longer than the expiry (seconds) is dropped when the covers are read.
        File old = cachedFile("local_cover", "old");
        CoverBean cover = new CoverBean();
        cover.setPath(old.getAbsolutePath());
        cover.setCreateTime("0");
        cover.setUpdateTime((System.currentTimeMillis() - 8 * 24 * 3600 * 1000L) + "");
        storage.insertOrUpdateCacheStatus(cover, 1);
        assertEquals(1, storage.getCacheCoverBeans().size());
        assertFalse(old.exists());
        assertTrue(storage.getCacheCoverBeans().isEmpty());
    }

    private File cachedFile(String dir, String name) throws Exception {
        File file = new File(new File(CacheDirHelper.getCacheDir(context, dir), name), "file");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(1);
        out.close();
        return file;
    }
}
