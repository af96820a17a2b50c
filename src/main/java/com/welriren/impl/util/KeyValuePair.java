/*
 * Holds a timestamp and a label; toString joins them with no separator, so 1000 and "a" give
 * "1000a".
 */
package com.welriren.impl.util;

public final class KeyValuePair {
    @Override
    public final String toString() {
        return timestamp + label;
    }

    public long timestamp;
    public String label;
    
    public KeyValuePair(long timestamp, String label) {
        this.timestamp = timestamp;
        this.label = label;
    }
}
