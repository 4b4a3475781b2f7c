package com.skplanet.skpad.benefit.presentation.feed.error

import android.app.Activity
import android.view.View

/**
 *  Client SDK에서 Feed Error View를 교체할 경우, Error View Holder의 inherit 필요
 */
abstract class FeedErrorViewHolder {

    /**
     * activity: 화면 정보를 포함하고 있는 activity
     * getErrorView : feed error 화면을 보여주기 위한 인터페이스. inflate 된 errorView 리턴.
     */
    abstract fun getErrorView(activity: Activity): View
}
