/*
 * Reads cookies that the WebView CookieManager holds for a URL. readCookie returns one raw cookie
 * value by name, while parseCookieInfo walks the whole cookie header once and fills a CookieInfo
 * from a fixed set of cookie names. TMALL_AUTO and TT are URL-decoded and split into "#"-separated
 * "key|value" entries before use. Exceptions are logged and give null or a CookieInfo filled only
 * as far as parsing got, instead of being thrown.
 */
package com.renvadex.global.util

import android.webkit.CookieManager
import com.renvadex.util.AppLog
import java.net.URLDecoder

abstract class CookieReader {

    /**
     * Result holder; each field keeps its default when its cookie or entry is absent.
     */
    class CookieInfo {
        @JvmField var gender: String? = null
        @JvmField var memberNo: String? = null
        @JvmField var tmallMnc: String? = null
        @JvmField var hodScore: Int = 0
        @JvmField var pcid: String? = null
        @JvmField var reservedCode: String? = null
        /**
         * Receives every key|value entry found in TT, including HOD, GND and M_N.
         */
        @JvmField var extraCookies: MutableMap<String, String> = HashMap()
        @JvmField var tmallAuth: Boolean = false
        @JvmField var altIdPresent: Boolean = false
        @JvmField var tmallExtd: String? = null
    }

    companion object {
        /**
         * Parallel arrays: the code at index i maps to the value at the same index in the matching
         * VALUES array.
         */
        private val HOD_FIRST_CODES = arrayOf("P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")
        private val HOD_FIRST_VALUES = intArrayOf(10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110)
        private val HOD_SECOND_CODES = arrayOf("O", "A", "B", "C", "D", "E", "F", "G", "H", "I")
        private val HOD_SECOND_VALUES = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)
        /**
         * "10" maps to "M" and "20" to "F"; any other code leaves gender null.
         */
        private val GENDER_CODES = arrayOf("10", "20")
        private val GENDER_VALUES = arrayOf("M", "F")

        /**
         * Exposes the companion object itself as a static field for Java callers.
         */
        @JvmField val companion = this
        @JvmStatic fun readCookieValue(url: String?, key: String) = readCookie(url, key)

        @JvmStatic
        fun readCookie(url: String?, key: String): String? {
            if (url == null) return null
            try {
                val cookieManager = CookieManager.getInstance()
                val cookieStr = cookieManager.getCookie(url) ?: return null
                val parts = cookieStr.split(";")
                for (part in parts) {
                    // Cookies are matched by "name=" prefix after trimming, so the first cookie
                    // with that name wins and its value is returned without URL decoding.
                    if (part.trim().startsWith("$key=")) {
                        return part.trim().replace("$key=", "")
                    }
                }
                return null
            } catch (e: Exception) {
                AppLog.shared.logException("CookieReader", e)
                return null
            }
        }

        @JvmStatic
        fun parseCookieInfo(url: String?): CookieInfo {
            val cookieInfo = CookieInfo()
            if (url == null) return cookieInfo

            try {
                val cookieManager = CookieManager.getInstance()
                val cookieStr = cookieManager.getCookie(url) ?: return cookieInfo
                val parts = cookieStr.split(";")
                cookieInfo.tmallAuth = false
                cookieInfo.altIdPresent = false
                // Used only as a set of cookie names already seen; the values are always empty.
                val isExists = HashMap<String, String>()

                for (part in parts) {
                    // Stop once all six known cookies have been seen
                    if (isExists.size == 6) break
                    val trimmed = part.trim()
                    when {
                        // A repeated cookie name does not grow the seen set, and its later value
                        // overwrites the earlier one.
                        trimmed.startsWith("TMALL_AUTH=") -> {
                            isExists["TMALL_AUTH"] = ""
                            cookieInfo.tmallAuth = true
                        }
                        trimmed.startsWith("TMALL_MNC=") -> {
                            isExists["TMALL_MNC"] = ""
                            cookieInfo.tmallMnc = part.trim().replace("TMALL_MNC=", "")
                        }
                        trimmed.startsWith("PCID=") -> {
                            isExists["PCID"] = ""
                            cookieInfo.pcid = part.trim().replace("PCID=", "")
                        }
                        trimmed.startsWith("TMALL_AUTO=") -> {
                            isExists["TMALL_AUTO"] = ""
                            val raw = part.trim().replace("TMALL_AUTO=", "")
                            // If the value has malformed escapes, the undecoded text is parsed
                            // instead.
                            val decoded = try {
                                URLDecoder.decode(raw, "utf-8")
                            } catch (ex: Exception) {
                                AppLog.shared.logException("CookieReader", ex)
                                raw
                            }
                            val auto = decoded.split("#")
                            for (part2 in auto) {
                                // Entries without "|" are skipped; the value is everything after
                                // the first "|".
                                if (part2.indexOf('|') == -1) continue
                                val value = part2.substring(part2.indexOf('|') + 1)
                                val key = part2.trim().substring(0, part2.indexOf('|'))
                                // For example "ALTID|x" sets the flag, while "ALTID|" does not.
                                if ("ALTID" == key && value.isNotEmpty()) {
                                    cookieInfo.altIdPresent = true
                                }
                            }
                        }
                        trimmed.startsWith("TT=") -> {
                            isExists["TT"] = ""
                            val raw = part.trim().replace("TT=", "")
                            val decoded = try {
                                URLDecoder.decode(raw, "utf-8")
                            } catch (ex: Exception) {
                                AppLog.shared.logException("CookieReader", ex)
                                raw
                            }
                            val tt = decoded.split("#")
                            for (part3 in tt) {
                                if (part3.indexOf("|") == -1) continue
                                val value = part3.substring(part3.indexOf("|") + 1)
                                val key = part3.trim().substring(0, part3.indexOf("|"))
                                // Later entries with the same key overwrite earlier ones.
                                cookieInfo.extraCookies[key] = value
                                when {
                                    part3.trim().startsWith("HOD|") -> {
                                        // First char gives the tens, the next char the units;
                                        // without a tens match the first char is read as the units
                                        val firstChar = value.getOrNull(0)
                                        var dateValue = 0
                                        var idx = 0
                                        for (i in HOD_FIRST_CODES.indices) {
                                            if (HOD_FIRST_CODES[i][0] == firstChar) {
                                                dateValue = HOD_FIRST_VALUES[i]
                                                idx = 1
                                                break
                                            }
                                        }
                                        // Example: value "RC" matches R for 30 and moves to index
                                        // 1, then C adds 3, giving 33; value "C" has no tens
                                        // match, so C alone gives 3; an empty value gives 0.
                                        val secondChar = value.getOrNull(idx)
                                        for (i in HOD_SECOND_CODES.indices) {
                                            if (HOD_SECOND_CODES[i][0] == secondChar) {
                                                dateValue += HOD_SECOND_VALUES[i]
                                                break
                                            }
                                        }
                                        // A later HOD entry in the same TT cookie replaces this
                                        // score.
                                        cookieInfo.hodScore = dateValue
                                    }
                                    part3.trim().startsWith("GND|") -> {
                                        var gender: String? = null
                                        for (i in GENDER_CODES.indices) {
                                            if (GENDER_CODES[i] == value) {
                                                gender = GENDER_VALUES[i]
                                                break
                                            }
                                        }
                                        // An unknown code writes null here, clearing any gender
                                        // set by an earlier GND entry.
                                        cookieInfo.gender = gender
                                    }
                                    part3.trim().startsWith("M_N|") -> {
                                        cookieInfo.memberNo = value
                                    }
                                }
                            }
                        }
                        trimmed.startsWith("TMALL_EXTD=") -> {
                            isExists["TMALL_EXTD"] = ""
                            // Stored as it appears in the cookie header, without URL decoding.
                            cookieInfo.tmallExtd = part.trim().replace("TMALL_EXTD=", "")
                        }
                    }
                }
            } catch (ex: Exception) {
                // Fields set before the exception stay in the returned CookieInfo.
                AppLog.shared.logException("CookieReader", ex)
            }

            return cookieInfo
        }
    }
}
