/*
 * Builds and refreshes one search review card in a list, showing review text, author profile,
 * linked product, play count and a like counter made of ten rolling digit views. createListCell
 * inflates the layout once and wires its click handlers, and updateListCell rebinds it for each
 * data object. Every handler reads the CellTag stored on the root view, so it works on whatever
 * data the recycled view currently holds. State in the companion is shared by every card: the
 * Vibrator, the one-time guide flag and the main-thread Handler that runs delayed ticker steps. A
 * like runs this fixed order: a login check, a request, vibration, Lottie icons, the count and
 * likeYn, then the click log.
 */
package com.renvadex.cell.each

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.renvadex.DrawableIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.CellSearchReviewCardBasicBinding
import com.renvadex.global.anim.FadeOutHelper
import com.renvadex.global.anim.MorphAnimation
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.setting.AppLoginActivity
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.StringUtil
import com.renvadex.util.TextStyler
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.ticker.TickerView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 검색 리뷰 카드 리스트셀
 *
 * ### 기능
 * - 리뷰 카드의 내용, 상품 정보, 프로필 정보, 좋아요 모션 등을 받아 생성 및 갱신
 * - 바인딩 클래스로 XML 레이아웃과 로직을 연결
 * - 좋아요 애니메이션(Lottie) 및 진동(Vibration) 처리 포함
 * - 클릭 이벤트 처리 및 로그 통계 등록
 *
 * ### 주요 데이터
 * - `CellSearchReviewCardBasicBinding`: 리뷰 관련 뷰 바인딩
 * - `CellTag`: 셀 뷰와 데이터를 담는 태그
 * - `JSONObject`: 서버에서 받은 리뷰ㆍ상품ㆍ프로필 데이터
 *
 * ### 애니메이션/진동
 * - 좋아요 클릭 시 Lottie 애니메이션 및 진동 피드백 제공
 * - 진동 패턴: `[600, 30, 600, 30]`
 *
 * ### 에러 처리
 * - 예외 발생 시 AppLog 기록
 *
 * ### API
 * - createListCell() : 셀 생성 및 클릭 이벤트 설정
 * - updateListCell() : 셀 데이터 바인딩 및 UI 갱신
 * - @JvmStatic 수식어로 Java 코드에서도 직접 호출 가능
 */
abstract class CellSearchReviewCardBasic {

    companion object {
        /**
         * Android waveform timing in milliseconds, starting with a wait: 600 off, 30 on, 600 off,
         * 30 on, giving two short pulses.
         */
        private val vibrationPattern = longArrayOf(600, 30, 600, 30)
        /**
         * Set again on every createListCell call; vibrate and cancelVibration check isInitialized,
         * so they do nothing before the first card is created.
         */
        private lateinit var vibrator: Vibrator

        /** 더블탭 가이드 노출 여부 */
        private var guideShown: Boolean = false

        /**
         * 첫 번째 리뷰 카드 여부
         * @return FIRST_REVIEW_CARD_ITEM 값 (기본 false)
         */
        private fun isFirstReviewCard(data: JSONObject): Boolean {
            // The flag is read from the cell data, so only items marked FIRST_REVIEW_CARD_ITEM can
            // show the double-tap guide.
            return data.optBoolean("FIRST_REVIEW_CARD_ITEM", false)
        }

        /**
         * 더블탭 가이드 (최초 1회)
         * - "해당 리스트 내에 최초 1회만 가이드 노출"
         * - 가이드 상태 제어
         * @param binding 리뷰 카드 바인딩
         * @param data 리뷰 데이터(JSONObject)
         */
        private fun bindGuide(binding: CellSearchReviewCardBasicBinding, data: JSONObject) {
            // Every branch sets the guide's visibility because the view may be recycled from a
            // card that had shown it.
            val guide = binding.kkukGuide

            // guideShown lives in the companion, so once one card shows the guide, every later
            // card in the process hides it.
            if (isFirstReviewCard(data) && !guideShown) {

                // If checkIsOverTime is false, the guide is hidden without setting guideShown, so
                // a later first-card bind can check it again.
                if (!guide.checkIsOverTime()) {
                    guide.visibility = View.GONE
                    return
                }

                // The flag is set before the guide is shown and its date saved, so any further
                // bind of a first card takes the else branch.
                guideShown = true
                guide.visibility = View.VISIBLE
                guide.saveShownDate()
                guide.runDelayedHide()
            } else {
                guide.visibility = View.GONE
            }
        }

        /**
         * 상품 영역 바인딩
         * @param context 컨텍스트
         * @param binding 리뷰 카드 바인딩
         * @param data 리뷰 데이터(JSONObject)
         */
        private fun bindProduct(
            context: Context,
            binding: CellSearchReviewCardBasicBinding,
            data: JSONObject
        ) {
            val productLayout = binding.productLayout
            val productImg = binding.productImg
            val productTitle = binding.productTitle
            val productOption = binding.productOption

            // With no productInfo object, the whole product row is hidden, and onProductClick also
            // returns early for such data.
            val productInfo = data.optJSONObject("productInfo")
            if (productInfo == null) {
                productLayout.visibility = View.GONE
                return
            }

            val prdNm = productInfo.optString("prdNm")
            val optionNm = productInfo.optString("optionNm")
            val imageUrl = productInfo.optString("imageUrl")

            // A product with an empty name is hidden as if it were missing, even when an image URL
            // or option name is present.
            if (StringUtil.isEmpty(prdNm)) {
                productLayout.visibility = View.GONE
                return
            }

            // 상품 영역 표시
            productLayout.visibility = View.VISIBLE

            // 1) 상품명
            productTitle.text = prdNm

            // 2) 옵션명
            if (StringUtil.isEmpty(optionNm)) {
                productOption.visibility = View.GONE
            } else {
                productOption.visibility = View.VISIBLE
                productOption.text = optionNm

                // Wrap title & option to the available width
                val screenWidth = ScreenInfo.shared().widthPx
                // 126dp is taken from the screen width as the space left for the text; on a
                // 1080px-wide screen at density 3 that is 378px, leaving 702px.
                val deductDp = 126
                val deductPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    deductDp.toFloat(),
                    context.resources.displayMetrics
                ).toInt()
                val availableWidth = screenWidth - deductPx
                // Wrapping only runs when an option name exists; with no option, the title keeps
                // its layout's default line handling.
                DisplayUtil.wrapTextLines(productTitle, availableWidth)
                DisplayUtil.wrapTextLines(productOption, availableWidth)
            }

            // 3) 이미지
            productImg.setImageUrl(DataManager.getInstance().resolveUrl(imageUrl))
        }

        /**
         * 프로필 클릭 처리
         * @param binding 리뷰 카드 바인딩
         * @param layout fade 대상 레이아웃
         * @param view 클릭 뷰
         */
        private fun onProfileClick(
            binding: CellSearchReviewCardBasicBinding,
            context: Context,
            layout: LinearLayout,
            view: View
        ) {
            try {
                // The tag is read at click time rather than captured when the view is created, so
                // the click acts on the data of the item most recently bound to this view.
                val tag = binding.root.tag as CellCreator.CellTag
                val profileInfo = tag.data.optJSONObject("profileInfo")
                val linkUrl = profileInfo?.optString("linkUrl")

                // A profile with a link logs a click and opens the link; without one, the
                // private-reviewer tooltip filled by bindNoticeBadge is toggled instead.
                if (StringUtil.isNotEmpty(linkUrl)) {
                    ClickTracker.trackClick(view, TrackingLog(profileInfo))
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                } else {
                    // The tooltip fades after a 2000ms delay over 200ms, and the end callback sets
                    // it to GONE so it stops taking layout space.
                    FadeOutHelper.Builder()
                        .setStartDelay(2000)
                        .setDuration(200)
                        .setListener(object : FadeOutHelper.FadeListener {
                            override fun onAnimationStart() { /* no-op */ }
                            override fun onAnimationRepeat2() { /* no-op */ }
                            override fun onAnimationEnd() {
                                layout.visibility = View.GONE
                            }
                        })
                        .build()
                        .toggleFade(context, layout)
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * 상품 클릭 처리
         */
        private fun onProductClick(
            binding: CellSearchReviewCardBasicBinding,
            view: View
        ) {
            try {
                val tag = binding.root.tag as CellCreator.CellTag
                // Nothing happens for data without productInfo or with an empty linkUrl.
                val productInfo = tag.data.optJSONObject("productInfo") ?: return
                val linkUrl = productInfo.optString("linkUrl")
                if (StringUtil.isNotEmpty(linkUrl)) {
                    // Any running like vibration is stopped before leaving the list for the
                    // product link.
                    cancelVibration()
                    ClickTracker.trackViewClick(view)
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * 리뷰 확장 처리
         */
        private fun expandReview(
            binding: CellSearchReviewCardBasicBinding,
            view: View
        ) {
            try {
                val tag = binding.root.tag as CellCreator.CellTag
                // reviewOpened defaults to "N", so only the first tap expands the text, logs the
                // open and starts the animation.
                val reviewOpened = tag.data.optString("reviewOpened", "N")
                if (reviewOpened == "N") {
                    trackReviewOpen(view, tag)
                    // Views are looked up through the tag's view by id, so the tag must point at
                    // this same card layout.
                    tag.view.findViewById<TextView>(ViewIds.review_content)?.maxLines = Int.MAX_VALUE
                    tag.view.findViewById<View>(ViewIds.more_layout)?.visibility = View.GONE
                    // Writing "Y" into the shared data keeps the review expanded when
                    // updateMoreButton runs after the view is rebound.
                    tag.data.put("reviewOpened", "Y")
                    MorphAnimation.startMorphFull(view, 2, 200)
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * 좋아요 클릭 처리
         */
        private fun onLikeClick(
            binding: CellSearchReviewCardBasicBinding,
            view: View
        ) {
            // The nullable cast makes a missing tag end the click quietly instead of throwing.
            val tag = binding.root.tag as CellCreator.CellTag? ?: return
            val data = tag.data ?: return
            val likeUrl = data.optString("likeUrl")
            // The like-area tap uses the SMALL type, which can both add and cancel a like; the
            // video double tap uses BIG.
            handleLike(view, tag, likeUrl, LottieType.SMALL)
        }

        // ===== Nested types =====

        enum class LottieType { BIG, SMALL }

        /**
         * 더블 탭을 감지하는 클릭 리스너
         * 일정 시간 안에 두 번 눌리면 onDoubleClick, 아니면 onSingleClick 호출
         */
        abstract class DoubleTapClickListener : View.OnClickListener {
            companion object {
                private const val doubleTapInterval = 300L // ms
            }

            /**
             * Each instance keeps its own time, so taps on the overlay and on the video surface
             * are timed apart from each other.
             */
            private var lastClickTime: Long = 0L

            override fun onClick(v: View) {
                val clickTime = System.currentTimeMillis()
                // Taps at 1000ms and 1200ms differ by 200ms, under 300, so the second is a double
                // tap; taps 400ms apart are both single taps.
                if (clickTime - lastClickTime < doubleTapInterval) {
                    onDoubleClick(v)
                    lastClickTime = 0L
                } else {
                    onSingleClick(v)
                }
                // Stored after either branch, so the next click is always measured from this
                // click.
                lastClickTime = clickTime
            }

            abstract fun onDoubleClick(v: View)
            abstract fun onSingleClick(v: View)
        }

        /**
         * 더보기 버튼
         * @param view 리뷰 본문 텍스트뷰
         * @param binding 리뷰 카드 바인딩
         * @param data 리뷰 데이터(JSONObject)
         */
        private fun updateMoreButton(
            view: TextView,
            binding: CellSearchReviewCardBasicBinding,
            data: JSONObject
        ) {
            val moreLayout = binding.moreLayout

            // Runs after layout from bindSubject's post, so lineCount is the real wrapped count;
            // three lines or fewer need no more button.
            if (view.lineCount <= 3) {
                moreLayout.visibility = View.GONE
                return
            }

            moreLayout.visibility = View.VISIBLE
            // Any value other than "N", such as the "Y" written by expandReview, counts as
            // expanded.
            val expanded = data.optString("reviewOpened", "N") != "N"

            if (!expanded) {
                view.maxLines = 3
            } else {
                view.maxLines = Int.MAX_VALUE
                moreLayout.visibility = View.GONE
                // A rebind of an expanded long review logs the impression again, in the same way
                // as when it is first opened.
                trackImpression(view, data)
            }
        }

        /**
         * Kotlin & Java 호환 진입점
         */
        @JvmStatic
        fun createListCell(
            context: Context,
            data: JSONObject,
            listener: CellCreator.CellClickListener
        ): View {
            // The binding is not kept; later code reaches the views again by binding the root or
            // by id lookups.
            val binding = CellSearchReviewCardBasicBinding.inflate(LayoutInflater.from(context))

            val productLayout = binding.productLayout
            productLayout.setOnClickListener { view ->
                onProductClick(binding, view)
            }

            // The tooltip layer is shown only by the profile click with no link; bindNoticeBadge
            // hides it on every bind.
            val tooltipLayer = binding.tooltipLayer
            val profileBinding = binding.userIconIdLayout

            profileBinding.setOnClickListener {
                onProfileClick(binding, context, tooltipLayer, it)
            }

            val reviewContent = binding.reviewLayout
            reviewContent.setOnClickListener {
                expandReview(binding, it)
            }

            val likeClickArea = binding.likeClickArea
            likeClickArea.setOnClickListener {
                onLikeClick(binding, it)
            }

            // Both video click targets are null-checked, since the video view may not create them,
            // and each gets its own double-tap listener.
            binding.videoView.overlayFrameLayout?.setOnClickListener(object :
                DoubleTapClickListener() {
                override fun onDoubleClick(v: View) {
                    // The guide is hidden at once on double tap, before the like is handled, even
                    // when the guide's own delayed hide has not yet run.
                    binding.kkukGuide.visibility = View.GONE
                    val tag = binding.root.tag as CellCreator.CellTag
                    // Unlike onLikeClick, this path casts the tag without a null check and reads
                    // likeUrl directly.
                    val likeUrl = tag.data.optString("likeUrl")
                    handleLike(v, tag, likeUrl, LottieType.BIG)
                }

                // Single taps are consumed so a lone tap on the video does not trigger anything.
                override fun onSingleClick(v: View) {
                    // 단일 클릭 기능은 동작하지 않음
                }
            })

            binding.videoView.videoSurfaceView?.setOnClickListener(object :
                DoubleTapClickListener() {
                override fun onDoubleClick(v: View) {
                    binding.kkukGuide.visibility = View.GONE
                    val tag = binding.root.tag as CellCreator.CellTag
                    val likeUrl = tag.data.optString("likeUrl")
                    handleLike(v, tag, likeUrl, LottieType.BIG)
                }

                override fun onSingleClick(view: View) {
                    // 단일 클릭 기능은 동작하지 않음
                }
            })

            // Replaces the shared Vibrator with one taken from the newest cell's context.
            vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            val root = binding.root
            return root
        }

        /**
         * Kotlin & Java 호환 진입점
         */
        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                // bind works on a view inflated by createListCell, since it expects the same
                // layout ids.
                val binding = CellSearchReviewCardBasicBinding.bind(view)

                // Stops a vibration started from the previous item before the recycled view shows
                // new data.
                cancelVibration()

                // Attaches tracking before the other binds; it runs before mergeMovieLog, so it
                // only sees a movie_object copied by an earlier bind or sent in the data.
                bindTracking(binding, data)

                // 작성자 프로필
                bindProfile(binding, data)

                // 리뷰 콘텐츠
                bindSubject(context, binding, data)

                // 상품 정보 바인딩
                bindProduct(context, binding, data)

                // 좋아요
                bindLikeIcons(context, binding, data)

                // 비공개 리뷰어 안내
                bindNoticeBadge(binding)

                // 재생수
                bindPlayCount(binding, data)

                // 최초 1회 가이드
                bindGuide(binding, data)

                // Merge movie_object from the movie logData into the review logData if available
                mergeMovieLog(data)

                // 동영상 셀 바인딩
                VideoDisplayUtil.getInstance().bindVideo(context, view, data, true)

                // The movie object and its own logData are attached to the video view as a
                // tracking target separate from the card root.
                TrackingData.Companion.fromJson(
                    data.optJSONObject("movie"),
                    data.optJSONObject("movie")?.optJSONObject("logData")
                ).attachTo(view.findViewById(ViewIds.videoView))

            } catch (e: Exception) {
                // Any failure stops the rest of the bind, leaving later sections showing the
                // recycled view's old content.
                AppLog.e(e)
            }
        }

        /** Merge movie.logData.dataBody.movie_object into logData.dataBody if present */
        private fun mergeMovieLog(data: JSONObject) {
            // The chain of optJSONObject calls returns early if any level is missing, so partial
            // movie data changes nothing.
            val movieObj = data.optJSONObject("movie")
                ?.optJSONObject("logData")
                ?.optJSONObject("dataBody")
                ?.optJSONObject("movie_object")
                ?: return

            // The review's logData and dataBody must already exist; they are not created here, so
            // without them the copy is skipped.
            data.optJSONObject("logData")
                ?.optJSONObject("dataBody")
                ?.put("movie_object", movieObj)
        }


        /**
         * 좋아요 반영 공통 처리
         */
        private fun handleLike(view: View, tag: CellCreator.CellTag, likeUrl: String, type: LottieType) {
            // If ensureLoaded returns false, the login screen opens and none of the like steps
            // run.
            if (!LockScreenInstance.getInstance().ensureLoaded()) {
                launchLogin()
                return
            }
            // Every step before updateLikeState reads the old likeYn, and trackLikeEvent runs
            // after it, so it sees the new value; reordering changes which feedback plays.
            requestLike(view, tag, likeUrl, type)
            vibrateOnLike(tag, type)
            updateLottieIcons(tag, type)
            updateLikeState(tag, type)
            trackLikeEvent(view, tag, type)
        }

        private fun launchLogin() {
            val loginUrl = DataManager.getInstance().getUrl("login")
            // The intent is started from Intro.instance, not from the cell's context, and the
            // result comes back there under request code 79.
            val it = Intent(Intro.instance, AppLoginActivity::class.java)
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            it.putExtra("URL", loginUrl)
            Intro.instance.startActivityForResult(it, 79)
        }

        private fun requestLike(view: View, tag: CellCreator.CellTag, likeUrl: String, type: LottieType) {
            // A double tap on an already liked review sends no request; a SMALL tap sends likeUrl
            // whether the review is liked or not.
            val isAlreadyLiked = tag.data.optString("likeYn") == "Y"
            if (isAlreadyLiked && type == LottieType.BIG) return

            ApiCalls.requestUrl(likeUrl, 1, false, object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    AppLog.logMessage(
                        CellSearchReviewCardBasic::class.simpleName,
                        t.message
                    )
                }

                // Local state is changed whether or not the request succeeds; a failure is only
                // logged.
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // 응답은 사용하지 않음
                }
            })
        }

        private fun vibrateOnLike(tag: CellCreator.CellTag, type: LottieType) {
            // Only the SMALL tap vibrates: it vibrates when likeYn is still "N" (about to be
            // liked) and cancels a running vibration when the review was liked.
            if (type == LottieType.SMALL) {
                if (tag.data.optString("likeYn") == "N") vibrate() else cancelVibration()
            }
        }

        private fun updateLottieIcons(tag: CellCreator.CellTag, type: LottieType) {
            val smallLottie = tag.view.findViewById<LottieAnimationView>(ViewIds.thumb_up_lottie)
            val bigLottie = tag.view.findViewById<LottieAnimationView>(ViewIds.thumb_up_lottie_big)

            when (type) {
                LottieType.SMALL -> {
                    // likeYn is read before updateLikeState flips it, so "N" here means this tap
                    // adds a like and plays the small animation.
                    if ("N" == tag.data.optString("likeYn")) {
                        smallLottie.visibility = View.VISIBLE
                        smallLottie.playAnimation()
                    } else {
                        // Cancelling the small animation fires the listener set in bindLikeIcons,
                        // which switches the icon back to the off image.
                        smallLottie.visibility = View.GONE
                        smallLottie.cancelAnimation()
                    }
                }

                LottieType.BIG -> {
                    // The big animation plays on every double tap, including on a review that is
                    // already liked.
                    bigLottie.visibility = View.VISIBLE
                    bigLottie.playAnimation()
                }
            }
        }

        private fun updateLikeState(tag: CellCreator.CellTag, type: LottieType) {
            try {
                val tickerContainer =
                    tag.view.findViewById<LinearLayout>(ViewIds.ticker_container)
                val likeStr =
                    tag.view.findViewById<TextView>(ViewIds.like_str)

                // While likeYn is "N", both SMALL and BIG taps add a like; only a SMALL tap on a
                // liked review removes it.
                if ("N" == tag.data.optString("likeYn")) {
                    // A missing or blank count is treated as "0", so the first like shows 1.
                    val rawLike = tag.data.optString("likeCnt").let { if (it.isNullOrBlank()) "0" else it }
                    val newLikeCnt = adjustLikeCount(rawLike, true)
                    tag.data.put("likeCnt", newLikeCnt)
                    val formattedLikeCnt = CellCreator.addThousandsSeparators(newLikeCnt) ?: ""
                    // Digits are right-aligned across the ten tickers built by bindLikeCount:
                    // "1,234" has length 5, so offset is 5 and it fills children 5 to 9.
                    val offset = tickerContainer.childCount - formattedLikeCnt.length

                    for (i in formattedLikeCnt.length - 1 downTo 0) {
                        val digitTicker = tickerContainer.getChildAt(i + offset) as TickerView
                        digitTicker.animationDuration = 300
                        val digit = formattedLikeCnt[i].toString()
                        // Each digit rolls after a delay that grows toward the left: for "1,234"
                        // the last digit starts at 1000ms and the first at 1400ms.
                        mainHandler.postDelayed({ animateTickerDigit(digitTicker, digit) }, (1000 + (formattedLikeCnt.length - 1 - i) * 100).toLong())
                    }
                    // The prompt text is cleared at once, while the digits change only after the
                    // delays.
                    likeStr.text = ""
                    // The flag is flipped in the shared data so the next tap, rebinds and
                    // trackLikeEvent see the liked state.
                    tag.data.put("likeYn", "Y")
                } else {
                    when (type) {
                        LottieType.SMALL -> {
                            // Removes every pending task on the shared handler, including ticker
                            // steps still queued by any card, so none lands after the count drops.
                            mainHandler.removeCallbacksAndMessages(null)
                            val currentLikeCnt = tag.data.optString("likeCnt")
                            val newLikeCnt = adjustLikeCount(currentLikeCnt, false)
                            tag.data.put("likeCnt", newLikeCnt)
                            val formattedLikeCnt = CellCreator.addThousandsSeparators(newLikeCnt) ?: ""
                            val offset = tickerContainer.childCount - formattedLikeCnt.length

                            // Tickers left of the new number are blanked with no animation; going
                            // from "1,000" to "999" clears the one extra leading child.
                            for (i in 0 until offset) {
                                val digitTicker = tickerContainer.getChildAt(i) as TickerView
                                digitTicker.animationDuration = 0
                                digitTicker.setTickerText(true, "")
                            }

                            for (i in formattedLikeCnt.length - 1 downTo 0) {
                                val digitTicker = tickerContainer.getChildAt(i + offset) as TickerView
                                digitTicker.animationDuration = 0
                                // The new digits are set at once with zero duration, so removing a
                                // like does not roll the numbers.
                                digitTicker.setTickerText(true, formattedLikeCnt[i].toString())
                            }
                            // The prompt text comes back with the same styling bindLikeIcons uses
                            // for a review that is not liked.
                            likeStr.text = highlightLikeText("이 리뷰가 도움이 되었다면 꾹!")
                            tag.data.put("likeYn", "N")
                        }

                        LottieType.BIG -> { /* DO-NOTHING */
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        private fun trackLikeEvent(view: View, tag: CellCreator.CellTag, type: LottieType) {
            // Like clicks are logged only when the review's log body has a movie_object and its
            // logData has a non-empty area.
            if (tag.data.optJSONObject("logData")?.optJSONObject("dataBody")?.optJSONObject("movie_object") == null) return
            if (StringUtil.isEmpty(tag.data.optJSONObject("logData")?.optString("area"))) return

            // Called after updateLikeState, so isLiked is the state after this tap: a SMALL tap
            // that adds a like logs "*likeadd".
            val isLiked = "Y" == tag.data.optString("likeYn")
            val trackingActionString = when (type) {
                LottieType.SMALL -> if (isLiked) "*likeadd" else "*likecancel"
                LottieType.BIG -> "*movie_like"
            }
            val trackingLog = TrackingLog(
                tag.data, trackingActionString, "logData"
            )
            trackingLog.putStringField(
                Log20BodyField.PARENT_TYPE,
                tag.data.optJSONObject("logData")?.optJSONObject("dataBody")
                    ?.optString("parent_type")
            )
            ClickTracker.trackClick(view, trackingLog)
        }

        /**
         * Adds or subtracts one from a plain integer string, so "12" becomes "13" or "11"; text
         * that does not parse, such as "1,2", comes back unchanged.
         */
        private fun adjustLikeCount(likeCount: String, isIncrement: Boolean): String {
            return try {
                val count = likeCount.toInt()
                (count + if (isIncrement) 1 else -1).toString()
            } catch (e: Exception) {
                likeCount
            }
        }

        private fun vibrate() {
            if (::vibrator.isInitialized) {
                // From Android O a waveform VibrationEffect is used; older versions take the raw
                // pattern, and -1 means it plays once without repeating.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                        VibrationEffect.createWaveform(vibrationPattern, -1)
                    )
                } else {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(vibrationPattern, -1)
                }
            }
        }

        private fun cancelVibration() {
            if (::vibrator.isInitialized) {
                vibrator.cancel()
            }
        }

        private fun animateTickerDigit(ticker: TickerView, digit: String) {
            try {
                // A ticker that already shows a character is set directly; an empty one uses
                // animateTickerText so the digit appears in a new position.
                if (StringUtil.isNotEmpty(ticker.text)) {
                    ticker.setTickerText(true, digit)
                } else {
                    ticker.animateTickerText(true, digit, true)
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * Created when the companion is first initialized, so it runs on that thread's looper; all
         * cards share it.
         */
        private val mainHandler = Handler()

        private fun trackReviewOpen(view: View, tag: CellCreator.CellTag) {
            val logData = tag.data.optJSONObject("logData")
            if (logData != null) {
                // The "*review_open" click is logged only when logData exists, and the impression
                // log follows it.
                val trackingLog = TrackingLog(tag.data, "*review_open", "logData")
                trackingLog.putStringField(
                    Log20BodyField.PARENT_TYPE,
                    logData.optJSONObject("dataBody")?.optString("parent_type")
                )
                ClickTracker.trackClick(view, trackingLog)
                trackImpression(view, tag.data)
            }
        }

        /**
         * 리뷰 펼침 노출 로그 기록
         * logData에 area가 있을 때 impression 로그로 전송함.
         * @param view 뷰
         * @param data 데이터(JSONObject)
         */
        private fun trackImpression(view: View, data: JSONObject) {
            // Returns early without logData; with logData but no area key, the try block runs but
            // nothing is sent.
            val logData = data.optJSONObject("logData") ?: return

            try {
                if (logData.has("area")) {
                    // The event name is built from the area, so area "srch" gives
                    // "impression.srch.review_open".
                    val trckSx = TrackingLog(
                        "impression." + logData.optString("area") + ".review_open",
                        logData
                    ).also {
                        it.putStringField(
                            Log20BodyField.SEND_IMPRESSION,
                            "Y"
                        )
                        it.putStringField(
                            Log20BodyField.PARENT_NO,
                            logData.optJSONObject("dataBody")?.optString("parent_no")
                        )
                        it.putStringField(
                            Log20BodyField.PARENT_TYPE,
                            logData.optJSONObject("dataBody")?.optString("parent_type")
                        )
                    }
                    Log20Tracker.trackCellSimple(trckSx)
                }

            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * 사용자 프로필 바인딩
         */
        private fun bindProfile(
            binding: CellSearchReviewCardBasicBinding,
            data: JSONObject
        ) {
            val profileInfo = data.optJSONObject("profileInfo")
            if (profileInfo != null) {
                // The profile's own logData is attached to the profile layout as its own tracking
                // target, separate from the card root.
                TrackingData.Companion
                    .fromJson(
                        profileInfo,
                        profileInfo.optJSONObject("logData")
                    )
                    .attachTo(binding.profileLayout)

                binding.profileLayout.visibility = View.VISIBLE
                binding.userId.text = profileInfo.optString("nckNm")
                // The default image is set before the URL so a recycled view shows the basic photo
                // while the new one loads or if it fails.
                binding.userImg.apply {
                    setDefaultImageResId(DrawableIds.ic_profile_photo_basic)
                    setImageUrl(profileInfo.optString("imageUrl"))
                }
            } else {
                binding.profileLayout.visibility = View.GONE
            }
        }

        /**
         * 좋아요 아이콘, 카운트, Lottie 리스너 바인딩
         */
        private fun bindLikeIcons(
            context: Context,
            binding: CellSearchReviewCardBasicBinding,
            data: JSONObject
        ) {
            try {
                val likeLayout = binding.likeLayout
                val likeIcon = binding.likeIcon
                val tickerContainer = binding.tickerContainer
                val thumbLottie = binding.thumbUpLottie
                // Both animations are stopped and their listeners removed on every bind; recycled
                // views would otherwise stack listeners and finish old animations on new data.
                thumbLottie.visibility = View.GONE
                thumbLottie.cancelAnimation()
                thumbLottie.removeAllAnimatorListeners()
                val thumbBigLottie = binding.thumbUpLottieBig
                thumbBigLottie.visibility = View.GONE
                thumbBigLottie.cancelAnimation()
                thumbBigLottie.removeAllAnimatorListeners()
                // Without likeUrl the whole like area is hidden and no listeners are added, so
                // only the reset above applies.
                if (StringUtil.isEmpty(data.optString("likeUrl"))) {
                    likeLayout.visibility = View.GONE
                    return
                }
                likeLayout.visibility = View.VISIBLE
                likeIcon.visibility = View.VISIBLE

                // 좋아요 수
                val likeCount = data.optString("likeCnt")
                // A blank count shows as "0"; other values are passed through
                // addThousandsSeparators before being split across tickers.
                val formatLikeCnt = CellCreator.addThousandsSeparators(likeCount.ifBlank { "0" })
                bindLikeCount(context, tickerContainer, formatLikeCnt)

                if ("Y" == data.optString("likeYn")) {
                    likeIcon.setImageResource(DrawableIds.kkuk_foot_on)
                    binding.likeStr.text = ""
                } else {
                    likeIcon.setImageResource(DrawableIds.kkuk_foot_off)
                    binding.likeStr.text =
                        highlightLikeText("이 리뷰가 도움이 되었다면 꾹!")
                }

                thumbLottie.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // While the small animation plays, the static icon is set to on but
                        // hidden, so only the Lottie is visible.
                        likeIcon.setImageResource(DrawableIds.kkuk_foot_on)
                        likeIcon.visibility = View.INVISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        likeIcon.visibility = View.VISIBLE
                        thumbLottie.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // A cancel comes from a SMALL tap that removed the like, so the icon
                        // returns to off and is shown again.
                        likeIcon.setImageResource(DrawableIds.kkuk_foot_off)
                        likeIcon.visibility = View.VISIBLE
                    }
                })

                thumbBigLottie.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // When thumbLottie.isAnimating is true, the icon is left to the small animation's
                        // listener.
                        if (thumbLottie.isAnimating) {
                            return
                        }
                        likeIcon.setImageResource(DrawableIds.kkuk_foot_on)
                        likeIcon.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Only the big Lottie is hidden when it ends; the icon state set at its
                        // start stays.
                        thumbBigLottie.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }
                })
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        private fun bindLikeCount(
            context: Context,
            layout: LinearLayout,
            formatLikeCnt: String?
        ) {
            try {
                layout.removeAllViews()
                // Ten tickers are always created, one for each character cell, and updateLikeState
                // relies on this fixed child count for its right alignment.
                val fixedLength = 10
                for (i in 0 until fixedLength) {
                    val digitTicker = TickerView(context)
                    digitTicker.animationDuration = 0L
                    digitTicker.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP)
                    // Each ticker starts empty with zero duration, so a rebind shows the count at
                    // once without rolling.
                    digitTicker.setTickerText(true, "")
                    digitTicker.typeface = Typeface.DEFAULT_BOLD
                    digitTicker.textSize = PuiUtil.dpToPx(14).toFloat()
                    digitTicker.setTextColor(Color.parseColor("#333333"))
                    layout.addView(digitTicker)
                }

                if (formatLikeCnt != null) {
                    // The same right alignment as updateLikeState: "999" uses offset 7 and fills
                    // children 7 to 9.
                    val offset = layout.childCount - formatLikeCnt.length

                    for (i in formatLikeCnt.length - 1 downTo 0) {
                        val ticker = layout.getChildAt(i + offset) as TickerView
                        ticker.animationDuration = 0L
                        val digit = formatLikeCnt[i]
                        ticker.setTickerText(true, digit.toString())
                    }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /** 안내 문구 앞부분 색상과 "꾹!" 굵기/크기 강조 */
        private fun highlightLikeText(likeText: String): SpannableStringBuilder {
            try {
                // For this prompt, "꾹!" starts at index 15, so it spans 15 to 17.
                val index = likeText.indexOf("꾹!")
                val spannable = SpannableStringBuilder(likeText)
                // The color always covers the first eight characters, which for this prompt is "이
                // 리뷰가 도움".
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#0b83e6")),
                    0,
                    8,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    index,
                    index + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The size is given in pixels converted from 14dp, making "꾹!" match the 14dp
                // ticker digits.
                spannable.setSpan(
                    AbsoluteSizeSpan(PuiUtil.dpToPx(14)),
                    index,
                    index + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return spannable
            } catch (e: Exception) {
                AppLog.e(e)
                // On any span error the same text comes back without styling.
                return SpannableStringBuilder(likeText)
            }
        }

        private fun bindSubject(
            context: Context,
            binding: CellSearchReviewCardBasicBinding,
            data: JSONObject
        ) {
            // 리뷰 콘텐츠
            val thumb = binding.prdImg
            // The default image id is set on every bind; this method sets no URL on that view.
            thumb.setDefaultImageResId(DrawableIds.thum_default)

            val content = binding.reviewContent
            // Spaces are replaced with no-break spaces before display, and the line count then
            // depends on that text.
            content.text = StringUtil.replaceSpacesWithNbsp(data.optString("subject"))
            // Posted so updateMoreButton reads lineCount after the new text has been laid out.
            content.post { updateMoreButton(content, binding, data) }

            // 더보기
            binding.moreText.text = data.optString("moreText", "더보기")
        }

        private fun bindNoticeBadge(binding: CellSearchReviewCardBasicBinding) {
            // Each bind starts with the tooltip hidden, even if a fade from the previous item had
            // left it visible.
            binding.tooltipLayer.visibility = View.GONE
            binding.tooltipTitle.text = TextUtils.concat(
                TextStyler.colorText("비공개", "#0b83e6"),
                TextStyler.colorText(" 리뷰어 입니다.", "#111111")
            )
        }

        /**
         * 재생수 텍스트 바인딩
         */
        private fun bindPlayCount(
            binding: CellSearchReviewCardBasicBinding,
            data: JSONObject
        ) {
            val movieCount = binding.movieCount

            // movie 객체에서 직접 재생수 정보 읽기
            val moviePlayCntTitle = data.optJSONObject("movie")?.optString("moviePlayCntTitle")
            // optLong yields 0 when moviePlayCnt is missing, so any movie object passes the null
            // check below.
            val moviePlayCnt = data.optJSONObject("movie")?.optLong("moviePlayCnt")

            // Without a movie object both values are null and the text is left as it was, which
            // may be the recycled view's old count.
            if (moviePlayCntTitle != null && moviePlayCnt != null) {
                val moviePlayCntStr: String?
                moviePlayCntStr = com.renvadex.cell.CellCreator.formatNumber(moviePlayCnt)
                // Shows the title and the formatted count joined by a space.
                movieCount.text = String.format("%s %s", moviePlayCntTitle, moviePlayCntStr)
            }
        }
    }
}

/**
 * 리뷰셀 노출 로그 바인딩
 * 상품 logData에 리뷰의 movie_object가 있으면 상품 영역 로그도 함께 바인딩
 */
private fun bindTracking(
    binding: CellSearchReviewCardBasicBinding,
    data: JSONObject
) {
    try {
        val logData = data.optJSONObject("logData")
        // Without review logData nothing is attached, including the product tracking.
        if (logData != null) {
            TrackingData.Companion
                .fromJson(data, logData)
                .setShown(true)
                .setModuleIndex(1)
                .attachTo(binding.root)

            val productInfo = data.optJSONObject("productInfo")
            val dataBody = productInfo?.optJSONObject("logData")?.optJSONObject("dataBody")
            if (productInfo != null && dataBody != null) {
                // 상품 logData의 dataBody에 리뷰의 movie_object 설정
                val movieObj = data.optJSONObject("logData")
                    ?.optJSONObject("dataBody")
                    ?.optJSONObject("movie_object")
                // The product area is tracked only when the review log body already has a
                // movie_object to copy into the product's log body.
                if (movieObj != null) {
                    // This writes into the productInfo object in the cell data, so the copy stays
                    // there for later binds and clicks.
                    productInfo.optJSONObject("logData")?.optJSONObject("dataBody")
                        ?.put("movie_object", movieObj)
                    TrackingData.Companion
                        .fromJson(
                            productInfo,
                            productInfo.optJSONObject("logData")
                        )
                        .setModuleIndex(2)
                        .attachTo(binding.productLayout)
                }
            }
        }
    } catch (e: Exception) {
        AppLog.e(e)
    }
}
