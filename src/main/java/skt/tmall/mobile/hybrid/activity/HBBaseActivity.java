/*
 * Provides a shared base for the app's activities: it styles the status bar on creation, routes
 * activity results and intent extras into the single WebView held by WebViewManager, and sends the
 * user back to Intro when that WebView or its owning activity is gone. The handle methods read
 * extras from getIntent(), which onNewIntent keeps current. Each of them removes the extras it
 * consumed, so calling it again with the same intent does not load the same page twice. Nearly
 * every step catches and logs its own exceptions, so a failure is logged rather than thrown out of
 * a lifecycle callback.
 */
package skt.tmall.mobile.hybrid.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvadex.intro.Intro;
import com.renvadex.setting.AppLoginActivity;

import java.net.URLDecoder;

import skt.tmall.mobile.manager.WebViewManager;
import com.renvadex.util.Logger;

@SuppressLint("Registered")
public abstract class HBBaseActivity extends AppCompatActivity {

    /**
     * Turns results from two request codes into WebView actions: 2002 runs the returned
     * callbackFunc string as JavaScript in the shared WebView, and 2003 loads the returned URL.
     * Other codes and missing extras do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A result returned without an Intent carries no extras, so there is nothing to load.
        if (intent == null) {
            return;
        }

        try {
            if (requestCode == 2002) {

                String callbackFunc = intent.getStringExtra("callbackFunc");
                if (callbackFunc != null) {
                    // callbackFunc is appended verbatim after the javascript: scheme, so it must
                    // be a complete expression; for example fn('ok') becomes javascript:fn('ok').
                    WebViewManager.getInstance().loadJavascript("javascript:" + callbackFunc);
                }

            } else if (requestCode == 2003) {

                String url = intent.getStringExtra("URL");
                if (url != null) {
                    WebViewManager.getInstance().loadUrl(url);
                }

            }
        } catch (Exception e) {
            Logger.logException("HBBaseActivity", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Window window = getWindow();

            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect.
            // With a white bar, the light-status-bar flag below switches the icons to dark so they
            // stay visible.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);

            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } catch (Exception e) {
            Logger.logException("HBBaseActivity", e);
        }
    }

    /**
     * 메모리가 낮은 상태일 때 호출
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            WebViewManager.getInstance().clearMemory();
        } catch (Exception e) {
            Logger.logException("HBBaseActivity", e);
        }
    }

    /**
     * 새 인턴트가 전달됨
     *
     * @param intent : 인턴트
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the handle methods, which all read getIntent(), see the
        // extras of the newest launch rather than the first one.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Intro and AppLoginActivity are exempt. Any other activity resumed while
            // WebViewManager has no main activity or no main WebView is closed, and the app
            // restarts from Intro.
            if (!(this instanceof Intro) && !(this instanceof AppLoginActivity)) {
                if (WebViewManager.getInstance().getMainActivity() == null || WebViewManager.getInstance().getMainWebView() == null) {
                    finish();
                    startActivity(new Intent(this, Intro.class));
                }
            }
        } catch (Exception e) {
            Logger.logException("HBBaseActivity", e);
        }
    }

    /**
     * FCC를 통해 전달된 data 처리
     */
    public void handleFccData() {
        try {

            String fccData = getIntent().getStringExtra("FCCDATA");

            if (fccData != null) {

                try {

                    // The raw payload is shown on screen only when Logger.isDebug is set.
                    if (Logger.isDebug) {
                        Toast.makeText(this, fccData, Toast.LENGTH_LONG).show();
                    }

                    // The extra is removed before decoding, so even a decode failure drops it and
                    // a later call will not retry the same data.
                    getIntent().removeExtra("FCCDATA");

                    // FCCDATA arrives percent-encoded; for example a%3Fb%3D1 decodes to a?b=1
                    // before loading.
                    String url = URLDecoder.decode(fccData, "utf-8");
                    WebViewManager.getInstance().loadUrl(url);

                } catch (Exception e) {
                    Logger.logException("HBBaseActivity", e);
                }
            }
        } catch (Exception e) {
            Logger.logException("HBBaseActivity", e);
        }
    }

    /**
     * Command 처리
     */
    public void handleCommandIntent() {
        try {

            // Acts only when start_option is "command" and a loadurl extra exists. Removing
            // start_option makes later calls skip this branch.
            if ("command".equals(getIntent().getStringExtra("start_option"))) {

                String urlData = getIntent().getStringExtra("loadurl");

                if (urlData != null) {
                    getIntent().removeExtra("start_option");
                    getIntent().removeExtra("command");

                    WebViewManager.getInstance().loadUrl(urlData);
                }
            }
        } catch (Exception e) {
            Logger.logException("HBBaseActivity", e);
        }
    }

    /**
     * 결제 Url 처리
     */
    public void handlePaymentUrl() {
        try {

            String url = getIntent().getStringExtra("URL_PAYMENT");

            if (url != null) {
                // Consuming URL_PAYMENT before loading means a second call with the same intent
                // finds nothing and does not reload the payment page.
                getIntent().removeExtra("URL_PAYMENT");

                WebViewManager.getInstance().loadUrl(url);
            }
        } catch (Exception e) {
            Logger.logException("HBBaseActivity", e);
        }
    }

    /**
     * 검색 시작 옵션으로 들어온 경우 처리
     */
    public void handleSearchIntent() {
        try {

            // start_option is removed only after showSearch returns, so if showSearch throws, the
            // option remains for a later call.
            if ("search".equals(getIntent().getStringExtra("start_option"))) {
                Intro.instance.appStartTime = -1;

                Intro.instance.getIntroHelper().showSearch(null, null);

                getIntent().removeExtra("start_option");
            }
        } catch (Exception e) {
            Logger.logException("HBBaseActivity", e);
        }
    }

    /**
     * current process name 가져오기
     *
     * @param context Context
     * @return current process name
     */
    protected String getProcessName(Context context) {

        // Returns null for a null context, when no running process matches this pid, or when the
        // lookup throws. A null list from getRunningAppProcesses throws in the loop and lands in
        // the catch.
        if (context == null) {
            return null;
        }

        try {

            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == android.os.Process.myPid()) {
                    return process.processName;
                }
            }
        } catch (Exception e) {
            Logger.logException("HBBaseActivity", e);
        }

        return null;

    }

    /**
     * 프로세스 이름이 패키지 이름과 다르면 WebView 데이터 디렉터리 suffix 지정
     */
    protected void applyWebViewProcessSuffix() {

        try {

            // setDataDirectorySuffix exists only from API 28, and Android requires it to run
            // before the process creates any WebView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                String processName = getProcessName(this);
                String packageName = getPackageName();

                // Only a process whose name differs from the package name (e.g. pkg:remote) gets a
                // suffix, which gives it its own WebView data directory instead of the main
                // process's one.
                if (processName != null && !processName.equals(packageName)) {

                    WebView.setDataDirectorySuffix(processName);

                    Logger.log("HBBaseActivity",
                            "WebView processName is different. processName : " + processName + ", packageName = " + packageName,
                            null, false);

                }

            }
        } catch (Exception e) {
            Logger.logException("HBBaseActivity", e);
        }
    }


}
