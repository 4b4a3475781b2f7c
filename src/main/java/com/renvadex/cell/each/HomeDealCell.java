package com.renvadex.cell.each;

/**
 * State of the home deal cell that the main page response sets: whether the deal area stays fixed.
 */
public final class HomeDealCell {
    public static boolean dealFixed = false;
}
