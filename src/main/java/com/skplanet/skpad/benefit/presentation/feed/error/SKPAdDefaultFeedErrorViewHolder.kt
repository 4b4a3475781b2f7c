package com.skplanet.skpad.benefit.presentation.feed.error

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.presentation.feed.R

/**
 *  Feed 로드시 문제 발생 시, 사용자에게 Error view 제공
 */
open class SKPAdDefaultFeedErrorViewHolder : FeedErrorViewHolder() {

    companion object {
        const val TAG = "SKPAdDefaultFeedErrorViewHolder"
    }

    /**
     * activity: 화면 정보를 포함하고 있는 activity
     * getErrorView : feed error 화면을 보여주기 위한 인터페이스. inflate 된 errorView 리턴.
     */
    override fun getErrorView(activity: Activity): View {
        // There is no parent and attachToRoot is false, so the caller must add the view. Root
        // layout params from the XML are not applied.
        val errorView =
            activity.layoutInflater.inflate(R.layout.skpad_view_feed_error, null, false)
        val imageView = errorView.findViewById<ImageView>(R.id.skpfeedErrorImageView)
        val titleView = errorView.findViewById<TextView>(R.id.skpfeedErrorTitle)
        val descriptionView = errorView.findViewById<TextView>(R.id.skpfeedErrorDescription)

        SKPAdLog.d(
            TAG,
            "getErrorView called!! view:" + errorView + ", imageView:" + imageView + ", titleView:" + titleView + ", descriptionView:" + descriptionView
        )

        // Null-checked so a layout missing any of these ids still returns a view instead of
        // throwing.
        imageView?.setImageResource(getDefaultErrorImageResourceId())

        // Texts and image come from open methods, so a subclass can change them without a new
        // layout.
        titleView?.setText(getDefaultErrorTitleText(activity))
        descriptionView?.setText(getDefaultErrorDescriptionText(activity))

        return errorView
    }

    /**
     * Error view 타이틀에 사용 될 텍스트
     *
     * @return Default Error view에 사용되는 제목 텍스트.
     * @param context Context
     * @return 제목 문구
     */
    open fun getDefaultErrorTitleText(context: Context): String {
        return context.getString(R.string.skpad_feed_error_view_title)
    }

    /**
     * Error view 상세 설명에 사용 될 텍스트
     *
     * @return Default Error view에 사용되는 상세 설명 텍스트.
     * @param context Context
     * @return 상세 설명 문구
     */
    open fun getDefaultErrorDescriptionText(context: Context): String {
        return context.getString(R.string.skpad_feed_error_view_description)
    }

    /**
     * Error view 이미지 리소스
     *
     * @return Default Error view에 사용되는 Image 리소스 아이디.
     * @return 이미지 리소스 아이디.
     */
    @DrawableRes
    open fun getDefaultErrorImageResourceId(): Int {
        return R.drawable.skpad_ic_feed_empty_image
    }
}
