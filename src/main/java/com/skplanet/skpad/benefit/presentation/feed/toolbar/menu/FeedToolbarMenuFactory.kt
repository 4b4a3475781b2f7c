/*
 * Creates the toolbar menu for a requested type, or returns null when that type's availability use
 * case reports it disabled. Each enabled type pairs a layout with its own icon and color with the
 * badge-count use case for the same type. The four use cases are injected and exposed as public
 * fields.
 */
package com.skplanet.skpad.benefit.presentation.feed.toolbar.menu

import android.content.Context
import androidx.core.content.ContextCompat
import com.skplanet.skpad.benefit.presentation.feed.R
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryCheckAvailabilityUseCase
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryGetNotificationCountUseCase
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsCheckAvailabilityUseCase
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsGetNotificationCountUseCase
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.presenter.DefaultToolbarMenu
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.presenter.ToolbarMenu
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.presenter.layout.DefaultMenuLayout
import javax.inject.Inject

class FeedToolbarMenuFactory @Inject constructor(
    @JvmField val settingsCheckAvailabilityUseCase: SettingsCheckAvailabilityUseCase,
    @JvmField val settingsGetNotificationBadgeCountUseCase: SettingsGetNotificationCountUseCase,
    @JvmField val inquiryCheckAvailabilityUseCase: InquiryCheckAvailabilityUseCase,
    @JvmField val inquiryGetNotificationBadgeCountUseCase: InquiryGetNotificationCountUseCase,
) : ToolbarMenuFactory {

    override fun create(context: Context, type: MenuType): ToolbarMenu? {
        // The when covers every MenuType with no else branch, so adding a type forces a new branch
        // here.
        return when (type) {
            MenuType.SETTINGS -> {
                // Availability is checked on every create call; no result is kept here.
                val enabled = settingsCheckAvailabilityUseCase.execute()
                if (enabled) {
                    // Settings uses the hamburger icon in the emphasis text color, with the
                    // settings badge-count use case.
                    DefaultToolbarMenu(
                        DefaultMenuLayout(
                            context,
                            R.drawable.skpad_ic_menu_hamburger,
                            ContextCompat.getColor(context, R.color.skpad_text_emphasis),
                        ),
                        settingsGetNotificationBadgeCountUseCase,
                    )
                } else {
                    // A null result makes the holder skip the settings button.
                    null
                }
            }

            MenuType.INQUIRY -> {
                val enabled = inquiryCheckAvailabilityUseCase.execute()
                if (enabled) {
                    // Inquiry uses the question-mark icon in light gray, with the inquiry
                    // badge-count use case.
                    DefaultToolbarMenu(
                        DefaultMenuLayout(
                            context,
                            R.drawable.skpad_ic_circle_question,
                            ContextCompat.getColor(context, R.color.skpad_gray_light),
                        ),
                        inquiryGetNotificationBadgeCountUseCase,
                    )
                } else {
                    // A null result makes the holder skip the inquiry button.
                    null
                }
            }
        }
    }
}
