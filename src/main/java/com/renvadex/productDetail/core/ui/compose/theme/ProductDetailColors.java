package com.renvadex.productDetail.core.ui.compose.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Stateless singleton of shared colors; the getters return the same static values as the fields.
 */
public final class ProductDetailColors {
    public static final ProductDetailColors INSTANCE = new ProductDetailColors();
    /**
     * Each constant is a packed ARGB long passed to Compose's Color factory. The stored long is
     * the Compose color value, so it is not the same number as the ARGB literal. Any change must
     * keep the 0xAARRGGBB layout.
     */
    public static final long gray10 = ColorKt.Color(4294638330L);
    public static final long gray25 = ColorKt.Color(4294243572L);
    public static final long gray50 = ColorKt.Color(4293848814L);
    public static final long gray100 = ColorKt.Color(4292730333L);
    public static final long gray200 = ColorKt.Color(4291611852L);
    public static final long gray300 = ColorKt.Color(4290493371L);
    public static final long gray400 = ColorKt.Color(4288256409L);
    public static final long gray500 = ColorKt.Color(4287927444L);
    public static final long gray600 = ColorKt.Color(4286019447L);
    public static final long gray700 = ColorKt.Color(4284900966L);
    public static final long gray800 = ColorKt.Color(4281545523L);
    public static final long gray900 = ColorKt.Color(4279308561L);
    public static final long black = ColorKt.Color(4278190080L);
    public static final long accentBlue = ColorKt.Color(4278944742L);
    public static final long alertRed = ColorKt.Color(4294901816L);
    public static final long warningOrange = ColorKt.Color(4294944512L);
    /**
     * This uses the Int overload of Color rather than the Long one used above.
     */
    public static final long transparent = ColorKt.Color(0);
    public static final long white = ColorKt.Color(4294967295L);

    public final long getAccentBlue() {
        return accentBlue;
    }

    public final long getAlertRed() {
        return alertRed;
    }

    public final long getWarningOrange() {
        return warningOrange;
    }

    public final long getBlack() {
        return black;
    }

    public final long getGray10() {
        return gray10;
    }

    public final long getGray25() {
        return gray25;
    }

    public final long getGray50() {
        return gray50;
    }

    public final long getGray100() {
        return gray100;
    }

    public final long getGray200() {
        return gray200;
    }

    public final long getGray500() {
        return gray500;
    }

    public final long getGray600() {
        return gray600;
    }

    public final long getGray700() {
        return gray700;
    }

    public final long getGray800() {
        return gray800;
    }

    public final long getGray900() {
        return gray900;
    }

    public final long getWhite() {
        return white;
    }
}
