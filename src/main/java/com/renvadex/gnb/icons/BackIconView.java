/*
 * A back button for the sub-toolbar: the constructor inflates its layout into the BaseIconView
 * frame and sends clicks to onIconClick. onIconClick clears the dot, logs the click, opens the
 * back-history scheme through SchemeManager and then refreshes the toolbar. The binding lives from
 * construction until onDetachedFromWindow clears it.
 */
package com.renvadex.gnb.icons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.databinding.SubtoolbarIconBackBinding;
import com.renvadex.gnb.SubToolbarUtil;
import com.renvadex.intro.Intro;
import com.renvadex.manager.SchemeManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class
BackIconView extends BaseIconView {

    @NotNull public final String logTag;
    @Nullable public SubtoolbarIconBackBinding binding;


    public
    BackIconView(@NotNull Context context, @NotNull String descriptionId) {
        super(context, descriptionId);

        this.logTag = "SubToolbarIconBack";
        this.binding = SubtoolbarIconBackBinding.inflate(LayoutInflater.from(context));

        addView(getBinding().getRoot());

        SubToolbarUtil.initIconView(this);

        setOnClickListener(view -> onIconClick(this, view));
    }


    public static void onIconClick(BackIconView icon, View view) {
        // One try covers every step, so a failure in removeDot or tracking is logged under logTag
        // and the navigation after it is skipped.
        try {
            final SubToolbarUtil.Companion companion = SubToolbarUtil.Companion;

            companion.removeDot(view);

            ClickTracker.track(view, new TrackingLog(
                "click.toolbar_module.back", Log20BodyField.BTN_NAME, "툴바모듈>뒤로"
            ));

            SchemeManager.getInstance().openUrl(view, "app://history/back", Intro.instance);

            companion.refreshSubToolbar();
        }
        catch(Exception e) {
            AppLog.Companion.logException(icon.logTag, e);
        }
    }


    @NotNull
    private SubtoolbarIconBackBinding getBinding() {
        assert binding != null;
        return binding;
    }


    @Override
    public void
    onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the binding on detach, so any later getBinding call meets a null binding.
        binding = null;
    }
}
