package com.belbelix.androidsdk;

import android.app.Activity;

/**
 * Stand-in for the Belbelix SDK's full-screen video screen (instream ads only).
 */
public class VideoActivity extends Activity {
}
