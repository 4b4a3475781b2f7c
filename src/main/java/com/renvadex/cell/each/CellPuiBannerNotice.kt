/*
 * Builds a notice banner row for a list and turns a tap on it into either opening a link or a
 * coupon download request. createListCell inflates the row and attaches the tap handler, and
 * updateListCell fills the row from its JSON options whenever it is shown. A tap reads the options
 * back from the CellCreator.CellHolder expected in the view's tag. Download results arrive in
 * ResultCallback, which picks a dialog message from the result code and, for the not-logged-in
 * code, can start the download again after login.
 */
package com.renvadex.cell.each

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import com.renvadex.StringResources2
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiBannerNoticeBinding
import com.renvadex.intro.Intro
import com.renvadex.retrofit.ApiClient
import com.renvadex.tracker.Tracker
import com.renvadex.util.optColor
import com.renvadex.util.optNumber
import com.renvadex.util.withAlpha
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.renvadex.manager.HbComponentManager
import skt.tmall.mobile.util.AlertPopup
import com.renvadex.util.Logger

/**
 * All behaviour lives in the companion object, so rows are handled through the static entry points
 * rather than through instances.
 */
abstract class CellPuiBannerNotice : PuiBannerBase() {
    companion object {
        /**
         * Maps the server's RESULT_CODE to the text shown after a download attempt; a code missing
         * from the map shows a generic system error instead.
         */
        private val messages = mapOf(
            "00" to "다운로드 발급처리되었습니다.",
            "01" to "쿠폰이 존재하지 않습니다.",
            "02" to "발급 기간이 아닙니다.",
            "03" to "발급이 종료되었습니다.",
            "04" to "발급 잔여 수량을 모두 소진 하였습니다.",
            "05" to "발급 가능 상태가 아닙니다.",
            "06" to "쿠폰이 종료되었습니다.",
            "07" to "다운로드용 쿠폰이 아닙니다.",
            "108" to "쿠폰이 존재하지 않거나 데이터베이스의 오류로 일반다운로드 발급중 오류가 발생했습니다.",
            "201" to "이미 발급 받은 쿠폰이며 중복 발급 제한을 초과했습니다.",
            "202" to "이미 발급 받은 쿠폰이며 중복 발급이 허용되지 않습니다.",
            "207" to "발급기간이 아닙니다.",
            "208" to "쿠폰 발행상태가 발행/발급중지해제 상태가 아닙니다.",
            "209" to "다운로드용 쿠폰이 아닙니다.",
            "210" to "판매자가 발행한 쿠폰입니다.",
            "203" to "발급 잔여 수량을 모두 소진 하였습니다.",
            "900" to "로그인이 되어 있지 않습니다. 로그인을 해주세요.",
            "211" to "하루에 발급 가능한 횟수를 초과하여 쿠폰발급이 불가합니다.",
            "212" to "이번달에 발급 가능한 횟수를 초과하여 쿠폰발급이 불가합니다.",
            "213" to "예시몰 계정(ID/PW)으로 로그인 후 다운로드 가능합니다."
        )

        @JvmStatic
        fun createListCell(context: Context, opt: JSONObject?, listener: CellCreator.CellClickListener?): View {
            // Only inflates the row and wires the tap handler; content is applied later by
            // updateListCell on the returned view.
            val binding = CellPuiBannerNoticeBinding.inflate(LayoutInflater.from(context))
            binding.root.setOnClickListener { onCellClick(it) }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context?, opt: JSONObject, convertView: View, position: Int) {
            // Views are reused, so each part below sets its visibility in both cases to clear what
            // an earlier row left behind.
            val binding = CellPuiBannerNoticeBinding.bind(convertView)
            try {
                binding.root.visibility = View.VISIBLE
                PuiUtil.bindLayoutMargins(context, binding.root, opt)
                binding.tvBadge.text = PuiBannerBase.getBadgeText(opt)

                // A badge color tints both the text and a 1 dp outline; the cast expects a
                // GradientDrawable background, and any failure falls into the catch below.
                PuiBannerBase.getBadgeColor(opt)?.let { color ->
                    binding.tvBadge.setTextColor(color.toInt())
                    (binding.tvBadge.background as GradientDrawable).setStroke(PuiUtil.dpToPx(1), color.toInt())
                }

                binding.tvTitle.text = buildTitle(opt)
                // title3 shows whenever the key exists, even with an empty value, while the
                // subText parts need non-empty text.
                binding.tvTitle3.setViewOrGone(opt.has("title3")) { text = opt.optString("title3") }
                PuiBannerBase.createBackground(opt)?.let { binding.layoutContainer.background = it }
                binding.ivArrow.visibility = if (opt.optString("linkUrl1").isNotEmpty()) View.VISIBLE else View.GONE

                // The tint behind the sub text reuses title2Color (white by default) with the "1F"
                // alpha and turns INVISIBLE rather than GONE, so the row keeps its space.
                binding.subTextBackground.setViewOrInvisible(hasText(opt, "subText")) {
                    setBackgroundColor(optColor(opt, "title2Color", Color.WHITE).withAlpha("1F"))
                }

                binding.tvSubText.setViewOrGone(hasText(opt, "subText")) {
                    text = opt.optString("subText")
                    optNumber(opt, "subTextColor")?.let { setTextColor(it.toInt()) }
                }
                binding.bottomLine.visibility = if (hasText(opt, "subText")) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                Logger.logError("CellPuiBannerNotice", e)
                // Any binding error hides the whole row instead of leaving it half filled.
                convertView.visibility = View.GONE
            }
        }

        private fun onCellClick(view: View) {
            try {
                Tracker.trackClick(view)
                // A missing or different tag makes this cast throw, and the tap is then only
                // logged.
                val holder = view.tag as CellCreator.CellHolder
                val linkUrl1 = holder.data.optString("linkUrl1")
                val linkUrl2 = holder.data.optString("linkUrl2")

                // A non-empty linkUrl2 selects the download path, which requests linkUrl1. With
                // only linkUrl1 set, the link is opened. With neither set, the tap is only
                // tracked.
                if (linkUrl2.isNotEmpty()) {
                    startDownload(linkUrl1)
                } else if (linkUrl1.isNotEmpty()) {
                    HbComponentManager.getInstance().openUrl(linkUrl1)
                }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }

        /**
         * Combines title2 and boldText, each in its own color, both defaulting to white.
         */
        private fun buildTitle(opt: JSONObject): SpannableString {
            return PuiBannerBase.createTitleSpan(
                opt.optString("title2"),
                opt.optString("boldText"),
                optColor(opt, "title2Color", Color.WHITE),
                optColor(opt, "boldTextColor", Color.WHITE)
            )
        }

        private fun hasText(opt: JSONObject, key: String): Boolean {
            return opt.optString(key).isNotEmpty()
        }

        private fun startDownload(url: String) {
            try {
                // Errors thrown while sending the request show the same dialog as a network
                // failure in ResultCallback.
                ApiClient.request(url, -1, true, ResultCallback(url))
            } catch (e: Exception) {
                showError(e)
            }
        }

        private fun <T : View> T.setViewOrGone(condition: Boolean, block: T.() -> Unit) {
            // block runs only when condition holds, before the view is made VISIBLE; a hidden view
            // keeps whatever content it had.
            visibility = if (condition) View.VISIBLE.also { block() } else View.GONE
        }

        private fun <T : View> T.setViewOrInvisible(condition: Boolean, block: T.() -> Unit) {
            visibility = if (condition) View.VISIBLE.also { block() } else View.INVISIBLE
        }

        private fun showMessageDialog(message: String, listener: DialogInterface.OnClickListener?) {
            // Dialogs are attached to Intro.instance, not to the context the row was built with.
            AlertPopup(Intro.instance, message).apply {
                setButton(StringResources2.message_ok, listener)
                show(Intro.instance)
            }
        }

        private fun showError(e: Throwable) {
            Logger.e(e)
            showMessageDialog("데이터 수신에 실패하였습니다." + "네트워크 인증이 되지 않았거나 일시적인 장애일 수 있습니다." + "\n확인 후 다시 시도해 주세요.") { dialog, _ -> dialog.dismiss() }
        }

        /**
         * Keeps the url so the same download can be requested again after login.
         */
        private class ResultCallback(private val url: String) : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    val obj = response.body()
                    if (obj != null) {
                        val opt = JSONObject(obj)
                        // A body without RESULT_CODE counts as "00". For example, {} shows the
                        // issued message, and {"RESULT_CODE":"999"} shows the system error text.
                        val code = opt.optString("RESULT_CODE", "00")
                        val message = messages[code] ?: "시스템오류입니다"
                        showMessageDialog(message) { dialog, which ->
                            // Not logged in: retry the download once login finishes
                            if (code == "900") Intro.instance.requestLogin { retryDownload(url, it) }
                            dialog.dismiss()
                        }
                    } else {
                        // An empty body is reported through the generic error dialog.
                        showError(Exception("NPE"))
                    }
                } catch (e: Exception) {
                    showError(e)
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                showError(t)
            }

            /**
             * Receives the login outcome; a false result ends the flow without another request.
             */
            private fun retryDownload(url: String, success: Boolean) {
                if (success) startDownload(url)
            }
        }
    }
}
