package com.renvadex.contact

/**
 * Hangul initial-consonant (chosung) helpers for index bars and chosung search.
 */
object ChosungUtil {

    private const val HANGUL_BASE = 0xAC00
    private const val HANGUL_LAST = 0xD7A3
    private const val JUNG_JONG_COUNT = 21 * 28

    private val CHOSUNG = charArrayOf(
        'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ',
        'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'
    )

    @JvmStatic
    fun getHelper() = this

    /** The chosung of a Hangul syllable or consonant as a string, or null for any other char. */
    @JvmStatic
    fun getChosung(c: Char): String? {
        if (isConsonant(c)) return c.toString()
        if (c.code < HANGUL_BASE || c.code > HANGUL_LAST) return null
        return CHOSUNG[(c.code - HANGUL_BASE) / JUNG_JONG_COUNT].toString()
    }

    /** True for a Hangul compatibility consonant (ㄱ to ㅎ). */
    @JvmStatic
    fun isConsonant(c: Char): Boolean = c in 'ㄱ'..'ㅎ'

    /** Each Hangul syllable replaced by its chosung; other chars stay. */
    @JvmStatic
    fun toChosungString(text: String): String = text.map { getChosung(it)?.get(0) ?: it }.joinToString("")

    fun getFirstChosung(name: String): String =
        if (name.isEmpty()) "" else getChosung(name[0]) ?: name.substring(0, 1).uppercase()

    /** A contact matches when its name or number contains the query, or its chosung form does. */
    fun matchesQuery(query: String, item: ContactItem): Boolean =
        item.name.contains(query, ignoreCase = true) || item.phoneNum.contains(query) ||
            toChosungString(item.name).contains(query)
}
