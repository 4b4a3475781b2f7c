/*
 * Keeps one recognition result in a single static slot shared across the process: setCurrent
 * replaces it, getCurrent reads it, and clear drops the reference.
 */
package com.renvadex.idcardocr.result;

public abstract class IdCardOcrResultHolder {

    public static IdCardOcrResultData current;

    public static IdCardOcrResultData getCurrent() {
        return current;
    }

    public static void clear() {
        current = null;
    }

    public static void setCurrent(IdCardOcrResultData current) {
        IdCardOcrResultHolder.current = current;
    }
}
