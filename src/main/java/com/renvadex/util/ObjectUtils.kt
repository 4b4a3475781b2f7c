package com.renvadex.util

import android.view.View

object ObjectUtils {

    /**
     * 객체가 배열 중에 없는지 확인하는 함수
     */
    @JvmStatic
    fun Any?.noneEqual(vararg elements: Any?): Boolean {
        // With no elements this is true, because contains then finds no match.
        return !contains(*elements)
    }

    /**
     * 객체가 배열 중에 있는지 확인하는 함수
     */
    @JvmStatic
    fun Any?.contains(vararg elements: Any?): Boolean {
        return elements.any { this == it }
    }

    /**
     * 모든 객체가 같은지 확인
     */
    @JvmStatic
    fun Any?.allEqual(vararg elements: Any?): Boolean {
        // With no elements this is true, because all() holds when there is nothing to check.
        return elements.all { it == this }
    }

    @JvmStatic
    fun anyVisible(vararg elements: View): Boolean {
        return elements.any { it.visibility == View.VISIBLE }
    }
}
