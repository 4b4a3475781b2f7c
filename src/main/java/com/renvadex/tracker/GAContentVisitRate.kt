/*
 * Holds four Long values, a scroll value and a click value for each of two content areas, each
 * starting at -1 and changed only through its setter. copy duplicates all four, and equals
 * compares all four by value.
 */
package com.renvadex.tracker

import java.io.Serializable

class GAContentVisitRate : Serializable {
    /**
     * Stays -1 until its setter runs, as do the other three fields.
     */
    private var fashionLasttimeOnScroll: Long = -1
    private var fashionLasttimeOnClick: Long = -1
    private var nowDeliveryLasttimeOnScroll: Long = -1
    private var nowDeliveryLasttimeOnClick: Long = -1

    fun copy(): GAContentVisitRate {
        val d = GAContentVisitRate()
        d.fashionLasttimeOnScroll = fashionLasttimeOnScroll
        d.fashionLasttimeOnClick = fashionLasttimeOnClick
        d.nowDeliveryLasttimeOnScroll = nowDeliveryLasttimeOnScroll
        d.nowDeliveryLasttimeOnClick = nowDeliveryLasttimeOnClick
        return d
    }

    fun setFashionLasttimeOnClick(l: Long) {
        fashionLasttimeOnClick = l
    }

    fun setFashionLasttimeOnScroll(l: Long) {
        fashionLasttimeOnScroll = l
    }

    fun setNowDeliveryLasttimeOnClick(l: Long) {
        nowDeliveryLasttimeOnClick = l
    }

    fun setNowDeliveryLasttimeOnScroll(l: Long) {
        nowDeliveryLasttimeOnScroll = l
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is GAContentVisitRate) return false
        // Two fresh instances are equal because all four fields hold -1.
        return fashionLasttimeOnScroll == obj.fashionLasttimeOnScroll &&
            fashionLasttimeOnClick == obj.fashionLasttimeOnClick &&
            nowDeliveryLasttimeOnScroll == obj.nowDeliveryLasttimeOnScroll &&
            nowDeliveryLasttimeOnClick == obj.nowDeliveryLasttimeOnClick
    }

    override fun hashCode(): Int {
        // A constant is consistent with the field-wise equals above, because equal instances
        // always share hash 0.
        return 0
    }

    companion object {
        /**
         * Java serialization reads this as the class's stream version even though it is private.
         */
        private const val serialVersionUID = 1L
    }
}
