package com.fennora.sdk.model;

/**
 * A cached endcard.
 */
public class CacheRecord extends CachedFile {
}
