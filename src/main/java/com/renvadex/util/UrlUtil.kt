/*
 * Builds and rewrites URLs for the app's hybrid web views. It adds or strips a fixed set of app
 * query parameters, inserts single parameters or maps before any fragment, pulls a redirect target
 * out of URLs whose host is in the config's hosts list, and reads the two-character tuif flag. The
 * companion object forwards each static call to the one UrlHelper held in helper, while all logic
 * lives in the open helper methods. Helper methods call each other through this, so a subclass
 * overriding getTuifChar also changes isLoginOrPayUrl and applyMargin. Several methods catch
 * exceptions, log them through AppLog and fall back to an empty string, null or an empty
 * RedirectInfo.
 */
package com.renvadex.util

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.hybrid.components.impl.BrowserComponent
import com.renvadex.manager.HybridConfigManager
import com.renvadex.preferences.UrlRouter
import java.net.URI

/**
 * Being abstract, it cannot be instantiated directly and only groups the companion's static
 * forwarders with the nested UrlHelper.
 */
abstract class UrlUtil {
    companion object {
        @JvmField
        val helper = UrlHelper()

        @JvmStatic
        fun addAppParams(context: Context,urlString: String): String {
            return helper.addAppParams(context,urlString)
        }

        @JvmStatic
        fun appendParam(url:String?, key:String, value:String):String{
            return helper.appendParam(url,key,value)
        }

        @JvmStatic
        fun appendQuery(url: String,params:Map<String,String>?):String{
            return helper.appendQuery(url,params)
        }

        @JvmStatic
        fun getRedirectInfo(cleanUrl: String?): RedirectInfo {
            return helper.getRedirectInfo(cleanUrl)
        }

        @JvmStatic
        fun isLoginOrPayUrl(currentUrl:String, loginUrlCheck:Boolean): Boolean {
            return helper.isLoginOrPayUrl(currentUrl, loginUrlCheck)
        }

        @JvmStatic
        fun getQueryParams(uri: URI?): List<KeyValuePair> {
            return helper.getQueryParams(uri)
        }

        @JvmStatic
        fun getTuifChar(url: String?, isFront:Boolean):String?{
            return helper.getTuifChar(url,isFront)
        }

        @JvmStatic
        fun removeAppParams(url: String):String{
            return  helper.removeAppParams(url)
        }

        @JvmStatic
        fun applyMargin(target: View?,url: String?){
            helper.applyMargin(target,url)
        }
    }

    open class UrlHelper {

        /**
         * URLs that already contain appType=appmw are skipped, so a second call adds nothing, as
         * are talk and external URLs judged by UrlRouter. mutableMapOf keeps insertion order, so
         * appId is always the first parameter appended.
         */
        open fun addAppParams(context: Context,urlString: String): String {
            if(urlString.contains("appType=appmw") || UrlRouter.isTalkUrl(urlString) || UrlRouter.isKittenExternalUrl(urlString)){
                return urlString
            }
            val param= mutableMapOf<String,String>()
            param["appId"]="01"
            param["appType"]="appmw"
            param["appVCA"]= HybridConfigManager.getInstance().getVersionCode(context).toString()
            param["deviceID"]=HybridConfigManager.getInstance().getDeviceId(context)
            param["tStoreYN"]=if(HybridConfigManager.getInstance().enabled)"Y" else "N"
            param["deviceType"]=if(Mobile11stApplication.isDebugEnabled)"androidTablet" else "android"
            return appendQuery(urlString,param)
        }

        /**
         * A null URL yields an empty string rather than null, and key and value are inserted
         * without URL encoding. Example: "a.com/p#top" with k and v gives "a.com/p?k=v#top", and
         * "a.com/p?x=1" gives "a.com/p?x=1&k=v".
         */
        open fun  appendParam(url:String?, key:String, value:String):String {
            if(url == null){
                return ""
            }
            try {
                // Trimming happens before the indices are taken, so they match the trimmed text
                // used in the result.
                var u = url.trim()
                val hi = u.indexOf('#')
                // A '?' found after '#' belongs to the fragment and counts as absent, so
                // "a.com#s?x" gets '?' as its separator.
                val qi = u.indexOf('?').let { if(hi != -1 && it > hi) -1 else it }
                var q = if(qi == -1) "?" else "&"
                q += "$key=$value"
                return if(hi == -1){
                    u + q
                }else{
                    u.substring(0,hi) + q + u.substring(hi,u.length)
                }
            } catch (e: Exception) {
                AppLog.logException("URLUtil", e)
            }
            return ""
        }

        /**
         * Uses the same fragment-aware placement as appendParam but joins all map entries; a null
         * or empty map returns the trimmed URL unchanged.
         */
        open fun  appendQuery(url: String,params:Map<String,String>?):String {
            try {
                var u = url.trim()
                val hi = u.indexOf('#')
                val qi = u.indexOf('?').let { if(hi != -1 && it > hi) -1 else it }
                var q = if(qi == -1) "?" else "&"
                // A URL ending in '?' gets no separator, so "a.com?" plus appId=01 becomes
                // "a.com?appId=01" rather than "a.com?&appId=01".
                if(qi == u.length-1)q=""
                var pl = ""
                if(params != null){
                    // The first entry takes the chosen separator and later entries take '&', in
                    // the map's iteration order.
                    for((index,key) in params.keys.toTypedArray().withIndex()){
                        val value =params[key]
                        pl += if(index == 0){
                            "$q$key=$value"
                        }else{
                            "&$key=$value"
                        }
                    }
                }
                return if(hi == -1){
                    u + pl
                }else{
                    u.substring(0,hi) + pl + u.substring(hi,u.length)
                }

            } catch (e: Exception) {
                AppLog.logException("URLUtil", e)
            }
            return ""
        }

        /**
         * Both fields stay empty unless the host is in the config hosts list and a non-empty
         * redirect parameter exists; then redirectUrl gets the decoded parameter value and
         * cleanUrl the input without the redirect pair.
         */
        open fun getRedirectInfo(cleanUrl: String?): RedirectInfo{
            val info = RedirectInfo("","")
            try{
                val host = getMatchedHost(cleanUrl)
                if(host != null){
                    val url = Uri.parse(cleanUrl)
                    var redirectUrl = url.getQueryParameter("redirect")
                    if(redirectUrl != null && redirectUrl.isNotEmpty()){
                        if(redirectUrl.startsWith("//")){
                            redirectUrl =  redirectUrl.replaceFirst("//","https://")
                        }
                        info.redirectUrl = redirectUrl
                        // Only a redirect pair preceded by '&' is cut; when redirect is the first
                        // parameter after '?', findStart is -1 and cleanUrl keeps the whole input.
                        // Example: "h/p?a=1&redirect=r&b=2" gives "h/p?a=1&b=2", and
                        // "h/p?a=1&redirect=r" gives "h/p?a=1".
                        val redirectFindKey = "&redirect="
                        val findStart = cleanUrl!!.indexOf(redirectFindKey)
                        val findEnd = cleanUrl.indexOf("&",findStart+1)
                        var newCleanUrl = cleanUrl
                        if(findStart != -1 && findEnd != -1){
                            newCleanUrl = cleanUrl.substring(0,findStart)+cleanUrl.substring(findEnd)
                        }else if(findStart != -1){
                            newCleanUrl = cleanUrl.substring(0,findStart)
                        }
                        info.cleanUrl = newCleanUrl
                    }
                }

            }catch (e: java.lang.Exception) {
                AppLog.logException("URLUtil",e)
            }
            return info
        }

        /**
         * Matching is by substring, so a listed fragment anywhere in the URL, even inside a query
         * value, counts. The checks run left to right and stop at the first match, with the
         * IntroUtil login test first and the front tuif character "g" last.
         */
        open fun isLoginOrPayUrl(currentUrl:String, loginUrlCheck:Boolean): Boolean {
            return  IntroUtil.isLoginUrl(currentUrl,loginUrlCheck)
                    || currentUrl.contains("wallet.shop.example")
                    || currentUrl.contains("partner-wallet.example")
                    || currentUrl.contains("wallet.example")
                    || currentUrl.contains("buy.m.shop.example")
                    || currentUrl.contains("m.shop.example/MW/Login/login.tmall")
                    || currentUrl.contains("login.shop.example/auth/login.tmall")
                    || currentUrl.contains("login.shop.example/auth/applogin.tmall")
                    || currentUrl.contains("login.shop.example/auth/v2/login")
                    || currentUrl.contains("login.shop.example/auth/simplelogin/login")
                    || currentUrl.contains("login.shop.example/auth/app/appauthVerifying")
                    || currentUrl.contains("m.shop.example/page/luxury/")
                    || currentUrl.contains("m.shop.example/page/trend-fashion")
                    || currentUrl.contains("m.shop.example/page/martplus/")
                    || "true" ==BrowserComponent.getQueryParam(currentUrl, "isLuxury")
                    || "curationPopup" ==BrowserComponent.getQueryParam(currentUrl, "area")
                    || this.getTuifChar(currentUrl,true) == "g"

        }

        /**
         * Carries the same six values as addAppParams, but every pair, the first included, starts
         * with '&', so the string fits only after a URL that already has a query.
         */
        open fun getCommonParams(context: Context):String{
            var url=""
            url+="&appId=01"
            url += "&appType=appmw"
            url += "&appVCA=${HybridConfigManager.getInstance().getVersionCode(context)}"
            url += "&deviceID=${HybridConfigManager.getInstance().getDeviceId(context)}"
            url += "&tStoreYN=${if(HybridConfigManager.getInstance().enabled)"Y" else "N"}"
            url += "&deviceType=${ if(Mobile11stApplication.isDebugEnabled)"androidTablet" else "android" }"
            return  url

        }

        /**
         * java.net.URI returns the query already decoded, so an encoded '&' or '=' in a value
         * splits there too. A null URI or missing query gives an empty list, a pair without '='
         * gets an empty value, "a=b=c" keeps only "b", and "a=1&&b=2" yields an extra entry with
         * empty key and value.
         */
        open fun getQueryParams(uri:URI?):List<KeyValuePair>  {

            var params = mutableListOf<KeyValuePair>()
            if(uri != null){
                if(uri.query != null){
                    val query = uri.query
                    for (pair in query.split("&")){
                        val p = pair.split("=")
                        val k = if(p.size > 0) p[0] else ""
                        val v = if(p.size > 1) p[1] else ""
                        params.add(KeyValuePair(k,v))
                    }
                }
            }
            return params

        }

        // "tuif" carries two flag characters: isFront picks the first, otherwise the second
        open fun getTuifChar(url: String?, isFront:Boolean):String?{
            // Returns null when tuif is missing or not exactly two characters long; for tuif=gh
            // the two calls give "g" and "h".
            try {
                var pS = BrowserComponent.getQueryParam(url,"tuif")
                return if (pS != null) {
                    if (pS.length == 2) {
                        var pC = if (isFront) {
                            pS.substring(0, 1)
                        } else {
                            pS.substring(1, 2)
                        }
                        pC
                    } else {
                        null
                    }
                } else {
                    null
                }
            }catch (e: Exception) {
                AppLog.logException("URLUtil",e)
            }
            return null
        }

        /**
         * Compares the parsed host with each entry by exact string equality, so m.a.com does not
         * match an entry a.com. A null or empty URL, a missing config or array, or no match all
         * give null.
         */
        open fun getMatchedHost(url:String?):String?{
            try {
                if(url != null && url.isNotEmpty()){
                    var config = DataManager.getInstance().config
                    if(config != null){
                        var arrHosts =  config.optJSONArray("hosts")
                        if( arrHosts != null ){
                            val uri = Uri.parse(url)
                            for (i in 0 until arrHosts.length()) {
                                var host = arrHosts.optString(i)
                                if(uri.host == host){
                                    return host
                                }
                            }
                        }
                    }
                }
            }catch (e: Exception) {
                AppLog.logException("URLUtil",e)
            }
            return null
        }

        /**
         * A URL without a '?' before any '#' comes back unchanged; otherwise app parameter pairs
         * are dropped, the rest keep their order and the fragment is kept. Example:
         * "a.com?appId=01&x=1#t" gives "a.com?x=1#t".
         */
        open fun removeAppParams(url: String):String{

            val qi = url.indexOf('?')
            val hi = url.indexOf('#')
            if(qi == -1 || (hi != -1 && qi > hi)){
                return url
            }
            var urlHash = ""
            val (urlSearch,urlHashOrg) = if(hi != -1){
                urlHash = url.substring(hi)
                Pair(url.substring(qi+1,hi),urlHash)
            }else Pair(url.substring(qi+1),urlHash)

            val arr = urlSearch.split("&")
            // Only trailing empty pieces are removed, so "x=1&" loses its last '&', while an empty
            // piece in the middle survives and keeps its '&'.
            val trimEmpty = arr.dropLastWhile { it.isEmpty() }.toTypedArray()
            var newSearch = ""
            var index = 0
            for(s in trimEmpty) {
                // The pattern is anchored only at the start, so a key that merely begins with one
                // of these names, such as appIdx=5, is removed too.
                if(Regex("(appId|appType|appVCA|deviceID|tStoreYN|deviceType).*").matches(s)){
                    continue
                }
                if(index > 0){
                    newSearch +="&"
                }
                newSearch += s
                index++
            }

            // When every pair is removed the '?' stays, so "a.com?appId=01" gives "a.com?".
            val newUrl = url.substring(0,qi)+"?"+newSearch+urlHashOrg
            return newUrl
        }

        open fun replaceToPUrl(url:String?):String?{
            try {
                val host = getMatchedHost(url)
                if(host != null){
                    val config = DataManager.getInstance().config
                    if(config != null){
                        val p = config.optString("pUrl")
                        val s = url!!.replace(host,p).replace("https://","http://")
                        return s
                    }
                }
            }catch (e: java.lang.Exception) {
                AppLog.logException("URLUtil",e)
            }
            return null
        }

        /**
         * Sets the left and top margins to 0, keeps the right margin, and sets the bottom margin
         * to 62dp when the back tuif character is "h", else 6dp, a null URL also getting 6dp.
         * Layout params that are missing or not LinearLayout.LayoutParams make the cast throw,
         * which is caught and logged, leaving the margins untouched.
         */
        open fun applyMargin(target:View?,url:String?){
            if(target == null){return}
            try {
                val layoutParams = target.layoutParams as LinearLayout.LayoutParams
                if(url == null){
                    layoutParams.setMargins(0, 0, layoutParams.rightMargin, PuiUtil.dpToPx(6))
                }else{
                    if("h" == this.getTuifChar(url,false)){
                        layoutParams.setMargins(0, 0, layoutParams.rightMargin, PuiUtil.dpToPx(62))
                    }else{
                        layoutParams.setMargins(0, 0, layoutParams.rightMargin, PuiUtil.dpToPx(6))
                    }
                }
            }catch (e: java.lang.Exception) {
                AppLog.logException("URLUtil",e)
            }
        }
    }


}
