/*
 * Handles the server reply to a delivery address setting request. A SUCCESS result code shows a
 * confirmation dialog whose button reloads the product page, and any other code shows the server's
 * message in a dialog. Loading is hidden once the reply is handled or the call fails.
 */
package com.renvadex.subfragment.product;

import com.renvadex.intro.Intro;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliverySettingCallback implements Callback {
    public final ProductCellListener listener;
    public DeliverySettingCallback(ProductCellListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful()) {
                JSONObject json = new JSONObject((String) response.body());
                String resultCode = json.optString("resultCode");
                // Matches uppercase SUCCESS under resultCode, which is a different key and case
                // than the brand like reply uses.
                if ("SUCCESS".equals(resultCode)) {
                    AlertHelper ad = new AlertHelper(listener.productFragment.getActivity(),
                            "배송지가 설정되었습니다.");
                    ad.setPositiveButton("확인", (dialog, which) -> {
                        try {
                            // The finally block hid loading before the user could tap, so it is
                            // shown again while the page reloads from its start URL with 1 as the
                            // second argument.
                            listener.productFragment.showLoading();
                            listener.productFragment.loadPage(listener.productFragment.startUrl, 1);
                        } catch (Exception e) {
                            AppLog.logException("ProductFragment", e);
                        }
                    });

                    ad.show(Intro.instance);
                } else {
                    AlertHelper ad = new AlertHelper(listener.productFragment.getActivity(),
                            json.optString("resultMsg"));
                    ad.show(Intro.instance);
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        } finally {
            listener.productFragment.hideLoading();
        }
    }
    @Override
    public void onFailure(Call call, Throwable t) {
        listener.productFragment.hideLoading();
        AppLog.logThrowable(t);
    }
}
