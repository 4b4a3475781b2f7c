/*
 * Profile strip for an upcoming live broadcast, showing a profile image, a title and a
 * remaining-time line. onAttachedToWindow starts a one-second CountDownTimer from liveTimeMillis.
 * Each tick rewrites the remaining-time text through formatDuration, and the finish shows closing
 * text and notifies the callback. onDetachedFromWindow cancels the timer, so the live time must be
 * set before the view is attached for a countdown to run.
 */
package com.renvadex.view.live;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvadex.R;
import com.renvadex.ViewIds;
import androidx.core.view.ViewKt;
import com.renvadex.view.GlideBorderImageView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import com.renvadex.util.Logger;

public final class ProfileView extends FadeOutAnimationView {
    /**
     * Created in startCountdown and cancelled on detach; each attach creates a new timer.
     */
    private CountDownTimer countDownTimer;
    private ProfileCallback callback;
    private String profileTitle = "";
    private String remainingTime = "";
    private HashMap _$_findViewCache;

    // Caches views looked up by id
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    private final void showEndedText() {
        TextView remainingTimeView = (TextView)this._$_findCachedViewById(ViewIds.remainingTimeView);
        remainingTimeView.setText("방송에서 만나요");
    }

    /**
     * Removes each unit in turn, so hours stay below 24 when days are shown. For 90061000 ms: 1
     * day leaves 3661000, 1 hour leaves 61000, and 1 minute leaves 1000, which is 1 second, giving
     * the day form with 01:01:01. Under a day, the day part is left out.
     */
    private final String formatDuration(long millisUntilFinished) {
        long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
        boolean showDays = days != 0L;
        long remainingMillis = millisUntilFinished - TimeUnit.DAYS.toMillis(days);
        long hours = TimeUnit.MILLISECONDS.toHours(remainingMillis);
        remainingMillis -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMillis);
        remainingMillis -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(remainingMillis);
        String timeString;
        if (showDays) {
            timeString = String.format(Locale.getDefault(), "방송까지 %d일 %02d:%02d:%02d 남음", Arrays.copyOf(new Object[]{days, hours, minutes, seconds}, 4));
        } else {
            timeString = String.format(Locale.getDefault(), "방송까지 %02d:%02d:%02d 남음", Arrays.copyOf(new Object[]{hours, minutes, seconds}, 3));
        }

        return timeString;
    }

    // liveTime is a yyyyMMddHHmm value; counts down every second until that moment
    private final void startCountdown(long liveTime) {
        // -1 is the unset value, so no timer starts.
        if (liveTime == -1L) {
            return;
        }
        try {
            // The number is turned back into its decimal digits and parsed in the device's default
            // time zone; a parse failure is only logged.
            Date liveDate = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault()).parse(String.valueOf(liveTime));
            if (liveDate == null) {
                return;
            }

            Date now = new Date();
            // A start already in the past gives a non-positive duration, which CountDownTimer
            // finishes at once, showing the ended text.
            long millisInFuture = liveDate.getTime() - now.getTime();
            CountDownTimer timer = new CountDownTimer(millisInFuture, 1000L) {
                @Override
                public void onFinish() {
                    showEndedText();
                    ProfileCallback listener = callback;
                    if (listener != null) {
                        listener.onCountdownFinished();
                    }

                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // A formatting failure is logged here instead of escaping the timer's
                    // callback.
                    try {
                        displayRemainingText(formatDuration(millisUntilFinished));
                    } catch (Exception e) {
                        Logger.logException(e);
                    }

                }
            };
            countDownTimer = timer;
            timer.start();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private final void cancelCountdown() {
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }

    }

    private final void setTextAndVisibility(TextView view, String text) {
        view.setText(text);
        // Blank text hides the view, so an empty title or time takes no space.
        ViewKt.setVisible(view, !StringsKt.isBlank(text));
    }

    private final void displayRemainingText(String text) {
        TextView remainingTimeView = (TextView)this._$_findCachedViewById(ViewIds.remainingTimeView);
        remainingTimeView.setText(text);
    }

    public final String getProfileTitle() {
        return this.profileTitle;
    }

    /**
     * Stores the title and shows it at once, hiding the view when the title is blank.
     */
    public final void setProfileTitle(String value) {
        this.profileTitle = value;
        TextView profileTitleView = (TextView)this._$_findCachedViewById(ViewIds.profileTitleView);
        this.setTextAndVisibility(profileTitleView, value);
    }

    public final String getRemainingTime() {
        return this.remainingTime;
    }

    /**
     * While a timer runs, its ticks overwrite the text set here.
     */
    public final void setRemainingTime(String value) {
        this.remainingTime = value;
        TextView remainingTimeView = (TextView)this._$_findCachedViewById(ViewIds.remainingTimeView);
        this.setTextAndVisibility(remainingTimeView, value);
    }

    /**
     * Read by onAttachedToWindow; the default -1 leaves the countdown off.
     */
    private long liveTimeMillis = -1L;

    public final long getLiveTimeMillis() {
        return this.liveTimeMillis;
    }

    public final void setLiveTimeMillis(long liveTimeMillis) {
        this.liveTimeMillis = liveTimeMillis;
    }

    public final void setLiveTimeMillis(String liveTimeMillis) {
        // A blank string leaves the previous value unchanged, while text that is not a whole
        // number resets it to -1 so no countdown starts.
        if (!StringsKt.isBlank(liveTimeMillis)) {
            try {
                this.liveTimeMillis = Long.parseLong(liveTimeMillis);
            } catch (Exception e) {
                Logger.logException(e);
                this.liveTimeMillis = -1L;
            }

        }
    }

    public final void setImageUrl(String imageUrl) {
        GlideBorderImageView profileImage = (GlideBorderImageView)this._$_findCachedViewById(ViewIds.profileImg);
        profileImage.setDefaultImageResId(R.drawable.ic_profile_photo_basic);
        // A blank URL hides both the image and the dot; otherwise the URL is loaded, with the
        // basic profile photo as the default image.
        if (StringsKt.isBlank(imageUrl)) {
            profileImage.setVisibility(View.GONE);
        } else {
            profileImage.setVisibility(View.VISIBLE);
            profileImage.setImageUrl(imageUrl);
        }

        View dot = this._$_findCachedViewById(ViewIds.dot);
        ViewKt.setVisible(dot, !StringsKt.isBlank(imageUrl));
    }

    public final void setProfileViewVisibility(boolean isVisible) {
        ConstraintLayout profileContainer = (ConstraintLayout)this._$_findCachedViewById(ViewIds.profileContainer);
        ViewKt.setVisible(profileContainer, isVisible);
        View dot = this._$_findCachedViewById(ViewIds.dot);
        ViewKt.setVisible(dot, isVisible);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Changing the live time after attachment has no effect until the view is attached again.
        this.startCountdown(this.liveTimeMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling first stops ticks from updating a view that is leaving the window.
        this.cancelCountdown();
        super.onDetachedFromWindow();
    }

    public ProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        try {
            // A failed inflation is only logged, so cached lookups then return null.
            inflate(context, R.layout.view_profile, this);
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    // Kotlin default-arguments constructor: bit 2 drops attrs, bit 4 resets defStyleAttr
    public ProfileView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Mask 4 keeps attrs and sets defStyleAttr to 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ProfileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }


}
