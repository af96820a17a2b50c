package com.fennora.sdk.model;

/**
 * A cached cover or icon image.
 */
public class CoverBean extends CachedFile {
}
