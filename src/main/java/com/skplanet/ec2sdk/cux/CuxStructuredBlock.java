/*
 * makeStructuredBlockViewWithJson parses the given markup without keeping the result, adds a fixed
 * placeholder TextView to the parent and returns true. setupSubViews has an empty body.
 */
package com.skplanet.ec2sdk.cux;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skplanet.ec2sdk.cux.component.base.CuxView;

import java.lang.reflect.Array;

import com.skplanet.ec2sdk.util.AppContext;

import ti.AttributeParser;

public class CuxStructuredBlock {

    private static Context mcontext;

    public CuxStructuredBlock() {

    }

    public static void setupSubViews(Array subList, ViewGroup properties, ViewGroup parent) {
    }

    public static Boolean makeStructuredBlockViewWithJson(ViewGroup parent, String json, String uuid, int viewType, boolean forcerefresh) {

        // The context comes from AppContext, not from the one stored by CuxStructedView.init.
        Context context = AppContext.get();

        AttributeParser.parse(json).asSource();

        CuxView mCuxView = new CuxView(context);

        TextView mText = new TextView(context);
        mText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mText.setText("Hallo Welt!");
        parent.addView(mText);

        return true;
    }

}
