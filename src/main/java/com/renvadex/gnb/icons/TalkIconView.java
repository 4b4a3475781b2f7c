/*
 * Sub-toolbar icon for the talk feature, with a count badge. Clicks log the event, reset
 * LockScreenInstance and check login. Logged-in users get the talk app link through
 * HbComponentManager. Others get AppLoginActivity with the "login" setting URL, and the talk link
 * is stored as the return URL. setTalkCount updates the badge through SubToolbarUtil and hides the
 * info dot when the count is positive.
 */
package com.renvadex.gnb.icons;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.data.DataManager;
import com.renvadex.databinding.SubtoolbarTalkIconBinding;
import com.renvadex.gnb.SubToolbarUtil;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class
TalkIconView extends BaseIconView {

    @NotNull public final String logTag;
    @Nullable public SubtoolbarTalkIconBinding binding;


    public
    TalkIconView(@NotNull Context context, @NotNull String descriptionId) {
        super(context, descriptionId);

        this.logTag = "SubToolbarIconTalk";
        this.binding = SubtoolbarTalkIconBinding.inflate(LayoutInflater.from(context));

        addView(getBinding().getRoot());

        SubToolbarUtil.initIconView(this);

        setOnClickListener(view -> onIconClick(this, view));
    }


    public static void onIconClick(TalkIconView icon, View view) {
        try {
            final SubToolbarUtil.Companion companion = SubToolbarUtil.Companion;

            companion.removeDot(view);

            ClickTracker.track(view, new TrackingLog(
                "click.gnb_module.11talk", Log20BodyField.BTN_NAME, "툴바모듈>11톡"
            ));

            // Same order as MyIconView: reset first, then ensureLoaded decides between opening the
            // talk link and the login screen.
            LockScreenInstance.getInstance().reset();

            if (LockScreenInstance.getInstance().ensureLoaded()) {
                HbComponentManager.getInstance().openAppLink("app://11talk/open");
            }
            else {
                final String loginUrl = DataManager.Companion.getAppSettings().getValue("login");

                final Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("URL", loginUrl);

                // The stored return URL equals the link the logged-in branch opens, and request
                // code 79 matches MyIconView's.
                Intro.instance.setLoginReturnUrl("app://11talk/open");
                Intro.instance.startActivityForResult(intent, 79);
            }
        }
        catch(Exception e) {
            AppLog.Companion.logException(icon.logTag, e);
        }
    }


    @NotNull
    private SubtoolbarTalkIconBinding getBinding() {
        assert binding != null;
        return binding;
    }


    @Override
    public void
    onDetachedFromWindow() {
        super.onDetachedFromWindow();
        binding = null;
    }


    public void
    setTalkCount(int count) {
        // Reads the field once into a local, so the null check and the uses below see the same
        // binding; once detached, the method returns without doing anything.
        final SubtoolbarTalkIconBinding binding = this.binding;
        if(binding == null) {
            return;
        }

        try {
            SubToolbarUtil.Companion.updateBadge(count, binding.countText, binding.talkIcon);

            // A count of 0 or less leaves the info dot as it is; a positive count, for example 3,
            // hides it so the badge shows in its place.
            if(count > 0) {
                binding.infoDot.setVisibility(View.GONE);
            }
        }
        catch(Exception e) {
            AppLog.Companion.logException(logTag, e);
        }
    }
}
