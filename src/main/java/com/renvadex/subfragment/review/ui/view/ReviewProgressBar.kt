/*
 * Plain ProgressBar subclass, created with a context and an attribute set.
 */
package com.renvadex.subfragment.review.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class ReviewProgressBar @JvmOverloads constructor(
    context: Context
    , attrs: AttributeSet?
) : ProgressBar(
    context, attrs
) {

}
