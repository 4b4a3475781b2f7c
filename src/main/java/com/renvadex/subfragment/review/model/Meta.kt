/*
 * Holds one review's metadata as Gson reads it from JSON, with each property bound to a key
 * through @SerializedName; only data is nullable and defaults to null.
 */
package com.renvadex.subfragment.review.model

import com.google.gson.annotations.SerializedName

/**
 * The property createDate is read from the JSON key createData, so renaming either one breaks the
 * binding. metaBlind and metaBlindYn come from separate keys, and this class does nothing to keep
 * them in step.
 */
data class Meta(
    @SerializedName("metaType")
    val metaType: String,

    @SerializedName("reviewNo")
    val reviewNo: Int,

    @SerializedName("myGender")
    val myGender: String,

    @SerializedName("myHeight")
    val myHeight: Int,

    @SerializedName("myWeight")
    val myWeight: Int,

    @SerializedName("myShoesSize")
    val myShoesSize: Int,

    @SerializedName("createData")
    val createDate: String,

    @SerializedName("metaBlind")
    val metaBlind: Boolean,

    @SerializedName("metaBlindYn")
    val metaBlindYn: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("data")
    val data: MutableList<String>? = null,

    @SerializedName("formattedData")
    val formattedData: String,
)
