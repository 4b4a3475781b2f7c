package com.renvadex.subfragment.product.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.renvadex.data.DataManager
import com.renvadex.intro.Intro
import com.renvadex.productDetail.core.data.util.toResponseCallback
import com.renvadex.productDetail.core.domain.model.Like
import com.renvadex.retrofit.ApiCalls
import com.renvadex.setting.AppLoginActivity
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 상품 좋아요(Like) 요청 처리를 담당하는 Helper 클래스
 */
object LikeHelper {

    // -------------------------------------------------------------------------
    // 내부 상태 관리: 좋아요 요청 중인지 여부 플래그
    // -------------------------------------------------------------------------
    private var likeInProgress = false

    @JvmStatic
    fun isLikeInProgress(): Boolean = likeInProgress
    @JvmStatic
    fun setLikeInProgress(value: Boolean) { likeInProgress = value }

    val actions = LikeActions()

    class LikeActions() {

        // 응답은 무시하고 요청만 보낸다
        fun requestLikeCount(url: String) {
            ApiCalls.request(url, -1, true, null, toResponseCallback { /* ignore */ })
        }

        /**
         * 좋아요 토글 처리
         * @param obj likeYn, likeUrl, deleteLikeUrl 을 담은 JSONObject
         * @param onApplied 현재 Like 상태 반영 콜백(boolean = 좋아요 여부)
         * @param onNotApplied 요청 중이거나, 실패했거나, 서버가 already 응답을 보냈을 때 호출
         * @param onError 요청할 URL 이 없을 때 호출
         */
        fun toggleLike(obj: JSONObject,
                       onApplied: (Boolean) -> Unit,
                       onNotApplied: (() -> Unit)? = null,
                       onError: (() -> Unit)? = null) {

            // Any value other than "Y", including a missing key, counts as not liked and picks
            // likeUrl.
            val likeYn = obj.optString("likeYn")
            val url = if (likeYn == "Y") {
                obj.optString("deleteLikeUrl")
            } else {
                obj.optString("likeUrl")
            }

            if (url.isEmpty()) {
                // With no URL, onError runs when it is given, and no request is sent either way.
                onError?.invoke() ?: return
                return
            }

            // On success obj gets likeCnt first and likeYn second, so onApplied sees both already
            // updated.
            sendLikeRequest(
                url = url,
                wasLiked = likeYn == "Y",
                onLikeCountUpdated = { count -> putLikeCount(obj, count) },
                onApplied = { isLike -> applyLikeState(obj, onApplied, isLike) },
                onNotApplied = onNotApplied
            )
        }

        // Like 모델을 사용하는 오버로드
        fun toggleLikeForItem(like: Like, onApplied: (Boolean) -> Unit, onError: (() -> Unit)? = null) {
            val url = like.currentLikeUrl
            if (url.isEmpty()) {
                onError?.invoke()
                return
            }
            val wasLiked = like.isLiked
            // onError doubles as onNotApplied here, so it also runs when a request is pending,
            // fails or returns already.
            sendLikeRequest(url, wasLiked, onApplied = onApplied, onNotApplied = onError)
        }

        /**
         * 좋아요 네트워크 요청 수행
         * @param url ApiCalls.request 로 보낼 엔드포인트(JSON 반환 기대)
         * @param wasLiked 요청 전 좋아요 상태(true = 좋아요 -> 해제 요청, false = 좋아요 수행)
         * @param onApplied 네트워크 결과를 반영하기 위해 최신 좋아요 상태를 콜백한다.
         * @param onNotApplied 요청 중이거나, 실패했거나, 서버가 already 응답을 보냈을 때 호출
         * @param onLikeCountUpdated 성공 시 서버가 보낸 likeCntStr 값을 전달
         */
        private fun sendLikeRequest(
            url: String,
            wasLiked: Boolean,
            onApplied: (Boolean) -> Unit,
            onNotApplied: (() -> Unit)? = null,
            onLikeCountUpdated: ((String) -> Unit)? = null
        ) {
            // The flag lives on the singleton, so a second toggle from any screen while a request
            // is pending gets onNotApplied and sends nothing.
            if (likeInProgress) {
                onNotApplied?.invoke()
                return
            }

            // Set before the request is sent. Both callback paths clear it, so every outcome
            // releases it, including already, login and unparseable replies.
            setLikeInProgress(true)
            // Used for network failures and unknown result codes. onNotApplied runs first, then
            // the temporary-error alert.
            val errorHandler = { onLikeError(onNotApplied) }
            ApiCalls.request(url, -1, true, null, LikeResponseCallback(wasLiked, onLikeCountUpdated, onApplied, onNotApplied, errorHandler))
        }

        /**
         * 좋아요 응답 처리
         *
         * @param wasLiked 요청 전 좋아요 상태(true = 좋아요 된 상태)
         * @param onLikeCountUpdated 성공 시 서버가 보낸 likeCntStr 값을 전달
         */
        private class LikeResponseCallback(
            private val wasLiked: Boolean,
            private val onLikeCountUpdated: ((String) -> Unit)?,
            private val onApplied: (Boolean) -> Unit,
            private val onAlreadyApplied: (() -> Unit)?,
            private val onError: () -> Unit
        ) : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                setLikeInProgress(false)
                onError()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                setLikeInProgress(false)
                val rawBody = response.body()

                val respObj = try {
                    rawBody?.let { JSONObject(it) }
                } catch (t: Throwable) {
                    null
                }

                // A null body or text that is not valid JSON gives a null result code and falls
                // into the error branch.
                when (respObj?.optString("resultCode")) {
                    "success" -> {
                        // Success means the state flipped: wasLiked true yields false, and false
                        // yields true.
                        val likeApplied = !wasLiked
                        if (onLikeCountUpdated != null) {
                            // respObj cannot be null here, because only a parsed object can match
                            // "success".
                            onLikeCountUpdated(respObj!!.optString("likeCntStr"))
                        }
                        onApplied(likeApplied)
                    }

                    "already" -> {
                        val messsage = if (wasLiked) {
                            "이미 좋아요 취소 하셨습니다!"
                        } else {
                            "이미 좋아요 하셨습니다!"
                        }
                        actions.showMessage(Intro.instance, messsage)
                        onAlreadyApplied?.invoke()
                    }

                    "login" -> {
                        // The login branch calls none of the callbacks, so the caller only learns
                        // of it through the login screen.
                        val alertHelper = AlertHelper(Intro.instance, "로그인이 필요합니다.")
                        alertHelper.setPositiveButton("로그인") { dialog, _ ->
                            dialog.dismiss()
                            val i = Intent(Intro.instance, AppLoginActivity::class.java)
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            val targetUrl = DataManager.AppSettings.getInstance().getUrl("login")
                            i.putExtra("URL", targetUrl)
                            Intro.instance.startActivityForResult(i, 79)
                        }
                        alertHelper.setButtonText("취소") { dialog, _ ->
                            dialog.dismiss()
                        }
                        alertHelper.show(Intro.instance)
                    }

                    else -> onError()
                }
            }
        }

        private fun applyLikeState(obj: JSONObject, onApplied: (Boolean) -> Unit, likeApplied: Boolean) {
            // likeYn is written back so the next toggle on the same obj picks the opposite URL.
            obj.put("likeYn", if (likeApplied) "Y" else "N")
            onApplied(likeApplied)
        }

        private fun onLikeError(onError: (() -> Unit)?) {
            onError?.invoke()
            val contextForot = Intro.instance
            showMessage(contextForot, "일시적 오류입니다. 잠시후 다시 시도해주세요.")
        }

        private fun putLikeCount(obj: JSONObject, likeCount: String) {
            obj.put("likeCnt", likeCount)
        }

        // Activity 인 경우에만 알림을 띄운다
        private fun showMessage(ctx: Context, message: String) {
            try {
                // A context that is not an Activity shows nothing, and a failure while showing the
                // alert is only logged.
                if (ctx is Activity) {
                    val sharealert = AlertHelper(ctx, message)
                    sharealert.show(ctx)
                }
            } catch (e: Exception) {
                AppLog.logException("LikeShare", e)
            }
        }

    }



    // entry point
    /**
     * 응답은 무시하고 url 로 요청만 보낸다
     */
    @JvmStatic
    fun fetchLikeCount(url: String) {
        actions.requestLikeCount(url)
    }

    /**
     * 좋아요 토글 처리
     * @param obj likeYn, likeUrl, deleteLikeUrl 을 담은 JSONObject
     * @param onApplied 현재 Like 상태 반영 콜백(boolean = 좋아요 여부)
     * @param onNotApplied 요청 중이거나, 실패했거나, 서버가 already 응답을 보냈을 때 호출
     * @param onError 요청할 URL 이 없을 때 호출
     */
    @JvmStatic
    fun toggleLike(Obj: JSONObject,
                   onApplied: (Boolean) -> Unit,
                   onNotApplied: (() -> Unit)? = null,
                   onError: (() -> Unit)? = null) {
        actions.toggleLike(Obj, onApplied, onNotApplied, onError)
    }
}
