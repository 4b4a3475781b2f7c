/*
 * Injectable wrapper that opens the inquiry page for a given unit id by handing both arguments to
 * InquiryManager.
 */
package com.skplanet.skpad.benefit.presentation.feed.navigation

import android.content.Context
import com.skplanet.skpad.benefit.util.InquiryManager
import javax.inject.Inject

class FeedNavigator @Inject constructor(){
    fun showInquiryPage(context: Context, unitId: String){
        InquiryManager.showInquiryPage(context, unitId)
    }
}
