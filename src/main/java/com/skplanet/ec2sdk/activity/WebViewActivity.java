package com.skplanet.ec2sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.util.ToastUtil;
import com.skplanet.ec2sdk.view.ViewHeader;

public class WebViewActivity extends Activity {

    private WebView webView;

    private String linkUrl;
    /**
     * Stays false unless the caller supplies the "use_short_url" extra.
     */
    private boolean useShortUrl = false;
    private ViewHeader header;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Intent intent = getIntent();
        linkUrl = intent.getStringExtra("link_url");
        String title = intent.getStringExtra("title");

        if(intent.hasExtra("use_short_url")){
            useShortUrl = intent.getBooleanExtra("use_short_url",false);
        }

        webView = (WebView) findViewById(R.id.web_view);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new UrlOverrideWebViewClient());

        webView.loadUrl(linkUrl);

        header = (ViewHeader) findViewById(R.id.viewheader);
        header.setTitleText(title);
        header.setOnHeaderRightClickListener(new ViewHeader.OnHeaderRightClickListener() {
            @Override
            public void onRightClick(View v) {
                finish();
            }
        });

    }

    /**
     * Decides per navigation whether the WebView loads the URL or the activity handles it itself.
     */
    private class UrlOverrideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The share-close check runs before the useShortUrl check, so it applies in both
            // modes.
            if (true == url.contains("https://www.facebook.com/dialog/return/close")) {
                ToastUtil.showToast(getApplicationContext(), "페이스북 공유하기를 완료했습니다.");
                finish();
                return true;
            }

            if(useShortUrl == false) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                if (url != null && url.startsWith("intent://")) {
                    try {
                        Intent intent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                        // 웹 페이지에서 온 intent는 공개 액티비티만 열 수 있게 제한
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(0);
                        Intent existPackage = getPackageManager().getLaunchIntentForPackage(intent.getPackage());
                        if (existPackage != null) {
                            startActivity(intent);
                        } else {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                            marketIntent.setData(Uri.parse("market://details?id="+intent.getPackage()));
                            startActivity(marketIntent);
                        }
                        // Returns true only after an activity starts. Any exception, such as a URI
                        // that cannot be parsed or no matching activity, falls through to loading
                        // the URL in the view.
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url != null && url.startsWith("market://")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            intent.setFlags(0);
                            startActivity(intent);
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 처리하지 못한 URL은 웹뷰에서 연다
                view.loadUrl(url);
                // Links that are not handled, or that fail to launch, are loaded in the WebView by
                // the explicit loadUrl above, and the method then reports false.
                return false;
            }
        }
    }
}
