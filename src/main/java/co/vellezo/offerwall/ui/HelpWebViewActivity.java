/*
 * Hosts a full-screen WebView that loads the URL from the launching intent's "url" extra, under a
 * custom toolbar titled from the "title" extra. Pages call back through SharedWebBridge,
 * registered as the JavaScript object SharedWeb. The bridge reads profile values from
 * VellezoInternal, starts routed intents and mission participation, and shows dialogs, moving view
 * work onto the UI thread. HelpWebViewClient keeps same-host links inside the WebView, hands other
 * links to outside apps, and swaps in a RetryView when a load fails. File uploads go through a
 * chooser started with request code 1, and onActivityResult passes its result back to the
 * WebView's pending callback.
 */
package co.vellezo.offerwall.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import co.vellezo.offerwall.Vellezo;
import co.vellezo.offerwall.VellezoInternal;
import co.vellezo.offerwall.VellezoParams;
import co.vellezo.offerwall.ErrorListener;
import co.vellezo.offerwall.IdResources;
import co.vellezo.offerwall.IntentRouter;
import co.vellezo.offerwall.LayoutResources;
import co.vellezo.offerwall.StyleResources;
import co.vellezo.offerwall.data.VellezoError;
import co.vellezo.offerwall.utils.Logger;

import java.lang.reflect.Constructor;

import javax.net.ssl.SSLException;

@SuppressLint("SetJavaScriptEnabled")
public class HelpWebViewActivity extends AppCompatActivity {
    public static final String LOG_TAG = Logger.getTag(HelpWebViewActivity.class);

    public WebView webView = null;
    public View rootView;
    public FrameLayout contentFrame;
    public TextView titleLabel;
    /**
     * Callback the WebView passed to onShowFileChooser; it is held until onActivityResult answers
     * it, then set back to null so each request is answered once.
     */
    public ValueCallback filePathCallback;
    /**
     * Used as the upload result when the chooser returns RESULT_OK without an intent.
     */
    public String cameraUri;
    /**
     * The retry view currently shown in contentFrame, or null when none is shown.
     */
    public RetryView retryView;


    /**
     * Page scripts call these methods as SharedWeb.name(...) on a WebView background thread, not
     * the UI thread, which is why the view and dialog work below is posted with runOnUiThread. The
     * getters catch every exception and return null or 0, so a script never sees a Java exception.
     */
    public class SharedWebBridge {
        @JavascriptInterface
        public void helloWorld() {
            Logger.logDebug(LOG_TAG, "Hello World");
        }

        /**
         * Returns false only if finish throws, which lets the page tell whether the close request
         * went through.
         */
        @JavascriptInterface
        public boolean close() {
            try {
                finish();
                return true;
            } catch (Exception ex) {
                return false;
            }
        }

        /**
         * IntentRouter turns the URI into an Intent; a bad URI, a missing target activity or any
         * other exception makes this return false instead of reaching the page.
         */
        @JavascriptInterface
        public boolean perform(String uriString) {
            try {
                Intent intent = IntentRouter.Companion.resolve(HelpWebViewActivity.this, Uri.parse(uriString));
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                return false;
            }
        }

        /**
         * With no uid, this only calls VellezoInternal.getDefaultView and drops its result; with a
         * uid, the mission request goes to VellezoInternal and any reported VellezoError is shown
         * in a VellezoDialog. Returns null on every path, so the page learns of a failure only
         * through that dialog.
         */
        @JavascriptInterface
        public String participate(final int missionId) {
            try {
                Logger.logError("participate11 ");
                VellezoParams params = getUserProfile();
                String uid = params.getUid();
                if (uid == null) {
                    VellezoInternal.INSTANCE.getDefaultView();
                } else {
                    VellezoInternal.INSTANCE.participate(missionId, new ErrorListener() {
                        @Override
                        public boolean shouldOverrideUrl(String url) {
                            return true;
                        }

                        @Override
                        public void onError(VellezoError error) {
                            HelpWebViewActivity.this.showMessageDialog(error.getMessage(), null);
                        }

                        @Override
                        public void onException(Throwable e) {

                        }
                    });
                }
            } catch (Exception e) {
                Logger.logError("e=%s", e);
            }
            return null;
        }

        /**
         * A profile without a gender throws inside the try, and the script gets null.
         */
        @JavascriptInterface
        public String getGender() {
            try {
                VellezoParams params = getUserProfile();
                return params.getGender().getValue();
            } catch (Exception ex) {
                return null;
            }
        }

        @JavascriptInterface
        public String getUid() {
            try {
                VellezoParams params = getUserProfile();
                return params.getUid();
            } catch (Exception ex) {
                return null;
            }
        }

        @JavascriptInterface
        public String getAdvertisingId() {
            try {
                VellezoParams params = getUserProfile();
                return params.getGoogleAdId();
            } catch (Exception ex) {
                return null;
            }
        }

        @JavascriptInterface
        public String getDeviceModel() {
            try {
                VellezoParams params = getUserProfile();
                return params.getDeviceModel();
            } catch (Exception ex) {
                return null;
            }
        }

        @JavascriptInterface
        public int getBirthYear() {
            try {
                VellezoParams params = getUserProfile();
                return params.getCacheTtl();
            } catch (Exception ex) {
                return 0;
            }
        }

        /**
         * Posted to the UI thread because bridge calls arrive on a background thread and TextView
         * changes must happen on the UI thread.
         */
        @JavascriptInterface
        public void setTitle(String title) {
            HelpWebViewActivity.this.runOnUiThread(() -> titleLabel.setText(title));
        }

        /**
         * When the SDK is initialized, the message goes into an AppCompat alert whose button only
         * dismisses; otherwise it goes into a VellezoDialog with no click action.
         */
        @JavascriptInterface
        public void showAlert(final String message) {
            HelpWebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean useSdkInitialized = VellezoInternal.INSTANCE.isSdkInitialized();
                    if (useSdkInitialized) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HelpWebViewActivity.this);

                        AlertDialog dialog = dialogBuilder.create();
                        dialog.setMessage(message);
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "확인", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    } else {
                        HelpWebViewActivity.this.showMessageDialog(message, null);
                    }

                }
            });
        }
        /**
         * Picks the dialog type the same way as the one-argument form, but pressing the button
         * also runs script in the page through runScript.
         */
        @JavascriptInterface
        public void showAlert(final String message, final String script) {
            HelpWebViewActivity.this.runOnUiThread(() -> {
                DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
                    runScript(script);
                    dialog.dismiss();
                };
                boolean useSdkInitialized = VellezoInternal.INSTANCE.isSdkInitialized();
                if (useSdkInitialized) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HelpWebViewActivity.this);
                    AlertDialog dialog = dialogBuilder.create();
                    dialog.setMessage(message);
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "확인", onClickListener);
                    dialog.show();
                }
                else {
                    HelpWebViewActivity.this.showMessageDialog(message, onClickListener);
                }
            });
        }
    }

    /**
     * Fetched from VellezoInternal on every call; every bridge getter reads the profile through
     * here.
     */
    public final VellezoParams getUserProfile() {
        return VellezoInternal.INSTANCE.getParams();
    }

    /**
     * Tracks for each load whether the page may be revealed: onPageStarted sets pageShouldShow and
     * onReceivedError clears it. onPageFinished still fires after an error, and it reveals the
     * WebView and drops the retry view only if no error came in between.
     */
    public class HelpWebViewClient extends WebViewClient {
        public boolean pageShouldShow = true;

        @Override
        public void onPageFinished(WebView view, String url) {
            setLoadingVisible(false);
            if (pageShouldShow) {
                webView.setVisibility(View.VISIBLE);
                dismissRetryView();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageShouldShow = true;
        }

        /**
         * Hides loading, blocks the reveal in onPageFinished and puts up the retry view; any
         * failure while doing so is only logged.
         */
        @Override
        public void onReceivedError(
                WebView view,
                int errorCode, String description,
                String failingUrl
        ) {
            try {
                setLoadingVisible(false);
                pageShouldShow = false;
                showRetryView();
            } catch (Exception ex) {
                Logger.logError("error=%s", ex.getMessage());
            }
        }

        /**
         * The base implementation cancels the load; the SslError text is then only logged, by
         * wrapping it in an SSLException that is caught at once.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            try {
                throw new SSLException(error.toString());
            } catch (Exception ex) {
                Logger.logError("error=%s", ex.getMessage());
            }
        }

        /**
         * Returns true on every path, so the WebView never follows a link on its own. A link whose
         * host equals the start URL's host, ignoring case, is loaded here through loadUrl; for
         * example, start host Help.Example and link host help.example match. Any other host, or
         * any link when there is no "url" extra, opens in an outside app with ACTION_VIEW, and a
         * missing handler is only logged.
         */
        @Override
        public boolean shouldOverrideUrlLoading(
                WebView view,
                String url
        ) {
            String startUrl = getIntent().getStringExtra("url");
            String startHost = startUrl == null ? null : Uri.parse(startUrl).getHost();
            if (startHost != null && startHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ex) {
                    Logger.logError("error=%s", ex.getMessage());
                }
            }
            return true;
        }
    }

    /**
     * Sets the view to GONE and clears the reference, so showRetryView builds a fresh one next
     * time; the hidden view stays a child of contentFrame.
     */
    public void dismissRetryView() {
        if (retryView != null) {
            retryView.hide();
            retryView = null;
        }
    }

    public void runScript(String script) {
        // evaluateJavascript must run on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted call re-enters runScript on the main thread and takes the other branch;
            // the script's return value is discarded because no callback is given.
            webView.post(() -> runScript(script));
        } else {
            webView.evaluateJavascript(script, null);
        }
    }

    /**
     * Without a "url" extra nothing is loaded. This is also the retry action, so a retry reloads
     * the start URL rather than the page that failed.
     */
    public final void loadUrlFromIntent() {
        if (getIntent().hasExtra("url")) {
            String url = getIntent().getStringExtra("url");
            loadUrl(url);
        }
    }

    /**
     * Shared by the first load and by same-host links from shouldOverrideUrlLoading; any exception
     * from the WebView is swallowed.
     */
    private void loadUrl(String url) {
        try {
            setLoadingVisible(true);
            webView.loadUrl(url);
        } catch (Exception ex) {
        }

    }


    /**
     * Builds the error view by reflection from the class VellezoInternal supplies, through its
     * one-argument Context constructor. A null class, a missing constructor, a constructor that
     * throws, or a class that is not a RetryView all end in the catch; retryView then stays null
     * and nothing is shown.
     */
    public void showRetryView() {
        dismissRetryView();
        RetryView retryView = null;
        try {
            Class<?> cls = VellezoInternal.INSTANCE.getNetworkErrorViewClass();
            Constructor<?> constructor = cls.getDeclaredConstructor(Context.class);
            retryView = (RetryView) constructor.newInstance(this);
        } catch (Exception ex) {

        }
        if (retryView == null) {
            return;
        }
        retryView.setOnRetryListener(() -> loadUrlFromIntent());
        // The view is placed over the WebView in contentFrame, and the field is set only after it
        // is attached.
        contentFrame.addView(retryView);
        this.retryView = retryView;
    }

    /**
     * The button carries the fixed label "확인"; with a null listener the button only dismisses,
     * because the builder keeps the dialog's default listener.
     */
    public void showMessageDialog(String message, DialogInterface.OnClickListener onClickListener) {
        VellezoDialog dialog = new VellezoDialog.DialogBuilder(HelpWebViewActivity.this)
                .setMessage(message)
                .setSubmitButton("확인", onClickListener).build();
        dialog.show();
    }

    public void setLoadingVisible(boolean visible) {

    }

    /**
     * Only request code 1, the code the file chooser uses, is handled here; other codes go to
     * super. A cancel or other non-OK result sends null, which tells the WebView no file was
     * picked; RESULT_OK sends the returned data URI, or cameraUri when no intent came back. The
     * callback is then cleared so this request is answered once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && filePathCallback != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    if (cameraUri != null) {
                        results = new Uri[]{Uri.parse(cameraUri)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the views inflated below pick it up.
        setTheme(StyleResources.Vellezo_AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutResources.activity_shared_web);
        this.rootView = findViewById(IdResources.ao_help_web_root);
        this.contentFrame = findViewById(IdResources.contentFrame);
        Toolbar toolbar = findViewById(IdResources.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            // The toolbar layout comes from the initialized SDK's offerwall state. Its back button
            // stops any load and finishes the activity, and its help button is always hidden here.
            View customView = getLayoutInflater().inflate(
                    VellezoInternal.getInitializedInstance().getOfferwallState().getToolbarLayoutRes(), null);
            View backButton = customView.findViewById(IdResources.btn_back);
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    webView.stopLoading();
                    finish();
                }
            });

            String title = getIntent().getStringExtra("title");
            this.titleLabel = customView.findViewById(IdResources.lbl_title);


            if (title != null && !title.isEmpty()) {
                this.titleLabel.setText(title);
            }
            {
                View helpButton = customView.findViewById(IdResources.btn_help);
                helpButton.setVisibility(View.GONE);
            }

            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
            );
            actionBar.setCustomView(customView, layoutParams);
            // After setCustomView, the custom view's parent is the support Toolbar; zeroing that
            // toolbar's content insets and padding lets the custom view span the whole bar.
            Toolbar actionBarToolbar = (Toolbar) customView.getParent();
            actionBarToolbar.setContentInsetsAbsolute(0, 0);
            actionBarToolbar.setPadding(0, 0, 0, 0);
        }


        webView = findViewById(IdResources.view_web);

        // applyWindowInsets uses rootView and contentFrame, so it must stay after the lookups
        // above.
        applyWindowInsets();
        setLightSystemBars();

        // Scripts must be enabled for the SharedWeb bridge to be reachable at all.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);


        // This setting is static, so it follows the SDK's debug flag for every WebView in the
        // process.
        WebView.setWebContentsDebuggingEnabled(Vellezo.INSTANCE.isDebugEnabled());
        // An https page may not load http resources, and file URLs get no local file access, while
        // content URIs stay readable.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Registered before loadUrlFromIntent below, since an interface added later only appears
        // to pages after the next load.
        webView.addJavascriptInterface(new SharedWebBridge(), "SharedWeb");
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new HelpWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, FileChooserParams fileChooserParams) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = valueCallback;
                Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
                fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fileIntent.setType("image/*");

                Intent[] intentArray = new Intent[]{};

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, fileIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                startActivityForResult(chooserIntent, 1);
                return true;
            }
        });

        loadUrlFromIntent();
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers acts on all WebViews in the process, not only this one, and runs only when
        // the offerwall state asks for it; onResume checks the same condition to undo it.
        if (VellezoInternal.INSTANCE.getOfferwallState().shouldPauseWebTimers()) {
            webView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (VellezoInternal.INSTANCE.getOfferwallState().shouldPauseWebTimers()) {
            webView.resumeTimers();
        }
        try {
            // Calls the page's global onResume function; any exception is ignored.
            webView.loadUrl("javascript:onResume()");
        } catch (Exception ex) {
        }
    }

    public final void setLightSystemBars() {
        // Switches status and navigation bar icons to the dark style used on light bars, and only
        // when the offerwall state enables light bars.
        if (!VellezoInternal.INSTANCE.getOfferwallState().isLightStatusBarEnabled()) {
            return;
        }
        if(getWindow() != null){
            WindowInsetsControllerCompat windowInsetsController =  WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            windowInsetsController.setAppearanceLightStatusBars(true);
            windowInsetsController.setAppearanceLightNavigationBars(true);
        }
    }

    public final void applyWindowInsets() {
        // Pad the root view by the system bars, display cutout and keyboard insets
        ViewCompat.setOnApplyWindowInsetsListener(contentFrame, (view, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.ime());
            rootView.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            // The listener sits on contentFrame but puts the padding on rootView; returning
            // CONSUMED stops the insets from reaching child views, so that padding is the only
            // place they apply.
            return WindowInsetsCompat.CONSUMED;
        });
    }

}
