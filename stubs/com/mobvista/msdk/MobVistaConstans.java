package com.mobvista.msdk;

/**
 * Stand-in for the Mobvista SDK's settings.
 */
public final class MobVistaConstans {
    /** Play a rewarded video only once it is downloaded; the stand-in's videos always are. */
    public static boolean IS_DOWANLOAD_FINSH_PLAY = false;

    private MobVistaConstans() {
    }
}
