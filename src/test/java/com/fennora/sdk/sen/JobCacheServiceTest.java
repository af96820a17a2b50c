package com.fennora.sdk.sen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dorvalia.standin.StandinServer;
import com.fennora.sdk.SenTestSupport;
import com.fennora.sdk.events.DataBaseStorage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * The background job: in a process where the SDK has not started, it fills the offers table from
 * the cached answer and fetches the offers' files; where it has started, the job ends at once.
 */
@RunWith(RobolectricTestRunner.class)
public class JobCacheServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandinServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandinServer.stop();
    }

    @Before
    public void newProcess() throws Exception {
        SenTestSupport.newProcess();
    }

    @Test
    public void fillsTheOffersTableFromTheCachedAnswer() throws Exception {
        final JobCacheService job = Robolectric.setupService(JobCacheService.class);
        SenTestSupport.cacheAnswer(job, SenTestSupport.answer());
        assertTrue(job.onStartJob(null));
        SenTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(job).getIsJobFinished();
            }
        });
        DataBaseStorage storage = DataBaseStorage.getInstance(job);
        assertEquals(3, storage.getAllOffers(1).size());
        assertTrue(new File(storage.getCacheResouceByOffer(storage.getAllOffers(1).get(1)).getCachePath()).isFile());
    }

    @Test
    public void endsAtOnceWhereTheSdkHasStarted() throws Exception {
        SenTestSupport.startSdk(Robolectric.setupActivity(Activity.class));
        JobCacheService job = Robolectric.setupService(JobCacheService.class);
        assertFalse(job.onStartJob(null));
    }
}
