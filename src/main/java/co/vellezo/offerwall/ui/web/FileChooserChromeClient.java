/*
 * Connects a WebView's file picker, JavaScript alerts and new-window requests to the host
 * activity. The constructor registers an activity result launcher, and onShowFileChooser stores
 * the WebView's callback and launches a system content picker. When the picker returns,
 * handleFileResult hands that callback the chosen URI or null, then clears it. Alerts are shown
 * through the supplied dialog function and confirmed when its click listener fires.
 */
package co.vellezo.offerwall.ui.web;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.functions.Function3;

public final class FileChooserChromeClient extends WebChromeClient {

    public final ActivityResultLauncher fileChooserLauncher;
    public final Function3 dialogInvoker;
    public ValueCallback filePathCallback;


    /**
     * registerForActivityResult must run before the activity reaches the STARTED state, so this
     * client has to be built while the activity is being created.
     */
    public FileChooserChromeClient(ComponentActivity activity, Function3 dialogInvoker) {
        this.dialogInvoker = dialogInvoker;
        this.fileChooserLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onFileChosen
        );
    }

    private void onFileChosen(ActivityResult result) {
        handleFileResult(result.getResultCode(), result.getData());
    }

    public final void handleFileResult(int resultCode, Intent data) {
        Uri[] result = null;
        // Only a successful result whose intent carries a data string yields a URI; a cancelled or
        // empty result sends null, which the WebView treats as no file chosen.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            if (dataString != null) {
                result = new Uri[]{Uri.parse(dataString)};
            }
        }

        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(result);
        }
        // Clearing after delivery means each stored callback receives one value from here.
        filePathCallback = null;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Hands a fresh WebView back through the transport and sends the message so the framework
        // completes the new-window request; returning true accepts it.
        WebView newWeb = new WebView(view.getContext());
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWeb);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        DialogInterface.OnClickListener onClick = (dialog, which) -> {
            result.confirm();
            dialog.dismiss();
        };
        dialogInvoker.invoke(message, onClick, false);
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
        // A request still pending is answered with null before it is replaced, so the earlier
        // chooser is not left waiting.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        Collection<String> nonEmptyTypes = new ArrayList<>();
        // Empty accept types are dropped; if none remain, for example when the page gives only an
        // empty string, the picker is limited to images and videos.
        for (String acceptType : acceptTypes) {
            if (acceptType.length() > 0) {
                nonEmptyTypes.add(acceptType);
            }
        }
        String[] types = nonEmptyTypes.toArray(new String[0]);

        intent.putExtra(
                Intent.EXTRA_MIME_TYPES,
                types.length == 0 ? new String[]{"image/*", "video/*"} : types
        );

        fileChooserLauncher.launch(intent);
        return true;
    }
}
