package com.fennora.sdk.model;

/**
 * A cached lead (landing) content file.
 */
public class LeadContentBean extends CachedFile {
}
