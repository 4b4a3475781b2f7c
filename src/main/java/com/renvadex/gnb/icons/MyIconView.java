/*
 * Sub-toolbar icon that opens the user's page behind a login check. Clicks go to onIconClick,
 * which clears the dot and logs the click. A logged-in user then gets an app redirect built from
 * the "my11st" app setting. Otherwise AppLoginActivity starts with the "login" setting URL, and
 * that same redirect is stored as the return URL on Intro.instance. The binding is inflated in the
 * constructor and cleared on detach.
 */
package com.renvadex.gnb.icons;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.data.DataManager;
import com.renvadex.databinding.SubtoolbarIconBinding2;
import com.renvadex.gnb.SubToolbarUtil;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.SchemeManager;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class
MyIconView extends BaseIconView {

    @NotNull public final String logTag;
    @Nullable public SubtoolbarIconBinding2 binding;


    public
    MyIconView(@NotNull Context context, @NotNull String descriptionId) {
        super(context, descriptionId);

        this.logTag = "SubToolbarIconMy";
        this.binding = SubtoolbarIconBinding2.inflate(LayoutInflater.from(context));

        addView(getBinding().getRoot());

        SubToolbarUtil.initIconView(this);

        setOnClickListener(view -> onIconClick(this, view));
    }


    public static void onIconClick(MyIconView icon, View view) {
        try {
            final SubToolbarUtil.Companion companion = SubToolbarUtil.Companion;

            companion.removeDot(view);

            ClickTracker.track(view, new TrackingLog(
                "click.toolbar_module.my", Log20BodyField.BTN_NAME, "툴바모듈>나의마켓"
            ));

            // The login check picks the path. A logged-in user goes straight to the redirect built
            // from the "my11st" setting. Otherwise the login screen opens with that same redirect
            // kept for later. The reset runs first, so the check reads the current login cookies.
            LockScreenInstance.getInstance().reset();

            if(LockScreenInstance.getInstance().ensureLoaded()) {
                SchemeManager.getInstance().openUrl(
                    view, "app://redirect/" + DataManager.Companion.getAppSettings().getValue("my11st"), Intro.instance
                );

                // Only the logged-in path refreshes the sub-toolbar; the login path leaves it
                // unchanged.
                companion.refreshSubToolbar();
            }
            else {
                final String loginUrl = DataManager.Companion.getAppSettings().getValue("login");

                final Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses an AppLoginActivity already in the
                // task instead of stacking a second one, and closes any activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("URL", loginUrl);

                // The return URL is set before the activity starts, and request code 79 matches
                // TalkIconView's, so the two login launches differ only in this stored URL.
                Intro.instance.setLoginReturnUrl("app://redirect/" + DataManager.Companion.getAppSettings().getValue("my11st"));
                Intro.instance.startActivityForResult(intent, 79);
            }
        }
        catch(Exception e) {
            AppLog.Companion.logException(icon.logTag, e);
        }
    }


    @NotNull
    private SubtoolbarIconBinding2 getBinding() {
        assert binding != null;
        return binding;
    }


    @Override
    public void
    onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the binding on detach, the same as the other icons.
        binding = null;
    }
}
