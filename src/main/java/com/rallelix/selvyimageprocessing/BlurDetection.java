package com.rallelix.selvyimageprocessing;

import android.graphics.Bitmap;

/**
 * 이미지의 흐림 정도를 구하는 기능 (libSelvyImageProcessing)
 */
public class BlurDetection {

    static {
        SelvyImageProcessing.init();
    }

    private BlurDetection() {
    }

    /**
     * 미리보기 이미지 데이터의 흐림 값
     *
     * @param area 검사할 영역 {left, top, right, bottom}, null 이면 전체
     */
    public static native double getBlurValue2(byte[] imageData, int width, int height, int[] area,
                                              boolean whiteBalance, boolean debug);

    /**
     * Bitmap 의 흐림 값
     *
     * @param area 검사할 영역 {left, top, right, bottom}, null 이면 전체
     */
    public static native double getBlurValue(Bitmap image, int[] area, boolean whiteBalance, boolean debug);

    /**
     * 3x3 convolution 으로 구한 Bitmap 영역의 흐림 값
     */
    public static native double getBlurValue_convolve3x3(Bitmap image, int[] area);
}
