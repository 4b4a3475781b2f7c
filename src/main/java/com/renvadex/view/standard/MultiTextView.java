/*
 * A FrameLayout that inflates one layout into itself and lets callers set text on the TextView
 * found under ViewIds.desc. Views are looked up through a map held by each instance and keyed by
 * id, so repeated setText calls skip findViewById once the view has been found.
 */
package com.renvadex.view.standard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.ViewIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class MultiTextView extends FrameLayout {
    private HashMap viewCache;

    public MultiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        FrameLayout.inflate(context, R.layout.layout_multi_lines, this);
    }

    public MultiTextView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of mask replaces attrs with null and bit 4 replaces defStyleAttr with 0. The
        // two-argument constructor passes 4, so it reaches super with a default style of 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public MultiTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public final void setText(CharSequence text) {
        TextView textView = (TextView) findCachedViewById(ViewIds.desc);
        Intrinsics.checkNotNullExpressionValue(textView, "desc");
        textView.setText(text);
    }

    public View findCachedViewById(int id) {
        HashMap hashMap = this.viewCache;
        View view = null;
        if (hashMap != null) {
            View view2 = (View) hashMap.get(Integer.valueOf(id));
            if (view2 != null) {
                return view2;
            }
        } else {
            hashMap = new HashMap();
            this.viewCache = hashMap;
        }
        // This runs on a cache miss, which includes an id whose earlier lookup stored null, so a
        // missing view is searched for again on every call.
        view = findViewById(id);
        hashMap.put(Integer.valueOf(id), view);
        return view;
    }
}
