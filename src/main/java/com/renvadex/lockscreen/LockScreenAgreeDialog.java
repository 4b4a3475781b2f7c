/*
 * Shows a terms page in a WebView with Yes and No buttons and a check view whose selected state
 * records agreement. construct must run after the constructor and before showIndicator,
 * hideIndicator or getTermsChecked, since it looks up the views those methods use. Page loading
 * drives a looping loading animation. Three friend rows are removed when PreloadData reports that
 * feature off.
 */
package com.renvadex.lockscreen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.data.PreloadData;

public class LockScreenAgreeDialog extends Dialog {
    public LockScreenAgreeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.lockscreen_agree_dialog);
    }

    TextView btnYes;
    TextView btnNo;
    View check;
    ImageView imgView;

    /**
     * Builds a new six-frame animation on each call; at 300 ms a frame one loop lasts 1.8 s and
     * repeats until the view is hidden.
     */
    public void showIndicator() {
        AnimationDrawable animation = new AnimationDrawable();
        animation.addFrame(getContext().getResources().getDrawable(R.drawable.ic_pageloading01), 300);
        animation.addFrame(getContext().getResources().getDrawable(R.drawable.ic_pageloading02), 300);
        animation.addFrame(getContext().getResources().getDrawable(R.drawable.ic_pageloading03), 300);
        animation.addFrame(getContext().getResources().getDrawable(R.drawable.ic_pageloading04), 300);
        animation.addFrame(getContext().getResources().getDrawable(R.drawable.ic_pageloading05), 300);
        animation.addFrame(getContext().getResources().getDrawable(R.drawable.ic_pageloading06), 300);
        animation.setOneShot(false);
        imgView.setImageDrawable(animation);
        animation.start();
        imgView.setVisibility(View.VISIBLE);
    }

    public void hideIndicator() {
        imgView.setVisibility(View.INVISIBLE);
    }


    /**
     * The Yes and No listeners are attached unchanged; the dialog does not dismiss itself, so they
     * must do it.
     */
    public void construct(String url, View.OnClickListener onClickOk,  View.OnClickListener onClickCancel) {
        WebView webView = (WebView) findViewById(R.id.webview);
        imgView = (ImageView) findViewById(R.id.loadingView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showIndicator();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading view and shows the WebView once the page has finished loading.
                imgView.setVisibility(View.INVISIBLE);
                view.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        webView.loadUrl(url);

        btnYes = (TextView) findViewById(R.id.btnYes);
        btnNo = (TextView) findViewById(R.id.btnNo);
        check = findViewById(R.id.check);
        // Agreement starts unselected on every construct call.
        check.setSelected(false);

        btnYes.setOnClickListener(onClickOk);
        btnNo.setOnClickListener(onClickCancel);

        // The mark and its label both toggle the same selected state, which getTermsChecked reads.
        View.OnClickListener checkClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check.isSelected()) {
                    check.setSelected(false);
                } else {
                    check.setSelected(true);
                }
            }
        };
        check.setOnClickListener(checkClick);
        findViewById(R.id.checkText).setOnClickListener(checkClick);

        // Uses GONE rather than INVISIBLE, so the three rows take no space in the layout when the
        // flag is off.
        if (!PreloadData.getInstance().isPointPlusFriendOn()) {
            findViewById(R.id.friend1).setVisibility(View.GONE);
            findViewById(R.id.friend2).setVisibility(View.GONE);
            findViewById(R.id.friend3).setVisibility(View.GONE);
        }

    }

    public boolean getTermsChecked() {
        return check.isSelected();
    }
}
