/*
 * Shows a small dimmed popup banner built from intent extras: a link URL, a banner image URL,
 * optional JSON log data, an ad id and an expiry time. The EXIT extra switches on exit mode, which
 * must be read before initLayout runs. In exit mode the close button is hidden, back finishes the
 * whole task affinity, the expiry is reported, and the popup finishes once Intro is gone or the
 * activity stops. Outside exit mode, finishing re-enables the fashion sheet through IntroUtil. A
 * banner click logs, stamps analytics, then opens the link externally or through
 * HbComponentManager, and always finishes the popup.
 */
package com.renvadex.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.IntroUtil;
import com.renvadex.util.SystemBarCompat;

import org.json.JSONObject;

public class AdsOneDayPopupActivity extends AppCompatActivity {

    /**
     * Set from the EXIT extra in onCreate. It is read by finish, the back callback, onStop,
     * finishIfIntroGone, initLayout, handleOutLink and onBannerClick.
     */
    public boolean exitMode = false;
    public String adsId = "";
    public String expiredTime = "";

    public SystemBarCompat systemBarHelper = new SystemBarCompat();

    /**
     * super.finish runs first, so the fashion sheet is re-enabled only as this popup closes, and
     * only outside exit mode; the zero transition removes the close animation.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            if(exitMode == false) {
                IntroUtil.setFashionSheetEnabled(true);
            }
        } catch( Exception e) {
            AppLog.logException("AdsOneDayPopupActivity", e);
        }
        overridePendingTransition(0,0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        systemBarHelper.setupDefault(this);

        try {
            // Portrait is locked only below API 26; on later versions this code leaves orientation
            // unchanged.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch( Exception e) {
            AppLog.logException("AdsOneDayPopupActivity", e);
        }

        try {
            // Lets the window extend past screen decor limits and dims the content behind the
            // popup to 20 percent.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().dimAmount = 0.2f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } catch(Exception e) {
            AppLog.logException("AdsOneDayPopupActivity", e);
        }

        // In exit mode, back closes every activity in the task affinity rather than only this
        // popup; if that throws, a plain finish still runs.
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                try {
                    if(exitMode)
                        finishAffinity();
                    else
                        finish();
                } catch(Exception e) {
                    AppLog.logException("AdsOneDayPopupActivity", e);
                    finish();
                }
            }
        });



        try {
            Intent args = getIntent();

            // Only the exact string "true" enables exit mode; a missing extra or any other value
            // leaves it false.
            exitMode = "true".equals(getIntent().getStringExtra("EXIT")) ? true : false;

            String oneDayUrl = args.getStringExtra("URL");
            String oneDayBannerUrl = args.getStringExtra("BANNER_URL");
            String addJsonStr = args.getStringExtra("JSON_STR");
            adsId = args.getStringExtra("ADS_ID");
            expiredTime = args.getStringExtra("EXPIRED_TIME");
            initLayout(oneDayUrl, oneDayBannerUrl, addJsonStr);

        } catch( Exception e) {
            AppLog.logException("AdsOneDayPopupActivity", e);
        }


        // In exit mode the expiry is reported as soon as the popup is created, not only on a
        // banner click.
        if(exitMode)
            AdManager.getInstance().reportExpired(AdsOneDayPopupActivity.this, adsId, expiredTime, true);


        // This also runs in onStart and onResume, so an exit-mode popup never stays visible once
        // Intro has been destroyed or is finishing.
        finishIfIntroGone();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        finishIfIntroGone();

        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        finishIfIntroGone();
    }

    @Override
    public void onStop() {
        super.onStop();

        try
        {
            // An exit-mode popup is finished as soon as it leaves the foreground, so it is not
            // shown again when the user returns.
            if(exitMode && isDestroyed() == false && isFinishing() == false) {
                finish();
            }
        }
        catch (Exception e)
        {
            AppLog.logThrowable(e);
        }
    }

    public final void finishIfIntroGone() {
        try
        {
            // 종료 모드에서 인트로가 종료되었으면 팝업도 종료
            if(exitMode && (Intro.instance == null || Intro.instance.isFinishing() || Intro.instance.isDestroyed() )) {
                finish();
            }
        }
        catch (Exception e)
        {
            AppLog.logException("AdsOneDayPopupActivity", e);
        }
    }

    /**
     * Returns true only when the link was launched here. That requires exit mode and an outLink
     * query parameter equal to "true". On false, onBannerClick opens the URL inside the app
     * instead.
     */
    public final boolean handleOutLink(String url) {
        if(exitMode==false)
            return false;

        if("true".equals(Uri.parse(url).getQueryParameter("outLink")) == false)
            return false;

        Intent intent = null;
        try {
            intent = Intent.parseUri(url, 0);
            // The browsable category plus the cleared component and selector make the intent
            // resolve only through browsable intent filters, not a named target.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            AppLog.logException("AdsOneDayPopupActivity", e);

            if (intent != null && url.startsWith("intent://")) {
                String packageName = intent.getPackage();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException el) {
                    AppLog.logException("AdsOneDayPopupActivity", el);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
                return true;
            }
        } catch (Exception e) {
            AppLog.logException("AdsOneDayPopupActivity", e);
        }
        return false;
    }

    /**
     * Matches the whole string against the platform's web URL pattern, so a banner URL with extra
     * text around a link fails.
     */
    public final boolean isValidUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    public final void initLayout(final String oneDayUrl, final String oneDayBannerUrl, final String addJsonStr)
    {
        try
        {
            this.setContentView(LayoutIds.ads_oneday_popup);

            if(exitMode)
                findViewById(ViewIds.close).setVisibility(View.GONE);


            // An invalid banner URL closes the popup before any image load, listener setup or
            // impression logging happens.
            if(isValidUrl(oneDayBannerUrl) == false) {
                AppLog.logWithThrowable("AdsOneDayPopupActivity", "oneday not valid url:" + oneDayBannerUrl, null, false);
                finish();
                return;
            }

            Glide.with(this)
                    .asBitmap()
                    .load(oneDayBannerUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Bitmap bitmap = resource;
                            try {
                                // A mutable copy of Glide's bitmap is taken. If copying throws,
                                // the original resource is shown instead.
                                bitmap = bitmap.copy(bitmap.getConfig(), true);
                            } catch(Exception e) {
                                AppLog.logException("AdsOneDayPopupActivity", e);
                            }


                            try {
                                ImageView img = (ImageView) findViewById(ViewIds.img);
                                // The height is scaled to keep the bitmap's aspect ratio at the
                                // layout width. For example, width 600 with a 1200x800 bitmap
                                // gives 600*800/1200 = 400.
                                img.getLayoutParams().height = img.getLayoutParams().width * bitmap.getHeight() / bitmap.getWidth();
                                img.requestLayout();
                                img.setImageBitmap(bitmap);
                            } catch(Exception e) {
                                AppLog.logException("AdsOneDayPopupActivity", e);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });


            Log20Tracker.trackPage("/popup/small");

            findViewById(ViewIds.close).setOnClickListener(this::onCloseClick);
            findViewById(ViewIds.img).setOnClickListener((view)-> onBannerClick(addJsonStr, oneDayUrl,view));

            // With JSON data, the impression log carries it under "logData". Otherwise only the
            // event name is sent. A malformed JSON string reaches the catch below and closes the
            // popup.
            if(addJsonStr != null)
            {
                JSONObject addObj = new JSONObject(addJsonStr);
                Log20Tracker.trackBodyOnly("/popup/small", new TrackingLog("impression.small_popup.banner", addObj, null, -1, -1, false, "logData"));
            }
            else
            {
                Log20Tracker.trackBodyOnly("/popup/small", new TrackingLog("impression.small_popup.banner"));
            }
        }
        catch( Exception e)
        {
            AppLog.logErrorWithThrowable("AdsOneDayPopupActivity", "Fail to initLayout." + e.toString(), e);
            finish();
        }
    }

    public final void onCloseClick(View view)
    {
        finish();
    }

    /**
     * Logging failures are caught separately, so the expiry report, link opening and final finish
     * still run after a bad JSON string.
     */
    public final void onBannerClick(final String addJsonStr, final String url, final View view)
    {
        try
        {
            if(addJsonStr != null)
            {
                JSONObject addObj = new JSONObject(addJsonStr);
                Log20Tracker.trackBodyOnly("/popup/small", new TrackingLog("click.small_popup.banner", addObj, null, -1, -1, false, "logData"));
            }
            else
            {
                Log20Tracker.trackBodyOnly("/popup/small", new TrackingLog("click.small_popup.banner"));
            }

        }
        catch( Exception e)
        {
            AppLog.logWithThrowable("AdsOneDayPopupActivity", "oneday sendEvent err", e, false);
            AppLog.logException("AdsOneDayPopupActivity", e);
        }

        try
        {
            if(exitMode)
                AdManager.getInstance().reportExpired(AdsOneDayPopupActivity.this, adsId, expiredTime, true);


            // The analytics stamp is cached before the link opens, so the page it leads to can be
            // attributed to this small popup.
            AnalyticsTracker.cacheStampFor("팝업광고", "스몰팝업", url);

            if(handleOutLink(url) == false) {
                HbComponentManager.getInstance().openUrl(url);
            }
        }
        catch( Exception e)
        {
            AppLog.logException("AdsOneDayPopupActivity", e);
        }

        finish();

    }

}
