/*
 * Runs a lock-screen activity that shows a clock and a vertically swipeable stack of ads over the
 * keyguard, with a slider whose left action opens the current ad and whose right action unlocks.
 * Each resume asks LockScreenManager to load ads. Its callback runs refreshAds, which prepares ads
 * by provider, filters them, may shuffle them and insert a featured ad, then hands the list to
 * adsView. The touch listener and GestureDetector drag adsView's progress and start move
 * animations. Their listeners commit the page change and call updateCurrentAd, which binds the
 * selected ad to the opener. The ads list, the dragging and animating flags and the static
 * instance are shared across these paths.
 */
package com.renvadex.lockscreen;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.lockscreen.ad.LockScreenAd;
import com.renvadex.lockscreen.provider.AdTypeResolver;
import com.renvadex.lockscreen.provider.IgaAdHandler;
import com.renvadex.lockscreen.provider.OhcAdHandler;
import com.renvadex.lockscreen.provider.PanAdHandler;
import com.renvadex.network.ApiRequest;
import com.renvadex.openmenu.MenuDimens;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.volley.VolleyInstance;
import com.braterex.video11st.lite.view.TextureMovieView;
import com.lannotra.pointplus.AdInfo;
import com.renvadex.util.AppLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class LockScreenActivity extends FragmentActivity {
    static int displayMode = 1;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before the first
     * create and after a destroy.
     */
    private static LockScreenActivity instance;
    LockScreenAdsView adsView;
    GestureDetector gestureDetector;
    /**
     * Creation time, read only by the debug log that measures how long onCreate takes to reach
     * onResume.
     */
    long createdAt;
    /**
     * Replaced as a whole by initViews and refreshAds. Every reader indexes it with
     * adsView.getSelectedIndex(), so it must stay in the same order as the list last given to
     * adsView.
     */
    List<LockScreenAd> ads = new ArrayList<>();
    LockScreenOpenner opener;
    /**
     * True from the first DOWN or MOVE of a drag until UP, CANCEL or a fling. The animation
     * listeners check it so that a drag started mid-animation is not overridden by a page change.
     */
    boolean dragging = false;
    /**
     * Set in onResume and cleared in onPause. The load callback reads it so that ads are not
     * pushed into the view while the activity is paused.
     */
    boolean resumed = false;
    boolean loadingAds = false;
    /**
     * Read by clockTicker on each run. Clearing it ends the one-second rescheduling loop.
     */
    boolean tickerRunning = false;
    /**
     * Updates the clock, then reposts itself on adsView's handler one second later while
     * tickerRunning is true, which gives one update per second while resumed.
     */
    Runnable clockTicker = new Runnable() {
        @Override
        public void run() {
            LockScreenActivity.this.updateClock();
            if (tickerRunning == true) {
                adsView.postDelayed(clockTicker, 1000);
            }
        }
    };
    /**
     * Both flags are rolled once in onCreate and then stay fixed, so every refreshAds call in this
     * activity orders ads the same way.
     */
    boolean shuffleAds = false;
    boolean insertAtTop = false;
    /**
     * Guards against adding the coachmark overlay twice within this activity. The persistent
     * "already shown" flag lives in LockScreenManager.
     */
    boolean coachmarkShown = false;
    /**
     * Stamped at the start of every refreshAds call.
     */
    long lastRefreshAt = 0;
    long refreshInterval = 5000;
    /**
     * True while a move animation runs. onTouch swallows every event while it is set, and each
     * animation listener clears it in onAnimationEnd.
     */
    boolean animating = false;
    long pendingPosition = -1;
    /**
     * Attached to the move toward -1. When that animation ends without a new drag, it steps
     * adsView back one ad and rebinds the opener.
     */
    Animation.AnimationListener prevListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            try {
                if (dragging == false) {
                    adsView.showPrevious();
                    AccessLogger.getInstance().sendAccessLog(getApplicationContext(), "MWPP0203");
                    updateCurrentAd();
                }
            } catch (Exception e) {
                AppLog.error("LockScreenInstance", e);
            }
            // Cleared outside the try, so a failing page change still unlocks touch input.
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * Minimum vertical fling speed in pixels per second. initViews converts it from the dp value
     * in MenuDimens.flingVelocity.
     */
    int flingThreshold;
    /**
     * Attached to the snap back to progress 0. No page changes, so it only releases the animation
     * lock.
     */
    Animation.AnimationListener resetListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * Mirror of prevListener for the move toward +1. It advances adsView one ad, then rebinds and
     * logs.
     */
    Animation.AnimationListener nextListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            try {
                if (dragging == false) {
                    adsView.showNext();
                    updateCurrentAd();
                    AccessLogger.getInstance().sendAccessLog(getApplicationContext(), "MWPP0202");
                }
            } catch (Exception e) {
                AppLog.error("LockScreenInstance", e);
            }

            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * Inflated on the first showLoading call and reused afterwards; hideLoading only detaches it.
     */
    View loadingView = null;
    boolean loading = false;

    /**
     * Static access to the activity that was created last.
     */
    public static LockScreenActivity getInstance() {
        return instance;
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLog.debug("LockScreenInstance", "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        AppLog.debug("LockScreenInstance", "onDestroy");
        super.onDestroy();
        // Cleared after super.onDestroy, so callers of getInstance see null once this activity is
        // gone.
        instance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        LockScreenManager.currentActivity = this;
        AppLog.debug("LockScreenInstance", "onResume " + this);
        resumed = true;
        // onPause stopped the clock, so it starts again on every resume.
        startClock();
        // loadingAds is cleared only in onLoaded, so a resume during a pending load skips this
        // block instead of starting a second load.
        if (loadingAds == false) {
            loadingAds = true;
            // The manager's current sync state is read once here and passed along with the load
            // request.
            boolean synced = LockScreenManager.getInstance().isSynced();
            LockScreenManager.getInstance().loadAds(new LockScreenManager.ManagerListener() {
                @Override
                public void onLoaded() {
                    try {
                        // If the activity was paused before the load finished, refreshAds is
                        // skipped and the view keeps its old list until a later resume loads
                        // again.
                        if (resumed == true) {
                            refreshAds();
                        }
                        loadingAds = false;
                    } catch (Exception e) {
                        AppLog.error("LockScreenInstance", e);
                    }
                }

                @Override
                public void onClosed(boolean canFinish) {
                    // When the manager allows closing, the activity sends the user home and
                    // finishes. The slider is reset either way, so it never stays dragged.
                    if (canFinish) {
                        goHome();
                        finish();
                    }
                    opener.resetSlider();
                }
            }, synced);

            // The time is measured from createdAt. It is only a true create-to-resume time on the
            // first resume, because later resumes reuse the same createdAt.
            AppLog.debug("LockScreenInstance", "onCreate to onResume takes " + (System.currentTimeMillis() - createdAt) + "ms");

            AnalyticsTracker.sendScreenView("포인트플러스>대기화면");
        }
    }

    /**
     * The pending ticker is removed before posting, so repeated calls keep a single one-second
     * loop instead of stacking several.
     */
    public void startClock() {
        tickerRunning = true;
        adsView.removeCallbacks(clockTicker);
        adsView.post(clockTicker);
    }

    /**
     * Removes the queued tick as well as clearing the flag, so no further update runs even if a
     * tick was already scheduled.
     */
    public void stopClock() {
        tickerRunning = false;
        adsView.removeCallbacks(clockTicker);
    }

    @Override
    public void onPause() {
        // Stops everything that should not run while the lock screen is hidden: the clock, the
        // manager's work and every TextureMovieView playback.
        super.onPause();
        stopClock();
        AppLog.debug("LockScreenInstance", "onPause " + this);
        resumed = false;
        LockScreenManager.getInstance().pause();
        TextureMovieView.stopAll();
    }

    /**
     * Formats the current time into three text views: the hour and minute, an AM or PM marker, and
     * a Korean month, day and weekday line. For 14:05 the views show "2:05" and "PM". New
     * formatters are built on every tick.
     */
    public void updateClock() {
        long curTime = System.currentTimeMillis();
        Date date = new Date(curTime);

        SimpleDateFormat formatter = new SimpleDateFormat("h:mm");
        ((TextView) findViewById(R.id.textView1)).setText(formatter.format(date));

        // The Korean locale's AM marker decides the value, so the marker is shown as Latin "AM" or
        // "PM" whatever the device locale is.
        String am = "오전".equals(new SimpleDateFormat("a", Locale.KOREAN).format(date)) ? "AM" : "PM";
        ((TextView) findViewById(R.id.textView2)).setText(am);

        formatter = new SimpleDateFormat("M월 dd일 E요일", Locale.KOREAN);
        ((TextView) findViewById(R.id.textView3)).setText(formatter.format(date));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A failure anywhere in setup is logged and the activity finishes, rather than leaving a
        // half-built screen over the keyguard.
        try {
            createdAt = System.currentTimeMillis();
            AppLog.debug("LockScreenInstance", "onCreate");
            super.onCreate(savedInstanceState);
            instance = this;

            // Measured before any view code runs, because the touch handler and the more menu read
            // screen sizes from ScreenInfo.
            ScreenInfo.measure(this);

            setContentView(R.layout.activity_lockscreen);

            LockScreenManager.getInstance().setLockScreenShowing(true);

            Window window = getWindow();
            // These Android window flags let the activity appear above the keyguard and ask the
            // system to dismiss a keyguard that is not secure.
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

            // 애니메이션 효과 제거
            overridePendingTransition(0, 0);

            // Math.random()*1000 truncates to 0..999, so shuffleAds is set with a chance of 300 in
            // 1000 (30%) and insertAtTop, rolled separately, with a chance of 100 in 1000 (10%).
            shuffleAds = ((int) (Math.random() * 1000)) < 300;
            insertAtTop = ((int) (Math.random() * 1000)) < 100;

            // Must run before onResume, because initViews assigns adsView and opener, which
            // startClock and the load callbacks dereference.
            initViews();
            updateClock();


            // 코치마크 표시
            if (LockScreenManager.getInstance().isCoachmarkShown() == false) {
                // The manager's flag is set as soon as the overlay is added, not when it is
                // dismissed, so the coachmark appears only on the first lock screen shown.
                showCoachmark();
                LockScreenManager.getInstance().setCoachmarkShown();
            }

            LockScreenManager.getInstance().reloadAds();

            // Debug builds only. Two overlays list the entries of the manager's hidden list (left)
            // and blocked list (right), after calling the update methods with an empty
            // LockScreenAd.
            if (AppLog.isDebug()) {
                TextView textView = new TextView(this);
                textView.setBackgroundColor(Color.argb(80, 0, 0, 0));
                textView.setTextColor(Color.rgb(255, 255, 255));
                textView.setPadding(10, 10, 10, 10);

                LockScreenManager.getInstance().updateHiddenList(new LockScreenAd());
                String pixelList = "1시간숨김목록\n";
                for (Iterator<LockScreenManager.AdEntry> iter = LockScreenManager.getInstance().hiddenList.iterator(); iter.hasNext(); ) {
                    LockScreenManager.AdEntry ae = iter.next();
                    // Each line shows the network and at most the first five characters of the ad
                    // id, so "abcdefgh" is shown as "abcde" and "abc" is shown whole.
                    pixelList += ae.network + "  /  " + (ae.adId.length() > 5 ? ae.adId.substring(0, 5) : ae.adId) + "  /\n";
                }
                textView.setText(pixelList);


                ((FrameLayout) findViewById(R.id.root)).addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT));


                TextView textView2 = new TextView(this);
                textView2.setBackgroundColor(Color.argb(80, 0, 0, 0));
                textView2.setTextColor(Color.rgb(255, 255, 255));
                textView2.setPadding(10, 10, 10, 10);

                LockScreenManager.getInstance().updateBlockedList(new LockScreenAd());
                String pixelList2 = "불가목록\n";
                for (Iterator<LockScreenManager.AdEntry> iter = LockScreenManager.getInstance().blockedList.iterator(); iter.hasNext(); ) {
                    LockScreenManager.AdEntry ae = iter.next();
                    pixelList2 += ae.network + "  /  " + (ae.adId.length() > 5 ? ae.adId.substring(0, 5) : ae.adId) + "  /\n";
                }
                textView2.setText(pixelList2);


                ((FrameLayout) findViewById(R.id.root)).addView(textView2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT));
            }
        } catch (Exception e) {
            AppLog.error("LockScreenInstance", e);
            // An exception anywhere in onCreate ends here, so the lock screen closes instead of
            // staying up half initialised.
            finish();
        }
    }

    /**
     * Adds a full-screen four-page coachmark pager on top of the root layout. A tap on each page
     * image moves to the next page, and a tap on the last page removes the overlay.
     */
    public void showCoachmark() {
        if (coachmarkShown) return;
        coachmarkShown = true;

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.lockscreen_coarch, null /*root*/);
        ((FrameLayout) findViewById(R.id.root)).addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));

        final ViewPager pager = (ViewPager) root.findViewById(R.id.pager);
        // The adapter adds each page view straight into the pager and removes it in destroyItem.
        // isViewFromObject can compare by identity because instantiateItem returns the view
        // itself.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public Object instantiateItem(View container, final int position) {
                LayoutInflater inflater = LayoutInflater.from(LockScreenActivity.this);

                View view = inflater.inflate(R.layout.lockscreen_coarch_item, null /*root*/);

                final ImageView img = (ImageView) view.findViewById(R.id.img);

                // Pages 0 to 3 map to the images pp_coachmark1 to pp_coachmark4.
                if (position == 0) {
                    img.setImageResource(R.drawable.pp_coachmark1);
                } else if (position == 1) {
                    img.setImageResource(R.drawable.pp_coachmark2);
                } else if (position == 2) {
                    img.setImageResource(R.drawable.pp_coachmark3);
                } else if (position == 3) {
                    img.setImageResource(R.drawable.pp_coachmark4);
                }

                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ClickTracker.logClick(v);

                        // Taps advance 0→1→2→3, and a tap on page 3 calls hideCoachmark instead of
                        // moving on.
                        if (position == 0) {
                            pager.setCurrentItem(1);
                        } else if (position == 1) {
                            pager.setCurrentItem(2);
                        } else if (position == 2) {
                            pager.setCurrentItem(3);
                        } else if (position == 3) {
                            hideCoachmark();
                        }
                    }
                });

                // The page is inserted at index 0 of the pager's children. Order does not matter
                // here because pages are matched by identity, not by child index.
                pager.addView(view, 0);

                return view;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(View container, int position, Object view) {
                ((ViewPager) container).removeView((View) view);
            }
        });
    }

    /**
     * Finds the coachmark overlay by id and detaches it. The parent check makes a second call do
     * nothing.
     */
    public void hideCoachmark() {
        View coachmark = findViewById(R.id.coachmark_root);
        if (coachmark.getParent() != null) ((ViewGroup) coachmark.getParent()).removeView(coachmark);
    }

    /**
     * Rebuilds the shown list in order: take the manager's ads, prepare them per provider, drop
     * hidden ads and installed CPI ads, then, unless the list is empty, marked for maintenance or
     * fixed-order, shuffle and place the featured ad. The result goes to adsView.
     */
    public void refreshAds() {
        AppLog.debug("LockScreenInstance", "refresh()");
        lastRefreshAt = System.currentTimeMillis();

        // removeAll further down edits the list object that getAds returned.
        ads = LockScreenManager.getInstance().getAds();

        // Debug counters are looked up by id and created only when missing, so repeated refreshes
        // update the same overlays instead of stacking new ones.
        if (AppLog.isDebug()) {
            TextView textView = (TextView) findViewById(R.id.pointPlus);

            if (textView == null) {
                textView = new TextView(this);
                textView.setId(R.id.pointPlus);
                textView.setBackgroundColor(Color.argb(80, 0, 0, 0));
                textView.setTextColor(Color.rgb(255, 255, 255));
                textView.setPadding(10, 10, 10, 10);

                ((FrameLayout) findViewById(R.id.root)).addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
            }
            String s = "AdList Size = " + ads.size() + "\n";
            textView.setText(s);
            if ((TextView) findViewById(R.id.text5) == null) {
                TextView textView5 = new TextView(this);
                textView5.setId(R.id.text5);
                textView5.setBackgroundColor(Color.argb(80, 0, 0, 0));
                textView5.setTextColor(Color.rgb(255, 255, 255));
                textView5.setPadding(10, 10, 10, 10);

                ((FrameLayout) findViewById(R.id.root)).addView(textView5, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
            }
        }

        try {
            // Each ad goes to the preparer for its provider type "pan", "tnk", "ohc" or "iga". Ads
            // of any other type are left as they are.
            for (LockScreenAd ad : ads) {
                String type = AdTypeResolver.getProvider(ad);

                if ("pan".equals(type)) {
                    PanAdHandler.prepare(ad);
                } else if ("tnk".equals(type)) {
                    AdTypeResolver.prepareTnk(ad);
                } else if ("ohc".equals(type)) {
                    OhcAdHandler.prepare(ad);
                } else if ("iga".equals(type)) {
                    IgaAdHandler.prepare(ad);
                }
            }

            // Ads are collected first and removed after the scan, so the indexes used for
            // look-ahead stay valid during the loop.
            List<LockScreenAd> shouldDeleted = new ArrayList<>();

            for (int i = 0; i < ads.size(); i++) {
                LockScreenAd pd = ads.get(i);

                // A hidden ad is removed together with the next one or two entries when they are
                // NEWS type. Each look-ahead is checked on its own, so [H(hidden), B, N(NEWS), C]
                // loses H and N and keeps B.
                if (LockScreenManager.getInstance().isHidden(pd)) {
                    shouldDeleted.add(pd);

                    if (i + 1 < ads.size() && AdInfo.IconType.NEWS == ads.get(i + 1).getIconType()) {
                        shouldDeleted.add(ads.get(i + 1));
                    }

                    if (i + 2 < ads.size() && AdInfo.IconType.NEWS == ads.get(i + 2).getIconType()) {
                        shouldDeleted.add(ads.get(i + 2));
                    }
                } else if ("our".equals(pd.network) == false && "CPI".equals(pd.chargeType)) {
                    if (LockScreenManager.getInstance().isInstalled(pd.packageName)) {
                        shouldDeleted.add(pd);

                        if (i + 1 < ads.size() && AdInfo.IconType.NEWS == ads.get(i + 1).getIconType()) {
                            shouldDeleted.add(ads.get(i + 1));
                        }

                        if (i + 2 < ads.size() && AdInfo.IconType.NEWS == ads.get(i + 2).getIconType()) {
                            shouldDeleted.add(ads.get(i + 2));
                        }
                    }
                }
            }

            // 삭제한다
            ads.removeAll(shouldDeleted);

            if (AppLog.isDebug()) {
                TextView textView = (TextView) findViewById(R.id.pointPlus);
                textView.setText(textView.getText() + "shouldDeleted = " + shouldDeleted.size() + "\n");
            }
        } catch (Exception e) {
            AppLog.error("LockScreenInstance", e);
        }

        try {
            // Ordering is left as delivered when the list is empty, when the first title contains
            // the maintenance marker "서버점검" (server maintenance), or when the first ad asks for a
            // fixed order.
            if (ads.isEmpty() || ads.get(0).getTitle().contains("서버점검") || ads.get(0).isFixedOrder()) {
                // do nothing
            } else {
                if (shuffleAds) {
                    // 광고를 셔플한다
                    List<LockScreenAd> newAds = new ArrayList<>();
                    // Swaps the first two ads of every group of three and keeps the third in
                    // place. [a,b,c,d,e] becomes [b,a,c,e,d], and a final group of one stays as it
                    // is.
                    for (int i = 0; i < ads.size(); i += 3) {
                        if (i + 1 < ads.size()) newAds.add(ads.get(i + 1));
                        newAds.add(ads.get(i));
                        if (i + 2 < ads.size()) newAds.add(ads.get(i + 2));
                    }
                    ads = newAds;
                }

                // When the manager has a featured ad, it is paired with the first NEWS ad that is
                // not from "syr", then inserted into the list.
                LockScreenAd pd = LockScreenManager.getInstance().getFeaturedAd();
                if (pd == null) {

                } else {
                    for (int i = 0; i < ads.size(); i++) {
                        if ("syr".equals(ads.get(i).network) == false && ads.get(i).getIconType() == AdInfo.IconType.NEWS) {
                            pd.setNewsAd(ads.get(i));
                            break;
                        }
                    }

                    // The featured ad goes first only in an unshuffled list with insertAtTop set.
                    // Otherwise the position is r % size, with r in 0..999 and 0 bumped to 1. With
                    // 5 ads and r=742 it lands at index 2, and with one ad it goes last, so this
                    // branch never makes it the first ad.
                    if (shuffleAds == false && insertAtTop) {
                        ads.add(0, pd);
                    } else {
                        // The list is known to be non-empty here because of the check above, so
                        // the modulo never divides by zero.
                        int randomPos = ((int) (Math.random() * 1000)) % ads.size();
                        if (randomPos == 0) randomPos++;
                        ads.add(randomPos, pd);
                    }
                }
            }
        } catch (Exception e) {
            AppLog.error("LockScreenInstance", e);
        }

        try {
            // The view keeps its current selected index across the new list, and updateCurrentAd
            // then binds whichever ad now sits at that index.
            adsView.setAds(ads, adsView.getSelectedIndex());
            updateCurrentAd();
        } catch (Exception e) {
            AppLog.error("LockScreenInstance", e);
            // Same recovery as the view's fail callback: empty the view, ask the manager to reload
            // and clear the opener's ad info.
            adsView.clearAds();
            LockScreenManager.getInstance().reloadAds();
            opener.clearAd();
        }
    }

    /**
     * Wires up the views: the ad stack with its fail recovery, the header sized to the stack, the
     * fling and drag handling, the slider actions and the settings menu toggle.
     */
    public void initViews() {
        ads = LockScreenManager.getInstance().getAds();

        adsView = (LockScreenAdsView) findViewById(R.id.img_ad);
        adsView.setOnFailCallback(new LockScreenAdsView.OnFailCallback() {
            @Override
            public void onFail() {
                try {
                    adsView.clearAds();
                    LockScreenManager.getInstance().reloadAds();
                    opener.clearAd();
                } catch (Exception e) {
                    AppLog.error("LockScreenInstance", e);
                }
            }
        });
        // Starts with an empty list so the view can compute its layout sizes before any ads
        // arrive. Those sizes are read right below.
        adsView.setAdListAndLayout(new ArrayList(), 0);

        // The top part is sized to the ad stack's width and the gap above it, so the clock area
        // lines up with the ads.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) findViewById(R.id.topPart).getLayoutParams();
        param.width = adsView.getDstWidth();
        param.height = adsView.getDstTopGap();

        // Converts the dp fling speed to pixels with the current display density, so the flick
        // needed feels the same on every screen.
        flingThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MenuDimens.flingVelocity, getResources().getDisplayMetrics());
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            // Only the vertical speed counts. An upward fling (negative velocityY) advances when
            // progress is already above 0, a downward fling goes back when it is below 0, and any
            // other fling snaps back to 0.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) > flingThreshold) {
                    if (velocityY < 0) {
                        if (adsView.getProgress() > 0) {
                            animating = true;
                            LockScreenAdsViewAnimation.move(adsView, 1).setAnimationListener(nextListener);
                            // Asks the view to load, in the background, the ad two positions ahead
                            // of the current one, which is the one after the ad being moved to.
                            adsView.loadAdInBackground(adsView.getSelectedIndex() + 2);
                        } else {
                            animating = true;
                            LockScreenAdsViewAnimation.move(adsView, 0).setAnimationListener(resetListener);
                        }
                    } else {
                        if (adsView.getProgress() < 0) {
                            animating = true;
                            LockScreenAdsViewAnimation.move(adsView, -1).setAnimationListener(prevListener);
                            adsView.loadAdInBackground(adsView.getSelectedIndex() - 2);
                        } else {
                            animating = true;
                            LockScreenAdsViewAnimation.move(adsView, 0).setAnimationListener(resetListener);
                        }
                    }
                    // dragging is cleared so the started animation's listener commits the page
                    // change. Returning true makes onTouch skip its own release handling for this
                    // event.
                    dragging = false;
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }
        });

        // startY and startProgress persist between events so each MOVE is measured from where the
        // current drag began.
        adsView.setOnTouchListener(new View.OnTouchListener() {
            int startY;
            float startProgress;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                try{
                    boolean result = false;

                    // Multi-touch events and events during an animation are consumed without
                    // moving anything, so a second finger or a fast re-touch cannot disturb the
                    // stack.
                    if (event.getPointerCount() > 1) {
                        result = true;
                    }
                    else if (animating) {
                        result = true;
                    } else if (gestureDetector.onTouchEvent(event)) {
                        result = true;
                    } else {
                        int y = (int) event.getY();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // 화면 하단 1/6은 애니메이션을 시작하지 않음
                            if (y > (ScreenInfo.getInstance().getHeightPx() * 5 / 6)) {
                                // Returns false, leaving the touch unconsumed by this listener. On
                                // a 1920-pixel-high screen the cutoff is 1600, so a DOWN at y=1700
                                // starts no drag.
                                return result;
                            }

                            startY = y;
                            startProgress = adsView.getProgress();
                            dragging = true;
                            adsView.clearAnimation();
                            animating = false;

                            // Touching the ad stack also closes the more menu when it is open,
                            // which mirrors the settings button's own close path.
                            if (findViewById(R.id.btnSetting).isSelected()) {
                                findViewById(R.id.btnSetting).setSelected(false);
                                ((ViewGroup) findViewById(R.id.more_layout).getParent()).removeView(findViewById(R.id.more_layout));
                            }

                        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            // Covers a MOVE that arrives without a DOWN having started the drag,
                            // such as a drag begun in the bottom area. The drag then starts from
                            // this point.
                            if (dragging == false) {
                                startY = y;
                                startProgress = adsView.getProgress();
                                dragging = true;
                                adsView.clearAnimation();
                                animating = false;
                            }

                            // The progress change is the finger's travel divided by the view
                            // height, and upward travel raises progress. With height 1000, startY
                            // 800, y 500 and startProgress 0, deltaY is -300 and progress becomes
                            // 0.3.
                            float deltaY = (startY - y) * -1;
                            float deltaP = deltaY / adsView.getHeight();
                            float nP = startProgress - deltaP;
                            adsView.setProgress(nP);

                        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            dragging = false;
                            // On release, progress above 0.5 moves to the next ad, below -0.5
                            // moves to the previous one, and anything between, such as 0.3, snaps
                            // back.
                            if (adsView.getProgress() > 0.5f) {
                                animating = true;
                                LockScreenAdsViewAnimation.move(adsView, 1).setAnimationListener(nextListener);
                            } else if (adsView.getProgress() < -0.5f) {
                                animating = true;
                                LockScreenAdsViewAnimation.move(adsView, -1).setAnimationListener(prevListener);
                            } else {
                                animating = true;
                                LockScreenAdsViewAnimation.move(adsView, 0).setAnimationListener(resetListener);
                            }
                        }
                        result = true;
                    }
                    return result;
                } catch (Exception e) {
                    AppLog.error("LockScreenInstance", e);
                }
                // Any exception still reports the event as consumed, so a failing gesture is not
                // passed on to other handlers.
                return true;
            }
        });

        // The opener view holds the slider and shows the selected ad's info through setAdInfo and
        // clearAd.
        opener = (LockScreenOpenner) findViewById(R.id.openner);

        opener.initLayout();

        opener.setLockScreenOpennerCallback(new LockScreenOpenner.LockScreenOpennerCallback() {
            public final String[] cameraPackages = new String[]{"com.sec.android.app.camera", "com.pantech.app.vegacamera", "com.google.android.GoogleCamera", "com.lge.camera",};


            @Override
            public void onLeftAction() {
                try {
                    AccessLogger.getInstance().sendAccessLog(getApplicationContext(), "MWPP0204");
                    requestFirstJoin();
                    if (ads.isEmpty() == false) {
                        if (LockScreenManager.getInstance().isLoggedIn()) {
                            openSelectedAd();
                        } else {
                            startLoginActivity();
                            opener.resetSlider();
                        }
                    } else {
                        finish();
                    }

                    AnalyticsTracker.sendClick("pointplus_drop_left", ads.get(adsView.getSelectedIndex()).getTitle());
                } catch (Exception e) {
                    AppLog.error(e);
                }
            }

            @Override
            public void onRightAction() {
                try {
                    requestFirstJoin();
                    AccessLogger.getInstance().sendAccessLog(getApplicationContext(), "MWPP0205");
                    if (ads.isEmpty() == false) {
                        ads.get(adsView.getSelectedIndex()).onUnlocked();
                        LockScreenManager.getInstance().setClickedAd((LockScreenAd) null);
                        LockScreenManager.getInstance().setFeaturedAd((LockScreenAd) null);
                    }
                    finish();

                    AnalyticsTracker.sendClick("pointplus_drop_right", ads.get(adsView.getSelectedIndex()).getTitle());
                } catch (Exception e) {
                    AppLog.error(e);
                }
            }

            @Override
            public void onSlideCancel() {
            }
        });

        // Toggles the more menu. The button's selected state marks whether the menu is open, and
        // the ad stack's touch handler reads it too.
        findViewById(R.id.btnSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ClickTracker.logClick(v);

                try {
                    if (findViewById(R.id.btnSetting).isSelected()) {
                        findViewById(R.id.btnSetting).setSelected(false);
                        ((ViewGroup) findViewById(R.id.more_layout).getParent()).removeView(findViewById(R.id.more_layout));
                    } else {
                        int[] loc = new int[2];
                        findViewById(R.id.btnSetting).getLocationInWindow(loc);

                        findViewById(R.id.btnSetting).setSelected(true);
                        MoreMenuView moreLayout = new MoreMenuView(LockScreenActivity.this);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) moreLayout.findViewById(R.id.more_layout_content).getLayoutParams();
                        // The right margin is half the free width beside the ad stack minus 4 dp.
                        // With a 1080-pixel screen and a 960-pixel stack that is 60 pixels minus 4
                        // dpUnits. The top margin places the menu 5 dp below the button, after
                        // adjusting for the status bar and header offset.
                        params.rightMargin = (ScreenInfo.getInstance().getScreenWidth() - adsView.getDstWidth()) / 2 - 4 * Mobile11stApplication.dpUnit;
                        params.topMargin = loc[1] - ScreenInfo.getInstance().getStatusBarHeight() + findViewById(R.id.btnSetting).getHeight() + Mobile11stApplication.headerOffset + 5 * Mobile11stApplication.dpUnit;

                        ((FrameLayout) findViewById(R.id.root)).addView(moreLayout);
                    }
                } catch (Exception e) {
                    AppLog.error("LockScreenInstance", e);
                }
            }
        });
    }

    /**
     * Runs only while the manager reports a first join. A response whose errCode is "0" or "303"
     * clears that flag. Any other reply or a network error leaves it set, so the next slider
     * action sends the request again.
     */
    public void requestFirstJoin() {
        if (LockScreenManager.getInstance().isFirstJoin()) {
            // replaceAll treats "deviceID" as a regular expression, but it has no special
            // characters, so every literal occurrence becomes "deviceId".
            String requestUrl = DataManager.getInstance().getUrl("pointplus_first_join")
                    .replaceAll("deviceID", "deviceId");
            ApiRequest request = null;
            AppLog.debug("LockScreenInstance", "request get " + requestUrl);

            request = new ApiRequest(getApplicationContext(), requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        AppLog.debug("LockScreenInstance", "response " + response);
                        JSONObject obj = new JSONObject(response);
                        if ("303".equals(obj.optString("errCode")) || "0".equals(obj.optString("errCode"))) {
                            LockScreenManager.getInstance().setFirstJoin(false);
                        }
                    } catch (Exception e) {
                        AppLog.error("LockScreenInstance", e);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });

            // Queued on the shared Volley queue. The slider action carries on without waiting for
            // the reply.
            VolleyInstance.getInstance().getRequestQueue().add(request);
        }
    }

    /**
     * Records an exposure for the selected ad without the exposeEnabled check that updateCurrentAd
     * applies.
     */
    public void exposeCurrentAd() {
        if (ads.isEmpty() == false) {
            ads.get(adsView.getSelectedIndex()).expose();
            AppLog.debug("LockScreenInstance", "pd.expose()");
        }
    }

    /**
     * Binds the ad at the view's selected index to the opener and records an exposure when the
     * manager enables it. With no ads the opener is cleared instead.
     */
    public void updateCurrentAd() {
        if (ads.isEmpty() == false) {
            LockScreenAd ad = ads.get(adsView.getSelectedIndex());
            opener.setAdInfo(ad);
            if (LockScreenManager.getInstance().exposeEnabled) {
                AppLog.debug("LockScreenInstance", "pd.expose()");
                ad.expose();
            }
        } else {
            opener.clearAd();
        }

        // Debug builds only. The right overlay lists the current ad's network, the first five
        // characters of its id, and each file in the app's external "LockScreenInstance" directory
        // shown as its first five characters plus ".jpg".
        if (AppLog.isDebug()) {
            try {
                if (adsView.getSelectedIndex() < ads.size()) {
                    TextView textView5 = (TextView) findViewById(R.id.text5);
                    LockScreenAd pd = ads.get(adsView.getSelectedIndex());

                    File baseDir = LockScreenManager.getInstance().getContext().getExternalFilesDir("LockScreenInstance");
                    String dirPath = baseDir.toString();
                    File dir = new File(dirPath);

                    String nameList = pd.network + "\n" + (pd.adId != null ? pd.adId.substring(0, 5) : "") + "\n";
                    for (File f : dir.listFiles()) {
                        String name = f.getName();
                        nameList += (name.substring(0, 5) + ".jpg\n");
                    }

                    textView5.setText(nameList);
                }
            } catch (Exception e) {
                AppLog.error(e);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();

        // 애니메이션 효과 제거
        overridePendingTransition(0, 0);

        AppLog.debug("LockScreenInstance", "LockSCreenActvity finish()");

        if(Mobile11stApplication.isAppRunning==false) {
            moveTaskToBack(true);
        }
    }

    /**
     * Starts the home screen in a new task. Callers follow it with finish so the user lands on the
     * launcher.
     */
    public void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Builds the spinner once: six frames of 300 ms looping, which is a 1.8-second cycle. It is
     * attached only when detached, so repeated calls do not add it twice.
     */
    public void showLoading() {
        loading = true;
        if (loadingView == null) {
            loadingView = LayoutInflater.from(this).inflate(R.layout.layout_loading, null /*root*/);

            ImageView loadingImage = (ImageView) loadingView.findViewById(R.id.loadingIcon);
            AnimationDrawable avd = new AnimationDrawable();

            avd.addFrame(getResources().getDrawable(R.drawable.ic_pageloading01), 300);
            avd.addFrame(getResources().getDrawable(R.drawable.ic_pageloading02), 300);
            avd.addFrame(getResources().getDrawable(R.drawable.ic_pageloading03), 300);
            avd.addFrame(getResources().getDrawable(R.drawable.ic_pageloading04), 300);
            avd.addFrame(getResources().getDrawable(R.drawable.ic_pageloading05), 300);
            avd.addFrame(getResources().getDrawable(R.drawable.ic_pageloading06), 300);

            avd.setOneShot(false);
            loadingImage.setImageDrawable(avd);
            avd.start();
        }
        if (loadingView.getParent() == null) {
            ((FrameLayout) findViewById(R.id.root)).addView(loadingView, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void hideLoading() {
        loading = false;
        // Does nothing when the spinner was never built or is already detached. The view is kept
        // for the next showLoading.
        if (loadingView == null || loadingView.getParent() == null) {

        } else {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
    }

    /**
     * Opens the selected ad, with the path chosen by network. "our" opens directly or after a
     * confirm dialog, "syr" clicks behind a spinner, and every other network confirms, then
     * participates, then clicks.
     */
    public void openSelectedAd() {
        final LockScreenAd ad = ads.get(adsView.getSelectedIndex());

        if ("our".equals(ad.network)) {
            if (ad.getDialogMessage() == null) {
                // A deferred launch, which is skipped for CPV ads, stores the ad with the manager,
                // goes home and finishes. Otherwise the ad opens right away over the lock screen
                // and the slider resets.
                if (LockScreenManager.getInstance().isLaunchDeferred() && ad.getAdType() != AdInfo.AdType.CPV) {
                    LockScreenManager.getInstance().setClickedAd(ad);
                    goHome();
                    finish();
                } else {
                    opener.resetSlider();
                    ad.open(getApplicationContext(), true);
                }
            } else {
                final LockScreenDialog dialog = new LockScreenDialog(LockScreenActivity.this);
                dialog.construct(ads.get(adsView.getSelectedIndex()), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.logClick(v);

                        dialog.dismiss();
                        // The selected ad is read again at click time rather than taken from the
                        // outer variable.
                        LockScreenAd ad = ads.get(adsView.getSelectedIndex());
                        if (LockScreenManager.getInstance().isLaunchDeferred() && ad.getAdType() != AdInfo.AdType.CPV) {
                            LockScreenManager.getInstance().setClickedAd(ad);
                            goHome();
                            finish();
                        } else {
                            opener.resetSlider();
                            ad.open(getApplicationContext(), true);
                        }

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.logClick(v);

                        dialog.dismiss();
                        opener.resetSlider();
                    }
                });
                dialog.show();
            }

        }
        else if ("syr".equals(ad.network)) {
            // The spinner covers the click request. Success either defers through the manager or
            // marks participation, opens the landing and finishes; failure resets the slider.
            showLoading();
            ad.click(getApplicationContext(), new LockScreenAd.AdLoadCallback() {
                @Override
                public void onResult(boolean success, LockScreenAd ad, JSONObject error) {
                    hideLoading();

                    if (success) {
                        if (LockScreenManager.getInstance().isLaunchDeferred()) {
                            LockScreenManager.getInstance().setClickedAd(ad);
                            goHome();
                            finish();
                        } else {
                            ad.markParticipated();
                            ad.openLanding();
                            finish();
                        }
                    } else {
                        opener.resetSlider();
                        hideLoading();
                    }
                }
            }, true);
        }
        else {
            final LockScreenDialog dialog = new LockScreenDialog(LockScreenActivity.this);
            dialog.construct(ads.get(adsView.getSelectedIndex()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.logClick(v);
                    final LockScreenAd ad = ads.get(adsView.getSelectedIndex());
                    if ("our".equals(ad.network) == false) {
                        dialog.showProgress();

                        // The JSON passed to the callback is fed to the matching provider's update
                        // and save methods before success is checked. Any exception there is
                        // logged and the flow goes on.
                        ad.participate(getApplicationContext(), true, new LockScreenAd.AdLoadCallback() {
                            @Override
                            public void onResult(boolean success, final LockScreenAd ad, JSONObject error) {
                                try {
                                    if ("pan".equals(ad.network)) {
                                        LockScreenManager.getInstance().updatePanAds(ads, error.optJSONArray("items"));
                                        LockScreenManager.getInstance().savePanResponse(error);
                                    } else if ("tnk".equals(ad.network)) {
                                        LockScreenManager.getInstance().updateTnkAds(ads, error.optJSONArray("list"));
                                        LockScreenManager.getInstance().saveTnkResponse(error);
                                    } else if ("ohc".equals(ad.network)) {
                                        LockScreenManager.getInstance().updateOhcAds(ads, error.optJSONArray("list"));
                                        LockScreenManager.getInstance().saveOhcResponse(error);
                                    } else if ("iga".equals(ad.network)) {
                                        LockScreenManager.getInstance().updateIgaAds(ads, error.optJSONArray("list"));
                                        LockScreenManager.getInstance().saveIgaResponse(error);
                                    }
                                } catch (Exception e) {
                                    AppLog.error("LockScreenInstance", e);
                                }

                                // Participation success leads to the click request. Click success
                                // dismisses the dialog and records the ad as installed for CPI or
                                // as participated otherwise, before opening or deferring.
                                if (success) {
                                    ad.click(getApplicationContext(), new LockScreenAd.AdLoadCallback() {
                                        @Override
                                        public void onResult(boolean success, LockScreenAd ad, JSONObject error) {
                                            dialog.hideProgress();

                                            if (success) {
                                                dialog.dismiss();

                                                if ("CPI".equals(ad.chargeType)) {
                                                    LockScreenManager.getInstance().addInstalledAd(ad);
                                                } else {
                                                    LockScreenManager.getInstance().addParticipated(ad.adId, ad.network);
                                                }

                                                if (LockScreenManager.getInstance().isLaunchDeferred()) {
                                                    LockScreenManager.getInstance().setClickedAd(ad);
                                                    goHome();
                                                    finish();
                                                } else {
                                                    opener.resetSlider();
                                                    ad.markParticipated();
                                                    ad.openLanding();
                                                }
                                            } else {
                                                // On click failure, ret_cd E1 to E7 or resultCode
                                                // E02 to E06 put the ad on the saved blocked list.
                                                // Other codes record nothing, and the dialog stays
                                                // open with its progress hidden.
                                                if (error != null) {
                                                    String retCd = error.optString("ret_cd");
                                                    String resultCode = error.optString("resultCode");

                                                    if ("E1".equals(retCd)
                                                            || "E2".equals(retCd)
                                                            || "E3".equals(retCd)
                                                            || "E4".equals(retCd)

                                                            || "E5".equals(retCd)
                                                            || "E6".equals(retCd)
                                                            || "E7".equals(retCd)
                                                            ) {
                                                        LockScreenManager.getInstance().addBlocked(ad.adId, ad.network);
                                                        LockScreenManager.getInstance().saveBlockedList();
                                                    } else if ("E02".equals(resultCode)) {
                                                        LockScreenManager.getInstance().addBlocked(ad.adId, ad.network);
                                                        LockScreenManager.getInstance().saveBlockedList();
                                                    } else if ("E03".equals(resultCode)) {
                                                        LockScreenManager.getInstance().addBlocked(ad.adId, ad.network);
                                                        LockScreenManager.getInstance().saveBlockedList();
                                                    } else if ("E04".equals(resultCode)) {
                                                        LockScreenManager.getInstance().addBlocked(ad.adId, ad.network);
                                                        LockScreenManager.getInstance().saveBlockedList();
                                                    } else if ("E05".equals(resultCode)) {
                                                        LockScreenManager.getInstance().addBlocked(ad.adId, ad.network);
                                                        LockScreenManager.getInstance().saveBlockedList();
                                                    } else if ("E06".equals(resultCode)) {
                                                        LockScreenManager.getInstance().addBlocked(ad.adId, ad.network);
                                                        LockScreenManager.getInstance().saveBlockedList();
                                                    }
                                                }
                                            }
                                        }
                                    }, true);
                                } else {
                                    // Participation failure blocks the ad, saves the list and
                                    // shows a toast saying it was already joined or cannot earn
                                    // points. The dialog stays open.
                                    dialog.hideProgress();

                                    LockScreenManager.getInstance().addBlocked(ad.adId, ad.network);
                                    LockScreenManager.getInstance().saveBlockedList();
                                    Toast.makeText(getApplicationContext(), "대단히 죄송합니다. 이미 참여하셨거나 적립이 불가한 상품입니다.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } else {
                        // An ad from "our" reached through this dialog skips participation and
                        // uses the same deferred-or-open choice as the direct path.
                        dialog.dismiss();
                        if (LockScreenManager.getInstance().isLaunchDeferred() && ad.getAdType() != AdInfo.AdType.CPV) {
                            LockScreenManager.getInstance().setClickedAd(ad);
                            goHome();
                            finish();
                        } else {
                            opener.resetSlider();
                            ad.open(getApplicationContext(), true);
                        }
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.logClick(v);

                    dialog.dismiss();
                    opener.resetSlider();
                }
            });
            dialog.show();
        }
    }

    /**
     * Request code 53 ties the login result back to onActivityResult. SINGLE_TOP together with
     * CLEAR_TOP reuses a login activity already on top instead of stacking a new one.
     */
    public void startLoginActivity() {
        final Intent intent = new Intent(this, AppLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("URL", "https://m.shopping.example/MW/App/appLogin.tmall");
        startActivityForResult(intent, 53);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 53 coming back with result code 200 retries opening the selected ad. Any
        // other result leaves the slider as onLeftAction reset it.
        if (requestCode == 53 && resultCode == 200) {
            openSelectedAd();
        }
    }
}
