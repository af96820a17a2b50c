package com.mobvista.msdk.out;

/**
 * Stand-in for a Mobvista SDK frame of native ads (the rewarded video has none).
 */
public class Frame {
}
