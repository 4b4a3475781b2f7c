package com.skplanet.ec2sdk.view.edittext;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * One tag of SpannableEditText: the tag's picture over its text range. It keeps the bracketed
 * value it stands for, its range in the text and whether it is selected for removal.
 */
class TagSpan extends ImageSpan {
    private boolean selected;
    private final int start;
    private final int end;

    TagSpan(Drawable drawable, String source, boolean selected, int start, int end) {
        super(drawable, source);
        this.selected = selected;
        this.start = start;
        this.end = end;
    }

    boolean isSelected() {
        return selected;
    }

    void setSelected(boolean selected) {
        this.selected = selected;
    }

    int getStart() {
        return start;
    }

    int getEnd() {
        return end;
    }
}
