package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiInformationSurveyBinding
import com.renvadex.easylogin.DeviceIdUtil
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DateUtil
import com.renvadex.util.DeviceUtil2
import com.renvadex.util.SharedPreferencesUtil
import com.renvadex.util.getColorOrNull
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 고객의 소리 서베이 기능 셀
 */
@Suppress("deprecation")
@SuppressLint("ClickableViewAccessibility")
abstract class CellPuiInformationSurvey {
	companion object {
		/**
		 * listener for survey positive item button
		 * 설문조사 긍정 아이템 스토어 평가 버튼 리스너
		 */
		@JvmStatic
		private fun onStoreSendClick(
			context: Context,
			binding: CellPuiInformationSurveyBinding,
			data: JSONObject,
			subKey: String,
			view: View
		) {
			ClickTracker.trackClick(view)
			try {
				// sendSurveyByType catches its own exceptions, so the survey is still marked done
				// when sending fails.
				submitSurvey(context, binding, "store", data, subKey)
			} catch (ex: Exception) {
				AppLog.logError("CellPuiInformationSurvey", ex)
			}
		}

		/**
		 * listener for survey negative item button
		 * 설문조사 부정 아이템 이메일 전송 버튼 리스너
		 */
		@JvmStatic
		private fun onEmailSendClick(
			context: Context,
			binding: CellPuiInformationSurveyBinding,
			data: JSONObject,
			subKey: String,
			view: View
		) {
			ClickTracker.trackClick(view)
			try {
				submitSurvey(context, binding, "email", data, subKey)
			} catch (ex: Exception) {
				AppLog.logError("CellPuiInformationSurvey", ex)
			}
		}

		/**
		 * listener for survey negative button
		 * 설문조사 부정 버튼 리스너
		 */
		@JvmStatic
		private fun onLaterClick(
			context: Context,
			binding: CellPuiInformationSurveyBinding,
			subKey: String,
			view: View
		) {
			ClickTracker.trackClick(view)
			markSurveyDone(context, binding, subKey)
		}

		/**
		 * listener for survey positive button
		 * 설문조사 긍정 버튼 리스너
		 */
		@JvmStatic
		private fun onSkipClick(
			context: Context,
			binding: CellPuiInformationSurveyBinding,
			subKey: String,
			view: View
		) {
			ClickTracker.trackClick(view)
			markSurveyDone(context, binding, subKey)
		}

		/**
		 * listener for survey positive button
		 * 설문조사 긍정 버튼 리스너
		 */
		@JvmStatic
		private fun onBadClick(binding: CellPuiInformationSurveyBinding, view: View) {
			ClickTracker.trackClickLog(view, TrackingLog("click.app_evaluaion.bad"))
			binding.customerQuestion.visibility = View.GONE
			binding.customerPositive.visibility = View.VISIBLE
		}

		/**
		 * listener for survey negative button
		 * 설문조사 부정 버튼 리스너
		 */
		@JvmStatic
		private fun onGoodClick(binding: CellPuiInformationSurveyBinding, view: View) {
			ClickTracker.trackClickLog(view, TrackingLog("click.app_evaluaion.good"))
			binding.customerQuestion.visibility = View.GONE
			binding.customerNegative.visibility = View.VISIBLE
		}

		/**
		 * createListCell
		 * 셀 생성
		 *
		 * @param context Context
		 * @param data data
		 * @param listener CellClickListener
		 */
		@JvmStatic
		fun createListCell(
			context: Context,
			data: JSONObject,
			listener: CellCreator.CellClickListener?
		): View {
			val binding = CellPuiInformationSurveyBinding.inflate(LayoutInflater.from(context), null, false)

			// build survey key
			val subKey = data.optString("key")
			// This key must match the one built in updateListCell, because the answer date is
			// stored and read under it. The listeners keep the data and key given here, not those
			// of later updateListCell calls.
			val emKey = "VOC_DATE_{{key}}".replace("{{key}}", subKey)

			// button listener
			binding.btnCustomerNeg.setOnClickListener { view: View -> onGoodClick(binding, view) }
			binding.btnCustomerPos.setOnClickListener { view: View -> onBadClick(binding, view) }
			binding.btnPositiveNeg.setOnClickListener { view: View -> onSkipClick(context, binding, emKey, view) }
			binding.btnPositivePos.setOnClickListener { view: View -> onStoreSendClick(context, binding, data, emKey, view) }
			binding.btnNegativeNeg.setOnClickListener { view: View -> onLaterClick(context, binding, emKey, view) }
			binding.btnNegativePos.setOnClickListener { view: View -> onEmailSendClick(context, binding, data, emKey, view) }
			return binding.root
		}

		/**
		 * updateListCell
		 * 셀 업데이트
		 *
		 * @param context Context
		 * @param data data
		 * @param view view
		 * @param position position
		 */
		@JvmStatic
		fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
			PuiUtil.bindLayoutMargins(context, view, data)
			val binding = CellPuiInformationSurveyBinding.bind(view)

			// set cell tag
			view.tag = CellCreator.CellTag(view, data, position, -1, -1, -1, -1)

			// build survey key
			val subKey = data.optString("key")
			val emKey = "VOC_DATE_{{key}}".replace("{{key}}", subKey)

			// sampling value from the last two characters of the device id
			var percent = 0f
			val deviceId = DeviceIdUtil.getDeviceId(context)
			if (deviceId != null && deviceId.isNotEmpty()) {
				try {
					if (deviceId.length >= 2) {
						val deviceId2 = deviceId.substring(deviceId.length - 2)
						percent = DeviceUtil2.parseHexLong(deviceId2).toFloat()
					}
				} catch (ex: Exception) {
					AppLog.logError("CellPuiInformationSurvey", ex)
				}
			}
			// Scales the parsed value to a percentage of 256: 64 becomes 25 and 255 becomes about
			// 99.6. If the device id is missing, shorter than two characters or fails to parse,
			// the value stays 0.
			percent = percent * 100 / 256
			val baseNum = data.optString("dispRate", "0").toFloatOrNull() ?: 0f
			// The survey shows only when percent is at most dispRate and no answer is stored. A
			// missing or non-numeric dispRate counts as 0, so then only a percent of 0 shows it.
			if (percent > baseNum || shouldShowSurvey(context, data, emKey)) {
				// outside the display rate or already answered: hide the survey
				binding.layoutCustomerVoice.visibility = View.GONE
				binding.layoutNoneCustomerVoice.visibility = View.VISIBLE
				// Padding is removed so the hidden cell adds no empty space.
				view.setPadding(0, 0, 0, 0)
			} else {
				// Each bind resets the cell to the question step, so a reused view does not keep a
				// sub step open from earlier clicks.
				binding.layoutCustomerVoice.visibility = View.VISIBLE
				binding.layoutNoneCustomerVoice.visibility = View.GONE

				// set default view
				binding.customerQuestion.visibility = View.VISIBLE
				binding.customerNegative.visibility = View.GONE
				binding.customerPositive.visibility = View.GONE

				// sub data
				val subDataNeg = data.optJSONObject("negItem") ?: JSONObject()
				val subDataPos = data.optJSONObject("posItem") ?: JSONObject()
				var color = ""

				// color
				val title1 = data.optString("title1", "")
				val title1Span = SpannableStringBuilder(title1)
				val title3 = data.optString("title3", "")

				if (title1Span.isNotEmpty()) {
					if (title3.isNotEmpty()) {
						try {
							// If title3 is not in title1, indexOf gives -1 and setSpan throws, and
							// the catch leaves the title uncolored. Only the first occurrence is
							// colored.
							val startIndex = title1.indexOf(title3)
							val endIndex = startIndex + title3.length
							val intColor: Int = data.getColorOrNull("title2") ?: Color.parseColor("#111111")
							title1Span.setSpan(ForegroundColorSpan(intColor), startIndex, endIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
						} catch (ex: Exception) {
							AppLog.logError("CellPuiInformationSurvey", ex)
						}
					}
				}
				// sub survey - negative
				val title1Neg = subDataNeg.optString("title1", "")
				val title1SpanNeg = SpannableStringBuilder(title1Neg)
				val title3Neg = subDataNeg.optString("title3", "")

				if (title1SpanNeg.isNotEmpty()) {
					if (title3Neg.isNotEmpty()) {
						try {
							val startIndex = title1Neg.indexOf(title3Neg)
							val endIndex = startIndex + title3Neg.length
							// The sub-item titles take their color from the top-level title2. A
							// title2 that parseColor rejects throws and leaves the text uncolored.
							color = data.optString("title2", "#111111")
							title1SpanNeg.setSpan(ForegroundColorSpan(Color.parseColor(color)), startIndex, endIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
						} catch (ex: Exception) {
							AppLog.logError("CellPuiInformationSurvey", ex)
						}
					}
				}
				// sub survey - positive
				val title1Pos = subDataPos.optString("title1", "")
				val title1SpanPos = SpannableStringBuilder(title1Pos)
				val title3Pos = subDataPos.optString("title3", "")

				if (title1SpanPos.isNotEmpty()) {
					if (title3Pos.isNotEmpty()) {
						try {
							val startIndex = title1Pos.indexOf(title3Pos)
							val endIndex = startIndex + title3Pos.length
							color = data.optString("title2", "#111111")
							title1SpanPos.setSpan(ForegroundColorSpan(Color.parseColor(color)), startIndex, endIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
						} catch (ex: Exception) {
							AppLog.logError("CellPuiInformationSurvey", ex)
						}
					}
				}

				// set text component
				binding.customerTitle.text = title1Span
				binding.negativeTitle.text = title1SpanNeg
				binding.positiveTitle.text = title1SpanPos
				// binding - first
				binding.faceBadText.text = data.optString("noBtnText", "")
				binding.faceGoodText.text = data.optString("yesBtnText", "")
				// bind - sub - negative
				binding.btnNegNoText.text = subDataNeg.optString("noBtnText", "")
				binding.btnNegYesText.text = subDataNeg.optString("yesBtnText", "")

				// bind - sub - positive
				binding.btnPosNoText.text = subDataPos.optString("noBtnText", "")
				binding.btnPosYesText.text = subDataPos.optString("yesBtnText", "")
			}
		}

		/**
		 * send survey to mail or google play
		 * 이메일 또는 구글플레이로 설문조사 결과를 전달
		 *
		 * @param type type
		 * @param data data
		 */
		fun sendSurveyByType(context: Context, type: String, data: JSONObject) {
			try {
				if ("email" == type) {
					// EXTRA_EMAIL takes a String array, even for a single address.
					val emails = arrayOf(data.optString("adminEmail"))
					val chooser = Intent(Intent.ACTION_SEND)
					chooser.type = "*/*"
					chooser.putExtra(Intent.EXTRA_EMAIL, emails)
					val subject = data.optString("emailSubject")
					val emailText = StringBuilder("\n\n\n\n\n아래 정보는 고객의 목소리를 듣고 문제를 해결하는 용도로만 사용됩니다. 전송을 원치 않으시면 삭제해주세요\n예시마켓 APP 버전 : ")
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
						// longVersionCode exists from API 28. Older versions use the deprecated
						// versionCode, and the class-level suppression covers its warning.
						emailText.append(context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode)
					} else {
						emailText.append(context.packageManager.getPackageInfo(context.packageName, 0).versionCode)
					}
					if (subject.isEmpty()) {
						chooser.putExtra(Intent.EXTRA_SUBJECT, "[VOC_Android] VOC 이메일")
					} else {
						chooser.putExtra(Intent.EXTRA_SUBJECT, subject)
					}
					emailText.append("\nOS 종류 : ").append(Build.MODEL + ", " + Build.VERSION.RELEASE).append("\n")
					chooser.putExtra(Intent.EXTRA_TEXT, emailText.toString())
					val emStartIntent = Intent.createChooser(chooser, "Send email")
					Intro.instance.startActivity(emStartIntent)
				} else if ("store" == type) {
					val url = "app://callapp/%7B%22storeUrl%22%3A%7B%22ios%22%3A%22https%3A%2F%2Fappsto.re%2Fkr%2FYOUR_IOS_APP_ID%22%2C%22android%22%3A%22https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3DYOUR_ANDROID_APP_ID%22%7D%7D"
					HbComponentManager.getInstance().openAppLink(url)
				}
			} catch (ex: Exception) {
				AppLog.logError("CellPuiInformationSurvey", ex)
			}
		}

		/**
		 * check is survey reset date was changed
		 * 설문조사 리셋 날짜가 변경 되었는지 확인
		 *
		 * @param data data
		 * @param subKey subKey
		 */
		fun shouldShowSurvey(context: Context, data: JSONObject, subKey: String): Boolean {
			// read preference
			val lastDateStr = SharedPreferencesUtil.getString(context, subKey, "")
			// not submitted survey yet
			if (lastDateStr == null || lastDateStr.isEmpty()) {
				// False lets the survey show, and true from this function keeps it hidden.
				return false
			}
			// check reset date changed
			val resetDateStr = data.optString("resetDate", "")
			if (resetDateStr.isEmpty()) {
				// no reset date : do not reset
				return true
			} else {
				try {
					@SuppressLint("SimpleDateFormat")
					val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
					// Now is formatted and parsed with the same pattern, so all three dates
					// compare at whole-second precision.
					val nowDate = sdf.parse(DateUtil.formatDate(Date(), "yyyy-MM-dd HH:mm:ss"))
					val lastDate = sdf.parse(lastDateStr)
					val resetDate = sdf.parse(resetDateStr)
					// The stored answer is cleared only when resetDate is strictly after that
					// answer and strictly before now. A reset date still in the future keeps the
					// survey hidden until it passes.
					if (resetDate != null && lastDate != null && nowDate != null &&
						resetDate.after(lastDate) && resetDate.before(nowDate)
					) {
						// reset date changed : clear
						SharedPreferencesUtil.putString(context, subKey, "")
						// With the stored date cleared, the next check also returns false at its
						// first step.
						return false
					} else {
						// reset date same : do not reset
						return true
					}
				} catch (ex: Exception) {
					AppLog.logError("CellPuiInformationSurvey", ex)
					// A date that fails to parse keeps the survey hidden.
					return true
				}
			}
		}

		/**
		 * mark survey is done
		 * 설문조사 완료 표시
		 *
		 * @param binding binding
		 * @param subKey  subKey
		 */
		fun markSurveyDone(context: Context, binding: CellPuiInformationSurveyBinding, subKey: String) {
			// shouldShowSurvey later compares this stored time with resetDate. Skip and Later also
			// end here without sending anything.
			try {
				// write to cache
				SharedPreferencesUtil.putString(context, subKey, DateUtil.formatDate(Date(), "yyyy-MM-dd HH:mm:ss"))

				// set view
				binding.layoutCustomerVoice.visibility = View.GONE
				binding.layoutNoneCustomerVoice.visibility = View.VISIBLE
				binding.root.setPadding(0, 0, 0, 0)
			} catch (ex: Exception) {
				AppLog.logError("CellPuiInformationSurvey", ex)
			}
		}

		/**
		 * submit survey
		 * 설문 제출
		 *
		 * @param binding binding
		 * @param type  type
		 * @param data  data
		 * @param subKey subKey
		 */
		fun submitSurvey(
			context: Context,
			binding: CellPuiInformationSurveyBinding,
			type: String,
			data: JSONObject,
			subKey: String
		) {
			// send survey by email or google play
			sendSurveyByType(context, type, data)
			// mark survey is done
			markSurveyDone(context, binding, subKey)
		}
	}
}
