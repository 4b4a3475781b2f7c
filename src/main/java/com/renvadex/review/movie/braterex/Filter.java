/*
 * Holds rotation angles in degrees (0, 90, 180 and 270) as shared int constants.
 */
package com.renvadex.review.movie.braterex;

public class Filter {

	public static final int IMG_ROTATE_0   = 0;
	public static final int IMG_ROTATE_90  = 90;
	public static final int IMG_ROTATE_180 = 180;
	public static final int IMG_ROTATE_270 = 270;
}
