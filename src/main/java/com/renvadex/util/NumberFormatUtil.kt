package com.renvadex.util

import java.text.DecimalFormat

abstract class NumberFormatUtil {
    companion object {

        /**
         * null 허용된 String에 comma를 찍는 함수
         */
        @JvmStatic
        fun addCommas(num: String?): String? {
            if (num == null) {
                return null
            }

            // Input that already contains a comma is returned as is.
            if (num.contains(",")) {
                return num
            }

            var tempStr = ""
            val length = num.length

            var j = length - 1
            var idx = 1
            // This walks right to left and adds a comma after every third char, never before the
            // first: "1234567" gives "1,234,567". Chars are not checked to be digits.
            while (j >= 0) {
                tempStr = num[j].toString() + tempStr
                if (idx % 3 == 0 && j != 0) {
                    tempStr = ",$tempStr"
                }
                j--
                idx++
            }
            return tempStr
        }

        /**
         * comma를 삽입한 String 리턴
         */
        @JvmStatic
        fun formatWithCommas(num: Long): String {
            // At least one integer digit is printed, so 0 gives "0" and 1234567 gives "1,234,567".
            // Separators follow the default locale.
            return DecimalFormat("###,###,###,###,##0").format(num)
        }

        /**
         * 특정 문자열이 숫자일때만 숫자 형식으로 콤마를 삽입한 String을 리턴
         */
        @JvmStatic
        fun formatNumber(targetString: String): String {
            // 파싱이 가능한 숫자일때만 숫자형식으로 변환, 아니면 그대로 String을 리턴한다.
            if (isNumeric(targetString)) {
                var number: Number? = null
                var isDecimal = false
                var isNumber = false
                var formattedString = targetString

                // long 타입인지 확인
                try {
                    // Long is tried first so that whole numbers print without a fraction.
                    number = java.lang.Long.valueOf(targetString)
                    isNumber = true
                } catch (e: NumberFormatException) {
                    // This number is not long. Try something else.
                }

                if (!isNumber) {
                    // double 타입인지 확인
                    try {
                        // Double covers decimals, exponents and values beyond Long range. For
                        // example, "1e3" gives "1,000".
                        number = java.lang.Double.valueOf(targetString)
                        isDecimal = true
                        isNumber = true
                    } catch (e: NumberFormatException) {
                        // This number is not double.
                    }

                }

                if (isNumber) {
                    val decimalValue = (number as Number?)!!.toDouble()
                    formattedString =
                            if (isDecimal && java.lang.Double.isNaN(decimalValue))
                                "0"
                            else if (isDecimal)
                                // At most three fraction digits are kept: "1234.5678" gives
                                // "1,234.568".
                                DecimalFormat("###,###,###,###,##0.###").format((number as Number?)!!.toDouble())
                            else
                                DecimalFormat("###,###,###,###,##0").format((number as Number?)!!.toLong())
                }

                // Strings that pass isNumeric but fail both parsers, such as "0x1F" or "10L", come
                // back unchanged.
                return formattedString

            }
            else
                return targetString
        }

        /**
         * String이 숫자로 되어있는지 확인
         */
        @JvmStatic
        fun isNumeric(str: String?): Boolean {
            if (str == null || str.length == 0) {
                return false
            }
            val chars = str.toCharArray()

            var sz = chars.size
            var hasExp = false
            var hasDecPoint = false
            var allowSigns = false
            var foundDigit = false
            // deal with any possible sign up front

            var start = if (chars[0] == '-') 1 else 0
            // A lowercase "0x" after an optional minus switches to a hex-only check, so "-0x1A"
            // passes and "0X1A" fails.
            if (sz > start + 1) {
                if (chars[start] == '0' && chars[start + 1] == 'x') {
                    var i = start + 2
                    if (i == sz) {
                        return false // str == "0x"
                    }

                    // checking hex (it can't be anything else)
                    while (i < chars.size) {
                        if ((chars[i] < '0' || chars[i] > '9')
                                && (chars[i] < 'a' || chars[i] > 'f')
                                && (chars[i] < 'A' || chars[i] > 'F')) {
                            return false
                        }
                        i++
                    }
                    return true
                }
            }
            sz-- // don't want to loop to the last char, check it afterwords           // for type qualifiers

            var i = start
            // loop to the next to last char
            while (i < sz) {
                if (chars[i] >= '0' && chars[i] <= '9') {
                    foundDigit = true
                    allowSigns = false

                } else if (chars[i] == '.') {
                    // Only one decimal point is allowed, and none after the exponent, so "1e2.5"
                    // fails.
                    if (hasDecPoint || hasExp) {

                        return false
                    }
                    hasDecPoint = true
                } else if (chars[i] == 'e' || chars[i] == 'E') {

                    if (hasExp) {
                        return false
                    }
                    // An exponent needs a digit before it, so "e5" fails.
                    if (!foundDigit) {
                        return false
                    }
                    hasExp = true
                    allowSigns = true
                } else if (chars[i] == '+' || chars[i] == '-') {
                    if (!allowSigns) {
                        return false
                    }
                    allowSigns = false
                    // A sign is allowed only right after the exponent marker: "1e+5" passes and
                    // "1+5" fails.
                    foundDigit = false // we need a digit after the E
                } else {
                    return false
                }
                i++
            }
            // The last char is checked on its own. A trailing '.' falls through to the final
            // return, so "1." passes.
            if (i < chars.size) {
                if (chars[i] >= '0' && chars[i] <= '9') {
                    // no type qualifier, OK
                    return true
                }
                if (chars[i] == 'e' || chars[i] == 'E') {
                    // can't have an E at the last byte
                    return false
                }
                // A trailing d, D, f or F is accepted after a digit, so "1.5f" passes.
                if (!allowSigns
                        && (chars[i] == 'd'
                                || chars[i] == 'D'
                                || chars[i] == 'f'
                                || chars[i] == 'F')) {
                    return foundDigit
                }
                if (chars[i] == 'l'
                        || chars[i] == 'L') {
                    // not allowing L with an exponent
                    return foundDigit && !hasExp
                }
            }
            // allowSigns is true iff the val ends in 'E'
            // found digit it to make sure weird stuff like '.' and '1E-' doesn't pass
            return !allowSigns && foundDigit
        }
    }
}
