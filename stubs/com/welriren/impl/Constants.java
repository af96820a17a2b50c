package com.welriren.impl;

/**
 * Stand-in for the Batmobi SDK's constants: intent and state keys, log tags, and the screens'
 * colours (plain readable ones). A state key is saved and restored under one value.
 */
public final class Constants {
    public static final String AD_EXTRA_KEY = "mnt_ad";
    public static final String SOURCE_EXTRA_KEY = "mnt_source";
    public static final String MODE_EXTRA_KEY = "mnt_mode";
    public static final String URL_EXTRA_KEY = "mnt_url";
    public static final String INTERSTITIAL_AD_EXTRA = "mnt_click_ad";
    public static final String SAVE_AD_SHOWN = "mnt_ad_shown";
    public static final String SAVE_AD_SOURCE = "mnt_ad_source";
    public static final String SAVE_AD = "mnt_saved_ad";
    public static final String RESTORE_AD_SHOWN = SAVE_AD_SHOWN;
    public static final String RESTORE_AD_SOURCE = SAVE_AD_SOURCE;
    public static final String RESTORE_AD = SAVE_AD;
    /** The scheme before a DSP ad's target, which opens it in the store. */
    public static final String DSP_TARGET_PREFIX = "market://details?id=";
    public static final String BANNER_LABEL = "banner";
    public static final String BANNER_VIEW_TAG = "BannerView";
    public static final String RECTANGLE_BANNER_VIEW_TAG = "RectangleBannerView";
    public static final String MESSAGE_AD_LISTENER_TAG = "MessageAdListener";
    public static final String AD_CHOICES_TEXT = "AD";
    public static final String AD_CHOICES_DEFAULT_COLOR = "#9E9E9E";
    public static final String AD_CHOICES_BACKGROUND_COLOR = "#607D8B";
    public static final String WEB_BANNER_BACKGROUND_COLOR = "#99000000";
    public static final String LANDSCAPE_BACKGROUND_COLOR = "#99000000";
    public static final String LANDSCAPE_TITLE_COLOR = "#212121";
    public static final String LANDSCAPE_DIVIDER_COLOR = "#E0E0E0";
    public static final String LANDSCAPE_DESC_COLOR = "#616161";
    public static final String LANDSCAPE_BOTTOM_DIVIDER_COLOR = "#E0E0E0";
    public static final String LANDSCAPE_BUTTON_COLOR = "#43A047";
    public static final String LANDSCAPE_BUTTON_TEXT_COLOR = "#FFFFFF";
    public static final String PORTRAIT_BACKGROUND_COLOR = "#99000000";
    public static final String PORTRAIT_TITLE_COLOR = "#212121";
    public static final String PORTRAIT_DIVIDER_COLOR = "#E0E0E0";
    public static final String PORTRAIT_DESC_COLOR = "#616161";
    public static final String PORTRAIT_BOTTOM_DIVIDER_COLOR = "#E0E0E0";
    public static final String PORTRAIT_BUTTON_COLOR = "#43A047";
    public static final String PORTRAIT_BUTTON_TEXT_COLOR = "#FFFFFF";
    public static final String BANNER_TITLE_COLOR = "#212121";
    public static final String BANNER_DESCRIPTION_COLOR = "#616161";
    public static final String BANNER_ACTION_BACKGROUND_COLOR = "#43A047";
    public static final String BANNER_ACTION_TEXT_COLOR = "#FFFFFF";
    public static final String RECTANGLE_TITLE_COLOR = "#212121";
    public static final String RECTANGLE_DESCRIPTION_COLOR = "#616161";
    public static final String RECTANGLE_ACTION_BACKGROUND_COLOR = "#43A047";
    public static final String RECTANGLE_ACTION_TEXT_COLOR = "#FFFFFF";

    private Constants() {
    }
}
