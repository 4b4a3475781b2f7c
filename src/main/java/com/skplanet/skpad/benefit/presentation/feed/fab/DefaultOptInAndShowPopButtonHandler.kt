package com.skplanet.skpad.benefit.presentation.feed.fab

import android.content.Context
import android.view.View

import com.skplanet.skpad.benefit.presentation.feed.R

/**
 * class that handles events of opt-in and show pop floating action button
 * you can override this class and extend OptInAndShowPopButtonHandler class to customize the behavior of the button
 */
open class DefaultOptInAndShowPopButtonHandler : OptInAndShowPopButtonHandler() {

    /**
     * Both are set only by init. A click before init throws UninitializedPropertyAccessException.
     */
    private lateinit var feedUnitId: String
    private lateinit var optInAndShowPopCommand: OptInAndShowCommand


    override fun getOptInAndShowPopButtonText(context: Context): String {
        return context.resources.getString(R.string.skpad_pop_opt_in_pop_button_text)
    }

    /**
     * Uses the clicked view's context, so no Context is held by this handler.
     */
    override fun onOptInAndShowPopButtonClick(view: View) {
        optInAndShowPopCommand.execute(view.context, feedUnitId)
    }

    override fun init(feedUnitId: String, optInAndShowPopCommand: OptInAndShowCommand) {
        this.feedUnitId = feedUnitId
        this.optInAndShowPopCommand = optInAndShowPopCommand
    }
}
