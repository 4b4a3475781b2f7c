/*
 * Reuses the network-error screen and, once super.setupContent() has assigned binding, replaces
 * its title, message and icon with the no-response resources.
 */
package com.skt.tid.view.error

import com.skt.tid.tid.R

class TidNoResponseActivity : TidNetworkErrorActivity() {
    override fun setupContent() {
        super.setupContent()
        binding.run {
            actionText.setText(R.string.error_no_response_title)
            messageText.setText(R.string.error_no_response_message)
            iconImage.setImageResource(R.drawable.icon_no_response)
        }
    }
}
