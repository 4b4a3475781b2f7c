/*
 * Shows a full-screen, non-cancelable, transparent dialog with a like icon, plays a one-second
 * grow-and-fade on the large image and closes itself after one second. The constructor sizes the
 * background to the screen minus the status bar and centres the icon body. show() then starts the
 * scale-fade and posts the delayed dismiss.
 */
package com.renvadex.subfragment.product;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.renvadex.LayoutIds;
import com.renvadex.StyleResources;
import com.renvadex.ViewIds;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.util.AppLog;

public class LikeIconDialog extends Dialog
{
    public LikeIconDialog(Context context)
    {
        super(context, StyleResources.StandardPopupNotDim);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(LayoutIds.layout_like_icon);

        findViewById(ViewIds.likeBackground).getLayoutParams().width = ScreenInfo.shared().getWidthPx();
        findViewById(ViewIds.likeBackground).getLayoutParams().height = ScreenInfo.shared().getHeightPx() - ScreenInfo.shared().getStatusBarHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(ViewIds.likeBody).getLayoutParams();
        // Centring uses the body's layout size, e.g. a 1080 px wide screen and a 200 px body give
        // 540 − 100 = 440. This only works when the body has explicit pixel width and height.
        layoutParams.leftMargin = ScreenInfo.shared().getWidthPx() / 2 - layoutParams.width / 2;
        layoutParams.topMargin = ScreenInfo.shared().getHeightPx() / 2 - layoutParams.height / 2;
        setCancelable(false);
    }


    public void scheduleDismiss()
    {
        try
        {
            final View view = findViewById(ViewIds.likeImgBig);
            ScaleFadeAnimation.startScaleFade(view);

            // The dismiss is posted on the image view and timed to match the 1000 ms animation.
            // Exceptions from dismiss are logged, not thrown.
            view.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        dismiss();
                    }
                    catch (Exception ex)
                    {
                        AppLog.logThrowable(ex);
                    }
                }
            }, 1000);
        }
        catch (Exception ex)
        {
            AppLog.logThrowable(ex);
        }
    }

    @Override
    public void show()
    {
        super.show();
        scheduleDismiss();
    }
}
