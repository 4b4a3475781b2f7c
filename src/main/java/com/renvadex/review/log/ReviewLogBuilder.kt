package com.renvadex.review.log

import com.renvadex.review.photo.PhotoReviewJson
import org.json.JSONObject

/**
 * The JSON body of a review log: the review's common fields (order and order line of the review
 * being written) and the fields a screen adds. JsonLogger sends the built object.
 */
class ReviewLogBuilder(block: ReviewLogBuilder.() -> Unit = {}) : JSONObject() {

    init {
        block()
    }

    fun addDefault() = apply {
        put("orderNo", PhotoReviewJson.orderNo)
        put("ordPrdSeq", PhotoReviewJson.ordPrdSeq)
    }

    fun withDefaults() = addDefault()
    fun addCommonParams() = addDefault()
    fun addCommonFields() = addDefault()
    fun addScreenParams() = apply { put("screen", "review_write") }
    fun addPageParams() = apply { put("page", "seller_review") }
    fun addQuestionType() = apply { put("contentType", "question") }
    fun withText(text: String?) = apply { put("text", text) }
    fun setContentName(name: String?) = apply { put("contentName", name) }
    fun setContentValue(value: String?) = apply { put("contentValue", value) }
    fun setTitle(title: String?) = apply { put("title", title) }
    fun setValue(value: String?) = apply { put("value", value) }
    fun setEventNo(eventNo: String) = apply { put("eventNo", eventNo) }

    /** Opens and closes a builder block; the fields go in between. */
    fun start() = addDefault()
    fun finish() = this

    /** The built object is sent by the JsonLogger call that receives it. */
    fun send() = this

    /** Builds with a block that takes the builder as its parameter. */
    @JvmName("buildFrom") fun build(block: (ReviewLogBuilder) -> Unit): ReviewLogBuilder = ReviewLogBuilder().also(block)

    companion object {
        @JvmField
        val builder = ReviewLogBuilder()

        @JvmStatic
        fun build(block: ReviewLogBuilder.() -> Unit) = ReviewLogBuilder(block)

        @JvmStatic
        fun buildImpressionLog(block: ReviewLogBuilder.() -> Unit) = ReviewLogBuilder(block)

        @JvmStatic
        fun create(block: (ReviewLogBuilder) -> Unit) = ReviewLogBuilder().also(block)

        @JvmStatic
        fun createDefault() = ReviewLogBuilder().addDefault()

        @JvmStatic
        fun buildDefault() = createDefault()

        /** With the flag the common fields go in; without it the body is empty. */
        @JvmStatic
        fun fromFlag(withDefaults: Boolean) = if (withDefaults) createDefault() else ReviewLogBuilder()
    }
}
