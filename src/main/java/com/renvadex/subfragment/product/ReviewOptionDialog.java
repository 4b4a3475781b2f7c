/*
 * Lets the user pick one review option from a list and confirm it through OptionConfirmListener.
 * The constructor sizes the window, wires the cancel and confirm buttons and builds a
 * ReviewOptionAdapter. When hasNoFilterResult is "Y" the list is first fetched from listUrl;
 * otherwise optionJson is shown directly and an incoming position is preselected. The adapter
 * callback writes selectedOption and selectedPosition, and the confirm button reads them.
 */
package com.renvadex.subfragment.product;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.subfragment.product.celloption.ReviewOptionAdapter;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewOptionDialog extends Dialog {
    public ListView listView;
    /**
     * -1 means no choice; a -1 pick from the adapter counts as an immediate confirm.
     */
    public int selectedPosition = -1;
    public JSONObject selectedOption;
    public ReviewOptionAdapter optionAdapter;
    public OptionConfirmListener listener;

    public interface OptionConfirmListener {
        void onOptionConfirmed(JSONObject option, int pos);
    }

    public ReviewOptionDialog(Context context, JSONObject optionJson, int pos, OptionConfirmListener confirmListener) {
        super(context);
        try {
            this.listener = confirmListener;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            setContentView(LayoutIds.dialog_product_review_option_b);

            // Normal size is the screen width minus dp36 by 2.8/4 = 70% of the content height,
            // e.g. 2000 px gives 1400 px; test mode uses half of each.
            WindowManager.LayoutParams param = getWindow().getAttributes();
            if (!Mobile11stApplication.isTestMode) {
                param.width = ScreenInfo.shared().getWidthPx() - Mobile11stApplication.dp36;
                param.height = (int) (ScreenInfo.shared().getContentHeight() * 2.8f / 4f);
            } else {
                param.width = ScreenInfo.shared().getWidthPx() / 2;
                param.height = ScreenInfo.shared().getContentHeight() / 2;
            }

            findViewById(ViewIds.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClickTracker.sendLog(v, new TrackingLog("click.review_per_option_tab.cancel"));
                        ClickTracker.trackClick(v);
                        dismiss();
                    } catch (Exception e) {
                        AppLog.logException("ProductReviewOptionDialogB", e);
                    }
                }
            });
            // Stays disabled until there is a selection, either preselected below or picked in the
            // adapter.
            findViewById(ViewIds.confirm_btn).setEnabled(false);
            findViewById(ViewIds.confirm_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClickTracker.sendLog(v, new TrackingLog("click.review_per_option_tab.ok"));
                        // Reports only when both a listener and an option exist, but closes the
                        // dialog in every case.
                        if (listener != null && selectedOption != null) {
                            listener.onOptionConfirmed(selectedOption, selectedPosition);
                        }
                        dismiss();
                    } catch (Exception e) {
                        AppLog.logException("ProductReviewOptionDialogB", e);
                    }
                }
            });

            listView = findViewById(ViewIds.option_listview);
            selectedPosition = pos;

            optionAdapter = new ReviewOptionAdapter(context, listView, selectedPosition, new ReviewOptionAdapter.OptionSelectListener() {
                @Override
                public void onOptionSelected(JSONObject option, int pos) {
                    try {
                        // Without a listener, picks are ignored, so confirm is never enabled from
                        // here.
                        if (listener != null) {
                            selectedOption = option;
                            selectedPosition = pos;
                            // A -1 position confirms and dismisses at once; the lines after it
                            // still run on the dismissed dialog.
                            if (selectedPosition == -1) {
                                listener.onOptionConfirmed(selectedOption, selectedPosition);
                                dismiss();
                            }
                            findViewById(ViewIds.confirm_btn).setEnabled(true);
                            ((TextView) findViewById(ViewIds.confirm_btn)).setTextColor(Color.parseColor("#111111"));
                            optionAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        AppLog.logException("ProductReviewOptionDialogB", e);
                    }
                }
            });
            // On this path the list comes from listUrl. The early return skips the preselection
            // block, so a passed-in position is not restored.
            if ("Y".equals(optionJson.optString("hasNoFilterResult"))) {
                ApiCalls.startCall(optionJson.optString("listUrl"), 0, false, new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            JSONObject resultObject = new JSONObject(response.body());
                            JSONObject obj = resultObject.optJSONObject("optionFilter");
                            // Copies the original's name, URLs and flags onto the fetched
                            // optionFilter object before it reaches the adapter.
                            obj.putOpt("filteredYn", optionJson.optString("filteredYn"));
                            obj.putOpt("addTabParam", optionJson.optString("addTabParam"));
                            obj.putOpt("keywordYn", optionJson.optString("keywordYn"));
                            obj.putOpt("name", optionJson.optString("name"));
                            obj.putOpt("apiUrl", optionJson.optString("apiUrl"));
                            obj.putOpt("hasNoFilterResult", optionJson.optString("hasNoFilterResult"));
                            JSONArray qnaList = obj.optJSONArray("list");
                            int lenth = qnaList.length();
                            // Tags each fetched item with its index under both OPTION_LIST_POS and
                            // LIST_POS and marks it unselected.
                            for (int i = 0; i < lenth; i++) {
                                JSONObject o = qnaList.optJSONObject(i);
                                o.putOpt("OPTION_LIST_POS", i);
                                o.putOpt("selectedYn", "N");
                                o.putOpt("LIST_POS", i);
                            }
                            optionAdapter.setData(obj, (LinearLayout) (findViewById(ViewIds.option_listview_header)));
                            listView.setAdapter(optionAdapter);
                            optionAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            AppLog.logException("ProductReviewOptionDialogB", e);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A failed request is only logged; the dialog stays open with no list.
                        AppLog.logWarning("ProductReviewOptionDialogB", t.getMessage());
                    }
                });
                return;
            }
            optionAdapter.setData(optionJson, (LinearLayout) (findViewById(ViewIds.option_listview_header)));
            listView.setAdapter(optionAdapter);
            // Only positions above 0 are preselected: the item is read from list, scrolled to and
            // confirm is enabled; with 0 or -1, confirm stays disabled.
            if (selectedPosition > 0) {
                JSONArray items = optionJson.optJSONArray("list");
                if (items != null) {
                    selectedOption = items.optJSONObject(selectedPosition);
                }
                listView.setSelection(selectedPosition);
                findViewById(ViewIds.confirm_btn).setEnabled(true);
                ((TextView) findViewById(ViewIds.confirm_btn)).setTextColor(Color.parseColor("#111111"));
                optionAdapter.notifyDataSetChanged();
            }
            optionAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // A failure anywhere in setup is logged, and the dialog is left partly built.
            AppLog.logThrowable(e);
        }
    }

}
