/*
 * Sub-toolbar icon that opens the category page. Its click handler clears the dot, builds the
 * tracking log, resets LockScreenInstance, sends the log, and then asks HbComponentManager to open
 * the category app link. The binding is inflated in the constructor and cleared on detach.
 */
package com.renvadex.gnb.icons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.databinding.SubToolbarIconBinding;
import com.renvadex.gnb.SubToolbarUtil;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class
SideMenuIconView extends BaseIconView {

    @NotNull public final String logTag;
    @Nullable public SubToolbarIconBinding binding;


    public
    SideMenuIconView(@NotNull Context context, @NotNull String descriptionId) {
        super(context, descriptionId);

        this.logTag = "SubToolbarIconSideMenu";
        this.binding = SubToolbarIconBinding.inflate(LayoutInflater.from(context));

        addView(getBinding().getRoot());

        SubToolbarUtil.initIconView(this);

        setOnClickListener(view -> onIconClick(this, view));
    }


    public static void onIconClick(SideMenuIconView icon, View view) {
        try {
            final SubToolbarUtil.Companion companion = SubToolbarUtil.Companion;

            companion.removeDot(view);

            final TrackingLog log = new TrackingLog(
                "click.toolbar_module.sidemenu",
                Log20BodyField.BTN_NAME,
                "툴바모듈>서랍메뉴"
            );

            // The reset runs on every click, before the click is tracked, even though no login
            // check follows here.
            LockScreenInstance.getInstance().reset();

            ClickTracker.track(view, log);

            // Opens through HbComponentManager without the clicked view, unlike the
            // SchemeManager.openUrl calls in other icons, and no toolbar refresh follows.
            HbComponentManager.getInstance().openAppLink("app://goCategoryPage");
        }
        catch(Exception e) {
            // Any failure in the steps above is logged under logTag and stops the remaining steps.
            AppLog.Companion.logException(icon.logTag, e);
        }
    }


    @NotNull
    private SubToolbarIconBinding getBinding() {
        assert binding != null;
        return binding;
    }


    @Override
    public void
    onDetachedFromWindow() {
        super.onDetachedFromWindow();
        binding = null;
    }
}
