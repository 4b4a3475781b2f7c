package com.renvadex.activity

import android.app.Activity
import android.os.Bundle

/**
 * Landing screen of a card or bank app's return link (renvadex://ISP|MPI|CMD|RBT) while no member is
 * logged in: it closes at once, so the payment page that started the app comes back to the front.
 */
class PaymentActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
