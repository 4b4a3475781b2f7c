/*
 * Describes a combo box: its texts and the items a user can pick.
 */
package com.renvadex.review.data

data class PhotoReviewComboBoxData(
    val title:String,
    val name:String,
    val hintText:String,
    val require:String,
    val items:List<PhotoReviewItemData>) {
    /**
     * A stored index equal to items.size reads back as -1, so with 3 items, 3 gives -1.
     */
    var selectedIndex = 0
        get() { return if (field== items.size) -1 else field
        }
    }
