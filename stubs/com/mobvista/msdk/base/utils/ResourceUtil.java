package com.mobvista.msdk.base.utils;

import android.content.Context;

/**
 * Stand-in for the Mobvista SDK's resource look-up by name: the app's resource id, or -1 when the
 * app has no such resource.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static int getRes(Context context, String name, String type) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        return id == 0 ? -1 : id;
    }
}
