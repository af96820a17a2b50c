package com.belbelix.androidsdk;

/**
 * Stand-in for the Belbelix SDK's VAST download: only its result types.
 */
public class VastParseAndVideoDownloadTask {

    public interface Listener {
        void onSuccess(BaseModel model);

        void onFailure(VastParseAndVideoDownloadTask.Exception e);
    }

    public static class Exception extends java.lang.Exception {
        private final BaseModel model;

        public Exception(BaseModel model, String message) {
            super(message);
            this.model = model;
        }

        public BaseModel getModel() {
            return model;
        }
    }
}
