/*
 * Binds a JSON array of products to a horizontal list of cells, with an optional trailing "more"
 * cell whose label comes from moreType and whose view tag is moreTag. Product cells read their
 * title, image, price and tag from JSON keys that callers can change. Each cell shows or hides
 * image views from the item's minorSelCnYn flag and the lock screen state, and gets a navigation
 * string as its view tag. Impression tracking is sent once per item by writing a flag into the
 * item JSON itself. Any exception during binding is logged, and the view is returned as far as it
 * got.
 */
package com.renvadex.subfragment.product;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductHorizontalListAdapter extends BaseAdapter {
    public JSONArray items;
    public Context context;
    /**
     * A value of 0 means there is no trailing more cell. The values 1, 2 and 3 pick its label, and
     * any other nonzero value adds the cell but leaves the layout's own label.
     */
    public int moreType;
    public String moreTag;
    /**
     * The layout and key names are public fields read on every bind, so a caller can point the
     * adapter at JSON with different keys; a change applies to views bound afterwards.
     */
    public int productLayoutRes = LayoutIds.pcell_cell_snapshot_horizontal_last_product;
    public String titleKey = "prdNm";
    public String imageUrlKey = "imgUrl";
    public String priceKey = "finalDscPrc";
    /**
     * An empty tagKey makes getView build a product-detail link from prdNo instead of reading a
     * tag field.
     */
    public String tagKey = "";
    public String titlePrefix = "";


    public ProductHorizontalListAdapter(Context context, JSONArray items, int moreType, String moreTag) {
        this.context = context;
        this.items = items;
        this.moreType = moreType;
        this.moreTag = moreTag;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        if (this.moreType != 0) {
            // The extra row is the more cell: 5 items with moreType 2 give a count of 6.
            return this.items == null ? 0 : this.items.length() + 1;
        } else {
            return this.items == null ? 0 : this.items.length();
        }
    }

    @Override
    public Object getItem(int position) {
        // Past the end, including the more cell's position, opt returns null.
        return items.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last item is the more cell. That position exists only
        // when moreType is nonzero, because otherwise getCount stops at items.length.
        if (items.length() == position) {
            // 더보기
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        try {
            if (getItemViewType(position) == 0) {
                if (v == null) {
                    v = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_snapshot_horizontal_last_more, null, false);
                }
                // 더보기 라벨 지정
                if (this.moreType == 1) {
                    TextView moreText = (TextView) v.findViewById(ViewIds.more_text);
                    moreText.setText("전체보기");
                } else if (this.moreType == 2) {
                    TextView moreText = (TextView) v.findViewById(ViewIds.more_text);
                    moreText.setText("카테고리상품\n더보기");
                } else if (this.moreType == 3) {
                    TextView moreText = (TextView) v.findViewById(ViewIds.more_text);
                    moreText.setText("BEST상품\n더보기");
                }

                // 이동시킬 태그 setting
                v.setTag(moreTag);

            } else {
                if (v == null) {
                    v = LayoutInflater.from(context).inflate(productLayoutRes, null, false);
                    ((GlideImageView)v.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default);
                }
                JSONObject options = items.optJSONObject(position);

                boolean didSkipAdult = options.has("minorSelCnYn") && "N".equalsIgnoreCase(options.optString("minorSelCnYn"));
                // The image is swapped for img19 when the item's flag is N and either the lock
                // screen instance fails to load or the cookie checked here is not Y. Items without
                // the flag always show the image.
                if (didSkipAdult && !LockScreenInstance.getInstance().ensureLoaded() || didSkipAdult && !"Y".equals(LockScreenInstance.getInstance().getCookie2("TMALL_STATIC"))) {
                    v.findViewById(ViewIds.img).setVisibility(View.GONE);
                    v.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
                } else {
                    v.findViewById(ViewIds.img).setVisibility(View.VISIBLE);
                    v.findViewById(ViewIds.img19).setVisibility(View.GONE);
                }


                GlideImageView imgView = (GlideImageView) v.findViewById(ViewIds.img);
                if(imgView != null) {
                    imgView.setImageUrl(options.optString(imageUrlKey, ""));

                }

                // 딜 중 배지
                if ("Y".equalsIgnoreCase(options.optString("dealPrdYn"))) {
                    v.findViewById(ViewIds.deal_icon).setVisibility(View.VISIBLE);
                }
                else {
                    v.findViewById(ViewIds.deal_icon).setVisibility(View.GONE);
                }


                TextView f = (TextView) v.findViewById(ViewIds.title_text);
                if(f != null) {
                    f.setText(titlePrefix + options.optString(titleKey, ""));
                    DisplayUtil.wrapText(f, f.getLayoutParams().width - 1);
                }


                TextView g = (TextView) v.findViewById(ViewIds.price_text);
                if(g != null) {
                    String price = options.optString(priceKey, "");
                    String t = price.replaceAll(",", "");
                    // The length is counted without commas. For example, "12,345,678" becomes 8
                    // characters and shrinks the price to 13dip and the unit to 12dip, while
                    // "1,234,567" keeps the layout's sizes.
                    if (t.length() >= 8) {
                        g.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                        TextView textWon = (TextView)v.findViewById(ViewIds.price_won);
                        if (textWon != null) {
                            textWon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        }
                    }
                    g.setText(price);
                }

                TextView g2 = (TextView) v.findViewById(ViewIds.price_won);
                if(g2 != null) {
                    // The unit defaults to 원 when unitTxt is missing, and optPrcText adds an empty
                    // string when it is absent.
                    g2.setText(options.optString("unitTxt", "원") + options.optString("optPrcText"));
                }

                TextView unitPrcTxv = (TextView)v.findViewById(ViewIds.unit_price);

                if(unitPrcTxv != null ) {
                    if (options.optString("unitPrc").length() > 0) {
                        unitPrcTxv.setVisibility(View.VISIBLE);
                        unitPrcTxv.setText(options.optString("unitPrc"));
                    } else {
                        unitPrcTxv.setVisibility(View.GONE);
                    }
                }


                if (("").equals(tagKey)) {
                    v.setTag("app://goproduct/" + URLEncoder.encode("http://" + UrlRouter.getHost2() + "/MW/api/app/renvadex/product/getProductDetail.tmall?prdNo=" + options.optString("prdNo", ""), "utf-8"));
                } else {
                    v.setTag(options.getString(tagKey));
                }

                JSONArray adDispTrcUrlList = options.optJSONArray("adDispTrcUrlList");
                if (adDispTrcUrlList != null && adDispTrcUrlList.length() > 0) {
                    // The flag is stored in the item JSON, so rebinding the same item while
                    // scrolling does not resend the ad display tracking URLs.
                    boolean sent = options.optBoolean("AD_DISP_TRC_IMPRESSED", false);
                    if (!sent) {
                        options.put("AD_DISP_TRC_IMPRESSED", true);
                        AccessLogger.getSharedInstance().sendTrackingUrls(context, adDispTrcUrlList);
                    }
                }
                if (options.has("logData")) {
                    // The same one-time guard applies to the logData impression, under a separate
                    // key so ad and display tracking fire independently.
                    boolean sent = options.optBoolean("DISP_TRC_IMPRESSED", false);
                    if (!sent) {
                        options.put("DISP_TRC_IMPRESSED", true);
                        Log20Tracker.trackCellWithView(new TrackingLog(options, -1, position, true), parent);
                    }
                }
            }
        } catch (Exception e) {
            // Binding stops at the failing step, and the partly bound view is still returned.
            AppLog.logException("ProductHorizontalListViewAdapter", e);
        }

        return v;
    }

}
