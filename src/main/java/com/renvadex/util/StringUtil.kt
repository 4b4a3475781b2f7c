package com.renvadex.util

import android.widget.TextView

object StringUtil {
    @JvmStatic
    fun nullToDefault (str: String?, defaultValue: String?): String {
        // An empty string counts as missing: ("", "x") gives "x". A null default gives "".
        return if (isEmpty(str)) {
            defaultValue ?: ""
        } else {
            str ?: ""
        }
    }

    @JvmStatic
    fun truncate (str: String, size: Int, ellipsis: Int, dot: Boolean): String {
        return when {
            isEmpty(str) -> ""
            // At size or longer, the text is cut to its first ellipsis chars. For example,
            // ("abcdefgh", 5, 4, true) gives "abcd..".
            str.length >= size -> substringWithEllipsis(str, ellipsis, dot)
            else -> str
        }
    }

    @JvmStatic
    fun countLines (view: TextView?, width: Int): Int {
        var lineCount = 0
        // A null view or a width of 0 or less returns 0. An exception returns the count reached so
        // far.
        if (view != null && width > 0) {
            try {
                val paint = view.paint
                val text = view.text.toString()

                // 앞뒤의 공백 및 제어 문자 제거
                var substr = text.trim { it <= ' ' }
                while ( true ) {
                    // breakText returns how many chars fit in width. Each pass consumes one line,
                    // and text that is empty after trimming still counts as one line.
                    val length = paint.breakText( substr, true, width.toFloat(), null)
                    lineCount++
                    substr = substr.substring(if (length == 0 && substr.isNotEmpty()) 1 else length)
                    if ( substr.isEmpty() )
                        break
                }
            } catch (e: Exception) {
                AppLog.printException(e)
            }
        }
        return lineCount
    }

    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean {
        return str == null || str.isEmpty()
    }

    @JvmStatic
    fun isNotEmpty(str: CharSequence?): Boolean {
        return !isEmpty(str)
    }
    
    /**
     * CharSequence를 String으로 변환 (빈 문자열이면 기본값 사용)
     * @param str 변환할 CharSequence
     * @param defaultValue 빈 문자열일 때 사용할 기본값
     * @return String
     */
    @JvmStatic
    fun toStringOrDefault(str: CharSequence, defaultValue: String): String {
        return if (isEmpty(str)) {
            defaultValue
        } else {
            str.toString()
        }
    }

    /**
     * 문자열 내의 스페이스를 non-breaking space(\u00A0) 문자로 변환
     * @param str 변환할 문자열
     * @return non-breaking space로 변환된 문자열
     */
    @JvmStatic
    fun replaceSpacesWithNbsp(str: String): String {
        // Only U+0020 is replaced, so a TextView will not wrap at those spaces.
        return str.replace(" ", "\u00a0")
    }

    /**
     * 문자열을 지정된 위치까지 자르고 생략 기호(..) 추가
     * @param str 원본 문자열
     * @param ellipsis 자를 위치 (0부터 시작)
     * @param dot 생략 기호 추가 여부
     * @return 잘린 문자열
     */
    fun substringWithEllipsis(str: String, ellipsis: Int, dot: Boolean): String {
        return if (isEmpty(str)) {
            ""
        } else {
            // ellipsis must be within 0..str.length or substring throws.
            val substr = str.substring(0, ellipsis)
            if (dot) "${substr}.." else substr
        }
    }


}
