/*
 * Runs the Play in-app review in two asynchronous steps. launchReviewFlow asks a ReviewManager for
 * a ReviewInfo, and the completion listener hands it back to that same manager to show the review.
 * Nothing happens while UrlRouter.LOGGING_ENABLED is false. Errors at either step are reported
 * rather than thrown.
 */
package com.renvadex.util

import android.app.Activity
import com.renvadex.preferences.UrlRouter
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * 인앱 리뷰 도우미
 */
abstract class InAppReviewHelper
{
    companion object
    {
        /**
         * 리뷰 요청
         */
        @JvmStatic
        fun requestReview(activity: Activity)
        {
            launchReviewFlow(activity)
        }

        /**
         * 리뷰 플로우 호출
         */
        fun launchReviewFlow(activity: Activity)
        {
            try
            {
                if (UrlRouter.LOGGING_ENABLED == false)
                    return

                val reviewManager: ReviewManager = ReviewManagerFactory.create(activity)
                val request = reviewManager.requestReviewFlow()
                // The result arrives later, so the activity may be finishing by then;
                // onReviewFlowComplete checks that before launching.
                request.addOnCompleteListener { task ->
                    onReviewFlowComplete(activity, reviewManager, task)
                }
            }
            catch (e : Exception)
            {
                AppLog.logger.reportException(e)
            }
        }

        /**
         * 리뷰 플로우 완료시 호출
         */
        private fun onReviewFlowComplete(activity: Activity, reviewManager: ReviewManager, task: Task<ReviewInfo?>)
        {
            try
            {
                if (task.isSuccessful == false)
                    return

                if (activity.isFinishing)
                    return

                // A successful task without a ReviewInfo ends quietly with nothing shown.
                val reviewInfo = task.result ?: return

                reviewManager.launchReviewFlow(activity, reviewInfo)
            }
            catch (e : Exception)
            {
                AppLog.logger.reportException(e)
            }
        }
    }
}
