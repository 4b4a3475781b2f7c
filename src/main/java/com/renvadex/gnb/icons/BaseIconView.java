/*
 * Common base for the toolbar icons: a FrameLayout built with no attributes or style, whose
 * content description is the given descriptionId string.
 */
package com.renvadex.gnb.icons;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

abstract public class
BaseIconView extends FrameLayout {

    public BaseIconView(@NonNull Context context, @NonNull String descriptionId) {
        super(context, null, 0);

        setContentDescription(descriptionId);
    }
}
