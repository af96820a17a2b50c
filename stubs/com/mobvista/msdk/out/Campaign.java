package com.mobvista.msdk.out;

/**
 * Stand-in for a Mobvista SDK campaign, as its public listeners see it.
 */
public class Campaign {
}
