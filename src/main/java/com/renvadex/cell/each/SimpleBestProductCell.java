/*
 * Builds a compact best-product card and binds its image, title, prices and a single tag badge
 * from the dataset's "simpleBestProduct" object. createListCell inflates the layout and puts a
 * click handler on the inner layout view. That handler reads the JSONObject stored as the view's
 * tag and opens either a direct link or a product page built from a URL template. updateListCell
 * replaces that tag and the root's CellTag on every bind, so a tap follows the data bound last.
 * The three static arrays are parallel: index i of tagKeys selects the label and color at the same
 * index.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SimpleBestProductCell {
    /**
     * These three arrays must stay the same length and in the same order. Keys 01 and freedlv both
     * map to the free-shipping label and color.
     */
    public final static String[] tagKeys = {"01", "freedlv", "100refund", "tMember", "mileage"};
    public static final String[] tagColors = {"#6989ff", "#6989ff", "#6989ff", "#ff411c", "#ff822f"};
    public static final String[] tagLabels = {"무료배송", "무료배송", "100%환불", "T멤버십", "마일리지"};
    /**
     * Returns an unbound view. The debug branch below also changes image and layout heights.
     */
    public static View createListCell(Context context, JSONObject dataset, CellCreator.CellClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = null;

        v = inflater.inflate(LayoutIds.cell_simple_best_product_item, null, false);
        // The click handler reads the dataset last bound to the layout view.
        View layout = v.findViewById(ViewIds.layout);
        // Stores the raw dataset for the handler below. updateListCell overwrites it on each
        // rebind.
        layout.setTag(dataset);
        layout.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          ClickTracker.trackClick(v);
                                          final JSONObject item = (JSONObject) v.getTag();

                                          try {
                                              boolean url = false;
                                              // When linkUrl is present it is trimmed and opened
                                              // directly. Otherwise a product URL is built from
                                              // prdNo.
                                              url = item.optJSONObject("simpleBestProduct").has("linkUrl") ? true : false;
                                              if (url) {
                                                  //linkUrl
                                                  String linkUrl = item.optJSONObject("simpleBestProduct").optString("linkUrl");
                                                  if (linkUrl == null) {
                                                      return;
                                                  }
                                                  linkUrl = linkUrl.trim();

                                                  HbComponentManager.getInstance().openUrl(linkUrl);
                                              } else {
                                                  String prdNo = item.optJSONObject("simpleBestProduct").optString("prdNo");
                                                  // The braces are escaped because replaceAll takes a
                                                  // regex. For example, a template ending in
                                                  // "?no={{prdNo}}" with prdNo 123 becomes "?no=123".
                                                  String url01 = DataManager.getInstance().getUrl("product").replaceAll("\\{\\{prdNo\\}\\}", prdNo);
                                                  if (url01 != null) {
                                                      HbComponentManager.getInstance().openUrl(url01);
                                                  }
                                              }
                                          } catch (Exception e) {
                                              // Data without a simpleBestProduct object throws a
                                              // NullPointerException above, which ends up here and
                                              // is only logged.
                                              AppLog.logThrowable(e);
                                          }
                                      }
                                  }
        );

        GlideImageView img = (GlideImageView) v.findViewById(ViewIds.img);
        img.setDefaultImageResId(DrawableIds.thum_default);

        // Only in debug mode, the image is made 200dp taller than its current height and the card
        // is fixed at 276dp.
        if (Mobile11stApplication.debugEnabled) {
            int imgHeight = img.getHeight();
            int add = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics());
            img.getLayoutParams().height = imgHeight + add;

            layout.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 276, context.getResources().getDisplayMetrics());
        }

        return v;
    }

    public static void updateListCell(Context context, JSONObject dataset, View v, int position) {
        // A fresh CellTag is made on every bind, with the position given and -1 in the remaining
        // fields.
        CellCreator.CellTag tag = new CellCreator.CellTag(v, dataset, position, -1, -1, -1, -1);
        v.setTag(tag);
        v.findViewById(ViewIds.layout).setTag(dataset);

        JSONObject simpleBestProduct = dataset.optJSONObject("simpleBestProduct");
        if (simpleBestProduct != null) {
            ((GlideImageView) v.findViewById(ViewIds.img)).setImageUrl(simpleBestProduct.optString("prdImgUrl"));
            ((TextView) v.findViewById(ViewIds.tv_simple_best_product_title)).setText(simpleBestProduct.optString("prdNm"));

            //1. selected-price
            TextView priceTv = (TextView) v.findViewById(ViewIds.price);

            // A price already containing a comma is shown as is. Otherwise it is passed through
            // CellCreator.addThousandsSeparators first.
            if(simpleBestProduct.optString("finalDscPrc").contains(",")) {
                priceTv.setText(simpleBestProduct.optString("finalDscPrc")); // 금액
            } else {
                priceTv.setText(CellCreator.addThousandsSeparators(simpleBestProduct.optString("finalDscPrc"))); // 금액
            }

            String unit = simpleBestProduct.optString("unitTxt", "원");

            // The original price is hidden, keeping its space, when selPrc is empty or equals the
            // final price. It is shown only when the two differ.
            boolean isSelPrcEmpty = "".equals(simpleBestProduct.optString("selPrc"));
            if(isSelPrcEmpty){
                v.findViewById(ViewIds.oprice).setVisibility(View.INVISIBLE);
            }else{
                boolean isFinalDscPrcEqualSelPrc = simpleBestProduct.optString("finalDscPrc").equals(simpleBestProduct.optString("selPrc"));
                if(isFinalDscPrcEqualSelPrc){
                    v.findViewById(ViewIds.oprice).setVisibility(View.INVISIBLE);
                }else{
                    v.findViewById(ViewIds.oprice).setVisibility(View.VISIBLE);
                }
            }

            // The text is set even when the view was hidden above, with the unit appended after
            // the number.
            if(simpleBestProduct.optString("selPrc").contains(",")) {
                ((TextView)v.findViewById(ViewIds.oprice)).setText(simpleBestProduct.optString("selPrc") + unit);
            } else {
                ((TextView)v.findViewById(ViewIds.oprice)).setText(CellCreator.addThousandsSeparators(simpleBestProduct.optString("selPrc")) + unit);
            }
            // Only the first icon is considered, matched without regard to case. For example,
            // "FREEDLV" hits index 1 and gets the free-shipping label, its color and the first
            // background.
            if(simpleBestProduct.has("icons")){
                if(simpleBestProduct.optJSONArray("icons").length() > 0){
                    int isHit = 0;
                    JSONArray iconArr = simpleBestProduct.optJSONArray("icons");
                    String firstTag = iconArr.optString(0);
                    firstTag = firstTag.toLowerCase();
                    TextView tagTV = (TextView) v.findViewById(ViewIds.tag_icon);

                    // The loop doesn't stop at a match, but the keys are distinct, so at most one
                    // index can hit.
                    for (int i = 0; i < tagKeys.length; i++) {
                        if (tagKeys[i].equalsIgnoreCase(firstTag)) {
                            tagTV.setText(tagLabels[i]);
                            tagTV.setTextColor(Color.parseColor(tagColors[i]));
                            isHit = 1;
                            // Indexes 0 to 2 fall through to share one background. Indexes 3 and 4
                            // each get their own.
                            switch (i) {
                                case 0:// header: 무료배송 key:01
                                case 1:// 무료배송 key:freedlv
                                case 2:// 100%환불
                                    tagTV.setBackgroundResource(DrawableIds.cell_product_grid_tag_icon_bg_1);
                                    break;
                                case 3: // tMember
                                    tagTV.setBackgroundResource(DrawableIds.cell_product_grid_tag_icon_bg_2);
                                    break;
                                case 4: // 마일리지
                                    tagTV.setBackgroundResource(DrawableIds.cell_product_grid_tag_icon_bg_3);
                                    break;
                                default:
                            }
                        }
                    }
                    // An unknown first icon hides the badge. This also clears a badge left visible
                    // from an earlier binding of this view.
                    if (isHit == 0) {
                        tagTV.setVisibility(View.GONE);
                    } else {
                        tagTV.setVisibility(View.VISIBLE);
                    }
                }else{
                    ((TextView)v.findViewById(ViewIds.tag_icon)).setVisibility(View.GONE);
                }
            }else{
                ((TextView)v.findViewById(ViewIds.tag_icon)).setVisibility(View.GONE);
            }
        }
    }
}
