package com.renvadex.cell.each;

import com.renvadex.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * 웹뷰의 url 생성 유틸
 */

public abstract class LinkUrlBuilder {
    public static final String buildAppLink(JSONObject item, String movieNo) throws UnsupportedEncodingException {
        String linkUrl2 = item.optString("linkUrl2");
        String linkUrl = item.optString("linkUrl");

        // optString gives "" for a missing key, so a missing field counts as blank here.
        if (StringsKt.isBlank(linkUrl2) == false) {
            return StringUtil.isNotEmpty(movieNo) ?
                    (linkUrl2+"&movieNo="+movieNo) :
                    linkUrl2;
        }
        else if (StringsKt.isBlank(linkUrl) == false) {
            return "app://gopuihome/" + URLEncoder.encode( StringUtil.isNotEmpty(movieNo) ?
                            (linkUrl+"&movieNo="+movieNo) :
                            linkUrl,
                    "utf-8");
        }
        else {
            return "";
        }
    }

    // Default-argument form: bit 2 of the mask means movieNo was omitted
    public static String buildAppLink$default(JSONObject item, String movieNo, int mask, Object marker) throws UnsupportedEncodingException {
        return buildAppLink(item, (mask & 2) != 0 ? "" : movieNo);
    }

}
