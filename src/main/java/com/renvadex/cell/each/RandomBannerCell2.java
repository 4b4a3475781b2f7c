/*
 * Builds the random banner cell. createListCell copies "randomDealBannerProductList" into the
 * shared static bannerList and shuffles it, then lays the banners out as one column of at most
 * eight on phones or as two-per-row pairs on tablets. Creation only inflates and wires views
 * through bindBannerItem, which sets click and image-size listeners and stores a CellTag with the
 * banner data on each banner view. updateListCell later walks the same layout and calls
 * bindBannerView, which fills the image, texts, prices and benefits and copies the CellTag onto
 * the clickable children. The click listeners read that copied tag, so clicks depend on
 * bindBannerView having run first.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DimenResources;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RandomBannerCell2 {

    /**
     * Process-wide banner order: rewritten by shuffleBannerList and read by both create methods; a
     * null source array leaves the previous contents in place.
     */
    public static ArrayList bannerList = new ArrayList();
    /**
     * When true, shuffleBannerList moves the source array's first banner back to index 0 after
     * shuffling.
     */
    public static boolean pinFirst = false;
    public static int counter = 0;

    public static void bindBannerItem(View product, JSONObject data, int i) {
        View productLayout = product.findViewById(ViewIds.productLayout);
        View tv_movie = product.findViewById(ViewIds.movie);
        // Reads the CellTag that bindBannerView copies onto this view and opens the banner's
        // linkUrl.
        productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);

                CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                JSONObject bannerProduct = tag.data.optJSONObject("bannerProduct");
                String linkUrl = bannerProduct.optString("linkUrl");
                if (linkUrl != null) {
                    HbComponentManager.getInstance().openUrl(linkUrl);
                }
            }
        });
        // Works the same way but opens movieAppLink; this view is only visible when bindBannerView
        // found movieYn equal to "Y".
        tv_movie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);

                CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                JSONObject bannerProduct = tag.data.optJSONObject("bannerProduct");
                String movieAppLink = bannerProduct.optString("movieAppLink");
                if (movieAppLink != null) {
                    HbComponentManager.getInstance().openUrl(movieAppLink);
                }
            }
        });
        GlideImageView thum = (GlideImageView) product.findViewById(ViewIds.img);
        thum.setDefaultImageResId(DrawableIds.thum_default);
        thum.setOnCompleteListener(new GlideImageView.OnCompleteListener() {
            @Override
            public void onComplete(GlideImageView v, int w, int h) {
                // Resizes once the image loads. Tablets get a fixed 190dp height; phones keep the
                // image's aspect ratio, so a 1000px-wide view showing a 750×500 image gets 1000 ×
                // 500 / 750 = 666px.
                if (Mobile11stApplication.isTablet) {
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            190f, v.getContext().getResources().getDisplayMetrics());
                    v.getLayoutParams().height = height;
                } else {
                    v.getLayoutParams().height = v.getWidth() * h / w;
                }
            }
        });

        // Stores the banner data on the root view; bindBannerView reads the tag from here, sets
        // its view and shares it with the clickable children.
        product.setTag(new CellCreator.CellTag(product, data, -1, -1, -1, -1, -1));
    }

    public static View createBannerList(Context context, JSONObject extra, CellCreator.CellClickListener listener) {
        LinearLayout llContent = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.cell_home_random_banner_list, null);

        // Any children the inflated layout brings are removed so the list holds only banner views,
        // which rebindBannerList relies on when it treats every child as a banner.
        if (llContent.getChildCount() > 0) {
            llContent.removeAllViews();
        }
        // At most 8 banners are shown
        int size = RandomBannerCell2.bannerList.size() < 8 ? RandomBannerCell2.bannerList.size() : 8;
        for (int i = 0; i < size; i++) {
            View product = LayoutInflater.from(context).inflate(LayoutIds.cell_banner_product, llContent, false);
            JSONObject data = (JSONObject) bannerList.get(i);
            bindBannerItem(product, data, i);
            llContent.addView(product);
        }

        return llContent;
    }

    /**
     * Tablet layout: banners are paired left and right in list order, with no eight-item cap; 5
     * banners give rows (0,1), (2,3) and a last row with banner 4 alone.
     */
    public static View createTabletBannerList(Context context, JSONObject extra, CellCreator.CellClickListener listener) {
        LinearLayout llContent = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.cell_home_random_banner_list, null);

        if (llContent.getChildCount() > 0) {
            llContent.removeAllViews();
        }
        // half is the number of full pairs, and count is 1 when one banner is left over.
        int half = RandomBannerCell2.bannerList.size() / 2;
        int count = RandomBannerCell2.bannerList.size() % 2;
        int indent = Mobile11stApplication.dp5;
        int padding = Mobile11stApplication.screenPadding;
        for (int i = 0; i < half; i++) {
            LinearLayout llItem = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.cell_home_random_banner_tablet_item, llContent, false);

            View rowLeft = llItem.findViewById(ViewIds.ll_home_random_banner_product_tablet_left);
            JSONObject dataLeft = (JSONObject) bannerList.get(i * 2);
            bindBannerItem(rowLeft, dataLeft, i * 2);

            // The outer edge gets screenPadding and the inner edge, top and bottom get dp5; the
            // right banner below mirrors this.
            rowLeft.setPadding(padding, indent, indent, indent);

            View rowRight = llItem.findViewById(ViewIds.ll_home_random_banner_product_tablet_right);
            rowRight.setVisibility(View.VISIBLE);
            rowRight.setEnabled(true);

            JSONObject dataRight = (JSONObject) bannerList.get(i * 2 + 1);
            bindBannerItem(rowRight, dataRight, i * 2 + 1);

            rowRight.setPadding(indent, indent, padding, indent);

            llContent.addView(llItem);
        }
        if (count > 0) {
            LinearLayout llItem = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.cell_home_random_banner_tablet_item, llContent, false);

            View rowLeft = llItem.findViewById(ViewIds.ll_home_random_banner_product_tablet_left);
            JSONObject dataLeft = (JSONObject) bannerList.get(RandomBannerCell2.bannerList.size() - 1);
            bindBannerItem(rowLeft, dataLeft, RandomBannerCell2.bannerList.size() - 1);

            View rowRight = llItem.findViewById(ViewIds.ll_home_random_banner_product_tablet_right);
            // The empty right slot is INVISIBLE, not GONE, so it keeps its layout space. Because
            // it is not VISIBLE, rebindTabletBannerList skips it, which matters because it never
            // received a CellTag.
            rowRight.setVisibility(View.INVISIBLE);
            rowRight.setEnabled(false);

            llContent.addView(llItem);
        }

        return llContent;
    }

    /**
     * Reshuffles on every creation, so each new cell gets a fresh order. The phone or tablet
     * branch here must match the one updateListCell takes, since the two layouts are walked
     * differently.
     */
    public static View createListCell(Context context, JSONObject extra, CellCreator.CellClickListener listener) {
        JSONArray bannerArray = extra.optJSONArray("randomDealBannerProductList");
        shuffleBannerList(bannerArray);

        if (Mobile11stApplication.isTablet) {
            return createTabletBannerList(context, extra, listener);
        } else {
            return createBannerList(context, extra, listener);
        }
    }

    public static void shuffleBannerList(JSONArray newArray) {
        // A missing array returns before clearing, so bannerList keeps its previous order.
        if (null == newArray) {
            return;
        }

        if (!bannerList.isEmpty()) {
            bannerList.clear();
        }
        // Every entry is copied, including the nulls that optJSONObject returns for entries that
        // are not objects.
        for (int i = 0; i < newArray.length(); i++) {
            JSONObject origData = newArray.optJSONObject(i);
            bannerList.add(origData);
        }

        // Seeded from nanoTime so each call produces a different order.
        long seed = System.nanoTime();
        Collections.shuffle(bannerList, new Random(seed));

        // Keep the first item of the source array at the top
        if (pinFirst) {
            JSONObject product0 = newArray.optJSONObject(0);
            // indexOf matches by equals, which for JSONObject is identity, so it finds the very
            // reference copied above. An index of 0 needs no move, and an empty source gives a
            // null lookup and -1, so nothing is swapped.
            int find = bannerList.indexOf(product0);
            if (find > 0) {
                // Swaps rather than removes, so the displaced item takes the pinned item's old
                // slot and the rest of the shuffled order stays as it was.
                JSONObject item0 = (JSONObject) RandomBannerCell2.bannerList.get(0);
                RandomBannerCell2.bannerList.set(0, product0);
                RandomBannerCell2.bannerList.set(find, item0);
            }
        }
    }

    /**
     * Called by the rebind methods on views that bindBannerItem already tagged; the tag's data
     * holds the banner fields under "bannerProduct".
     */
    public static void bindBannerView(View product) {
        View productLayout = product.findViewById(ViewIds.productLayout);
        View tv_movie = product.findViewById(ViewIds.movie);
        CellCreator.CellTag tag = (CellCreator.CellTag) product.getTag();
        // Copying the tag onto the clickable children is what lets the click listeners from
        // bindBannerItem find the banner data.
        tag.view = product;
        productLayout.setTag(tag);
        tv_movie.setTag(tag);

        JSONObject bannerProduct = tag.data.optJSONObject("bannerProduct");
        GlideImageView img = (GlideImageView) product.findViewById(ViewIds.img);
        img.setImageUrl(DataManager.getInstance().getImageUrl(bannerProduct.optString("lnkBnnrImgUrl")));

        TextView extraText = (TextView) product.findViewById(ViewIds.title);
        extraText.setText(bannerProduct.optString("extraText"));

        String movieYn = bannerProduct.optString("movieYn");
        if ("Y".equalsIgnoreCase(movieYn)) {
            tv_movie.setVisibility(View.VISIBLE);
        } else {
            tv_movie.setVisibility(View.GONE);
        }

        // The discount area has three outcomes. A non-empty discountText goes to the special-text
        // slot; otherwise an empty or "0" discountRate hides the whole area. A digits-only rate
        // such as "15" goes to the numeric slot, and any other rate, such as "15%", goes to the
        // special-text slot.
        String specialText = bannerProduct.optString("discountText", "");
        if (StringUtil.isNotEmpty(specialText)) {
            ((TextView) product.findViewById(ViewIds.special_text)).setText(specialText);

            product.findViewById(ViewIds.discount_text_layout).setVisibility(View.GONE);
            product.findViewById(ViewIds.special_text_layout).setVisibility(View.VISIBLE);
            product.findViewById(ViewIds.discount_layout).setVisibility(View.VISIBLE);
        } else {
            String discountRate = bannerProduct.optString("discountRate");
            if (StringUtil.isEmpty(discountRate) || "0".equals(discountRate)) {
                product.findViewById(ViewIds.discount_layout).setVisibility(View.GONE);
            } else {
                if (Pattern.matches("^[0-9]+$", discountRate)) {
                    ((TextView) product.findViewById(ViewIds.discount_text)).setText(discountRate);
                    product.findViewById(ViewIds.discount_text_layout).setVisibility(View.VISIBLE);
                    product.findViewById(ViewIds.special_text_layout).setVisibility(View.GONE);
                } else {
                    ((TextView) product.findViewById(ViewIds.special_text)).setText(discountRate);
                    product.findViewById(ViewIds.discount_text_layout).setVisibility(View.GONE);
                    product.findViewById(ViewIds.special_text_layout).setVisibility(View.VISIBLE);
                }
                product.findViewById(ViewIds.discount_layout).setVisibility(View.VISIBLE);
            }
        }


        // Unit suffix shared by the original and final price; it falls back to the literal shown
        // when unitTxt is missing.
        String priceWon = bannerProduct.optString("unitTxt", "원");

        // The original price is hidden when absent or equal to the final price; INVISIBLE keeps
        // its space so the price row does not shift.
        if("".equals(bannerProduct.optString("selPrc"))) {
            product.findViewById(ViewIds.oprice).setVisibility(View.INVISIBLE);
        } else if (bannerProduct.optString("finalDscPrc").equals(bannerProduct.optString("selPrc"))) {
            product.findViewById(ViewIds.oprice).setVisibility(View.INVISIBLE);
        } else {
            SpannableString spannableString;
            // Values that already contain a comma are used as they are, so they are not separated
            // a second time.
            if (bannerProduct.optString("selPrc").contains(",")) {
                spannableString = new SpannableString(bannerProduct.optString("selPrc") + priceWon);
            } else {
                spannableString = new SpannableString(CellCreator.addThousandsSeparators(bannerProduct.optString("selPrc")) + priceWon);
            }
            int nsize = product.getContext().getResources().getDimensionPixelSize(DimenResources.f_10);
            // Shrinks only the trailing unit: for "12,000" plus a one-character unit, the span
            // covers index 6 to 7.
            spannableString.setSpan(new AbsoluteSizeSpan(nsize), spannableString.length() - priceWon.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ((TextView) product.findViewById(ViewIds.oprice)).setText(spannableString);
            product.findViewById(ViewIds.oprice).setVisibility(View.VISIBLE);
        }

        TextView price = (TextView) product.findViewById(ViewIds.price);
        price.setText(CellCreator.addThousandsSeparators(bannerProduct.optString("finalDscPrc")));

        TextView tv_won = (TextView) product.findViewById(ViewIds.priceWon);
        tv_won.setText(priceWon);

        DisplayUtil.setTextById(bannerProduct.optString("optPrcText"), product, ViewIds.priceWonTilt);

        // Benefits are rebuilt only when the key exists; if it is absent, the layout keeps
        // whatever it held before.
        if (bannerProduct.has("benefitList")) {
            LinearLayout layout = (LinearLayout) product.findViewById(ViewIds.prd_benefit_layout);
            layout.removeAllViews();

            int width1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    1f, product.getContext().getResources().getDisplayMetrics());
            int indent = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    4f, product.getContext().getResources().getDisplayMetrics());
            int height9 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    9f, product.getContext().getResources().getDisplayMetrics());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width1, height9);
            layoutParams.leftMargin = indent;
            layoutParams.rightMargin = indent;

            JSONArray benefitList = bannerProduct.optJSONArray("benefitList");
            if (null != benefitList) {
                // At most three benefits are shown; three give text, divider, text, divider, text.
                int max = 3;
                int size = benefitList.length();
                if (size > max) {
                    size = max;
                }
                for (int i = 0; i < size; i++) {
                    JSONObject benefit = benefitList.optJSONObject(i);

                    String benefitName = benefit.optString("name");
                    String benefitRate = benefit.optString("rate");
                    // The spans split the combined string at the name's length, colouring the name
                    // grey and the rate blue.
                    SpannableString ssb = new SpannableString(benefitName + benefitRate);
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, benefitName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#5472e0")), benefitName.length(), benefitName.length() + benefitRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    TextView tvBenefit = new TextView(product.getContext());
                    tvBenefit.setText(ssb);
                    tvBenefit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                    layout.addView(tvBenefit);

                    // Separator between benefits, none after the last one
                    if (size - 1 == i) {
                        continue;
                    } else {
                        View space = new View(product.getContext());
                        space.setBackgroundColor(Color.parseColor("#cccccc"));
                        space.setPadding(indent, 0, indent, 0);
                        layout.addView(space, layoutParams);
                    }
                }
            }
        }



        String selQty;
        String text;
        // Same comma check as the original price: preformatted quantities are kept as they are.
        if (bannerProduct.optString("selQty").contains(",")) {
            selQty = bannerProduct.optString("selQty");
        }else {
            selQty = CellCreator.addThousandsSeparators(bannerProduct.optString("selQty"));
        }

        // The suffix depends on rentalPrdYn; only the quantity part is enlarged to f_14, and the
        // suffix keeps the view's own text size.
        if ("Y".equals(bannerProduct.optString("rentalPrdYn"))) {
            text = "개 신청";
        } else {
            text = "개 구매";
        }

        SpannableString ssb = new SpannableString(selQty + text);
        int nSize = product.getContext().getResources().getDimensionPixelSize(DimenResources.f_14);
        ssb.setSpan(new AbsoluteSizeSpan(nSize), 0, selQty.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView) product.findViewById(ViewIds.sel_text)).setText(ssb);

    }

    /**
     * Phone rebind: every direct child is treated as a banner view, which holds because
     * createBannerList adds nothing else to the container.
     */
    public static void rebindBannerList(Context context, JSONObject extra, View view, int relayoutTag) {
        LinearLayout llContent = (LinearLayout) view;

        int childCount = llContent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View product = llContent.getChildAt(i);

            bindBannerView(product);
        }
    }
    /**
     * Tablet rebind: relies on the left and right banner views being each row's children at index
     * 0 and 1; right slots that are not visible are skipped.
     */
    public static void rebindTabletBannerList(Context context, JSONObject extra, View view, int relayoutTag) {
        LinearLayout llContent = (LinearLayout) view;

        int childCount = llContent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            LinearLayout llChild = (LinearLayout) llContent.getChildAt(i);

            View rowLeft = llChild.getChildAt(0);
            bindBannerView(rowLeft);

            View rowRight = llChild.getChildAt(1);
            if (rowRight.getVisibility() == View.VISIBLE) {
                bindBannerView(rowRight);
            }
        }
    }

    /**
     * Must take the same branch as createListCell took for this view, since each rebind method
     * casts and walks a different layout.
     */
    public static void updateListCell(Context context, JSONObject extra, View view, int relayoutTag) {
        if (Mobile11stApplication.isTablet) {
            rebindTabletBannerList(context, extra, view, relayoutTag);
        } else {
            rebindBannerList(context, extra, view, relayoutTag);
        }
    }
}
