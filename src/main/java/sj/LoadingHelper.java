package sj;

import android.app.Activity;

/**
 * Where the edit screen's loading stands. STATE_STOPPED (9) ends it: the screen's loading dialog
 * (ImageEditActivity.DIALOG_CUT_TIP) goes away, from whatever thread stops it.
 */
public class LoadingHelper {
    public static final int STATE_STOPPED = 9;
    static final int DIALOG_LOADING = 100;

    private final Activity activity;

    public LoadingHelper(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    public void setState(int state) {
        if (state == STATE_STOPPED) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.removeDialog(DIALOG_LOADING);
                }
            });
        }
    }
}
