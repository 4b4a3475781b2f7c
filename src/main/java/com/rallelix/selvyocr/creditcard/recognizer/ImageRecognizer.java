/*
 * Wraps the shared native credit-card recognizer. Each start call checks the image's blur score,
 * runs native recognition, and fills a Result with the card number, the expiry month and year, and
 * a validity flag. The card number is Base64 ciphertext when a 32-byte key and 16-byte IV were
 * given. The listener variants post MESSAGE_ERROR or MESSAGE_FINISH to a RecognitionHandler, which
 * calls the listener back; the synchronous preview variant returns its Result directly. The
 * listener and result are instance fields that each start call overwrites and the handler reads
 * only at delivery, so a later call replaces what an earlier pending message reports.
 */
package com.rallelix.selvyocr.creditcard.recognizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import java.util.Date;

public class ImageRecognizer {
    public static final int ERROR_CODE_LICENSE_CHECK_FAILED = SelvyCreditCardRecognizer.ERROR_LICENSE_CHECK_FAILED;
    public static final int ERROR_CODE_FILE_NOT_FOUND = SelvyCreditCardRecognizer.ERROR_FILE_NOT_FOUND;
    /**
     * Reported when the blur score is not below the caller's threshold; unlike the two codes
     * above, it is defined here rather than taken from the native class.
     */
    public static final int ERROR_CODE_IMAGE_BLUR = 4;

    private static final int ERROR_CODE_NONE = 0;
    /**
     * Also sent when native recognition fails, not only for a null image, so listeners receive 1
     * in both cases.
     */
    private static final int ERROR_CODE_NULL_IMAGE = 1;
    private static final int ERROR_CODE_INVALID_LICENSE = 3;

    /**
     * These values must match the literal cases 1 and 2 in RecognitionHandler.handleMessage, which
     * switches on the numbers directly.
     */
    private static final int MESSAGE_ERROR = 1;
    private static final int MESSAGE_FINISH = 2;

    public interface RecognitionListener {
        public void onError(final int errorCode);
        public void onFinish(final Result recoResult);
    }

    /**
     * Non-static inner class, so each Result belongs to the ImageRecognizer that created it;
     * errorCode and elapsedMillis are private and readable only from the enclosing class.
     */
    public class Result {
        private static final int STATUS_OK = 0;
        private static final int STATUS_NO_DATA = -1;
        private static final int STATUS_INVALID = -2;
        private static final int STATUS_FAILED = -3;

        private int errorCode;
        private long elapsedMillis;
        /**
         * Copy of the recognized pixels as an ARGB_8888 bitmap, sized to the whole image or to the
         * preview crop.
         */
        public Bitmap image;

        public String cardNumber;
        public String validMonth;
        public String validYear;
        public boolean isValidCardNumber;  // 신용카드번호가 형식을 준수하는지 여부
    }

    private Context context;
    private SelvyCreditCardRecognizer nativeRecognizer;
    private Handler handler;

    private RecognitionListener listener;
    private Result result;

    /**
     * Set only by the three-argument constructor; encryption applies only when key is exactly 32
     * bytes and iv exactly 16, otherwise the card number stays plain text.
     */
    private byte[] key = null;
    private byte[] iv = null;

    public static boolean isLicenseValid(final Context context) {
        return SelvyCreditCardRecognizer.checkLicense(context);
    }

    public static Date getExpiryDate(final Context context) {
        return SelvyCreditCardRecognizer.getExpiryDate(context);
    }

    /**
     * Scores an NV21 buffer directly, returning 1 for a null buffer or a non-positive dimension
     * without calling native code.
     */
    public float getBlurValue(final byte[] orgNv21, int width, int height) {
        if (orgNv21==null || width<=0 || height<=0) return 1.f;
        return nativeRecognizer.nGetBlurValue2(orgNv21, width, height);
    }

    /**
     * Returns the input unchanged when it is null or empty, or when the key and IV are not 32 and
     * 16 bytes, matching the condition under which recognition encrypts; otherwise it
     * Base64-decodes and decrypts.
     */
    public static String decrypt(final String base64, final byte[] key, final byte[] iv) {
        if (base64 == null || key==null || iv==null || base64.length() == 0 || (key.length != 32) || (iv.length!=16))
            return base64;

        return SelvyCreditCardRecognizer.decrypt(base64, key, iv);
    }

    public ImageRecognizer(final Context context, final byte[] key, final byte[] iv) {
        this(context);
        this.key = key;
        this.iv = iv;
    }

    /**
     * Creates the RecognitionHandler on the calling thread, so this must run where a Looper is
     * prepared; then runs the shared native initialization, which checks the license and copies
     * the ROM files.
     */
    public ImageRecognizer(final Context context) {
        this.context = context;

        handler = new RecognitionHandler(this);

        nativeRecognizer = SelvyCreditCardRecognizer.getInstance();
        nativeRecognizer.initialize(this.context);
    }

    /**
     * Acts on the singleton that every ImageRecognizer obtains through getInstance, not on a
     * per-object recognizer.
     */
    public void release() {
        nativeRecognizer.release();
    }

    /**
     * Blur scoring and recognition run on the calling thread; only the listener callbacks are
     * deferred through the handler. imagePixels must hold at least width*height ARGB ints for the
     * bitmap copy.
     */
    public void startRecognition(final int[] imagePixels, final int width, final int height, final float minBlurValue, final RecognitionListener listener) {
        this.listener = listener;
        this.result = new Result();

        if (imagePixels == null) {
            Message msg = new Message();
            msg.what = MESSAGE_ERROR;
            msg.arg1 = ERROR_CODE_NULL_IMAGE;
            handler.sendMessage(msg);
            return;
        }

        final float blurImage = nativeRecognizer.nGetBlurValue(imagePixels, width, height);

        // Recognition proceeds only when the score is strictly below minBlurValue: a score of 0.4
        // against a threshold of 0.3 posts ERROR_CODE_IMAGE_BLUR. A NaN score is also rejected,
        // because the comparison is false.
        if (!(blurImage < minBlurValue)) {
            Message msg = new Message();
            msg.what = MESSAGE_ERROR;
            msg.arg1 = ERROR_CODE_IMAGE_BLUR;
            handler.sendMessage(msg);
            return;
        }

        // Filled by native recognition: [0] card number, [1] expiry digits, [2] a word compared
        // with "valid".
        final String[] output = new String[3];

        // The timing covers recognition, encryption and the bitmap copy, not the blur check.
        final long began = System.currentTimeMillis();
        if (nativeRecognizer.recognize(imagePixels, width, height, output)) {

            if (this.key!=null && this.iv!=null &&
            this.key.length==32 && this.iv.length==16) {
                this.result.cardNumber = SelvyCreditCardRecognizer.encrypt(output[0], this.key, this.iv);
            } else {
                this.result.cardNumber = output[0];
            }

            // Four digits are read as month then year, and six as a four-digit year then month:
            // "1234" gives month "12" and year "34", while "123456" gives year "1234" and month
            // "56". Any other length leaves both null.
            if (output[1].length() == 4) {
                this.result.validMonth = output[1].substring(0, 2);
                this.result.validYear = output[1].substring(2, 4);
            } else if (output[1].length() == 6) {
                this.result.validYear = output[1].substring(0, 4);
                this.result.validMonth = output[1].substring(4, 6);
            }
            this.result.isValidCardNumber = output[2].equals("valid") ? true:false;

            final Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            image.setPixels(imagePixels, 0, width, 0, 0, width, height);
            this.result.image = image;
            this.result.elapsedMillis = System.currentTimeMillis() - began;
            this.result.errorCode = ERROR_CODE_NONE;

            // The listener receives this.result when the handler delivers the message, not a copy
            // taken now.
            handler.sendEmptyMessage(MESSAGE_FINISH);
        } else {
            // A native failure, including a card number of "-", is reported with the same code as
            // a null image.
            Message msg = new Message();
            msg.what = MESSAGE_ERROR;
            msg.arg1 = ERROR_CODE_NULL_IMAGE;
            handler.sendMessage(msg);
            return;
        }
    }

    /**
     * Synchronous variant that crops and converts the preview inside rect, then returns a Result.
     * On a null buffer, a blur rejection or a failed recognition, the Result holds empty strings
     * and false, and image stays null.
     */
    public Result startRecognitionPreview(byte[] previewData, int width, int height, final Rect rect, final int orientation, final float minBlurValue) {
        Result result = new Result();
        this.result = result;

        if (previewData == null) {
            result.cardNumber = "";
            result.validMonth = "";
            result.validYear = "";
            result.isValidCardNumber = false;

            return result;
        }

        // rect must be non-null; its area sizes the crop buffer, so a 100x60 rect gives 6000 ints.
        final int rectX = rect.left;
        final int rectY = rect.top;
        final int rectWidth = rect.width();
        final int rectHeight = rect.height();
        final int[] rectPreview = new int[rectWidth * rectHeight];

        // Right and bottom are passed as inclusive edges: left 10 with width 100 gives right 109.
        convertPreview(previewData, width, height, orientation,
                rectX, rectY, rectX + rectWidth - 1, rectY + rectHeight - 1, rectPreview);

        // The score is taken on the crop, so the threshold applies to the region of interest only.
        final float blurImage = nativeRecognizer.nGetBlurValue(rectPreview, rectWidth, rectHeight);

        if (!(blurImage < minBlurValue)) {
            result.cardNumber = "";
            result.validMonth = "";
            result.validYear = "";
            result.isValidCardNumber = false;

            return result;
        }

        final String[] output = new String[3];

        final long began = System.currentTimeMillis();
        if (nativeRecognizer.recognize(rectPreview, rectWidth, rectHeight, output)) {

            if (this.key!=null && this.iv!=null &&
                    this.key.length==32 && this.iv.length==16) {
                this.result.cardNumber = SelvyCreditCardRecognizer.encrypt(output[0], this.key, this.iv);
            } else {
                this.result.cardNumber = output[0];
            }

            if (output[1].length() == 4) {
                this.result.validMonth = output[1].substring(0, 2);
                this.result.validYear = output[1].substring(2, 4);
            } else if (output[1].length() == 6) {
                this.result.validYear = output[1].substring(0, 4);
                this.result.validMonth = output[1].substring(4, 6);
            }
            this.result.isValidCardNumber = output[2].equals("valid") ? true:false;

            final Bitmap image = Bitmap.createBitmap(rectWidth, rectHeight, Bitmap.Config.ARGB_8888);
            image.setPixels(rectPreview, 0, rectWidth, 0, 0, rectWidth, rectHeight);
            this.result.image = image;
            this.result.elapsedMillis = System.currentTimeMillis() - began;
            this.result.errorCode = ERROR_CODE_NONE;

            // This is the same object as the local result, since both were assigned together at
            // the start.
            return this.result;
        } else {
            result.cardNumber = "";
            result.validMonth = "";
            result.validYear = "";
            result.isValidCardNumber = false;

            return result;
        }
    }

    /**
     * Fills rectPreview with the cropped region as RGB ints, passing orientation through to native
     * code.
     */
    private void convertPreview(byte[] previewData, int width, int height, final int orientation,
                                int rectX, int rectY, int rectRight, int rectBottom, int[] rectPreview) {
        nativeRecognizer.nCvtPreview2RGB(previewData, width, height, orientation, rectX, rectY, rectRight, rectBottom, rectPreview);
    }

    /**
     * Listener form of the preview path: the same crop, blur check and recognition as the
     * synchronous version, with outcomes posted through the handler as in startRecognition.
     */
    public void startRecognitionPreview(byte[] previewData, int width, int height, final Rect rect, final int orientation, final float minBlurValue, final RecognitionListener listener) {
        this.listener = listener;
        this.result = new Result();

        if (previewData == null) {
            Message msg = new Message();
            msg.what = MESSAGE_ERROR;
            msg.arg1 = ERROR_CODE_NULL_IMAGE;
            handler.sendMessage(msg);
            return;
        }

        final int rectX = rect.left;
        final int rectY = rect.top;
        final int rectWidth = rect.width();
        final int rectHeight = rect.height();
        final int[] rectPreview = new int[rectWidth * rectHeight];

        convertPreview(previewData, width, height, orientation,
                rectX, rectY, rectX + rectWidth - 1, rectY + rectHeight - 1, rectPreview);

        final float blurImage = nativeRecognizer.nGetBlurValue(rectPreview, rectWidth, rectHeight);

        if (!(blurImage < minBlurValue)) {
            Message msg = new Message();
            msg.what = MESSAGE_ERROR;
            msg.arg1 = ERROR_CODE_IMAGE_BLUR;
            handler.sendMessage(msg);
            return;
        }

        final String[] output = new String[3];

        final long began = System.currentTimeMillis();
        if (nativeRecognizer.recognize(rectPreview, rectWidth, rectHeight, output)) {

            if (this.key!=null && this.iv!=null &&
                    this.key.length==32 && this.iv.length==16) {
                this.result.cardNumber = SelvyCreditCardRecognizer.encrypt(output[0], this.key, this.iv);
            } else {
                this.result.cardNumber = output[0];
            }

            if (output[1].length() == 4) {
                this.result.validMonth = output[1].substring(0, 2);
                this.result.validYear = output[1].substring(2, 4);
            } else if (output[1].length() == 6) {
                this.result.validYear = output[1].substring(0, 4);
                this.result.validMonth = output[1].substring(4, 6);
            }
            this.result.isValidCardNumber = output[2].equals("valid") ? true:false;

            final Bitmap image = Bitmap.createBitmap(rectWidth, rectHeight, Bitmap.Config.ARGB_8888);
            image.setPixels(rectPreview, 0, rectWidth, 0, 0, rectWidth, rectHeight);
            this.result.image = image;
            this.result.elapsedMillis = System.currentTimeMillis() - began;
            this.result.errorCode = ERROR_CODE_NONE;

            handler.sendEmptyMessage(MESSAGE_FINISH);
        } else {
            Message msg = new Message();
            msg.what = MESSAGE_ERROR;
            msg.arg1 = ERROR_CODE_NULL_IMAGE;
            handler.sendMessage(msg);
            return;
        }
    }

    /**
     * Package-level accessors that let RecognitionHandler read these fields when a message is
     * delivered.
     */
    public static RecognitionListener getListener(ImageRecognizer recognizer) {
        return recognizer.listener;
    }

    public static Result getResult(ImageRecognizer recognizer) {
        return recognizer.result;
    }
}
