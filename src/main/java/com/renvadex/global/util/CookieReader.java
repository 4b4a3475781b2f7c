/*
 * Reads the WebView cookies stored for a domain and turns the first cookie named TT into a
 * CookieUserInfo. The TT value is URL-decoded and split on "#" into "key|value" entries. Every
 * entry is kept in ttKeyValue, and the HOD, GND and M_N entries are also decoded into age, sex and
 * member number through the parallel key/value tables below.
 */
package com.renvadex.global.util;

import android.webkit.CookieManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class CookieReader {

    /**
     * Parallel arrays: the key at index i in a KEY table maps to the entry at index i in its VALUE
     * table, so each pair must keep the same length and order.
     */
    public static final String[] AGE_FIRST_KEY = {"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    public static final int[] AGE_FIRST_VALUE = {10, 20, 30, 40, 50, 60, 70, 80 , 90, 100, 110};
    public static final String[] AGE_SECOND_KEY = {"O", "A", "B", "C", "D", "E", "F", "G", "H", "I",  };
    public static final int[] AGE_SECOND_VALUE = {0, 1, 2 , 3, 4, 5, 6, 7, 8, 9  };
    public static final String[] SEX_KEY = {"10", "20"};
    public static final String[] SEX_VALUE = {"M", "F"};

    public static class CookieUserInfo {
        public String sex=null;
        public int age;
        public String memberNo;
        public Map<String,String> ttKeyValue = new HashMap<String,String>();
    }

    /**
     * Never returns null; with no cookie or no TT entry the result has null sex and memberNo, age
     * 0 and an empty map.
     */
    public static CookieUserInfo getUserInfoFromCookie(String domain) {
        CookieUserInfo out = new CookieUserInfo();
        //get cookie from cookie manager
        String cs = CookieManager.getInstance().getCookie(domain);
        if (cs == null) {
            return out;
        }
        String[] kvs = cs.split(";");
        String val;
        for (String kv : kvs) {
            if (!kv.trim().startsWith("TT=")) {
                continue;
            }
            val = kv.trim().replace("TT=", "");
            //urldecode
            try {
                // If UTF-8 decoding throws, the raw value is used as it is.
                val = URLDecoder.decode(val, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //tt has in-cookie key-val also devided by "#" and "|"
            String[] ttKVs = val.split("#");
            for (String ttKv: ttKVs) {
                if (ttKv.indexOf("|") == -1) {
                    continue;
                }
                // The value is everything after the first "|", so later "|" characters stay in it;
                // a repeated key overwrites the earlier one in the map.
                String ttv = ttKv.substring(ttKv.indexOf("|") + 1);
                out.ttKeyValue.put(ttKv.trim().substring(0,ttKv.indexOf("|")), ttv);
                if (ttKv.trim().startsWith("HOD|")) { //hod
                    //실연령
                    int cur = 0;
                    int age=0;
                    // Age is one tens letter followed by one units letter: "RC" gives R=30 plus
                    // C=3, age 33. If the first letter is not a tens key, cur stays 0 and the same
                    // letter is tried as a units key, so "B" alone gives 2; unmatched or empty
                    // values give 0.
                    for (int i=0; i<AGE_FIRST_KEY.length && cur < ttv.length(); i++) {
                        if (AGE_FIRST_KEY[i].charAt(0) == ttv.charAt(cur)) {
                            age +=  AGE_FIRST_VALUE[i];
                            cur++;
                            break;
                        }
                    }
                    for (int i=0; i<AGE_SECOND_KEY.length && cur < ttv.length(); i++) {
                        if (AGE_SECOND_KEY[i].charAt(0) == ttv.charAt(cur)) {
                            age +=  AGE_SECOND_VALUE[i];
                            cur++;
                            break;
                        }
                    }
                    out.age = age;
                } else if (ttKv.trim().startsWith("GND|")) {
                    //성별
                    String sex = null;
                    // Only the exact codes "10" and "20" map to "M" and "F"; any other value sets
                    // sex to null.
                    for (int i=0; i<SEX_KEY.length; i++) {
                        if (SEX_KEY[i].equals(ttv)) {
                            sex = SEX_VALUE[i];
                            break;
                        }
                    }
                    out.sex = sex;
                } else if (ttKv.trim().startsWith("M_N|")) {
                    out.memberNo = ttv;
                }
            }
            // Stops after the first TT cookie, even if none of its entries matched.
            break;
        }
        return out;

    }
}
