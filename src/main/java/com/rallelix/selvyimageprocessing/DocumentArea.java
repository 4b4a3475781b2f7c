package com.rallelix.selvyimageprocessing;

/**
 * 특정 문서의 위치를 찾기 위한 기능
 *
 */
public class DocumentArea {

    /** 신분증 문서유형 */
    public static final int FIND_IDCARD = 0x00;
    /** 찾기 성공 */
    public static final int FIND_SUCCESS = 0x01;
    /** 찾기 실패 */
    public static final int FIND_FAIL = 0x02;
    /** 카드가 세로로 놓여져 있을 때의 Bit */
    public static final int FIND_ORIENTATION_VERTICAL = 0x0100;
    /** 카드가 가로로 놓여져 있을 때의 Bit */
    public static final int FIND_ORIENTATION_HORIZONTAL = 0x0200;

    static {
        // Runs once at class initialization, so the library is loaded before findOnPreview or
        // findOnPreviewCrop. Result codes sit in the low byte and orientation flags in bits
        // 0x0100/0x0200, so the two can be combined.
        SelvyImageProcessing.init();
    }

    /**
     * Only static natives are exposed, so no instance is ever needed.
     */
    private DocumentArea() {
        // Prevent instantiation
    }

    /**
     * 미리보기 이미지에서 문서의 꼭지점을 찾는다
     *
     * @param docType 문서유형
     * @param yuv_data 미리보기 이미지 데이터
     * @param width 미리보기 이미지의 폭
     * @param height 미리보기 이미지의 높이
     * @param jpegQuality
     * @param backGround
     * @param scaleType
     * @param point 꼭지점 좌표를 전달받는 int array
     * @return 찾기 결과
     */
    public static native int findOnPreview(int docType, byte[] yuv_data, int width, int height,
                                           int jpegQuality, boolean backGround, boolean scaleType, int[] point);


    /**
     * 미리보기 이미지의 지정한 영역에서 문서의 꼭지점을 찾는다
     *
     * @param docType 문서유형
     * @param yuv_data 미리보기 이미지 데이터
     * @param width 미리보기 이미지의 폭
     * @param height 미리보기 이미지의 높이
     * @param left 분석영역의 left
     * @param top 분석영역의 top
     * @param right 분석영역의 right
     * @param bottom 분석영역의 bottom
     * @param jpegQuality
     * @param backGround
     * @param scaleType
     * @param point 꼭지점 좌표를 전달받는 int array
     * @return 찾기 결과
     */
    public static native int findOnPreviewCrop(int docType, byte[] yuv_data, int width, int height,
                                               int left, int top, int right, int bottom, int jpegQuality, boolean backGround, boolean scaleType,
                                               int[] point);
}
