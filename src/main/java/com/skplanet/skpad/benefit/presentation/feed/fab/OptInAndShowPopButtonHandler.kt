package com.skplanet.skpad.benefit.presentation.feed.fab

import android.content.Context
import android.view.View

import androidx.annotation.RestrictTo

/**
 * abstract class that handles events of opt-in and show pop floating action button
 * you can extend this class to customize the behavior of the button
 */
abstract class OptInAndShowPopButtonHandler
{
    /**
     * get text to show in opt-in and show pop floating action button
     *
     * @param context context to use
     *
     * @return text to show in the button
     */
    abstract fun getOptInAndShowPopButtonText(context: Context): String

    /**
     * called when opt-in and show pop floating action button is clicked
     *
     * @param view opt-in and show pop button view
     */
    abstract fun onOptInAndShowPopButtonClick(view: View)

    /**
     * init function for default implementation of OptInAndShowPopButtonHandler
     * RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) is added to prevent this function from being called by the user
     *
     * @param feedUnitId feed unit Id
     * @param optInAndShowPopCommand optInAndShowPopCommand to use
     *
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    open fun init(feedUnitId: String, optInAndShowPopCommand: OptInAndShowCommand) {
        // do nothing
    }

}
