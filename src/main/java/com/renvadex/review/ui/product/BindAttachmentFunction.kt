/*
 * Callable object that hands each attachment it receives to the given AttachmentView's
 * bindAttachment.
 */
package com.renvadex.review.ui.product

import com.renvadex.review.attachment.AttachmentView
import com.renvadex.review.vo.Attachment

private class BindAttachmentFunction(private val receiver: AttachmentView) : (Attachment) -> Unit {
    override fun invoke(attachment: Attachment) {
        receiver.bindAttachment(attachment)
    }
}
