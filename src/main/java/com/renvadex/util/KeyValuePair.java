/*
 * Immutable pair of strings whose toString joins key and value with a colon, so key "size" and
 * value "L" print as "size:L".
 */
package com.renvadex.util;

public final class KeyValuePair {

    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.key + ':' + this.value;
    }
}
