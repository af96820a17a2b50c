package com.mobvista.msdk.base.utils;

import android.util.Base64;

/**
 * Stand-in for the Mobvista SDK's Base64: a text's UTF-8 bytes, without line breaks; null for null.
 */
public final class CommonBase64Util {
    private CommonBase64Util() {
    }

    public static String newBase64Encode(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
