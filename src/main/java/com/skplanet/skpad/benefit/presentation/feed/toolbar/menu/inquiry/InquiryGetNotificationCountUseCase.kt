package com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry

import javax.inject.Inject

// No source of unread notifications exists for this menu, so its badge stays hidden.
class InquiryGetNotificationCountUseCase @Inject constructor() : GetNotificationCountUseCase {
    override fun execute(): Int = 0
}
