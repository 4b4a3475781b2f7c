/*
 * Shows a business-member coupon price in a product cell and, when the data has a download URL,
 * shows a button that requests that URL. createView inflates the layout and attaches one CellTag
 * to both the root and the button. The click handler therefore reads whatever data that tag holds
 * at click time. bindView reads the "bizMemberBenefit" object from the same tag to fill the price
 * texts and to show or hide the button. The request result is shown in an alert built on
 * Intro.instance: either the server's result message or a fixed fallback text.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.ViewIds;
import com.renvadex.LayoutIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.intro.Intro;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BizMemberBenefitCell {

    public static View createView(final Context ctx, JSONObject cellData, Object tag, final CellClickListener clickListener) {
        // Inflated with no parent, so the caller has to add the view to a container itself.
        View v = LayoutInflater.from(ctx).inflate(LayoutIds.pcell_biz_member_benefit, null);

        // The tag argument must be a JSONObject, or this cast throws ClassCastException before any
        // view is returned.
        final CellTag ct = new CellTag(v, (JSONObject) tag, 0, 0, 0, 0, 0);
        v.setTag(ct);

        // Sharing the root's CellTag with the button lets the listener reach the cell data through
        // view.getTag() instead of capturing it.
        v.findViewById(ViewIds.coupon_down_btn).setTag(ct);
        v.findViewById(ViewIds.coupon_down_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackClick(view);

                CellTag ct = (CellTag) view.getTag();
                JSONObject benefit = ct.data.optJSONObject("bizMemberBenefit");
                String downUrl = benefit.optString("bizMemberCupnDownUrl");

                // With an empty or missing URL the click is only tracked and no request is made.
                if (StringUtil.isNotEmpty(downUrl)) {

                    // The callback is the raw Retrofit Callback type, so the response body is cast
                    // to String when parsed below.
                    ApiCalls.startCall(downUrl, 0, false, new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            AppLog.logError("ProductCellBizMemberBenefit", t.getMessage());
                            // A network failure shows the same fallback text used when the server
                            // returns no message.
                            String errorMsg = "일시적인 오류가 발생했습니다.\n잠시 후 다시 시도해주세요.";
                            AlertHelper alertHelper = new AlertHelper(Intro.instance, errorMsg);
                            // The listener body is empty, so pressing the button runs no extra
                            // action.
                            alertHelper.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertHelper.show(Intro.instance);
                        }

                        @Override
                        @SuppressWarnings("unchecked")
                        public void onResponse(Call call, Response response) {
                            JSONObject resultJSONObject = null;
                            try {
                                // The body must be JSON text; a parse error, or a "result" value
                                // that is not an object, goes to the catch, which logs it and
                                // shows no alert.
                                resultJSONObject = new JSONObject((String) response.body());
                                String msg = "";
                                // The message comes from "result.message". For example,
                                // {"result":{"message":"X"}} shows X, while {} leaves msg empty so
                                // the fallback is shown.
                                if (resultJSONObject.has("result")) {
                                    msg = resultJSONObject.getJSONObject("result").optString("message");
                                }

                                //오류시 오류메세지 alert
                                if (StringUtil.isEmpty(msg)) {
                                    msg = "일시적인 오류가 발생했습니다.\n잠시 후 다시 시도해주세요.";
                                }
                                AlertHelper alertHelper = new AlertHelper(Intro.instance, msg);
                                alertHelper.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertHelper.show(Intro.instance);

                            } catch (Exception e) {
                                AppLog.logThrowable(e);
                            }
                        }
                    });
                }
            }
        });
        return v;
    }


    /**
     * The view must come from createView, because the CellTag set there is reused here and only
     * its position is updated.
     */
    public static void bindView(Context ctx, JSONObject cellData, Object tag, View v, int pos, CellClickListener clickListener) {
        CellTag ct = (CellTag) v.getTag();
        ct.position = pos;
        JSONObject benefit = ct.data.optJSONObject("bizMemberBenefit");

        // The caption is overwritten only when non-empty; otherwise the text already in the view
        // stays, including text from an earlier bind of a reused view.
        String couponPriceText = benefit.optString("bizMemberCupnPrcText");
        if(StringUtil.isNotEmpty(couponPriceText)) {
            ((TextView)v.findViewById(ViewIds.biz_coupon_price_text)).setText(couponPriceText);
        }
        // The price is always set, to an empty string when the key is missing.
        String couponPrice = benefit.optString("bizMemberCupnPrc");
        ((TextView) v.findViewById(ViewIds.price)).setText(couponPrice);

        //쿠폰 다운로드 url이 존재하면 다운받기 버튼 노출
        String downUrl = benefit.optString("bizMemberCupnDownUrl");
        // Visibility is decided on every bind because a reused view may still show the button from
        // earlier data.
        if (StringUtil.isNotEmpty(downUrl)) {
            v.findViewById(ViewIds.coupon_down_btn).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(ViewIds.coupon_down_btn).setVisibility(View.GONE);
        }

    }

}
