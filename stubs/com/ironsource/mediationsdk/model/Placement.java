package com.ironsource.mediationsdk.model;

/**
 * Stand-in for the IronSource SDK's placement a reward is granted for.
 */
public class Placement {
}
