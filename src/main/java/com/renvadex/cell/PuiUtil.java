package com.renvadex.cell;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.StringResources;
import com.renvadex.ViewIds;
import com.renvadex.cart.CartCountManager;
import com.renvadex.data.DataManager;
import com.renvadex.fragment.MainNativeFragment;
import com.renvadex.fragment.PageFragment;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.grid.GridListAdapter;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.subfragment.NativeFragment;
import com.renvadex.subfragment.TabbedSubFragment;
import com.renvadex.subfragment.product.SpinnerDialog;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingData;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AccessibilityUtil;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.NumberFormatUtil;
import com.renvadex.util.SpannableTextManager;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.OneDaydlvFloating;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Declared abstract and used here only through static members; all state lives in the static
 * fields below, shared by every caller on the process.
 */
public abstract class PuiUtil {
    public static final List shootingDeliveryTypes = Arrays.asList("shootingDelivery", "shootingInstall", "shootingFresh", "shootingSeller");
    public static final List shooting2daysTypes = Arrays.asList("shooting2days");
    public static final List sameDayDeliveryTypes = Arrays.asList("sameDayDelivery", "daybreakDelivery");
    public static final List productCardTypes = CellListFactory.listOf("ProductCard_Basic", "BillboardList", "Contents_ReviewBox", "ProductGrid_Standard", "ProductCard_Compact", "ProductList_Contained_Event");

    /**
     * Ids of the five star images, left to right; bindStarScore and setStarImages index it 0 to 4
     * and light star i when the score reaches i plus a fraction, so the array length must stay at
     * five.
     */
    public static int[] starIds = new int[]{ViewIds.star1, ViewIds.star2, ViewIds.star3, ViewIds.star4, ViewIds.star5};

    // Carrier keys whose ajax request is still in flight.
    public static Vector requestKeys = new Vector();

    /**
     * Fills the fields most product cells share: title, sale price and unit, original price,
     * discount badge, unavailable note, sold-out note and the purchase-count line. Each view is
     * looked up and skipped when the layout lacks it, so one method serves many layouts.
     * showStarRating only controls whether a plain purchase count may show; a remainText is shown
     * either way.
     */
    public static void bindCommonFields(Context context, View v, JSONObject data, boolean showStarRating) {
        TextView title = (TextView)v.findViewById(ViewIds.title);
        if (title != null) {
            // Title falls back from extraText to title1 to prdNm; optStringOr treats an empty
            // string like a missing key, so an empty extraText still falls through to title1.
            title.setText(optStringOr(data, "extraText", optStringOr(data, "title1", data.optString("prdNm"))));
        }
        TextView priceText = (TextView)v.findViewById(ViewIds.price);
        if (priceText != null) {
            // Sale price comes from finalDscPrice, or finalPrc when that is empty, and is shown
            // through addThousandsSeparators with the unit text from unitTxt.
            String price = optStringOr(data, "finalDscPrice", data.optString("finalPrc"));
            if (!TextUtils.isEmpty(price)) {
                priceText.setText(CellCreator.addThousandsSeparators(price));
                DisplayUtil.setTextOrHide(data.optString("unitTxt", "원"), v, ViewIds.priceWon);
                DisplayUtil.setTextById(data.optString("optPrcText"), v, ViewIds.priceWonTilt);
                // Assumes any layout with a price view also has priceWonTilt, since this lookup is
                // used without a null check; the content description is set even when optPrcText
                // is empty.
                v.findViewById(ViewIds.priceWonTilt).setContentDescription("부터");
            } else {
                priceText.setText("");
                DisplayUtil.setTextOrHide("", v, ViewIds.priceWon);
                DisplayUtil.setTextById("", v, ViewIds.priceWonTilt);
                v.findViewById(ViewIds.priceWonTilt).setContentDescription("");
            }
        }

        TextView origPriceText = (TextView)v.findViewById(ViewIds.oprice);
        if (origPriceText != null) {
            // The struck original price shows only when isDiscounted finds a numeric selling price
            // above the final price; otherwise it is emptied and removed from layout.
            boolean originPriceVisible = PuiUtil.isDiscounted(data);
            if (originPriceVisible) {
                String overseaWon = data.optString("unitTxt", "원");
                String msg = optStringOr(data, "sellPrice", data.optString("selPrc"));
                origPriceText.setText(CellCreator.addThousandsSeparators(msg) + overseaWon);
                // The accessibility text puts a fixed label before the amount and unit, so screen
                // readers announce it as the original price rather than the bare number.
                String altText = "원가" + CellCreator.addThousandsSeparators(msg) + overseaWon;
                origPriceText.setContentDescription(altText);
                origPriceText.setVisibility(View.VISIBLE);
            } else {
                origPriceText.setText("");
                origPriceText.setVisibility(View.GONE);
            }
        }

        // The labeled block lets break layout skip the discountRate logic once discountText has
        // been placed, without nesting the rest in an else.
        layout:
        {
            // The discount_text view decides whether this layout has a badge at all; when it
            // exists, special_text and both wrapper layouts are assumed present too.
            if (v.findViewById(ViewIds.discount_text) != null) {
                String discountText = data.optString("discountText", "");

                // A non-empty discountText wins over any rate: it goes into the special badge and
                // the numeric badge is hidden.
                if(StringUtil.isNotEmpty(discountText)) {
                    ((TextView) v.findViewById(ViewIds.special_text)).setText(discountText);

                    v.findViewById(ViewIds.discount_text_layout).setVisibility(View.GONE);
                    v.findViewById(ViewIds.special_text_layout).setVisibility(View.VISIBLE);

                    break layout;
                }

                String discountRate = data.optString("discountRate");
                // Empty or "0" hides both badges, so a zero-percent discount shows nothing.
                if ("".equals(discountRate) || "0".equals(discountRate)) {
                    v.findViewById(ViewIds.discount_text_layout).setVisibility(View.GONE);
                    v.findViewById(ViewIds.special_text_layout).setVisibility(View.GONE);
                } else {
                    // Pattern.matches tests the whole string, so "15" goes to the numeric badge
                    // while "15%" or any wording goes to the special badge.
                    if(Pattern.matches("^[0-9]+$", discountRate)) {
                        ((TextView) v.findViewById(ViewIds.discount_text)).setText(discountRate);

                        v.findViewById(ViewIds.discount_text_layout).setVisibility(View.VISIBLE);
                        v.findViewById(ViewIds.special_text_layout).setVisibility(View.GONE);
                    } else {
                        ((TextView) v.findViewById(ViewIds.special_text)).setText(discountRate);

                        v.findViewById(ViewIds.discount_text_layout).setVisibility(View.GONE);
                        v.findViewById(ViewIds.special_text_layout).setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // priceLayout is reset to visible before the unavailable and sold-out checks, which may
        // hide it again; keeping this order lets a reused view recover its price area.
        View priceLayout = v.findViewById(ViewIds.priceLayout);
        if (priceLayout != null) {
            priceLayout.setVisibility(View.VISIBLE);
        }

        // A non-empty unavailableText replaces the price area with the note.
        TextView unavailableText = (TextView)v.findViewById(ViewIds.unavailableText);
        if (unavailableText != null) {
            if (!"".equals(data.optString("unavailableText"))) {
                unavailableText.setText(data.optString("unavailableText"));
                unavailableText.setVisibility(View.VISIBLE);
                if (priceLayout != null) {
                    priceLayout.setVisibility(View.GONE);
                }
            } else {
                unavailableText.setVisibility(View.GONE);
            }
        }

        // selText is fetched here because the sold-out result decides, at the end, whether the
        // purchase count stays visible.
        TextView soldOutText = (TextView)v.findViewById(ViewIds.sold_out_text);
        TextView selText = (TextView)v.findViewById(ViewIds.sel_text);
        if (soldOutText != null) {
            // Only an exact "Y" counts as sold out here; a missing key defaults to "N".
            if ("Y".equals(data.optString("soldOutYn", "N"))) {
                String soldOutInfoText = data.optString("soldOutInfoText");
                if (StringUtil.isNotEmpty(soldOutInfoText)) {
                    soldOutText.setText(soldOutInfoText);
                } else {
                    // Default sold-out message used when the row gives no soldOutInfoText.
                    soldOutText.setText("현재 판매중인 상품이 아닙니다.");
                }
                soldOutText.setVisibility(View.VISIBLE);
                if (priceLayout != null) {
                    priceLayout.setVisibility(View.GONE);
                }
            } else {
                soldOutText.setVisibility(View.GONE);
            }
        }

        if (selText != null) {
            String selKindCd = data.optString("selQty");
            String remain_text = data.optString("remainText");
            String remain_text_color = data.optString("remainTextColor");
            // remainText has priority over the purchase count; when it is empty the count from
            // selQty shows only if it is non-empty, not "0", and showStarRating is true.
            if (StringUtil.isNotEmpty(remain_text)) {
                selText.setText(remain_text);
                selText.setVisibility(View.VISIBLE);
            } else {
                if ((StringUtil.isEmpty(selKindCd) || "0".equals(selKindCd)) || !showStarRating) {
                    selText.setText("");
                    selText.setVisibility(View.GONE);
                } else {
                    // Example: selQty "1200" is passed through addThousandsSeparators and followed
                    // by a fixed purchase suffix.
                    selText.setText(CellCreator.addThousandsSeparators(selKindCd) + "개 구매");
                    selText.setVisibility(View.VISIBLE);
                }
            }
            // A custom color applies only when remainTextColor starts with "#"; a value that still
            // fails to parse is logged and the view keeps whatever color it had.
            if (StringUtil.isNotEmpty(remain_text_color) && remain_text_color.startsWith("#")) {
                try {
                    selText.setTextColor(Color.parseColor(remain_text_color));
                } catch (Exception e) {
                    AppLog.logException("PuiUtil", e);
                }
            } else {
                // Without a usable custom color the line falls back to a fixed gray, so colors
                // from an earlier row do not carry over.
                selText.setTextColor(Color.parseColor("#a9a9a9"));
            }
        }

        // When the sold-out note and a plain purchase count would both show, the count is hidden;
        // a remainText line stays next to the sold-out note.
        if (soldOutText != null && selText != null) {
            if (soldOutText.getVisibility() == View.VISIBLE && selText.getVisibility() == View.VISIBLE) {
                String remain_text = data.optString("remainText");
                if (StringUtil.isEmpty(remain_text))
                    selText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns data's value for key, or defVal when that value is empty. Because defVal is
     * evaluated first, nested calls build fallback chains; for example extraText "" and title1
     * "Shoes" yield "Shoes".
     */
    public static String optStringOr(JSONObject data, String key, String defVal) {
        String value = data.optString(key);
        if (value == null || "".equals(value)) {
            value = defVal;
        }
        return value;
    }

    /**
     * Picks the link for a live item from liveStatus, upper-cased first so "onair" and "ONAIR"
     * match. ONAIR gives liveUrl, SCHEDULED and ENDED give liveDetailsUrl, VOD gives videoUrl, and
     * any other or missing status gives an empty string.
     */
    public static String getLiveUrl(JSONObject data) {
        String liveStatus = data.optString("liveStatus").toUpperCase();
        String url = "";

        switch (liveStatus) {
            case "ONAIR":
                url = data.optString("liveUrl");
                break;
            case "SCHEDULED":
            case "ENDED":
                url = data.optString("liveDetailsUrl");
                break;
            case "VOD":
                url = data.optString("videoUrl");
                break;
            default:
        }
        return url;
    }

    /**
     * True when both prices parse and the original is positive and higher than the final one.
     * Example: sellPrice "15,000" and finalDscPrice "12,000" lose their commas, giving 15000 >
     * 12000, so true.
     */
    public static boolean isDiscounted(JSONObject data) {
        try {
            // Unlike optStringOr, optString with a default only falls back when the key is absent,
            // so a present but empty sellPrice is checked as empty rather than replaced by selPrc.
            String originPriceStr = data.optString("sellPrice", data.optString("selPrc")).replaceAll(",", "");
            String discountPriceStr = data.optString("finalDscPrice", data.optString("finalPrc")).replaceAll(",", "");

            // Non-numeric input returns false before Long.parseLong can throw; the catch still
            // guards any other parse failure.
            if(!NumberFormatUtil.isNumeric(originPriceStr) || !NumberFormatUtil.isNumeric(discountPriceStr))
                return false;

            long originPrice = Long.parseLong(originPriceStr);
            long discountPrice = Long.parseLong(discountPriceStr);

            return (originPrice > 0) && (originPrice > discountPrice);
        } catch (Exception e) {
            AppLog.logThrowable(e);
            return false;
        }
    }

    /**
     * Applies the PUI_* spacing, background and bottom-line keys that buildBlockList stamped on a
     * row to its PuiFrameLayout, then starts any pending ajax load for the row. v must be a
     * PuiFrameLayout; a cast failure lands in the outer catch and nothing is applied.
     */
    public static void bindLayoutMargins(Context context, View v, JSONObject data) {

        try {
            PuiFrameLayout puiLayout = (PuiFrameLayout) v;
            int startMargin = data.optInt("PUI_S_MAR");
            int endMargin = data.optInt("PUI_E_MAR");
            int startPadding = data.optInt("PUI_S_PAD");
            int endPadding = data.optInt("PUI_E_PAD");

            // A row whose list array is present but empty keeps its outer margins and gets zero
            // padding.
            if (data.optJSONArray("list") != null && data.optJSONArray("list").length() == 0) {
                puiLayout.applyMarginsAndPadding(startMargin, 0, 0, endMargin);
            } else {
                puiLayout.applyMarginsAndPadding(startMargin, startPadding, endPadding, endMargin);
            }

            // An invalid PUI_BG is logged and the row falls back to white instead of keeping an
            // earlier background.
            if (data.has("PUI_BG")) {

                try {
                    puiLayout.setPuiBackgroundColor(Color.parseColor(data.optString("PUI_BG")));
                } catch (Exception e) {
                    AppLog.logThrowable(e);

                    try {
                        puiLayout.setPuiBackgroundColor(Color.WHITE);
                    } catch (Exception ignore) {
                        AppLog.logThrowable(ignore);
                    }
                }

            }

            // Bottom-line rules in priority order: carrierTitleUnderLine "Y" or "N" decides
            // outright; otherwise underLine "Y" draws a line for types that are not multi-column
            // or have fewer than two columns; otherwise innerLine "Y" draws an inset line; any
            // other case clears it, so reused views lose old lines.
            if ("Y".equals(data.optString("carrierTitleUnderLine"))) {
                puiLayout.setPuiBottomLine(Color.parseColor("#f4f4f4"));
            } else if ("N".equals(data.optString("carrierTitleUnderLine"))) {
                puiLayout.clearBottomLine();
            } else if ("Y".equals(data.optString("underLine"))) {
                // The cell type comes from type, or from groupName when type is missing, and is
                // used only to find its column count.
                CellTypeEnum cellType = CellTypeEnum.fromType(data.optString("type", data.optString("groupName")));

                // Multi-column types with two or more columns get no line from underLine here.
                if (!CellTypeEnum.isMultiColumn(cellType) || CellTypeEnum.getColumnCount(cellType) < 2) {
                    if ("PageTitleA".equals(data.optString("groupName"))) {
                        puiLayout.setPuiBottomLine(Color.parseColor("#f4f4f4"));
                    } else {
                        puiLayout.setPuiBottomLine(Color.parseColor("#f4f4f4"));
                    }
                }
            } else if ("Y".equals(data.optString("underLine")) && !CellTypeEnum.isMultiColumn(CellTypeEnum.fromType(data.optString("type", data.optString("groupName"))))) {
                puiLayout.setPuiBottomLine(Color.parseColor("#f4f4f4"));
            } else if ("Y".equals(data.optString("innerLine"))) {
                // Inner-line insets are stored in dp and converted with dpToPx; for example 16
                // becomes 48 px at density 3.
                puiLayout.showBottomLine(Color.parseColor("#f4f4f4"), dpToPx(data.optInt("innerLineLeftMargin", 0)), dpToPx(data.optInt("innerLineRightMargin", 0)));
            } else {
                puiLayout.clearBottomLine();
            }

            // When the view carries a CellCreator.CellTag, binding also starts the AJAX_URL load
            // for the row through bindAjaxBlock with useAjaxUrl true; that call sets
            // AJAX_URL_REQUESTED first, so rebinding the same data sends no second request.
            if (v.getTag() != null) {
                GridListAdapter adapterTmp = ((CellCreator.CellTag) v.getTag()).gridOption;
                bindAjaxBlock(context, adapterTmp, v, data, true);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Shows the deal badge image when dealPrdYn is "Y" and puts the raw rank string into the rank
     * text.
     */
    public static void bindRank(Context context, View v, JSONObject data) {

        ImageView imageView = (ImageView)v.findViewById(ViewIds.cap_b_01_img);
        if (imageView != null) {
            if ("Y".equals(data.optString("dealPrdYn"))) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        if (v.findViewById(ViewIds.cap_b_01_text) != null) {
            ((TextView)v.findViewById(ViewIds.cap_b_01_text)).setText(data.optString("rank"));
        }
    }

    /**
     * Shows a rank number plus a movement arrow and count. An explicit riseRank is used when
     * present; otherwise movement comes from prevRank and currentRank. Any failure, including a
     * missing view in the fallback branch, is logged and the rest is left as is.
     */
    public static void bindRankChange(Context context, View v, JSONObject data) {
        try {
            ImageView caprankimg = (ImageView)v.findViewById(ViewIds.cap_rank_img);
            TextView caprankText = (TextView)v.findViewById(ViewIds.cap_rank_text);
            ImageView caparrowimg = (ImageView)v.findViewById(ViewIds.cap_arrow_img);
            TextView caprisetext = (TextView)v.findViewById(ViewIds.cap_rise_rank_text);

            if (caprankimg != null) {
                if ("Y".equals(data.optString("dealPrdYn", "N"))) {
                    caprankimg.setVisibility(View.VISIBLE);
                } else {
                    caprankimg.setVisibility(View.GONE);
                }
            }
            if (caprankText != null) {
                String text = data.optString("rank", "");
                // A rank of "0" means no rank; the text is emptied, though the content description
                // still gets the rank suffix.
                if ("0".equals(text)) {
                    text = "";
                }
                caprankText.setText(text);
                caprankText.setContentDescription(text + "위");
            }

            // riseRank wins over the two-rank comparison. Its sign picks the arrow and its value
            // is shown with the sign kept: riseRank -3 gives the down arrow and "-3", and 0 gives
            // the equal arrow and no number.
            if (data.has("riseRank")) {
                int rise = data.optInt("riseRank");

                if (caprisetext != null) {
                    caprisetext.setText(rise != 0? String.valueOf(rise) : "");
                    caprisetext.setVisibility(View.VISIBLE);
                }
                if (caparrowimg != null) {
                    caparrowimg.setVisibility(View.VISIBLE);
                    if (rise > 0) {
                        caparrowimg.setImageResource(DrawableIds.arrow_up);
                    } else if (rise < 0) {
                        caparrowimg.setImageResource(DrawableIds.arrow_down);
                    } else {
                        caparrowimg.setImageResource(DrawableIds.arrow_equal);
                    }
                }
            } else {
                // Without riseRank, the arrow compares the two ranks. Example: prevRank 5 and
                // currentRank 3 give the up arrow and "2". Without both ranks, the arrow and the
                // count are hidden.
                if (data.has("prevRank") && data.has("currentRank")) {
                    // Lower numbers are better ranks, so prevRank > currentRank means the item
                    // moved up.
                    int prevRank = data.optInt("prevRank");
                    int currentRank = data.optInt("currentRank");
                    int rankDiff = currentRank - prevRank;
                    // This branch uses the arrow and count views without null checks, so layouts
                    // that reach it must contain both; a missing one throws into the catch below.
                    caparrowimg.setVisibility(View.VISIBLE);

                    if (prevRank > currentRank) {
                        caparrowimg.setImageResource(DrawableIds.arrow_up);
                        caprisetext.setText(Integer.toString(Math.abs(rankDiff)));
                        caprisetext.setTextColor(Color.parseColor("#FF0038"));
                        caprisetext.setVisibility(View.VISIBLE);
                    } else if (prevRank == currentRank) {
                        caparrowimg.setImageResource(DrawableIds.arrow_equal);
                        caprisetext.setVisibility(View.GONE);
                    } else {
                        caparrowimg.setImageResource(DrawableIds.arrow_down);
                        caprisetext.setText(Integer.toString(Math.abs(rankDiff)));
                        caprisetext.setTextColor(Color.parseColor("#5676da"));
                        caprisetext.setVisibility(View.VISIBLE);
                    }
                } else {
                    caparrowimg.setVisibility(View.GONE);
                    caprisetext.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }

    }

    /**
     * Concatenates styled segments built from each element's text, color, isBold and size into one
     * CharSequence, in array order. A null array gives an empty result; each element must be an
     * object, as the loop has no guard.
     */
    public static CharSequence buildBenefitSpan(JSONArray data) {
        CharSequence spanned = "";

        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.optJSONObject(i);
                String text = obj.optString("text");
                String color = obj.optString("color");
                boolean isBold = obj.optBoolean("isBold");
                int size = obj.optInt("size");

                spanned = TextUtils.concat(spanned, SpannableTextManager.formatText(text, color, isBold, size));
            }
        }

        return spanned;
    }

    /**
     * Adds an alpha prefix to a hex color. Example: prefix "80" and "#ff0000" give "#80ff0000". A
     * 9-character value is returned unchanged, and an empty value or a length outside 7 to 9 gives
     * "" and logs an error, which a later Color.parseColor would reject.
     */
    public static String prefixColorCode(String prefix, String color) {
        String setColor;
        if (StringUtil.isEmpty(color) || color.length() < 7 || color.length() > 9) {
            setColor = "";
            AppLog.logError("PuiUtil", "Invalid argument : " + color);
        } else {

            if(color.length() == 9) { // 이미 알파가 적용 되어 있음.
                setColor = color;
            } else {
                setColor = color.replace("#", "#" + prefix);
            }
        }
        return setColor;
    }

    /**
     * Returns the first entry of payType that text starts with, or "" when none matches. The check
     * is case-sensitive, and text must not be null.
     */
    public static String findPaymentPrefix(String text) {
        String[] payType = { "SK pay", "11pay" };

        String prefix = "";
        for (String type : payType) {
            if (text.startsWith(type)) {
                prefix = type;
                break;
            }
        }

        return prefix;
    }

    /**
     * Shows the country image, country text and store text, each only when its value is non-empty.
     * All three views must exist in the layout; a missing one throws, and the catch leaves the
     * later views untouched.
     */
    public static void bindCountryInfo(Context context, View v, JSONObject data) {
        try {
            GlideImageView imageView = ((GlideImageView)v.findViewById(ViewIds.countryImg));
            TextView countryTextView = (TextView)v.findViewById(ViewIds.countryText);
            TextView storeTextView = (TextView)v.findViewById(ViewIds.store_text);

            String imageUrl = data.optString("countryImageUrl", "");
            String countryText = data.optString("countryText", "");
            String storeText = data.optString("storeText", "");

            if (!"".equals(imageUrl)) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageUrl(data.optString("countryImageUrl"));
            } else {
                imageView.setVisibility(View.GONE);
            }

            if (!"".equals(countryText)) {
                countryTextView.setVisibility(View.VISIBLE);
                countryTextView.setText(data.optString("countryText"));
            } else {
                countryTextView.setVisibility(View.GONE);
            }

            if (!"".equals(storeText)) {
                storeTextView.setVisibility(View.VISIBLE);
                storeTextView.setText(data.optString("storeText"));
            } else {
                storeTextView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }
    }

    /**
     * Builds colored text for a benefit line that starts with a payment prefix: the prefix and an
     * optional leading max word in the given color, the amount up to its unit in a fixed blue, and
     * the rest in the given color. Text without a prefix is colored as one piece. Any exception is
     * logged and null is returned, so callers check for null.
     */
    public static CharSequence buildColoredText(String infoText, String color) {
        try {
            CharSequence spanned = "";

            String prefix = findPaymentPrefix(infoText);
            if (StringUtil.isNotEmpty(prefix)) {
                spanned = TextUtils.concat(spanned, SpannableTextManager.applyStyledColor(prefix, color));
                spanned = TextUtils.concat(spanned, " ");

                // Example with "<prefix> 최대 5%~10% off": after the prefix and trim the text is "최대
                // 5%~10% off"; the two-character max word is styled and cut, leaving " 5%~10%
                // off".
                String maxPriceText = infoText.substring(prefix.length()).trim();
                if (maxPriceText.startsWith("최대")) {
                    spanned = TextUtils.concat(spanned, SpannableTextManager.applyStyledColor("최대", color));
                    maxPriceText = maxPriceText.substring(2);
                }

                String maxPrice = "";
                // Units are tried in this order so a range marker wins over a bare unit: for "
                // 5%~10% off", "%~" is found first, split gives " 5", and the amount becomes "
                // 5%~". When no unit appears the amount is empty and all remaining text gets the
                // base color.
                String[] priceUnits = { "%~", "P~", "%", "P" };
                for (String unit : priceUnits) {
                    if (maxPriceText.contains(unit)) {
                        maxPrice = maxPriceText.split(unit)[0] + unit;
                        break;
                    }
                }

                spanned = TextUtils.concat(spanned, SpannableTextManager.applyStyledColor(maxPrice, "#0b83e6"));
                // The shown remainder starts right after the amount, so " 10% off" follows " 5%~"
                // in the example.
                infoText = maxPriceText.substring(maxPrice.length());
            }

            spanned = TextUtils.concat(spanned, SpannableTextManager.applyStyledColor(infoText, color));

            return spanned;
        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }
        return null;
    }

    /**
     * Shared click handler for coupon and item views whose tag is a CellCreator.CellTag. Sold-out
     * items, matched case-insensitively, ignore the click. Otherwise the tracking data with the
     * tag's position is attached to the view, then recordClick is called on it, then linkUrl1
     * opens.
     */
    public static View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                CellCreator.CellTag tag = (CellCreator.CellTag)v.getTag();
                if ("Y".equalsIgnoreCase(tag.data.optString("soldOutYn"))) {
                    return;
                }

                TrackingData.ofJson(tag.data, tag.data.optJSONObject("logData")).setModuleIndex(tag.position).attachTo(v);

                ClickTracker.recordClick(v);

                HbComponentManager.getInstance().openUrl(tag.data.optString("linkUrl1"));
            } catch (Exception e) {
                AppLog.logException("PuiUtil", e);
            }
        }

    };

    /**
     * Common fields with showStarRating false, so the purchase count shows only through
     * remainText.
     */
    public static void bindCommonOnly(Context context, View v, JSONObject data) {
        bindCommonFields(context, v, data, false);
    }

    /**
     * Same binding as bindCommonOnly.
     */
    public static void bindCommonOnlyAlt(Context context, View v, JSONObject data) {
        bindCommonFields(context, v, data, false);
    }

    /**
     * The title view is required here. bindCommonFields then sets the same title again from its
     * extraText, title1, prdNm chain, so that chain decides the final text.
     */
    public static void bindTitleAndCommon(Context context, View v, JSONObject data) {
        ((TextView)v.findViewById(ViewIds.title)).setText(data.optString("title1"));
        bindCommonFields(context, v, data, false);
    }

    /**
     * Binds a related-product cell: title area, common fields with purchase count allowed, benefit
     * or info lines, and a logo. The visibility checks at the end must run after those binders,
     * because they read the visibility the binders set.
     */
    public static void bindRelatesA01(Context context, View v, JSONObject data) {
        View title_layout = v.findViewById(ViewIds.layout_info_a_01);
        // Uses the same title fallback chain as bindCommonFields to hide the whole title area when
        // no title source has text.
        if ("".equals(optStringOr(data, "extraText", optStringOr(data, "title1", data.optString("prdNm"))))) {
            title_layout.setVisibility(View.GONE);
        } else {
            title_layout.setVisibility(View.VISIBLE);
        }

        bindCommonFields(context, v, data, true);
        // A benefit object switches to icon rendering; otherwise info text and benefit text fill
        // the two text lines without a line limit.
        if (data.has("benefit")) {
            bindBenefitIcons(context, v, data, -1);
        } else {
            bindInfoText(context, v, data, -1);
            bindBenefitText(context, v, data, -1);
        }
        // bindLogo hides the image when logoIcon is empty, which feeds the all-gone check below.
        bindLogo((GlideImageView)v.findViewById(ViewIds.pui_relates_a_01_img), data);

        View benefit_layout = v.findViewById(ViewIds.relates_a_01);
        View text1 = v.findViewById(ViewIds.pui_relates_a_01_text1);
        View text2 = v.findViewById(ViewIds.pui_relates_a_01_text2);
        View img = v.findViewById(ViewIds.pui_relates_a_01_img);

        // When both benefit lines and the logo are hidden, the benefit area is removed and
        // sel_text2 shows the purchase count instead; text1, text2 and img must all exist here.
        if (text1.getVisibility() == View.GONE && text2.getVisibility() == View.GONE && img.getVisibility() == View.GONE) {
            benefit_layout.setVisibility(View.GONE);
            TextView textView2 = (TextView) v.findViewById(ViewIds.sel_text2);
            if(textView2 != null) {
                String selKindCd = data.optString("selQty");
                // sel_text2 stays visible even with empty text when there is no count.
                if (!StringUtil.isEmpty(selKindCd) && !"0".equals(selKindCd)) {
                    textView2.setText(CellCreator.addThousandsSeparators(selKindCd) + "개 구매");
                } else {
                    textView2.setText("");
                }
                textView2.setVisibility(View.VISIBLE);
            }
        } else {
            // When any benefit content shows, sel_text2 is hidden so the count is not shown in two
            // places.
            benefit_layout.setVisibility(View.VISIBLE);
            TextView textView2 = (TextView) v.findViewById(ViewIds.sel_text2);
            if(textView2 != null) {
                textView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same flow as bindRelatesA01, but sel_text2 also shows remainText with its color, every view
     * is null-checked, and any failure is logged instead of thrown.
     */
    public static void bindRelatesA01WithRemain(Context context, View v, JSONObject data) {
        try {
            View title_layout = v.findViewById(ViewIds.layout_info_a_01);
            if ("".equals(optStringOr(data, "extraText", optStringOr(data, "title1", data.optString("prdNm"))))) {
                title_layout.setVisibility(View.GONE);
            } else {
                title_layout.setVisibility(View.VISIBLE);
            }

            bindCommonFields(context, v, data, true);
            if (data.has("benefit")) {
                bindBenefitIcons(context, v, data, -1);
            } else {
                bindInfoText(context, v, data, -1);
                bindBenefitText(context, v, data, -1);
            }
            bindLogo((GlideImageView)v.findViewById(ViewIds.pui_relates_a_01_img), data);

            View benefit_layout = v.findViewById(ViewIds.relates_a_01);
            View text1 = v.findViewById(ViewIds.pui_relates_a_01_text1);
            View text2 = v.findViewById(ViewIds.pui_relates_a_01_text2);
            View img = v.findViewById(ViewIds.pui_relates_a_01_img);

            // The benefit area collapses only when all three views exist and are hidden; a missing
            // view keeps the area visible.
            if (text1 != null && text1.getVisibility() == View.GONE && text2 != null && text2.getVisibility() == View.GONE
                    && img != null && img.getVisibility() == View.GONE) {
                benefit_layout.setVisibility(View.GONE);
                TextView textView2 = (TextView) v.findViewById(ViewIds.sel_text2);
                if (textView2 != null) {
                    String selKindCd = data.optString("selQty");
                    String remain_text = data.optString("remainText");
                    String remain_text_color = data.optString("remainTextColor");
                    // remainText wins over the purchase count, matching the main sales line in
                    // bindCommonFields.
                    if (StringUtil.isNotEmpty(remain_text)) {
                        textView2.setText(remain_text);
                        textView2.setVisibility(View.VISIBLE);
                    } else if (!StringUtil.isEmpty(selKindCd) && !"0".equals(selKindCd)) {
                        textView2.setText(CellCreator.addThousandsSeparators(selKindCd) + "개 구매");
                    } else {
                        textView2.setText("");
                    }
                    // Same color rule as bindCommonFields: a "#" value is parsed, and anything
                    // else gets the fixed gray.
                    if (StringUtil.isNotEmpty(remain_text_color) && remain_text_color.startsWith("#")) {
                        try {
                            textView2.setTextColor(Color.parseColor(remain_text_color));
                        } catch (Exception e) {
                            AppLog.logException("PuiUtil", e);
                        }
                    } else {
                        textView2.setTextColor(Color.parseColor("#a9a9a9"));
                    }
                    textView2.setVisibility(View.VISIBLE);
                }
            } else {
                benefit_layout.setVisibility(View.VISIBLE);
                TextView textView2 = (TextView) v.findViewById(ViewIds.sel_text2);
                if (textView2 != null) {
                    textView2.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }
    }

    /**
     * A benefit object renders at most two icons; otherwise one info entry and one benefit entry
     * are shown.
     */
    public static void bindRelatesWithIcons(Context context, View v, JSONObject data) {
        bindCommonFields(context, v, data, false);
        if (data.has("benefit")) {
            bindBenefitIcons(context, v, data, 2);
            return;
        }
        bindInfoText(context, v, data, 1);
        bindBenefitText(context, v, data, 1);
    }

    /**
     * A benefit object fills up to two plain text views; otherwise the benefit and info text lines
     * each show one entry.
     */
    public static void bindRelatesWithBenefits(Context context, View v, JSONObject data) {
        bindCommonFields(context, v, data, false);
        if (data.has("benefit")) {
            bindBenefitTextViews(v, data, 2);
            return;
        }
        bindBenefitText(context, v, data, 1);
        bindInfoText(context, v, data, 1);
    }

    /**
     * Like bindRelatesWithBenefits, but benefit views keep their space when hidden (INVISIBLE)
     * through bindBenefitTexts.
     */
    public static void bindRelatesWithBenefitTexts(Context context, View v, JSONObject data) {
        bindCommonFields(context, v, data, false);
        if (data.has("benefit")) {
            bindBenefitTexts(context, v, data, 2);
            return;
        }
        bindInfoText(context, v, data, 1);
        bindBenefitText(context, v, data, 1);
    }

    /**
     * A benefit object fills one text view; otherwise info text, delivery text and benefit text
     * share the two text lines as described below.
     */
    public static void bindRelatesWithDelivery(Context context, View v, JSONObject data) {
        bindCommonFields(context, v, data, false);
        if (data.has("benefit")) {
            bindBenefitTextViews(v, data, 1);
            return;
        }
        // Without info text, a delivery line takes the second row and the benefit text is hidden.
        if (bindInfoText(context, v, data, 1) <= 0 && bindDeliveryText(context, v, data, 1) >= 1) {
            // maxLines 0 makes bindBenefitText join zero entries: the text is empty, the view is
            // hidden and 0 is returned, which leaves the delivery line on its own.
            bindBenefitText(context, v, data, 0);
            return;
        }
        // When info text showed, or the delivery line came out empty, one benefit entry is shown.
        bindBenefitText(context, v, data, 1);
    }

    /**
     * Handles the add-to-cart reply: code "100" resets the counter, updates the floating delivery
     * summary and refreshes the cart count; "901" with a message shows it with an optional link;
     * "902" offers two choices; every other case, including "901" with no message, shows the
     * generic network failure alert.
     */
    public static void handleCartResponse(JSONObject data, View view, JSONObject json) {
        try {
            String resultCode = json.optString("code");
            String resultMessage = json.optString("popupMessage");
            if ("100".equals(resultCode)) {
                if (view != null) {
                    TextView countText = (TextView) view.findViewById(ViewIds.counttext);
                    if (countText != null && data != null) {
                        // After a successful add the counter drops back to selMinLimitQty, default
                        // "1", and that value is stored in data as selectCount so a rebind shows
                        // it too.
                        String minCount = data.optString("selMinLimitQty", "1");
                        data.put("selectCount", minCount);
                        countText.setText(minCount);
                    }
                }

                // The reply fields are passed together to the floating view on the main activity;
                // that activity must contain dlv_floating_view.
                String martLogo = json.optString("logoImageUrl");
                String textMsg1 = json.optString("freeDeliveryText");
                String textMsg2 = json.optString("deliveryCostText");
                String martColor = json.optString("martColor");
                int oneDayDlvPriceSum = json.optInt("totalPrice");
                int cartPrice = json.optInt("cartPriceSum");
                int freeDeliveryPrice = json.optInt("freeDeliveryPriceSum");
                String branchName = json.optString("branchName");
                OneDaydlvFloating.DlvFloatingData callbackData = new OneDaydlvFloating.DlvFloatingData(martLogo, textMsg1, textMsg2, martColor, oneDayDlvPriceSum, cartPrice, freeDeliveryPrice, branchName);
                ((OneDaydlvFloating) Intro.instance.findViewById(ViewIds.dlv_floating_view)).bind(callbackData);
                CartCountManager.instance.fetchCartCount();
            } else if ("901".equals(resultCode) && StringUtil.isNotEmpty(resultMessage)) {
                // popupLinkUrl is used only when popupAppLinkUrl is absent, not when it is present
                // but empty.
                String appScheme = json.optString("popupAppLinkUrl", json.optString("popupLinkUrl"));
                showAlert(resultMessage, appScheme);
            } else if ("902".equals(resultCode)) {
                showPopupMessages(json);
            } else {
                showAlert(Intro.instance.getString(StringResources.network_request_fail), "");
            }
        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }
    }

    /**
     * Shows a choice dialog with two messages; choosing index i opens links[i] as an app link when
     * that link is non-empty. An index outside the two entries throws and is only logged.
     */
    public static void showPopupMessages(JSONObject json) {
        try {
            String[] messages = {json.optString("popupMessage1"), json.optString("popupMessage2")};
            String[] links = {json.optString("popupAppLinkUrl1"), json.optString("popupAppLinkUrl2")};
            new SpinnerDialog(Intro.instance, json.optString("title"), json.optString("message"), messages, 0, index -> {
                try {
                    String link = links[index];
                    if (StringUtil.isNotEmpty(link)) {
                        HbComponentManager.getInstance().openAppLink(link);
                    }
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }).show();
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Common fields, then the benefit or the benefit-and-info lines, then star rating and review
     * count.
     */
    public static void bindRelatesWithReviews(Context context, View v, JSONObject data) {
        bindCommonFields(context, v, data, false);

        if (data.has("benefit")) {
            bindBenefitTextViews(v, data, 2);
        } else {
            bindBenefitText(context, v, data, 1);
            bindInfoText(context, v, data, 1);
        }

        bindStarRating(context, v, data);
    }

    /**
     * Same as bindRelatesWithReviews except info text is bound before benefit text; the two write
     * different views, so only call order differs.
     */
    public static void bindRelatesWithReviewsAlt(Context context, View v, JSONObject data) {
        bindCommonFields(context, v, data, false);
        if (data.has("benefit")) {
            bindBenefitTextViews(v, data, 2);
        } else {
            bindInfoText(context, v, data, 1);
            bindBenefitText(context, v, data, 1);
        }
        bindStarRating(context, v, data);
    }

    /**
     * Same as bindRelatesWithReviews, but stars and reviews are bound only when showReviews is
     * true.
     */
    public static void bindRelatesWithOptionalReviews(Context context, View v, JSONObject data, boolean showReviews) {
        bindCommonFields(context, v, data, false);
        if (data.has("benefit")) {
            bindBenefitTextViews(v, data, 2);
        } else {
            bindBenefitText(context, v, data, 1);
            bindInfoText(context, v, data, 1);
        }
        if (showReviews) {
            bindStarRating(context, v, data);
        }
    }

    /**
     * Binds title and sale price only. The title view is required, and the title skips extraText.
     */
    public static void bindPriceOnly(Context context, View v, JSONObject data) {
        TextView title = (TextView)v.findViewById(ViewIds.title);
        title.setText(optStringOr(data, "title1", data.optString("prdNm")));
        TextView priceText = (TextView)v.findViewById(ViewIds.price);
        if (priceText != null) {
            // Price comes only from finalDscPrice; unlike bindCommonFields, there is no finalPrc
            // fallback.
            if (data.has("finalDscPrice") && !"".equals(data.optString("finalDscPrice"))) {
                priceText.setText(CellCreator.addThousandsSeparators(data.optString("finalDscPrice")));
                DisplayUtil.setTextOrHide(data.optString("unitTxt", "원"), v, ViewIds.priceWon);
                DisplayUtil.setTextById(data.optString("optPrcText"), v, ViewIds.priceWonTilt);
                v.findViewById(ViewIds.priceWonTilt).setContentDescription("부터");
            } else {
                priceText.setText("");
                DisplayUtil.setTextOrHide("", v, ViewIds.priceWon);
                DisplayUtil.setTextById("", v, ViewIds.priceWonTilt);
                v.findViewById(ViewIds.priceWonTilt).setContentDescription("");
            }
        }
    }

    /**
     * Returns the shared vector itself, so removing a key through it reopens requestAjaxBlock for
     * that key.
     */
    public static Vector getRequestKeys() {
        return requestKeys;
    }

    /**
     * Passes every argument unchanged to handleJsonResponse.
     */
    public static void handleAjaxResponse(JSONObject data, GridListAdapter adapter, String key, boolean scrollToBlock, int index, boolean keepPlaceholder, boolean isMainPage) {
        handleJsonResponse(data, adapter, key, scrollToBlock, index, keepPlaceholder, isMainPage);
    }

    /**
     * Shows a non-cancelable alert on the main activity with one confirm button. When linkUrl is
     * non-empty it opens as an app link before the dialog is dismissed; errors in either step are
     * logged.
     */
    public static void showAlert(String message, String linkUrl) {
        try {
            AlertHelper alertHelper = new AlertHelper(Intro.instance, null, message);
            alertHelper.setCancelable2(false);
            alertHelper.setIconRes(Color.BLACK);
            alertHelper.setPositiveButton("확인", (dlg, which) -> {
                try {
                    if (StringUtil.isNotEmpty(linkUrl)) {
                        HbComponentManager.getInstance().openAppLink(linkUrl);
                    }
                    dlg.dismiss();
                } catch (Exception e) {
                    AppLog.logException("PuiUtil", e);
                }

            });
            alertHelper.show(Intro.instance);
        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }

    }

    /**
     * Like the price and status part of bindCommonFields, plus a price color applied to the price,
     * unit and suffix views. Unlike bindCommonFields, it changes only the original-price text, not
     * its visibility, and it does not touch the purchase-count line.
     */
    public static void bindPrice(View v, JSONObject data) {
        TextView priceText = (TextView)v.findViewById(ViewIds.price);
        if (priceText != null) {
            String price = optStringOr(data, "finalDscPrice", data.optString("finalPrc"));
            if (!TextUtils.isEmpty(price)) {
                priceText.setText(CellCreator.addThousandsSeparators(price));
                DisplayUtil.setTextOrHide(data.optString("unitTxt", "원"), v, ViewIds.priceWon);
                DisplayUtil.setTextById(data.optString("optPrcText"), v, ViewIds.priceWonTilt);
                v.findViewById(ViewIds.priceWonTilt).setContentDescription("부터");

                String finalColor = data.optString("finalDscPriceColor");
                try {
                    // An empty finalDscPriceColor selects the default dark color; an invalid one
                    // is logged and the three views keep their earlier colors.
                    int color = Color.parseColor(!StringUtil.isNotEmpty(finalColor) ? "#111111" : finalColor);
                    // All three ids must resolve to TextViews, since the loop colors them without
                    // null checks.
                    int[] priceIds = {ViewIds.price, ViewIds.priceWon, ViewIds.priceWonTilt};
                    for (int i = 0; i < 3; i++) {
                        ((TextView) v.findViewById(priceIds[i])).setTextColor(color);
                    }
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            } else {
                priceText.setText("");
                DisplayUtil.setTextOrHide("", v, ViewIds.priceWon);
                DisplayUtil.setTextById("", v, ViewIds.priceWonTilt);
                v.findViewById(ViewIds.priceWonTilt).setContentDescription("");
            }
        }

        // The original price text is set or emptied, but its visibility stays whatever the layout
        // or an earlier bind left.
        TextView origPriceText = (TextView)v.findViewById(ViewIds.oprice);
        if (origPriceText != null) {
            boolean discounted = PuiUtil.isDiscounted(data);
            if (discounted) {
                String overseaWon = data.optString("unitTxt", "원");
                String msg = optStringOr(data, "sellPrice", data.optString("selPrc"));
                origPriceText.setText(CellCreator.addThousandsSeparators(msg) + overseaWon);
                String altText = "원가" + CellCreator.addThousandsSeparators(msg) + overseaWon;
                origPriceText.setContentDescription(altText);
            } else {
                origPriceText.setText("");
            }
        }

        // Same badge rules as bindCommonFields: discountText first, then an all-digit rate in the
        // numeric badge, then any other non-zero rate in the special badge.
        layout:
        {
            if (v.findViewById(ViewIds.discount_text) != null) {
                String discountText = data.optString("discountText", "");
                if(StringUtil.isNotEmpty(discountText)) {
                    ((TextView) v.findViewById(ViewIds.special_text)).setText(discountText);

                    v.findViewById(ViewIds.discount_text_layout).setVisibility(View.GONE);
                    v.findViewById(ViewIds.special_text_layout).setVisibility(View.VISIBLE);

                    break layout;
                }

                String discountRate = data.optString("discountRate");
                if ("".equals(discountRate) || "0".equals(discountRate)) {
                    v.findViewById(ViewIds.discount_text_layout).setVisibility(View.GONE);
                    v.findViewById(ViewIds.special_text_layout).setVisibility(View.GONE);
                } else {
                    if(Pattern.matches("^[0-9]+$", discountRate)) {
                        ((TextView) v.findViewById(ViewIds.discount_text)).setText(discountRate);

                        v.findViewById(ViewIds.discount_text_layout).setVisibility(View.VISIBLE);
                        v.findViewById(ViewIds.special_text_layout).setVisibility(View.GONE);
                    } else {
                        ((TextView) v.findViewById(ViewIds.special_text)).setText(discountRate);

                        v.findViewById(ViewIds.discount_text_layout).setVisibility(View.GONE);
                        v.findViewById(ViewIds.special_text_layout).setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Same unavailable and sold-out handling as bindCommonFields, with priceLayout reset to
        // visible first.
        View priceLayout = v.findViewById(ViewIds.priceLayout);
        if (priceLayout != null) {
            priceLayout.setVisibility(View.VISIBLE);
        }

        TextView unavailableText = (TextView)v.findViewById(ViewIds.unavailableText);
        if (unavailableText != null) {
            if (!"".equals(data.optString("unavailableText"))) {
                unavailableText.setText(data.optString("unavailableText"));
                unavailableText.setVisibility(View.VISIBLE);
                if (priceLayout != null) {
                    priceLayout.setVisibility(View.GONE);
                }
            } else {
                unavailableText.setVisibility(View.GONE);
            }
        }

        TextView soldOutText = (TextView)v.findViewById(ViewIds.sold_out_text);
        if (soldOutText != null) {
            if ("Y".equals(data.optString("soldOutYn", "N"))) {
                String soldOutInfoText = data.optString("soldOutInfoText");
                if (StringUtil.isNotEmpty(soldOutInfoText)) {
                    soldOutText.setText(soldOutInfoText);
                } else {
                    soldOutText.setText("현재 판매중인 상품이 아닙니다.");
                }
                soldOutText.setVisibility(View.VISIBLE);
                if (priceLayout != null) {
                    priceLayout.setVisibility(View.GONE);
                }
            } else {
                soldOutText.setVisibility(View.GONE);
            }
        }
    }

    // Replaces the carrier identified by key with the blocks from the ajax response and refreshes the current page.
    public static void handleJsonResponse(JSONObject data, GridListAdapter adapter, String key, boolean scrollToBlock, int index, boolean keepPlaceholder, boolean isMainPage) {
        // Rebuilds the adapter's list in three parts: blocks before the first one with key, the
        // response blocks (or a fresh placeholder), then later blocks that do not share key. It
        // then reruns cell building and styling and refreshes whichever fragment is showing. Any
        // failure is logged and leaves the adapter as it was, if it fails before setData.
        try {
            // The response is flattened by filterBlocks, so its carriers get fresh APP_CARRIER_KEY
            // values rather than reusing key.
            JSONArray respBlocks = PuiUtil.filterBlocks(data.optJSONArray("data"));
            JSONArray currentBlocks = adapter.getData();
            JSONArray newBlocks = new JSONArray();
            // hashOld is the hash of the data in the fragment on screen, taken before the change;
            // it stays 0 when no fragment matches or the lookup fails.
            int hashOld = 0;

            try {
                HbComponentManager.HistoryItem historyItem = HbComponentManager.getInstance().getCurrentHistoryItem();
                if (historyItem == null) {
                    PageFragment curFragment = Intro.instance.getCurrentFragment();
                    if (curFragment instanceof MainNativeFragment) {
                        // With no history item the main page is on screen, so its adapter's data
                        // is compared.
                        hashOld = ((MainNativeFragment)curFragment).getGridAdapterInstance().getData().hashCode();
                    }
                } else {
                    NativeFragment fragment = historyItem.fragment;
                    if (fragment instanceof TabbedSubFragment) {
                        hashOld = fragment.adapter.getData().hashCode();
                    }
                }
            } catch (Exception e) {
                AppLog.logException("PuiUtil", e);
            }

            String firstCarSn = "";
            int count;

            JSONObject block;
            // Copies blocks up to, not including, the first one with this carrier key; count is
            // left at that index so the second loop resumes there.
            for(count = 0; count < currentBlocks.length(); ++count) {
                block = currentBlocks.optJSONObject(count);
                if (block.optString("APP_CARRIER_KEY").equals(key)) {
                    break;
                }
                newBlocks.put(block);
            }

            if (respBlocks != null) {
                for(int i = 0; i < respBlocks.length(); ++i) {
                    block = respBlocks.optJSONObject(i);
                    // The first response block's key is remembered so the list can scroll to the
                    // new content rather than to the old placeholder key.
                    if (i == 0) {
                        firstCarSn = block.optString("APP_CARRIER_KEY");
                    }

                    // Marking inserted blocks as requested stops loadAjaxBlock from fetching their
                    // AJAX_URL again when they are bound.
                    block.put("AJAX_URL_REQUESTED", "Y");
                    newBlocks.put(block);
                }
            } else if (keepPlaceholder) {
                block = new JSONObject();
                block.put("groupName", "replaceableCarrier");
                block.put("APP_CARRIER_KEY", key);
                newBlocks.put(block);
            }

            for(; count < currentBlocks.length(); ++count) {
                block = currentBlocks.optJSONObject(count);
                // Every later block that shares key is dropped, so all rows of the old carrier go,
                // not only the first one.
                if (!block.optString("APP_CARRIER_KEY").equals(key)) {
                    newBlocks.put(block);
                }
            }
            // The page id from logData, or null when logData is missing, is passed to the rebuild
            // below.
            JSONObject logData = data.optJSONObject("logData");
            String pageId = null;
            if (logData != null) {
                pageId = logData.optString("page_id");
            }
            CellUtil.buildInternal(pageId, newBlocks, null, null, Mobile11stApplication.isTablet, isMainPage);
            // applyActions may return a new array, so its result replaces newBlocks before it
            // reaches the adapter.
            newBlocks = CellUtil.applyActions(adapter, newBlocks);
            adapter.setData(newBlocks);
            // Styles are applied after setData because applyStyles reads the adapter's new data;
            // notifyDataSetChanged then redraws.
            CellUtil.applyStyles(adapter);
            adapter.notifyDataSetChanged();

            HbComponentManager.HistoryItem currentItem = HbComponentManager.getInstance().getCurrentHistoryItem();
            if (currentItem == null && Intro.instance.getCurrentFragment() instanceof MainNativeFragment) {
                MainNativeFragment mf = (MainNativeFragment)Intro.instance.getCurrentFragment();
                // Comparing the old data's hash with the fragment's hash taken earlier limits the
                // main fragment's handlers to the case where the passed adapter holds the data
                // that fragment shows.
                if (currentBlocks.hashCode() == hashOld) {
                    mf.handleRenderedCells(newBlocks);
                    mf.handleBlocks(newBlocks);
                }

                mf.hideLoadingFrame();
                // Scroll tracking and impressions are posted 300 ms later, after the new list has
                // had time to lay out.
                mf.postScrollTrack(300);
                // With scrollToBlock, the list moves to the first new carrier, or to key itself
                // when the response added nothing.
                if (scrollToBlock) {
                    if (StringUtil.isNotEmpty(firstCarSn)) {
                        mf.scrollToCarrierKey(firstCarSn, 0);
                    } else {
                        mf.scrollToCarrierKey(key, 0);
                    }
                }

                mf.postDelayedImpressions(300);
            } else if (currentItem != null) {
                NativeFragment fragment = currentItem.fragment;
                if (fragment instanceof TabbedSubFragment) {
                    TabbedSubFragment subFragment = (TabbedSubFragment)fragment;
                    // A tabbed sub page gets the new list for its floating views, hides its
                    // loading state and re-sends list exposure before any scroll.
                    subFragment.addFloatingView(newBlocks);
                    subFragment.hideLoading();
                    subFragment.trackListExposure(true);
                    if (scrollToBlock) {
                        if (StringUtil.isNotEmpty(firstCarSn)) {
                            subFragment.scrollToCarrierKey(firstCarSn);
                        } else {
                            subFragment.scrollToCarrierKey(key);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }

    }

    /**
     * Converts dp to pixels with the main activity's display metrics; the cast truncates, so 3 dp
     * at density 2.625 is 7.875 and gives 7.
     */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)dp, Intro.instance.getResources().getDisplayMetrics());
    }

    /**
     * Loads a row's ajax content with no scrolling, index 0 and isMainPage false; context is not
     * used on this path.
     */
    public static void bindAjaxBlock(Context context, GridListAdapter adapter, View v, JSONObject data, boolean useAjaxUrl) {
        loadAjaxBlock(adapter, v, data, useAjaxUrl, false, 0, false);
    }

    /**
     * Same as bindAjaxBlock but passes isMainPage on to the cell rebuild.
     */
    public static void bindAjaxBlockWithFlags(Context context, GridListAdapter adapter, View v, JSONObject data, boolean useAjaxUrl, boolean isMainPage) {
        loadAjaxBlock(adapter, v, data, useAjaxUrl, false, 0, isMainPage);
    }

    /**
     * Decides whether a row needs fetching and starts the request; null data does nothing. With
     * useAjaxUrl, AJAX_URL is fetched once per data object. Otherwise replaceUrl is fetched on
     * every call, with only the in-flight check in requestAjaxBlock stopping repeats.
     */
    public static void loadAjaxBlock(GridListAdapter adapter, View v, JSONObject data, boolean useAjaxUrl, boolean scrollToBlock, int index, boolean isMainPage) {
        if (data != null) {
            try {
                String ckey = data.optString("APP_CARRIER_KEY");
                // A row without its own carrier key uses the key from the view's CellTag; a
                // missing or wrong tag is logged and the key stays empty.
                if (StringUtil.isEmpty(ckey)) {
                    try {
                        CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                        ckey = tag.data.optString("APP_CARRIER_KEY");
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                }

                String url = "";
                if (useAjaxUrl) {
                    // AJAX_URL_REQUESTED is set before the request starts, so a rebind during or
                    // after the request does not queue another one.
                    if (!"Y".equals(data.optString("AJAX_URL_REQUESTED")) && !"".equals(data.optString("AJAX_URL"))) {
                        try {
                            data.put("AJAX_URL_REQUESTED", "Y");
                            url = data.optString("AJAX_URL");
                        } catch (Exception e) {
                            AppLog.logThrowable(e);
                            url = "";
                        }
                    }
                } else if (!"".equals(data.optString("replaceUrl"))) {
                    url = data.optString("replaceUrl");
                }

                // requestAjaxBlock is always called with keepPlaceholder false here, so an empty
                // reply leaves the placeholder in the list unchanged.
                if (!"".equals(url)) {
                    requestAjaxBlock(adapter, ckey, url, scrollToBlock, index, false, isMainPage);
                }
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        }

    }

    /**
     * Makes v open data's linkUrl1 on click and send a tracking log with selected fields from
     * logData.dataBody. The listener reads its data from the view tag, so the setTag below must
     * stay and no other code may replace that tag. Null v or null data does nothing.
     */
    public static void bindClickLog(View v, JSONObject data) {
        if (v != null) {
            if (data != null) {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The tag must be the JSONObject set below; sold-out items, matched
                            // case-insensitively, ignore the click.
                            JSONObject data = (JSONObject) v.getTag();
                            if ("Y".equalsIgnoreCase(data.optString("soldOutYn"))) {
                                return;
                            }
                            TrackingLog trackLog = new TrackingLog(data);
                            JSONObject logData = data.optJSONObject("logData");
                            if(logData != null) {
                                // Each listed dataBody key is copied only when present, so absent
                                // keys never reach the log as empty values.
                                JSONObject dataBody = logData.optJSONObject("dataBody");
                                if (dataBody != null) {
                                    if(dataBody.has("parent_no")) {
                                        trackLog.putStringField(Log20BodyField.PARENT_NO, dataBody.optString("parent_no"));
                                    }

                                    if(dataBody.has("parent_type")) {
                                        trackLog.putStringField(Log20BodyField.PARENT_TYPE, dataBody.optString("parent_type"));
                                    }

                                    if(dataBody.has("btn_name")) {
                                        trackLog.putStringField(Log20BodyField.BTN_NAME, dataBody.optString("btn_name"));
                                    }

                                    if(dataBody.has("send_impression")) {
                                        trackLog.putStringField(Log20BodyField.SEND_IMPRESSION, dataBody.optString("send_impression"));
                                    }

                                    if(dataBody.has("position_l2")) {
                                        trackLog.putStringField(Log20BodyField.POSITION_L2, dataBody.optString("position_l2"));
                                    }

                                    if (dataBody.has("colloseo_common_info")) {
                                        trackLog.putStringField(Log20BodyField.colloseo_common_info, dataBody.optString("colloseo_common_info"));
                                    }
                                    if (dataBody.has("colloseo_select_info")) {
                                        trackLog.putStringField(Log20BodyField.colloseo_select_info, dataBody.optString("colloseo_select_info"));
                                    }
                                    if (dataBody.has("coupon_type1")) {
                                        trackLog.putStringField(Log20BodyField.COUPON_TYPE1, dataBody.optString("coupon_type1"));
                                    }
                                    if (dataBody.has("coupon_type2")) {
                                        trackLog.putStringField(Log20BodyField.COUPON_TYPE2, dataBody.optString("coupon_type2"));
                                    }
                                    if (dataBody.has("coupon_no")) {
                                        trackLog.putStringField(Log20BodyField.COUPON_NO, dataBody.optString("coupon_no"));
                                    }
                                    if (dataBody.has("coupon_nos")) {
                                        trackLog.putStringField(Log20BodyField.COUPON_NOS, dataBody.optString("coupon_nos"));
                                    }
                                }
                            }
                            // The log is recorded before the link opens.
                            ClickTracker.recordLog(v, trackLog);

                            HbComponentManager.getInstance().openUrl(data.optString("linkUrl1"));
                        } catch (Exception e) {
                            AppLog.logThrowable(e);
                        }

                    }
                };
                v.setOnClickListener(listener);
                v.setTag(data);
            }
        }
    }

    /**
     * Flattens a response with no carrier to replace, so every carrier gets a new key.
     */
    public static JSONArray filterBlocks(JSONArray data) {
        return buildBlockList(data, null);
    }

    /**
     * Counts blocks in data's blockList whose type is a PUI type and whose list has at least one
     * entry. Null data gives 0, and a missing blockList throws into the catch, which also gives 0.
     * Example: one PUI block with three items, one PUI block with an empty list and one other
     * block give 1.
     */
    public static int countNonEmptyBlocks(JSONObject data) {
        if (data == null) {
            return 0;
        } else {
            int ret = 0;

            try {
                JSONArray blockList = data.optJSONArray("blockList");

                for(int i = 0; i < blockList.length(); ++i) {
                    JSONObject block = blockList.optJSONObject(i);
                    if (block != null) {
                        CellTypeEnum cellType = CellTypeEnum.fromType(block.optString("type"));
                        if (CellTypeEnum.isPuiType(cellType)) {
                            JSONArray list = blockList.optJSONObject(i).optJSONArray("list");
                            if (list != null && list.length() > 0) {
                                ++ret;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }

            return ret;
        }
    }

    // Flattens carriers and their blocks into the cell list used by the grid adapter.
    // Returns the input unchanged when it is empty, not a PUI response, or fails to parse.
    public static JSONArray buildBlockList(JSONArray resp, JSONObject replaceableObj) {
        // Collects the flattened rows; it is returned only when the whole pass finishes.
        JSONArray dataArray = new JSONArray();
        if (resp != null) {
            try {
                // An empty response is returned as is, not as a new empty array.
                if (resp.length() <= 0) {
                    return resp;
                }

                // When a carrier is being replaced, its key's first two "_" parts (type and
                // carrier serial) form a prefix. For example "TypeA_120_<stamp>" gives
                // "TypeA_120". A response carrier whose new key starts with that prefix takes the
                // old key, and its positions continue from the old PL1. A key with fewer than two
                // parts throws, and the outer catch returns resp.
                String replaceableKey = "";
                String replaceableKeyPre = "";
                int replaceablePosition = 0;
                if (replaceableObj != null && StringUtil.isNotEmpty(replaceableObj.optString("APP_CARRIER_KEY"))) {
                    replaceableKey = replaceableObj.optString("APP_CARRIER_KEY");
                    String[] split = replaceableKey.split("_");
                    replaceableKeyPre = split[0] + "_" + split[1];
                    replaceablePosition = replaceableObj.optInt("PL1");
                }

                // Only the first carrier's type is checked; when it is not a PUI type the response
                // is returned untouched as a non-PUI list.
                CellTypeEnum topGroupType = CellTypeEnum.fromType(resp.optJSONObject(0).optString("type"));
                if (!CellTypeEnum.isPuiType(topGroupType)) {
                    return resp;
                }

                for(int i = 0; i < resp.length(); ++i) {
                    // Each carrier has its own try, so one malformed carrier is logged and skipped
                    // while the rest are still flattened.
                    try {
                        JSONObject data = resp.optJSONObject(i);
                        JSONObject carrierObj = new JSONObject();
                        carrierObj.put("groupName", data.optString("type"));
                        String type = data.optString("type");
                        // For tab carriers, when no tab is marked selectedYN "Y", the first tab is
                        // marked, so later steps always find a selected tab if any tab exists.
                        if ("TabCarrier".equals(type)) {
                            JSONArray tabList = data.optJSONArray("tabList");

                            int selectedIndex = -1;
                            for(int tabIndex = 0; tabIndex < tabList.length(); ++tabIndex) {
                                JSONObject tabObj = tabList.optJSONObject(tabIndex);
                                if ("Y".equals(tabObj.optString("selectedYN"))) {
                                    selectedIndex = tabIndex;
                                    break;
                                }
                            }

                            if (selectedIndex == -1 && tabList.length() > 0) {
                                tabList.optJSONObject(0).put("selectedYN", "Y");
                            }
                        }

                        if ("TabCarrier".equals(type)) {
                            // On the first pass, each tab's childBlocks indexes are resolved
                            // against blockList into otherBlockMap, keyed by the tab index as a
                            // string, and blockList is replaced by the selected tab's blocks.
                            // Example: blockList [A,B,C], tab 0 children [0,2] selected, tab 1
                            // children [1] gives map {"0":[A,C],"1":[B]} and blockList [A,C]. A
                            // tab with no children gets no map entry.
                            if (!data.has("otherBlockMap")) {
                                JSONObject otherBlockMap = new JSONObject();
                                JSONArray defaultBlocks = new JSONArray();
                                JSONArray blockList = data.optJSONArray("blockList");
                                // The map goes on carrierObj, not on data; the key copy below
                                // skips only blockList and replaceUrl, so a map already on data is
                                // copied over as well.
                                carrierObj.put("otherBlockMap", otherBlockMap);
                                JSONArray tabList = data.optJSONArray("tabList");

                                for(int tabIndex = 0; tabIndex < tabList.length(); ++tabIndex) {
                                    JSONObject tabObj = tabList.optJSONObject(tabIndex);
                                    JSONArray childBlocks = tabObj.optJSONArray("childBlocks");
                                    JSONArray tmpBlockList = new JSONArray();

                                    for(int idx = 0; idx < childBlocks.length(); ++idx) {
                                        if (idx == 0) {
                                            otherBlockMap.put(Integer.toString(tabIndex), tmpBlockList);
                                        }

                                        tmpBlockList.put(blockList.optJSONObject(childBlocks.optInt(idx)));
                                        if ("Y".equals(tabObj.optString("selectedYN"))) {
                                            defaultBlocks.put(blockList.optJSONObject(childBlocks.optInt(idx)));
                                        }
                                    }
                                }

                                data.put("blockList", defaultBlocks);
                            } else {
                                JSONArray tabList = data.optJSONArray("tabList");

                                for(int tabIndex = 0; tabIndex < tabList.length(); ++tabIndex) {
                                    JSONObject tabObj = tabList.optJSONObject(tabIndex);
                                    if ("Y".equals(tabObj.optString("selectedYN"))) {
                                        data.put("blockList", data.optJSONObject("otherBlockMap").optJSONArray(Integer.toString(tabIndex)));
                                        break;
                                    }
                                }
                            }
                        }

                        // A carrier with expired is skipped once the app's short version code
                        // reaches that value.
                        if (data.has("expired") && Mobile11stApplication.shortVersionCode >= data.optInt("expired")) {
                            continue;
                        }

                        // Classifies the carrier. A non-empty blockList with at least one PUI
                        // block that has items is a regular carrier. Anything else becomes a
                        // replaceable placeholder if replaceUrl is set, and is dropped if it is
                        // not.
                        JSONArray blockList = data.optJSONArray("blockList");
                        boolean isReplaceableBlock;
                        if (blockList != null && data.optJSONArray("blockList").length() > 0) {
                            if (countNonEmptyBlocks(data) == 0) {
                                if ("".equals(data.optString("replaceUrl"))) {
                                    continue;
                                }
                                isReplaceableBlock = true;
                            } else {
                                isReplaceableBlock = false;
                            }
                        } else {
                            // A missing or empty blockList also leads to a placeholder or a drop,
                            // depending on replaceUrl.
                            if ("".equals(data.optString("replaceUrl"))) {
                                continue;
                            }

                            isReplaceableBlock = true;
                        }
                        // All carrier fields except blockList and replaceUrl are copied onto the
                        // carrier row, so later binds can read the carrier's own settings.
                        Iterator keys = data.keys();

                        while(keys.hasNext()) {
                            String key = (String)keys.next();
                            if (!"blockList".equals(key) && !"replaceUrl".equals(key)) {
                                carrierObj.put(key, data.opt(key));
                            }
                        }

                        int marginSt = data.optInt("startMargin");
                        int marginEd = data.optInt("endMargin");
                        int paddingSt = data.optInt("startPadding");
                        int paddingEd = data.optInt("endPadding");
                        // A missing or empty carrierBgColor becomes white; every block and cell
                        // row inherits it as PUI_BG unless its type overrides it.
                        String color = data.optString("carrierBgColor");
                        if (color == null || "".equals(color)) {
                            color = "#ffffff";
                        }

                        // The time is formatted to seconds and parsed as a long; the carrier index
                        // i is appended to it as text. Keys from one pass differ through i, and
                        // keys from passes in different seconds differ through the time.
                        long timeStamp = Long.parseLong((new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date(System.currentTimeMillis())));
                        String CarrSn = data.optString("carrSn");
                        String carrierKey = type + "_" + CarrSn + "_" + timeStamp + i;
                        int groupedCnt = 0;
                        // A replacing carrier takes the old key so handleJsonResponse and
                        // scrolling find it, and groupedCnt shifts its positions past the blocks
                        // already shown.
                        if (StringUtil.isNotEmpty(replaceableKeyPre) && carrierKey.startsWith(replaceableKeyPre) && StringUtil.isNotEmpty(replaceableKey)) {
                            carrierKey = replaceableKey;
                            groupedCnt = replaceablePosition;
                        }

                        carrierObj.put("APP_CARRIER_KEY", carrierKey);
                        carrierObj.put("APP_CARRIER_NO", CarrSn);
                        // The carrier row itself keeps only the start margin; its paddings and end
                        // margin are zero because the block and cell rows carry the rest of the
                        // carrier's spacing.
                        carrierObj.put("PUI_S_MAR", marginSt);
                        carrierObj.put("PUI_S_PAD", 0);
                        carrierObj.put("PUI_E_PAD", 0);
                        carrierObj.put("PUI_E_MAR", 0);
                        boolean isBlankCarrier = false;
                        // BlankCarrier adds no row of its own; isBlankCarrier makes its first
                        // block and first-row cells take the carrier's start margin instead.
                        if (!isReplaceableBlock) {
                            if (!"BlankCarrier".equals(type)) {
                                dataArray.put(carrierObj);
                            } else {
                                isBlankCarrier = true;
                            }
                        } else {
                            // A placeholder row is renamed replaceableCarrier and gets replaceUrl
                            // as AJAX_URL, which is what loadAjaxBlock fetches when the row is
                            // bound.
                            carrierObj.put("groupName", "replaceableCarrier");
                            carrierObj.put("AJAX_URL", data.optString("replaceUrl"));
                            dataArray.put(carrierObj);
                        }

                        // PUI_C_KEY uses the carrier title, or "none" when the title is empty.
                        String title = carrierObj.optString("title");
                        if ("".equals(title)) {
                            title = "none";
                        }

                        // When blockList is missing this loop throws after a placeholder row was
                        // already added; the per-carrier catch logs it and the placeholder stays
                        // in the list.
                        JSONArray list = data.optJSONArray("blockList");

                        for(int j = 0; j < list.length(); ++j) {
                            JSONObject listObj = list.optJSONObject(j);
                            if (listObj == null) {
                                continue;
                            }
                            // Block keys add the block serial to the carrier parts, so the cells
                            // of one block share a stem and differ only by the "_k" suffix added
                            // below.
                            String blockKey = type + "_" + data.optString("carrSn") + "_" + listObj.optString("blckSn") + "_" + timeStamp + i;
                            listObj.put("APP_BLOCK_KEY", blockKey);
                            JSONArray cellList = list.optJSONObject(j).optJSONArray("list");
                            int listStartMargin = listObj.optInt("startMargin");
                            int listInnerMargin = listObj.optInt("innerMargin");
                            int listEndMargin = listObj.optInt("endMargin");
                            int innerLineLeftMargin = listObj.optInt("innerLineLeftMargin");
                            int innerLineRightMargin = listObj.optInt("innerLineRightMargin");
                            String groupName = listObj.optString("type");
                            CellTypeEnum cellType = CellTypeEnum.fromType(groupName);
                            int columns = CellTypeEnum.getColumnCount(cellType);
                            boolean isPUIList = CellTypeEnum.isPuiType(cellType);
                            // Non-PUI blocks are skipped without producing any row.
                            if (!isPUIList) {
                                continue;
                            }

                            // first and last mark the outer blocks of the carrier. With groupedCnt
                            // 0 and three blocks, j=0 is first and j=2 gives index 3, so it is
                            // last. With groupedCnt 2 no block is first and j=0 already counts as
                            // last.
                            boolean first = groupedCnt == 0 && (j == 0 || list.length() == 1);
                            int index = j + groupedCnt + 1;
                            boolean last = index == list.length() || list.length() == 1;

                            if (first) {
                                // The first block's start padding adds the carrier start padding
                                // to its own start margin, for example 8 and 12 give 20.
                                listObj.put("PUI_S_PAD", paddingSt + listStartMargin);
                                // Only the first block receives the carrier's replaceUrl as
                                // AJAX_URL.
                                listObj.put("AJAX_URL", data.optString("replaceUrl"));
                                if (isBlankCarrier) {
                                    listObj.put("PUI_S_MAR", marginSt);
                                } else {
                                    listObj.put("PUI_S_MAR", 0);
                                }
                            } else {
                                listObj.put("PUI_S_PAD", listStartMargin);
                            }

                            // The last block carries the carrier end padding and end margin; its
                            // line is "Y" when either the block's lastUnderLine or the carrier's
                            // underLine is "Y".
                            if (last) {
                                listObj.put("PUI_E_PAD", paddingEd + listEndMargin);
                                listObj.put("PUI_E_MAR", marginEd);
                                if (!"Y".equals(listObj.optString("lastUnderLine")) && !"Y".equals(data.optString("underLine"))) {
                                    listObj.put("underLine", "N");
                                } else {
                                    listObj.put("underLine", "Y");
                                }
                            } else {
                                // Middle blocks get only their own end margin, and their underLine
                                // copies lastUnderLine.
                                listObj.put("PUI_E_PAD", listEndMargin);
                                listObj.put("PUI_E_MAR", 0);
                                listObj.put("underLine", listObj.optString("lastUnderLine"));
                            }

                            listObj.put("innerLine", listObj.optString("innerUnderLine"));
                            listObj.put("headerYn", listObj.optString("headerYn"));
                            listObj.put("APP_CARRIER_KEY", carrierKey);
                            listObj.put("APP_CARRIER_NO", CarrSn);
                            // replaceUrl is emptied on blocks so it cannot trigger a second
                            // replacement; AJAX_URL is the field loads read.
                            listObj.put("replaceUrl", "");
                            // The new-round-button scroll tab type always gets a white background.
                            if (cellType == CellTypeEnum.PUI_TABS_NEWROUNDBTN_SCROLL) {
                                listObj.put("PUI_BG", "#ffffff");
                            } else {
                                listObj.put("PUI_BG", color);
                            }

                            // Blocks without cells still got their keys and spacing above but
                            // produce no row.
                            if (cellList == null || cellList.length() == 0) {
                                continue;
                            }

                            // Multi-item blocks take one of three paths: a horizontal type becomes
                            // one PUI_HORIZONTAL row, a grid container becomes one PUI_GRID_n row,
                            // and anything else is spread into one row per cell. Single-block
                            // types become one row named after their type.
                            if (!CellTypeEnum.isSingleBlock(cellType)) {
                                if (CellTypeEnum.isHorizontal(cellType)) {
                                    listObj.put("groupName", "PUI_HORIZONTAL");

                                    for(int k = 0; k < cellList.length(); ++k) {
                                        cellList.optJSONObject(k).put("groupName", listObj.optString("type"));
                                    }

                                    listObj.put("PUI_C_KEY", title);
                                    // PL1 is the carrier's 1-based position plus groupedCnt, and
                                    // PL2 the block's 1-based position; a later replacement reads
                                    // PL1 back as replaceablePosition.
                                    listObj.put("PL1", i + groupedCnt + 1);
                                    listObj.put("PL2", j + 1);
                                    dataArray.put(listObj);
                                } else if (CellTypeEnum.isGridContainer(cellType)) {
                                    for(int k = 0; k < cellList.length(); ++k) {
                                        cellList.optJSONObject(k).put("groupName", listObj.optString("type"));
                                        // Grid cells get their own carrier and block keys because
                                        // they are bound inside the grid row.
                                        cellList.optJSONObject(k).put("APP_CARRIER_KEY", carrierKey);
                                        cellList.optJSONObject(k).put("APP_CARRIER_NO", CarrSn);
                                        cellList.optJSONObject(k).put("APP_BLOCK_KEY", blockKey + "_" + k);
                                    }

                                    if (cellList.length() > 0) {
                                        // The grid size comes from the first cell's type; column
                                        // counts other than those listed leave groupName
                                        // unchanged.
                                        CellTypeEnum childType = CellTypeEnum.fromType(cellList.optJSONObject(0).optString("groupName"));
                                        switch (CellTypeEnum.getColumnCount(childType)) {
                                            case 2:
                                                listObj.put("groupName", "PUI_GRID_2");
                                                break;
                                            case 3:
                                                listObj.put("groupName", "PUI_GRID_3");
                                                break;
                                            case 4:
                                                listObj.put("groupName", "PUI_GRID_4");
                                                break;
                                            case 5:
                                                listObj.put("groupName", "PUI_GRID_5");
                                                break;
                                            case 6:
                                                listObj.put("groupName", "PUI_GRID_6");
                                                break;
                                            case 8:
                                                listObj.put("groupName", "PUI_GRID_8");
                                                break;
                                            case 16:
                                                listObj.put("groupName", "PUI_GRID_16");
                                                break;
                                            default:
                                                break;
                                        }

                                        listObj.put("PUI_C_KEY", title);
                                        listObj.put("PL1", i + groupedCnt + 1);
                                        listObj.put("PL2", j + 1);
                                        dataArray.put(listObj);
                                    }
                                } else {
                                    // Number of cells already shown before this block when it replaces a loaded one.
                                    int ajaxPadding;
                                    // Starts from the block's AJAX_URL, which only the first block
                                    // received above.
                                    String ajaxUrl = listObj.optString("AJAX_URL");
                                    int rowStartPadding;
                                    int rowStartMargin;
                                    // Non-first blocks start flush: zero start spacing and no
                                    // AJAX_URL, so only the first block's first row triggers a
                                    // load.
                                    if (!first) {
                                        // When this block continues the replaced carrier with the
                                        // same type, ajaxPadding takes the old PL2, treated as the
                                        // number of cells already shown in the first row.
                                        if (StringUtil.isNotEmpty(replaceableKeyPre) && carrierKey.startsWith(replaceableKeyPre) && replaceableObj != null && listObj.optString("type").equals(replaceableObj.optString("groupName"))) {
                                            ajaxPadding = replaceableObj.optInt("PL2");
                                        } else {
                                            ajaxPadding = 0;
                                        }
                                        ajaxUrl = "";
                                        rowStartMargin = 0;
                                        rowStartPadding = 0;
                                    } else {
                                        rowStartPadding = paddingSt;
                                        rowStartMargin = marginSt;
                                        ajaxPadding = 0;
                                    }

                                    int rowEndMargin;
                                    int rowEndPadding;
                                    // Only the last block carries the carrier's end spacing.
                                    if (!last) {
                                        rowEndMargin = 0;
                                        rowEndPadding = 0;
                                    } else {
                                        rowEndMargin = marginEd;
                                        rowEndPadding = paddingEd;
                                    }

                                    // count is the number of cells in the last row. Examples with
                                    // two columns: 7 cells give 7 % 2 = 1, so only k=6 is in the
                                    // last row; 6 cells give 0, which becomes 2, so k=4 and 5;
                                    // ajaxPadding 1 with 7 cells gives 8 % 2 = 0, so 2.
                                    int count = (ajaxPadding + cellList.length()) % columns;
                                    if (count == 0) {
                                        count = columns;
                                    }

                                    for(int k = 0; k < cellList.length(); ++k) {
                                        JSONObject cellObject = cellList.optJSONObject(k);
                                        cellObject.put("groupName", groupName);
                                        cellObject.put("APP_CARRIER_KEY", carrierKey);
                                        cellObject.put("APP_CARRIER_NO", CarrSn);
                                        cellObject.put("APP_BLOCK_KEY", blockKey + "_" + k);
                                        // firstRow counts the cells already shown. With two
                                        // columns and ajaxPadding 1, only k=0 is in the first row,
                                        // filling the slot beside the cell already shown.
                                        boolean firstRow = k + ajaxPadding < columns;
                                        boolean lastRow = k >= cellList.length() - count;
                                        // The load URL goes on every first-row cell of the first
                                        // block; binding any of them starts the fetch.
                                        if (firstRow && !"".equals(ajaxUrl)) {
                                            cellObject.put("AJAX_URL", ajaxUrl);
                                        }

                                        // A continued multi-column block gets the carrier start
                                        // spacing back for its first row, since it sits at the
                                        // start of a row.
                                        if (firstRow && columns > 1 && ajaxPadding > 0) {
                                            rowStartPadding = paddingSt;
                                            rowStartMargin = marginSt;
                                        }

                                        // Last-row cells take the block's underLine; other cells
                                        // get inner lines with the block's inset margins.
                                        if (lastRow) {
                                            cellObject.put("underLine", listObj.optString("underLine"));
                                            // A continued multi-column block also gets the
                                            // carrier's end spacing on its last row.
                                            if (columns > 1 && ajaxPadding > 0) {
                                                rowEndMargin = marginEd;
                                                rowEndPadding = paddingEd;
                                            }
                                        } else {
                                            cellObject.put("innerLineLeftMargin", innerLineLeftMargin);
                                            cellObject.put("innerLineRightMargin", innerLineRightMargin);
                                            cellObject.put("innerLine", listObj.optString("innerUnderLine"));
                                        }

                                        // Contents detail box cells always get a white background.
                                        if (cellType == CellTypeEnum.PUI_CONTENTS_DETAIL_BOX) {
                                            cellObject.put("PUI_BG", "#ffffff");
                                        } else {
                                            cellObject.put("PUI_BG", color);
                                        }

                                        // Spacing grid: start-edge cells get the row start padding
                                        // plus list start margin, end-edge cells get list end
                                        // margin plus row end padding, and inner edges get half
                                        // the inner margin. For example innerMargin 10 gives 5 on
                                        // each side, so adjacent cells sit 10 apart. BlankCarrier
                                        // cells in the first row also take the carrier start
                                        // margin.
                                        if (firstRow && lastRow) {
                                            if (isBlankCarrier) {
                                                cellObject.put("PUI_S_MAR", rowStartMargin);
                                                cellObject.put("PUI_S_PAD", rowStartPadding + listStartMargin);
                                                cellObject.put("PUI_E_PAD", listEndMargin + rowEndPadding);
                                                cellObject.put("PUI_E_MAR", rowEndMargin);
                                            } else {
                                                cellObject.put("PUI_S_MAR", 0);
                                                cellObject.put("PUI_S_PAD", rowStartPadding + listStartMargin);
                                                cellObject.put("PUI_E_PAD", listEndMargin + rowEndPadding);
                                                cellObject.put("PUI_E_MAR", rowEndMargin);
                                            }
                                        } else if (firstRow) {
                                            if (isBlankCarrier) {
                                                cellObject.put("PUI_S_MAR", rowStartMargin);
                                                cellObject.put("PUI_S_PAD", rowStartPadding + listStartMargin);
                                                cellObject.put("PUI_E_PAD", listInnerMargin / 2);
                                                cellObject.put("PUI_E_MAR", 0);
                                            } else {
                                                cellObject.put("PUI_S_MAR", 0);
                                                cellObject.put("PUI_S_PAD", rowStartPadding + listStartMargin);
                                                cellObject.put("PUI_E_PAD", listInnerMargin / 2);
                                                cellObject.put("PUI_E_MAR", 0);
                                            }
                                        } else if (lastRow) {
                                            cellObject.put("PUI_S_MAR", 0);
                                            cellObject.put("PUI_S_PAD", listInnerMargin / 2);
                                            cellObject.put("PUI_E_PAD", listEndMargin + rowEndPadding);
                                            cellObject.put("PUI_E_MAR", rowEndMargin);
                                        } else {
                                            // Middle cells get half the inner margin on both sides
                                            // and no outer margins.
                                            cellObject.put("PUI_S_MAR", 0);
                                            cellObject.put("PUI_S_PAD", listInnerMargin / 2);
                                            cellObject.put("PUI_E_PAD", listInnerMargin / 2);
                                            cellObject.put("PUI_E_MAR", 0);
                                        }

                                        cellObject.put("PUI_C_KEY", title);
                                        dataArray.put(cellObject);
                                    }
                                }
                            } else {
                                // Single-block types keep their type as groupName and carry the
                                // same position keys as the other row kinds.
                                listObj.put("groupName", listObj.optString("type"));
                                listObj.put("PUI_C_KEY", title);
                                listObj.put("PL1", i + groupedCnt + 1);
                                listObj.put("PL2", j + 1);
                                dataArray.put(listObj);
                            }
                        }
                    } catch (Exception e) {
                        // A failing carrier is logged and skipped; rows already added for it stay
                        // in the result.
                        AppLog.logThrowable(e);
                    }
                }
                return dataArray;
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        }

        // Reached when resp is null or the outer try failed; the original input is returned.
        return resp;
    }

    /**
     * Sets the title with the extraText, title1, prdNm fallback chain; skipped when the view is
     * absent.
     */
    public static void bindTitle(View v, JSONObject data) {
        TextView title = (TextView)v.findViewById(ViewIds.title);
        if (title != null) {
            title.setText(optStringOr(data, "extraText", optStringOr(data, "title1", data.optString("prdNm"))));
        }
    }

    /**
     * Fills up to three titles and an image from one item. Null data hides v and blanks
     * everything. An empty title1 is INVISIBLE so its space is kept, while empty title2, title3
     * and image are GONE.
     */
    public static void bindTitles(View v, JSONObject data) {
        String title1;
        String title2;
        String title3;
        String highlightText;
        String highlightColor;
        String imageUrl;
        if (data != null) {
            title1 = data.optString("title1", "");
            title2 = data.optString("title2", "");
            title3 = data.optString("title3", "");
            highlightText = data.optString("highlightText", "");
            highlightColor = data.optString("highlightColor", "");
            imageUrl = data.optString("imageUrl1", "");
        } else {
            v.setVisibility(View.GONE);
            imageUrl = "";
            title1 = "";
            title2 = "";
            title3 = "";
            highlightText = "";
            highlightColor = "";
        }
        TextView title1View = (TextView)v.findViewById(ViewIds.title1);
        TextView title2View = (TextView)v.findViewById(ViewIds.title2);
        TextView title3View = (TextView)v.findViewById(ViewIds.title3);
        GlideImageView imageView = (GlideImageView)v.findViewById(ViewIds.image1);
        if (title1View != null) {
            if ("".equals(title1)) {
                title1View.setVisibility(View.INVISIBLE);
            } else {
                title1View.setVisibility(View.VISIBLE);
                // The highlight colors the first occurrence of highlightText in title1. Example:
                // "Get 20% off" with "20%" spans indexes 4 to 7. A highlight not found makes
                // indexOf return -1, setSpan throws, and the plain title is used.
                if (!"".equals(highlightColor) && !"".equals(highlightText) && highlightColor.startsWith("#")) {
                    try {
                        int start = title1.indexOf(highlightText);
                        SpannableString spannable = new SpannableString(title1);
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(highlightColor)), start, highlightText.length() + start,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        title1View.setText(spannable);
                    } catch (Exception e) {
                        title1View.setText(title1);
                    }
                } else {
                    title1View.setText(title1);
                }
            }
        }
        if (title2View != null) {
            if ("".equals(title2)) {
                title2View.setVisibility(View.GONE);
            } else {
                title2View.setVisibility(View.VISIBLE);
                title2View.setText(title2);
            }
        }
        if (title3View != null) {
            if ("".equals(title3)) {
                title3View.setVisibility(View.GONE);
            } else {
                title3View.setVisibility(View.VISIBLE);
                title3View.setText(title3);
            }
        }
        if (imageView != null) {
            if ("".equals(imageUrl)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                // The image loads at the app's default square size.
                int size = Mobile11stApplication.defaultImageSize;
                imageView.setImageUrlWithSize(imageUrl, size, size);
            }
        }
    }

    /**
     * Shows the counsel layout with two colored lines; an invalid color falls back to the given
     * default through parseColorOr. The layout and both text views are required. The first line is
     * hidden when its text is empty; the second line's visibility is not changed.
     */
    public static void bindCounselLayout(View v, JSONObject counselInfo) {
        LinearLayout counselLayout = (LinearLayout)v.findViewById(ViewIds.counseling_layout);
        counselLayout.setVisibility(View.VISIBLE);
        TextView counselReq = (TextView)counselLayout.findViewById(ViewIds.free_counseling_request_txt);
        TextView counselNoPay = (TextView)counselLayout.findViewById(ViewIds.counsel_without_payment_txt);
        String counselReqTxt = counselInfo.optString("infoText1");
        String counselReqColor = counselInfo.optString("infoColor1", "#0b83e6");
        counselReq.setText(counselReqTxt);
        counselReq.setTextColor(parseColorOr(counselReqColor, "#0b83e6"));
        String counselNoPayTxt = counselInfo.optString("infoText2");
        String counselNoPayColor = counselInfo.optString("infoColor2", "#666666");
        counselNoPay.setText(counselNoPayTxt);
        counselNoPay.setTextColor(parseColorOr(counselNoPayColor, "#666666"));
        if (StringUtil.isNotEmpty(counselReqTxt)) {
            counselReq.setVisibility(View.VISIBLE);
        } else {
            counselReq.setVisibility(View.GONE);
        }
    }

    /**
     * When expansInfo has type "counsel", the price and delivery or benefit areas give way to the
     * counsel layout; otherwise the reverse. Nothing changes unless all three layouts exist.
     */
    public static void bindCounselVisibility(View v, JSONObject data) {
        LinearLayout priceLayout = (LinearLayout)v.findViewById(ViewIds.priceLayout);
        LinearLayout counselLayout = (LinearLayout)v.findViewById(ViewIds.counseling_layout);
        LinearLayout deliveryAndBenefitLayout = (LinearLayout)v.findViewById(ViewIds.deliveryAndBenefitLayout);
        if (priceLayout != null && counselLayout != null && deliveryAndBenefitLayout != null) {
            JSONObject item = data.optJSONObject("expansInfo");
            if (item != null && "counsel".equals(item.optString("type"))) {
                priceLayout.setVisibility(View.GONE);
                bindCounselLayout(v, item);
                deliveryAndBenefitLayout.setVisibility(View.GONE);
            } else {
                priceLayout.setVisibility(View.VISIBLE);
                counselLayout.setVisibility(View.GONE);
                deliveryAndBenefitLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads with index 0 and isMainPage false.
     */
    public static void loadAjaxBlockSimple(GridListAdapter adapter, View v, JSONObject data, boolean useAjaxUrl, boolean scrollToBlock) {
        loadAjaxBlock(adapter, v, data, useAjaxUrl, scrollToBlock, 0, false);
    }

    /**
     * Loads with the given index and isMainPage false.
     */
    public static void loadAjaxBlockWithLimit(GridListAdapter adapter, View v, JSONObject data, boolean useAjaxUrl, boolean scrollToBlock, int index) {
        loadAjaxBlock(adapter, v, data, useAjaxUrl, scrollToBlock, index, false);
    }

    /**
     * Shows logoIcon in imageView, hiding it when the value is empty or setup fails. A known
     * APP_IMG_WIDTH is applied at once; otherwise the width is computed when the image loads and
     * stored in dataRow, so later binds of the same data skip that step.
     */
    public static void bindLogo(GlideImageView imageView, JSONObject dataRow) {
        if (imageView != null) {
            try {
                String logoIcon = dataRow.optString("logoIcon");
                if (!"".equals(logoIcon)) {
                    imageView.setDefaultImageResId(DrawableIds.thum_default);

                    try {
                        // Only RelativeLayout and LinearLayout params get the width; other parent
                        // types keep their layout width.
                        if (dataRow.optInt("APP_IMG_WIDTH") > 0) {
                            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                            if (lp instanceof RelativeLayout.LayoutParams) {
                                ((RelativeLayout.LayoutParams)lp).width = dataRow.optInt("APP_IMG_WIDTH");
                                imageView.setLayoutParams(lp);
                            } else {
                                ViewGroup.LayoutParams lp0 = imageView.getLayoutParams();
                                if (lp0 instanceof LinearLayout.LayoutParams) {
                                    ((LinearLayout.LayoutParams)lp0).width = dataRow.optInt("APP_IMG_WIDTH");
                                    imageView.setLayoutParams(lp0);
                                }
                            }
                        }

                        int id = imageView.getId();
                        // The CellTag is stored under the view's own id as key, so the load
                        // callback can reach dataRow without using the view's plain tag.
                        imageView.setTag(id, new CellCreator.CellTag(imageView, dataRow, 0, 0, 0, 0, 0));
                        imageView.setImageUrl(logoIcon);
                        imageView.setOnCompleteListener((view, imageWidth, imageHeight) -> {
                            try {
                                CellCreator.CellTag cellTag = (CellCreator.CellTag) view.getTag(view.getId());
                                if (cellTag.data.optInt("APP_IMG_WIDTH") <= 0) {
                                    // Keep the logo's aspect ratio at the view's height.
                                    int width1 = view.getHeight() * imageWidth / imageHeight;
                                    // Width keeps the image's aspect ratio at the view's height.
                                    // Example: height 48 px and a 200 by 100 image give 48 * 200 /
                                    // 100 = 96. Integer math truncates, and a zero image height
                                    // throws and is logged.
                                    cellTag.data.put("APP_IMG_WIDTH", width1);
                                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                                    if (lp instanceof RelativeLayout.LayoutParams) {
                                        ((RelativeLayout.LayoutParams)lp).width = width1;
                                        imageView.setLayoutParams(lp);
                                    } else {
                                        ViewGroup.LayoutParams lp0 = imageView.getLayoutParams();
                                        if (lp0 instanceof LinearLayout.LayoutParams) {
                                            ((LinearLayout.LayoutParams)lp0).width = width1;
                                            imageView.setLayoutParams(lp0);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AppLog.logException("PuiUtil", e);
                            }
                        });
                        // The view is shown before the image arrives; the default image set above
                        // fills it meanwhile.
                        imageView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        AppLog.logException("PuiUtil", e);
                        imageView.setVisibility(View.GONE);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                AppLog.logException("PuiUtil", e);
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests with isMainPage false.
     */
    public static void requestBlock(GridListAdapter adapter, String key, String url, boolean scrollToBlock, int index, boolean keepPlaceholder) {
        requestAjaxBlock(adapter, key, url, scrollToBlock, index, keepPlaceholder, false);
    }

    /**
     * Fetches url and splices the reply into adapter in place of key. A key already in requestKeys
     * is ignored, so each carrier has at most one request in flight. The key is removed on every
     * completion path: success, an empty reply, a parse error, a null body and failure.
     */
    public static void requestAjaxBlock(final GridListAdapter adapter, final String key, String url, final boolean scrollToBlock, final int index, final boolean keepPlaceholder, final boolean isMainPage) {
        if (!requestKeys.contains(key)) {
            requestKeys.add(key);
            ApiCalls.startCall(url, -1, true, new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // The body is cast to String, so ApiCalls must deliver a string body.
                    if (response.body() != null) {
                        try {
                            JSONObject json = new JSONObject((String)response.body());
                            // Without keepPlaceholder, a reply with no data key changes nothing
                            // and only frees the key.
                            if (!keepPlaceholder && !json.has("data")) {
                                PuiUtil.getRequestKeys().remove(key);
                                return;
                            }
                            PuiUtil.handleAjaxResponse(json, adapter, key, scrollToBlock, index, keepPlaceholder, isMainPage);
                        } catch (Exception e) {
                            AppLog.logThrowable(e);
                            HbComponentManager.HistoryItem historyItem = HbComponentManager.getInstance().getCurrentHistoryItem();
                            if (historyItem == null) {
                                PageFragment curFragment = Intro.instance.getCurrentFragment();
                                if (curFragment instanceof MainNativeFragment) {
                                    ((MainNativeFragment)curFragment).hideLoadingFrame();
                                }
                            } else {
                                NativeFragment fragment = historyItem.fragment;
                                if (fragment != null) {
                                    fragment.hideLoading();
                                }
                            }
                        }
                    }
                    // The key is removed only after handleAjaxResponse has finished rebuilding the
                    // list.
                    PuiUtil.getRequestKeys().remove(key);
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // On failure the list is left as it was; only the loading indicator is hidden
                    // and the key freed for a retry.
                    try {
                        HbComponentManager.HistoryItem historyItem = HbComponentManager.getInstance().getCurrentHistoryItem();
                        if (historyItem == null) {
                            PageFragment curFragment = Intro.instance.getCurrentFragment();
                            if (curFragment instanceof MainNativeFragment) {
                                ((MainNativeFragment)curFragment).hideLoadingFrame();
                            }
                        } else {
                            NativeFragment fragment = historyItem.fragment;
                            if (fragment != null) {
                                fragment.hideLoading();
                            }
                        }
                    } catch (Exception e) {
                        AppLog.logException("PuiUtil", e);
                    }
                    PuiUtil.getRequestKeys().remove(key);
                }
            });
        }
    }

    /**
     * Aligns v horizontally in its parent: "center", "right", or left for any other value
     * including null. For RelativeLayout parents the other two rules are cleared, since leftover
     * rules would conflict. For LinearLayout parents only gravity is set, and other parent types
     * are left alone.
     */
    public static void setHorizontalAlignment(View v, String align) {
        if (v.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
            if ("center".equals(align)) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                return;
            }
            if ("right".equals(align)) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                return;
            }
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            return;
        }
        if (v.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            if ("center".equals(align)) {
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                return;
            }
            if ("right".equals(align)) {
                layoutParams.gravity = Gravity.RIGHT;
                return;
            }
            layoutParams.gravity = Gravity.LEFT;
        }
    }

    /**
     * Shows leftTime formatted by DisplayUtil.formatDuration, with "00:00" passed as its second
     * argument, and hides the view when leftTime is zero or negative.
     */
    public static void setTimer(TextView tv, int leftTime) {
        if (leftTime > 0) {
            tv.setVisibility(View.VISIBLE);
            String result = DisplayUtil.formatDuration(leftTime, "00:00");
            tv.setText(result);
        } else {
            tv.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the product image from imageUrl1 after DataManager resolves the URL. The sold-out and
     * adult image view also gets the row data through bindData. prd_img must exist, because the
     * content description is set without a check.
     */
    public static void bindProductImage(Context context, View v, JSONObject data) {
        View prd_img = v.findViewById(ViewIds.prd_img);
        if (prd_img instanceof GlideSoldOutAdultImageView) {
            GlideSoldOutAdultImageView soldOutAdultImageView = (GlideSoldOutAdultImageView)prd_img;
            String imgUrl = data.optString("imageUrl1");
            imgUrl = DataManager.getInstance().resolveImageUrl(imgUrl);
            soldOutAdultImageView.bindData(imgUrl, data);
            soldOutAdultImageView.setDefaultImageResId(DrawableIds.thum_default);
        } else if (prd_img instanceof GlideImageView) {
            GlideImageView glideImageView = (GlideImageView)prd_img;
            String imgUrl = DataManager.getInstance().resolveImageUrl(data.optString("imageUrl1"));
            glideImageView.setImageUrl(imgUrl);
        }

        prd_img.setContentDescription(data.optString("title1"));
    }

    /**
     * Shows the ad icon only when adYn is "Y". A click opens the ad info popup and is tracked, but
     * the listener is attached only when adInfo exists.
     */
    public static void bindAdIcon(Context context, View v, final JSONObject data) {
        View adIcon = v.findViewById(ViewIds.ad_icon);
        if (adIcon != null) {
            String adYn = data.optString("adYn");
            if ("Y".equals(adYn)) {
                adIcon.setVisibility(View.VISIBLE);
                final JSONObject adInfoJo = data.optJSONObject("adInfo");
                if (adInfoJo != null) {
                    adIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ClickTracker.recordClick(v);
                                new CellPopupDialogAd(adInfoJo);
                            } catch (Exception e) {
                                AppLog.logThrowable(e);
                            }

                        }
                    });
                }
            } else {
                adIcon.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Joins up to maxLines benefit texts from benefitInfo into the first text view and returns how
     * many non-empty entries it shows; a negative maxLines means all. Text with a payment prefix
     * is styled by buildColoredText and counts as 1. Each plain entry gets its own color.
     */
    public static int bindBenefitText(Context context, View v, JSONObject data, int maxLines) {
        try {
            TextView benefit_01_text1 = (TextView) v.findViewById(ViewIds.pui_relates_a_01_text1);
            JSONObject benefitObj = data.optJSONObject("benefitInfo");

            // Screens of 240 dpi or less get 10dp text, all others 12dp.
            if (Mobile11stApplication.densityDpi <= 240) {
                benefit_01_text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            } else {
                benefit_01_text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }

            if (benefitObj == null || benefitObj.optJSONArray("11stApp") == null || benefitObj.optJSONArray("11stApp").length() <= 0) {
                benefit_01_text1.setVisibility(View.GONE);
                return 0;
            }

            JSONArray benefits = data.optJSONObject("benefitInfo").optJSONArray("11stApp");

            int adjustedLines = benefits.length();
            if (maxLines >= 0) {
                adjustedLines = Math.min(benefits.length(), maxLines);
            }

            String infoText = "";
            for (int i = 0; i < adjustedLines; i++) {
                if (i > 0) {
                    // Entries are joined with two spaces; the span loop below adds the same 2 to
                    // startPos, so both must change together.
                    infoText = infoText + "  ";
                }

                infoText = infoText + benefits.optJSONObject(i).optString("text").trim();
            }

            String prefix = findPaymentPrefix(infoText);
            if (StringUtil.isNotEmpty(prefix)) {
                CharSequence spanned = buildColoredText(infoText, "#999999");
                benefit_01_text1.setText(spanned);

                if(spanned != null && spanned.length() > 0) {
                    benefit_01_text1.setVisibility(View.VISIBLE);
                    return 1;
                } else {
                    benefit_01_text1.setVisibility(View.GONE);
                    return 0;
                }

            } else {
                SpannableString spannableString = new SpannableString(infoText);
                int startPos = 0;
                int line = 0;
                for (int i = 0; i < adjustedLines; i++) {
                    if (i > 0) {
                        startPos += 2;
                    }

                    try {
                        // for set color
                        String text = benefits.optJSONObject(i).optString("text").trim();
                        // Example: "A" in red and "BC" in blue give "A  BC", with spans 0 to 1 and
                        // 3 to 5.
                        int endPos = startPos + text.length();
                        String color = benefits.optJSONObject(i).optString("color", "#000000");
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
                        spannableString.setSpan(colorSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        startPos = endPos;

                        // Empty entries add no span length and do not count as a line.
                        line += text.length() > 0 ? 1 : 0;

                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                        // An invalid color returns 0 before setText, so the view keeps its earlier
                        // text and visibility.
                        return 0;
                    }
                }

                benefit_01_text1.setText(spannableString);
                if(spannableString.length() > 0) {
                    benefit_01_text1.setVisibility(View.VISIBLE);
                    return line;
                } else {
                    benefit_01_text1.setVisibility(View.GONE);
                    return line;
                }
            }

        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }

        return 0;
    }

    /**
     * Shows dlvInfo's text in the second text view and returns 1 when it is non-empty, otherwise
     * 0; a missing dlvInfo hides the view. Prefixed text is styled by buildColoredText; plain text
     * gets dlvInfo's color, or black.
     */
    public static int bindDeliveryText(Context context, View v, JSONObject data, int maxLines) {
        try {
            TextView deliveryText = (TextView) v.findViewById(ViewIds.pui_relates_a_01_text2);
            JSONObject dlvInfo = data.optJSONObject("dlvInfo");
            int line = 1;

            if (Mobile11stApplication.densityDpi <= 240) {
                deliveryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            } else {
                deliveryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }

            if (dlvInfo != null) {
                String text = dlvInfo.optString("text").trim();
                String prefix = findPaymentPrefix(text);
                if (StringUtil.isNotEmpty(prefix)) {
                    CharSequence spanned = buildColoredText(text, "#999999");
                    deliveryText.setText(spanned);
                    if (spanned != null && spanned.length() > 0) {
                        deliveryText.setVisibility(View.VISIBLE);
                        return 1;
                    }
                    deliveryText.setVisibility(View.GONE);
                    return 0;
                }

                SpannableString spannableString = new SpannableString(text);
                int length;
                try {
                    String color = dlvInfo.optString("color", "#000000");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    length = text.length();
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                    return 0;
                }
                // An empty text gives 0, and the empty view is hidden below.
                if (length <= 0) {
                    line = 0;
                }

                deliveryText.setText(spannableString);
                if (spannableString.length() > 0) {
                    deliveryText.setVisibility(View.VISIBLE);
                    return line;
                }
                deliveryText.setVisibility(View.GONE);
                return line;
            }
            deliveryText.setVisibility(View.GONE);
        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }

        return 0;
    }

    /**
     * Puts the given views into one horizontal row inside the container and hides the first view's
     * dot, so separators appear only between items. benefitList must not be empty, and the same
     * list is cleared and reused by the caller afterwards.
     */
    public static void addBenefitRow(Context context, LinearLayout ll_icon_container, List<View> benefitList){

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
        linearLayout.setLayoutParams(layoutParams);

        benefitList.get(0).findViewById(ViewIds.dot).setVisibility(View.GONE);
        for (View text : benefitList) {
            linearLayout.addView(text);
        }
        ll_icon_container.addView(linearLayout);
    }

    /**
     * Lays benefit items into at most two rows in ll_icon_container, measuring each one. maxCount
     * above 0 caps the number of items, a negative value means no cap, and 0 shows none. When
     * isBenefitLayout is false, the container is hidden if no item fit in the first row.
     */
    public static void bindBenefitLayout(Context context, LinearLayout ll_icon_container, JSONObject data, int maxCount, boolean isBenefitLayout, int screenWidth) {
        try {
            if (ll_icon_container == null) {
                return;
            }

            // Old rows are removed first, so a reused container does not stack rows.
            ll_icon_container.removeAllViews();
            int iconCnt = 0;

            if (data != null && data.optJSONArray("app") != null && data.optJSONArray("app").length() > 0) {
                JSONArray benefits = data.optJSONArray("app");

                // The running width is never reset when a row ends. Example with screen 700 and
                // items 300, 300, 300: the first two fit, the third reaches 900, so row one is
                // added and the third starts row two; any further item breaks the loop, so row two
                // holds that one item.
                int totalBenefitWidth = 0;
                List<View> linearLayoutChildren = new LinkedList<View>();
                int rowCount = 1;
                for (int i = 0; i < benefits.length() && (maxCount > 0 && i < maxCount || maxCount < 0); i++) {

                    // 스크린 폭이 넘어서지 않도록 조사한다.
                    View iconLayout = LayoutInflater.from(context).inflate(LayoutIds.pui_benefit_item, null);
                    TextView number = (TextView) iconLayout.findViewById(ViewIds.text);

                    CharSequence result =  PuiUtil.buildBenefitSpan(benefits.optJSONArray(i));
                    number.setText(result);

                    //Measure iconLayout before using it, get width.
                    iconLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    totalBenefitWidth += iconLayout.getMeasuredWidth();

                    // iconCnt counts only items that fit before the first overflow, so items in
                    // row two do not count toward the visibility test.
                    if (totalBenefitWidth < screenWidth) {
                        linearLayoutChildren.add(iconLayout);
                        ++iconCnt;
                    } else {
                        if (rowCount == 2) {
                            break;
                        }

                        addBenefitRow(context, ll_icon_container, linearLayoutChildren);
                        linearLayoutChildren.clear();
                        linearLayoutChildren.add(iconLayout);
                        rowCount++;
                    }
                }

                // The final row is added after the loop, including the overflow item carried into
                // row two.
                addBenefitRow(context, ll_icon_container, linearLayoutChildren);
            }

            if (!isBenefitLayout) {
                if (iconCnt > 0) {
                    ll_icon_container.setVisibility(View.VISIBLE);
                } else {
                    ll_icon_container.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }

    }

    /**
     * Replaces the two benefit text lines with inflated icon views in ll_icon_container. Icons are
     * added while the sel_text width, the benefit area's parent padding and all icons so far stay
     * below the screen width. maxLines above 0 caps the count, a negative value means no cap, and
     * 0 shows none.
     */
    public static void bindBenefitIcons(Context context, View v, JSONObject data, int maxLines) {
        try {
            int usedWidth = 0;
            View sel_text = v.findViewById(ViewIds.sel_text);
            if (sel_text != null) {
                sel_text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                usedWidth = sel_text.getMeasuredWidth();
            }
            // Both text lines are hidden first so icons and plain benefit text never show
            // together.
            v.findViewById(ViewIds.pui_relates_a_01_text1).setVisibility(View.GONE);
            v.findViewById(ViewIds.pui_relates_a_01_text2).setVisibility(View.GONE);
            JSONObject benefitObj = data.optJSONObject("benefit");

            String infoTextBack = data.optString("infoTextBack", "N");

            if (benefitObj != null && benefitObj.optJSONArray("app") != null && benefitObj.optJSONArray("app").length() > 0) {

                JSONArray benefits = benefitObj.optJSONArray("app");

                LinearLayout ll_icon_container = (LinearLayout) v.findViewById(ViewIds.ll_icon_container);
                ll_icon_container.removeAllViews();
                if (v.findViewById(ViewIds.relates_a_01) != null && v.findViewById(ViewIds.relates_a_01).getParent() != null) {
                    ViewGroup viewParent = (ViewGroup) v.findViewById(ViewIds.relates_a_01).getParent();
                    usedWidth = usedWidth + viewParent.getPaddingLeft() + viewParent.getPaddingRight();
                }
                for (int i = 0; i < benefits.length(); i++) {
                    // Skipped items still let the loop continue, but with the same condition every
                    // later index is skipped too.
                    if (!(maxLines > 0 && i < maxLines || maxLines < 0)) {continue;}

                    JSONObject benefitIcon = benefits.optJSONObject(i);
                    View iconLayout = LayoutInflater.from(context).inflate(LayoutIds.pui_icon_layout, null);
                    TextView number = (TextView) iconLayout.findViewById(ViewIds.pui_relates_a_01_text1);
                    View image = iconLayout.findViewById(ViewIds.pui_relates_a_01_img1);
                    // An entry whose text is exactly the second listed payment name shows its
                    // image instead of text.
                    if ("11pay".equals(benefitIcon.optString("text", ""))) {
                        number.setVisibility(View.GONE);
                        image.setVisibility(View.VISIBLE);
                    } else {
                        number.setVisibility(View.VISIBLE);
                        image.setVisibility(View.GONE);
                        String prefix = findPaymentPrefix(benefitIcon.optString("text"));
                        if (StringUtil.isNotEmpty(prefix)) {
                            CharSequence spanned = buildColoredText(benefitIcon.optString("text"), "#999999");
                            number.setText(spanned);
                        } else {
                            number.setText(benefitIcon.optString("text"));
                            number.setTextColor(Color.parseColor(benefitIcon.optString("color", "#666666")));
                        }
                        // infoTextBack "Y" draws a bordered chip with 5dp side padding; non-first
                        // chips then sit 4dp apart instead of 8dp.
                        if ("Y".equals(infoTextBack)) {
                            number.setBackgroundResource(DrawableIds.border_color_eeeeee);
                            number.setPadding(PuiUtil.dpToPx(5), 0, PuiUtil.dpToPx(5), 0);
                        }
                        if (i != 0) {
                            LinearLayout iconLayout2 = (LinearLayout) iconLayout.findViewById(ViewIds.ll_relateslayout);
                            RelativeLayout.LayoutParams parent = (RelativeLayout.LayoutParams)iconLayout2.getLayoutParams();
                            if ("Y".equals(infoTextBack)) {
                                parent.leftMargin = PuiUtil.dpToPx(4);
                            } else {
                                parent.leftMargin = PuiUtil.dpToPx(8);
                            }

                            iconLayout2.setLayoutParams(parent);
                        }
                    }

                    int screenWidth = ScreenInfo.shared().getWidthPx();
                    iconLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    usedWidth += iconLayout.getMeasuredWidth();

                    // Widths only grow, so once one icon overflows, no later icon fits either;
                    // icons are dropped rather than wrapped.
                    if (usedWidth < screenWidth) {
                        ll_icon_container.addView(iconLayout);
                    }
                }
            }

        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }
    }

    /**
     * Parses nodeStr as a color, falling back to defStr; an invalid defStr still throws.
     */
    public static int parseColorOr(String nodeStr, String defStr) {
        try {
            return Color.parseColor(nodeStr);
        } catch (Exception e) {
            return Color.parseColor(defStr);
        }
    }

    /**
     * Fills up to maxLines benefit entries into two text views, which start INVISIBLE so unused
     * ones keep their space. maxLines must be 2 or less, as only two ids exist. A missing benefit
     * object throws, and the exception is logged.
     */
    public static void bindBenefitTexts(Context context, View v, JSONObject data, int maxLines) {
        try {
            // The second text view comes first, so the first benefit goes on the text2 line and
            // the second on text1.
            int[] layoutIds = new int[]{ViewIds.pui_relates_a_01_text2, ViewIds.pui_relates_a_01_text1};
            v.findViewById(layoutIds[0]).setVisibility(View.INVISIBLE);
            v.findViewById(layoutIds[1]).setVisibility(View.INVISIBLE);
            JSONObject benefitObj = data.optJSONObject("benefit");

            String infoTextBack = data.optString("infoTextBack", "N");

            JSONArray benefits = benefitObj.optJSONArray("app");
            if (benefits != null && benefits.length() > 0) {
                int benefitCount = Math.min(benefits.length(), maxLines);

                for (int i = 0; i < benefitCount; i++) {
                    JSONObject benefitText = benefits.optJSONObject(i);
                    TextView textView;
                    String satisfyRank = data.optString("satisfyRank");
                    String reviewCount = data.optString("reviewCount");
                    // A single benefit on a cell with no rating and no reviews goes to text1
                    // instead of text2.
                    if (!(benefitCount == 1 && (StringUtil.isEmpty(satisfyRank) || "0".equals(satisfyRank)) && (StringUtil.isEmpty(reviewCount) || "0".equals(reviewCount)))) {
                        textView = (TextView) v.findViewById(layoutIds[i]);
                    } else {
                        textView = (TextView) v.findViewById(layoutIds[1]);
                    }

                    textView.setVisibility(View.VISIBLE);

                    String prefix = findPaymentPrefix(benefitText.optString("text"));
                    if (StringUtil.isNotEmpty(prefix)) {
                        CharSequence spanned = buildColoredText(benefitText.optString("text"), "#999999");
                        textView.setText(spanned);
                    } else {
                        textView.setText(benefitText.optString("text"));
                        textView.setTextColor(Color.parseColor(benefitText.optString("color", "#666666")));
                    }

                    if ("Y".equals(infoTextBack)) {
                        textView.setBackgroundResource(DrawableIds.border_color_eeeeee);
                        textView.setPadding(PuiUtil.dpToPx(5), 0, PuiUtil.dpToPx(5), 0);
                    }
                }
            }


        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }

    }

    /**
     * Same as bindBenefitTexts, but unused views are GONE, a missing benefit object is checked,
     * and no rating or review case applies.
     */
    public static void bindBenefitTextViews(View v, JSONObject data, int maxLines) {
        try {
            int[] layoutIds = new int[]{ViewIds.pui_relates_a_01_text2, ViewIds.pui_relates_a_01_text1};
            v.findViewById(layoutIds[0]).setVisibility(View.GONE);
            v.findViewById(layoutIds[1]).setVisibility(View.GONE);
            JSONObject benefitObj = data.optJSONObject("benefit");
            String infoTextBack = data.optString("infoTextBack", "N");
            if (benefitObj != null && benefitObj.optJSONArray("app") != null && benefitObj.optJSONArray("app").length() > 0) {
                JSONArray benefits = benefitObj.optJSONArray("app");
                int benefitCount = Math.min(benefits.length(), maxLines);

                for (int i = 0; i < benefitCount; i++) {
                    JSONObject benefitText = benefits.optJSONObject(i);
                    TextView textView = (TextView)v.findViewById(layoutIds[i]);
                    textView.setVisibility(View.VISIBLE);
                    String prefix = findPaymentPrefix(benefitText.optString("text"));
                    if (StringUtil.isNotEmpty(prefix)) {
                        CharSequence spanned = buildColoredText(benefitText.optString("text"), "#999999");
                        textView.setText(spanned);
                    } else {
                        textView.setText(benefitText.optString("text"));
                        textView.setTextColor(Color.parseColor(benefitText.optString("color", "#666666")));
                    }

                    if ("Y".equals(infoTextBack)) {
                        textView.setBackgroundResource(DrawableIds.border_color_eeeeee);
                        textView.setPadding(PuiUtil.dpToPx(5), 0, PuiUtil.dpToPx(5), 0);
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }
    }

    /**
     * Same as bindBenefitText, but reads the infoText array and writes the second text view,
     * pui_relates_a_01_text2; returns the number of non-empty entries shown, or 1 for prefixed
     * text.
     */
    public static int bindInfoText(Context context, View v, JSONObject data, int maxLines) {
        try {
            TextView benefit_02_text2 = (TextView)v.findViewById(ViewIds.pui_relates_a_01_text2);
            JSONArray infoText = data.optJSONArray("infoText");
            if (Mobile11stApplication.densityDpi <= 240) {
                benefit_02_text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            } else {
                benefit_02_text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }

            if (infoText != null && infoText.length() > 0) {
                int lines = infoText.length();
                if(maxLines >= 0) {
                    lines = Math.min(infoText.length(), maxLines);
                }
                String text = "";
                for (int i = 0; i < lines; i++) {
                    if (i > 0) {
                        // Two-space join, matched by startPos += 2 below, as in bindBenefitText.
                        text = text + "  ";
                    }

                    text = text + infoText.optJSONObject(i).optString("text").trim();
                }

                String prefix = findPaymentPrefix(text);
                if (StringUtil.isNotEmpty(prefix)) {
                    CharSequence spanned = buildColoredText(text, "#999999");
                    benefit_02_text2.setText(spanned);
                    if(spanned != null && spanned.length() > 0) {
                        benefit_02_text2.setVisibility(View.VISIBLE);
                        return 1;
                    } else {
                        benefit_02_text2.setVisibility(View.GONE);
                        return 0;
                    }

                } else {
                    SpannableString cs = new SpannableString(text);
                    int startPos = 0;
                    int line = 0;
                    for (int i = 0; i < lines; i++) {
                        if (i > 0) {
                            startPos += 2;
                        }

                        try {
                            // for set color
                            String sInfo = infoText.optJSONObject(i).optString("text").trim();
                            int endPos = startPos + sInfo.length();
                            String sColor = infoText.optJSONObject(i).optString("color", "#000000");
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(sColor));
                            cs.setSpan(foregroundColorSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            startPos = endPos;
                            line += sInfo.length() > 0 ? 1 : 0;

                        } catch (Exception e) {
                            AppLog.logThrowable(e);
                            // An invalid color returns 0 before setText, leaving the view as it
                            // was.
                            return 0;
                        }
                    }

                    benefit_02_text2.setText(cs);
                    if(cs.length() > 0) {
                        benefit_02_text2.setVisibility(View.VISIBLE);

                        return line;
                    } else {
                        benefit_02_text2.setVisibility(View.GONE);
                        return line;
                    }
                }
            } else {
                benefit_02_text2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }

        return 0;
    }

    /**
     * Binds the monthly-payment and discount labels, an optional triangle arrow and an info icon
     * that opens a popup. When data is null, or both monthlyText and discountText are empty, both
     * areas are hidden and nothing else is touched.
     */
    public static void bindMonthlyInfo(View v, JSONObject data) {
        try {
            TextView textMonthly = (TextView)v.findViewById(ViewIds.textMonthly);
            ViewGroup layoutDiscount = (ViewGroup)v.findViewById(ViewIds.layoutDiscount);
            // Read as data == null, or both texts empty, because && binds tighter than ||.
            if (data == null || StringUtil.isEmpty(data.optString("monthlyText")) && StringUtil.isEmpty(data.optString("discountText"))) {
                textMonthly.setVisibility(View.GONE);
                layoutDiscount.setVisibility(View.GONE);
                return;
            }

            layoutDiscount.setVisibility(View.VISIBLE);
            ImageView imageDown = (ImageView)v.findViewById(ViewIds.imageDown);
            TextView textDiscount = (TextView)v.findViewById(ViewIds.textDiscount);
            ImageView imageInfo = (ImageView)v.findViewById(ViewIds.imageInfo);
            ImageView imageInfoSpare = (ImageView)v.findViewById(ViewIds.imageInfoSpare);
            String monthlyText = data.optString("monthlyText");
            if (StringUtil.isEmpty(monthlyText)) {
                textMonthly.setVisibility(View.GONE);
            } else {
                String monthlyTextColor = data.optString("textColor");
                if (StringUtil.isNotEmpty(monthlyTextColor)) {
                    // textColor is parsed without a guard; an invalid value throws into the outer
                    // catch and skips the rest of the bind.
                    textMonthly.setTextColor(Color.parseColor(monthlyTextColor));
                }

                textMonthly.setVisibility(View.VISIBLE);
                textMonthly.setText(monthlyText);
            }

            // The arrow shows when either attributes or attribute equals "triangle".
            if (!"triangle".equals(data.optString("attributes")) && !"triangle".equals(data.optString("attribute"))) {
                imageDown.setVisibility(View.GONE);
            } else {
                imageDown.setVisibility(View.VISIBLE);
                imageDown.setImageResource(DrawableIds.ic_arrow_triangle_down);
            }

            String discountText = data.optString("discountText");
            if (StringUtil.isEmpty(discountText)) {
                textDiscount.setVisibility(View.GONE);
            } else {
                textDiscount.setVisibility(View.VISIBLE);
                textDiscount.setText(discountText);
            }

            final String infoTitle = data.optString("infoTitle");
            final JSONArray infoText = data.optJSONArray("infoText");
            imageInfo.setVisibility(View.GONE);
            // The info icon shows when infoTitle is set or the first infoText entry has text;
            // isNull(0) is also true for an empty array, so an empty list gives no icon.
            if (StringUtil.isNotEmpty(infoTitle) || infoText != null && !infoText.isNull(0) && StringUtil.isNotEmpty(infoText.optJSONObject(0).optString("text"))) {
                // With a monthly text but no discount text, the spare icon is used instead of the
                // main one, if the layout has it.
                if (StringUtil.isNotEmpty(monthlyText) && StringUtil.isEmpty(discountText) && imageInfoSpare != null) {
                    imageInfoSpare.setVisibility(View.VISIBLE);
                } else {
                    imageInfo.setVisibility(View.VISIBLE);
                    if (imageInfoSpare != null) {
                        imageInfoSpare.setVisibility(View.GONE);
                    }
                }

                // Popup body: every infoText entry with its highlight applied, separated by blank
                // lines; it is built once at bind time, not on each click.
                final SpannableStringBuilder message = new SpannableStringBuilder();
                if(infoText != null && !infoText.isNull(0)) {
                    for (int i = 0; i < infoText.length(); ++i) {
                        JSONObject item = infoText.optJSONObject(i);
                        String text = item.optString("text");
                        String highlightText = item.optString("highlightText");
                        String highlightColor = item.optString("highlightColor");
                        CharSequence spanText = SpannableTextManager.applyColorSpanByHex(text, highlightText, highlightColor);
                        message.append(spanText);
                        if (i < infoText.length() - 1) {
                            message.append("\n\n");
                        }
                    }
                }

                // Both icons share the listener, which shows the popup and then logs the click
                // with the row data.
                View.OnClickListener listener = v1 -> {
                    new CellPopupDialogAd(infoTitle, message);
                    ClickTracker.recordLog(v1, new TrackingLog(data));
                };
                imageInfo.setOnClickListener(listener);
                if (imageInfoSpare != null) {
                    imageInfoSpare.setOnClickListener(listener);
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

    }

    /**
     * With showPopup, runs the full bindMonthlyInfo; otherwise binds the same labels but hides
     * both info icons and attaches no popup listener.
     */
    public static void bindMonthlyInfoOptional(View v, JSONObject data, boolean showPopup) {
        try {
            if (showPopup) {
                bindMonthlyInfo(v, data);
                return;
            }

            TextView textMonthly = (TextView)v.findViewById(ViewIds.textMonthly);
            ViewGroup layoutDiscount = (ViewGroup)v.findViewById(ViewIds.layoutDiscount);
            if (data == null || StringUtil.isEmpty(data.optString("monthlyText")) && StringUtil.isEmpty(data.optString("discountText"))) {
                textMonthly.setVisibility(View.GONE);
                layoutDiscount.setVisibility(View.GONE);
                return;
            }

            layoutDiscount.setVisibility(View.VISIBLE);
            ImageView imageDown = (ImageView)v.findViewById(ViewIds.imageDown);
            TextView textDiscount = (TextView)v.findViewById(ViewIds.textDiscount);
            ImageView imageInfo = (ImageView)v.findViewById(ViewIds.imageInfo);
            ImageView imageInfoSpare = (ImageView)v.findViewById(ViewIds.imageInfoSpare);
            String monthlyText = data.optString("monthlyText");
            if (StringUtil.isEmpty(monthlyText)) {
                textMonthly.setVisibility(View.GONE);
            } else {
                String monthlyTextColor = data.optString("textColor");
                if (StringUtil.isNotEmpty(monthlyTextColor)) {
                    textMonthly.setTextColor(Color.parseColor(monthlyTextColor));
                }

                textMonthly.setVisibility(View.VISIBLE);
                textMonthly.setText(monthlyText);
            }

            if (!"triangle".equals(data.optString("attributes")) && !"triangle".equals(data.optString("attribute"))) {
                imageDown.setVisibility(View.GONE);
            } else {
                imageDown.setVisibility(View.VISIBLE);
                imageDown.setImageResource(DrawableIds.ic_arrow_triangle_down);
            }

            String discountText = data.optString("discountText");
            if (StringUtil.isEmpty(discountText)) {
                textDiscount.setVisibility(View.GONE);
            } else {
                textDiscount.setVisibility(View.VISIBLE);
                textDiscount.setText(discountText);
            }

            if(imageInfo != null) {
                imageInfo.setVisibility(View.GONE);
            }

            if(imageInfoSpare != null) {
                imageInfoSpare.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

    }

    /**
     * Option controls where decrementing below the minimum is clamped instead of alerted.
     */
    public static void bindOptionLayout(View v, JSONObject data) {
        bindOptionControls(v, data, false);
    }

    /**
     * Shows brandNm in the brand area when both the value and its text view exist; the area view
     * itself is required.
     */
    public static void bindBrandName(Context context, View v, JSONObject data) {
        View pui_relates_a_04_01_layout = v.findViewById(ViewIds.pui_relates_a_04_01_layout);
        if (!"".equals(data.optString("brandNm")) && v.findViewById(ViewIds.pui_relates_a_04_01_text1) != null) {
            ((TextView)v.findViewById(ViewIds.pui_relates_a_04_01_text1)).setText(data.optString("brandNm"));
            pui_relates_a_04_01_layout.setVisibility(View.VISIBLE);
        } else {
            pui_relates_a_04_01_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the logo area when logoIcon is set and the image view exists. The arrow turns
     * INVISIBLE rather than GONE, so the row keeps the same width either way.
     */
    public static void bindCountryArrow(Context context, View v, JSONObject data, boolean hasArrow) {
        View pui_relates_a_04_02_layout = v.findViewById(ViewIds.pui_relates_a_04_02_layout);
        View pui_relates_a_04_02_arrow_right = v.findViewById(ViewIds.pui_relates_a_04_02_arrow_right);
        GlideImageView pui_relates_a_04_02_img1 = (GlideImageView)v.findViewById(ViewIds.pui_relates_a_04_02_img1);
        if (!"".equals(data.optString("logoIcon")) && pui_relates_a_04_02_img1 != null) {
            bindLogo(pui_relates_a_04_02_img1, data);
            pui_relates_a_04_02_layout.setVisibility(View.VISIBLE);
        } else {
            pui_relates_a_04_02_layout.setVisibility(View.GONE);
        }

        if (hasArrow) {
            pui_relates_a_04_02_arrow_right.setVisibility(View.VISIBLE);
        } else {
            pui_relates_a_04_02_arrow_right.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Shows the score as "score/max" and the review count. The separator between them is hidden
     * first and shown again only when both parts show. Example: satisfactionScore "4.8" with the
     * default max "5" gives "4.8/5".
     */
    public static void bindStarRating(Context context, View v, JSONObject data) {
        v.findViewById(ViewIds.starReviewSeparator).setVisibility(View.GONE);
        // satisfyRank is used only when satisfactionScore is absent.
        String satisfyRank = data.optString("satisfactionScore", data.optString("satisfyRank"));
        String satisfactionPerfectScore = data.optString("satisfactionPerfectScore", "5");
        if (StringUtil.isNotEmpty(satisfyRank) && !"0".equals(satisfyRank)) {
            if (StringUtil.isNotEmpty(satisfactionPerfectScore) && !"0".equals(satisfyRank)) {
                satisfyRank = satisfyRank + "/" + satisfactionPerfectScore;
            }
        } else {
            satisfyRank = "";
        }

        boolean starVisible;
        // An empty or "0" score hides the star layout; star_text must exist when a score is
        // present.
        if (StringUtil.isEmpty(satisfyRank)) {
            starVisible = false;
            if (v.findViewById(ViewIds.star_layout) != null) {
                v.findViewById(ViewIds.star_layout).setVisibility(View.GONE);
            }
        } else {
            starVisible = true;
            if (v.findViewById(ViewIds.star_layout) != null) {
                v.findViewById(ViewIds.star_layout).setVisibility(View.VISIBLE);
            }

            ((TextView)v.findViewById(ViewIds.star_text)).setText(satisfyRank);
        }

        String reviewCountText = data.optString("reviewCountText", data.optString("reviewCount"));
        // An empty or "0" review count makes review_text INVISIBLE, keeping its space; review_text
        // must exist in every layout using this method.
        if ("".equals(reviewCountText) || "0".equals(reviewCountText)) {
            v.findViewById(ViewIds.review_text).setVisibility(View.INVISIBLE);
        } else {
            v.findViewById(ViewIds.review_text).setVisibility(View.VISIBLE);
            ((TextView)v.findViewById(ViewIds.review_text)).setText("리뷰 " + reviewCountText);
            if (starVisible) {
                v.findViewById(ViewIds.starReviewSeparator).setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Sets the five star images from score, then puts countText in parentheses, with thousands
     * separators when formatCount is set. Example score 3.6: stars 0 to 2 are full since 3.6 ≥
     * 2.75, star 3 is half since 3.6 ≥ 3.25, and star 4 is empty.
     */
    public static void bindStarScore(View v, double score, String countText, int starOnResId, int starHalfResId, int starOffResId, boolean formatCount) {
        try {
            for (int i = 0; i < 5; i++) {
                ImageView star = (ImageView) v.findViewById(starIds[i]);
                if (star != null) {
                    if (score >= i + 0.75) {
                        star.setImageResource(starOnResId);
                    } else if (score >= i + 0.25) {
                        star.setImageResource(starHalfResId);
                    } else {
                        star.setImageResource(starOffResId);
                    }
                }
            }
            TextView starText = (TextView) v.findViewById(ViewIds.star_text);
            if (starText != null) {
                starText.setText(String.format("(%s)", formatCount ? CellCreator.addThousandsSeparators(countText) : countText));
            }
        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }
    }

    /**
     * Switches the row between an option selector (optYn "Y") and a quantity counter with minus,
     * plus and add-to-cart. The chosen count is kept in data as selectCount, so it survives
     * rebinding the same data. With showMinimumAlert, going below the minimum shows an alert
     * instead of clamping.
     */
    public static void bindOptionControls(View v, final JSONObject data, final boolean showMinimumAlert) {
        try {
            final View cartLayout = v.findViewById(ViewIds.cart_layout);
            View optLayout = v.findViewById(ViewIds.option_select);
            if ("Y".equals(data.optString("optYn"))) {
                if (cartLayout != null) {
                    cartLayout.setVisibility(View.GONE);
                }

                if (optLayout != null) {
                    optLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (cartLayout != null) {
                    cartLayout.setVisibility(View.VISIBLE);
                }

                if (optLayout != null) {
                    optLayout.setVisibility(View.GONE);
                }

                final TextView countText = (TextView)v.findViewById(ViewIds.counttext);
                if (countText != null) {
                    // The minimum is raised to buyUntQty when that is larger and written back to
                    // data, so the click handlers read the raised value. Example: min 1 and unit 3
                    // make the minimum 3.
                    int selMinLimitQty = data.optInt("selMinLimitQty", 1);
                    int buyUntQty = data.optInt("buyUntQty");
                    if (buyUntQty > selMinLimitQty) {
                        data.put("selMinLimitQty", buyUntQty);
                        selMinLimitQty = buyUntQty;
                    }

                    // An existing selectCount wins over the minimum, keeping a count the user
                    // changed earlier.
                    if (data.has("selectCount")) {
                        countText.setText(data.optString("selectCount"));
                    } else {
                        String count = String.format(Locale.getDefault(), "%d", selMinLimitQty);
                        data.put("selectCount", count);
                        countText.setText(count);
                    }

                    // The count text clears any click listener left from an earlier bind.
                    countText.setOnClickListener(null);
                }

                ImageView minus = (ImageView)v.findViewById(ViewIds.minus);
                if (minus != null) {
                    minus.setOnClickListener(v1 -> {
                        try {
                            ClickTracker.recordLog(v1, new TrackingLog(data, "*option_minus", "logData"));
                            if (countText != null) {
                                int textNum = Integer.parseInt(countText.getText().toString());
                                // Minus subtracts one purchase unit, buyUntQty or 1 when that key
                                // is absent. Example: min 2, unit 2, count 2 gives 0, which is
                                // below 2, so the count is clamped back to 2 or an alert is shown.
                                textNum -= data.optInt("buyUntQty", 1);
                                if (textNum < data.optInt("selMinLimitQty", 1)) {
                                    if (showMinimumAlert) {
                                        AlertHelper alertHelper = new AlertHelper(Intro.instance, null, "선택하신 상품은 최소 " + data.optInt("selMinLimitQty", 1) + "개 이상 구매 가능합니다.");
                                        alertHelper.setCancelable2(false);
                                        alertHelper.setIconRes(Color.BLACK);
                                        alertHelper.setPositiveButton("확인", (dlg, which) -> dlg.dismiss());
                                        alertHelper.show(Intro.instance);
                                        return;
                                    }

                                    textNum = data.optInt("selMinLimitQty", 1);
                                }

                                // The count is written to data and to the view together so they
                                // stay equal.
                                data.put("selectCount", String.valueOf(textNum));
                                countText.setText(String.valueOf(textNum));
                            }
                        } catch (Exception e) {
                            AppLog.logException("PuiUtil", e);
                        }

                    });
                }

                ImageView plus = (ImageView)v.findViewById(ViewIds.plus);
                if (plus != null) {
                    plus.setOnClickListener((v1) -> {
                        try {
                            ClickTracker.recordLog(v1, new TrackingLog(data, "*option_plus", "logData"));
                            if (countText != null) {
                                int selMinLimitQty = data.optInt("selMinLimitQty", 1);
                                int buyUntQty = data.optInt("buyUntQty", 1);
                                // Plus adds one purchase unit; the upper limit is selLimitQty,
                                // with 0 or a missing key meaning 99. Example: limit 10, count 9,
                                // unit 2 gives 11, so an alert shows and the count stays 9.
                                int textNum = Integer.parseInt(countText.getText().toString()) + buyUntQty;
                                int maxSelLimit = data.optInt("selLimitQty", 99);
                                if (textNum > (maxSelLimit == 0 ? 99 : maxSelLimit)) {
                                    AlertHelper alertHelper = new AlertHelper(Intro.instance, null, "선택하신 상품은 최대 " + data.optInt("selLimitQty", 99) + "개까지 구매 가능합니다.");
                                    alertHelper.setCancelable2(false);
                                    alertHelper.setIconRes(Color.BLACK);
                                    alertHelper.setPositiveButton("확인", (dlg, which) -> dlg.dismiss());
                                    alertHelper.show(Intro.instance);
                                    return;
                                }

                                String alertMessage = null;
                                // A one-time notice appears when the minimum is above 1 and
                                // alertFlag is not yet "Y". A unit above 1 always gets the
                                // minimum-and-unit notice; a unit of 1 gets the minimum notice
                                // only when showMinimumAlert is false.
                                if (!"Y".equals(data.optString("alertFlag")) && selMinLimitQty > 1) {
                                    if (buyUntQty > 1) {
                                        alertMessage = String.format(Intro.instance.getString(StringResources.delivery_min_and_unit_info), selMinLimitQty, buyUntQty);
                                    } else if (!showMinimumAlert) {
                                        alertMessage = String.format(Intro.instance.getString(StringResources.delivery_min_info), selMinLimitQty);
                                    }
                                }

                                if (alertMessage != null) {
                                    AlertHelper alertHelper = new AlertHelper(Intro.instance, null, alertMessage);
                                    alertHelper.setCancelable2(false);
                                    alertHelper.setIconRes(Color.BLACK);
                                    alertHelper.setPositiveButton("확인", (dlg, which) -> {
                                        try {
                                            // With a notice, the new count applies only when the
                                            // dialog is confirmed.
                                            data.put("selectCount", String.valueOf(textNum));
                                            countText.setText(String.valueOf(textNum));
                                            dlg.dismiss();
                                        } catch (Exception e) {
                                            AppLog.logException("PuiUtil", e);
                                        }
                                    });
                                    alertHelper.show(Intro.instance);
                                    // alertFlag is set as soon as the notice shows, so later
                                    // presses update the count directly.
                                    data.put("alertFlag", "Y");
                                } else {
                                    data.put("selectCount", String.valueOf(textNum));
                                    countText.setText(String.valueOf(textNum));
                                }
                            }
                        } catch (Exception e) {
                            AppLog.logException("PuiUtil", e);
                        }

                    });
                }

                ImageView go_cart = (ImageView)v.findViewById(ViewIds.go_cart);
                if (go_cart != null) {
                    go_cart.setOnClickListener(v1 -> {
                        try {
                            TrackingLog logData = new TrackingLog(data, "*cart", "logData");
                            // The cart click log sets send_impression to "N".
                            logData.putStringField(Log20BodyField.SEND_IMPRESSION, "N");
                            ClickTracker.recordLog(v1, logData);
                            // When already signed in, the add request goes out at once.
                            if (LockScreenInstance.getInstance().ensureLoaded()) {
                                requestOptionCount(v, data);
                            } else {
                                // Log in first, then add to the cart when the login succeeds.
                                String loginUrl = DataManager.getInstance().getPageUrl("login");
                                Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
                                // The login screen opens with CLEAR_TOP and SINGLE_TOP; the stored
                                // callback retries the add only when login succeeded and the check
                                // now passes.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("URL", loginUrl);
                                Intro.instance.setLoginCallback((success) -> {
                                    try {
                                        if (success && LockScreenInstance.getInstance().ensureLoaded()) {
                                            requestOptionCount(v, data);
                                        }
                                    } catch (Exception e) {
                                        AppLog.logException("PuiUtil", e);
                                    }

                                });
                                Intro.instance.startActivityForResult(intent, 79);
                            }
                        } catch (Exception e) {
                            AppLog.logException("PuiUtil", e);
                        }
                    });
                }
            }
        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }

    }

    /**
     * Purchase-count line without the showStarRating gate of bindCommonFields. remainText wins,
     * and the default color is a darker gray than in bindCommonFields. The same sold-out rule then
     * hides a plain count.
     */
    public static void bindSelectText(View v, JSONObject data) {
        TextView textView = (TextView) v.findViewById(ViewIds.sel_text);
        if (textView != null) {
            String selKindCd = data.optString("selQty");
            String remain_text = data.optString("remainText");
            String remain_text_color = data.optString("remainTextColor");
            if (StringUtil.isNotEmpty(remain_text)) {
                textView.setText(remain_text);
                textView.setVisibility(View.VISIBLE);
            } else {
                if (StringUtil.isEmpty(selKindCd) || "0".equals(selKindCd)) {
                    textView.setText("");
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setText(CellCreator.addThousandsSeparators(selKindCd) + "개 구매");
                    textView.setVisibility(View.VISIBLE);
                }
            }

            if (StringUtil.isNotEmpty(remain_text_color) && remain_text_color.startsWith("#")) {
                try {
                    textView.setTextColor(Color.parseColor(remain_text_color));
                } catch (Exception e) {
                    AppLog.logException("PuiUtil", e);
                }
            } else {
                textView.setTextColor(Color.parseColor("#666666"));
            }
        }

        TextView soldOutText = (TextView) v.findViewById(ViewIds.sold_out_text);
        if (soldOutText != null && textView != null) {
            if (soldOutText.getVisibility() == View.VISIBLE && textView.getVisibility() == View.VISIBLE) {
                String remain_text = data.optString("remainText");
                if (StringUtil.isEmpty(remain_text))
                    textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides the five stars and sets them from the rating. It uses 0.8 and 0.3 thresholds,
     * unlike the 0.75 and 0.25 in bindStarScore. Example 4.2: stars 0 to 3 are full since 4.2 ≥
     * 3.8, and star 4 is empty since 4.2 < 4.3. All five star views must exist.
     */
    public static void setStarImages(View v, double prodstarRatingCount, boolean View_starRatingCount) {
        for(int i = 0; i < 5; ++i) {
            ImageView star = (ImageView)v.findViewById(starIds[i]);
            if (View_starRatingCount) {
                star.setVisibility(View.VISIBLE);
                if (prodstarRatingCount >= i + 0.8) {
                    star.setImageResource(DrawableIds.star_on);
                } else if (prodstarRatingCount >= i + 0.3) {
                    star.setImageResource(DrawableIds.star_half);
                } else {
                    star.setImageResource(DrawableIds.star_off);
                }
            } else {
                star.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one related-info view from addInfo.type and puts it in pui_relates_container. Types
     * outside the handled set leave tagView null and hide the container. Rel_Coupon and
     * Rel_Coupon_StoreGo share the coupon branch at the end. Any exception hides the container.
     */
    public static void bindAddInfo(Context context, View v, JSONObject data) {
        try {
            if(!data.has("addInfo")) {
                v.findViewById(ViewIds.pui_relates_container).setVisibility(View.GONE);
                return;
            }
            JSONObject addInfo = data.optJSONObject("addInfo");
            String addinfoType = addInfo.optString("type", "");
            LinearLayout parent = (LinearLayout)v.findViewById(ViewIds.pui_relates_container);
            // The container is emptied first, so rebinding replaces the old view instead of adding
            // another.
            parent.removeAllViews();
            JSONArray items = addInfo.optJSONArray("items");
            View tagView = null;
            if ("Rel_ProductScroll_Basic".equals(addinfoType)) {
                tagView = LayoutInflater.from(context).inflate(LayoutIds.pui_relates_productscroll, null, false);
                LinearLayout containerLayout = (LinearLayout)tagView.findViewById(ViewIds.ll_product_container);
                containerLayout.removeAllViews();
                if (items != null) {
                    for(int i = 0; i < items.length(); ++i) {
                        JSONObject item = items.optJSONObject(i);
                        View iconlayout = LayoutInflater.from(context).inflate(LayoutIds.pui_relates_productscroll_item, null, false);
                        // An item type defaults to "option" and uses the product layout; any other
                        // type uses the "more" layout with only its title.
                        if ("option".equals(item.optString("type", "option"))) {
                            // Leading and trailing spacer views show only on the first and last
                            // item, giving the scroll row edge insets.
                            if (i == 0) {
                                iconlayout.findViewById(ViewIds.view_margin).setVisibility(View.VISIBLE);
                            } else {
                                iconlayout.findViewById(ViewIds.view_margin).setVisibility(View.GONE);
                            }

                            if (i == items.length() - 1) {
                                iconlayout.findViewById(ViewIds.view_marginend).setVisibility(View.VISIBLE);
                            } else {
                                iconlayout.findViewById(ViewIds.view_marginend).setVisibility(View.GONE);
                            }

                            ((TextView)iconlayout.findViewById(ViewIds.title1)).setText(item.optString("title1", ""));
                            ((TextView)iconlayout.findViewById(ViewIds.title2)).setText(item.optString("title2", ""));
                            GlideImageView imgview = (GlideImageView)iconlayout.findViewById(ViewIds.image1);
                            // The item image URL is read from title3.
                            String img = item.optString("title3");
                            imgview.setImageUrl(img);
                        } else {
                            iconlayout = LayoutInflater.from(context).inflate(LayoutIds.pui_relates_productscroll_item_more, null, false);
                            String value = item.optString("title1", "");
                            ((TextView)iconlayout.findViewById(ViewIds.title1)).setText(value);
                        }

                        TouchEffectLinearLayout layout = (TouchEffectLinearLayout)iconlayout.findViewById(ViewIds.ll_iconlayout);
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The click reads the item from the view tag set below and
                                    // opens its linkUrl1.
                                    JSONObject data = (JSONObject)v.getTag();
                                    ClickTracker.recordLog(v, new TrackingLog(data));
                                    HbComponentManager.getInstance().openUrl(data.optString("linkUrl1"));
                                } catch (Exception e) {
                                    AppLog.logThrowable(e);
                                }

                            }
                        });
                        layout.setTag(item);

                        containerLayout.addView(iconlayout);
                    }
                }
            } else if ("Rel_MdPick".equals(addinfoType)) {
                // Md pick reuses the exhibition layout with its image hidden and a fixed default
                // subtitle.
                tagView = LayoutInflater.from(context).inflate(LayoutIds.pui_relates_exhibition, null, false);
                JSONObject item = items.optJSONObject(0);
                ((TextView)tagView.findViewById(ViewIds.title1)).setText(item.optString("title1", ""));
                ((TextView)tagView.findViewById(ViewIds.title2)).setText(item.optString("title2", "TIP"));
                tagView.findViewById(ViewIds.image1).setVisibility(View.GONE);
            } else if ("Rel_Exhibition".equals(addinfoType)) {
                tagView = LayoutInflater.from(context).inflate(LayoutIds.pui_relates_exhibition, null, false);
                JSONObject item = items.optJSONObject(0);
                ((TextView)tagView.findViewById(ViewIds.title1)).setText(item.optString("title1", ""));
                ((TextView)tagView.findViewById(ViewIds.title2)).setText(item.optString("title2", "관련 기획전"));
            } else if (!"Rel_Coupon".equals(addinfoType) && !"Rel_Coupon_StoreGo".equals(addinfoType)) {
                if ("Rel_StoreGo".equals(addinfoType)) {
                    tagView = LayoutInflater.from(context).inflate(LayoutIds.pui_relates_store_go, null, false);
                    JSONObject item = items.optJSONObject(0);
                    // Store-go hides its view when the first item is missing.
                    if (item != null) {
                        String value = item.optString("title1", "");
                        ((TextView)tagView.findViewById(ViewIds.title1)).setText(value);
                        tagView.setVisibility(View.VISIBLE);
                    } else {
                        tagView.setVisibility(View.GONE);
                    }
                } else if ("Rel_SearchKeyword".equals(addinfoType)) {
                    tagView = LayoutInflater.from(context).inflate(LayoutIds.pui_relates_searchkeyword, null, false);
                    LinearLayout containerLayout = (LinearLayout)tagView.findViewById(ViewIds.ll_key_container);
                    containerLayout.removeAllViews();
                    if (items != null) {
                        for(int i = 0; i < items.length(); ++i) {
                            JSONObject item = items.optJSONObject(i);
                            View iconlayout = LayoutInflater.from(context).inflate(LayoutIds.pui_relates_searchkeyword_item, null, false);
                            // A spacer shows before the first keyword only.
                            if (i == 0) {
                                iconlayout.findViewById(ViewIds.view_space).setVisibility(View.VISIBLE);
                            } else {
                                iconlayout.findViewById(ViewIds.view_space).setVisibility(View.GONE);
                            }

                            TextView text = (TextView)iconlayout.findViewById(ViewIds.title1);
                            String value = item.optString("title1", "");
                            text.setText(value);
                            text.setBackgroundColor(Color.parseColor("#eeeeee"));
                            // Only keywords with linkUrl1 are clickable; their item is stored as
                            // the tag for the listener.
                            if (item.has("linkUrl1")) {
                                text.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            JSONObject data = (JSONObject)v.getTag();
                                            ClickTracker.recordLog(v, new TrackingLog(data));
                                            HbComponentManager.getInstance().openUrl(data.optString("linkUrl1"));
                                        } catch (Exception e) {
                                            AppLog.logThrowable(e);
                                        }

                                    }
                                });
                                text.setTag(item);
                            }

                            containerLayout.addView(iconlayout);
                        }
                    }
                } else if ("Rel_Review".equals(addinfoType)) {
                    tagView = LayoutInflater.from(context).inflate(LayoutIds.pui_relates_review, null, false);
                    LinearLayout llContainer = (LinearLayout)tagView.findViewById(ViewIds.ll_container);
                    llContainer.removeAllViews();

                    // Each review line is one-line, ellipsized, 12dp text; all but the last get a
                    // 2dp bottom gap. items must not be null here.
                    for(int i = 0; i < items.length(); ++i) {
                        JSONObject item = items.optJSONObject(i);
                        TextView textView = new TextView(context);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        textView.setTextColor(Color.parseColor("#666666"));
                        textView.setMaxLines(1);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        if (i != items.length() - 1) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 0, 0, dpToPx(2));
                            textView.setLayoutParams(params);
                        }

                        String value = item.optString("title1", "");
                        textView.setText(value);
                        llContainer.addView(textView);
                    }
                } else if ("Rel_Attribute".equals(addinfoType)) {
                    tagView = LayoutInflater.from(context).inflate(LayoutIds.pui_relates_attribute, null, false);
                    if (items != null) {
                        // Available width is the screen width minus 32dp.
                        int maxwidth = ScreenInfo.shared().getWidthPx() - dpToPx(32);
                        LinearLayout ll_linecontainer = (LinearLayout)tagView.findViewById(ViewIds.ll_linecontainer);
                        ll_linecontainer.removeAllViews();
                        int cntWidth = 0;
                        int lineCnt = 0;
                        LinearLayout linearLayout = null;
                        boolean isNewLine = true;

                        // Attributes are laid out in at most two lines that fit the screen width.
                        for(int i = 0; i < items.length(); ++i) {
                            String text = items.optJSONObject(i).optString("title1", "");
                            // Empty entries and entries containing ":null" are skipped.
                            if (!"".equals(text) && !text.contains(":null")) {
                                View childView = LayoutInflater.from(context).inflate(LayoutIds.pui_relates_attribute_divider, null, false);
                                ((TextView)childView.findViewById(ViewIds.title1)).setText(text);
                                childView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                                // The first item opens line one without a divider. Later items
                                // join the current line with a divider while the width so far is
                                // within the maximum. Example with max 600 and widths 250, 250,
                                // 200, 150: the first three share line one, reaching 700, and 150
                                // starts line two.
                                if (isNewLine) {
                                    linearLayout = new LinearLayout(context);
                                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(20)));
                                    ll_linecontainer.addView(linearLayout);
                                    childView.findViewById(ViewIds.view_divider).setVisibility(View.GONE);
                                    childView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                                    linearLayout.addView(childView);
                                    cntWidth += childView.getMeasuredWidth();
                                    isNewLine = false;
                                } else if (cntWidth > maxwidth) {
                                    ++lineCnt;
                                    // A second wrap ends the loop, so at most two lines are built.
                                    if (lineCnt >= 2) {
                                        break;
                                    }

                                    linearLayout = new LinearLayout(context);
                                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(20)));
                                    ll_linecontainer.addView(linearLayout);
                                    childView.findViewById(ViewIds.view_divider).setVisibility(View.GONE);
                                    childView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                                    linearLayout.addView(childView);
                                    cntWidth = childView.getMeasuredWidth();
                                } else {
                                    childView.findViewById(ViewIds.view_divider).setVisibility(View.VISIBLE);
                                    linearLayout.addView(childView);
                                    cntWidth += childView.getMeasuredWidth();
                                }
                            }
                        }
                    }
                } else if ("Rel_Trip".equals(addinfoType)) {
                    tagView = LayoutInflater.from(context).inflate(LayoutIds.pui_relates_trip, null, false);
                    // The accessibility text joins the title with a fixed button word.
                    String[] descriptionParts = new String[2];
                    JSONObject item = items.optJSONObject(0);
                    TextView title1View = (TextView) tagView.findViewById(ViewIds.title1);
                    title1View.setText(item.optString("title1", ""));
                    ((TextView)tagView.findViewById(ViewIds.title2)).setText(item.optString("title2", ""));
                    descriptionParts[0] = item.optString("title1", "");
                    descriptionParts[1] = "버튼";
                    AccessibilityUtil.setDescriptionParts(title1View, descriptionParts);
                    tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject data = (JSONObject)v.getTag();
                                ClickTracker.recordClick(v);
                                HbComponentManager.getInstance().openUrl(data.optString("linkUrl1"));
                            } catch (Exception e) {
                                AppLog.logException("PuiUtil", e);
                            }

                        }
                    });
                    // The whole trip view is tagged with the row data, so a click opens the row's
                    // linkUrl1, not the item's.
                    tagView.setTag(data);
                }
            } else if (items.length() > 1) {
                tagView = LayoutInflater.from(context).inflate(LayoutIds.pui_relates_double_coupon, null, false);
                JSONObject item = items.optJSONObject(0);
                View itemLayout1 = tagView.findViewById(ViewIds.coupon1_layout);
                bindTitles(itemLayout1, item);
                bindClickLog(itemLayout1, item);
                item = items.optJSONObject(1);
                View itemLayout2 = tagView.findViewById(ViewIds.coupon2_layout);
                bindTitles(itemLayout2, item);
                bindClickLog(itemLayout2, item);
            } else {
                // A single coupon item uses the one-coupon layout.
                tagView = LayoutInflater.from(context).inflate(LayoutIds.pui_relates_coupon, null, false);
                bindTitles(tagView, items.optJSONObject(0));
            }

            if (tagView != null) {
                parent.setVisibility(View.VISIBLE);
                parent.addView(tagView);
                // A layout with ll_link1 gets a click log for the first item on that view.
                TouchEffectLinearLayout link_layout = (TouchEffectLinearLayout)tagView.findViewById(ViewIds.ll_link1);
                if (link_layout != null) {
                    bindClickLog(link_layout, items.optJSONObject(0));
                }
            } else {
                parent.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
            // Any failure hides the whole related-info container rather than leaving a half-built
            // view.
            v.findViewById(ViewIds.pui_relates_container).setVisibility(View.GONE);
        }

    }

    /**
     * Adds the current count to the cart: the {optionCount} slot in linkUrl2 is replaced with the
     * counter's text. Example: "…qty={optionCount}" with count 3 becomes "…qty=3". An empty
     * linkUrl2 does nothing.
     */
    public static void requestOptionCount(final View v, final JSONObject data) {
        try {
            String linkUrl = data.optString("linkUrl2");
            if (StringUtil.isEmpty(linkUrl)) {
                return;
            }

            final String url = linkUrl.replace("{optionCount}", ((TextView)v.findViewById(ViewIds.counttext)).getText().toString());
            ApiCalls.startCall(url, -1, true, new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A reply with a body goes to handleCartResponse, which updates the
                        // counter and summary; a null body shows the generic network failure
                        // alert.
                        if (response.body() != null) {
                            JSONObject json = new JSONObject((String)response.body());
                            handleCartResponse(data, v, json);
                        } else {
                            showAlert(Intro.instance.getString(StringResources.network_request_fail), "");
                        }
                    } catch (Exception e) {
                        AppLog.logException("PuiUtil", e);
                    }

                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // A network failure is logged and shows the same generic alert.
                    AppLog.logError("PuiUtil", t.getMessage());
                    showAlert(Intro.instance.getString(StringResources.network_request_fail), "");
                }
            });
        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }
    }

    /**
     * Binds common fields, then up to two benefit texts that fit in half the screen, or a quarter
     * on tablets, minus 32dp, then the option controls. Example: phone width 1080 at density 3
     * gives 540 − 96 = 444; texts 200 and 260 wide plus 6dp each, 18 px at density 3, reach 218
     * then 496, so the second one is hidden.
     */
    public static void bindBenefitWidths(Context context, View v, JSONObject data) {
        try {
            bindCommonFields(context, v, data, false);
            if(data.has("benefit")) {
                JSONObject benefitObj = data.optJSONObject("benefit");

                // benefit_01 and benefit_02 must both exist, since the loop always visits two
                // slots.
                int[] layoutIds = new int[]{ViewIds.benefit_01, ViewIds.benefit_02};
                if (benefitObj != null && benefitObj.optJSONArray("app") != null && benefitObj.optJSONArray("app").length() > 0) {
                    int otherPadding;
                    int padding;
                    if (Mobile11stApplication.isTablet) {
                        otherPadding = ScreenInfo.shared().getWidthPx() / 4;
                        padding = dpToPx(32);
                    } else {
                        otherPadding = ScreenInfo.shared().getWidthPx() / 2;
                        padding = dpToPx(32);
                    }

                    int totalWidth = otherPadding - padding;

                    JSONArray benefitText = benefitObj.optJSONArray("app");
                    int usedWidth = 0;
                    for (int i = 0; i < 2; i++) {
                        TextView t = (TextView) v.findViewById(layoutIds[i]);
                        JSONObject obj = benefitText.optJSONObject(i);
                        if (obj != null) {
                            t.setVisibility(View.VISIBLE);
                            String prefix = findPaymentPrefix(obj.optString("text"));
                            if (StringUtil.isNotEmpty(prefix)) {
                                CharSequence spanned = buildColoredText(obj.optString("text"), "#999999");
                                t.setText(spanned);
                            } else {
                                t.setText(obj.optString("text"));
                                t.setTextColor(Color.parseColor(obj.optString("color", "#666666")));
                            }

                            t.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                            // Each text adds its measured width plus a 6dp gap; the text that
                            // crosses the limit is hidden, and the width total keeps counting it.
                            usedWidth += t.getMeasuredWidth() + dpToPx(6);

                            if (usedWidth > totalWidth) {
                                t.setVisibility(View.GONE);
                            }
                        } else {
                            t.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // Without a benefit object, one benefit entry and one info entry are shown
                // instead.
                bindBenefitText(context, v, data, 1);
                bindInfoText(context, v, data, 1);
            }

            // Option controls are bound after the benefits and never show the minimum alert.
            bindOptionLayout(v, data);
        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }

    }

    /**
     * Shows Rel_Coupon items in ll_coupon_container: one item uses style1Id, two or more use
     * style2Id with the first two items. Each item view gets a CellTag with positions 1 and 2 and
     * the shared itemClickListener. Other addInfo types, or an empty item list, hide the
     * container.
     */
    public static void bindCouponLayout(Context context, LinearLayout ll_coupon_container, JSONObject data, int style1Id, int style2Id) {
        if (ll_coupon_container == null) {
            return;
        }

        try {
            // The container is emptied first, so a rebind replaces the coupon view.
            ll_coupon_container.removeAllViews();
            JSONObject addInfo = data.optJSONObject("addInfo");
            if (addInfo != null && "Rel_Coupon".equals(addInfo.optString("type"))) {
                JSONArray items = addInfo.optJSONArray("items");
                View view = null;

                if(items != null && items.length() > 0) {
                    if (items.length() == 1) {
                        view = LayoutInflater.from(context).inflate(style1Id, null, false);
                        JSONObject item = items.optJSONObject(0);
                        View itemLayout1 = view.findViewById(ViewIds.itemLayout1);
                        PuiUtil.bindTitles(itemLayout1, item);
                        // The CellTag's data is the coupon item, so itemClickListener opens the
                        // item's own linkUrl1 and reads its sold-out flag.
                        itemLayout1.setTag(new CellCreator.CellTag(ll_coupon_container, item, 1, 0, 0, 0, 0));
                        itemLayout1.setOnClickListener(itemClickListener);
                    } else {
                        view = LayoutInflater.from(context).inflate(style2Id, null, false);
                        JSONObject item = items.optJSONObject(0);
                        View itemLayout1 = view.findViewById(ViewIds.itemLayout1);
                        PuiUtil.bindTitles(itemLayout1, item);
                        itemLayout1.setTag(new CellCreator.CellTag(ll_coupon_container, item, 1, 0, 0, 0, 0));
                        itemLayout1.setOnClickListener(itemClickListener);
                        item = items.optJSONObject(1);
                        View itemLayout2 = view.findViewById(ViewIds.itemLayout2);
                        PuiUtil.bindTitles(itemLayout2, item);
                        itemLayout2.setTag(new CellCreator.CellTag(ll_coupon_container, item, 2, 0, 0, 0, 0));
                        itemLayout2.setOnClickListener(itemClickListener);
                    }
                } else {
                    ll_coupon_container.setVisibility(View.GONE);
                    return;
                }

                ll_coupon_container.setVisibility(View.VISIBLE);
                ll_coupon_container.addView(view);

                return;
            }

            ll_coupon_container.setVisibility(View.GONE);
        } catch (Exception e) {
            AppLog.logException("PuiUtil", e);
        }

    }

    /**
     * Settings for bindReviewCount and setReviewCountText: enabled keeps the block visible even
     * with no reviews, threshold is the lowest rating that is shown, unit caps the displayed
     * count, and showCount wraps the count in parentheses.
     */
    public static class ReviewFilter {
        public final boolean enabled;
        public final double threshold;
        public final ReviewsThreshold unit;
        public final boolean showCount;

        public ReviewFilter(boolean enabled, double threshold, ReviewsThreshold unit, boolean showCount){
            this.enabled = enabled;
            this.threshold = threshold;
            this.unit = unit;
            this.showCount = showCount;
        }

        public double getThreshold() {
            return threshold;
        }

        public ReviewsThreshold getUnit() {
            return unit;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isShowCount() {
            return showCount;
        }
    }

    /**
     * Caps for the displayed review count; UNLIMITED shows the value as given.
     */
    public enum ReviewsThreshold {
        TEN_THOUSAND,
        A_MILLION,
        UNLIMITED
    }

    /**
     * Shows a review count capped by string length, so the caps assume comma-formatted input.
     * Under TEN_THOUSAND, "10,000" has 6 characters and shows "9,999+", while "9,999" shows as is.
     * Under A_MILLION, "1,000,000" has 9 characters and is capped. The view is hidden for "0",
     * empty input, when showStartCountVisible is false, or on any exception such as a null filter.
     */
    public static void setReviewCountText(String reviewCount, TextView reviewCountText, boolean showStartCountVisible, ReviewFilter filter) {
        try {
            String reviewCountTextStr;

            switch (filter.getUnit()){

                case A_MILLION:
                    if (reviewCount != null && reviewCount.length() >= 9) {
                        reviewCountTextStr = "999,999+";
                    } else {
                        reviewCountTextStr = reviewCount;
                    }
                    break;
                case TEN_THOUSAND:
                    if (reviewCount != null && reviewCount.length() >= 6) {
                        reviewCountTextStr = "9,999+";
                    } else {
                        reviewCountTextStr = reviewCount;
                    }
                    break;
                default:
                    reviewCountTextStr = reviewCount;
            }

            if (!"0".equals(reviewCountTextStr) && StringUtil.isNotEmpty(reviewCountTextStr) && showStartCountVisible) {
                if(filter.isShowCount()) {
                    reviewCountText.setText("(" + reviewCountTextStr + ")");
                } else {
                    reviewCountText.setText(reviewCountTextStr);
                }
                reviewCountText.setVisibility(View.VISIBLE);
            } else {
                reviewCountText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            reviewCountText.setVisibility(View.GONE);
        }

    }

    public static void bindReviewCount(View v, String reviewCount, double starRating, ReviewFilter filter) {
        try{
            // With the filter disabled, an empty or "0" count hides the whole block; reviewCount
            // must not be null, and a null is caught and hides the block as well.
            if (!filter.isEnabled() && (reviewCount.isEmpty() || reviewCount.equals("0"))) {
                v.setVisibility(View.GONE);
                return;
            }

            // A rating below the threshold hides the block even when reviews exist. Example:
            // threshold 4.0 and rating 3.9 hide it.
            if(starRating < filter.getThreshold()) {
                v.setVisibility(View.GONE);
                return;
            }

            v.setVisibility(View.VISIBLE);

            // Stars are always made visible here; the count uses showStartCountVisible true, so
            // only its own empty and "0" checks can hide it.
            setStarImages(v, starRating, true);
            TextView reviewCountText = (TextView)v.findViewById(ViewIds.reviewCount);
            setReviewCountText(reviewCount, reviewCountText, true, filter);
        } catch (Exception e) {
            v.setVisibility(View.GONE);
            AppLog.logException("PuiUtil", e);
        }
    }

}
