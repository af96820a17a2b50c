/*
 * Process-wide holder, created lazily with double-checked locking, through which the loader passes
 * the web banner view and the presenter and build to the display activities.
 */
package com.welriren.impl.display;

import android.view.View;

import com.welriren.MntBuild;
import com.welriren.impl.AdPresenter;

import java.lang.ref.SoftReference;

/**
 * 广告展示的时候，用来保存的清单Bean类.
 */
public class AdSessionState {

    private static AdSessionState instance;

    private AdSessionState() {
    }

    public static AdSessionState getInstance() {

        if (instance == null) {
            synchronized (AdSessionState.class) {
                if (instance == null) {
                    instance = new AdSessionState();
                }
            }
        }
        return instance;
    }

    public View bannerView;
    
    public SoftReference<AdPresenter> presenterRef;
    public SoftReference<MntBuild> buildRef;


    public final MntBuild getBuild(){
    	// Null both when no build was stored and when the soft reference was cleared.
    	return buildRef != null ? buildRef.get() : null;
    }

}
