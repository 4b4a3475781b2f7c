/*
 * Two named integer identifiers, held in non-final public static fields.
 */
package com.renvadex.idcardocr;

public abstract class LayoutIds {
    public static int skpay_idcard_ocr_activity_camera = 2131560537;
    public static int skpay_idcard_ocr_popup = 2131560538;
}
