package com.renvadex.game.util

import com.renvadex.util.AppLog

internal object UrlUtils {
    /**
     * 주어진 URL 문자열(`url`)에 파라미터 키(`param`)와 값(`value`)을 추가함
     *
     * @param url 대상 URL
     * @param param 추가할 파라미터 키
     * @param value 추가할 파라미터 값
     * @return 파라미터가 추가된 새로운 URL 문자열 (url이 null이거나 오류 시 빈 문자열)
     */
    fun appendQueryParam(url: String?, param: String, value: String?): String {
        if (url != null) {
            try {
                val urlString = url.trim()

                // The parameter goes before any '#'. For example, "a/b#c" with x=1 gives
                // "a/b?x=1#c", and param and value are inserted as given.
                val idxQuestion = urlString.indexOf('?')
                val idxSharp = urlString.indexOf('#')
                // 쿼리 스트링이 없으면 '?', 있으면 '&'로 시작하는 문자열(ex: ?key=value, &key=value)
                val paramPair = "${if (idxQuestion == -1) '?' else '&'}$param=$value"

                // URL에 해시 sign이 있으면 해시 앞에 붙이기 위함
                return if (idxSharp == -1) "$urlString$paramPair"
                else urlString.substring(0, idxSharp) + paramPair + urlString.substring(idxSharp)
            } catch (e: Exception) {
                AppLog.logger.log("MissionUtil", e)
            }
        }

        // A null url or an exception gives an empty string, not the original url.
        return ""
    }

    /**
     * 주어진 문자열이 숫자인지 여부를 판단
     *
     * @param str 판단할 문자열
     * @return 숫자 여부
     */
    fun isNumeric(str: String?): Boolean {

        if (str.isNullOrEmpty()) {
            return false
        }

        var sz = str.length
        // skip leading minus sign
        var i = if (str[0] == '-') 1 else 0

        // let's see if it's hexadecimal...
        if (sz > i + 1 && str[i] == '0' && str[i + 1] == 'x') {
            i += 2
            // case for just '0x'
            if (i == sz) return false
            // For hex, reaching the end returns true and any other character returns false. For
            // example, "-0x1f" is true and "0x1g" is false.
            while (str[i] in '0'..'9' || str[i] in 'a'..'f' || str[i] in 'A'..'F') {
                i++
                if (i >= str.length) return true
            }
            return false
        }

        // 마지막 문자는 루프 이후 별도로 검사
        sz--
        var sawDecimal = false
        var sawExponent = false
        var allowSigns = false
        var sawDigit = false

        // The loop stops before the last character because the last character is checked
        // separately below.
        while (i < sz) {
            if (str[i] in '0'..'9') {
                sawDigit = true
                allowSigns = false
            } else if (str[i] == '.') {
                if (sawDecimal || sawExponent) return false
                sawDecimal = true
            } else if (str[i] == 'e' || str[i] == 'E') {
                if (sawExponent) return false
                if (!sawDigit) return false
                sawExponent = true
                allowSigns = true
            } else if (str[i] == '+' || str[i] == '-') {
                // 부호는 지수 표기 바로 뒤에만 허용
                if (!allowSigns) return false
                // Resetting sawDigit means a sign needs a digit after it: "1e+5" is true, but
                // "1e+" is false.
                allowSigns = false
                sawDigit = false
            } else {
                return false
            }
            i++
        }

        // Only the last character may be a type suffix. For example, "1.5f" and "5L" are true,
        // "1e5L" is false, and "1e" is false.
        if (i < str.length) {
            if (str[i] in '0'..'9') return true
            if (str[i] == 'e' || str[i] == 'E') return false
            if (!allowSigns && (str[i] == 'd' || str[i] == 'D' || str[i] == 'f' || str[i] == 'F')) {
                return sawDigit
            }
            if (str[i] == 'l' || str[i] == 'L') return sawDigit && !sawExponent
            return false
        }

        // This is reached only for a lone "-", which returns false.
        return !allowSigns && sawDigit
    }
}
