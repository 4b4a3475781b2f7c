/*
 * Builds views from parsed attributes and attaches them to a parent that it holds weakly. convert
 * first clears the parent's old children unless the view cache is on, then reads the Render object
 * and its Component name. A "View" component becomes a CuxView inside a FrameLayout with a shadow
 * strip along the bottom, added to the parent unless the view cache is enabled. Any other
 * component, or any exception, drops the parent reference and returns false, which makes callers
 * add the unsupported notice.
 */
package com.skplanet.ec2sdk.cux;

import com.renvadex.R;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.skplanet.ec2sdk.cux.component.base.CuxView;
import com.skplanet.ec2sdk.view.smt.TalkPlusHorizontalScrollView;

import java.lang.ref.WeakReference;


import com.skplanet.ec2sdk.util.ViewUtils;

import ti.AttributeParser;
import ti.AttributeSource;
import ti.AttributeValue;

public class CuxStructuredViewConverter extends CuxStructuredViewProperty {

    private Context context;

    CuxStructuredViewConverter(Context context) {
        this(context, null);
    }

    public CuxStructuredViewConverter(Context context, ViewGroup parent) {
        this.context = context;
        // The weak reference keeps the converter from holding the parent alive; get() returns null
        // after collection or when the converter was built with no parent.
        mParent = new WeakReference<ViewGroup>(parent);
        mCurItem = 0;
    }

    Boolean convert(String json) throws Exception {

        AttributeSource properties = AttributeParser.parse(json).asSource();

        return convert(properties, false);
    }

    Boolean convert(AttributeValue properties) throws Exception {

        return convert(properties.asSource(), false);
    }

    public Boolean convert(AttributeSource properties, Boolean bBind) {

        try {

            // needsRemoveView is called for its side effect of clearing old children and returns
            // false in every case, so rendering always continues past this point.
            if (needsRemoveView()) {
                return true;
            }

            String renderString = "Render";

            AttributeSource renderObject = properties.getSource(renderString);

            // With no context, as in CuxStructedView.hashCode, the Render object is read but
            // nothing is drawn, and the result is true.
            if (context == null) {
                return true;
            }

            //Structe 구문의 내부 테그를 읽어 어떤 컴포넌트들이 사용되었는지 확인.
            String componentString = "Component";
            // A missing Component makes the switch throw on a null string; the catch turns that
            // into false.
            String mRederComponent = renderObject.getString(componentString);

            String widthStr = "250";


            switch (mRederComponent) {

                case "View":
                    FrameLayout mLinearLayout = new FrameLayout(context);
                    mLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    CuxView mCuxView = new CuxView(context);

                    int themeColor = 250;
                    mCuxView.setup(renderObject, mUuid, themeColor, 0, true);

                    mLinearLayout.addView(mCuxView);

                    FrameLayout bottomShadow = new FrameLayout(context);
                    // The shadow strip is 5dp tall and pinned to the bottom of the frame, so it
                    // sits under the CuxView.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int)ViewUtils.parseDimension(widthStr), (int)ViewUtils.parseDimension("5dp"));
                    lp.gravity = Gravity.BOTTOM;
                    bottomShadow.setLayoutParams(lp);
                    bottomShadow.setBackgroundResource(R.drawable.cux_shadow_bottom);
                    mLinearLayout.addView(bottomShadow);

                    prepareLayout(mLinearLayout);
                    dispatchLayout(mLinearLayout);

                    return true;
            }

            // Clearing mParent means this converter can no longer attach views after a failed
            // conversion.
            mParent = null;
            return false;

        } catch (Exception e) {

            e.printStackTrace();

            mParent = null;
            return false;
        }
    }

    /**
     * Only a TalkPlusHorizontalScrollView receives the view type; other groups pass through
     * unchanged.
     */
    private void prepareLayout(ViewGroup view) {
        if (view instanceof TalkPlusHorizontalScrollView) {
            TalkPlusHorizontalScrollView scroll = (TalkPlusHorizontalScrollView) view;
            scroll.prepareLayout(mViewType);
        }
    }

    /**
     * Scroll views get the view-cache flag and UUID first. Then the view is attached if the parent
     * is still alive.
     */
    private void dispatchLayout(ViewGroup view) {
        if (view instanceof TalkPlusHorizontalScrollView) {
            TalkPlusHorizontalScrollView scroll = (TalkPlusHorizontalScrollView) view;
            scroll.dispatchLayout(isViewCacheEnabled(), getUUID());
        }

        if (mParent.get() != null) {
            addView(mParent.get(), view);
        }
    }

    /**
     * With the view cache on, the parent keeps its existing children and nothing new is added.
     */
    private void addView(ViewGroup parent, View subView) {
        if (isViewCacheEnabled()) {
            return;
        }

        if ((parent != null) && (subView != null)) {
            parent.addView(subView);
        }
    }

    /**
     * Old children are cleared only when the cache is off. If the parent ends up empty, the cache
     * is forced off so the new view will still be attached.
     */
    private Boolean needsRemoveView() {
        if (mParent.get() != null) {
            if (!isViewCacheEnabled()) {
                ViewUtils.clearChildren(mParent.get());
            }

            if (mParent.get().getChildCount() == 0) {
                setViewCacheEnabled(false);
            }
        }

        return false;
    }
}
