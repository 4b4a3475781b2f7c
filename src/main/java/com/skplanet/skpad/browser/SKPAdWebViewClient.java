/*
 * Decides where each URL navigation goes and reports page events. http(s) loads stay in the
 * WebView. intent: and android-app: URIs become restricted, browsable-only intents, with a store
 * or fallback URL when no app matches. Other custom schemes become ACTION_VIEW intents, and URLs
 * whose extension maps to a non-HTML MIME type go to an external browser. Any intent that resolves
 * is sent through a PendingIntent; otherwise the URL goes to the default browser. Three fields
 * link the callbacks. errorUrl, set on a load error, mutes onPageFinished until the next
 * navigation clears it. initialUrl holds the first finished page, whose history is then cleared.
 * previousUrl keeps a repeated URL from being reported twice.
 */
package com.skplanet.skpad.browser;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.MimeTypeFilter;

import com.skplanet.lib.SKPAdLog;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

/**
 * SKPAdWebViewClient 는 SKPAdWebView의 기본 동작을 오버라이드하고 URL 로딩을 처리합니다.
 */
public class SKPAdWebViewClient extends WebViewClient {

    public static final String TAG = "SKPAdWebViewClient";

    /**
     * Set once, on the first onPageFinished without an error. While it is null, a launched intent
     * counts as a deep link opened before any page.
     */
    public String initialUrl = null;

    /**
     * Example: finishing "a", then "a", then "b" reports PAGE_LOADED for "a" and for "b" only.
     */
    public String previousUrl = null;

    public String errorUrl = null;

    /**
     * Extensions mapping to either type count as pages and stay in the WebView; every other known
     * MIME type is sent out as a download.
     */
    public final String[] htmlMimeTypes = {
            "text/html",
            "text/plain",
    };

    // Intent 생성

    public final boolean canResolveIntent(Context context, Intent intent) {
        // A null intent gives false without querying the PackageManager.
        return (intent != null && context.getPackageManager().resolveActivity(intent, 0) != null);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an Activity.
     */
    public final Intent createViewIntent(WebView webView, String url) {
        try {
            // 주어진 URL을 Intent.ACTION_VIEW와 함께 사용하여 외부 앱에서 열기 위한 Intent를 생성
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            // FLAG_ACTIVITY_NEW_TASK 플래그를 추가하여 새로운 태스크에서 Activity를 시작
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            return intent;
        } catch (ActivityNotFoundException anfe) {
            SKPAdLog.e(TAG, "UNSUPPORTED_URL_SCHEME: " + url);
            Toast.makeText(webView.getContext(), webView.getContext().getString(R.string.skpad_browser_unable_to_open_link), Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    public final Intent parseIntentUri(WebView webView, String url) {
        try {
            Intent intent = null;

            // intent 또는 android-app 스키마로 시작하는 경우 URI를 해석하여 Intent 생성.

            if (url.startsWith("intent:")) {
                // A malformed URI throws URISyntaxException, which is caught below and yields
                // null.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } else if (url.startsWith("android-app:")) {
                intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
            }

            // 웹 페이지에서 전달된 Intent는 외부에서 열 수 있는 Activity로만 전달되도록 제한
            if (intent != null) {
                // Forcing BROWSABLE and removing flags, component and selector means the page can
                // only reach activities that accept browsable implicit intents, and cannot pass
                // launch or grant flags.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setFlags(0);
                intent.setComponent(null);
                intent.setSelector(null);
            }

            if (intent != null && !canResolveIntent(webView.getContext(), intent)) {
                String packageName = intent.getPackage();

                // Without a package there is nothing to build a store link from, so the fallback
                // extra is not consulted either.
                if (packageName == null) {
                    SKPAdLog.e(TAG, "Not using resolved intent uri because not available: " + intent);
                    return null;
                } else {
                    SKPAdLog.e(TAG, "Resolving intent uri to market uri because not available: " + intent);
                }

                // browser_fallback_url comes from the URI's string extras and takes precedence
                // over the store link.
                String fallbackUrl = intent.getExtras() != null ? intent.getExtras().getString("browser_fallback_url") : null;
                String marketUrl = (fallbackUrl != null) ? fallbackUrl : "market://details?id=" + packageName;
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
                marketIntent.addCategory(Intent.CATEGORY_BROWSABLE);

                // If neither the fallback nor the store link resolves, null is returned and
                // shouldOverrideUrlLoading opens the original URL in the browser.
                if (!canResolveIntent(webView.getContext(), marketIntent)) {
                    intent = null;
                } else {
                    intent = marketIntent;
                }
            }

            return intent;
        } catch (URISyntaxException urise) {
            SKPAdLog.e(TAG, "INVALID URI SYNTAX: " + url);
            return null;
        }
    }

    public final boolean isOrdinaryUrl(String url) {
        // True for custom schemes and also for URLs with no scheme, since all three checks then
        // return false.
        return !isHttpScheme(url) && !isIntentScheme(url) && !isFileOrDataScheme(url);
    }

    public final boolean isFileOrDataScheme(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        // Prefix matching, so any scheme beginning with "file" or "data" also matches.
        return scheme != null && (scheme.startsWith("file") || scheme.startsWith("data"));
    }

    public final boolean isHttpScheme(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        // The "http" prefix covers https as well.
        return scheme != null && scheme.startsWith("http");
    }

    public final boolean isIntentScheme(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        return scheme != null && (scheme.startsWith("intent") || scheme.startsWith("android-app"));
    }

    // Open in external app

    public final void openInDefaultBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // 사용 가능한 앱이 없다면 오류 로그 출력, 여러 개의 앱이 있고 그중 기본 앱이 없다면 첫 번째 앱을 사용.

        if (resolveInfoList.isEmpty()) {
            SKPAdLog.e(TAG, "Active Browser not found!");
        } else if (resolveInfoList.size() > 1) {
            // If the resolved activity's package is not among the candidates, or is null, the
            // first candidate is pinned so no chooser is shown.
            ResolveInfo defaultActivity = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            String defaultPackageName = (defaultActivity != null) ? defaultActivity.activityInfo.packageName : null;
            boolean isDefaultBrowserSet = false;

            for (ResolveInfo resolveInfo : resolveInfoList) {
                if (resolveInfo.activityInfo.packageName.equals(defaultPackageName)) {
                    isDefaultBrowserSet = true;
                    break;
                }
            }

            if (!isDefaultBrowserSet) {
                String newDefaultPackageName = resolveInfoList.get(0).activityInfo.packageName;

                SKPAdLog.d(TAG, "Default browser is not set. Use " + newDefaultPackageName);

                intent.setPackage(newDefaultPackageName);
            }
        }

        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Start failures are printed here and not rethrown to the caller.
            e.printStackTrace();
        }
    }

    public final void trackEvent(SKPAdBrowserEventManager.BrowserEvent event, String url) {
        HashMap<String, Object> extras = new HashMap<String, Object>();

        // Every tracked event carries the URL under this fixed extra key.
        extras.put("com.skplanet.skpad.benefit.presentation.web.SKPAdBrowserEventManager.EXTRA_URL", url);

        SKPAdBrowserEventManager.publishWithExtras(event, extras);
    }

    // WebViewClient override methods

    @Override
    public void onPageFinished(WebView webView, String url) {
        // After a load error, finish callbacks are ignored until shouldOverrideUrlLoading clears
        // errorUrl.
        if (errorUrl != null) {
            return;
        }

        // Clearing history at the first page means WebView.canGoBack cannot return to pages loaded
        // before the landing page.
        if (initialUrl == null) {
            initialUrl = url;

            // 웹뷰에서 방문 기록을 삭제

            webView.clearHistory();
        }

        // Comparing with the previous URL suppresses duplicate PAGE_LOADED events for reloads of
        // the same URL.
        if (!url.equals(previousUrl)) {
            trackEvent(SKPAdBrowserEventManager.BrowserEvent.PAGE_LOADED, url);
        }

        previousUrl = url;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        SKPAdLog.e(TAG, String.format("onReceivedError %d %s", errorCode, description));
        trackEvent(SKPAdBrowserEventManager.BrowserEvent.PAGE_LOAD_ERROR, failingUrl);

        // Stored so the following onPageFinished for the failed page publishes nothing.
        errorUrl = failingUrl;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Each new navigation clears the error, so later page finishes are tracked again.
        errorUrl = null;
        trackEvent(SKPAdBrowserEventManager.BrowserEvent.URL_LOADED, url);

        // 다운로드 처리

        String extension = MimeTypeMap.getFileExtensionFromUrl(url);

        // Example: ".../a.pdf" gives "pdf" and application/pdf, which matches neither HTML type,
        // so it opens externally. ".../page.html" matches text/html and continues. An unknown
        // extension gives a null MIME type and also continues.
        if (!TextUtils.isEmpty(extension)) {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            String matchType = MimeTypeFilter.matches(mimeType, htmlMimeTypes);

            if (mimeType != null && matchType == null) {
                try {
                    openInDefaultBrowser(webView.getContext(), url);
                } catch (ActivityNotFoundException anfe) {
                    SKPAdLog.e(TAG, anfe);
                }

                return true;
            }
        }

        // intent / android-app 스키마 및 사용자 URL 스키마 처리

        Intent intent = null;

        // file: and data: URLs match none of these branches, leave intent null, and fall through
        // to openInDefaultBrowser.
        if (isIntentScheme(url)) {
            intent = parseIntentUri(webView, url);
        } else if (isOrdinaryUrl(url)) {
            intent = createViewIntent(webView, url);
        } else if (isHttpScheme(url)) {
            // Returning false lets the WebView load http(s) itself.
            return false;
        }

        if (canResolveIntent(webView.getContext(), intent)) {
            // FLAG_IMMUTABLE keeps the wrapped intent from being altered. With request code 0 and
            // FLAG_UPDATE_CURRENT, an existing matching PendingIntent is updated with this
            // intent's extras.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

            PendingIntent pendingIntent = PendingIntent.getActivity(webView.getContext(), 0, intent, flags);

            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException ce) {
                SKPAdLog.e(TAG, ce);
            }

            // 첫 페이지 로딩 전 deep link 실행 시 이벤트 발행

            if (initialUrl == null) {
                SKPAdBrowserEventManager.publish(SKPAdBrowserEventManager.BrowserEvent.DEEP_LINK_OPENED);
            }

            return true;
        } else {
            // 실행 가능한 앱이 없으면 브라우저로 열기

            try {
                openInDefaultBrowser(webView.getContext(), url);
            } catch (ActivityNotFoundException anfe) {
                SKPAdLog.e(TAG, anfe);
            }
        }

        // True in every non-http path, so the WebView never loads these URLs itself.
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request-based callback delegates to the string version, so both API paths share one
        // routing.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }
}
