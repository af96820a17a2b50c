/*
 * SDK code and a log flag built from it ("SDK_3997").
 */
package com.dorvalia.one.utils;

/**
 *
 * Log相关参数
 *
 */

public class LogParams {
	public static final int SDKCODE = 3997;
	public static final String FLAG = "SDK_"+SDKCODE;
}
