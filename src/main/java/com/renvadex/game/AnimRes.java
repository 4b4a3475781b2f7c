/*
 * Animation resource IDs kept as plain static ints.
 */
package com.renvadex.game;

public abstract class AnimRes {
    public static int slide_in_right = 2130772063;
    public static int slide_out_left = 2130772067;
}
