package com.renvadex.lockscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.renvadex.R;

/**
 * The more menu that the lock screen's setting button opens over the screen (id more_layout, so
 * the screen finds and removes it again); LockScreenActivity places its content box
 * (more_layout_content) under the button.
 */
public class MoreMenuView extends FrameLayout {
    public MoreMenuView(Context context) {
        super(context);
        setId(R.id.more_layout);
        LayoutInflater.from(context).inflate(R.layout.lockscreen_more_menu, this, true);
    }
}
