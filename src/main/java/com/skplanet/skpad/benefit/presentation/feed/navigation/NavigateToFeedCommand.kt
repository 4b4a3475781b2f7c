/*
 * A navigation command that starts FeedBottomSheetActivity for one feed unit. The caller builds it
 * with the feed unit id, may call setEntryPoint, and then calls execute. execute looks up that
 * unit's FeedConfig in the global SKPAdBenefitBase config and sends it as an intent extra,
 * together with a bundle that holds the entry point.
 */
package com.skplanet.skpad.benefit.presentation.feed.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetActivity
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import com.skplanet.skpad.benefit.presentation.navigation.EntryPoint
import com.skplanet.skpad.benefit.presentation.navigation.NavigateCommand

/**
 * 혜택피드로 이동하기 위한 액티비티를 호출하는 커맨드 입니다.
 */
class NavigateToFeedCommand(private val feedUnitId: String): NavigateCommand {
    companion object {
        /**
         * @deprecated Use constructor with feed unit id
         */
        @Deprecated(
            message = "Use constructor with feed unit id",
            replaceWith = ReplaceWith(
                expression = "NavigateToFeedCommand(feedConfig.unitId)",
                imports = ["com.skplanet.skpad.benefit.presentation.feed.navigation.NavigateToFeedCommand"]
            )
        )
        @JvmStatic
        fun with(context: Context, feedConfig: FeedConfig): NavigateCommand {
            // Throws NullPointerException when feedConfig.unitId is null; the context argument is
            // not used.
            return NavigateToFeedCommand(feedConfig.unitId!!)
        }
    }

    /**
     * Stays null unless setEntryPoint is called before execute; a null value is still put into the
     * bundle.
     */
    private var entryPoint: EntryPoint? = null

    override fun execute(context: Context) {
        val bundle = Bundle()
        bundle.putParcelable("com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_ENTRY_POINT", entryPoint)

        val feedConfig =
            SKPAdBenefitBase.getInstance().config.getUnitConfig(feedUnitId, FeedConfig::class.java)
        val intent = Intent(context, FeedBottomSheetActivity::class.java).apply {
            putExtra("com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_FEED_CONFIG", feedConfig)
            putExtra("com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_BUNDLE", bundle)
            // FLAG_ACTIVITY_NEW_TASK allows the activity to be started from a non-Activity
            // context, such as an application context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    override fun setEntryPoint(entryPoint: EntryPoint) {
        this.entryPoint = entryPoint
    }
}
