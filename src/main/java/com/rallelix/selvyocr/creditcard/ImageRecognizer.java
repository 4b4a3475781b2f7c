/*
 * Runs credit-card OCR on either an RGBA pixel array or a raw camera preview frame cropped to a
 * guide rectangle, and reports the outcome through a RecognitionListener. Both start methods do
 * their work on the calling thread. Each one checks sharpness with the native recognizer, runs
 * recognition, fills a fresh Result and then posts a message to mRecognizeHandler. The handler's
 * handleMessage later calls onFinish or onError on the handler's thread. Every start call
 * overwrites the listener and the Result held as instance state, and a key and IV of valid sizes
 * cause the card number to be encrypted before delivery.
 */
package com.rallelix.selvyocr.creditcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.rallelix.selvyocr.creditcard.recognizer.SelvyCreditCardRecognizer;

public class ImageRecognizer
{
    /**
     * These codes are internal, but the value 1 of ERROR_CODE_FAIL still reaches listeners through
     * onError, both for a null input and for a failed recognition.
     */
    private static final int ERROR_CODE_SUCCESS = 0;
    private static final int ERROR_CODE_FAIL = 1;

    /**
     * These codes are delivered through onError. Of them, this class sends only
     * ERROR_CODE_IMAGE_BLUR, when a frame fails the blur check.
     */
    public static final int ERROR_CODE_FILE_NOT_FOUND = 2;
    public static final int ERROR_CODE_LICENSE_CHECK_FAILED = 3;
    public static final int ERROR_CODE_IMAGE_BLUR = 4;

    /**
     * A start method fills this before it posts the success message. validMonth and validYear stay
     * null when the expiry string is neither 4 nor 6 characters long, and image holds exactly the
     * pixels that were recognized.
     */
    public class Result
    {
        public Bitmap image;
        public String cardNumber;
        public String validMonth;
        public String validYear;
        public boolean isValidCardNumber;

        private static final int CODE_SUCCESS = 0;
        private static final int CODE_FAILED_TO_FOCUS = -2;
        private static final int CODE_FAILED_TO_RECOGNITION = -3;
        private static final int CODE_FAILED_TO_RUN = -1;

        /**
         * Milliseconds from just before recognize until the bitmap is built, so the time includes
         * encryption and the bitmap copy but not the blur check.
         */
        private long time;
        private int code;
    }

    public static interface RecognitionListener
    {
        void onFinish(Result result);
        void onError(int code);
    }

    private static final int MSG_RECOGNITION_ERROR = 1;
    private static final int MSG_RECOGNITION_OK = 2;
    private static final int MSG_RTR_RECOGNITION_OK = 3;

    private byte[] mEncryptKey = null;
    private byte[] mEncryptIV = null;

    private Context mContext;
    private Result mResult;
    private SelvyCreditCardRecognizer mSelvyCreditCardRecognizer;
    private RecognitionListener mRecognitionListener;

    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs this
     * object, and listener callbacks run there after the start method has returned. The OK message
     * carries no payload, so mResult is read when the message is handled.
     */
    private Handler mRecognizeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_RECOGNITION_ERROR:
                    int code = msg.arg1;
                    if(ImageRecognizer.this.mRecognitionListener != null)
                        ImageRecognizer.this.mRecognitionListener.onError(code);
                    break;
                case MSG_RECOGNITION_OK:
                    if(ImageRecognizer.this.mRecognitionListener != null)
                        ImageRecognizer.this.mRecognitionListener.onFinish(ImageRecognizer.this.mResult);
                    break;
            }
        }
    };

    public ImageRecognizer(Context context)
    {
        mContext = context;
        // The recognizer is initialized with the context here, before any start method can use it.
        mSelvyCreditCardRecognizer = SelvyCreditCardRecognizer.getInstance();
        mSelvyCreditCardRecognizer.initialize(mContext);
    }

    public ImageRecognizer(Context context, byte[] encryptKey, byte[] encryptIV)
    {
        this(context);
        // The key and IV are stored as given and checked for 32 and 16 bytes at each recognition.
        // With any other sizes, or with null, the card number is delivered unencrypted.
        this.mEncryptKey = encryptKey;
        this.mEncryptIV = encryptIV;
    }

    /**
     * Converts the inclusive crop l,t to r,b of a raw preview frame into packed pixels in output,
     * applying rotateAngle. The caller sizes output.
     */
    private void cvtPreview2RGB(byte[] input, int srcW, int srcH, int rotateAngle, int l, int t, int r, int b, int[] output)
    {
        mSelvyCreditCardRecognizer.nCvtPreview2RGB(input, srcW, srcH, rotateAngle, l, t, r, b, output);
    }

    /**
     * Returns the input unchanged unless it is non-empty, the key is 32 bytes and the IV is 16
     * bytes, the same sizes the start methods require before encrypting. A null input comes back
     * as null.
     */
    public static String decrypt(String cipherTextBase64String, byte[] key, byte[] iv)
    {
        if(cipherTextBase64String != null && key != null && iv != null && cipherTextBase64String.length() != 0 && key.length == 32 && iv.length == 16)
            return SelvyCreditCardRecognizer.decrypt(cipherTextBase64String, key, iv);
        else
            return cipherTextBase64String;
    }

    /**
     * srcRgba must hold width*height pixels row by row, because on success the same array is
     * copied into a width-by-height bitmap.
     */
    public void startRecognition(int[] srcRgba, int width, int height, float blurThreshold, RecognitionListener listener)
    {
        mRecognitionListener = listener;
        mResult = new Result();

        if(srcRgba != null)
        {
            float notblurriness = mSelvyCreditCardRecognizer.nGetBlurValue(srcRgba, width, height);
            // Only values below blurThreshold go on to recognition. With a threshold of 0.5, a
            // value of 0.3 is recognized, while 0.7 is reported as ERROR_CODE_IMAGE_BLUR.
            if(notblurriness < blurThreshold)
            {
                // The native recognize fills index 0 with the card number, index 1 with the expiry
                // digits and index 2 with the validity word.
                String[] arrStrResult = new String[3];
                long recogstart = System.currentTimeMillis();
                boolean findOK = mSelvyCreditCardRecognizer.recognize(srcRgba, width, height, arrStrResult);
                if(findOK)
                {
                    if(mEncryptKey != null && mEncryptIV != null && mEncryptKey.length == 32 && mEncryptIV.length == 16)
                    {
                        mResult.cardNumber = SelvyCreditCardRecognizer.encrypt(arrStrResult[0], mEncryptKey, mEncryptIV);
                    }
                    else
                    {
                        mResult.cardNumber = arrStrResult[0];
                    }

                    // Four characters split as month then year, so "0530" gives month "05" and
                    // year "30". Six characters split as year then month, so "203005" gives year
                    // "2030" and month "05".
                    if(arrStrResult[1].length() == 4)
                    {
                        mResult.validMonth = arrStrResult[1].substring(0,2);
                        mResult.validYear = arrStrResult[1].substring(2,4);
                    }
                    else if(arrStrResult[1].length() == 6)
                    {
                        mResult.validYear = arrStrResult[1].substring(0,4);
                        mResult.validMonth = arrStrResult[1].substring(4,6);
                    }
                    
                    // Only the exact string "valid" marks the number as valid.
                    if(arrStrResult[2].equals("valid"))
                    {
                        mResult.isValidCardNumber = true;
                    }
                    else
                    {
                        mResult.isValidCardNumber = false;
                    }

                    Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bmp.setPixels(srcRgba, 0, width, 0, 0, width, height);
                    mResult.image = bmp;
                    mResult.time = System.currentTimeMillis() - recogstart;
                    mResult.code = Result.CODE_SUCCESS;

                    mRecognizeHandler.sendEmptyMessage(MSG_RECOGNITION_OK);
                }
                else
                {
                    Message msg = new Message();
                    msg.what = MSG_RECOGNITION_ERROR;
                    msg.arg1 = ERROR_CODE_FAIL;
                    mRecognizeHandler.sendMessage(msg);
                }
            }
            else
            {
                Message msg = new Message();
                msg.what = MSG_RECOGNITION_ERROR;
                msg.arg1 = ERROR_CODE_IMAGE_BLUR;
                mRecognizeHandler.sendMessage(msg);
            }
        }
        else
        {
            Message msg = new Message();
            msg.what = MSG_RECOGNITION_ERROR;
            msg.arg1 = ERROR_CODE_FAIL;
            mRecognizeHandler.sendMessage(msg);
        }
    }
    
    /**
     * Works on the raw preview bytes rather than on converted pixels. With null data or a
     * non-positive size it returns 1.0 without calling the native code.
     */
    public float getBlurValue(byte[] srcPreview, int previewWidth, int previewHeight)
    {
        float notblurriness = 1.0f;

        if(srcPreview != null && previewWidth > 0 && previewHeight > 0)
        {
            return mSelvyCreditCardRecognizer.nGetBlurValue2(srcPreview, previewWidth, previewHeight);
        }
        
        return notblurriness;
    }

    public void startRecognitionPreview(byte[] srcPreviewPixels, int previewWidth, int previewHeight, Rect guideRect, int rotateAngle, float blurThreshold, RecognitionListener listener)
    {
        mRecognitionListener = listener;
        mResult = new Result();

        if(srcPreviewPixels != null)
        {
            int l = guideRect.left;
            int t = guideRect.top;
            int w = guideRect.width();
            int h = guideRect.height();
            
            // The crop is the guide rectangle in preview coordinates, and its right and bottom are
            // passed inclusively: left 10 and width 100 give right 109. The buffer holds w*h
            // pixels.
            int preivewRgbSize = w * h;
            int[] previewRgb = new int[preivewRgbSize];
            cvtPreview2RGB(srcPreviewPixels, previewWidth, previewHeight, rotateAngle, l, t, (l + w - 1), (t + h - 1), previewRgb);
            
            // From here on, the blur check, recognition and result handling follow
            // startRecognition but use the cropped w-by-h pixels.
            float notblurriness = mSelvyCreditCardRecognizer.nGetBlurValue(previewRgb, w, h);
            if(notblurriness < blurThreshold)
            {
                String[] arrStrResult = new String[3];
                long recogstart = System.currentTimeMillis();
                boolean findOK = mSelvyCreditCardRecognizer.recognize(previewRgb, w, h, arrStrResult);
                if(findOK)
                {
                    if(mEncryptKey != null && mEncryptIV != null && mEncryptKey.length == 32 && mEncryptIV.length == 16)
                    {
                        mResult.cardNumber = SelvyCreditCardRecognizer.encrypt(arrStrResult[0], mEncryptKey, mEncryptIV);
                    }
                    else
                    {
                        mResult.cardNumber = arrStrResult[0];
                    }

                    if(arrStrResult[1].length() == 4)
                    {
                        mResult.validMonth = arrStrResult[1].substring(0,2);
                        mResult.validYear = arrStrResult[1].substring(2,4);
                    }
                    else if(arrStrResult[1].length() == 6)
                    {
                        mResult.validYear = arrStrResult[1].substring(0,4);
                        mResult.validMonth = arrStrResult[1].substring(4,6);
                    }

                    if(arrStrResult[2].equals("valid"))
                    {
                        mResult.isValidCardNumber = true;
                    }
                    else
                    {
                        mResult.isValidCardNumber = false;
                    }

                    Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    bmp.setPixels(previewRgb, 0, w, 0, 0, w, h);
                    mResult.image = bmp;
                    mResult.time = System.currentTimeMillis() - recogstart;
                    mResult.code = Result.CODE_SUCCESS;

                    mRecognizeHandler.sendEmptyMessage(MSG_RECOGNITION_OK);
                }
                else
                {
                    Message msg = new Message();
                    msg.what = MSG_RECOGNITION_ERROR;
                    msg.arg1 = ERROR_CODE_FAIL;
                    mRecognizeHandler.sendMessage(msg);
                }
            }
            else
            {
                Message msg = new Message();
                msg.what = MSG_RECOGNITION_ERROR;
                msg.arg1 = ERROR_CODE_IMAGE_BLUR;
                mRecognizeHandler.sendMessage(msg);
            }
        }
        else
        {
            Message msg = new Message();
            msg.what = MSG_RECOGNITION_ERROR;
            msg.arg1 = ERROR_CODE_FAIL;
            mRecognizeHandler.sendMessage(msg);
        }
    }

    /**
     * Passes release on to the recognizer obtained in the constructor.
     */
    public void release()
    {
        mSelvyCreditCardRecognizer.release();
    }
}
