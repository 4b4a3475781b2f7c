/*
 * Copies three R.style ids into public static int fields once, when the class is first
 * initialized.
 */
package com.renvadex.photoreviewlibrary;

// Style resource ids
public abstract class PhotoReviewViewIds {
    public static int photoreview_bottom_textview = R.style.photoreview_bottom_textview;
    public static int photoreview_couch_textview = R.style.photoreview_couch_textview;
    public static int photoreview_trans_dialog = R.style.photoreview_trans_dialog;
}
