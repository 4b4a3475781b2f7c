/*
 * Binds a product deal row whose remaining-stock text can blink between two messages in an endless
 * loop. createListCell inflates the row once and wires clicks that read the current data from the
 * view's tag, so they follow whatever the row is showing at click time. It also sizes the product
 * area to half the screen width. updateListCell delegates most fields to PuiUtil, then starts or
 * stops the blink on both remaining-text views. It also sets the marketing icon and video, wraps
 * the title and picks accessibility descriptions. stopBlinkAnimation exists so a row rebound
 * without blink data does not keep running the previous loop.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.PuiUtil;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AccessibilityUtil;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.video.VideoDisplayUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class ShockingDealCell {

    /**
     * The same text and colour are applied to both sel_text and sel_text2; whichever view the
     * layout lacks is skipped.
     */
    public static void applyRemainText(Context context, final View baseView, JSONObject data) {
        try {
            final TextView text = (TextView) baseView.findViewById(ViewIds.sel_text);
            final TextView text2 = (TextView) baseView.findViewById(ViewIds.sel_text2);

            final String remainText  = data.optString("remainText");
            final String remainText1 = data.optString("remainText1");
            final String remainTextColor = data.optString("remainTextColor");

            if (text != null) {
                startBlinkAnimation(context, text, remainText, remainText1, remainTextColor);
            }

            if (text2 != null) {
                startBlinkAnimation(context, text2, remainText, remainText1, remainTextColor);
            }

        } catch (Exception e) {
            AppLog.logException("CellPuiProductDeal_Shocking", e);
        }
    }

    public static View createListCell(final Context context, final JSONObject cellInfo, final CellCreator.CellClickListener cellClickListener) {
        final View baseView = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_productdeal_shocking_new, null, false);
        try {
            baseView.findViewById(ViewIds.layout).setOnClickListener((v) -> {
                try {
                    ClickTracker.trackClick(v);
                    // The data is read from the tag at click time rather than captured from
                    // cellInfo, so a recycled row opens the item it currently shows.
                    final JSONObject data2 = ((CellCreator.CellTag) baseView.getTag()).data;
                    if (cellInfo != null) {
                        // Sold-out items swallow the click: it is tracked but nothing opens.
                        if (!"Y".equalsIgnoreCase(data2.optString("soldOutYn"))) {
                            Intro.instance.clearPendingTabDelayed();
                            String url = data2.optString("linkUrl1");
                            JSONObject moviePopupInfo = data2.optJSONObject("moviePopupInfo");
                            // A non-empty "moviePopupInfo" marks a video item, whose link gets an
                            // autoplay flag.
                            boolean isVideo = moviePopupInfo != null && moviePopupInfo.length() > 0;
                            if (isVideo) {
                                int indexOfQuestion = url.indexOf("?");
                                if (indexOfQuestion > 0) {
                                    url += "&";
                                } else {
                                    url += "?";
                                }
                                url = url + "videoAutoPlay=Y";
                            }
                            HbComponentManager.getInstance().openAppLink(url);
                        }
                    }
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            });

            baseView.findViewById(ViewIds.movie_img).setOnClickListener((v) -> {
                try {
                    // Tapping the video image reuses the row's own click handler, so it follows
                    // the same sold-out and autoplay rules.
                    baseView.findViewById(ViewIds.layout).performClick();
                } catch (Exception e) {
                    AppLog.logException("CellPuiProductDeal_Shocking", e);
                }
            });

            View prdLayout = baseView.findViewById(ViewIds.prd_layout);
            ViewGroup.LayoutParams layoutParams = prdLayout.getLayoutParams();
            // The product area gets a 360:180 aspect, i.e. half the screen width; on a 1080 px
            // wide screen it is 540 px tall.
            layoutParams.height = (int) ((ScreenInfo.shared().getWidthPx() * 180f) / 360f);

        } catch (Exception e) {
            AppLog.logException("CellPuiProductDeal_Shocking", e);
        }

        return baseView;
    }

    public static void startBlinkAnimation(Context context, final TextView text, final String remainText, final String remainText1, String remainTextColor) {
        try {
            // Only remainText is shown bold in its custom colour; remainText1 is always shown
            // plain in the default red.
            final String html = "<b>" + remainText + "</b>";

            // The custom colour is used only when it starts with "#"; anything else, including
            // empty, falls back to #FF0038.
            int color = Color.parseColor((StringUtil.isEmpty(remainTextColor) || !remainTextColor.startsWith("#")) ? "#FF0038" : remainTextColor);
            try {
                final AlphaAnimation Anim1 = new AlphaAnimation(1, 0);
                final AlphaAnimation Anim2 = new AlphaAnimation(0, 1);

                // Each cycle waits 800 ms, fades out over 500 ms, swaps the text while invisible,
                // then fades back in over 500 ms.
                Anim1.setDuration(500);
                Anim1.setStartOffset(800);
                Anim1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The text toggles: if it currently equals remainText1 it switches to bold
                        // remainText, otherwise to remainText1, so the first swap depends on what
                        // the view held before.
                        if (remainText1.equals(text.getText().toString())) {
                            text.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
                            text.setTextColor(color);
                        } else {
                            text.setText(remainText1);
                            text.setTextColor(Color.parseColor("#FF0038"));
                        }
                        text.startAnimation(Anim2);
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                Anim2.setDuration(500);
                Anim2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Restarting Anim1 when the fade-in ends is what makes the blink repeat
                        // forever until stopBlinkAnimation breaks the chain.
                        text.startAnimation(Anim1);
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                text.startAnimation(Anim1);

            } catch (Exception e) {
                AppLog.logException("CellPuiProductDeal_Shocking", e);
                // If the animations cannot be set up, the view shows remainText1 statically.
                text.setText(remainText1);
            }

        } catch (Exception e) {
            AppLog.logException("CellPuiProductDeal_Shocking", e);
        }
    }

    private static void stopBlinkAnimation(TextView text) {
        if (text == null) {
            return;
        }
        Animation anim = text.getAnimation();
        if (anim != null) {
            // The listener is detached before clearing so that ending the animation here cannot
            // start the next phase and revive the loop.
            anim.setAnimationListener(null);
        }
        text.clearAnimation();
    }

    public static void updateListCell(final Context context, final JSONObject cellInfo, final View baseView, final int position) {
        try {
            PuiUtil.bindLayoutMargins(context, baseView, cellInfo);
            PuiUtil.bindProductImage(context, baseView, cellInfo);
            PuiUtil.bindRank(context, baseView, cellInfo);
            if (cellInfo.has("benefit")) {
                // A "benefit" entry sets "infoTextBack" on the caller's JSON before the benefits
                // are bound, so this flag persists in cellInfo after the call.
                cellInfo.put("infoTextBack", "Y");
            }
            PuiUtil.bindRelatesWithBenefits(context, baseView, cellInfo);
            PuiUtil.bindAddInfo(context, baseView, cellInfo);

            // Blinking needs "remainAniFlag" set to Y and both texts non-empty; otherwise any loop
            // left over from a previous bind of this view is stopped.
            if ("Y".equalsIgnoreCase(cellInfo.optString("remainAniFlag", "N")) &&
                StringUtil.isNotEmpty(cellInfo.optString("remainText")) && StringUtil.isNotEmpty(cellInfo.optString("remainText1"))) {
                applyRemainText(context, baseView, cellInfo);
            } else {
                stopBlinkAnimation((TextView) baseView.findViewById(ViewIds.sel_text));
                stopBlinkAnimation((TextView) baseView.findViewById(ViewIds.sel_text2));
            }

            GlideImageView mark_emergen_supply = (GlideImageView) baseView.findViewById(ViewIds.mark_emergen_supply);
            // An empty "mktIconImgUrl" hides the icon, so a reused row does not keep the previous
            // item's mark.
            if(TextUtils.isEmpty(cellInfo.optString("mktIconImgUrl"))) {
                mark_emergen_supply.setVisibility(View.GONE);
            }else{
                mark_emergen_supply.setImageUrl(DataManager.getInstance().resolveImageUrl(cellInfo.optString("mktIconImgUrl")));
                mark_emergen_supply.setVisibility(View.VISIBLE);
            }

            VideoDisplayUtil.getInstance().bindVideo(context, baseView, cellInfo, false, true);

            TextView title = (TextView) baseView.findViewById(ViewIds.title);
            if (title != null) {
                // The wrap width is the screen width less the app's horizontal margin on both
                // sides.
                DisplayUtil.wrapText(title, (ScreenInfo.shared().getWidthPx() - Mobile11stApplication.horizontalMargin * 2));
            }

            // The visibility of relates_a_01 decides which three views get the "버튼" description,
            // matching which text and price views the layout is showing.
            if (baseView.findViewById(ViewIds.relates_a_01).getVisibility() == View.VISIBLE) {
                AccessibilityUtil.describeViews(baseView, new int [] {ViewIds.sel_text, ViewIds.pui_relates_a_01_text1, ViewIds.pui_relates_a_01_text2}, "버튼");
            } else {
                AccessibilityUtil.describeViews(baseView, new int [] {ViewIds.sel_text2, ViewIds.oprice, ViewIds.priceWon}, "버튼");
            }

        } catch (Exception e) {
            AppLog.logException("CellPuiProductDeal_Shocking", e);
        }
    }
}
