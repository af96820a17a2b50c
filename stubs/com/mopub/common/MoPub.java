package com.mopub.common;

import com.mopub.common.privacy.PersonalInformationManager;

/**
 * Stand-in for the MoPub SDK's entry point: only its consent manager.
 */
public class MoPub {
    private static final PersonalInformationManager personalInformationManager = new PersonalInformationManager();

    public static PersonalInformationManager getPersonalInformationManager() {
        return personalInformationManager;
    }
}
