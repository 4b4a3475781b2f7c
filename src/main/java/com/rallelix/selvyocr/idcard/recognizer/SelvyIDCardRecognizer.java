/*
 * Wraps a native identity-card recognition library behind one shared instance. A static flag
 * records whether the native library is loaded, and the static helpers check it and load the
 * library on demand before calling native code. A caller gets the instance, calls initialize to
 * check the license and copy the two ROM files from assets into app storage, calls recognize on a
 * card bitmap, and then reads the fields with getResult, whose list order follows RECOG_FIELD.
 * Most text fields come back from the engine encrypted under the caller's key; date and
 * resident-status fields are decrypted, normalized in Java, and encrypted again, and the region
 * getters turn flat int arrays from the engine into Rect objects.
 */
package com.rallelix.selvyocr.idcard.recognizer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.rallelix.selvyocr.idcard.recognizer.encryption.CryptoException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 신분증 문자 인식 엔진 <br>
 * <br>
 * 1. 신분증 종류 <br>
 *  - 주민등록증 <br>
 *  - 운전면허증 <br>
 *  - 외국인등록증 <br>
 *  <br>
 * 2. 제한 사항 <br>
 * - 다수의 인스턴스 생성 불가 <br>
 *
 */
public class SelvyIDCardRecognizer {

    /**
     * Card type codes compared against the value nGetType reports for the last recognized image;
     * getResult fills the list only for the first four codes and returns it all empty for
     * TYPE_UNKNOWN.
     */
    public static final int TYPE_IDCARD 			= 0; // 주민등록증
    public static final int TYPE_DRIVER_LICENSE 	= 1; // 자동차운전면허증
    public static final int TYPE_ALIEN_REGISTRATION = 2; // 외국인등록증
    public static final int TYPE_IDCARD_FOREIGN 	= 3; // 주민등록증(재외국민)
    public static final int TYPE_UNKNOWN            = -1; // 알 수 없는 타입

    /**
     * Labels that getResult encrypts into the TYPE field, and that the debug overload writes as
     * plain text.
     */
    public static final String STR_TYPE_IDCARD	 				= "주민등록증";
    public static final String STR_TYPE_DRIVER_LICENSE 			= "자동차운전면허증";
    public static final String STR_TYPE_ALIEN_REGISTRATION 		= "외국인등록증";
    public static final String STR_TYPE_IDCARD_FOREIGN	 		= "주민등록증(재외국민)";

    /**
     * Codes returned by initialize. The Java side itself produces only LICENSE_CHECK_FAILED and
     * FILE_NOT_FOUND; any other value comes from nInitialize.
     */
    public static final int ERROR_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_FAIL = 1;
    public static final int ERROR_CODE_FILE_NOT_FOUND = 2;
    public static final int ERROR_CODE_LICENSE_CHECK_FAILED = 3;
    public static final int ERROR_CODE_UNKNOWN = 4;

    // library filename
    private static final String LIBRARY_NAME_SELVY_IDCARD_RECOGNIZER = "SelvyOCRforIdCard";
    /**
     * Asset folder and names of the two ROM files that initialize copies into the app's files
     * directory and hands to the engine.
     */
    private static final String ROM_DIR = "ROM/";
    private static final String ROM_FILENAME1 = "KOR.ROM";
    private static final String ROM_FILENAME2 = "ENG.ROM";

    // 인식 결과 리스트의 필드 순서
    public enum RECOG_FIELD {
        /**
         * The ordinal of each entry is its index in the list that getResult returns, so adding or
         * reordering entries moves every field a caller reads.
         */
        TYPE,
        NAME,
        REGISTRATION_NUMBER,
        ISSUE_DATE,
        LICENSE_NUMBER,
        ORGANIZATION,
        NATION,
        RESIDENT_STATUS,
        LICENSE_APTITUDE_DATE,
        LICENSE_TYPE,
    }

    /**
     * 체류자격 정보 리스트 <br>
     * [체류자격약칭][체류자격풀네임][한글설명]
     */
    private static final String[][] LIST_RESIDENT_STATUS =
        {
        {"A1", "A-1", "외교(A-1)"},
        {"A2", "A-2", "공무(A-2)"},
        {"A3", "A-3", "협정(A-3)"},
        {"B1", "B-1", "사증면제(B-1)"},
        {"B2", "B-2", "관광통과(B-2)"},
        {"C1", "C-1", "일시취재(C-1)"},
        {"C3", "C-3", "단기방문(C-3)"},
        {"C4", "C-4", "단기취업(C-4)"},
        {"D1", "D-1", "문화예술(D-1)"},
        {"D2", "D-2", "유학(D-2)"},
        {"D3", "D-3", "기술연수(D-3)"},
        {"D4", "D-4", "일반연수(D-4)"},
        {"D5", "D-5", "취재(D-5)"},
        {"D6", "D-6", "종교(D-6)"},
        {"D7", "D-7", "주재(D-7)"},
        {"D8", "D-8", "기업투자(D-8)"},
        {"D9", "D-9", "무역경영(D-9)"},
        {"D10","D-10", "구직(D-10)"},
        {"E1", "E-1", "교수(E-1)"},
        {"E2", "E-2", "회화지도(E-2)"},
        {"E3", "E-3", "연구(E-3)"},
        {"E4", "E-4", "기술지도(E-4)"},
        {"E5", "E-5", "전문직업(E-5)"},
        {"E6", "E-6", "예술흥행(E-6)"},
        {"E7", "E-7", "특정활동(E-7)"},
        {"E9", "E-9", "비전문취업(E-9)"},
        {"E10","E-10", "선원취업(E-10)"},
        {"F1", "F-1", "방문동거(F-1)"},
        {"F2", "F-2", "거주(F-2)"},
        {"F3", "F-3", "동반(F-3)"},
        {"F4", "F-4", "재외동포(F-4)"},
        {"F5", "F-5", "영주(F-5)"},
        {"F6", "F-6", "결혼이민(F-6)"},
        {"G1", "G-1", "기타(G-1)"},
        {"H1", "H-1", "관광취업(H-1)"},
        {"H2", "H-2", "방문취업(H-2)"}
        };

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static SelvyIDCardRecognizer mSelvyIDCardRecognizer = null;
    /**
     * Shared by both loadLibrary overloads and every static helper. It only turns true after a
     * successful load, so a failed load is retried on the next call that checks it.
     */
    private static boolean mIsLibraryLoadSuccess = false;

    /**
     * Private so instances come only from getInstance; the library must be loaded before any
     * instance method calls native code.
     */
    private SelvyIDCardRecognizer() {
        loadLibrary();
    }

    /**
     * 인스턴스 생성<br>
     * @return 인스턴스
     */
    public synchronized static SelvyIDCardRecognizer getInstance() {
        // getInstance is synchronized, so concurrent first calls still create exactly one
        // instance.
        if(mSelvyIDCardRecognizer == null) {
            mSelvyIDCardRecognizer = new SelvyIDCardRecognizer();
        }
        return mSelvyIDCardRecognizer;
    }

    /**
     * 인스턴스 해제
     */
    public void finalize() {
        // Releases the engine's native state when the runtime finalizes this object.
        nFinalize();
    }

    /**
     * 엔진 버전
     * @return 버전 문자열
     */
    public static String getVersion() {
        // Loads lazily because this static method may be called before any instance exists.
        if(!mIsLibraryLoadSuccess) {
            loadLibrary();
        }
        return nGetVersion();
    }

    /**
     * 엔진 만기일
     * @return 엔진 만기일 Date
     */
    public static Date getExpiredDate(Context $context) {
        if(!mIsLibraryLoadSuccess) {
            loadLibrary();
        }
        // The engine is expected to return year, month and day with a 1-based month; a null or
        // wrongly sized array yields the current time instead.
        int[] date =  nGetExpiredDate($context);
        if(date == null || date.length != 3) return new Date();

        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, so the engine month is reduced by one; for example {2030,
        // 12, 31} becomes December 31 at midnight.
        cal.set(date[0], date[1] - 1, date[2], 0, 0, 0);
        return cal.getTime();
    }

    /**
     * 라이선스 체크 <br>
     * @param $context context
     * @return 라이선스 유효 여부
     */
    public static boolean isValidLicense(Context $context) {
        if(!mIsLibraryLoadSuccess) {
            loadLibrary();
        }
        return nIsValidLicense($context);
    }

    /**
     * 인식 엔진 초기설정<br>
     * @param $context context
     * @return 설정 결과 코드
     */
    public int initialize(Context $context) {
        // The license is checked before any file work, so an invalid license returns code 3
        // without touching storage.
        if(!nIsValidLicense($context)) {
            return ERROR_CODE_LICENSE_CHECK_FAILED;
        }

        // Both ROM files live directly in the app's private files directory under their bare
        // names.
        File korRom = new File($context.getFilesDir(), ROM_FILENAME1);
        File engRom = new File($context.getFilesDir(), ROM_FILENAME2);

        // copy
        if(!korRom.exists()) {
            // A missing ROM file is copied from the assets; if that copy fails, initialization
            // stops with FILE_NOT_FOUND.
            if(!copyAsset($context, ROM_DIR + ROM_FILENAME1, ROM_FILENAME1)) {
                return ERROR_CODE_FILE_NOT_FOUND;
            }
        }
        else {
            // An existing file whose size differs from the asset, or whose asset cannot be opened,
            // is copied again so that a partial earlier copy gets replaced.
            if(!checkSum($context, korRom, ROM_DIR + ROM_FILENAME1)) {
                if(!copyAsset($context, ROM_DIR + ROM_FILENAME1, ROM_FILENAME1)) {
                    return ERROR_CODE_FILE_NOT_FOUND;
                }
            }
        }

        if(!engRom.exists()) {
            if(!copyAsset($context, ROM_DIR + ROM_FILENAME2, ROM_FILENAME2)) {
                return ERROR_CODE_FILE_NOT_FOUND;
            }
        }
        else {
            if(!checkSum($context, engRom, ROM_DIR + ROM_FILENAME2)) {
                if(!copyAsset($context, ROM_DIR + ROM_FILENAME2, ROM_FILENAME2)) {
                    return ERROR_CODE_FILE_NOT_FOUND;
                }
            }
        }

        // The engine receives both ROM paths in one string joined by "::::", Korean ROM first, and
        // its return code is passed straight back to the caller.
        return nInitialize($context, korRom.getAbsolutePath() + "::::" + engRom.getAbsolutePath());
    }

    /**
     * Treats the stored file as current only when its byte length equals the asset's length; file
     * contents are not compared, and any IOException from opening the asset counts as a mismatch.
     */
    private boolean checkSum(Context $context, File $file, String assetFileName) {
        boolean result = false;

        try {
            AssetFileDescriptor afd = $context.getAssets().openFd(assetFileName);

            if(afd.getLength() == $file.length()) {
                result = true;
            }
        }
        catch(IOException e) { }

        return result;
    }

    /**
     * ROM 파일 asset 에서 filesDir 로 복사 <br>
     * @param $context context
     * @param $dir 복사할 asset 파일 경로
     * @param name 복사될 파일 이름
     * @return 복사 성공 여부
     */
    private boolean copyAsset(Context $context, String $dir, String name) {
        try {
            // Any failure while opening, copying or closing is printed and reported as false,
            // which initialize turns into FILE_NOT_FOUND.
            InputStream in = $context.getAssets().open($dir);
            // openFileOutput in private mode writes into the same files directory that initialize
            // reads from, replacing any older file with that name.
            OutputStream out = $context.openFileOutput(name, Context.MODE_PRIVATE);

            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1 KB chunks until read signals end of stream with -1, writing only the bytes
        // actually read in each pass.
        final byte[] buffer = new byte[1024];

        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * SelvyIDCardRecognizer 엔진 로딩 <br>
     * - SelvyIDCardRecognizer 엔진의 문자 인식 기능 사용을 위해서 반드시 호출
     * @param libraryDir 엔진 바이너리가 저장된 경로
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public static boolean loadLibrary(String libraryDir) {
        // Once a load has succeeded, later calls return true without loading again, whichever
        // overload did the loading.
        if(!mIsLibraryLoadSuccess) {
            try {
                // Loads the library by absolute path, so the directory must hold the library file
                // under this exact file name; a link error is printed and reported as false.
                System.load(libraryDir + "/libSelvyOCRforIdCard.so");
                mIsLibraryLoadSuccess = true;
            }
            catch(UnsatisfiedLinkError e) {
                e.printStackTrace();
                mIsLibraryLoadSuccess = false;
            }
            catch(Exception e) {
                e.printStackTrace();
                mIsLibraryLoadSuccess = false;
            }
        }

        return mIsLibraryLoadSuccess;
    }

    /**
     * SelvyIDCardRecognizer 엔진 로딩 <br>
     * - SelvyIDCardRecognizer 엔진의 문자 인식 기능 사용을 위해서 반드시 호출
     */
    private static void loadLibrary() {
        // Resolves the library by name from the app's native library path; errors are printed and
        // swallowed, leaving the flag false.
        if(!mIsLibraryLoadSuccess) {
            try {
                System.loadLibrary(LIBRARY_NAME_SELVY_IDCARD_RECOGNIZER);
                mIsLibraryLoadSuccess = true;
            }
            catch(UnsatisfiedLinkError e) {
                e.printStackTrace();
                mIsLibraryLoadSuccess = false;
            }
            catch(Exception e) {
                e.printStackTrace();
                mIsLibraryLoadSuccess = false;
            }
        }
    }

    /**
     * 저장된 신분증 종류가 맞는지 체크 <br>
     * 올바른 신분증 영상 여부 <br>
     * @param $bmp Bitmap. $bmp 이미지에서 신분증 영역만 해당됨.
     * @return 신분증 영상 여부
     */
    public boolean isValidCard(Bitmap $bmp) {
        // A null or recycled bitmap is rejected here before it can reach native code.
        if($bmp == null || $bmp.isRecycled()) return false;
        // Checks the bitmap against the card type from the last recognition, so the result depends
        // on which card recognize processed most recently.
        return nIsValidCard($bmp, nGetType());
    }

    /**
     * isValidCard() 실행 뒤 결과값 체크 <br>
     * @return 올바른 신분증 영상 여부
     */
    public boolean isValidResult() {
        return nIsValidResult();
    }

    /**
     * 인식 엔진으로 신분증 문자 인식 실행 <br>
     * 1. 신분증 종류 판별 <br>
     *  - TYPE_DRIVER_LICENSE : 자동차운전면허증 <br>
     *  - TYPE_IDCARD : 주민등록증 <br>
     *  - TYPE_ALIEN_REGISTRATION : 외국인등록증 <br>
     *  - TYPE_UNKNOWN : 알 수 없는 신분증 <br>
     * 2. 인식 결과값 획득 <br>
     * @param $bmp Bitmap. $bmp 이미지에서 신분증 영역만 해당됨.
     */
    public void recognize(Bitmap $bmp) {
        // Stores the recognition state in the engine; nGetType, nGetResult and the region getters
        // all read that state afterwards.
        nRecognize($bmp);
    }

    /**
     * Returns one entry per RECOG_FIELD, in enum order. Fields a card type does not have stay as
     * empty strings, and the filled values are encrypted under key.
     */
    public ArrayList<String> getResult(String key, boolean isDriveCodeRemoved, boolean isConstTableDecompressed) {
        ArrayList<String> result = new ArrayList<String>();
        // Pre-sizes the list with empty strings so every index exists before set() is called;
        // set() on a shorter list would throw.
        for (RECOG_FIELD f : RECOG_FIELD.values()) {
            result.add("");
        }

        // An unknown card returns the list still all empty, without asking the engine for fields.
        int type = nGetType();
        if (type == TYPE_UNKNOWN)
            return result;

        // The number and meaning of the entries in this array depend on the card type, so each
        // branch below reads its own indexes.
        String strFields[] = nGetResult(key, isDriveCodeRemoved, isConstTableDecompressed);

        if (type == TYPE_IDCARD || type == TYPE_IDCARD_FOREIGN) {
            if(type == TYPE_IDCARD) {
                // Resident and overseas-national registration cards share one layout and differ
                // only in the TYPE label.
                result.set(RECOG_FIELD.TYPE.ordinal(), encrypt(STR_TYPE_IDCARD, key));
            }
            else {
                result.set(RECOG_FIELD.TYPE.ordinal(), encrypt(STR_TYPE_IDCARD_FOREIGN, key));
            }
            result.set(RECOG_FIELD.NAME.ordinal(), strFields[0]);

            // The two halves of the registration number are joined into one value; with a null key
            // this is plain concatenation, otherwise the engine merges the encrypted parts.
            String rrn[] = {strFields[1], strFields[2]};
            result.set(RECOG_FIELD.REGISTRATION_NUMBER.ordinal(), mergeEncrypted(rrn, key));

            // The issue date is decrypted, normalized to eight digits or an empty string, and
            // encrypted again, so callers get the same encrypted form as for the other fields.
            String plainIssueDate = decrypt(strFields[3], key);
            plainIssueDate = postProcForDate(TYPE_IDCARD, plainIssueDate);
            result.set(RECOG_FIELD.ISSUE_DATE.ordinal(), encrypt(plainIssueDate, key));

            // The issuing organization is decrypted and encrypted again without any other change.
            String organization = decrypt(strFields[4], key);
            result.set(RECOG_FIELD.ORGANIZATION.ordinal(), encrypt(organization, key));
        }
        else if (type == TYPE_DRIVER_LICENSE) {
            result.set(RECOG_FIELD.TYPE.ordinal(), encrypt(STR_TYPE_DRIVER_LICENSE, key));

            // An empty first part means only the main license number was read; otherwise the two
            // parts are joined with an encrypted space, giving "A B" after decryption.
            if (!strFields[0].equals("")) {
                // The space is encrypted first so that every part handed to the merge is in the
                // same encrypted form.
                String tmp[] = { strFields[0], encrypt(" ", key), strFields[1]};
                result.set(RECOG_FIELD.LICENSE_NUMBER.ordinal(), mergeEncrypted(tmp, key));
            }
            else {
                result.set(RECOG_FIELD.LICENSE_NUMBER.ordinal(), strFields[1]);
            }

            // For driver licenses the name sits at index 2 because the two license-number parts
            // come first.
            result.set(RECOG_FIELD.NAME.ordinal(), strFields[2]);

            String rrn[] = {strFields[3], strFields[4]};
            result.set(RECOG_FIELD.REGISTRATION_NUMBER.ordinal(), mergeEncrypted(rrn, key));

            String plainIssueDate = decrypt(strFields[5], key);
            plainIssueDate = postProcForDate(TYPE_DRIVER_LICENSE, plainIssueDate);
            result.set(RECOG_FIELD.ISSUE_DATE.ordinal(), encrypt(plainIssueDate, key));

            String organization = decrypt(strFields[6], key);
            result.set(RECOG_FIELD.ORGANIZATION.ordinal(), encrypt(organization, key));

            // The aptitude-test date keeps its last six characters and gets a "20" prefix; see
            // postProcForAptitudeDate.
            String licenseAptitudeDate = decrypt(strFields[7], key);
            licenseAptitudeDate = postProcForAptitudeDate(licenseAptitudeDate);
            result.set(RECOG_FIELD.LICENSE_APTITUDE_DATE.ordinal(), encrypt(licenseAptitudeDate, key));

            // The license type is passed through in the form the engine returned it.
            result.set(RECOG_FIELD.LICENSE_TYPE.ordinal(), strFields[8]);
        }
        else if (type == TYPE_ALIEN_REGISTRATION) {
            result.set(RECOG_FIELD.TYPE.ordinal(), encrypt(STR_TYPE_ALIEN_REGISTRATION, key));

            // Alien registration cards hold the registration number in the first two entries and
            // the name in entries 2 and 3.
            String rrn[] = {strFields[0], strFields[1]};
            result.set(RECOG_FIELD.REGISTRATION_NUMBER.ordinal(), mergeEncrypted(rrn, key));

            // A second name part, when present, is joined to the first with an encrypted space,
            // like the driver license number.
            if (!strFields[3].equals("")) {
                String tmp[] = { strFields[2], encrypt(" ", key), strFields[3]};
                result.set(RECOG_FIELD.NAME.ordinal(), mergeEncrypted(tmp, key));
            }
            else {
                result.set(RECOG_FIELD.NAME.ordinal(), strFields[2]);
            }

            result.set(RECOG_FIELD.NATION.ordinal(), strFields[4]);

            // A decrypted code such as "E9" or "E-9" becomes the label "비전문취업(E-9)"; an unlisted
            // code becomes an empty string before encryption.
            String resident_status = getMatchedResidentStatus(decrypt(strFields[5], key));
            result.set(RECOG_FIELD.RESIDENT_STATUS.ordinal(), encrypt(resident_status, key));

            String plainIssueDate = decrypt(strFields[6], key);
            plainIssueDate = postProcForDate(TYPE_ALIEN_REGISTRATION, plainIssueDate);
            result.set(RECOG_FIELD.ISSUE_DATE.ordinal(), encrypt(plainIssueDate, key));
        }

        return result;
    }

    /**
     * 문자열 배열을 합쳐서 반환 <br>
     * - 문자열 배열 각 요소가 비어있을 수 있음 <br>
     * - key 가 없으면 배열 요소를 그대로 이어 붙여서 반환 <br>
     * - key 가 있으면 암호화된 요소들을 엔진에서 합쳐서 반환 <br>
     * @param input 합칠 문자열 배열
     * @param key DEK
     * @return 합쳐진 결과 문자열
     */
    private static String mergeEncrypted(String input[], String key) {
        if(!mIsLibraryLoadSuccess) {
            loadLibrary();
        }
        // A null input array, or a null result from the engine, ends as an empty string, so
        // callers never get null.
        String result = null;
        if(input == null) result = null;
        else {
            // With no key the parts are treated as plain text and joined in order, for example
            // {"AB", "", "CD"} gives "ABCD".
            if(key == null) {
                int l = input.length;
                StringBuilder sb = new StringBuilder();
                for(int i = 0; i < l; i++) {
                    sb.append(input[i]);
                }
                result = sb.toString();
            }
            else {
                result = nMergeEncrypted(input, key);
            }
        }
        if(result == null) {
            result = "";
        }
        return result;
    }

    private static native String nMergeEncrypted(String[] input, String key);

    private static native boolean nIsValidResult();

    /**
     * Normalizes a recognized date to "yyyyMMdd" or returns an empty string when no eight-digit
     * date can be built.
     */
    private String postProcForDate(int type, String date) {
        // After correction, text such as "발급 1995. 3. 5" becomes "1995.3.5": spaces are removed
        // and only the first yyyy.m.d match is kept.
        date = date_correction(date);

        // Splits on literal dots; "1995.3.5" gives {"1995", "3", "5"}.
        String[] token = date.split("[.]");
        // With more than three tokens, all dots are removed, and if exactly eight digits remain
        // they are split back into year, month and day; for "1995.03.0.5" the first three tokens
        // become "1995", "03" and "05".
        if (token.length > 3) {
            String date_2 = date.replaceAll("[.]", "");
            if (date_2.length() == 8) {
                token[0] = date_2.substring(0, 4);
                token[1] = date_2.substring(4, 6);
                token[2] = date_2.substring(6, 8);
            }
        }

        // split yields no tokens only when the text consists of dots alone; that text is then
        // returned as it is.
        if (token.length > 0) {
            return postProcForDate(type, token);
        }
        else
            return date;
    }

    /**
     * Builds year, month and day strings from the tokens, where a '^' stands for a digit the
     * recognizer could not read, then checks ranges and returns eight digits or "". Month and day
     * default to "01".
     */
    private String postProcForDate(int type, String[] date) {
        String pYear = "";
        String pMonth = "01";
        String pDay = "01";

        //variable definition
        if (date[0].length() >= 4) {
            // A token of four or more characters is taken as the year.
            pYear = date[0];

            // With only a year token, month and day are cleared below so they can be taken from an
            // eight-digit year token.
            if (date.length > 1) //month parsing
            {
                String tmp = date[1];
                // A one-digit month gets a leading zero ("3" becomes "03"), except "0", which
                // becomes "10".
                if (tmp.length() < 2) {
                    if (tmp.length() >= 1)
                        if (tmp.equals("0"))
                            pMonth = "1" + tmp;
                        else
                            pMonth = "0" + tmp;
                } else if (tmp.length() == 2) {
                    // A leading '^' reads as 1 before a 0 and as 0 otherwise, so "^0" gives "10"
                    // and "^2" gives "02".
                    if (tmp.indexOf('^') == 0)
                        if (tmp.endsWith("0"))
                            pMonth = tmp.replace("^", "1");
                        else
                            pMonth = tmp.replace("^", "0");
                    else
                        pMonth = tmp.replace("^", "0");
                } else {
                    // Longer month tokens keep their first two digits: "0305" gives "03".
                    tmp = tmp.replaceAll("\\D", "");
                    if (tmp.length() > 2) {
                        tmp = tmp.substring(0, 2);
                    }
                    pMonth = tmp;
                }

                // A separate day token follows the same padding and '^' rules; in "0^" the '^'
                // reads as 1, giving "01".
                if (date.length > 2) //day parsing
                {
                    tmp = date[2];
                    if (tmp.length() < 2) {
                        if (tmp.equals("0"))
                            pDay = "1" + tmp;
                        else
                            pDay = "0" + tmp;
                    } else if (tmp.length() == 2) {
                        // A day starting with '^' follows the month rule, one starting with '0'
                        // gets 1 for a later '^', and any other day gets 0 ("3^" gives "30").
                        if (tmp.indexOf('^') == 0)
                            if (tmp.endsWith("0"))
                                pDay = tmp.replace("^", "1");
                            else
                                pDay = tmp.replace("^", "0");
                        else if (tmp.startsWith("0"))
                            pDay = tmp.replace("^", "1");
                        else
                            pDay = tmp.replace("^", "0");
                    } else
                    {
                        tmp = tmp.replaceAll("\\D", "");
                        if (tmp.length() > 2)
                        {
                            tmp = tmp.substring(0, 2);
                        }
                        pDay = tmp;
                    }
                } else if (date.length == 2) {
                    // With only year and one more token, that token may hold both month and day,
                    // and the day is taken from its end.
                    String dd[] = date[1].split("\\^");
                    if (dd.length == 1) {
                        tmp = date[1].replace("^", "");
                        int len = tmp.length();
                        // Without '^', the last two characters are the day: "0305" gives "05".
                        if (len > 2) {
                            pDay = tmp.substring(len - 2, len);
                        } else if (len < 2) {
                            if (len >= 1) {
                                // A lone digit above 3 can only be a day by itself ("7" gives
                                // "07"), while 1 to 3 are read as tens ("2" gives "20").
                                if (tmp.charAt(0) > '3')
                                    pDay = "0" + tmp;
                                else
                                    pDay = tmp + "0";
                            }
                        } else
                            pDay = tmp;
                    } else if (dd.length > 1) {
                        // With '^' separators, the last piece gives the day, keeping at most its
                        // last two digits: "03^05" gives "05".
                        tmp = dd[dd.length - 1];
                        tmp = tmp.replaceAll("\\D", "");
                        int len = tmp.length();

                        if (len > 2) {
                            tmp = tmp.substring(len - 2, len);
                        }
                        pDay = tmp;

                    } else
                        pDay = "";
                }
            } else {
                // A year token with nothing after it leaves month and day empty, so they can be
                // filled from an eight-digit year below.
                pMonth = "";
                pDay = "";
            }
        } else if (date.length == 3) {
            // Three tokens with a short first token are read as year, month and day, with the year
            // expanded to four digits later; {"95", "3", "5"} gives "19950305".
            pYear = date[0];
            if (date[1].length() < 2) {
                if (date[1].length() >= 1)
                    if (date[1].equals("0"))
                        pMonth = "1" + date[1];
                    else
                        pMonth = "0" + date[1];
            } else if (date[1].length() == 2) {
                if (date[1].indexOf('^') == 0)
                    if (date[1].endsWith("0"))
                        pMonth = date[1].replace("^", "1");
                    else
                        pMonth = date[1].replace("^", "0");
                else
                    pMonth = date[1].replace("^", "0");
            } else {
                pMonth = date[1].replaceAll("\\D", "");
                if (pMonth.length() > 2)
                    pMonth = pMonth.substring(0, 2);
            }

            if (date[2].length() < 2) {
                if (date[2].equals("0"))
                    pDay = "1" + date[2];
                else
                    pDay = "0" + date[2];
            } else if (date[2].length() == 2) {
                if (date[2].indexOf('^') == 0)
                    if (date[2].endsWith("0"))
                        pDay = date[2].replace("^", "1");
                    else
                        pDay = date[2].replace("^", "0");
                else if (date[2].startsWith("0"))
                    pDay = date[2].replace("^", "1");
                else
                    pDay = date[2].replace("^", "0");
            } else {
                pDay = date[2].replaceAll("\\D", "");
                if (pDay.length() > 2)
                    pDay = pDay.substring(0, 2);
            }
        } else {
            // Otherwise the first token is treated as leading noise and the rest is retried;
            // {"No", "1995", "3", "5"} recurses on {"1995", "3", "5"}.
            if (date.length > 1) {
                String name[] = new String[date.length - 1];
                for (int i = 0; i < name.length; i++)
                    name[i] = date[i + 1];
                return postProcForDate(type, name);
            } else
                return "";
        }

        //post-processing start
        //전체가 붙어 나오는 경우 split 해준다.
        String yearString = pYear.replaceAll("\\D", "");

        // An eight-digit year token such as "19950305" fills an empty month with "03" and an empty
        // day with "05".
        if (yearString.length() == 8) {
            if (pMonth.length() == 0 || pDay.length() == 0)
            {
                if (pMonth.length() == 0)
                    pMonth = yearString.substring(4, 6);

                if (pDay.length() == 0)
                    pDay = yearString.substring(6, 8);
            }
        }

        //substring for year
        if (yearString.length() > 4)
            yearString = yearString.substring(0, 4);
        else if (yearString.length() < 4) {
            // Short years are widened: two digits get "19" when starting with 9 and "20" otherwise
            // ("95" gives "1995"); three digits get "1" or "2" by the same rule.
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            if (yearString.length() == 3) {
                if (yearString.startsWith("9"))
                    yearString = "1" + yearString;
                else
                    yearString = "2" + yearString;
            } else if (yearString.length() == 2) {
                if (yearString.startsWith("9"))
                    yearString = "19" + yearString;
                else
                    yearString = "20" + yearString;
            } else if (yearString.length() == 1) {
                // A single digit is put after the first three digits of the current year; if that
                // lands in the future, the current year is used instead.
                yearString = String.valueOf(currentYear).substring(0, 3) + yearString;
                if (Integer.parseInt(yearString) > currentYear)
                    yearString = String.valueOf(currentYear);
            }
        }

        //유효성 체크
        if (yearString.length() == 4 && type != SelvyIDCardRecognizer.TYPE_IDCARD) {
            //년도 오인식 위치 수정 : shifting
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            // For every card type except TYPE_IDCARD, a year later than the current year or more
            // than ten years before it is rebuilt pass by pass: leading digits come from the
            // current year and the read digits shift right, and the last pass takes its prefix
            // from the year ten years back.
            for (int idx = 0; idx < 4; idx++) {
                if (Integer.parseInt(yearString) > currentYear || Integer.parseInt(yearString) < (currentYear - 10)) {
                    if(idx == 3)
                    {
                        yearString = String.valueOf(currentYear - 10).substring(0, idx) + yearString.substring(idx, 4);
                        idx--;
                    }
                    else
                        yearString = String.valueOf(currentYear).substring(0, idx + 1) + yearString.substring(idx, 3);
                }
                else
                    break;
            }
        }
        //만약 month가 12를 넘은 경우 10월로 오인식 하여 수정한다.
        String monthString = pMonth.replaceAll("\\D", "");

        // A two-digit month above 12 is replaced with "10".
        if (monthString.length() == 2 && Integer.parseInt(monthString) > 12)
            monthString = "10";

        //만약 day가 해당 달에서 넘어간 경우 수정한다.
        String dayString = pDay.replaceAll("\\D", "");
        // A day above 31 is set to 31 for months 1, 3, 5, 7, 8, 10 and 12, and to 30 for any other
        // or missing month.
        if (dayString.length() == 2 && Integer.parseInt(dayString) > 31) {
            if (monthString.length() > 0) {
                int m = Integer.parseInt(monthString);
                if (m == 1 || m == 3 || m == 5 || m == 10 || m == 12 || m == 7 || m == 8)
                    dayString = "31";
                else
                    dayString = "30";
            } else
                dayString = "30";
        }

        //format 검증
        String retDate = yearString + monthString + dayString;
        // Only a full eight-character result is returned; for example, a missing day leaves seven
        // or fewer characters, and the method returns "".
        if (retDate.length() != 8)
            return "";
        else //size == 8
            return retDate;
    }

    /**
     * Removes all spaces, then keeps the first four-digit year with a one- or two-digit month and
     * day separated by dots; text without such a match is returned with only its spaces removed.
     */
    private static String date_correction(String $date) {
        String result = $date;

        Pattern p = Pattern.compile("[0-9]{4,4}[.][0-9]{1,2}[.][0-9]{1,2}");
        result = result.replaceAll(" ", "");
        Matcher m = p.matcher(result);
        if (m.find()) {
            result = m.group();
        }
        return result;
    }

    /**
     * Keeps the last six characters and puts "20" in front: "12250101" gives "20250101", and text
     * of six characters or fewer is kept whole, so "" gives "20".
     */
    private String postProcForAptitudeDate(String date)
    {
        StringBuilder sb = new StringBuilder(date);
        if(sb.length()>6)
            sb.delete(0, sb.length() - 6);
        sb.insert(0, "20");
        return sb.toString();
    }

    /**
     * Linear search over the status table that accepts either the short code or the hyphenated
     * code as an exact match, and returns the third column or "" when nothing matches.
     */
    private String getMatchedResidentStatus(String input)
    {
        int idx = 0;
        for(; idx < LIST_RESIDENT_STATUS.length; ++idx)
            if(input.equals(LIST_RESIDENT_STATUS[idx][0]) || input.equals(LIST_RESIDENT_STATUS[idx][1]))
                break;
        if(idx >= LIST_RESIDENT_STATUS.length)
            return "";
        return LIST_RESIDENT_STATUS[idx][2];
    }

    /**
     * 인식결과를 파일에 덧붙여 기록한 뒤 인식결과 획득
     * @param key DEK
     * @param isDriveCodeRemoved 운전자 코드 삭제 유무
     * @param isConstTableDecompressed 면허종류 해석까지 할 것인가
     * @param debugFile 인식결과를 덧붙여 기록할 파일
     * @return 인식 결과
     */
    public ArrayList<String> getResult(String key, boolean isDriveCodeRemoved, boolean isConstTableDecompressed, File debugFile) {
        // Reads the type and raw fields of the last recognition and writes them before building
        // the normal result.
        int type = nGetType();
        String strFields[] = nGetResult(key, isDriveCodeRemoved, isConstTableDecompressed);

        try
        {
            // Opens the file in append mode, so each call adds one line after earlier ones.
            BufferedOutputStream buffer = new BufferedOutputStream(new FileOutputStream(debugFile, true));
            if(type == TYPE_IDCARD || type == TYPE_IDCARD_FOREIGN)
            {
                // Both registration card types are written with the resident card label. Fields
                // are written as the engine returned them, separated by commas and using the
                // platform default charset.
                buffer.write(STR_TYPE_IDCARD.getBytes());
                buffer.write(",".getBytes());
                buffer.write(strFields[0].getBytes());
                buffer.write(",".getBytes());
                // The two registration-number halves are written next to each other with no comma
                // between them.
                buffer.write(strFields[1].getBytes());
                buffer.write(strFields[2].getBytes());
                buffer.write(",".getBytes());
                buffer.write(strFields[3].getBytes());
                buffer.write(",".getBytes());
                buffer.write(strFields[4].getBytes());
            }
            else if (type == TYPE_DRIVER_LICENSE)
            {
                buffer.write(STR_TYPE_DRIVER_LICENSE.getBytes());
                buffer.write(",".getBytes());
                buffer.write(strFields[2].getBytes());
                buffer.write(",".getBytes());
                buffer.write(strFields[3].getBytes());
                buffer.write(strFields[4].getBytes());
                buffer.write(",".getBytes());
                buffer.write(strFields[5].getBytes());
                buffer.write(",".getBytes());
                buffer.write(strFields[6].getBytes());
                buffer.write(",".getBytes());
                buffer.write(strFields[0].getBytes());
                buffer.write(strFields[1].getBytes());
                buffer.write(",".getBytes());
                buffer.write(strFields[7].getBytes());
            }

            // Alien registration and unknown cards get only this newline, so their lines are
            // empty.
            buffer.write('\n');
            buffer.flush();
            buffer.close();
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }


        // Write errors are printed and ignored; the returned list comes from the regular overload,
        // which asks the engine for the fields again.
        return getResult(key, isDriveCodeRemoved, isConstTableDecompressed);
    }


    private native void nRecognize(Bitmap $bmp);
    private native String[] nGetResult(String key, boolean isDriveCodeRemoved, boolean isConstTableDecompressed);
    private native void nFinalize( );
    private static native boolean nIsValidCard(Bitmap $bmp, int type);
    private native int nInitialize(Context $context, String $path);
    private native int nGetType();
    private static native String nGetVersion();
    private static native int[] nGetExpiredDate(Context $context);
    private static native boolean nIsValidLicense(Context $context);

    /**
     * ByteArray Encrypt
     * @param $bytes 입력
     * @param $key DEK
     * @return 암호화 된 data
     */
    public static byte[] encrypt(byte[] $bytes, String $key) {
        if(!mIsLibraryLoadSuccess) {
            loadLibrary();
        }
        // Loads the library on first use so encryption works without an instance or initialize.
        return nEncryptByteArray($bytes, $key);
    }

    /**
     * ByteArray Decrypt
     * @param $bytes 입력
     * @param $key DEK
     * @return 암호 해제된 data
     */
    public static byte[] decrypt(byte[] $bytes, String $key) {
        if(!mIsLibraryLoadSuccess) {
            loadLibrary();
        }
        return nDecryptByteArray($bytes, $key);
    }

    /**
     * String Encrypt
     * @param $input 입력
     * @param $key DEK
     * @return 암호화 된 문자열
     */
    public static String encrypt(String $input, String $key) {
        if(!mIsLibraryLoadSuccess) {
            loadLibrary();
        }
        return nEncrypt($input, $key);
    }

    /**
     * String Decrypt
     * @param $input 입력
     * @param $key DEK
     * @return 암호 해제된 문자열
     */
    public static String decrypt(String $input, String $key) {
        if(!mIsLibraryLoadSuccess) {
            loadLibrary();
        }
        return nDecrypt($input, $key);
    }

    /**
     * 내부 키를 이용한 byte[] 암호화
     * @param in 암호화 대상 바이트 배열
     * @return 내부키가 적용된 암호화 바이트 배열
     */
    public static byte[] encryptInternalKey(byte[] in) {
        // Variants that use the engine's built-in key, so no key is passed.
        if(!mIsLibraryLoadSuccess) loadLibrary();
        return nEncryptByteArrayInternalKey(in);
    }

    /**
     * 내부 키를 이용한 byte[] 복호화
     * @param in 복호화 대상 바이트 배열
     * @return 내부키가 적용된 복호화 바이트 배열
     * @throws CryptoException 암호화에 문제가 생겼을 때 리턴되는 예외 처리
     */
    public static byte[] decryptInternalKey(byte[] in) throws CryptoException {
        if(!mIsLibraryLoadSuccess) loadLibrary();
        return nDecryptByteArrayInternalKey(in);
    }

    // Native ==========================================================================================
    /************************************************************************************************
     * Native 함수명은 SelvyIDCardRecognizer.java 에서 맨 앞에 접두어 "n" 을 붙여서 명명한다.
     ************************************************************************************************/
    private static native byte[] nEncryptByteArray(byte[] $bytes, String $key);
    private static native byte[] nDecryptByteArray(byte[] $bytes, String $key);
    private static native String nEncrypt(String $input, String $key);
    private static native String nDecrypt(String $input, String $key);
    private static native byte[] nEncryptByteArrayInternalKey(byte[] $bytes);
    private static native byte[] nDecryptByteArrayInternalKey(byte[] $bytes);

    /**
     * Region helpers return flat int arrays that the public getters turn into Rect values in left,
     * top, right, bottom order.
     */
    private native int[] nGetIssuedDateRect();
    private native int[] nGetPhotoRect(int l, int t, int type);
    private native int[] nGetRRNRect(int l, int t);
    private native int[] nGetLicenseNumberRect(int l, int t, boolean isRemoved);
    private native int[] nGetOrgRects();

    /**
     * Returns null for a null or empty array; otherwise every four values make one Rect, so eight
     * values give two rectangles and any remainder below four is ignored.
     */
    public ArrayList<Rect> getOrgRects() {
        int[] result = nGetOrgRects();

        if (result == null || result.length == 0) return null;
        else {
            ArrayList<Rect> rst = new ArrayList<Rect>();

            for (int i = 0; i < (result.length / 4); i++) {
                Rect rect = new Rect(result[i * 4 + 0],
                        result[i * 4 + 1],
                        result[i * 4 + 2],
                        result[i * 4 + 3]);

                rst.add(rect);
            }

            return rst;
        }
    }

    public Rect getIssuedDateRect() {
        int[] result = nGetIssuedDateRect();
        if (result == null)
            return null;
        // Only the first four values are read; a null array from the engine yields null.
        return new Rect(result[0], result[1], result[2], result[3]);
    }

    public Rect getPhotoRect(int l, int t) {
        // Passes the card type from the last recognition along with the given left and top values.
        int[] result = nGetPhotoRect(l, t, nGetType());
        if (result == null)
            return null;
        return new Rect(result[0], result[1], result[2], result[3]);
    }

    public Rect getRRNRect(int l, int t) {
        int[] result = nGetRRNRect(l, t);
        if (result == null)
            return null;
        return new Rect(result[0], result[1], result[2], result[3]);
    }

    public Rect getLicenseNumberRect(int l, int t, boolean isRemoved) {
        int[] result = nGetLicenseNumberRect(l, t, isRemoved);
        if (result == null)
            return null;
        return new Rect(result[0], result[1], result[2], result[3]);
    }
}
