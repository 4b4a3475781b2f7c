/*
 * Sends review requests through ReviewApiService and turns Retrofit string callbacks into plain
 * success and error lambdas. URLs and the score payload are read from PhotoReviewSession at call
 * time. dispatchScore posts a JSON body of fixed fields, the chosen score and the session's form
 * fields, while the fetch methods issue GETs; all of them share ReviewCallback.
 */
package com.renvadex.review.repository

import android.os.Build
import com.renvadex.review.network.ReviewApiService
import com.renvadex.review.photo.PhotoReviewSession
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReviewRepository(
    private val reviewService: ReviewApiService
) {
    /**
     * onStart runs before the request is sent, and onFinally runs once after either outcome;
     * failures reach the caller only through onFinally, without a message.
     */
    fun dispatchScore(
        scoreIndex: Int,
        onStart: () -> Unit,
        onSuccess: (String) -> Unit,
        onFinally: () -> Unit
    ) {
        onStart()

        val param = JSONObject().apply {
            put("edtrType", "05")
            put("model", Build.MODEL)
            put("isStarReview", true)
            // An index outside the options makes getOrNull yield null, which toString turns into
            // the text "null" sent as the score.
            put(
                /* key = */ PhotoReviewSession.scoreParamName(),
                /* value = */ PhotoReviewSession.scoreOptions().getOrNull(scoreIndex)?.score().toString()
            )
            // These are added last, so a form field with the same key as a fixed entry overwrites
            // it.
            PhotoReviewSession.formFields().forEach {
                put(it.key(), it.value())
            }
        }

        reviewService.post(
            PhotoReviewSession.submitUrl(),
            param.toString()
        ).enqueue(
            createCallback(
                { result ->
                    onSuccess(result)
                    onFinally()
                },
                { onFinally() }
            )
        )
    }

    fun fetchWriteGuide(
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        val url = PhotoReviewSession.writeGuideUrl()
        val call = reviewService.get(url)
        call.enqueue(createCallback(onSuccess, onError))
    }

    fun fetchReviewPolicy(
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        val url = PhotoReviewSession.reviewPolicyUrl()
        val call = reviewService.get(url)
        call.enqueue(createCallback(onSuccess, onError))
    }

    fun fetchPointInfo(
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        val url = PhotoReviewSession.pointInfoUrl()
        val call = reviewService.get(url)
        call.enqueue(createCallback(onSuccess, onError))
    }

    private fun createCallback(
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ): Callback<String> {
        return ReviewCallback(onSuccess, onError)
    }

    /**
     * Only a 2xx response with a non-blank body counts as success; a body of just spaces reports
     * "body is null".
     */
    class ReviewCallback(
        private val onSuccess: (String) -> Unit,
        private val onError: (String) -> Unit
    ) : Callback<String> {
        override fun onFailure(call: Call<String>, t: Throwable) {
            onError("network fail")
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            if (response.isSuccessful) {
                val body = response.body()
                if (!body.isNullOrBlank()) {
                    onSuccess(body)
                } else {
                    onError("body is null")
                }
            } else {
                onError(response.message())
            }
        }
    }
}
