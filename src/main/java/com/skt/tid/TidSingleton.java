/*
 * Declares one public, mutable static field of its own type, initially null.
 */
package com.skt.tid;

public final class TidSingleton {

    public static TidSingleton instance;

}
