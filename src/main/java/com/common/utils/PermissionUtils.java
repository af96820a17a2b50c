package com.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PermissionUtils {

    public static List<String> getPermissions(Context context) {
        return getPermissions(context, context.getPackageName());
    }

    /**
     * get permission list by packageName
     * @param packageName packageName
     * @return permission list
     */
    public static List<String> getPermissions(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        String[] permissions;
        try {
            permissions = pm.getPackageInfo(
                    packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
        // A package that requests no permissions has a null array.
        return permissions == null ? Collections.<String>emptyList() : Arrays.asList(permissions);
    }

    /**
     * whether the permissions have been granted.
     * @param permissions permissions
     */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) return false;
        }
        return true;
    }

    /**
     * whether the permission has been granted.
     * @param permission permission
     */
    private static boolean isGranted(Context context, String permission) {
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
