/*
 * Fetches a script-input string from the server while showing a non-cancelable loading dialog over
 * the given activity, then reports the outcome through ScriptInputCallback. requestScriptInput
 * shows the dialog and starts the request; both the failure and response paths dismiss it before
 * calling onScriptInput or onCancel, and any exception along the way also ends in onCancel.
 */
package com.renvadex.review;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.widget.ImageView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ScriptInputLoader {
    public final Activity activity;
    public final LoadingDialog dialog;

    public interface ScriptInputCallback {
        void onCancel();

        void onScriptInput(String script);
    }

    /**
     * Title-less dialog with a transparent background that plays the frame animation from its
     * layout.
     */
    public static final class LoadingDialog extends Dialog {
        public LoadingDialog(Context context) {
            super(context);
            // Feature 1 is FEATURE_NO_TITLE; window features must be requested before
            // setContentView, so this call has to stay first.
            requestWindowFeature(1);
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            setContentView(LayoutIds.review_request_loading_dialog);
            ImageView imageView = (ImageView) findViewById(ViewIds.loading_frame_img);
            if (imageView != null) {
                // The image's drawable is cast to AnimationDrawable, so the layout must give
                // loading_frame_img an animation drawable or construction throws.
                Drawable drawable = imageView.getDrawable();
                ((AnimationDrawable) drawable).start();
            }
        }
    }

    public ScriptInputLoader(Activity activity) {
        this.activity = activity;
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        // Not cancelable, so back presses and outside touches can't close it; only dismissDialog
        // does.
        loadingDialog.setCancelable(false);
        this.dialog = loadingDialog;
    }

    public static final void dismissLoading(ScriptInputLoader loader) {
        loader.dismissDialog();
    }

    public final void requestScriptInput(String proMobOptKey, final ScriptInputCallback callback) {
        try {
            this.dialog.show();
            ApiCalls.request(proMobOptKey, 1, true, new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        ScriptInputLoader.dismissLoading(ScriptInputLoader.this);
                        callback.onCancel();
                    } catch (Exception e) {
                        AppLog.logger.logException(e);
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    String str;
                    try {
                        ScriptInputLoader.dismissLoading(ScriptInputLoader.this);
                        // Any parse failure, including a body that isn't a JSON object, lands in
                        // the catch below and ends in onCancel.
                        JSONObject json = new JSONObject(response.body());
                        if (json.has("data")) {
                            // With a data object, its scriptInput is passed on as is; optString
                            // gives an empty string when that key is absent, so only a data value
                            // that isn't an object leads to onCancel.
                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                str = data.optString("scriptInput");
                            } else {
                                str = null;
                            }
                            if (str != null) {
                                callback.onScriptInput(str);
                            } else {
                                callback.onCancel();
                            }
                        } else if (json.has("scriptInput")) {
                            // A top-level scriptInput is wrapped in braces, so a value of a:1 is
                            // delivered as {a:1}.
                            callback.onScriptInput("{" + json.optString("scriptInput") + "}");
                        } else {
                            callback.onCancel();
                        }
                    } catch (Exception e) {
                        callback.onCancel();
                        ScriptInputLoader.dismissLoading(ScriptInputLoader.this);
                        AppLog.logger.logException(e);
                    }
                }
            });
        } catch (Exception e) {
            callback.onCancel();
            dismissDialog();
            AppLog.logger.logException(e);
        }
    }

    public final void dismissDialog() {
        try {
            // Skips dismissal when the dialog is already hidden or the activity is finishing;
            // failures are logged rather than thrown, so it can be called from any path.
            if (this.dialog.isShowing() && !this.activity.isFinishing()) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            AppLog.logger.logException(e);
        }
    }
}
