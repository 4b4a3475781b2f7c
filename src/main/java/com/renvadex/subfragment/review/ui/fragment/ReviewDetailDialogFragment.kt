/*
 * Shows ReviewDetailFragment inside a full-screen, transparent dialog. newInstance stores a string
 * argument, and onViewCreated forwards it to the child fragment along with a dialog marker.
 * onStart stretches the window behind the system bars, while onResume and onPause pass the same
 * per-instance tag to IntroUtil.
 */
package com.renvadex.subfragment.review.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.renvadex.LayoutIds
import com.renvadex.util.EdgeArea
import com.renvadex.util.IntroUtil
import com.renvadex.util.StatusBarArea

class ReviewDetailDialogFragment : DialogFragment(LayoutIds.layout_review_detail_dialog_fragment) {

    /**
     * Built once per instance from elapsed time, so the resume and pause calls of one dialog share
     * the same tag.
     */
    private val sessionTag = "ReviewDetailDialog" + SystemClock.elapsedRealtime()

    override fun onPause() {
        super.onPause()
        IntroUtil.handleUrlScheme(sessionTag)
    }

    override fun onResume() {
        super.onResume()
        IntroUtil.applyWebStyle(StatusBarArea.ExpandEdge(true),
            EdgeArea.NotExpandColorEdge(Color.BLACK, true), sessionTag)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Together with the legacy layout flags below, this lets the dialog content draw under
            // the status and navigation bars.
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            @Suppress("deprecation")
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = Bundle()
        // Copies the string given to newInstance and adds ARGS_IS_DIALOG set to true for the
        // child.
        bundle.putString("ARG_STRING", arguments?.getString("ARG_STRING"))
        bundle.putBoolean("ARGS_IS_DIALOG", true)

        // On recreation the child fragment manager restores the child by itself, so adding it only
        // when there is no saved state avoids a duplicate child.
        if (savedInstanceState == null) childFragmentManager.beginTransaction().apply {
            val fragment = ReviewDetailFragment()
            fragment.arguments = bundle
            add(view.id, fragment)
            addToBackStack(null)
            commit()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param: String): ReviewDetailDialogFragment {
            val fragment = ReviewDetailDialogFragment()
            val args = Bundle()
            args.putString("ARG_STRING", param)
            fragment.arguments = args
            return fragment
        }
    }
}
