package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the AdMob SDK's ad request as a mediation adapter gets it; the adapters here read
 * nothing from it.
 */
public interface MediationAdRequest {
}
