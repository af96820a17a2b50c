package com.mobvista.msdk.videocommon.setting;

/**
 * Stand-in for the Mobvista SDK's settings from its server (not rebuilt): there are no server
 * settings, only the defaults.
 */
public final class RewardSettingManager {
    private static final RewardSettingManager instance = new RewardSettingManager();

    public static RewardSettingManager getInstance() {
        return instance;
    }

    public RewardUnitSetting getRewardUnitSetting(String appId, String unitId) {
        return null;
    }

    public static RewardUnitSetting getDefaulRewardUnitSetting() {
        return new RewardUnitSetting();
    }

    public RewardSetting getRewardSetting() {
        return null;
    }

    public RewardSetting getDefaultRewardSetting() {
        return new RewardSetting();
    }
}
