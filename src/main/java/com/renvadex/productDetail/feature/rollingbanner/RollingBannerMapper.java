/*
 * Turns product detail data into UI state for a rolling banner. toRollingBanner pulls the banner
 * messages out of the app detail. toBannerState maps each text block through toBannerItem and
 * drops blocks whose message could not be built. toBannerStyle turns an optional deal flag into
 * gradient and text colors. A banner with no surviving items becomes null, as does a deal flag
 * that lacks a gradient or a parsable start or end color.
 */
package com.renvadex.productDetail.feature.rollingbanner;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.AnnotatedString;

import com.renvadex.productDetail.core.domain.model.AppDetailData;
import com.renvadex.productDetail.core.domain.model.DealFlag;
import com.renvadex.productDetail.core.domain.model.ProductMessageBundle;
import com.renvadex.productDetail.core.domain.model.RollingBannerMessages;
import com.renvadex.productDetail.core.domain.model.RollingBannerTextBlock;
import com.renvadex.productDetail.core.ui.compose.util.ColorUtils2;
import com.renvadex.productDetail.core.ui.compose.util.CountdownTextUtil;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.text.StringsKt;

public final class RollingBannerMapper {
    public static final RollingBannerMapper INSTANCE = new RollingBannerMapper();

    /**
     * Returns null when the message bundle or its rolling banner messages are absent; otherwise it
     * delegates to toBannerState.
     */
    public final RollingBannerUiState toRollingBanner(AppDetailData appDetailData) {
        RollingBannerMessages rollingBannerMessages;
        ProductMessageBundle productMessageBundleO = appDetailData.getAppDetail().getProductMessageBundle();
        if (productMessageBundleO != null && (rollingBannerMessages = productMessageBundleO.getRollingBannerMessages()) != null) {
            return INSTANCE.toBannerState(rollingBannerMessages);
        }
        return null;
    }

    public final RollingBannerUiState toBannerState(RollingBannerMessages rollingBannerMessages) {
        ArrayList arrayList = new ArrayList();
        for (RollingBannerTextBlock rollingBannerTextBlock : rollingBannerMessages.getTextBlocks()) {
            RollingBannerItemUiState bannerItem = INSTANCE.toBannerItem(rollingBannerTextBlock);
            if (bannerItem != null) {
                arrayList.add(bannerItem);
            }
        }
        // If every block was dropped by toBannerItem, no banner state is produced rather than an
        // empty one.
        if (arrayList.isEmpty()) {
            return null;
        }
        // An unparsable or missing background color falls back through parseColorOrDefault instead
        // of failing the banner.
        long jParseColorOrDefault = INSTANCE.parseColorOrDefault(rollingBannerMessages.getBackgroundColor());
        // z becomes true once any item has a link, and the loop stops at the first such item; the
        // banner-level flag is derived from the items and not read from the source data.
        boolean z = false;
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                if (((RollingBannerItemUiState) it.next()).getHasLink()) {
                    z = true;
                    break;
                }
            }
        }
        return new RollingBannerUiState(jParseColorOrDefault, arrayList, z, null);
    }

    /**
     * Both gradient colors are required. A null gradient, or either color that
     * ColorUtils2.parseColorOrNull rejects, yields null, so toBannerItem stores a null style for
     * that block.
     */
    public final DealFlagUiState toBannerStyle(DealFlag dealFlag) {
        DealFlag.Gradient gradient = dealFlag.getGradient();
        if (gradient == null) {
            return null;
        }
        Color colorParseColorOrNull = ColorUtils2.parseColorOrNull(gradient.getStartColor());
        if (colorParseColorOrNull == null) {
            return null;
        }
        long jUnbox_impl = colorParseColorOrNull.unbox_impl();
        Color colorParseColorOrNull2 = ColorUtils2.parseColorOrNull(gradient.getEndColor());
        if (colorParseColorOrNull2 == null) {
            return null;
        }
        long jUnbox_impl2 = colorParseColorOrNull2.unbox_impl();
        // Unlike the gradient colors, a missing or bad text color does not drop the flag; it falls
        // back to white.
        long jColorValueOrDefault = ColorUtils2.colorValueOrDefault(dealFlag.getTextColor(), Color.Companion.getWhite_0d7_KjU());
        String endTime = dealFlag.getEndTime();
        String text = dealFlag.getText();
        String sellingCountMessage = dealFlag.getSellingCountMessage();
        // A blank selling count message such as "  " is stored as null, so whitespace-only and
        // absent messages are treated the same.
        if (StringsKt.isBlank(sellingCountMessage)) {
            sellingCountMessage = null;
        }
        return new DealFlagUiState(jUnbox_impl, jUnbox_impl2, jColorValueOrDefault, endTime, text, sellingCountMessage, null);
    }

    public final RollingBannerItemUiState toBannerItem(RollingBannerTextBlock rollingBannerTextBlock) {
        // The message is built with the fixed color string given as the second argument. A null
        // result drops this block, and toBannerState then skips it.
        AnnotatedString annotatedStringBuildAnnotatedString = CountdownTextUtil.buildAnnotatedString(rollingBannerTextBlock.getMessage(), "#333333");
        if (annotatedStringBuildAnnotatedString == null) {
            return null;
        }
        DealFlag dealFlag = rollingBannerTextBlock.getDealFlag();
        // hasLink is true whenever the block carries any non-null link; toBannerState ORs these
        // values into the banner-level flag.
        return new RollingBannerItemUiState(annotatedStringBuildAnnotatedString, dealFlag != null ? INSTANCE.toBannerStyle(dealFlag) : null, rollingBannerTextBlock.getLink() != null);
    }

    /**
     * Tries the given string first, then the fixed fallback string, and then white as a last
     * resort, so the result is always a usable color value.
     */
    public final long parseColorOrDefault(String str) {
        Color colorParseColorOrNull2 = ColorUtils2.parseColorOrNull(str);
        if (colorParseColorOrNull2 != null) {
            return colorParseColorOrNull2.unbox_impl();
        }
        Color colorParseColorOrNull3 = ColorUtils2.parseColorOrNull("#E6FFFFFF");
        if (colorParseColorOrNull3 != null) {
            return colorParseColorOrNull3.unbox_impl();
        }
        return Color.Companion.getWhite_0d7_KjU();
    }
}
