/*
 * Runs ID-card recognition on a bitmap through the SelvyIDCardRecognizer singleton and reports the
 * outcome to a RecognitionListener, and also offers static wrappers for string and byte encryption
 * and for encrypting card images as JPEG. startRecognition runs initialize, recognize, the result
 * and rectangle reads, and finalize synchronously on the calling thread, keeps the outcome in
 * instance fields, then posts a message to a Handler. The Handler later calls resultHandling,
 * which turns a short registration number or a missing number rectangle into error codes before
 * calling onFinish or onError. Result strings are indexed by RECOG_FIELD_IDCARD ordinals and are
 * requested with mEncryptKey.
 */
package com.rallelix.selvyocr.idcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.rallelix.selvyocr.idcard.recognizer.SelvyIDCardRecognizer;
import com.rallelix.selvyocr.idcard.recognizer.encryption.CryptoException;
import com.rallelix.selvyocr.idcard.util.RalleLixLog;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ImageRecognizer {
    // 주민등록번호 인식 결과가 이보다 짧으면 잘못된 인식 결과로 판단한다.
    private static final int CERTIFICATE_NUMBER_MIN_LENGTH = 6;

    /**
     * Document-type values; resultHandling compares the decrypted TYPE field with
     * TYPE_DRIVER_LICENSE to decide whether a license number rectangle is required.
     */
    public static final String TYPE_ID_CARD = "주민등록증";
    public static final String TYPE_OVERSEAS_ID_CARD = "주민등록증(재외국민)";
    public static final String TYPE_DRIVER_LICENSE = "자동차운전면허증";
    public static final String TYPE_ALIEN_CARD = "외국인등록증";

    /**
     * Message.what values for mRecognizeHandler.
     */
    private static final int MSG_RECOGNITION_ERROR = 1;
    private static final int MSG_RECOGNITION_OK = 2;
    /**
     * Codes passed to onError; the Handler uses -1 internally to mean no error.
     */
    public static final int ERROR_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_FAIL = 1;
    public static final int ERROR_CODE_FILE_NOT_FOUND = 2;
    public static final int ERROR_CODE_LICENSE_CHECK_FAILED = 3;
    public static final int ERROR_CODE_REGISTRATION_NUMBER_FAIL = 4;
    public static final int ERROR_CODE_LICENSE_NUMBER_FAIL = 5;
    private Bitmap mInputImage;
    /**
     * Replaced by each recognition run with the list from getResult.
     */
    private ArrayList<String> mResultString = new ArrayList<String>();
    private Rect mPhotoRect = new Rect();
    private Rect mRRNRect = new Rect();
    private Rect mLicenseNumberRect = new Rect();
    /**
     * Key handed to getResult and used to decrypt the TYPE field; stays null with the one-argument
     * constructor.
     */
    private String mEncryptKey = null;
    /**
     * Copied from the recognizer after each run; false turns a successful run into ERROR_CODE_FAIL
     * in startRecognition.
     */
    private boolean mIsValidResult = false;
    private RecognitionListener mRecognitionListener;
    private Context mContext;
    public ImageRecognizer(Context context) {
        mContext = context;
    }
    public ImageRecognizer(Context context, String encryptKey) {
        this(context);
        mEncryptKey = encryptKey;
    }
    /**
     * Each wrapper returns its input unchanged when the input or the key is null, so a null key
     * yields the data as given rather than transformed data.
     */
    public static String decrypt(String plain, String key) {
        if(plain == null || key == null) return plain;
        return SelvyIDCardRecognizer.decrypt(plain, key);
    }
    public static byte[] decrypt(byte[] plain, String key) {
        if(plain == null || key == null) return plain;
        return SelvyIDCardRecognizer.decrypt(plain, key);
    }
    public static byte[] encryptInternalKey(byte[] plain) {
        if(plain == null ) return plain;
        return SelvyIDCardRecognizer.encryptInternalKey(plain);
    }
    public static byte[] decryptInternalKey(byte[] encrypted) throws CryptoException {
        if(encrypted == null ) return encrypted;
        return SelvyIDCardRecognizer.decryptInternalKey(encrypted);
    }
    public static String encrypt(String plain, String key) {
        if(plain == null || key == null) return plain;
        return SelvyIDCardRecognizer.encrypt(plain, key);
    }
    public static byte[] encrypt(byte[] plain, String key) {
        if(plain == null || key == null) return plain;
        return SelvyIDCardRecognizer.encrypt(plain, key);
    }

    /**
     * 인자로 주어진 비트맵 카드이미지 영역의 이미지를 1/2 로 축소하여 지정된 문자열 키로 암호화 한다.
     *
     * @param bitmap    카드이미지 영역의 원본 이미지(내부에서 이미지를 1/2로 축소 후 처리하므로 최대한 카드이미지 영역으로만
     *                  구성된 이미지 사용 권장)
     * @param keyString 암호화에 사용할 문자열 키
     * @return 비트맵 이미지를 jpg로 변환 후 암호화된 데이터
     */
    public static byte[] getEncryptImage(Bitmap bitmap, String keyString) {
        // Halves both sides with integer division (1001 x 631 becomes 500 x 315), encodes JPEG at
        // quality 80 and encrypts with keyString; any exception yields null, and with a null key
        // the JPEG bytes come back unencrypted. The source bitmap is never recycled.
        byte[] ret = null;
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        try {
            Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
            if (tempBitmap == null || tempBitmap.isRecycled()) {
                return null;
            }
            ByteArrayOutputStream bstream = new ByteArrayOutputStream();

            tempBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bstream);
            byte[] byteArray = bstream.toByteArray();

            try {
                ret = encrypt(byteArray, keyString);
            } catch (Exception e) {
            }
            // The scaled copy is recycled even when encryption threw.
            tempBitmap.recycle();

        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 인자로 주어진 비트맵 카드이미지 영역의 이미지를 1/2 로 축소하여 내부 키로 암호화 한다
     *
     * @param bitmap 카드이미지 영역의 원본 이미지(내부에서 이미지를 1/2로 축소 후 처리하므로 최대한 카드이미지 영역으로만 구성된
     *               이미지 사용 권장)
     * @return 비트맵 이미지를 jpg로 변환 후 암호화된 데이터
     */
    public static byte[] getEncryptImageInternalKey(Bitmap bitmap) {
        // Same scale, JPEG and recycle steps as getEncryptImage, but encrypts with the internal
        // key.
        byte[] ret = null;
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        try {
            Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
            if (tempBitmap == null || tempBitmap.isRecycled()) {
                return null;
            }
            ByteArrayOutputStream bstream = new ByteArrayOutputStream();

            tempBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bstream);
            byte[] byteArray = bstream.toByteArray();

            try {
                ret = encryptInternalKey(byteArray);
            } catch (Exception e) {
            }
            tempBitmap.recycle();

        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 내부 키로 해당 문자열을 암호화하여 문자열 형태로 반환한다.
     *
     * @param value       암호화할 input 문자열
     * @param characterSet 암호화에 사용할 문자열 char set
     * @return 암호화된 데이터
     */
    public static String getEncryptStringInternalKey(String value, String characterSet) {
        // Null or empty input returns null before any encryption.
        if (value == null || value.isEmpty()) {
            return null;
        }
        String ret = null;
        byte[] inputData;
        byte[] encryptData;

        // Without a character set, both the input bytes and the returned string use the platform
        // default encoding.
        if (characterSet == null || characterSet.isEmpty()) {
            inputData = value.getBytes();
            try {
                encryptData = encryptInternalKey(inputData);
            } catch (Exception e) {
                encryptData = null;
            }
            ret = new String(encryptData);
        } else {
            try {
                // An unsupported character set name returns null.
                inputData = value.getBytes(characterSet);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
            try {
                encryptData = encryptInternalKey(inputData);
            } catch (Exception e) {
                encryptData = null;
            }
            try {
                // The encrypted bytes are turned back into a String with the same character set
                // used for the input.
                ret = new String(encryptData, characterSet);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        }
        return ret;
    }

    private boolean isErrorResultString(ArrayList<String> resultString) {
        // An empty list counts as an error; otherwise the list must have at least three entries,
        // since the log and the check read the REGISTRATION_NUMBER index.
        if(resultString.isEmpty()) {
            return true;
        }
        RalleLixLog.e("RALLELIX", String.format("name length is : %d and rrn length is : %d",
                resultString.get(RECOG_FIELD_IDCARD.NAME.ordinal()).length(),
                resultString.get(RECOG_FIELD_IDCARD.REGISTRATION_NUMBER.ordinal()).length()));
        // Fails when the stored registration-number string, as returned by getResult, is shorter
        // than CERTIFICATE_NUMBER_MIN_LENGTH.
        return (resultString.get(RECOG_FIELD_IDCARD.REGISTRATION_NUMBER.ordinal()).length() < CERTIFICATE_NUMBER_MIN_LENGTH);
    }

    private int recognizeImage() {
        if (mInputImage == null || mInputImage.isRecycled()) {
            return ERROR_CODE_FAIL;
        }

        // An initialization failure code, such as ERROR_CODE_LICENSE_CHECK_FAILED, is returned as
        // is and skips recognition and finalize.
        int ret = SelvyIDCardRecognizer.getInstance().initialize(mContext);
        if (ret != ERROR_CODE_SUCCESS) {
            return ret;
        }
        SelvyIDCardRecognizer.getInstance().recognize(mInputImage);

        // 인식 결과 저장
        mIsValidResult = SelvyIDCardRecognizer.getInstance().isValidResult();

        mResultString = SelvyIDCardRecognizer.getInstance().getResult(mEncryptKey, true, true);

        // Rectangles are requested for the input image's size; a null answer becomes an empty
        // rectangle so the isEmpty checks in resultHandling never see null.
        mRRNRect = SelvyIDCardRecognizer.getInstance().getRRNRect(mInputImage.getWidth(), mInputImage.getHeight());
        if (mRRNRect == null) {
            mRRNRect = new Rect(0, 0, 0, 0);
        }

        mLicenseNumberRect = SelvyIDCardRecognizer.getInstance().getLicenseNumberRect(mInputImage.getWidth(), mInputImage.getHeight(), true);
        if (mLicenseNumberRect == null) {
            mLicenseNumberRect = new Rect(0, 0, 0, 0);
        }

        // 사진 영역
        mPhotoRect = SelvyIDCardRecognizer.getInstance().getPhotoRect(mInputImage.getWidth(), mInputImage.getHeight());
        if (mPhotoRect == null) {
            mPhotoRect = new Rect(0, 0, 0, 0);
        }
        // Called only after every result and rectangle has been read.
        SelvyIDCardRecognizer.getInstance().finalize();

        return ret;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread creating this object, so the
     * listener is called on that thread after startRecognition has returned.
     */
    private Handler mRecognizeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int nErrorCode = -1;
            switch (msg.what) {
                case MSG_RECOGNITION_ERROR:
                    nErrorCode = msg.arg1;
                    // A license failure also shows a long Toast before reaching resultHandling
                    // with its code.
                    if (nErrorCode == ERROR_CODE_LICENSE_CHECK_FAILED) {
                        Log.d("RALLELIX", "IDCardRecognizer License expired.");
                        Toast.makeText(mContext, "IDCardRecognizer License expired.", Toast.LENGTH_LONG).show();
                    } else {
                        Log.d("RALLELIX", "Recognition error : " + nErrorCode);
                    }
                    // fall through
                case MSG_RECOGNITION_OK:
                    resultHandling(nErrorCode);
                    break;
            }
        }
    };

    /**
     * Without a listener the outcome is dropped.
     */
    private void resultHandling(int nErrorCode) {
        if (mRecognitionListener != null) {
            if (nErrorCode == -1) {
                // Only a run that reached the success message is rechecked: a short registration
                // number or empty RRN rectangle gives ERROR_CODE_REGISTRATION_NUMBER_FAIL, and a
                // driver license without a license number rectangle gives
                // ERROR_CODE_LICENSE_NUMBER_FAIL.
                if (isErrorResultString(mResultString) || mRRNRect.isEmpty()) {
                    nErrorCode = ERROR_CODE_REGISTRATION_NUMBER_FAIL;
                } else if (SelvyIDCardRecognizer.decrypt(mResultString.get(RECOG_FIELD_IDCARD.TYPE.ordinal()), mEncryptKey).equals(TYPE_DRIVER_LICENSE) && mLicenseNumberRect.isEmpty()) {
                    nErrorCode = ERROR_CODE_LICENSE_NUMBER_FAIL;
                }
            }
            if (nErrorCode == -1) {
                mRecognitionListener.onFinish(mResultString, mRRNRect, mLicenseNumberRect, mPhotoRect);
            } else {
                mRecognitionListener.onError(nErrorCode);
            }
        }
    }

    /**
     * The listener is stored before recognition so the Handler can reach it; recognition itself
     * blocks the calling thread.
     */
    public void startRecognition(Bitmap inputImage, RecognitionListener companion) {
        mInputImage = inputImage;
        mRecognitionListener = companion;
        int ret = recognizeImage();

        // A run the recognizer marks invalid is reported as ERROR_CODE_FAIL even though
        // initialization succeeded.
        if (ret == ERROR_CODE_SUCCESS && mIsValidResult == false) {
            ret = ERROR_CODE_FAIL;
        }
        if (ret == ERROR_CODE_SUCCESS) {
            mRecognizeHandler.sendEmptyMessage(MSG_RECOGNITION_OK);
        } else {
            // The error code travels in arg1 to the Handler.
            Message msg = new Message();
            msg.what = MSG_RECOGNITION_ERROR;
            msg.arg1 = ret;
            mRecognizeHandler.sendMessage(msg);
        }
    }

    public void release() {

    }

    public interface RecognitionListener {
        public abstract void onFinish(ArrayList<String> resultString, Rect rectRRN, Rect rectLicenseNumber, Rect rectPhoto);

        public abstract void onError(int nErrorCode);
    }

    /**
     * Each constant's ordinal is the index into the result list, so reordering the constants
     * changes which entry is read.
     */
    public enum RECOG_FIELD_IDCARD {
        TYPE,                        // 문서 종류
        NAME,                        // 이름
        REGISTRATION_NUMBER,        // 주민등록번호
        ISSUE_DATE,                    // 발급일자
        LICENSE_NUMBER,                // 운전면허증 번호
        ORGANIZATION,                // 발급기관
        NATION,                        // 국적
        RESIDENT_STATUS,            // 체류자격
        LICENSE_APTITUDE_DATE,        // 운전적성검사 기간
        LICENSE_TYPE                // 운전면허 종류
    }
}
