/*
 * Sets a TextView's right compound drawable from a resource id at its intrinsic size, clearing the
 * left, top and bottom drawables.
 */
package com.renvadex.cell.each;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

public abstract class TextViewDrawables {
    public static final void setRightDrawable(TextView self, int resid) {
        self.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(self.getContext(), resid), null);
    }
}
