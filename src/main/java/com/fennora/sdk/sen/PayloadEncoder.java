package com.fennora.sdk.sen;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The body encoding of the SDK's report posts: Base64 of the UTF-8 text.
 */
public class PayloadEncoder {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
