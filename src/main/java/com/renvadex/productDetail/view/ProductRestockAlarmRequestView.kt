package com.renvadex.productDetail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 재입고 알림 신청 영역
 */
class ProductRestockAlarmRequestView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
