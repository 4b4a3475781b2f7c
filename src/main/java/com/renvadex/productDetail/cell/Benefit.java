/*
 * Shows a product's benefit list and an optional banner from the "benefits" object of a cell's
 * JSON, or hides the whole row when that object is absent. updateCell clears the benefit area and
 * adds one row for each array entry that createItemView can build. It then hands the banner object
 * to setBenefitBanner. That method sizes the image to the screen, loads it, wires its click and
 * logs an impression. Click handlers send a tracking event and then open an app link; any
 * exception in them is logged and not rethrown.
 */
package com.renvadex.productDetail.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.productDetail.adapter.BindingViewHolder;
import com.renvadex.cell.PuiUtil;
import com.renvadex.databinding.BenefitCellBinding;
import com.renvadex.tracker.TrackingEvent;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.productDetail.listener.ItemActionListener;
import com.renvadex.subfragment.product.ImpressionLogger;
import com.renvadex.subfragment.product.HtmlTextUtils;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TextViewWithImages;

import com.renvadex.manager.HbComponentManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

import com.renvadex.util.Logger;
import com.renvadex.util.StringUtil;

public final class Benefit {

    /**
     * Single shared instance that holds all binding logic; the static updateCell only forwards to
     * it.
     */
    public static final Companion Companion = new Companion();
    static final String TAG = Benefit.class.getSimpleName();

    public static final void updateCell(BindingViewHolder holder, JSONObject cellData, int position, @Nullable ItemActionListener onCellClickListener) {
        Companion.updateCell(holder, cellData, position, onCellClickListener);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * The row is shown only when "benefits" is a JSON object. If the holder's binding is not a
         * BenefitCellBinding, nothing is changed, not even visibility.
         */
        public final void updateCell(BindingViewHolder holder, JSONObject cellData, int position, @Nullable ItemActionListener onCellClickListener) {
            JSONObject benefits = cellData.optJSONObject("benefits");
            if (benefits != null) {
                if (holder.getBinding() instanceof BenefitCellBinding) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    ((BenefitCellBinding)holder.getBinding()).setData(benefits);

                    // area item
                    ((BenefitCellBinding)holder.getBinding()).benefitArea.removeAllViews();

                    // The area was emptied just above, so a recycled holder never keeps rows from
                    // an earlier bind. A missing "itemArray" hides the area, the same as an empty
                    // one.
                    JSONArray itemArray = benefits.optJSONArray("itemArray");
                    if (itemArray != null) {
                        if (itemArray.length() < 1) {
                            ((BenefitCellBinding)holder.getBinding()).benefitArea.setVisibility(View.GONE);

                        } else {
                            ((BenefitCellBinding)holder.getBinding()).benefitArea.setVisibility(View.VISIBLE);

                            for (int i = 0; i < itemArray.length(); i++) {
                                JSONObject item = itemArray.optJSONObject(i);
                                // createItemView returns null for entries with no styled text or
                                // when building fails, and those entries are skipped. So an array
                                // of 3 with one bad entry yields 2 rows, and an array of only bad
                                // entries leaves the area visible but empty.
                                View view = createItemView(holder.getParent().getContext(), item);
                                if (view != null) {
                                    ((BenefitCellBinding)holder.getBinding()).benefitArea.addView(view);
                                }
                            }
                        }

                    } else {
                        ((BenefitCellBinding)holder.getBinding()).benefitArea.setVisibility(View.GONE);
                    }

                    // banner
                    JSONObject banner = benefits.optJSONObject("banner");
                    if (banner != null) {
                        // When "banner" is absent the banner view is left as it was.
                        setBenefitBanner(holder.getParent().getContext(), ((BenefitCellBinding)holder.getBinding()).bannerImage, banner);
                    }
                }

            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }

        /**
         * 혜택 아이템 뷰 생성 (pd_benefit_item), 텍스트가 없으면 null
         */
        private View createItemView(Context context, JSONObject item) {
            // Builds one row's text from the item as a title span, optionally followed by a space
            // and the "subItem" text. Each part gets an absolute size taken from the application's
            // text size fields. The row gets a NEW badge when flagged, and a chevron plus click
            // only when "linkUrl" is non-empty. Returns null if the item has no styled text or
            // anything throws.
            View itemView = null;
            try {

                int titleTextSize = Mobile11stApplication.titleTextSize;
                int subTitleTextSize = Mobile11stApplication.subTitleTextSize;

                itemView = LayoutInflater.from(context).inflate(R.layout.pd_benefit_item, null, false);
                SpannableStringBuilder itemString = HtmlTextUtils.getStyledText(item, "#333333");
                if (itemString != null) {
                    // The size span covers the whole title; it is set before the sub text is
                    // appended.
                    itemString.setSpan(new AbsoluteSizeSpan(titleTextSize), 0, itemString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    // subItem
                    SpannableStringBuilder subItemString = HtmlTextUtils.getStyledText(item.optJSONObject("subItem"), "#333333");
                    if (subItemString != null) {
                        subItemString.setSpan(new AbsoluteSizeSpan(subTitleTextSize), 0, subItemString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        // Title and sub text are joined by a single space, for example "Free
                        // shipping" + " " + "over 20,000".
                        itemString.append(" ").append(subItemString);
                    }

                    TextViewWithImages itemText = (TextViewWithImages)itemView.findViewById(R.id.benefit_item_text);
                    // The badge, if any, is added to the text view before the chevron, so images
                    // are added in that order.
                    showNewBadge(context, itemText, item);

                    final String linkUrl = item.optString("linkUrl");
                    // optString yields an empty string for a missing key, so only a real value
                    // adds the chevron and the click.
                    if (linkUrl.length() > 0) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.chevron_right_g);
                        // Drawables added this way need explicit bounds; the chevron is a square
                        // of chevronSize pixels.
                        drawable.setBounds(0, 0, Mobile11stApplication.chevronSize, Mobile11stApplication.chevronSize);

                        itemText.addImage(drawable);

                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                try {
                                    ClickTracker.logClick(v, new TrackingEvent(item));

                                    // The link is not opened directly. It is wrapped in a
                                    // popupBrowser app link whose path is URL-encoded JSON holding
                                    // the url, a fixed title, showTitle true and empty controls.
                                    // linkUrl is placed into the JSON string as given.
                                    String url = "app://popupBrowser/open/" + URLEncoder.encode("{\"url\":\"" + linkUrl + "\",\"title\":\"혜택/배송정보 안내\",\"showTitle\":true,\"controls\":\"\"}","utf-8");
                                    HbComponentManager.getInstance().openAppLink(url);

                                } catch (Exception e) {
                                    Logger.logError(TAG, e);
                                }
                            }
                        });
                    }


                    itemText.setText(itemString);
                    return itemView;
                }

            } catch (Exception e) {
                Logger.logException(e);
            }
            // Reached when styled text was null or an exception was logged.
            return null;
        }

        /**
         * Available banner width in pixels: screen width minus horizontalPadding plus defaultSize.
         * For example 1080 − (48 + 48) = 984.
         */
        private int getBannerLayoutWidth() {
            int horizontalMargin;
            ScreenInfo displayInfo = ScreenInfo.getInstance();
            horizontalMargin = Mobile11stApplication.horizontalPadding + Mobile11stApplication.defaultSize;
            return displayInfo.getScreenWidth() - horizontalMargin;
        }

        /**
         * Shrinks the view to viewWidth and scales its height so the 294x40 dp ratio is kept; it
         * does nothing when the view is already wide enough. At a density of 2.0 the image is
         * 588x80 px. For viewWidth 500 the height is 80*500/588 = 68, because integer division
         * truncates. The multiply comes first so the result keeps its precision. Failures, such as
         * missing layout params, are logged.
         */
        private void resizeBannerIfSmallDevice(View view, int viewWidth) {
            try {
                // 원본 배너 비율(294x40)에 맞춰 높이를 줄인다.
                final int ORG_IMAGE_WIDTH = 294;
                final int ORG_IMAGE_HEIGHT = 40;

                int imageWidth = PuiUtil.dpToPx(ORG_IMAGE_WIDTH);
                int imageHeight = PuiUtil.dpToPx(ORG_IMAGE_HEIGHT);

                if (viewWidth < imageWidth) {
                    int changeHeight = (imageHeight * viewWidth) / imageWidth;

                    // Needs the view to already have layout params; their width and height are
                    // overwritten.
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = viewWidth;
                    params.height = changeHeight;
                    view.setLayoutParams(params);
                }

            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        /**
         * 혜택영역 배너
         */
        private void setBenefitBanner(final Context context, GlideImageView bannerImage, final JSONObject bannerItem) {
            // Does nothing when "imageUrl" is empty. Otherwise it shows the view with a
            // placeholder, resizes it on narrow screens, then loads the image. A click handler is
            // added only for a non-empty "linkUrl", and an impression is logged using the banner's
            // "logData".
            try {
                String image = bannerItem.optString("imageUrl");
                if (StringUtil.isNotEmpty(image)) {
                    bannerImage.setVisibility(View.VISIBLE);
                    bannerImage.setDefaultImageResId(R.drawable.thum_default);

                    // 이미지 비율 변화
                    int viewWidth = getBannerLayoutWidth();
                    // Only screens narrower than 294 dp change the size; wider ones keep the
                    // layout's own size.
                    if (viewWidth < PuiUtil.dpToPx(294)) {
                        resizeBannerIfSmallDevice(bannerImage, viewWidth);
                    }

                    // The URL is set after any resize, so the load uses the final view size.
                    bannerImage.setImageUrl(image);

                    final String linkUrl = bannerItem.optString("linkUrl");
                    if (StringUtil.isNotEmpty(linkUrl)) {
                        bannerImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    ClickTracker.logClick(v, new TrackingEvent(bannerItem));
                                    // Unlike benefit rows, the banner link is opened as given,
                                    // without the popup browser wrapper.
                                    HbComponentManager.getInstance().openAppLink(linkUrl);

                                } catch (Exception e) {
                                    Logger.logException(e);
                                }
                            }
                        });
                    }

                    // Logged on every bind that has an image, with the banner view and the
                    // "logData" key.
                    ImpressionLogger.Companion.logImpression(context, bannerItem, "logData", bannerImage, null);
                }

            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        /**
         * new badge 삽입
         */
        private void showNewBadge(Context context, TextViewWithImages textView, JSONObject item) {
            // A badge is added only when all three arguments are non-null and "extraItem.newYn" is
            // exactly "Y".
            if (context != null && textView != null && item != null) {
                JSONObject extraItem = item.optJSONObject("extraItem");
                if (extraItem != null && "Y".equals(extraItem.optString("newYn"))) {
                    // NEW 아이콘 추가
                    Drawable drawable = context.getResources().getDrawable(R.drawable.benefit_badge_new);
                    // The badge is a square of defaultSize pixels.
                    drawable.setBounds(0, 0, Mobile11stApplication.defaultSize, Mobile11stApplication.defaultSize);
                    textView.addImage(drawable);
                }
            }
        }
    }
}
