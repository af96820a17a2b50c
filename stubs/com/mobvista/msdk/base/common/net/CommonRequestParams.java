package com.mobvista.msdk.base.common.net;

import android.net.Uri;

/**
 * Stand-in for the Mobvista SDK's request parameters: name=value pairs, url-encoded and joined
 * with "&amp;".
 */
public class CommonRequestParams {
    private final StringBuilder params = new StringBuilder();

    public void add(String name, String value) {
        if (params.length() > 0) {
            params.append('&');
        }
        params.append(Uri.encode(name)).append('=').append(Uri.encode(value));
    }

    public String getParamString() {
        return params.toString();
    }
}
