/*
 * Static image helpers for ID-card capture: locating the card's four corners in a camera preview
 * or a bitmap, rejecting corner sets that fall outside the searched region or are too small,
 * measuring blur, and cropping, rotating or perspective-correcting bitmaps. Corner sets are int[8]
 * arrays of x,y pairs, and rectangles given in screen orientation are first mapped into raw
 * preview coordinates by screenRotation before DocumentArea or BlurDetection sees them. Bitmap
 * operations share one sequence: copy into a BitmapEdit native image, optionally recycle the
 * source, transform, read back a new Bitmap, then release the native image.
 */
package com.rallelix.selvyocr.idcard;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import com.rallelix.selvyimageprocessing.BitmapEdit;
import com.rallelix.selvyimageprocessing.BlurDetection;
import com.rallelix.selvyimageprocessing.DocumentArea;
import com.rallelix.selvyocr.idcard.util.AreaCheck;

public class ImageProcessor {
    /**
     * getPerspectiveImage always outputs this width, with height (int)(2000 * 0.6353f) = 1270,
     * whatever the source size.
     */
    private static final int ID_CARD_WIDTH = 2000;
    private static final float ID_CARD_ASPECT_RATIO = 0.6353F;
    /**
     * Four corners times (x, y); isValidArea reads them as top-left, top-right, bottom-right,
     * bottom-left, so index 0..1 is the first corner, 2..3 the second, and so on.
     */
    public static final int SIZE_ID_CARD_AREA_ARRAY = 4 * 2;
    private static final boolean USE_WHITE_BALANCE = true;
    /**
     * Results of checkAreaSimilar; the raw return of the native finders is compared against
     * FIND_AREA_SIMILAR, so a value of 1 from them is treated as an area found.
     */
    public static final int FIND_AREA_FAIL = 0;
    public static final int FIND_AREA_SIMILAR = 1;
    public static final int FIND_AREA_DIFFERENT = 2;
    /**
     * Results of isValidArea.
     */
    public static final int AREA_VALID = 0;
    public static final int AREA_NOT_FOUND = 1;
    public static final int AREA_TOO_SMALL = 2;
    private static final boolean USE_FIND_COMPARE = true;

    /**
     * 프리뷰 이미지에서 카드 영역을 찾아 이전 인식 영역과 비교한다.
     *
     * @param areaOfLastTime 비교되는 이전 인식 영역(영역을 찾은 경우 새로 찾은 영역으로 갱신된다)
     * @return FIND_AREA_FAIL(영역을 찾지 못함), FIND_AREA_SIMILAR(이전 영역과 비슷함),
     * FIND_AREA_DIFFERENT(이전 영역과 다름)
     */
    public static int checkAreaSimilar(byte[] imageData, int w, int h, int[] areaOfLastTime, Rect rectDetectionArea, int screenRotation) {
        // Stays FIND_AREA_FAIL on null input, so areaOfLastTime is left untouched in that case;
        // areaOfLastTime needs at least 8 entries or the final arraycopy throws.
        int nResult = FIND_AREA_FAIL;
        if (imageData == null || areaOfLastTime == null) {
            return nResult;
        }

        int[] area = new int[SIZE_ID_CARD_AREA_ARRAY];

        // First argument to the native finder: 256 when the screen is rotated 90 or 270 degrees,
        // 512 otherwise.
        int compare_w = (screenRotation == 90 || screenRotation == 270) ? 256 : 512;

        Rect appliedRect = new Rect();
        // No detection rectangle means the whole frame is searched; appliedRect then starts at (0,
        // 0), so the offset added later is zero.
        if (rectDetectionArea == null || rectDetectionArea.isEmpty()) {
            nResult = DocumentArea.findOnPreview(compare_w, imageData, w, h, w, USE_WHITE_BALANCE, USE_FIND_COMPARE, area);
            appliedRect.set(0, 0, w, h);
        } else {
            // Maps the screen-oriented rectangle into raw preview coordinates. Example for 90 with
            // w=1920, h=1080 and screen rect (100, 200, 900, 700): appliedRect becomes (200,
            // 1080-900=180, 700, 1080-100=980). Any rotation other than 90, 180 or 270 uses the
            // rectangle as is.
            switch (screenRotation) {
                case 90:
                    appliedRect.set(rectDetectionArea.top,
                            h - rectDetectionArea.right,
                            rectDetectionArea.bottom,
                            h - rectDetectionArea.left);
                    break;
                case 180:
                    appliedRect.set(w - rectDetectionArea.right,
                            h - rectDetectionArea.bottom,
                            w - rectDetectionArea.left,
                            h - rectDetectionArea.top);
                    break;
                case 270:
                    appliedRect.set(w - rectDetectionArea.bottom,
                            rectDetectionArea.left,
                            w - rectDetectionArea.top,
                            rectDetectionArea.right);
                    break;
                default:
                    appliedRect.set(rectDetectionArea.left,
                            rectDetectionArea.top,
                            rectDetectionArea.right,
                            rectDetectionArea.bottom);
                    break;
            }
            // A mapped rectangle extending past the frame is rejected before the native call,
            // since the crop would read outside the preview buffer.
            if ((appliedRect.left < 0) || (appliedRect.top < 0) || (appliedRect.right > w) || (appliedRect.bottom > h)) {
                nResult = FIND_AREA_FAIL;
            } else {
                nResult = DocumentArea.findOnPreviewCrop(compare_w, imageData, w, h, w, appliedRect.left, appliedRect.top, appliedRect.right, appliedRect.bottom, USE_WHITE_BALANCE, USE_FIND_COMPARE, area);
            }
        }
        // Corners come back relative to the crop, so each must lie inside (0, 0, crop width, crop
        // height); Rect.contains excludes the right and bottom edges. Any result other than
        // SIMILAR, including a corner outside the crop, ends as FIND_AREA_FAIL below.
        if (nResult == FIND_AREA_SIMILAR) {
            Rect rectArea = new Rect(0, 0, appliedRect.width(), appliedRect.height());
            for (int i = 0; i < SIZE_ID_CARD_AREA_ARRAY / 2; ++i) {
                if (!rectArea.contains(area[i * 2], area[i * 2 + 1])) {
                    nResult = FIND_AREA_DIFFERENT;
                    break;
                }
            }
        }
        if (nResult == FIND_AREA_SIMILAR) {
            for (int i = 0; i < SIZE_ID_CARD_AREA_ARRAY / 2; ++i) {
                // Shifts corners from crop coordinates to full-frame coordinates; with appliedRect
                // left=200, top=180, a corner at (10, 20) becomes (210, 200).
                area[i * 2] += appliedRect.left;
                area[i * 2 + 1] += appliedRect.top;
            }
            // Compares against the previous frame's corners before overwriting them, so the next
            // call compares against this frame; the copy happens whether or not the two sets are
            // similar.
            boolean result = AreaCheck.check(areaOfLastTime, area);
            System.arraycopy(area, 0, areaOfLastTime, 0, SIZE_ID_CARD_AREA_ARRAY);
            return result ? FIND_AREA_SIMILAR : FIND_AREA_DIFFERENT;
        } else {
            return FIND_AREA_FAIL;
        }

    }

    /**
     * 카드 이미지 영역을 지정된 사이즈로 자른다.
     *
     * @param originBitmap 카드이미지 영역을 지정할 원본 이미지
     * @param rectCrop     원본 이미지에서 잘라낼 영역
     * @param width        자르기한 이미지 폭
     * @param height       자르기한 이미지 높이
     * @param isRecycle    원본 이미지 삭제 여부
     * @return 카드이미지 영역으로 지정된 이미지
     */
    public static Bitmap cropImage(Bitmap originBitmap, Rect rectCrop, int width, int height, boolean isRecycle) {
        // Invalid input returns null without recycling the source, even when isRecycle is true.
        if (originBitmap == null || originBitmap.isRecycled() || rectCrop == null || rectCrop.isEmpty()
                || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap destBitmap;
        BitmapEdit bitmapEdit = new BitmapEdit();

        // The pixels are copied into the native image first, so the source can be recycled right
        // after without affecting the crop.
        bitmapEdit.saveBitmapToNative(originBitmap);
        if (isRecycle) {
            originBitmap.recycle();
        }
        // Crops then stretches to width x height; the crop's aspect ratio is not preserved.
        bitmapEdit.cropNativeImage(rectCrop);
        bitmapEdit.resizeNativeImage(width, height);
        destBitmap = bitmapEdit.getBitmapFromNativeImage();
        // Frees the native buffer once the result Bitmap has been read back.
        bitmapEdit.releaseNativeImage();
        return destBitmap;
    }

    public static double getBlurValue(byte[] imageData, int w, int h, Rect rectPreview, int screenRotation) {
        // 1.0 is the value returned for every rejected input or unsupported rotation.
        double blurValue = 1.0;
        if (imageData == null || w <= 0 || h <= 0 || rectPreview == null) {
            return blurValue;
        }

        int[] area = null;
        // Same screen-to-preview mapping as checkAreaSimilar, but the result is an [left, top,
        // right, bottom] array and rotations other than 0, 90, 180 and 270 return the default.
        switch (screenRotation) {
            case 0:
                area = new int[] {
                        rectPreview.left,
                        rectPreview.top,
                        rectPreview.right,
                        rectPreview.bottom};
                break;
            case 90:
                area = new int[] {
                        rectPreview.top,
                        h - rectPreview.right,
                        rectPreview.bottom,
                        h - rectPreview.left};
                break;
            case 180:
                area = new int[] {
                        w - rectPreview.right,
                        h - rectPreview.bottom,
                        w - rectPreview.left,
                        h - rectPreview.top};
                break;
            case 270:
                area = new int[] {
                        w - rectPreview.bottom,
                        rectPreview.left,
                        w - rectPreview.top,
                        rectPreview.right};
                break;
            default:
                return blurValue;
        }

        // Region must fit inside (0, 0, w-1, h-1); for w=1920 the mapped right edge may be at most
        // 1919, otherwise the default 1.0 is returned.
        Rect roi = new Rect(0, 0, w - 1, h - 1);
        if (area == null || !roi.contains(area[0], area[1], area[2], area[3])) {
            return blurValue;
        }

        return BlurDetection.getBlurValue2(imageData, w, h, area, USE_WHITE_BALANCE, false);
    }

    public static double getBlurValue(byte[] imageData, int w, int h) {
        double blurValue = 1.0;
        if (imageData == null || w <= 0 || h <= 0) {
            return blurValue;
        }
        // A null area makes the blur check cover the whole frame.
        return BlurDetection.getBlurValue2(imageData, w, h, null, USE_WHITE_BALANCE, false);
    }

    /**
     * 주어진 영역에서 카드 부분 이미지 영역만 찾아서 정보를 반환
     *
     * @param originBitmap 카드이미지 영역을 찾을 원본 이미지
     * @param rectCrop     카드이미지 영역을 찾을 원본 이미지 영역
     * @param ptEdgePos    카드이미지 영역의 4개 모서리 좌표. null 이면 지정된 이미지에서 자동으로 카드이미지 영역을 찾는다.
     * @return 카드이미지 영역의 모서리 (x, y) 좌표 배열, 찾지 못하면 null
     */
    public static int[] getCardArea(Bitmap originBitmap, Rect rectCrop, PointF[] ptEdgePos) {
        // Only the source bitmap is checked here; rectCrop and ptEdgePos may be null.
        if (originBitmap == null || originBitmap.isRecycled()) {
            return null;
        }

        int[] area = null;
        int[] outArea = new int[SIZE_ID_CARD_AREA_ARRAY];

        // Exactly four caller-supplied points skip detection: they are truncated to ints and
        // returned as given, without applying rectCrop or bounds checks and without touching the
        // native image.
        if (ptEdgePos != null && ptEdgePos.length == 4) {
            for (int i = 0; i < ptEdgePos.length; ++i) {
                outArea[i * 2] = (int) ptEdgePos[i].x;
                outArea[i * 2 + 1] = (int) ptEdgePos[i].y;
            }
            return outArea;
        }

        PointF ptCrop = new PointF(0.0f, 0.0f);
        BitmapEdit bitmapEdit = new BitmapEdit();

        bitmapEdit.saveBitmapToNative(originBitmap);
        Rect rectCompare = new Rect();

        if (rectCrop == null || rectCrop.isEmpty()) {
            rectCompare.set(0, 0, originBitmap.getWidth(), originBitmap.getHeight());
        } else {
            Rect rectCropTemp = new Rect();
            // Clamps the crop into the bitmap; right and bottom are capped at width-1 and
            // height-1.
            rectCropTemp.left = rectCrop.left < 0 ? 0 : rectCrop.left;
            rectCropTemp.top = rectCrop.top < 0 ? 0 : rectCrop.top;
            rectCropTemp.right = rectCrop.right > originBitmap.getWidth() - 1 ? originBitmap.getWidth() - 1 : rectCrop.right;
            rectCropTemp.bottom = rectCrop.bottom > originBitmap.getHeight() - 1 ? originBitmap.getHeight() - 1 : rectCrop.bottom;
            bitmapEdit.cropNativeImage(rectCropTemp);

            // Remembers the crop origin so detected corners can be shifted back to full-bitmap
            // coordinates.
            ptCrop.set(rectCropTemp.left, rectCropTemp.top);
            rectCompare.set(0, 0, rectCropTemp.width(), rectCropTemp.height());
        }

        // As with the preview finders, a result of 1 means corners were found; any other value
        // leaves area null.
        int result = bitmapEdit.findCompareNativeImage(512, outArea, USE_WHITE_BALANCE);
        if (result == 1) {
            area = outArea;
            for (int i = 0; i < SIZE_ID_CARD_AREA_ARRAY / 2; ++i) {
                // A corner outside the searched region discards the whole result.
                if (!rectCompare.contains(area[i * 2], area[i * 2 + 1])) {
                    area = null;
                    break;
                }
            }
        }

        if (area != null) {
            for (int i = 0; i < area.length / 2; i++) {
                // Compound assignment adds the float offset and narrows back to int, e.g. 12 +
                // 300.0f stores 312.
                area[i * 2] += ptCrop.x;
                area[i * 2 + 1] += ptCrop.y;
            }
        }

        // Reached on every detection path, so the native image is always released after
        // saveBitmapToNative.
        bitmapEdit.releaseNativeImage();
        return area;
    }

    /**
     * 주어진 카드 이미지 영역의 4개 모서리 좌표를 이용하여 원본 카드 이미지에서 원근보정된 카드이미지 영역을 반환
     *
     * @param originBitmap 원근보정된 카드이미지를 생성할 원본 이미지
     * @param area         원근보정된 카드이미지 생성에 필요한 카드이미지 영역 정보
     * @param isRecycle    원본 이미지 삭제 여부
     * @return 원근보정된 카드이미지 영역
     */
    public static Bitmap getPerspectiveImage(Bitmap originBitmap, int[] area, boolean isRecycle) {
        // With no corners the source is still recycled when requested, so the caller can count on
        // the source being recycled whenever isRecycle is true.
        if (area == null) {
            if (isRecycle) {
                recycleBitmap(originBitmap);
            }
            return null;
        }

        Bitmap destBitmap;
        BitmapEdit bitmapEdit = new BitmapEdit();
        bitmapEdit.saveBitmapToNative(originBitmap);
        if (isRecycle) {
            recycleBitmap(originBitmap);
        }
        // Warps the quad given by the four corners into a 2000 x 1270 image.
        bitmapEdit.perspectiveNativeImage(
                area,
                ID_CARD_WIDTH,
                (int) ((float) ID_CARD_WIDTH * ID_CARD_ASPECT_RATIO));

        destBitmap = bitmapEdit.getBitmapFromNativeImage();
        bitmapEdit.releaseNativeImage();

        return destBitmap;
    }

    private static void recycleBitmap(Bitmap bitmap) {
        // Guards against recycling null or an already recycled bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static double getBlurValue(Bitmap image) {
        double blurValue = 1.0;
        if (image == null || image.isRecycled()) {
            return blurValue;
        }
        // Null region measures the whole bitmap.
        return BlurDetection.getBlurValue(image, null, ImageProcessor.USE_WHITE_BALANCE, false);
    }

    public static int isValidArea(int[] aCardArea, Rect rectArea) {
        int nAreaState = AREA_NOT_FOUND;
        // A null or wrongly sized corner array, or a null or empty reference rectangle, counts as
        // not found.
        if (aCardArea == null || aCardArea.length != SIZE_ID_CARD_AREA_ARRAY
                || rectArea == null || rectArea.isEmpty()) {
            return nAreaState;
        }

        Rect rectCardArea = new Rect();
        // Bounding box of the quad: left from corners 0 and 3, top from 0 and 1, right from 1 and
        // 2, bottom from 2 and 3.
        rectCardArea.left = Math.min(aCardArea[0], aCardArea[6]);
        rectCardArea.top = Math.min(aCardArea[1], aCardArea[3]);
        rectCardArea.right = Math.max(aCardArea[2], aCardArea[4]);
        rectCardArea.bottom = Math.max(aCardArea[5], aCardArea[7]);
        // Each side must reach 60% of the reference; with a 1000 x 600 reference, a box 550 wide
        // fails (550 < 600) and gives AREA_TOO_SMALL.
        if (rectCardArea.width() < rectArea.width() * 0.6f || rectCardArea.height() < rectArea.height() * (0.6f)) {
            nAreaState = AREA_TOO_SMALL;
        } else {
            nAreaState = AREA_VALID;
        }

        return nAreaState;
    }

    /**
     * 이미지를 지정된 각도로 회전한다.
     *
     * @param bitmap    회전할 원본 이미지
     * @param degree    회전 각도
     * @param isRecycle 원본 이미지 삭제 여부
     * @return 회전된 이미지
     */
    public static Bitmap rotateImage(Bitmap bitmap, int degree, boolean isRecycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // Brings any angle from -360 upward into 0..359: -90 becomes 270 and 450 becomes 90.
        if (degree < 0) {
            degree += 360;
        }
        degree %= 360;

        Bitmap destBitmap;
        BitmapEdit bitmapEdit = new BitmapEdit();

        bitmapEdit.saveBitmapToNative(bitmap);
        if (isRecycle) {
            recycleBitmap(bitmap);
        }
        // A zero angle skips rotation but still returns a new bitmap read back from the native
        // copy.
        if (degree != 0) {
            bitmapEdit.rotateNativeImage(degree);
        }
        destBitmap = bitmapEdit.getBitmapFromNativeImage();

        bitmapEdit.releaseNativeImage();
        return destBitmap;
    }

    public static double getBlurValue(Bitmap origBitmap, Rect faceRegion) {
        double blurValue = 1.0;
        if (origBitmap == null || origBitmap.isRecycled() || faceRegion == null) {
            return blurValue;
        }
        // The region is passed as [left, top, right, bottom] in bitmap coordinates.
        blurValue = BlurDetection.getBlurValue(origBitmap,
                new int[]{faceRegion.left, faceRegion.top, faceRegion.right, faceRegion.bottom},
                USE_WHITE_BALANCE, false);

        // Values above 0.75, at or below 0.5, or NaN are returned directly; only the range (0.5,
        // 0.75] gets the second measurement.
        if (Double.isNaN(blurValue) || blurValue > 0.75 || blurValue <= 0.5) {
            return blurValue;
        } else {
            // Second measure over the same region with a 3x3 convolution, used to refine
            // borderline values.
            double blurValue2 = BlurDetection.getBlurValue_convolve3x3(origBitmap,
                    new int[]{faceRegion.left, faceRegion.top, faceRegion.right, faceRegion.bottom});

            if (blurValue2 < 3) {
                // Blends the two measures and caps at 1.0; for blurValue 0.6 and blurValue2 1, (10
                // - 1 + 0.6) / 10 = 0.96. A blurValue2 of 3 or more keeps the first value.
                return Math.min((10 - blurValue2 + blurValue) / 10, 1.0);
            } else {
                return blurValue;
            }
        }
    }
}
