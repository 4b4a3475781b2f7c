/*
 * Static helpers that read option and price values from product JSON. buildOptionTitle turns
 * two-dimension option lists into a display title. The two price getters read a final discount
 * price either from a nested prdPrice object or from the top level, and remove commas. On any
 * exception each logs it through Logger and returns what it had so far.
 */
package com.renvadex.subfragment.product.celloption;

import com.renvadex.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CellOptionUtil {

    public static boolean enabled = true;
    public static String emptyText = "";

    /**
     * Only the last element of roots decides the result. Each element needs calcOptInfo.list with
     * at least two entries, whose optionNm values pair with units[0] and units[1]. Example: names
     * 가로 and 세로, units (W) and (H), unit cm give "가로 (W) cm x 세로 (H) cm". Null roots gives an
     * empty string.
     */
    public static String buildOptionTitle(JSONArray roots, JSONArray units) {
        String optNameEtc = "";
        try {
            // 마지막 항목의 값이 결과가 된다
            for (int index = 0; roots != null && index < roots.length(); index++) {
                JSONArray optionWidthHeights = roots.optJSONObject(index).optJSONObject("calcOptInfo").optJSONArray("list");

                // 단위
                String sUnit = roots.optJSONObject(index).optJSONObject("calcOptInfo").optString("calcOptUnit");
                String sUnitName1 = optionWidthHeights.optJSONObject(0).optString("optionNm");
                String sUnitType1 = units.optString(0);

                String sUnitName2 = optionWidthHeights.optJSONObject(1).optString("optionNm");
                String sUnitType2 = units.optString(1);

                optNameEtc = sUnitName1 + " " + sUnitType1 + " " + sUnit + " x " + sUnitName2 + " " + sUnitType2 + " " + sUnit;

            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return optNameEtc;
    }

    public static String getFinalDiscountPrice(JSONObject data) {
        String price = "0";

        try {
            // Without a default, optString returns an empty string for a missing finalDscPrc in
            // either branch, so the result is empty rather than "0".
            if (data.has("prdPrice")) {
                price = data.optJSONObject("prdPrice").optString("finalDscPrc");
            } else {
                price = data.optString("finalDscPrc");
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        // Removes thousands separators, e.g. "12,900" becomes "12900".
        return price.replaceAll(",", "");
    }

    public static String getMemberFinalDiscountPrice(JSONObject data) {
        String price = "0";

        try {
            if (data.has("prdPrice")) {
                price = data.optJSONObject("prdPrice").optString("memberFinalDscPrc", "0");
            } else {
                price = data.optString("memberFinalDscPrc", "0");
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }

        return price.replaceAll(",", "");
    }
}
