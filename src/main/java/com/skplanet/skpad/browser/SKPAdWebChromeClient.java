/*
 * Serves pop-up window requests and page progress for a WebView. onCreateWindow creates a child
 * WebView, returns it through the WebViewTransport message, and gives it a client that never loads
 * anything itself. Each URL requested in the pop-up is sent out as an ACTION_VIEW intent. One
 * specific app-link URL is first rewritten to a mobile web address and pinned to a package when
 * that package is installed. If no activity starts, a toast is shown whose text depends on whether
 * the scheme contains "http". Progress updates go to an optional listener.
 */
package com.skplanet.skpad.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.skplanet.lib.SKPAdLog;

public class SKPAdWebChromeClient extends WebChromeClient {
    public SKPAdWebChromeProgressListener progressListener;
    
    /**
     * Example: truncate("abcdefghijklmnop", 14) gives "abcdefghijklmn..."; null or empty input
     * gives "", and a string of 14 characters or fewer is returned unchanged.
     */
    public final String truncate(String path, int count) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.length() <= count) {
            return path;
        }
        return path.substring(0, count).concat("...");
    }

    /**
     * getPackageInfo throws when the package is missing; any exception is logged and ends in
     * false.
     */
    public final boolean checkPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            SKPAdLog.d("SKPAdWebChromeClient", "isInstalled() not Founded:" + packageName);
        }

        if (packageInfo == null) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onCreateWindow(final WebView view , boolean isDialog, boolean isUserGesture, final Message resultMsg) {
        SKPAdLog.d("SKPAdWebChromeClient", "onCreateWindow() called! isDialog:"+isDialog+" isUserGesture:"+isUserGesture+" resultMsg:"+resultMsg);

        // The new WebView is added as a child of the opener view, so it is shown inside it.
        final WebView newWebView = new WebView(view.getContext());
        view.addView(newWebView);

        // The transport must receive the new WebView before the message is sent, so the platform
        // can bind the pop-up to it.
        final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();

        newWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                SKPAdLog.d("SKPAdWebChromeClient", "shouldOverrideUrlLoading() called! url:"+url);

                try {
                    // 네이버 앱 링크는 m.naver.com으로 대체하고, 네이버 앱이 설치되어 있으면 해당 앱으로 연다
                    Intent newIntent = new Intent(Intent.ACTION_VIEW);
                    // This is a substring check, so any URL containing that prefix is replaced
                    // entirely by the mobile address.
                    if(url.contains("https://naverapp.m.naver.com/?urlScheme=naversearchapp://default")) {
                        url = "https://m.naver.com";
                        if(checkPackageInstalled(view.getContext(), "com.nhn.android.search")) {
                            newIntent.setPackage("com.nhn.android.search");
                        }
                    }
                    // Without a package set, the system chooses the handler for the ACTION_VIEW
                    // intent.
                    newIntent.setData(Uri.parse(url));
                    view.getContext().startActivity(newIntent);
                } catch (Exception e) {
                    Uri uri = Uri.parse(url);
                    // contains("http") covers both http and https, and those get the generic
                    // browser error.
                    if(uri.getScheme() != null && uri.getScheme().contains("http")) {
                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.skpad_launcher_error_browser), Toast.LENGTH_SHORT).show();
                    } else {
                        // For other schemes, the URI path is cut to 14 characters plus "..." for
                        // the not-found message.
                        String packageInfo = truncate(uri.getPath(), 14);
                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.skpad_activity_not_found_error, packageInfo), Toast.LENGTH_SHORT).show();
                    }
                }
                // Always true, so the pop-up WebView never loads the URL itself, whether or not
                // the intent started.
                return true;
            }
        });

        // Returning true tells the WebView that a window was created and delivered through
        // resultMsg.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress is dropped while no listener is set.
        if (progressListener != null) {
            progressListener.onProgressChanged(newProgress);
        }
    }
    
    public void setProgressListener(SKPAdWebChromeProgressListener listener) {
        this.progressListener = listener;
    }
    
    public interface SKPAdWebChromeProgressListener {
        void onProgressChanged(int newProgress);
    }
}
