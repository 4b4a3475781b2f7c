/*
 * Base activity for the app's screens: it sets up the status bar, keeps the shared hybrid
 * components in place, and turns launch extras and activity results into app-link opens, script
 * calls and searches. Every handler reads the activity's current intent, and onNewIntent replaces
 * that intent, so a handler called after a new intent sees the new extras. Each handle* method
 * removes the extras it uses, so calling it again on the same intent does nothing. Each step
 * catches its own exceptions and logs them, so one failed step does not stop the lifecycle
 * callback it runs in.
 */
package com.renvadex.hybrid.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.renvadex.R
import com.renvadex.code.QRCodeDetailActivity
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.search.BarcodeSearchTask
import com.renvadex.search.SearchManager
import com.renvadex.search.SearchType
import com.renvadex.search.recentkeyword.RecentSearchVO
import com.renvadex.setting.AppLoginActivity
import com.renvadex.util.AppLog
import com.renvadex.util.braze.BrazeUtil
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("Registered")
abstract class HBBaseActivity : AppCompatActivity() {

    /**
     * Does nothing by default, so subclasses override it only when they need to.
     */
    open fun onBrowserPageFinished() {
    }

    /**
     * Acts only when start_option is exactly "search": takeIf turns a missing or different value
     * into null, which skips the let block.
     */
    fun handleSearchIntent() {
        try {
            intent.getStringExtra("start_option")
                .takeIf { it == "search" }
                ?.let {
                    val intro = Intro.instance
                    intro.lastResumeTime = -1L
                    intro.getSearchView().requestSearchTab(null, null)
                    // The extra is removed after the search tab is requested, so a later call on
                    // the same intent does not open the tab again.
                    intent.removeExtra("start_option")
                }
        } catch (e: Exception) {
            AppLog.logException("HBBaseActivity", e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that come back without an Intent are ignored, even for request codes handled
        // below.
        data?.let {
            when (requestCode) {
                // The code scanner (app://code/...) and the QR detail screen answer under 2000.
                2000 -> handleActivityResultQRBarcode(requestCode, resultCode, it)
                // Opens the "URL" extra as an app link through the shared component manager. A
                // result without that extra does nothing.
                2003 -> {
                    try {
                        val controller = it.getStringExtra("URL")
                        if (controller != null) {
                            HbComponentManager.getInstance().openAppLink(controller)
                        }
                    } catch (e: Exception) {
                        AppLog.logException("HBBaseActivity", e)
                    }
                }
                2002 -> {
                    try {
                        val func = it.getStringExtra("callbackFunc")
                        if (func != null) {
                            // Runs the returned callback name as script in the hybrid browser; for
                            // example, a callbackFunc of "reload()" is sent as
                            // "javascript:reload()".
                            HbComponentManager.getInstance().evaluateScript("javascript:$func")
                        }
                    } catch (e: Exception) {
                        AppLog.logException("HBBaseActivity", e)
                    }
                }
            }
        }
    }

    /**
     * Code scanner results: 4001 a barcode, looked up and searched; 4002 a QR code, kept in the recent
     * searches, then a link opens and other text shows on the detail screen; 4003 (the detail
     * screen's search) a value to search. A missing CODE_VALUE is ignored.
     */
    protected open fun handleActivityResultQRBarcode(requestCode: Int, resultCode: Int, data: Intent) {
        // The return is outside the try, so a result with no code value skips every branch.
        val value = data.getStringExtra("CODE_VALUE") ?: return
        try {
            when (resultCode) {
                // The first argument depends only on the prefix: "9781234567897" passes 0 and
                // "8801234567890" passes 1. The listener is set before execute so that both
                // callbacks are in place when the task reports.
                4001 -> BarcodeSearchTask(if (value.startsWith("978") || value.startsWith("979")) 0 else 1, value).apply {
                    setListener(object : BarcodeSearchTask.BarcodeSearchTaskListener {
                        override fun onSuccess(title: String) = Intro.instance.getSearchView().searchKeyword(title)
                        override fun onFail(resultCode: Int) = Toast.makeText(this@HBBaseActivity, R.string.does_not_decode_barcode, Toast.LENGTH_SHORT).show()
                    })
                }.execute()
                4002 -> {
                    // The scan is saved to recent searches before anything is opened, so it is
                    // kept even if the launch below throws.
                    SearchManager.getInstance().addRecentSearch(this, RecentSearchVO().apply { setSearchType(SearchType.QRCODE); setSearchDate(Date()); setKeyword(value) })
                    // The "http" prefix also matches "https". Other text opens the detail screen
                    // under request code 2000, so its answer comes back through the 2000 branch of
                    // onActivityResult into this method.
                    if (value.startsWith("http") || value.startsWith("market://")) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value)))
                    else startActivityForResult(Intent(this, QRCodeDetailActivity::class.java).putExtra("CODE_DATA", value)
                        .putExtra("CODE_TIME", SimpleDateFormat("M\uc6d4 d\uc77c HH:mm:ss", Locale.KOREA).format(Date())), 2000)
                }
                // Searches the value directly, with no barcode lookup.
                4003 -> Intro.instance.getSearchView().searchKeyword(value)
            }
        } catch (e: Exception) {
            AppLog.logException("HBBaseActivity", e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val window = window
            // This flag lets the window draw the status bar background, which statusBarColor needs
            // before the white color takes effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
            // This assigns the flags rather than OR-ing them, so it replaces any system UI
            // visibility flags set earlier on the decor view.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } catch (e: Exception) {
            AppLog.logException("HBBaseActivity", e)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        try {
            // Runs on every low-memory callback of any screen built on this base class.
            HbComponentManager.getInstance().freeBrowserMemory()
        } catch (e: Exception) {
            AppLog.logException("HBBaseActivity", e)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, getIntent would keep returning the launching intent, and the handle*
        // methods would miss extras sent to a running activity.
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        try {
            // This pairs with openSession in onResume, so a session is open only while some screen
            // built on this class is resumed.
            BrazeUtil.closeSession()
        } catch (e: Exception) {
            AppLog.logException("HBBaseActivity", e)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Restart from the intro screen when the hybrid components are no longer available
            if (this !is Intro && this !is AppLoginActivity &&
                (HbComponentManager.getInstance().getActivity() == null || HbComponentManager.getInstance()
                    .getGnbController() == null)
            ) {
                // The current screen is finished before Intro starts, so it is not left in the
                // back stack behind Intro.
                finish()
                startActivity(Intent(this, Intro::class.java))
            }
            BrazeUtil.openSession()
        } catch (e: Exception) {
            AppLog.logException("HBBaseActivity", e)
        }
    }

    @JvmOverloads
    fun applyCloseTransition(
        enterAnim: Int, exitAnim: Int,
        legacyEnterAnim: Int = enterAnim, legacyExitAnim: Int = exitAnim
    ) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_CLOSE,
                    enterAnim,
                    exitAnim
                )
            } else {
                @Suppress("DEPRECATION")
                overridePendingTransition(
                    legacyEnterAnim,
                    legacyExitAnim
                )
            }
        } catch (e: NoSuchMethodError) {
            AppLog.logErrorWithThrowable(
                "HBBaseActivity",
                e.message,
                e
            )
        } catch (e: Exception) {
            AppLog.logException("HBBaseActivity", e)
        }
    }

    /**
     * Same version split as applyCloseTransition, but registers the OPEN transition type.
     */
    @JvmOverloads
    fun applyOpenTransition(
        enterAnim: Int, exitAnim: Int,
        legacyEnterAnim: Int = enterAnim, legacyExitAnim: Int = exitAnim
    ) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_OPEN,
                    enterAnim,
                    exitAnim
                )
            } else {
                @Suppress("DEPRECATION")
                overridePendingTransition(
                    legacyEnterAnim,
                    legacyExitAnim
                )
            }
        } catch (e: NoSuchMethodError) {
            AppLog.logErrorWithThrowable(
                "HBBaseActivity",
                e.message,
                e
            )
        } catch (e: Exception) {
            AppLog.logException("HBBaseActivity", e)
        }
    }

    /**
     * The FCCDATA extra is URL-decoded as UTF-8 and opened as an app link; for example, "a%2Fb"
     * becomes "a/b". In debug builds the raw value is first shown in a toast.
     */
    fun handleFccData() {
        try {
            intent.getStringExtra("FCCDATA")?.let {
                try {
                    if (AppLog.isDebugEnabled) {
                        Toast.makeText(this, it, Toast.LENGTH_LONG).show()
                    }
                    // The extra is removed before the link is opened, so the link is not opened
                    // again even if decoding or opening throws.
                    intent.removeExtra("FCCDATA")
                    HbComponentManager.getInstance()
                        .openAppLink(URLDecoder.decode(it, "utf-8"))
                } catch (e: Exception) {
                    AppLog.logException("HBBaseActivity", e)
                }
            }
        } catch (e: Exception) {
            AppLog.logException("HBBaseActivity", e)
        }
    }

    /**
     * Acts only when start_option is "command" and a loadurl extra exists. If loadurl is missing,
     * start_option stays on the intent.
     */
    fun handleCommandIntent() {
        try {
            intent.getStringExtra("start_option")
                .takeIf { it == "command" }
                ?.let {
                    intent.getStringExtra("loadurl")
                        ?.let {
                            intent.removeExtra("start_option")
                            intent.removeExtra("command")
                            HbComponentManager.getInstance().openAppLink(it)
                        }
                }
        } catch (e: Exception) {
            AppLog.logException("HBBaseActivity", e)
        }
    }

    fun handlePaymentUrl() {
        try {
            val url = intent.getStringExtra("URL_PAYMENT")
            if (url != null) {
                // The extra is removed before the link opens, so a repeated call does not open the
                // payment page twice.
                intent.removeExtra("URL_PAYMENT")
                HbComponentManager.getInstance().openAppLink(url)
            }
        } catch (e: Exception) {
            AppLog.logException("HBBaseActivity", e)
        }
    }
}
