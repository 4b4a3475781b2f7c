package skt.tmall.mobile.util;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import skt.tmall.mobile.hybrid.util.HBLayoutUtil;
import skt.tmall.mobile.manager.HBConfigManager;

public class URLUtil {

    /**
     * Inserts name=value before any '#' fragment. It uses '&' if the URL has a '?' before it, and
     * '?' otherwise. Name and value are inserted as given, without encoding. Example: "a.html#top"
     * with x=1 gives "a.html?x=1#top".
     */
    public static String addParameter(String URL, String name, String value) {

        int questionIndex;
        int hashIndex;
        char seperator;
        // 63 and 35 are the char codes of '?' and '#'. 38 below is '&'.
        questionIndex = URL.indexOf(63);
        hashIndex = URL.indexOf(35);
        if (questionIndex != -1 && (hashIndex == -1 || questionIndex < hashIndex)) {
            seperator = 38;
        } else {
            seperator = 63;
        }
        String param = seperator + name + "=" + value;
        String url;
        if (hashIndex == -1) {
            url = URL + param;
        } else {
            url = URL.substring(0, hashIndex) + param + URL.substring(hashIndex);
        }

        return url;
    }

    /**
     * Same rule as addParameter, applied to a whole map and joined in the map's iteration order. A
     * null or empty map returns the URL unchanged.
     */
    public static String addParameters(String URL, Map<String, String> params) {
        int questionIndex;
        int hashIndex;
        char seperator;
        questionIndex = URL.indexOf('?');
        hashIndex = URL.indexOf('#');
        if (questionIndex != -1 && (hashIndex == -1 || questionIndex < hashIndex)) {
            seperator = 38;
        } else {
            seperator = 63;
        }
        // URL방식의 parameter 정보를 만들기위한 String
        String param = "";
        if (params != null) {
            Set<String> keySet = params.keySet();
            String[] keys= keySet.toArray(new String[keySet.size()]);
            for (int index=0; index < keys.length; index++) {
                String key = keys[index];
                String value = params.get(key);
                // 첫번째 파라미터는 '?' 또는 '&' 구분자 사용
                if (index== 0) {
                    param += seperator + key + "=" + value;
                } else {
                    param += "&" + key + "=" + value;
                }
            }
        }

        String url;
        if (hashIndex == -1) {
            url = URL + param;
        } else {
            url = URL.substring(0, hashIndex) + param + URL.substring(hashIndex);
        }
        return url;
    }

    /**
     * URL에 하이브리드 파라미터를 붙입니다.
     * @param context   애플리케이션 컨텍스트
     * @param URL       가공할 URL
     * @return  하이브리드 파라미터가 붙은 URL
     */
    public static String addHybridParameters(Context context, String URL) {
        // 만약 appType=appmw가 URL에 포함되어 있을 경우, 하이브리드 URL로서 추가적인 로직을 수행할 필요가 없음
        if (!URL.contains("appType=appmw")) {

            // This LinkedHashMap's insertion order is the order the parameters appear in the URL.
            final HBConfigManager configManager = HBConfigManager.getInstance();
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("appId", "01");
            params.put("appType", "appmw");
            String versionCode = String.valueOf(configManager.getVersionCode(context));
            params.put("appVCA", versionCode);
            String deviceID = configManager.getDeviceID(context);
            params.put("deviceID", deviceID);
            String tStoreYN = configManager.isTStoreApplication()?"Y":"N";
            params.put("tStoreYN", tStoreYN);
            String deviceType = HBLayoutUtil.isTablet(context)?"androidTablet":"android";
            params.put("deviceType", deviceType);
            URL = addParameters(URL, params);
        }

        return URL;
    }

    /**
     * URL로부터 하이브리드 파라미터를 모두 떼어냅니다.
     * @param context   애플리케이션 컨텍스트
     * @param URL       가공할 URL
     * @return  하이브리드 파라미터가 떼어진 URL
     */
    public static String removeHybridParameters(Context context, String URL) {
        int questionIndex;
        int hashIndex;
        questionIndex = URL.indexOf('?');
        hashIndex = URL.indexOf('#');
        String newUrl = "";

        if (questionIndex != -1 && (hashIndex == -1 || questionIndex < hashIndex)) {
            // 뽑아낸 정보들을 기존 Url에 합치기
            String namePart = "";
            String valuePart = "";

            if (hashIndex != -1) {
                // '#' 이후 부분은 보존
                namePart = URL.substring(hashIndex); // 살아남을 #part
                valuePart = URL.substring(questionIndex + 1, hashIndex);
            } else {
                valuePart = URL.substring(questionIndex + 1);
            }

            // Example: "a?x=1&appId=01&y=2#f" becomes "a?x=1&y=2#f".
            String[] splitedPartsArray = valuePart.split("&");

            String newString = "";
            int index = 0;
            for (int i = 0; i < splitedPartsArray.length; i++) {

                // Matching is by prefix, so any parameter whose name merely begins with one of
                // these names is dropped too.
                String nameValuePart = splitedPartsArray[i];
                // 이 파라메터가 제거 될 파라메터인가?
                boolean isDeleteParam = nameValuePart.startsWith("appId") || nameValuePart.startsWith("appType")
                        || nameValuePart.startsWith("appVCA") || nameValuePart.startsWith("deviceID")
                        || nameValuePart.startsWith("tStoreYN") || nameValuePart.startsWith("deviceType");
                // 이 파라메터가 제거 될 파라메터가 아니면 일단 임시로 추가
                if (!isDeleteParam) {
                    if(index > 0) {
                        newString += "&";
                    }
                    newString += nameValuePart;
                    index++;
                }
            }

            // The '?' is always kept. A URL whose parameters are all removed ends in "?", or
            // "?#..." when it has a fragment.
            newUrl = URL.substring(0, questionIndex) + "?" + newString + namePart;
            return newUrl;
        } else {
            return URL;
        }
    }
}
