/*
 * Binds a list cell for a previously ordered product: image, title, captions, order date, price,
 * sold-out mark and an optional add-to-cart button. createListCell inflates the cell and wires
 * click listeners that read CellTags. updateListCell puts the bound tag on the root and cart
 * views, so it must run before those clicks can act. Tapping the cart button logs the click, then
 * either opens the login screen or requests the cart URL and shows the server message or a basket
 * animation. Cart impressions are sent once per data object, guarded by a GAIMPRESSED_CART flag.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.intro.Intro;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.ProductLog;
import com.renvadex.tracker.TrackerManager;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class OrderedProductCell {

    public static String logTag = "CellSearchOrderedProduct";

    /**
     * -1 means not yet computed. The first updateListCell sets it to 80dp in pixels, and every
     * cell then shares that value.
     */
    public static int thumbWidth = -1;

    public static String getLogTag() {
        return logTag;
    }

    /**
     * When LockScreenInstance.ensureLoaded() returns false, this opens AppLoginActivity with
     * request code 79 and does not send the cart request. Otherwise it requests the URL and
     * handles the JSON reply.
     */
    public static void addToCart(final View cell, String url) {

        // check login first
        if (LockScreenInstance.getInstance().ensureLoaded() == false) {
            String loginUrl = DataManager.shared().getLoginUrl("login");
            Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("URL", loginUrl);

            Intro.instance.startActivityForResult(intent, 79);
        } else {
            ApiCalls.requestCached(url, 0, true, new Callback() {

                @Override
                public void onFailure(Call call, Throwable e) {
                    AppLog.logThrowable(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // Unsuccessful responses are dropped without any message.
                        if(response.isSuccessful()) {
                            JSONObject json = new JSONObject((String) response.body());

                            String msg = json.optString("msg");

                            // A non-empty msg is shown in a non-cancelable alert, and this cell's
                            // cart button is hidden. An empty msg triggers the add-to-basket
                            // animation link.
                            if (StringUtil.isNotEmpty(msg)) {
                                AlertHelper alertHelper = new AlertHelper(Intro.instance, null, msg);
                                alertHelper.setCancelable2(false);
                                alertHelper.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            AppLog.logException(getLogTag(), e);
                                        }
                                    }
                                });
                                alertHelper.show(Intro.instance);

                                cell.findViewById(ViewIds.addCartLayer).setVisibility(View.GONE);
                            } else {
                                HbComponentManager.getInstance().openAppLink("app://showAnimation/addBasket");
                            }
                        }
                    } catch (Exception e) {
                        AppLog.logException(getLogTag(), e);
                    }
                }
            });
        }
    }

    /**
     * Skips the impression when the cell data or the product log's dataBody already carries the
     * flag. Otherwise it fills the reorder/cart fields on serverBody and sends the impression to
     * both trackers. The cell data is marked afterwards in every case, including a null product
     * log.
     */
    public static void sendCartImpression(CellCreator.CellTag aCellTag) {

        try {
            if ("Y".equals(aCellTag.data.optString("GAIMPRESSED_CART")) == true) return;
            ProductLog productLog = ClickTracker.getProductLog(aCellTag);

            if (productLog != null && productLog.dataBody != null && "Y".equals(productLog.dataBody.optString("GAIMPRESSED_CART"))== false) {
                try {
                    productLog.serverBody.log20ActionArea = "reorder";
                    productLog.serverBody.log20ActionLabel = "cart";
                    productLog.serverBody.btn_name = "장바구니담기";
                    productLog.dataBody.put("GAIMPRESSED_CART", "Y");
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }

                TrackerManager.getInstance().sendProductImpression(productLog.product, AnalyticsTracker.getCurrentScreen(), null);

                AnalyticsTracker.getInstance().addProductImpression(productLog, aCellTag);
            }

            // mark cell for impression
            aCellTag.data.put("GAIMPRESSED_CART", "Y");

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * The data here only seeds the initial tag. Both listeners rely on tags that updateListCell
     * sets.
     */
    public static View createListCell(final Context context, JSONObject data, final CellCreator.CellClickListener listener) {
        final View root = LayoutInflater.from(context).inflate(LayoutIds.cell_search_ordered_product, null, false);

        View rootView = root.findViewById(ViewIds.rootView);
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.trackView(v);

                try {
                    // This is the tag updateListCell puts on rootView.
                    CellCreator.CellTag cellTag = (CellCreator.CellTag) v.getTag();

                    HbComponentManager.getInstance().openUrl(cellTag.data.optString("prdDtlUrl"));

                    JSONArray trcUrl = cellTag.data.optJSONArray("adClickTrcUrl");
                    AccessLogger.getInstance().sendTrackingUrls(context, trcUrl);
                } catch (Exception e) {
                    AppLog.logException(getLogTag(), e);
                }
            }
        });
        CellCreator.CellTag tag = new CellCreator.CellTag(root, data, 0, 0, 0, 0, 0);
        root.setTag(tag);

        View addCartLayer = root.findViewById(ViewIds.addCartLayer);
        addCartLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    CellCreator.CellTag cellTag = (CellCreator.CellTag) view.getTag();
                    // Without a non-empty addCartUrl on the bound data, the tap is ignored.
                    if (cellTag == null || cellTag.data == null || StringUtil.isNotEmpty(cellTag.data.optString("addCartUrl")) == false) {
                        return;
                    }

                    ClickTracker.trackClick(view, new TrackingLog(cellTag, "*cart"));

                    AccessLogger.getInstance().logUrl(context, cellTag.data.optString("addCartTrcUrl"));

                    String url = cellTag.data.optString("addCartUrl");

                    // The root is passed so a server message can hide this cell's cart layer.
                    addToCart(root, url);

                } catch (Exception e) {
                    AppLog.logException(getLogTag(), e);
                }
            }
        });

        return root;
    }

    /**
     * Refreshes the shared CellTag and puts it on rootView, then binds every visible field from
     * data.
     */
    public static void updateListCell(Context context, JSONObject data, View cell, int position) {
        CellCreator.CellTag tag = (CellCreator.CellTag) cell.getTag();
        tag.view = cell;
        tag.data = data;
        tag.position = position;

        View rootView = cell.findViewById(ViewIds.rootView);
        rootView.setTag(tag);

        // For adult products the image is not loaded, and the img19 overlay is shown instead.
        if ("Y".equals(data.optString("adultProduct")) == false) {
            cell.findViewById(ViewIds.img19).setVisibility(View.GONE);

            String imageUrl = data.optString("img1").replace("450x450", "300x300");
            GlideImageView theImage = ((GlideImageView) cell.findViewById(ViewIds.img));
            theImage.setDefaultImageResId(DrawableIds.thum_default);
            theImage.setImageUrl(DataManager.shared().resolveImageUrl(imageUrl));
        } else {
            // exclude adult product images
            cell.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
        }

        ((TextView) cell.findViewById(ViewIds.title)).setText(data.optString("prdNm"));

        ((TextView) cell.findViewById(ViewIds.preCaption)).setText(data.optString("preCaption", "지난번 구매한"));
        ((TextView) cell.findViewById(ViewIds.postCaption)).setText(data.optString("postCaption", ""));
        ((TextView) cell.findViewById(ViewIds.suffixCaption)).setText(data.optString("suffixCaption", "어떠세요?"));

        ((TextView) cell.findViewById(ViewIds.orderDateText)).setText(data.optString("orderDateText", ""));
        ((TextView) cell.findViewById(ViewIds.orderText)).setText(data.optString("orderText", "구매"));

        if (thumbWidth == -1) {
            thumbWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
        }
        // Title width is the screen width minus 16dp margins on both sides, the thumbnail and an
        // 8dp gap. Example: 1080px at 3x density gives 1080 - 96 - 240 - 24 = 720px.
        int titleWidth = ScreenInfo.shared().getWidthPx() - Mobile11stApplication.dp16 * 2 - thumbWidth - Mobile11stApplication.dp8;

        TextView textView = cell.findViewById(ViewIds.title);
        DisplayUtil.wrapText(textView, titleWidth);

        TextView textPrc = cell.findViewById(ViewIds.price);
        textPrc.setText(data.optString("finalPrc"));

        DisplayUtil.setTextById(data.optString("optPrcText"), cell, ViewIds.priceWonTilt);

        // 판매종료 표시
        ProductGridCell3.applySoldOutVisibility(cell, ViewIds.img_sold_out, data);

        // Uses unitTxt when present, otherwise a fixed default unit label.
        if (data.has("unitTxt")) {
            TextView wonTextView = cell.findViewById(ViewIds.won);
            wonTextView.setText(data.optString("unitTxt"));
        } else {
            TextView wonTextView = cell.findViewById(ViewIds.won);
            wonTextView.setText("원");
        }

        // The cart button appears only when addCartUrl is non-empty. The impression call runs on
        // every bind, but its flag limits it to one send per data object.
        if(StringUtil.isNotEmpty(data.optString("addCartUrl"))){
            ViewGroup addCartBgView = cell.findViewById(ViewIds.addCartLayer);
            TextView addCartBtnView = addCartBgView.findViewById(ViewIds.addCartBtn);
            addCartBgView.setTag(tag);
            addCartBgView.setVisibility(View.VISIBLE);

            addCartBtnView.setText(data.optString("addCartText", "담기"));

            cell.findViewById(ViewIds.addCartLayer).setVisibility(View.VISIBLE);

            sendCartImpression(tag);
        }else{
            cell.findViewById(ViewIds.addCartLayer).setVisibility(View.GONE);
        }
    }

}
