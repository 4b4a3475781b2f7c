/*
 * Menu panel holding two independent values, an open flag and an opening rate, that other code
 * reads and sets; neither setter changes the other value.
 */
package com.renvadex.openmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OpenMenuView extends FrameLayout {
    public boolean open = false;
    public float openingRate = 0.0f;

    public OpenMenuView(Context context) {
        super(context);
    }

    public OpenMenuView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public OpenMenuView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public boolean isOpen() {
        return this.open;
    }

    public float getOpeningRate() {
        return this.openingRate;
    }

    public void setOpen(boolean z) {
        this.open = z;
    }

    /**
     * Stores the value as given, with no clamping.
     */
    public void setOpeningRate(float f) {
        this.openingRate = f;
    }
}
