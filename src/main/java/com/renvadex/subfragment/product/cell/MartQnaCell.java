/*
 * Builds a store-contact row for a product's Q&A area. createView inflates the layout, attaches a
 * CellTag to the root and wires the phone-number text to report a click. bindView fills the store
 * name, phone number and info text from the template's martInfo object. The phone text gets its
 * own CellTag during bindView, and the click handler reads that tag, so a call request carries the
 * template rather than the item data. Devices whose phone type is none get a short toast instead
 * of a click report.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.util.Logger;
import com.renvadex.util.StringUtil;

import org.json.JSONObject;

public abstract class MartQnaCell {

    private static final String LOG_TAG = "ProductCellMartQna";

    public static View createView(final Context context, JSONObject cellTemplate, Object cellData, final CellCreator.CellClickListener listener)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(LayoutIds.pcell_cell_mart_qna, null);
        try {
            // The tag starts with the creation-time data; bindView later overwrites its position
            // and data for each reuse.
            CellTag tag = new CellTag(rootView, (JSONObject)cellData,0,0,0,0,0);
            rootView.setTag(tag);
            rootView.findViewById(ViewIds.textTel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.renvadex.tracker.ClickTracker.trackClick(v);
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        // PHONE_TYPE_NONE means the device has no telephony, so the listener is
                        // not told of a call it cannot place.
                        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                            Toast.makeText(context, StringResources2.phone_not_support_call, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        CellTag cellTag = (CellTag)v.getTag();
                        // The listener receives the tag set on the phone text in bindView, whose
                        // data is the cell template, with the MART_QNA ordinal as type and 0 as
                        // index.
                        listener.onCellClick(cellTag, PCellType.MART_QNA.ordinal(), 0);
                    } catch (Exception e) {
                        Logger.logException(LOG_TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            Logger.logException(LOG_TAG, e);
        }

        return rootView;
    }

    public static void bindView(Context context, JSONObject cellTemplate, Object cellData, View cellView, int position, CellCreator.CellClickListener listener)
    {
        try {
            CellTag tag = (CellTag)cellView.getTag();
            tag.position = position;
            tag.data = (JSONObject)cellData;

            // Store details come from the template, not the item data; when martInfo is absent
            // nothing in the row is updated.
            JSONObject martInfo = cellTemplate.optJSONObject("martInfo");
            if(martInfo != null) {
                String martNm = "";
                // Yields -1 when martNo is missing, which falls to the default branch and uses
                // martNm from the JSON.
                int martNo = martInfo.optInt("martNo", -1);
                // Numbers 1 to 6 and 8 map to fixed display names; any other number, 7 included,
                // uses the martNm string from martInfo.
                switch (martNo) {
                    case 1:
                        martNm = "가람마트";
                        break;
                    case 2:
                        martNm = "명절가람마트";
                        break;
                    case 3:
                        martNm = "누리유통";
                        break;
                    case 4:
                        martNm = "brightcart";
                        break;
                    case 5:
                        martNm = "하늘장터";
                        break;
                    case 6:
                        martNm = "skystore";
                        break;
                    case 8:
                        martNm = "별빛장터";
                        break;
                    default:
                        martNm = martInfo.optString("martNm");
                        break;
                }

                ((TextView)cellView.findViewById(ViewIds.title)).setText(martNm);
                String tel = martInfo.optString("tel");
                TextView telText = (TextView)cellView.findViewById(ViewIds.textTel);
                // With no phone number the text is hidden, so it cannot be tapped for this row.
                if (StringUtil.isNotEmpty(tel)) {
                    telText.setVisibility(View.VISIBLE);
                    telText.setText(tel);
                    // A fresh tag wrapping the template is stored on the phone text, and this is
                    // the tag the click handler in createView reads.
                    CellTag cellTag = new CellTag(cellView, cellTemplate,0,0,0,0,0);
                    telText.setTag(cellTag);
                } else {
                    telText.setVisibility(View.GONE);
                }
                String infoText = martInfo.optString("infoText");
                TextView infoTextText = (TextView)cellView.findViewById(ViewIds.info_text);
                if (StringUtil.isNotEmpty(infoText)) {
                    infoTextText.setText(infoText);
                } else {
                    // Fixed fallback prompt, used when martInfo has no infoText.
                    infoTextText.setText("이 상품에 궁금한 점이 있으세요?\n전화주시면 친절히 상담해 드립니다.");
                }
            }
        } catch (Exception e) {
            Logger.logException(LOG_TAG, e);
        }
    }

}
