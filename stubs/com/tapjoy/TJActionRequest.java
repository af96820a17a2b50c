package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's purchase or reward action request; the stand-in makes none.
 */
public interface TJActionRequest {
}
