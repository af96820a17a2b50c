/*
 * Installs MultiDex once the base context is attached, after the parent's own attach step, so
 * classes outside the primary dex file can load.
 */
package com.norvotia.motorcycle.bike.rider;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.dorvalia.one.BaseApplication;

public class GameApplication extends BaseApplication{

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
