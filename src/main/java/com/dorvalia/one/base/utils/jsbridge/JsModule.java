package com.dorvalia.one.base.utils.jsbridge;

/**
 * A module that pages reach through {@link JSBridge}: its public static methods take the hosting
 * object (the activity or page) and one string argument, and may answer a string.
 */
public interface JsModule {
    String getModuleName();
}
