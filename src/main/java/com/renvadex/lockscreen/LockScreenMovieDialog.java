/*
 * Plays a movie in a TextureMovieView sized to the screen width at 16:9, inside a dialog that only
 * the close button can dismiss. The static instance field points at the dialog while it is
 * showing. playComplete records whether playback reached the end, so callers can check it after
 * the callback.
 */
package com.renvadex.lockscreen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.renvadex.R;
import com.renvadex.global.util.ScreenInfo;
import skt.tmall.mobile.util.Trace;
import com.braterex.video11st.lite.mediaPlayer.MoviePlayer;
import com.braterex.video11st.lite.view.TextureMovieView;

public class LockScreenMovieDialog extends Dialog {

    public interface LockScreenMovieDialogCallback{
        public void onPlayComplete();
    }

    /**
     * Set in show and cleared in dismiss; with several dialogs shown it points at the most
     * recently shown one, and dismissing any of them clears it.
     */
    public static LockScreenMovieDialog instance = null;

    public LockScreenMovieDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.lockscreen_movie_dialog);
        // Not cancelable: the back key does not close it.
        setCancelable(false);
    }

    boolean playComplete = false;

    public boolean isPlayComplete() {
        return playComplete;
    }

    @Override
    public void show() {
        super.show();
        instance = this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        instance = null;
    }

    public void construct(final MoviePlayer pmp, final String url, final LockScreenMovieDialogCallback callback) {
        final TextureMovieView tmv = (TextureMovieView) findViewById(R.id.tmv);
        tmv.setViewCountVisible(false);
        tmv.setTimeBarVisible(true);
        tmv.enableFullScreenMode(false);
        tmv.getLayoutParams().width = ScreenInfo.getInstance().getScreenWidth();
        // Integer math: a 1080-pixel-wide screen gives 1080 × 9 / 16 = 607 pixels of height.
        tmv.getLayoutParams().height = ScreenInfo.getInstance().getScreenWidth()*9/16;

        TextureMovieView.setMute(false);

        tmv.setCallback(new TextureMovieView.TmvCallback() {
            @Override
            public void onPlayComplete(TextureMovieView tmv) {
                // Set before the callback runs, so isPlayComplete already returns true inside it.
                playComplete = true;
                callback.onPlayComplete();
            }
        });
        tmv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextureMovieView tmv = (TextureMovieView)v;
                // A tap acts only in status 5, calling controllerUp(true), and status 1, resuming
                // the movie; other statuses are ignored.
                if (tmv.getStatus() == 5) {
                    tmv.controllerUp(true);
                } else if (tmv.getStatus() == 1) {
                    tmv.resumeMovie();
                } else if (tmv.getStatus() == 2) {
                    // nothing to do
                } else if (tmv.getStatus() == 8) {
                    // nothing to do
                } else if (tmv.getStatus() == 9) {
                    // nothing to do
                }
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions from dismiss are logged rather than thrown out of the click handler.
                try {
                    dismiss();
                } catch (Exception e) {
                    Trace.e("LockScreenInstance", e);
                }

            }
        });


        // Playback starts 700 ms after construct returns.
        tmv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view makes its own player for the url (pmp, a player made ahead, is not handed on).
                tmv.showMovie(url);
            }
        },700);

    }
}
