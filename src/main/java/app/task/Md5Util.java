/*
 * Turns a string into its MD5 digest as lowercase hex, or returns an empty string for empty input
 * or when MD5 is unavailable.
 */
package app.task;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String text) {
        if(TextUtils.isEmpty(text)) return "";
        String result;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes());
            int length = bytes.length;
            String md5 = "";

            for(int i = 0; i < length; ++i) {
                byte b = bytes[i];
                // Masking with 255 lifts the signed byte into 0..255, so -1 gives ff.
                String shaHex = Integer.toHexString(b & 255);
                // A single digit gets a leading zero, e.g. 10 gives 0a, so the result is always 32
                // characters.
                if(shaHex.length() == 1) {
                    md5 = md5 + "0" + shaHex;
                }
                else {
                    md5 = md5 + shaHex;
                }
            }

            result = md5;
        }
        catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }
}
