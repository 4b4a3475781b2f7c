/*
 * Shows the popup ad launched by AdsManager.showPopupInternal. It reads the link, banner and
 * message extras and closes at once if the link or message is missing. Otherwise it shows the
 * banner, the message, a close button and a detail button. The detail button hands the link to
 * Intro with start option "ads" and closes the popup.
 */
package com.renvadex.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.intro.Intro;

import java.net.MalformedURLException;
import java.net.URL;

import skt.tmall.mobile.push.PushManager;
import skt.tmall.mobile.util.ImageDownloader;
import skt.tmall.mobile.util.Trace;

public class AdsPopupActivity extends Activity {
    private final String TAG = "11st-AdsPopupActivity";
    private ImageView mIvBanner;
    private ImageDownloader mImageDownloader;
    private String mLinkUrl;
    private String mBannerUrl;
    private String mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // These literal keys match the values of AdsManager.URL, BANNER_URL and MESSAGE.
        mLinkUrl = intent.getStringExtra("URL");
        mBannerUrl = intent.getStringExtra("BANNER_URL");
        mMessage = intent.getStringExtra("MESSAGE");

        // A missing link or message closes the activity before any layout is set.
        if (mLinkUrl==null) {
            Trace.e(TAG, "Link url is null.");
            this.finish();
        } else if (mMessage==null) {
            Trace.e(TAG, "Message is null.");
            this.finish();
        } else {
            initLayout();   
        }
    }

    private void initLayout() {
        try {
            setContentView(R.layout.ads_popup);

            mIvBanner = (ImageView) findViewById(R.id.ads_popup_banner);
            // The banner is downloaded only when the text parses as a java.net.URL; otherwise the
            // image view keeps its layout default.
            if (isValidUrl(mBannerUrl)) {
                mImageDownloader = PushManager.getInstance().getImageDownloader();
                mImageDownloader.download(mBannerUrl, mIvBanner);
            }

            TextView tv = (TextView) findViewById(R.id.ads_popup_message);
            tv.setText(mMessage);

            findViewById(R.id.ads_popup_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdsPopupActivity.this.finish();
                }
            });
            findViewById(R.id.ads_popup_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check repeats the onCreate rule, since initLayout only runs with a
                    // non-null link.
                    if (mLinkUrl!=null) {
                        moveDetailPage(mLinkUrl);
                    }
                }
            });

        } catch (Exception e) {
            Trace.e(TAG, "Fail to initLayout." + e.toString(), e);
            finish();
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing Intro to the front, clearing the activities
     * above it. The link and start option "ads" are passed for Intro to read. The popup then
     * finishes itself.
     */
    public void moveDetailPage(String linkUrl) {
        Intent intent = new Intent(this, Intro.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("start_option", "ads");
        intent.putExtra(AdsManager.URL, linkUrl);

        startActivity(intent);
        finish();
    }

    /**
     * True only for a non-empty string that the URL constructor accepts, which requires a known
     * protocol such as http.
     */
    private boolean isValidUrl(String urlString) {
        boolean isValid = false;
        if (urlString != null && urlString.length() > 0) {
            try {
                new URL(urlString);
                isValid = true;
            } catch (MalformedURLException e) {
                Trace.d(TAG, "Invalid URL." + e.toString() + " origin: " + urlString);
            }
        }
        return isValid;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back simply closes the popup without opening the link.
        finish();
    }
}
