/*
 * Holds two int ids, 2131427400 and the next value, 2131427401.
 */
package com.renvadex;

public abstract class IntegerResources {

    public static int simpletooltip_animation_duration = 2131427400;
    public static int simpletooltip_overlay_alpha = 2131427401;
}
