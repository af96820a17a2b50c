/*
 * Error value pairing an int code with a message, plus shared constant tables of reason strings
 * and code numbers. An instance never changes after construction. The message is normalized so it
 * is never null, and toJson and toString render both fields under the field names.
 */
package com.fennora.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SENError {
	//******************************************************************************************
	//  Constants
	//******************************************************************************************
	public static final String REASON_OFFERS_NO_AVAILABLE           = "1";
	/**
	 * String reason codes run from "1" to "14", with "0" for success and "-1" for anything else.
	 * They are a separate table from the int codes, and SENError itself never stores one.
	 */
	public static final String REASON_WEBSDK_NO_AVAILABLE           = "2";
	public static final String REASON_WEBSDK_NORETRUN_AVAILABLE     = "3";
	public static final String REASON_OFFERS_OUT_OF_VALIDITY        = "4";
	public static final String REASON_NO_INTERNET                   = "5";
	public static final String REASON_PLAYICON_NO_CACHE             = "6";
	public static final String REASON_PLAYICON_H5_NO_AVAILABLE      = "7";
	public static final String REASON_VIDEO_NO_AVAILABLE            = "8";
	public static final String REASON_OFFER_WALL_STYLES_RESOURE_NO_AVAILABLE = "9";
	public static final String REASON_WEBSDK_RETURNSUCCESS_AVAILABLE = "10";
	public static final String REASON_PINGAVAILABLE_NO_AVAILABLE     = "11";
	public static final String REASON_WEBSDK_RETURNFAILED_PINGAVAILABLE = "12";
	public static final String REASON_WEBSDK_RETURNSUCCESS_PINGAVAILABLE_13 = "13";
	public static final String REASON_WEBSDK_RETURNSUCCESS_PINGAVAILABLE_14 = "14";
	public static final String REASON_OTHERS = "-1";
	public static final String REASON_SUCCESS = "0";

	/**
	 * The int codes in the 500s are listed out of numeric order (509 comes before 528 and 508).
	 * They have no duplicates, but gaps such as 503 and 504 are unused.
	 */
	public static final int ERROR_CODE_INIT_ERROR                     = 500;
	public static final int ERROR_CODE_NO_CONFIGURATION_AVAILABLE    = 501;
	public static final int ERROR_CODE_USING_CACHED_CONFIGURATION    = 502;
	public static final int ERROR_CODE_KEY_NOT_SET                    = 505;
	public static final int ERROR_CODE_INVALID_KEY_VALUE              = 506;
	public static final int ERROR_CODE_NO_ADS_TO_SHOW                = 509;
	public static final int ERROR_CODE_NO_ADS_TO_SHOW_INWEB          = 528;
	public static final int ERROR_CODE_INIT_FAILED                    = 508;
	public static final int ERROR_CODE_GENERIC                        = 510;
	public static final int ERROR_INVALID_PLACEMENT                   = 526;
	public static final int ERROR_REACHED_CAP_LIMIT_PER_PLACEMENT     = 524;
	public static final int ERROR_NON_EXISTENT_INSTANCE               = 527;

	public static final int ERROR_NO_INTERNET_CONNECTION              = 520;
	public static final int ERROR_AD_OUT_OF_VALIDITY                  = 525;
	public static final int ERROR_INVALID_PARAMS                      = 530;
	public static final int ERROR_PLACEMENT_IS_NOT_OPEN               = 529;
	public static final int ERROR_RESOURE_NO_AVAILABLE                = 531;
	public static final int ERROR_GETOFFER_FAILED                     = 532;
	public static final int ERROR_PLACEMENT_INTERVALTIME              = 533;
	public static final int ERROR_PLACEMENT_DEMONSTRATED              = 534;

	/**
	 * The small app wall codes 1 to 4 overlap the playIcon codes 1 to 5, for example both groups
	 * use 1. So a code in this range only has meaning together with the placement type it came
	 * from.
	 */
	public static final int ERROR_OFFER_WALL_STYLES_RESOURE_NO_AVAILABLE = 1;
	public static final int ERROR_APP_WALL_OFFERS_NO_AVAILABLE         = 2; // appwall
	public static final int ERROR_APP_WALL_OFFERS_AD_OUT_OF_VALIDITY   = 3; // appwall
	public static final int ERROR_APP_WALL_NO_AVAILABLE_OTHER          = 4; // appwall

	public static final int ERROR_PLAYICON_OFFERS_NO_AVAILABLE        = 1; //playIcon
	public static final int ERROR_PLAYICON_VIDEO_NO_AVAILABLE         = 2; //playIcon
	public static final int ERROR_PLAYICON_H5_NO_AVAILABLE            = 3; //playIcon
	public static final int ERROR_PLAYICON_OFFERS_AD_OUT_OF_VALIDITY  = 4; //playIcon
	public static final int ERROR_PLAYICON_NO_AVAILABLE_OTHER          = 5; //playIcon


	//******************************************************************************************
	//  Variables
	//******************************************************************************************
	private int mErrorCode;
	/**
	 * Never null after construction, because of the normalization in the constructor.
	 */
	private String mErrorMsg;


	//******************************************************************************************
	//  Constructors
	//******************************************************************************************
	public SENError(int errorCode, String errorMsg) {
		// Any int is accepted as the code. Nothing checks it against the constants above.
		this.mErrorCode = errorCode;
		// Storing "" instead of null means getErrorMessage never returns null. It also keeps
		// toString from printing "null", so SENError(509, null) prints "mErrorCode:509,
		// mErrorMsg:".
		this.mErrorMsg = errorMsg==null?"":errorMsg;
	}


	//******************************************************************************************
	//  Shared Functions
	//******************************************************************************************
	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorMessage() {
		return mErrorMsg;
	}

	/**
	 * The keys are the field names themselves. If put throws, the exception is only printed and
	 * the partial object is still returned. For example, SENError(509, null) gives
	 * {"mErrorCode":509,"mErrorMsg":""}.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("mErrorCode", this.mErrorCode);
			json.put("mErrorMsg", this.mErrorMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * The same two values as toJson in plain text. With a message of "" the line ends right after
	 * "mErrorMsg:".
	 */
	@Override
	public String toString() {
		return "mErrorCode:" + mErrorCode + ", mErrorMsg:" + mErrorMsg;
	}

}
