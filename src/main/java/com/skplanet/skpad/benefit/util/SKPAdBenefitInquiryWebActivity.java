/*
 * Shows the inquiry web page in a WebView and bridges it to native code through
 * SKPAdBenefitInquiryJavascriptInterface. When the page opens a file input, the WebView callback
 * is kept in fileCallback. The activity then checks the image or storage permission, requesting it
 * if needed, and launches a multi-select image picker. The picker result, or a denied permission,
 * is delivered back through that callback, which is then cleared. The page URL comes from the core
 * VOC report URL, adjusted for dev or alpha hosts, and a toolbar menu item closes the activity.
 */
package com.skplanet.skpad.benefit.util;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.skplanet.lib.C3Log;
import com.skplanet.lib.SKPAdLog;
import com.skplanet.skpad.benefit.base.R;
import com.skplanet.skpad.benefit.core.SKPAdBenefitCore;
import com.skplanet.skpad.benefit.core.utils.LayoutUtils;

import java.util.Arrays;

public class SKPAdBenefitInquiryWebActivity extends AppCompatActivity {

    /**
     * The two request codes tell the picker result (onActivityResult) apart from the permission
     * result (onRequestPermissionsResult).
     */
    public static final int IMAGE_SELECTOR_REQ = 1;
    public static final int REQ_PERMISSION_CAMERA_WEB = 2;
    /**
     * Permission lists per API level: READ_MEDIA_IMAGES from API 33 (TIRAMISU) and
     * WRITE_EXTERNAL_STORAGE below. They must match what checkSelfStoragePermission checks, or a
     * granted request would still fail the re-check.
     */
    public static final String[] IMAGE_PERMISSIONS_API33 = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
    public static final String[] STORAGE_PERMISSIONS_LEGACY = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String EXTRA_UNIT_ID = "EXTRA_UNIT_ID";

    public WebView webView;
    public SKPAdBenefitInquiryJavascriptInterface skpAdForBGJavascriptInterface;
    /**
     * This holds at most one pending file-chooser callback from the page. Every path that answers
     * it also sets it back to null, so it is answered at most once.
     */
    public ValueCallback fileCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.skpad_activity_inquiry);

        LayoutUtils.applyStatusBarMode(this, getWindow());
        LayoutUtils.applyInsetsArea(this);

        // The WebView must be found before the interface is created, because the interface reads
        // its context from the WebView, and both must exist before setupWebView registers them.
        webView = findViewById(R.id.inquiryWebView);
        skpAdForBGJavascriptInterface = new SKPAdBenefitInquiryJavascriptInterface(webView);

        setupToolbar();
        setupWebView();
    }

    private void setupToolbar() {
        Toolbar inquiryToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(inquiryToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
    }



    private void setupWebView() {
        // The cache is cleared with disk files included, so the inquiry page and its resources are
        // fetched fresh on each launch.
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The interface is added before loadUrl below, because added objects only become visible
        // to pages loaded afterward.
        webView.addJavascriptInterface(skpAdForBGJavascriptInterface, SKPAdBenefitInquiryJavascriptInterface.INTERFACE_NAME);
        webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // Returning true tells the WebView the app handles the chooser and will invoke the
        // callback itself.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback,
                    FileChooserParams fileChooserParams){
                SKPAdLog.d("SKPAdBenefitInquiryWebActivity", "onShowFileChooser called! fileChooserParams:"+fileChooserParams.toString());
                // Release a pending chooser request before taking the new one
                if(fileCallback != null) {
                    fileCallback.onReceiveValue(new Uri[1]);
                    fileCallback = null;
                }
                fileCallback = filePathCallback;
                checkChooserPermission();
                return true;
            }
        });

        // The core report URL is rewritten for the current environment before loading; see
        // resolveInquiryUrl.
        String inquiryWebURL = resolveInquiryUrl(SKPAdBenefitCore.getVocReportUrl());
        SKPAdLog.d("SKPAdBenefitInquiryWebActivity", "getInquiryWebURL() called! url:"+inquiryWebURL);
        webView.loadUrl(inquiryWebURL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SKPAdLog.d("SKPAdBenefitInquiryWebActivity", "onActivityResult() called");
        // Only picker results are handled; other request codes fall through untouched.
        switch (requestCode) {
            case IMAGE_SELECTOR_REQ:
                try
                {
                    Uri[] uriList;
                    if(fileCallback != null) {
                        // A cancelled pick or missing data still answers the page with an empty
                        // array, so the page's file input does not stay pending.
                        if (data != null && resultCode == RESULT_OK) {
                            ClipData clipData = data.getClipData();
                            // With EXTRA_ALLOW_MULTIPLE, several picks arrive as ClipData and a
                            // single pick may arrive only in getData(). For example, choosing
                            // three images gives a ClipData of 3 items, which becomes a Uri[3].
                            if (clipData != null && clipData.getItemCount() > 0) {
                                uriList = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    uriList[i] = clipData.getItemAt(i).getUri();
                                    SKPAdLog.d("SKPAdBenefitInquiryWebActivity", "onActivityResult() uriList["+i+"]:"+uriList[i]);
                                }
                            } else {
                                Uri onlyOneResult = data.getData();
                                if(onlyOneResult != null) {
                                    uriList = new Uri[1];
                                    uriList[0] = onlyOneResult;
                                    SKPAdLog.d("SKPAdBenefitInquiryWebActivity", "onActivityResult() uri:"+onlyOneResult);
                                } else {
                                    uriList = new Uri[0];
                                }
                            }
                        } else {
                            uriList = new Uri[0];
                        }
                        fileCallback.onReceiveValue(uriList);
                        fileCallback = null;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    private void checkChooserPermission() {
        SKPAdLog.d("SKPAdBenefitInquiryWebActivity", "checkChooserPermission called!");
        // If permission is already granted the picker opens at once; otherwise the flow resumes in
        // onRequestPermissionsResult.
        if(checkSelfStoragePermission((Context)this)) {
            showFileChooser(IMAGE_SELECTOR_REQ);
        } else{
            String[] permissions = webImageUpload();

            ActivityCompat.requestPermissions(this, permissions, REQ_PERMISSION_CAMERA_WEB);
        }
    }

    /**
     * Returns a fresh copy of the per-API permission list, so callers cannot alter the static
     * arrays.
     */
    public static String[] webImageUpload() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = copyArray(IMAGE_PERMISSIONS_API33);
        } else {
            permissions = copyArray(STORAGE_PERMISSIONS_LEGACY);
        }
        return permissions;
    }

    public void showFileChooser(int requestCode) {
        SKPAdLog.d("SKPAdBenefitInquiryWebActivity", "showFileChooser() called");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Multiple selection is allowed, which is why onActivityResult reads ClipData before
        // falling back to getData().
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType("image/*");
        // The result comes back to onActivityResult under the given request code, which the shown
        // caller always sets to IMAGE_SELECTOR_REQ.
        startActivityForResult(Intent.createChooser(intent, "SELECT PICTURE"), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(
            int reqCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(reqCode, permissions, grantResults);
        SKPAdLog.d("SKPAdBenefitInquiryWebActivity", "onRequestPermissionsResult() called! requestCode:" + reqCode );
        if (C3Log.isLogOut()) {
            // The loop stops at the shorter of the two arrays so indexing never runs past either
            // one. For example, 1 permission with 1 result logs one line. Logging runs only when
            // C3Log.isLogOut() is true.
            for(int i = 0;i<(permissions.length>grantResults.length?grantResults.length:permissions.length);i++) {
                SKPAdLog.d("SKPAdBenefitInquiryWebActivity", "onRequestPermissionsResult() called! " + permissions[i] + " : " + grantResults[i]);
            }
        }
        switch(reqCode) {
            case REQ_PERMISSION_CAMERA_WEB:
                SKPAdLog.d("SKPAdBenefitInquiryWebActivity", "permissionWebCamera() called!");
                // The real permission state is re-checked instead of reading grantResults, so the
                // picker opens whenever the permission is now held.
                if(checkSelfStoragePermission(this)) {
                    showFileChooser(IMAGE_SELECTOR_REQ);
                }else{
                    // Permission denied: answer the web page with an empty selection
                    if(fileCallback != null) {
                        fileCallback.onReceiveValue(new Uri[0]);
                        fileCallback = null;
                    }
                }
                break;
        }
    }

    /**
     * Checks only the permission that matches the device API level and returns the result boxed as
     * a Boolean.
     */
    public static Boolean checkSelfStoragePermission(Context context) {
        boolean storagePermission = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            SKPAdLog.d("SKPAdBenefitInquiryWebActivity", "[checkChooserPermission] android.permission.READ_MEDIA_IMAGES granted:"+storagePermission);
        } else {
            storagePermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            SKPAdLog.d("SKPAdBenefitInquiryWebActivity", "[checkChooserPermission] android.permission.WRITE_EXTERNAL_STORAGE granted:"+storagePermission);
        }

        return storagePermission;
    }

    /**
     * Returns a copy of the array. If the array is null, reading its length throws, the exception
     * is swallowed, and the original null is returned.
     */
    public static String[] copyArray(String[] array) {
        String[] copy = array;
        try {
            int len = array.length;

            copy = Arrays.copyOf(array, len);
        } catch (Exception e){}
        return copy;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.benefit_inquiry_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the finish item closes the activity; every item is still passed on to super.
        if (item.getItemId() == R.id.finish) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Under memory pressure the WebView cache, disk files included, is dropped.
        webView.clearCache(true);
    }

    // Points the inquiry page at the dev or alpha web host matching the API base URL
    private String resolveInquiryUrl (String url) {
        // An empty or null base URL leaves the given URL unchanged.
        String baseUrl = SKPAdBenefitCore.getBaseUrl();
        if(!TextUtils.isEmpty(baseUrl)) {
            // ".dev." is checked before ".alp.". replace() changes every occurrence, so web.a.b
            // becomes web.dev.a.b, and any other "web." in the URL would change too.
            if(baseUrl.contains(".dev.")) {
                url = url.replace("web.", "web.dev.");
            }else if(baseUrl.contains(".alp.")) {
                url = url.replace("web.", "web.alp.");
            }
        }
        return url;
    }
}
