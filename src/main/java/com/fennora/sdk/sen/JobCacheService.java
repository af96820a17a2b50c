/*
 * Restores ad offers from the local offer cache in a scheduled job, but only while the SDK core is
 * not yet initialized. The worker thread parses the cached offers, seeds the database storage with
 * them, builds offer objects and hands them to the resource loader under the key INIT. A stored
 * triggerJob flag, when set, skips the restore for that run. The flag is cleared on every run.
 */
package com.fennora.sdk.sen;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.fennora.sdk.data.AdData;
import com.fennora.sdk.data.AdOffer;
import com.fennora.sdk.events.DataBaseStorage;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JobCacheService extends JobService {

    private final String tag = "JobCacheService";

    @Override
    public boolean onStartJob(final JobParameters params) {
        boolean isInit = SdkCore.getInstance().isInitialized();
        if(isInit) {
            // Returning false tells the scheduler no work is pending, so the job ends at once.
            return false;
        }else {
            new Thread() {
                @Override
                public void run() {
                    boolean trigerEnable = DisplayUtil.getBoolean(JobCacheService.this, "triggerJob", false);
                    if (!trigerEnable) {
                        ArrayList<AdData> offers_list = (ArrayList<AdData>) SdkCore.parseOffers(
                                JobCacheService.this, DisplayUtil.getOfferCache(JobCacheService.this), null);
                        if (offers_list != null && offers_list.size() > 0) {
                            /*初始化offerlist*/
                            DataBaseStorage.getInstance(JobCacheService.this).initOffers(offers_list, null);

                            ConcurrentHashMap<String, ArrayList<AdOffer>> map = new ConcurrentHashMap<>();
                            ArrayList<AdOffer> hashOfferList = (ArrayList<AdOffer>) AdResourceHelper.buildOffers(JobCacheService.this, offers_list);
                            if (hashOfferList != null) {
                                map.put("INIT", hashOfferList);
                                AdResourceHelper.loadOffers(JobCacheService.this, map, null);
                            }
                        }
                    }
                    // The flag is cleared whether or not the restore ran, so a set flag suppresses
                    // only one run.
                    DisplayUtil.putBoolean(JobCacheService.this, "triggerJob", false);
                    // False asks the scheduler not to reschedule this job after a normal finish.
                    JobCacheService.this.jobFinished(params, false);
                }
            }.start();
            // True means the work continues on the thread, which must call jobFinished itself.
            return true;
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
