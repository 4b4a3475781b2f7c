/*
 * Builds a PageFragment whose arguments carry position, identifier and start URL, and reports a
 * screen view naming that URL on every resume.
 */
package com.renvadex.fragment

import android.os.Bundle
import com.renvadex.util.Logger
import com.renvadex.util.ScreenTracker

class MainOutLinkFragment : PageFragment() {
	
	companion object {
		/**
		 * PageFragment.onCreate reads these arguments back, so startUrl is filled in before
		 * onResume uses it.
		 */
		fun newInstance(identifier: String, position: Int, startUrl: String): MainOutLinkFragment {
			val fragment = MainOutLinkFragment()
			val args = Bundle()
			args.putInt(ARG_POSITION, position)
			args.putString(ARG_IDENTIFIER, identifier)
		    args.putString(ARG_START_URL, startUrl)
			fragment.arguments = args

			return fragment
		}
	}

	private val TAG = "MainOutLinkFragment"
	
	override fun onResume() {
		super.onResume()
		// Tracking errors are logged, not rethrown, so they cannot break resume.
		try {
			ScreenTracker.logScreenView("MainOutLinkFragment url : $startUrl")
		} catch (e: Exception) {
			Logger.logger.logException(TAG, e)
		}
	}
}
