/*
 * Supplies the feed's toolbar: a titled bar with a back icon that finishes the activity, a
 * question-mark menu button and a thin divider along the bottom.
 */
package com.renvadex.ads

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.skplanet.skpad.benefit.R
import com.skplanet.skpad.benefit.presentation.feed.toolbar.DefaultFeedToolbarHolder
import com.skplanet.skpad.benefit.presentation.feed.toolbar.FeedToolbar
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.presenter.layout.DefaultMenuLayout
import kotlin.jvm.JvmStatic

@Keep
class PlanetFeedToolbarHolder : DefaultFeedToolbarHolder() {

    companion object {
        /**
         * Shared by every holder instance, so setTitle must be called before getView builds a
         * toolbar; null shows an empty title.
         */
        private var title: String? = null

        @JvmStatic
        fun setTitle(title: String?) {
            this.title = title
        }
    }

    private fun addRightMenuItemView1(activity: Activity) {
        val menuItemView = DefaultMenuLayout(activity, DrawableIds.ic_question_black)
        menuItemView.setOnClickListener { showInquiry() }
        toolbar.addRightMenuButton(menuItemView)
    }

    override fun getView(activity: Activity, unitId: String): View {
        toolbar = FeedToolbar(activity)

        toolbar.setTitle(title ?: "")


        toolbar.setIconResource(DrawableIds.ic_gnb_back_big)
        // Looks up the icon view in the SDK layout by id; if it is absent, the back click is
        // simply not wired.
        val imageIcon = toolbar.findViewById<AppCompatImageView>(R.id.imageIcon)
        imageIcon?.setOnClickListener { activity.finish() }


        toolbar.setBackgroundColor(ContextCompat.getColor(activity, ColorResources.g14))

        addRightMenuItemView1(activity)

        // 툴바 하단 구분선 (1dp)
        val line = View(activity)

        // Width -1 is MATCH_PARENT; the height is the display density truncated to whole pixels,
        // so a density of 2.75 gives 2 px.
        line.layoutParams = FrameLayout.LayoutParams(-1, activity.getResources().getDisplayMetrics().density.toInt()).also {
            it.gravity = Gravity.BOTTOM
        }

        line.setBackgroundColor(ContextCompat.getColor(activity, ColorResources.g10))
        toolbar?.addView(line);

        return toolbar
    }
}
