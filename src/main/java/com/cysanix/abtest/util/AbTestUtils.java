/*
 * Static helpers for the A/B test library: a small string hash, a per-device identifier kept in
 * private SharedPreferences, and Java-serialization read and write of objects in the app's private
 * files directory. The file helpers catch every exception, log it through logException only when
 * ABTestManager.debugEnabled is set, and report failure as null or false. getUuid takes its value
 * from UuidHolder, so the identifier stored on first use is the same one returned for the rest of
 * the process.
 */
package com.cysanix.abtest.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.cysanix.abtest.ABTestManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.UUID;

public abstract class AbTestUtils
{
  public static final Object TAG = AbTestUtils.class.getSimpleName();

  // 문자열셋에 대한 해시값을 반환한다.
  // 가능한 값의 범위는 0에서 99999까지이다.
  public static int hashString(String str)
  {
    // Adds each char code plus seven times its index, then reduces modulo 100000; for "ab" the sum
    // is 97 + (98 + 7) = 202, so the result is 202.
    int hash = 0;
    int len = str.length();
    for (int i = 0; i < len; ++i) {
      hash += (str.charAt(i) + i * 7);
    }
    return hash % 100000;
  }

  // 현재 접속가능한 단말에 대한 UUID 를 리턴한다.
  public static String getUuid(Context ctx)
  {
    SharedPreferences prefs = ctx.getSharedPreferences(
      "com.cysanix.abtest.ABTEST_NAMESPACE", Context.MODE_PRIVATE);

    // On first use the holder's value is both stored and returned; the holder keeps one value per
    // process, so both are the same. apply() writes asynchronously, so the value may not be on
    // disk yet when this returns.
    if (!prefs.contains("com.cysanix.abtest.ABTEST_UUID"))
    {
      prefs.edit().putString("com.cysanix.abtest.ABTEST_UUID", UuidHolder.getUuid()).apply();
      return UuidHolder.getUuid();
    }
    else
    {
      // The holder value is only a default, used if the key has disappeared between contains and
      // getString.
      return prefs.getString("com.cysanix.abtest.ABTEST_UUID", UuidHolder.getUuid());
    }
  }

  // 프로그램 실행 중 동일한 클라이언트에 대해 동일한 UUID 를 반환하기 위한
  // 별도의 내부 홀더 (on-demand holder 패턴)
  public static abstract class UuidHolder
  {
    /**
     * Set once, when UuidHolder is first loaded; removing the four dashes leaves 32 hex
     * characters.
     */
    public static final String uuid = UUID.randomUUID().toString().replace("-", "");
    public static String getUuid() {
      return uuid;
    }
  }

  public static boolean isEmpty(String s)
  {
    return s == null || s.length() == 0;
  }

  public static Object readObject(Context ctx, String filename) {
    Object readObject = null;
    ObjectInputStream input = null;
    FileInputStream fileInputStream = null;

    try {
      // Built on getFilesDir(), the directory openFileOutput writes into, so files saved by
      // writeObject are found here by the same name.
      String fullPath = ctx.getFilesDir().getAbsolutePath() + "/" + filename;
      File file = new File(fullPath);
      // A missing file returns null without logging, the same result as a failed read.
      if (!file.exists()) return null;

      fileInputStream = new FileInputStream(file);
      input = new ObjectInputStream(new BufferedInputStream(fileInputStream));
      readObject = input.readObject();
    } catch (Exception e) {
      readObject = null;
      logException(e);
    } finally {
      // Closing the object stream also closes the file stream; the second close handles the case
      // where the ObjectInputStream constructor threw, for example on a bad stream header, leaving
      // only the file stream open.
      if (input != null) {
        try { input.close(); } catch (IOException e) { logException(e); }
      }
      if (fileInputStream != null) {
        try { fileInputStream.close(); } catch (IOException e) { logException(e); }
      }
    }

    return readObject;
  }

  public static void logException(Exception e) {
    if (ABTestManager.debugEnabled)
      Log.e("ABTest", "", e);
  }


  // object를 파일시스템에 쓰기
  public static boolean writeObject(Context ctx, Object object, String filename) {
    ObjectOutputStream output = null;
    FileOutputStream fileOut = null;

    boolean success = false;
    try {
      // MODE_PRIVATE replaces any existing file of this name.
      fileOut = ctx.openFileOutput(filename, Context.MODE_PRIVATE);
      output = new ObjectOutputStream(new BufferedOutputStream(fileOut));
      output.writeObject(object);
      output.flush();
      // Set only after the write and flush both succeed; an error in the later close calls is
      // logged but does not change the result.
      success = true;
    } catch (Exception e) {
      logException(e);
    } finally {
      if (output != null) {
        try { output.close(); } catch (IOException e) { logException(e); }
      }
      if (fileOut != null) {
        // Closes the file when the ObjectOutputStream constructor failed and output is still null.
        try { fileOut.close(); } catch (IOException e) { logException(e); }
      }
    }
    return success;
  }
}
