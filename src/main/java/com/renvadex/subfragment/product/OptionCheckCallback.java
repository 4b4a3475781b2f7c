/*
 * Handles the response of the check made on a buy request before ordering. Status 200 or 401 goes
 * on to requestQuaviFen. Status 780 shows a confirm dialog, and its OK button calls the status's
 * downloadFreePrdApiUrl, handled by OptionDownloadCallback. Any other code shows the server's
 * d_message. A network failure is reported to Crashlytics with the product number and shown as a
 * service-error toast.
 */
package com.renvadex.subfragment.product;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.renvadex.StringResources2;
import com.renvadex.intro.Intro;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.Logger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks the buy request before ordering. first and second are passed unchanged to
 * requestQuaviFen, and url is kept so a retry can reuse its optQtyString.
 */
public class OptionCheckCallback implements Callback {

    public final ProductOptionDrawerD drawer;
    public final boolean first;
    public final boolean second;
    public final String url;

    public OptionCheckCallback(ProductOptionDrawerD drawer, boolean first, boolean second, String url) {
        this.drawer = drawer;
        this.first = first;
        this.second = second;
        this.url = url;
    }

    /**
     * The loading view is hidden before the toast, and the Crashlytics record wraps the original
     * throwable as its cause.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        Logger.logError("ProductOptionDrawerD", t.getMessage());
        FirebaseCrashlytics.getInstance().recordException(new Throwable("구매버튼 네트워크 에러 - " + this.drawer.prdNo, t));
        this.drawer.hideLoadingView();
        Toast.makeText(this.drawer.getContext(), this.drawer.getResources().getString(StringResources2.message_service_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            this.drawer.hideLoadingView();

            if (response.body() != null) {
                JSONObject json = new JSONObject((String) response.body());
                JSONObject status = json.optJSONObject("status");

                // 401 is handled the same as 200 and proceeds with the flags captured at
                // construction.
                if (status.optInt("code") == 200 || status.optInt("code") == 401) {
                    this.drawer.requestQuaviFen(this.first, this.second);
                } else if (status.optInt("code") == 780) {
                    // The dialog text uses d_message and falls back to message when d_message is
                    // absent.
                    AlertHelper dialog = new AlertHelper(this.drawer.getContext(), status.optString("d_message", status.optString("message")));
                    dialog.setPositiveButton("확인", (dialogInterface, which) ->
                        this.retryDownload(status, url, dialogInterface, which));
                    // The cancel button only closes the dialog.
                    dialog.setButtonText("취소", (dialogInterface, which) -> {});
                    dialog.show(Intro.instance);
                } else {
                    new AlertHelper(this.drawer.getContext(), json.optJSONObject("status").optString("d_message")).show(Intro.instance);
                }
                // Returning here keeps a handled response from also showing the error toast below.
                return;
            }
        } catch (Exception e) {
            Logger.logException("ProductOptionDrawerD", e);
        }
        // Reached only when the body is missing or could not be handled
        Toast.makeText(this.drawer.getContext(), this.drawer.getResources().getString(StringResources2.message_service_error), Toast.LENGTH_LONG).show();
    }

    /**
     * Fills the {{prdNo}} and {{optQtyString}} placeholders in the URL the server supplied, taking
     * the quantity string from the query of the URL checked earlier. If that query has no
     * optQtyString, getQueryParameter returns null and String.replace throws, which is caught and
     * logged. Passing this callback lets OptionDownloadCallback reach the drawer.
     */
    public final void retryDownload(JSONObject status, String url, DialogInterface dialogInterface, int which) {
        try {
            ApiCalls.startCall(status.optString("downloadFreePrdApiUrl").replace("{{prdNo}}", this.drawer.prdNo)
                .replace("{{optQtyString}}", Uri.parse(url).getQueryParameter("optQtyString")), -1, true, new OptionDownloadCallback(this));
        } catch (Exception e) {
            Logger.logException("ProductOptionDrawerD", e);
        }
    }
}
