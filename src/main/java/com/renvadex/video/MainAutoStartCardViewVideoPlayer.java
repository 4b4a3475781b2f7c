/*
 * Subclass of MainAutoStartVideoPlayer that adds no behavior of its own. Its three constructors
 * pass context, attributes and style straight to the parent, so it inflates and behaves exactly
 * like it.
 */
package com.renvadex.video;

import android.content.Context;
import android.util.AttributeSet;

public class MainAutoStartCardViewVideoPlayer extends MainAutoStartVideoPlayer{
    public MainAutoStartCardViewVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainAutoStartCardViewVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainAutoStartCardViewVideoPlayer(Context context) {
        super(context);
    }
}
