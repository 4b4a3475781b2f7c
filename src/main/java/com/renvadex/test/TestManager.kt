/*
 * Decides whether to open TestActivity, starting from checkTestAccess. A stored grant that matches
 * the current key opens it directly. Otherwise, when LockScreenInstance loads, an employee
 * endpoint is asked, and a positive answer opens it too. Every other outcome shows a password
 * dialog. The input, passed through Md5.md5Short, is compared with the three entries of a JSON
 * array from a development server, and the index that matches picks the level saved in
 * preferences. All dialogs and the activity launch use Intro.instance as context.
 */
package com.renvadex.test

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.renvadex.global.util.Md5
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.retrofit.ApiCalls
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.util.SharedPreferencesUtil
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class TestManager {
    companion object {
        private fun onInputKey(testDomainInput: EditText, spv: Int, dialog: AlertDialog, view: View?, keyCode: Int, event: KeyEvent): Boolean {
            // Only ACTION_DOWN of Enter submits, so the matching key-up does not submit again;
            // returning true consumes the event.
            return if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                submitDomain(testDomainInput, spv, dialog)
                true
            } else {
                false
            }
        }

        private fun onConfirmInput(testDomainInput: EditText, spv: Int, dialog: DialogInterface, witch: Int) {
            submitDomain(testDomainInput, spv, dialog)
        }

        private fun dismissDialog(dialog: DialogInterface, witch: Int) {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        private fun submitDomain(testDomainInput: EditText, spv: Int, dialog: DialogInterface) {
            try {
                // Input is trimmed before conversion, so surrounding spaces don't change the
                // result.
                val testDomain = testDomainInput.text.toString().trim()
                checkDevServer(spv, Md5.md5Short(testDomain))
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
            // This runs outside the try, so the dialog closes even when the check fails to start.
            dialog.dismiss()
        }

        private fun checkDevServer(spv: Int, testDomain: String) {
            // This progress alert is dismissed first in each callback, or in the catch below if
            // the call can't be started.
            val am = AlertHelper(Intro.instance, "서버 확인 중\n잠시만 기다려 주세요")
            am.enableClose()
            am.show(Intro.instance)
            try {
                ApiCalls.Companion().startCall("http://appdev.devshop.example:8888/dev/check.json", -1, false, 3000L, object : Callback<String> {
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        AppLog.logger.logDebug(TAG, "개발자 모드 서버 체크 " + t.message)
                        am.dialog.dismiss()
                        AlertHelper(Intro.instance, "앱이 업데이트 되면 1회 서버 인증을 합니다.\n패스워드 로그인 인증은 내부망 또는 VPN에서만 가능합니다.").show(Intro.instance)
                    }

                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        try {
                            am.dialog.dismiss()
                            val jj: JSONArray
                            val json = response.body()
                            if (json != null) {
                                jj = JSONArray(json)
                                // A match at index 0, 1 or 2 gives level 2, 3 or 4. The call
                                // passes spv first, so with spv 104500 from checkTestAccess,
                                // startTestActivity stores 104500 as the version and the level as
                                // the test-phone value, which is what checkTestAccess compares on
                                // the next launch.
                                if (testDomain == jj.optString(0)) {
                                    startTestActivity(spv, 2)
                                    return
                                } else if (testDomain == jj.optString(1)) {
                                    startTestActivity(spv, 3)
                                    return
                                } else if (testDomain == jj.optString(2)) {
                                    startTestActivity(spv, 4)
                                    return
                                }
                                // When a body is present but nothing matches, the user is asked to
                                // check the password again; a null body gets the same message as a
                                // failure.
                                AlertHelper(Intro.instance, "비밀 번호 다시 확인해 주세요").show(Intro.instance)
                                return
                            } else {
                                AlertHelper(Intro.instance, "앱이 업데이트 되면 1회 서버 인증을 합니다.\n패스워드 로그인 인증은 내부망 또는 VPN에서만 가능합니다.").show(Intro.instance)
                                return
                            }
                        } catch (e: Exception) {
                            AppLog.logger.logException(TAG, e)
                        }
                    }
                })
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
                am.dialog.dismiss()
            }
        }

        /**
         * Both preferences are written before launching, so the next checkTestAccess can skip the
         * checks. SINGLE_TOP reuses a TestActivity already on top instead of stacking another.
         */
        private fun startTestActivity(key: Int, spv: Int) {
            SharedPreferencesUtil.putInt(Intro.instance, "INT_IS_TEST_PHONE", spv)
            SharedPreferencesUtil.putInt(Intro.instance, "STRING_LAST_TEST_VERSION", key)
            val intent = Intent(Intro.instance, TestActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            Intro.instance.startActivity(intent)
        }

        fun getTestDomain(context: Context, defaultVal: String?): String? {
            // Reads a separate PREF_TEST preferences file, unrelated to the keys written by
            // startTestActivity.
            val prefs = context.getSharedPreferences("PREF_TEST", Context.MODE_PRIVATE)
            return prefs.getString("DOMAIN", defaultVal)
        }

        private fun isTestPhone(spv: Int): Boolean {
            // 0, the read default, and 1 both mean no grant; the dev-server check writes 2, 3 or
            // 4.
            return (spv != 0) && (spv != 1)
        }

        fun checkTestAccess() {
            try {
                val key = 104500
                val spv = SharedPreferencesUtil.getInt(Intro.instance, "STRING_LAST_TEST_VERSION", 0)
                val lastSpv = SharedPreferencesUtil.getInt(Intro.instance, "INT_IS_TEST_PHONE", 0)
                // Example: stored version 104500 and level 3 open TestActivity at once with no
                // network call; version 0 or level 1 go on to the checks below.
                if (isTestPhone(lastSpv) && key == spv) {
                    startTestActivity(key, lastSpv)
                } else {
                    if (LockScreenInstance.getInstance().ensureLoaded()) {
                        ApiCalls.startCall("https://apis.shop.example/display-api/member/v1/employee", -1, true, object : Callback<String> {
                            override fun onFailure(call: Call<String>, t: Throwable) {
                                showPasswordDialog(key)
                            }

                            override fun onResponse(call: Call<String>, response: Response<String>) {
                                val resp = response.body()
                                resp?.let {
                                    val json = JSONObject(it)
                                    if (json.optBoolean("employee")) {
                                        // The employee path keeps any stored level, falling back
                                        // to 2, and rewrites the current key as the version.
                                        startTestActivity(key, SharedPreferencesUtil.getInt(Intro.instance, "INT_IS_TEST_PHONE", 2))
                                    } else showPasswordDialog(key)
                                } ?: showPasswordDialog(key)
                            }

                        })

                    } else showPasswordDialog(key)
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * The dialog title shows the key, outside taps don't close it, and either Enter or the
         * confirm button submits the typed text.
         */
        private fun showPasswordDialog(key: Int) {
            lateinit var builder: AlertDialog.Builder
            try {
                val testDomainInput = EditText(Intro.instance)
                testDomainInput.setSingleLine(true)
                builder = AlertDialog.Builder(Intro.instance)
                builder.setPositiveButton("확인") { dialog, witch -> onConfirmInput(testDomainInput, key, dialog, witch) }
                builder.setNegativeButton("취소") { dialog, witch -> dismissDialog(dialog, witch) }
                val dialog = builder.create()
                dialog.setTitle(key.toString())
                dialog.setView(testDomainInput)
                dialog.setCanceledOnTouchOutside(false)
                testDomainInput.setOnKeyListener { view, keyCode, event -> onInputKey(testDomainInput, key, dialog, view, keyCode, event) }
                dialog.show()
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        private const val TAG = "TestManager"
    }

}
