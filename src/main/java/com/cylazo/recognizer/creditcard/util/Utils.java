package com.cylazo.recognizer.creditcard.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;

import com.cylazo.recognizer.creditcard.DioCreditCardInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    static {
        System.loadLibrary("native-lib");
    }

    /**
     * 신용카드 영역만 크롭한 비트맵 반환
     * @param bitmap 원본 비트맵
     * @param cardRect 카드 영역 사각형
     * @return 크롭된 비트맵 (실패 시 null)
     */
    public static Bitmap cropImage(Bitmap bitmap, RectF cardRect) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        
        return Bitmap.createBitmap(bitmap, 
                (int)(cardRect.left), (int)(cardRect.top),
                (int)(cardRect.width()), (int)(cardRect.height()));
    }

    /**
     * 이미지의 블러 정도를 측정
     * @param bitmap 측정할 이미지 데이터
     * @param width 이미지 너비
     * @param height 이미지 높이
     * @return 블러 정도 값
     */
    public static native double getBlurValue(byte[] bitmap, int width, int height);

    /**
     * 이미지를 Base64로 인코딩
     * @param bitmap 인코딩할 비트맵
     * @return Base64 인코딩된 문자열 (실패 시 빈 문자열)
     */
    public static String getBase64EncodedString(Bitmap bitmap) {
        String ret = "";
        if (bitmap == null || bitmap.isRecycled()) {
            return ret;
        }
        
        try {
            // 500px 이내 사이즈로 다운 스케일링
            Bitmap resizeBitmap;
            if (bitmap.getWidth() > bitmap.getHeight()) {
                resizeBitmap = Bitmap.createScaledBitmap(bitmap, 500, 318, false);
            } else {
                resizeBitmap = Bitmap.createScaledBitmap(bitmap, 318, 500, false);
            }
            
            if (resizeBitmap == null || resizeBitmap.isRecycled())
            {
                return ret;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] imageBytes = baos.toByteArray();

            try
            {
                ret = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
            } catch (Exception e) { }

            resizeBitmap.recycle();
        } catch (Exception ignored) { }

        return ret;
    }

    /**
     * 인식 결과를 파싱
     * @param result JSON 형식의 인식 결과
     * @param ccInfo 결과를 저장할 카드 정보 객체
     */
    public static void parsingResult(String result, DioCreditCardInfo ccInfo) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            String number = jsonObj.getString("cardnumber");

            JSONArray jrect = null;
            if (jsonObj.has("pos")) {
                jrect = jsonObj.getJSONArray("pos");
            }

            String[] exp = jsonObj.getString("validdate").split("/");

            if (jrect != null) {
                Rect[] numRects = new Rect[jrect.length()];
                for (int index = 0; index < jrect.length(); index++) {
                    JSONArray jsonRect = jrect.getJSONArray(index);

                    if (jsonRect.length() == 4) {
                        int x = jsonRect.getInt(0);
                        int y = jsonRect.getInt(1);
                        int width = jsonRect.getInt(2);
                        int height = jsonRect.getInt(3);

                        // Rect 형식으로 변환 (x, y, width, height) -> (left, top, right, bottom)
                        numRects[index] = new Rect(x, y, x + width, y + height);
                    }
                }
                ccInfo.setNumberRects(numRects);
            }

            ccInfo.setNumber(number);
            if (exp.length == 2) {
                ccInfo.setExpiryDate(exp[0], exp[1]);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 이미지 회전
     * @param source 원본 비트맵
     * @param degree 회전 각도
     * @param recycle true면 반대 방향으로 회전
     * @return 회전된 비트맵 (메모리 부족 시 원본)
     */
    public static Bitmap rotateImage(Bitmap source, int degree, boolean recycle) {
        Bitmap bitmap = source;

        if (source == null) {
            return null;
        }

        try {
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(recycle ? (-degree) : degree,
                        source.getWidth() / 2.0f, source.getHeight() / 2.0f);

                bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                        source.getHeight(), matrix, true);

                if (bitmap != null && source.sameAs(bitmap)) {
                    bitmap = source;
                }
            } else {
                bitmap = source.copy(source.getConfig(), true);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * PNG파일로 저장
     * @param context 저장할 앱 전용 폴더의 Context
     * @param bitmap 저장할 BITMAP
     * @param result 저장할 인식 결과
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String result) {

        File path = new File(context.getFilesDir(), "credit_result");

        if (!path.exists())
            path.mkdirs();

        int idx = 0;
        File file;
        //안겹치게 파일 이름 결정하기
        while (true) {
            idx++;
            String fileName = String.format("credit_%d.png", idx);
            file = new File(path, fileName);
            if (!file.exists()) {
                break;
            }
        }

        FileOutputStream imageOut = null;
        try {
            imageOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, imageOut);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (imageOut != null) {
                try {
                    imageOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (result != null) {
            String fileName = String.format("credit_%d.txt", idx);
            file = new File(path, fileName);

            FileOutputStream textOut = null;
            try {
                textOut = new FileOutputStream(file);
                textOut.write(result.getBytes());

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (textOut != null) {
                    try {
                        textOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * JPEG파일로 저장
     * @param filename 저장할 파일이름
     * @param bitmap 저장할 BITMAP
     */
    public static void saveImage(String filename, Bitmap bitmap) {
        FileOutputStream out = null;

        try {
            File file = new File(filename);
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
