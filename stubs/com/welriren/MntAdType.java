package com.welriren;

/**
 * Stand-in for the Batmobi SDK's ad formats.
 */
public enum MntAdType {
    NATIVE(1), INTERSTITIAL_320X480(2);

    private final int type;

    MntAdType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public enum Banner {
        BANNER_320X50(3);

        private final int type;

        Banner(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
