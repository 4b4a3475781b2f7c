/*
 * Stores string values in their own SharedPreferences file under generated keys Elem_0 to
 * Elem_999, and tracks each key as free (stored, not yet handed out) or used (handed out). store
 * saves a value under the lowest unused key and marks it free; takeFreeElement moves a free key to
 * used and returns its key and value; release returns a used key to free or deletes the key and
 * its value. Both sets are saved together as one comma-joined string, and the constructor loads
 * every saved key as free, so the used state lasts only for the process. Callers reach the store
 * through the lazily created shared instance.
 */
package com.cysanix.abtest.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PreferenceElementStore
{
  public static PreferenceElementStore instance;
  public static final Object lock = new Object();
  public SharedPreferences prefs;
  public Set freeKeys;   // SharedPreference에서 배정받았으나 아직 할당되지 않은 Key 목록
  public Set usedKeys;   // 할당되었고 아직 해제되지 않은 Key 목록

  public PreferenceElementStore(Context ctx)
  {
    prefs = ctx.getSharedPreferences("ABTest_PreferenceHashmap", Context.MODE_PRIVATE);
    freeKeys = new HashSet();
    usedKeys = new HashSet();
    // A null or empty saved list means no elements are stored.
    String keySetString = prefs.getString("PreferenceHashmap_KeySet", null);
    if (!AbTestUtils.isEmpty(keySetString)) {
      String[] keys = keySetString.split(",");
      // Keys that were used in an earlier process come back as free here.
      Collections.addAll(freeKeys, keys);
    }
  }

  public static PreferenceElementStore getInstance(Context ctx) {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null)
          instance = new PreferenceElementStore(ctx);
      }
    }

    return instance;
  }

  public synchronized String store(String value) {
    String newKey = null;
    // Scans upward from Elem_0, so gaps left by full removals are filled first; with Elem_0 and
    // Elem_2 known, Elem_1 is chosen. After 1000 keys store returns "".
    for (int i = 0; i < 1000; ++i) {
      String tryKey = String.format("Elem_%s", i);
      if (!freeKeys.contains(tryKey) && !usedKeys.contains(tryKey)) {
        newKey = tryKey;
        break;
      }
    }

    if (newKey == null)
      return "";

    // The new key joins the free set, so takeFreeElement can hand it out later.
    freeKeys.add(newKey);

    // The key list and the value go in one synchronous commit.
    prefs.edit().putString("PreferenceHashmap_KeySet", buildKeySetString()).
            putString(newKey, value).commit();

    return newKey;
  }

  public synchronized void release(String key, boolean fullRemove) {
    if (fullRemove) {
      freeKeys.remove(key);
      usedKeys.remove(key);

      prefs.edit().putString("PreferenceHashmap_KeySet", buildKeySetString()).
              remove(key).commit();
    } else {
      // Changes only the in-memory sets; the saved list already holds both sets, so it needs no
      // rewrite, and the value stays stored.
      if (usedKeys.remove(key)) {
        freeKeys.add(key);
      }
    }
  }

  /**
   * Keys follow HashSet iteration order, not numeric order; dropping the trailing comma gives
   * "Elem_3,Elem_0" for two keys and "" for none.
   */
  public final String buildKeySetString() {
    StringBuilder builder = new StringBuilder();
    for (String key : (Set<String>) freeKeys) {
      builder.append(key);
      builder.append(",");
    }
    for (String key : (Set<String>) usedKeys) {
      builder.append(key);
      builder.append(",");
    }
    if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
    return builder.toString();
  }

  public synchronized StoredElement takeFreeElement() {
    Iterator it = freeKeys.iterator();
    if (!it.hasNext())
      return null;

    // The key taken is whichever the HashSet iterates first.
    String freeKey = (String) it.next();

    if (AbTestUtils.isEmpty(freeKey)) return null;

    String elemValue = prefs.getString(freeKey, null);
    // A key with no stored value yields null and stays in the free set.
    if (AbTestUtils.isEmpty(elemValue)) return null;

    freeKeys.remove(freeKey);
    usedKeys.add(freeKey);

    return new StoredElement(freeKey, elemValue);
  }

  public synchronized int freeCount() {
    return freeKeys.size();
  }

  public static class StoredElement
  {
    public String key;
    public String value;

    public StoredElement(String key, String value) {
      this.key = key;
      this.value = value;
    }

    public String getKey() {
      return key;
    }

    public String getValue() {
      return value;
    }
  }
}
