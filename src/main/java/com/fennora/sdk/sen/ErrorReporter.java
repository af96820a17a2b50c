package com.fennora.sdk.sen;

import android.content.Context;
import android.util.Log;

import com.fennora.sdk.events.DataBaseStorage;
import com.fennora.sdk.events.ErrorData;
import com.fennora.sdk.model.ErrorReport;

/**
 * Stores an error of the SDK's screens in the errors table, with its stack trace as the reason.
 */
public class ErrorReporter {
    private static ErrorReporter instance;
    private final Context context;

    private ErrorReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ErrorReporter getInstance(Context context) {
        if (instance == null) {
            instance = new ErrorReporter(context);
        }
        return instance;
    }

    public void report(Throwable ex) {
        ErrorReport report = new ErrorReport();
        report.setErrorMsg(Log.getStackTraceString(ex));
        report.setActionTime(System.currentTimeMillis());
        report.setUserId(SdkCore.getInstance().getUserId());
        DataBaseStorage.getInstance(context).saveError(context, new ErrorData(report));
    }
}
