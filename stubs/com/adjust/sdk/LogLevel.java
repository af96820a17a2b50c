package com.adjust.sdk;

/**
 * Stand-in for the Adjust attribution SDK's log levels.
 */
public enum LogLevel {
    VERBOSE
}
