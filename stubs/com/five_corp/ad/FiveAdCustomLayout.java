// Stand-in for the FIVE ad SDK (not served by any registry here): a custom-layout ad slot that loads no ad and reports
// "no fill" (ErrorCode.NO_AD) to its listener.
package com.five_corp.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    public final String slotId;
    private FiveAdListener listener;
    private FiveAdState state = FiveAdState.NOT_LOADED;

    public FiveAdCustomLayout(Context context, String slotId) {
        super(context);
        this.slotId = slotId;
    }

    public void setListener(FiveAdListener listener) {
        this.listener = listener;
    }

    public void loadAdAsync() {
        state = FiveAdState.LOADING;
        new Handler(Looper.getMainLooper()).post(() -> {
            state = FiveAdState.ERROR;
            if (listener != null) listener.onFiveAdError(this, FiveAdListener.ErrorCode.NO_AD);
        });
    }

    @Override
    public FiveAdState getState() {
        return state;
    }
}
