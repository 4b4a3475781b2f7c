/*
 * A FrameLayout offering the three standard view constructors, for creation from code or from XML
 * with or without a default style, each keeping the given Context in a field.
 */
package com.renvadex.openmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class LeftMenuBrand extends FrameLayout {
    
    private Context context             = null;
    private ScrollView scrollView		= null;

    public LeftMenuBrand(Context context) {
        super(context);
        this.context = context;
    }    

    public LeftMenuBrand(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LeftMenuBrand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
}
