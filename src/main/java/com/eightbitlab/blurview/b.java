/*
 * Holds a one-element int array and an index field that, lacking an initialiser, defaults to 0.
 */
package com.eightbitlab.blurview;

public abstract class b {

    public static int[] BlurView = new int[] {
            2130968733
    };

    public static int BlurView_blurOverlayColor;

}
