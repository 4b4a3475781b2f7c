/*
 * Turns a component description into an Android View by class name. parse reads the comp
 * attribute, splits off an option after the first slash, maps short aliases such as text or btn to
 * full class names and stores both in the provider's fields. newInstance then loads that class by
 * reflection and calls its Context-only constructor. As a result, parse must run before
 * newInstance on the same provider, and each parse replaces the previous name and option.
 */
package com.skplanet.ec2sdk.cux;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.skplanet.ec2sdk.view.imageview.TalkPlusImageView;
import com.skplanet.ec2sdk.view.smt.CouponView;
import com.skplanet.ec2sdk.view.smt.TalkPlusButton;
import com.skplanet.ec2sdk.view.smt.TalkPlusHorizontalScrollView;
import com.skplanet.ec2sdk.view.smt.TalkPlusLayerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ti.AttributeSource;

public class CuxWidgetProvider {

    private String name;
    private String option;
    private final List<String> unsupportedName = new ArrayList<>(Arrays.asList("custom", "a-btn"));

    public void initProvider() {
        this.name = "";
        this.option = "";
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public String getOption() {
        return TextUtils.isEmpty(option) ? "" : option;
    }

    private String getClassName() {
        // A dotted name is used as is; a bare one such as Button becomes android.widget.Button.
        return getName().contains(".") ? getName() : "android.widget." + getName();
    }

    public Boolean parse(AttributeSource element) throws Exception {
        // Reset first so values from an earlier element never carry over into this one.
        initProvider();

        String name = element.optString("comp", "");
        String option = "";

        // Only the first slash splits: text/bold/x gives name text and option bold/x.
        if (name.contains("/")) {
            option = name.substring(name.indexOf("/") + 1);
            name = name.substring(0, name.indexOf("/"));
        }

        switch (name) {
            case "layout":
            case "divide":
                name = LinearLayout.class.getName();
                break;
            case "image":
                name = TalkPlusImageView.class.getName();
                break;
            case "text":
                name = TextView.class.getName();
                break;
            case "layer":
                name = TalkPlusLayerView.class.getName();
                break;
            case "coupon":
                name = CouponView.class.getName();
                break;
            case "horizon":
                name = TalkPlusHorizontalScrollView.class.getName();
                break;
            case "relative":
                name = RelativeLayout.class.getName();
                break;
            case "btn":
                name = TalkPlusButton.class.getName();
                break;
            case "item":
                name = FrameLayout.class.getName();
                break;
            case "fillLayout":
            case "View":
                name = View.class.getName();
                break;
            // Unlisted names stay as given and are resolved later by getClassName, either as a
            // qualified name or under android.widget.
            default:
                break;
        }

        this.name = name;
        this.option = option;

        // The check runs on the mapped name; custom and a-btn have no alias, so they arrive here
        // unchanged and make parse return false.
        return !unsupportedName.contains(name);
    }

    protected void setViewId(View view, @IdRes int id) {
        if (view != null) {
            view.setId(id);
        }
    }

    public View newInstance(Context context, @IdRes int id) throws
            ClassNotFoundException, NoSuchMethodException,
            InstantiationException, IllegalAccessException,
            InvocationTargetException, NullPointerException {

        // Without a Context nothing can be constructed, so null is returned instead of throwing.
        if (context == null) return null;

        // The class is loaded through this provider's class loader without initializing it at load
        // time. asSubclass throws ClassCastException for a non-View class, and getConstructor
        // needs a public constructor taking only a Context.
        Class<? extends View> viewClass = Class.forName(getClassName(), false, CuxWidgetProvider.class.getClassLoader())
                .asSubclass(View.class);
        Constructor<? extends View> constructor = viewClass.getConstructor(Context.class);
        Object view = constructor.newInstance(context);
        setViewId((View) view, id);

        return (View) view;
    }
}
