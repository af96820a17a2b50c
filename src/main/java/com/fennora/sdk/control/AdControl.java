package com.fennora.sdk.control;

/**
 * How the player's controls show: with cover status 0 the close ring counts the seconds down.
 */
public class AdControl {
    private final CoverInfo coverInfo = new CoverInfo();

    public CoverInfo getCoverInfo() {
        return coverInfo;
    }

    public static class CoverInfo {
        private int status = 0;

        public int getStatus() {
            return status;
        }
    }
}
