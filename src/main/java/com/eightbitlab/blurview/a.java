/*
 * Exposes one public, non-final static int field, blue_noise, readable by name.
 */
package com.eightbitlab.blurview;

public abstract class a {

    public static int blue_noise = 2131231580;
}
