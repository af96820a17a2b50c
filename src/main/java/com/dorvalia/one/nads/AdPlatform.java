/*
 * Answers whether a named ad platform's SDK is present in the app by combining a comma-separated
 * list, read from AppSettings under "LOAD_ADS_PLATFORM", with a reflection probe of one marker
 * class per platform. isPlatformSdkIn refreshes the shared static list on every call and then
 * switches on the platform name. Each platform family stores its answer in its own static int, so
 * the list and the class lookup only matter on the first call that reaches that family. Aliased
 * names share a state field, names outside the switch return false, and isClassAvailable performs
 * the actual probe.
 */
package com.dorvalia.one.nads;

import android.text.TextUtils;

import app.task.AdLogger;
import app.task.AppSettings;

import java.util.ArrayList;

/**
 * Every member is static and there are no instances. Cached results last as long as the class
 * stays loaded in the process, and nothing here resets them.
 */
public class AdPlatform {
    /**
     * These strings are the values isPlatformSdkIn accepts. Entries in the LOAD_ADS_PLATFORM
     * setting must match them exactly, because the list is checked with ArrayList.contains against
     * the raw split pieces.
     */
    public static final String NAME_ADNATIVE = "adnative";
    public static final String NAME_ADMOB = "admob";
    /**
     * No switch case handles NAME_FBNATIVE, so passing this name reaches the default branch and
     * returns false.
     */
    public static final String NAME_FBNATIVE = "fbnative";
    /**
     * NAME_FBIDDING shares facebookState with NAME_FACEBOOK. Only the NAME_FACEBOOK string in the
     * setting allows the probe for both names.
     */
    public static final String NAME_FBIDDING = "fbidding";
    public static final String NAME_FACEBOOK = "facebook";
    /**
     * NAME_NVUNGLE shares vungleState with NAME_VUNGLE. The setting must name NAME_VUNGLE for
     * either of them to be probed.
     */
    public static final String NAME_NVUNGLE = "nvungle";
    public static final String NAME_VUNGLE ="vungle";
    public static final String NAME_UNITY = "unityads";
    public static final String NAME_ADCOLONY = "adcolony";
    public static final String NAME_IRONSOURCE = "ironsrc";
    public static final String NAME_MOBVISTA = "mobvista";
    public static final String NAME_TAPJOY = "tapjoy";
    public static final String NAME_CHARTBOOST = "chartboost";
    public static final String NAME_APPLOVIN = "applovin";
    public static final String NAME_SEN = "sen";
    public static final String NAME_INMOBI = "inmobi";
    /**
     * NAME_ADBOOST and NAME_DATA are probed by reflection without consulting the setting list, so
     * the setting cannot turn them off.
     */
    public static final String NAME_ADBOOST = "fineadboost";
    public static final String NAME_DATA= "fine_data";
    public static final String NAME_SMAATO= "smaato";
    public static final String NAME_FINEBOOST= "fineboost";

    /**
     * String.hashCode is fixed by the Java language specification, so this value is the same on
     * every run and device for the same constant.
     */
    public static final int NAME_ADBOOST_HASH = NAME_ADBOOST.hashCode();
    /**
     * Holds the last raw setting value. It is overwritten at the start of each isPlatformSdkIn
     * call, but keeps its previous value if AppSettings.getString throws before the assignment
     * completes.
     */
    private static String platformList;



    private static int adBoostState = 0;   //0:初始值 1：找到对应广告平台   -1：未找到


    /**
     * Each field caches one platform family using the same 0/1/-1 encoding as adBoostState. Once a
     * field is non-zero it is never set back to 0, so later changes to the setting do not affect
     * that family.
     */
    private static int dataState = 0;
    private static int admobState = 0;
    private static int facebookState = 0;
    private static int applovinState = 0;
    private static int senState = 0;
    private static int vungleState = 0;
    private static int unityAdsState = 0;
    private static int adColonyState = 0;
    private static int ironSourceState = 0;
    private static int mobvistaState = 0;
    private static int tapjoyState = 0;
    private static int chartboostState = 0;
    private static int inMobiState = 0;
    private static int fineBoostState = 0;
    private static int smaatoState = 0;



    /**
     * Holds the parsed pieces of the setting in a public, shared list. It is only refilled when
     * the setting is non-empty, so a null or empty setting leaves the previous call's entries in
     * place for other readers.
     */
    public static ArrayList<String> arrayList = new ArrayList();
    /**
     * Returns true only when the family's cached state is 1. On the first call for a family, it
     * decides between probing and marking the family absent. Example: with the setting
     * "admob,unityads", isPlatformSdkIn("unityads") probes the marker class and caches 1 or -1,
     * while isPlatformSdkIn("tapjoy") caches -1 without probing. Either way, every later call
     * returns the cached answer.
     */
    public static boolean isPlatformSdkIn(String platform){
        try {
            // The setting is read again on every call, even when the requested family is already
            // cached and the list will not be consulted.
            platformList = AppSettings.getString("LOAD_ADS_PLATFORM");
            // TextUtils.isEmpty already treats null as empty, so the combined test skips parsing
            // when the setting is absent or blank.
            if(platformList !=null && !TextUtils.isEmpty(platformList)){
                // split keeps any spaces around the commas and drops trailing empty pieces. For
                // example, "admob, unityads" yields "admob" and " unityads", and the second piece
                // will not match NAME_UNITY in contains.
                String[] strings = platformList.split(",");
                if(strings != null) {
                    // Clearing first stops entries from an older setting value lingering next to
                    // the new ones. Duplicate names in the setting are kept, which does not change
                    // any contains result.
                    if(!arrayList.isEmpty()){
                        arrayList.clear();
                    }
                    for(String s:strings){
                        arrayList.add(s);
                    }
                }
            }
        }catch (Exception e){
            // A failure while reading or parsing is only logged. The switch below still runs,
            // using whatever platformList and arrayList hold at that point.
            AdLogger.error(e);
        }

        try {
            // Switching on a null platform throws NullPointerException, which the outer catch logs
            // before the method returns false.
            switch (platform) {
                // For NAME_ADBOOST the only condition is whether the state is still 0, so the
                // first call always probes, whatever the setting contains.
                case AdPlatform.NAME_ADBOOST:
                    if(adBoostState == 0){
                        if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: "+AdPlatform.NAME_ADBOOST+" Start reflection detection.....");
                        if(adBoostState == 0) {
                            // isClassAvailable maps a found class to 1 and a missing one to -1.
                            // Because this assignment only happens while the state is 0,
                            // sequential calls probe the class once per family.
                            adBoostState = isClassAvailable("com.dorvalia.one.adboost.SelfAgent") ?  1 : -1;
                        }
                        return adBoostState == 1 ? true : false;
                    }
                    return adBoostState == 1 ? true : false;
                // NAME_DATA follows the same setting-independent pattern as NAME_ADBOOST, with its
                // own dataState cache.
                case AdPlatform.NAME_DATA:
                    if(dataState == 0){
                        if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: "+AdPlatform.NAME_DATA+" Start reflection detection.....");
                        if(dataState == 0){
                            dataState = isClassAvailable("com.dorvalia.one.data.DataAgent")?1:-1;
                        }
                        return dataState== 1 ? true : false;
                    }
                    return dataState == 1 ? true : false;
                // NAME_ADNATIVE falls through to the NAME_ADMOB branch and shares admobState. The
                // list check below only looks for NAME_ADMOB, so a setting that names only
                // "adnative" marks both names absent.
                case AdPlatform.NAME_ADNATIVE:
                case AdPlatform.NAME_ADMOB:
                    if(admobState == 0){
                        // Probing is allowed when the setting names this family, or when it is
                        // null or empty, so a blank setting means every family gets probed. With
                        // the setting "admob,unityads", isPlatformSdkIn("adnative") passes this
                        // test and admobState comes from the class lookup.
                        if(arrayList.contains(AdPlatform.NAME_ADMOB) || platformList == null || platformList.equals("")){
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: "+AdPlatform.NAME_ADMOB+"(adnative)  Start reflection detection.....");
                            if(admobState == 0){
                                admobState = isClassAvailable("com.google.android.gms.ads.AdActivity") ? 1:-1;
                            }
                            return admobState == 1 ? true : false;
                        }else {
                            // A non-empty setting that leaves this family out skips reflection
                            // entirely. The family is treated as absent even if its classes are in
                            // the app.
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no configuration required to detect the list in the file: "+AdPlatform.NAME_ADMOB+"(adnative)  No reflection detection is required.....");
                            // Storing -1 makes this decision permanent for the rest of the
                            // process. With the setting "admob,unityads", isPlatformSdkIn("admob")
                            // is unaffected, but a family left out of the list keeps returning
                            // false even if the setting later adds it.
                            admobState = -1;
                            return admobState == 1 ? true : false;
                        }
                    }
                    return admobState == 1 ? true : false;
                // NAME_FBIDDING falls through to this branch, so a single probe of the marker
                // class answers for both facebook names.
                case AdPlatform.NAME_FACEBOOK:
                case AdPlatform.NAME_FBIDDING:
                    if(facebookState == 0){
                        // Only the NAME_FACEBOOK string counts here. A setting containing
                        // "fbidding" but not "facebook" marks both names absent.
                        if(arrayList.contains(AdPlatform.NAME_FACEBOOK) || platformList == null || platformList.equals("")){
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: "+AdPlatform.NAME_FACEBOOK+"(fbnative)  Start reflection detection.....");
                            if(facebookState == 0){
                                facebookState = isClassAvailable("com.facebook.ads.Ad")?1:-1;
                            }
                            return facebookState == 1 ? true : false;
                        }else {
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no configuration required to detect the list in the file: "+AdPlatform.NAME_FACEBOOK+"(fbnative)  No reflection detection is required.....");
                            facebookState = -1;
                            return facebookState == 1 ? true : false;
                        }
                    }
                    return facebookState== 1 ? true : false;
                // NAME_NVUNGLE falls through to the NAME_VUNGLE branch. The list check only looks
                // for NAME_VUNGLE, and the answer is shared through vungleState.
                case AdPlatform.NAME_NVUNGLE:
                case AdPlatform.NAME_VUNGLE:
                    if(vungleState == 0){
                        if(arrayList.contains(AdPlatform.NAME_VUNGLE) || platformList == null || platformList.equals("")){
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: "+AdPlatform.NAME_VUNGLE+"(nvungle) Start reflection detection.....");
                            if(vungleState == 0){
                                vungleState = isClassAvailable("com.vungle.warren.Vungle")?1:-1;
                            }
                            return vungleState == 1 ? true : false;
                        }else {
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no configuration required to detect the list in the file: "+ AdPlatform.NAME_VUNGLE+"(nvungle) No reflection detection is required.....");
                            vungleState = -1;
                            return vungleState == 1 ? true : false;
                        }
                    }
                    return vungleState== 1 ? true : false;
                // From this case on, every branch uses the same gate-probe-cache sequence with its
                // own state field and marker class, and none of them has an alias.
                case AdPlatform.NAME_UNITY: {
                    if(unityAdsState == 0){
                        if(arrayList.contains(AdPlatform.NAME_UNITY) || platformList == null || platformList.equals("")){
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: "+AdPlatform.NAME_UNITY+" Start reflection detection.....");
                            if(unityAdsState == 0){
                                unityAdsState = isClassAvailable("com.unity3d.ads.UnityAds")?1:-1;
                            }
                            return unityAdsState == 1 ? true : false;
                        }else {
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no configuration required to detect the list in the file: "+AdPlatform.NAME_UNITY+" No reflection detection is required.....");
                            unityAdsState = -1;
                            return unityAdsState == 1 ? true : false;
                        }
                    }
                    return unityAdsState== 1 ? true : false;
                }
                case AdPlatform.NAME_ADCOLONY: {
                    if (adColonyState == 0) {
                        if(arrayList.contains(AdPlatform.NAME_ADCOLONY) || platformList == null || platformList.equals("")) {
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: "+AdPlatform.NAME_ADCOLONY+" Start reflection detection.....");
                            if (adColonyState == 0) {
                                adColonyState = isClassAvailable("com.adcolony.sdk.AdColony")?1:-1;
                            }
                            return adColonyState == 1 ? true : false;
                        }else{
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no configuration required to detect the list in the file: "+AdPlatform.NAME_ADCOLONY+" No reflection detection is required.....");
                            adColonyState = -1;
                            return adColonyState == 1 ? true : false;
                        }
                    }
                    return adColonyState== 1 ? true : false;
                }
                case AdPlatform.NAME_IRONSOURCE: {
                    if (ironSourceState == 0) {
                        if (arrayList.contains(AdPlatform.NAME_IRONSOURCE) || platformList == null || platformList.equals("")) {
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: "+AdPlatform.NAME_IRONSOURCE+" Start reflection detection.....");
                            if (ironSourceState == 0) {
                                // The ironSourceState probe looks for an adapter configuration
                                // class, not an SDK entry point. If only the SDK is bundled
                                // without this class, this family reports false.
                                ironSourceState = isClassAvailable("com.ironsource.adapters.supersonicads.SupersonicConfig")?1:-1;
                            }
                            return ironSourceState == 1 ? true : false;
                        }else {
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no configuration required to detect the list in the file: "+AdPlatform.NAME_IRONSOURCE+" No reflection detection is required.....");
                            ironSourceState = -1;
                            return ironSourceState == 1 ? true : false;
                        }
                    }
                    return ironSourceState== 1 ? true : false;
                }
                case AdPlatform.NAME_MOBVISTA: {
                    if (mobvistaState == 0) {
                        if(arrayList.contains(AdPlatform.NAME_MOBVISTA) || platformList == null || platformList.equals("")){
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: "+AdPlatform.NAME_MOBVISTA+" Start reflection detection.....");
                            if (mobvistaState == 0) {
                                // The entry required in the setting is NAME_MOBVISTA, even though
                                // the marker class sits under a different package name.
                                mobvistaState = isClassAvailable("com.mintegral.msdk.MIntegralConstans")?1:-1;
                            }
                            return mobvistaState == 1 ? true : false;
                        }else {
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no configuration required to detect the list in the file: "+AdPlatform.NAME_MOBVISTA+" No reflection detection is required.....");
                            mobvistaState = -1;
                            return mobvistaState == 1 ? true : false;
                        }
                    }
                    return mobvistaState== 1 ? true : false;
                }
                case AdPlatform.NAME_TAPJOY: {
                    if (tapjoyState == 0) {
                        if(arrayList.contains(AdPlatform.NAME_TAPJOY) || platformList == null || platformList.equals("")){
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: "+AdPlatform.NAME_TAPJOY+" Start reflection detection.....");
                            if (tapjoyState == 0) {
                                tapjoyState = isClassAvailable("com.tapjoy.Tapjoy")?1:-1;
                            }
                            return tapjoyState == 1 ? true : false;
                        }else {
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no configuration required to detect the list in the file: "+AdPlatform.NAME_TAPJOY+" No reflection detection is required.....");
                            tapjoyState = -1;
                            return tapjoyState == 1 ? true : false;
                        }
                    }
                    return tapjoyState== 1 ? true : false;
                }
                case AdPlatform.NAME_CHARTBOOST: {
                    if (chartboostState == 0) {
                        if(arrayList.contains(AdPlatform.NAME_CHARTBOOST) || platformList == null || platformList.equals("")){
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: "+AdPlatform.NAME_CHARTBOOST+" Start reflection detection.....");
                            if (chartboostState == 0) {
                                chartboostState = isClassAvailable("com.chartboost.sdk.Chartboost")?1:-1;
                            }
                            return chartboostState == 1 ? true : false;
                        }else {
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no configuration required to detect the list in the file: "+AdPlatform.NAME_CHARTBOOST+" No reflection detection is required.....");
                            chartboostState = -1;
                            return chartboostState == 1 ? true : false;
                        }
                    }
                    return chartboostState== 1 ? true : false;
                }
                case AdPlatform.NAME_APPLOVIN: {
                    if (applovinState == 0) {
                        if(arrayList.contains(AdPlatform.NAME_APPLOVIN) || platformList == null || platformList.equals("")){
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: "+AdPlatform.NAME_APPLOVIN+"(alnative) Start reflection detection.....");
                            if (applovinState == 0) {
                                applovinState = isClassAvailable("com.applovin.sdk.AppLovinSdk")?1:-1;
                            }
                            return applovinState == 1 ? true : false;
                        }else {
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no configuration required to detect the list in the file: "+AdPlatform.NAME_APPLOVIN+"(alnative) No reflection detection is required.....");
                            applovinState = -1;
                            return applovinState == 1 ? true : false;
                        }
                    }
                    return applovinState== 1 ? true : false;
                }
                case AdPlatform.NAME_SEN: {
                    if (senState == 0) {
                        if(arrayList.contains(AdPlatform.NAME_SEN) || platformList == null || platformList.equals("")){
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: "+AdPlatform.NAME_SEN+"(alnative) Start reflection detection.....");
                            if (senState == 0) {
                                // NAME_SEN uses the same gating rules as the other families. Its
                                // marker class lives in a different package root from the rest of
                                // this code.
                                senState = isClassAvailable("com.fennora.sdk.sen.SEN")?1:-1;
                            }
                            return senState == 1 ? true : false;
                        }else {
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no configuration required to detect the list in the file: "+AdPlatform.NAME_SEN+"(alnative) No reflection detection is required.....");
                            senState = -1;
                            return senState == 1 ? true : false;
                        }
                    }
                    return senState== 1 ? true : false;
                }
                case AdPlatform.NAME_INMOBI: {
                    if (inMobiState == 0) {
                        if(arrayList.contains(AdPlatform.NAME_INMOBI) || platformList == null || platformList.equals("")){
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: "+AdPlatform.NAME_INMOBI+" Start reflection detection.....");
                            if (inMobiState == 0) {
                                inMobiState = isClassAvailable("com.inmobi.sdk.InMobiSdk")?1:-1;
                            }
                            return inMobiState == 1 ? true : false;
                        }else {
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no configuration required to detect the list in the file: "+AdPlatform.NAME_INMOBI+" No reflection detection is required.....");
                            inMobiState = -1;
                            return inMobiState == 1 ? true : false;
                        }
                    }
                    return inMobiState== 1 ? true : false;
                }
                case AdPlatform.NAME_FINEBOOST: {
                    if (fineBoostState == 0) {
                        if(arrayList.contains(AdPlatform.NAME_FINEBOOST) || platformList == null || platformList.equals("")){
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: "+AdPlatform.NAME_FINEBOOST+" Start reflection detection.....");
                            if (fineBoostState == 0) {
                                // For NAME_FINEBOOST, the setting must contain "fineboost"
                                // exactly. The related NAME_ADBOOST string, "fineadboost", is
                                // handled by its own setting-independent case and does not enable
                                // this probe.
                                fineBoostState = isClassAvailable("com.fineboost.ads.FineSdk")?1:-1;
                            }
                            return fineBoostState == 1 ? true : false;
                        }else {
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no configuration required to detect the list in the file: "+AdPlatform.NAME_FINEBOOST+" No reflection detection is required.....");
                            fineBoostState = -1;
                            return fineBoostState == 1 ? true : false;
                        }
                    }
                    return fineBoostState== 1 ? true : false;
                }
                case AdPlatform.NAME_SMAATO: {
                    if (smaatoState == 0) {
                        if(arrayList.contains(AdPlatform.NAME_SMAATO) || platformList == null || platformList.equals("")){
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: "+AdPlatform.NAME_SMAATO+" Start reflection detection.....");
                            if (smaatoState == 0) {
                                smaatoState = isClassAvailable("com.smaato.sdk.core.SmaatoSdk")?1:-1;
                            }
                            return smaatoState == 1 ? true : false;
                        }else {
                            if(AdLogger.isDebug()) AdLogger.d("AndroidManifest.xml There is no configuration required to detect the list in the file: "+AdPlatform.NAME_SMAATO+" No reflection detection is required.....");
                            smaatoState = -1;
                            return smaatoState == 1 ? true : false;
                        }
                    }
                    return smaatoState== 1 ? true : false;
                }
                // Any unknown name, including NAME_FBNATIVE, lands here and leaves the switch
                // without reading or changing any state, which leads to the false below.
                default:
            }
        }catch (Exception e){
            // Only Exception subclasses are caught here. An Error raised while loading a marker
            // class is not caught and passes up to the caller.
            AdLogger.error(e);
        }
        // This is reached only for unknown names or after an exception inside the switch. Every
        // known case returns from within its own branch.
        return false;
    }

    /**
     * Returns true when a class with this exact binary name can be loaded and initialized by
     * AdPlatform's own class loader. Only ClassNotFoundException maps to false. A class that is
     * present but fails to link or run its static initializer throws an Error out of this method.
     */
    private static boolean isClassAvailable(String classPath) {
        try{
            // Class.forName with a single argument also initializes the class it finds, so a
            // successful probe runs the SDK's static initializers before this method returns true.
            Class.forName(classPath);
            return true;
        }catch (ClassNotFoundException e){
            return false;
        }
    }
}
