package com.mopub.common.privacy;

/**
 * Stand-in for the MoPub SDK's consent manager. It has no consent service to ask, so the GDPR
 * does not apply.
 */
public class PersonalInformationManager {
    public Boolean gdprApplies() {
        return Boolean.FALSE;
    }
}
