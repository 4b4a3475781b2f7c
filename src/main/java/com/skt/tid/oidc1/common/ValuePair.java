/*
 * Holds a string key and value, both empty by default, and sorts by value.
 */
package com.skt.tid.oidc1.common;

import java.io.Serializable;

public final class ValuePair implements Serializable, Comparable {

    public String key = "";
    public String value = "";

    public int compareTo(Object compareObject) {
        String compareValue = ((ValuePair)compareObject).value;
        // Reversed comparison gives descending order, so "b" sorts before "a".
        return this.value == compareValue?0:compareValue.compareTo(this.value);
    }
}
