/*
 * Routes ad launches. When LaunchInfo carries an ad whose revenue type counts as an action type,
 * the ad's URI and the configured unit ID go to a bottom sheet activity, whose provider builds a
 * FeedBottomSheetAdFragment from them. Every other launch, including one without an ad, goes to
 * the wrapped default launcher. The shorter launch overloads chain down to the four-argument one
 * and pass null for the missing listener and JavaScript interfaces.
 */
package com.skplanet.skpad.benefit.presentation.feed

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.skplanet.resource.bottomsheet.SKPAdBottomSheet
import com.skplanet.resource.bottomsheet.SKPAdBottomSheetFragmentProvider
import com.skplanet.skpad.benefit.core.ad.AdRevenueType
import com.skplanet.skpad.benefit.presentation.LaunchInfo
import com.skplanet.skpad.benefit.presentation.Launcher
import com.skplanet.skpad.browser.SKPAdJavascriptInterface
import java.io.Serializable

/**
 * Custom launcher that opens action-type ads in a bottom sheet and delegates the rest to the default launcher.
 */
class FeedBottomSheetAdLauncher(
    private val defaultLauncher: Launcher,
    private val bottomSheetUnitId: String?
) : Serializable, Launcher {
    override fun launch(
        context: Context,
        launchInfo: LaunchInfo,
        launcherEventListener: Launcher.LauncherEventListener?,
        javascriptInterfaces: List<Class<out SKPAdJavascriptInterface>>?
    ) {
        // A null ad skips the check and falls through to the default launcher.
        launchInfo.ad?.let {
            if (AdRevenueType.isActionType(it.revenueType)) {
                val bundle = Bundle()
                // The listener and JavaScript interfaces are not passed on this path. The sheet
                // receives only the URI string and the unit ID.
                bundle.putString(FeedBottomSheetFragmentProvider.KEY_URL, launchInfo.uri.toString())
                bundle.putString(FeedBottomSheetFragmentProvider.KEY_UNIT_ID, bottomSheetUnitId)
                SKPAdBottomSheet.startActivity(
                    context,
                    FeedBottomSheetFragmentProvider::class.java,
                    bundle
                )
                // Returns so the default launcher is not also invoked for the same ad.
                return
            }
        }
        defaultLauncher.launch(context, launchInfo, launcherEventListener, javascriptInterfaces)
    }

    override fun launch(context: Context, launchInfo: LaunchInfo, listener: Launcher.LauncherEventListener?) {
        launch(context, launchInfo, listener, null)
    }

    override fun launch(context: Context, launchInfo: LaunchInfo) {
        launch(context, launchInfo, null)
    }

    /**
     * Handed to the bottom sheet as a class rather than an instance, so its input arrives as
     * extras instead of constructor arguments.
     */
    class FeedBottomSheetFragmentProvider : SKPAdBottomSheetFragmentProvider {
        companion object {
            const val KEY_URL = "com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetFragmentProvider.KEY_URL"
            const val KEY_UNIT_ID = "com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetFragmentProvider.KEY_UNIT_ID"
        }

        override fun getFragment(context: Context, extras: Bundle?): Fragment {
            val feedBottomSheetAdFragment = FeedBottomSheetAdFragment()

            // With null extras the fragment gets neither property and loads nothing. Setting them
            // here only stores the values, because the fragment is not yet added.
            extras?.let {
                feedBottomSheetAdFragment.unitId = it.getString(KEY_UNIT_ID)
                feedBottomSheetAdFragment.url = it.getString(KEY_URL)
            }

            return feedBottomSheetAdFragment
        }
    }
}
