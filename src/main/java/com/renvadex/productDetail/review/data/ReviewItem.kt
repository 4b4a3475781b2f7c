/*
 * Models the rows of the review filter list: a group Title with its expand flag, one SelectItem
 * per option tied to its group by parentName, and an AddableDivider holding the group's
 * add-control and expand state. Each subclass passes its own Type constant as viewType.
 */
package com.renvadex.productDetail.review.data

import androidx.annotation.DrawableRes

sealed class ReviewItem(val viewType: Int) {
    sealed class Type{
        companion object{
            const val TITLE = 0
            const val VIEW = 1
            const val DIVIDER = 2
        }
    }

    abstract val name: String

    data class Title(override val name: String, var isExpanded: Boolean): ReviewItem(Type.TITLE){
        companion object
    }
    data class SelectItem(val parentName: String, override val name: String, val apiUrl: String, val count: String, val isChecked: Boolean, val isEnabled: Boolean, @DrawableRes val imageResourceId: Int): ReviewItem(Type.VIEW){
        companion object
    }
    data class AddableDivider(override val name: String = this::class.java.simpleName, val parentName: String, var isShowAdd: Boolean, var isParentExpanded: Boolean): ReviewItem(Type.DIVIDER){
        companion object
    }
}
