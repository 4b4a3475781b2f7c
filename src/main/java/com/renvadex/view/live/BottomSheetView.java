/*
 * Bottom sheet for a live broadcast item with two tap areas, inflated from view_bottom_sheet in
 * the constructor. bind reads the item JSON. The left area opens the live details link. The right
 * area's icon, title and action depend on state: it either opens the live stream or toggles a
 * broadcast alarm, and the alarm needs a logged-in user or a login prompt is shown. Each tap sends
 * click tracking with the tapped area's title before acting, and views are found through an
 * id-keyed cache.
 */
package com.renvadex.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.cells.live.common.alarm.AlarmStatus;
import com.renvadex.config.FeatureFlags;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.tracking.ClickEvent;
import com.renvadex.tracking.ClickTracker;
import com.renvadex.util.AlarmIconToggler;
import com.renvadex.util.AlarmTextToggler;
import com.renvadex.util.LiveAlarmHelper;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import link.app.web.router.AppLinkRouter;

import org.json.JSONObject;

import com.renvadex.util.Logger;

public final class BottomSheetView extends FadeOutAnimationView {
    /**
     * Created on the first lookup; keys are view ids and values are the views found for them.
     */
    private HashMap _$_findViewCache;

    // Caches views looked up by id
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        // A miss falls back to findViewById. A null result is stored but still counts as a miss
        // next time, so it is looked up again.
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    public final void bind(final JSONObject opt, final boolean isLive, final boolean isAlarmOn) {
        int iconRes;
        String title;
        // isLive wins over isAlarmOn: with both true, the sheet shows the play icon and the live
        // title.
        if (isLive) {
            iconRes = R.drawable.ic_review_play;
            title = "LIVE 보러가기";
        } else if (isAlarmOn) {
            iconRes = R.drawable.ic_white_alarm_on;
            title = "알림 받는 중";
        } else {
            iconRes = R.drawable.ic_white_alarm_off;
            title = "방송 알림 받기";
        }

        ((TouchEffectFrameLayout)this._$_findCachedViewById(ViewIds.leftClickArea)).setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                try {
                    // optString gives an empty string for a missing key, so the blank check also
                    // covers an absent URL, and then nothing is tracked or opened.
                    String liveDetailUrl = opt.optString("liveDetailsUrl");
                    if (!StringsKt.isBlank(liveDetailUrl)) {
                        ClickEvent clickEvent = new ClickEvent(opt, "*live11_detail", "logData");
                        clickEvent.put(32, ((TextView)BottomSheetView.this._$_findCachedViewById(ViewIds.leftTitleView)).getText().toString());
                        ClickTracker.sendClick(view, clickEvent);
                        AppLinkRouter.getInstance().openUrl(liveDetailUrl);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }

            }
        });
        TextView rightTitleView = (TextView)this._$_findCachedViewById(ViewIds.rightTitleView);
        rightTitleView.setText(title);
        ((ImageView)this._$_findCachedViewById(ViewIds.rightIcon)).setImageResource(iconRes);
        ((TouchEffectFrameLayout)this._$_findCachedViewById(ViewIds.rightClickArea)).setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                try {
                    // Live items only open the stream and return early, so the alarm branch below
                    // runs only for items that are not live.
                    if (isLive) {
                        String liveUrl = opt.optString("liveUrl");
                        if (!StringsKt.isBlank(liveUrl)) {
                            ClickEvent clickEvent = new ClickEvent(opt, "*live11_view", "logData");
                            clickEvent.put(32, ((TextView)BottomSheetView.this._$_findCachedViewById(ViewIds.rightTitleView)).getText().toString());
                            ClickTracker.sendClick(view, clickEvent);
                            AppLinkRouter.getInstance().openUrl(liveUrl);
                        }
                        return;
                    }

                    // Without an alarm object the tap does nothing, not even tracking.
                    JSONObject alarm = opt.optJSONObject("alarm");
                    if (alarm != null) {
                        ClickEvent clickEvent = new ClickEvent(opt, "*live11_alim", "logData");
                        clickEvent.put(32, ((TextView)BottomSheetView.this._$_findCachedViewById(ViewIds.rightTitleView)).getText().toString());
                        ClickTracker.sendClick(view, clickEvent);
                        FeatureFlags flags = FeatureFlags.getInstance();
                        if (flags.isLoggedIn()) {
                            Context context = getContext();
                            // The current state comes from AlarmStatus for this item, not from the
                            // isAlarmOn passed to bind.
                            boolean alarmOn = AlarmStatus.INSTANCE.isAlarmOn(opt);
                            AlarmIconToggler iconToggler = new AlarmIconToggler((ImageView)BottomSheetView.this._$_findCachedViewById(ViewIds.rightIcon), R.drawable.ic_white_alarm_on, R.drawable.ic_white_alarm_off);
                            // The togglers get the same on and off icons and titles that bind
                            // chooses between.
                            LiveAlarmHelper.requestAlarm(context, opt, alarm, alarmOn, iconToggler, new AlarmTextToggler((TextView)BottomSheetView.this._$_findCachedViewById(ViewIds.rightTitleView), "알림 받는 중", "방송 알림 받기", null, null, 24, null));
                        } else {
                            String message = getContext().getString(R.string.need_to_login_text);
                            String buttonText = getContext().getString(R.string.move_to_login_page);
                            // CallbackAction is passed here; its invoke opens the login activity.
                            LiveAlarmHelper.showLoginAlert(opt, message, buttonText, false, false, CallbackAction.instance, 24, null);
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }

            }
        });
    }

    public BottomSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        try {
            // Inflating into this view makes the layout's views its children. A failure is only
            // logged, which leaves later lookups finding nothing.
            inflate(context, R.layout.view_bottom_sheet, this);
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    // Kotlin default-arguments constructor: bit 2 drops attrs, bit 4 resets defStyleAttr
    public BottomSheetView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 4 keeps attrs, since 4 & 2 is 0, and forces defStyleAttr to 0, since 4
        // & 4 is 4.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public BottomSheetView(Context context, AttributeSet attrs) {
        // Mask 4 resets only the style, so this acts like the three-argument constructor with
        // defStyleAttr 0.
        this(context, attrs, 0, 4, null);
    }


}
