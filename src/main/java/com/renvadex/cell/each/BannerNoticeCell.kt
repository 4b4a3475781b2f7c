/*
 * Builds a banner-notice list cell from a JSON object and handles taps that either open a link or
 * request a coupon download. createListCell inflates the layout and wires the tap handler, and
 * updateListCell then fills it from the JSON, hiding the whole view if any step throws. A tap
 * reads the data from the view's CellCreator.CellTag. When linkUrl2 is present it sends linkUrl1
 * through ApiCalls, and FetchCallback turns the returned RESULT_CODE into a message dialog. Code
 * "900" asks the user to log in and then repeats the same request.
 */
package com.renvadex.cell.each

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.StringResources2
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PuiBannerNoticeBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrDefault
import com.renvadex.util.getColorOrNull
import com.renvadex.util.withAlphaHex
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class BannerNoticeCell : CellTitleStyles() {

    companion object Helper {

        // Messages shown for the coupon download result codes
        private val resultMessages = mapOf(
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

        /**
         * The json argument is not read here, so the view stays unbound until updateListCell runs.
         * The tap handler also expects the root's tag to be a CellCreator.CellTag by the time the
         * user taps.
         */
        @JvmStatic
        fun createListCell(
            context: Context,
            json: JSONObject?,
            @Suppress("UNUSED_PARAMETER") listener: CellCreator.CellClickListener?
        ): View {
            val binding = PuiBannerNoticeBinding.inflate(LayoutInflater.from(context))
            binding.root.setOnClickListener { v -> onCellClick(v) }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context?, json: JSONObject, view: View, @Suppress("UNUSED_PARAMETER") cellIndex: Int) {
            val binding = PuiBannerNoticeBinding.bind(view)
            // Any exception below is logged and the whole cell is hidden rather than shown
            // half-bound. One example is title1's background not being a GradientDrawable, which
            // makes the cast throw.
            try {
                // The view is reset to VISIBLE first because a reused view may have been hidden by
                // an earlier failed bind.
                binding.root.visibility = View.VISIBLE
                PuiUtil.bindLayoutMargins(context, binding.root, json)

                // title1
                binding.title1.text = getTitle(json)
                // The title1 text and its 1dp outline share one color. When no color is given,
                // both keep whatever the layout or a previous bind left.
                getTitle1Color(json)?.let {
                    binding.title1.setTextColor(it)
                    (binding.title1.background as GradientDrawable).setStroke(PuiUtil.dpToPx(1), it)
                }

                // title2 + boldText
                binding.title2.text = buildTitle2Text(json)

                // title3
                setVisibleOrGone(binding.title3, json.has("title3")) { bindTitle3(json, it) }

                // background gradient
                createGradientBackground(json)?.let { binding.layout.background = it }

                // arrow icon
                binding.ivArrow.visibility = if (json.optString("linkUrl1").isNotEmpty()) View.VISIBLE else View.GONE

                // subText
                setVisibleOrInvisible(binding.infoLine, hasText(json, "subText")) { bindTitle2Background(json, it) }
                // infoLine and subText depend on the same check but hide differently: infoLine
                // goes INVISIBLE and keeps its space, while subText goes GONE. For example, an
                // empty subText leaves infoLine invisible and removes both subText and bottomLine.
                setVisibleOrGone(binding.subText, hasText(json, "subText")) { bindSubText(json, it) }
                binding.bottomLine.visibility = if (hasText(json, "subText")) View.VISIBLE else View.GONE

            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiBannerNotice", e)
                view.visibility = View.GONE
            }
        }

        private fun bindSubText(json: JSONObject, tv: TextView) {
            tv.text = json.optString("subText")
            json.getColorOrNull("subTextColor")?.let { tv.setTextColor(it) }
        }

        private fun bindTitle2Background(json: JSONObject, view: View) {
            // The color falls back to white when title2Color is missing, so this strip tints with
            // the same base color that buildTitle2Text uses for title2.
            view.setBackgroundColor(json.getColorOrDefault("title2Color", Color.WHITE).withAlphaHex("1F"))
        }

        private fun bindTitle3(json: JSONObject, tv: TextView) {
            tv.text = json.optString("title3")
        }

        private fun buildTitle2Text(json: JSONObject): SpannableString {
            val title2 = json.optString("title2")
            val boldText = json.optString("boldText")
            return buildHighlightedTitle(
                title2, boldText,
                json.getColorOrDefault("title2Color", Color.WHITE),
                json.getColorOrDefault("boldTextColor", Color.WHITE)
            )
        }

        private fun hasText(json: JSONObject, key: String): Boolean = json.optString(key).isNotEmpty()

        /**
         * The bind block runs only when the view will be shown, so hidden views never read keys
         * that may be absent.
         */
        private fun <T : View> setVisibleOrGone(view: T, condition: Boolean, block: (T) -> Unit) {
            if (condition) {
                block(view)
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        /**
         * This works like setVisibleOrGone, except that INVISIBLE keeps the view's layout space
         * when the condition fails.
         */
        private fun <T : View> setVisibleOrInvisible(view: T, condition: Boolean, block: (T) -> Unit) {
            if (condition) {
                block(view)
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.INVISIBLE
            }
        }

        /**
         * A non-empty linkUrl2 sends the linkUrl1 value as the API request key. Otherwise, a
         * non-empty linkUrl1 is opened as a URL, and when both are empty nothing happens. A failed
         * tag cast is only logged.
         */
        private fun onCellClick(v: View) {
            try {
                ClickTracker.logClick(v)
                val tag = v.tag as CellCreator.CellTag
                val linkUrl1 = tag.data.optString("linkUrl1")
                val linkUrl2 = tag.data.optString("linkUrl2")
                if (linkUrl2.isNotEmpty()) {
                    requestData(linkUrl1)
                } else if (linkUrl1.isNotEmpty()) {
                    HbComponentManager.getInstance().openUrl(linkUrl1)
                }
            } catch (e: Exception) {
                AppLog.logger.e(e)
            }
        }

        /**
         * Dialogs are built on Intro.instance rather than on the cell's context.
         */
        private fun showMessageDialog(message: String, buttonListener: DialogInterface.OnClickListener) {
            val dlg = AlertHelper(Intro.instance, message)
            dlg.setNeutralButton(StringResources2.message_ok, buttonListener)
            dlg.show(Intro.instance)
        }

        /**
         * Errors thrown while starting the request go to the same error dialog that network
         * failures reach through onFailure.
         */
        private fun requestData(clickType: String) {
            try {
                ApiCalls.request(clickType, -1, true, FetchCallback(clickType))
            } catch (e: Exception) {
                showErrorDialog(e)
            }
        }

        /**
         * The request key is kept so that the post-login retry can resend exactly the same
         * request.
         */
        private class FetchCallback(
            private val requestKey: String
        ) : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                showErrorDialog(t)
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    val responseString = response.body()
                    if (null != responseString) {
                        val jsonObject = JSONObject(responseString)
                        val key = requestKey
                        // A missing RESULT_CODE defaults to "00", which maps to the issued
                        // message. A code not in the table falls back to a generic system-error
                        // text: "201" gives the duplicate-limit message, while "999" gives the
                        // generic one.
                        val resultCode = jsonObject.optString("RESULT_CODE", "00")
                        val resultMessage = resultMessages[resultCode] ?: "시스템오류입니다"
                        showMessageDialog(resultMessage) { dialog, _ ->
                            if (resultCode == "900") {
                                // The retry runs only for code 900. After login, requestData
                                // resends the same key, which can lead to another result dialog.
                                Intro.instance.requireLogin { requestData(key) }
                            }
                            dialog.dismiss()
                        }
                    } else {
                        // A null body, which Retrofit returns for unsuccessful responses, is
                        // reported with the same network-failure dialog.
                        showErrorDialog(Exception("NPE"))
                    }
                } catch (e: Exception) {
                    showErrorDialog(e)
                }
            }
        }

        private fun showErrorDialog(e: Throwable) {
            AppLog.logger.e(e)
            showMessageDialog("데이터 수신에 실패하였습니다.네트워크 인증이 되지 않았거나 일시적인 장애일 수 있습니다.\n확인 후 다시 시도해 주세요.") { dialog, _ -> dialog.dismiss() }
        }
    }
}
