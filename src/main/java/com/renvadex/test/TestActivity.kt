/*
 * Builds a developer test screen that shows environment details (cookies, test-domain IP, device
 * id, push token, build info) and lets testers switch stored flags. onCreate reads the test-phone
 * type and passes it to setupActivity. setupActivity inflates the layout, computes baseUrl and
 * wires the buttons. It then runs each init method, which checks the radio or checkbox matching a
 * SharedPreferences value and then attaches a companion handler that writes the new choice back,
 * often also setting a runtime flag. Text input goes through the managed dialogs 1 to 6.
 * onCreateDialog builds each dialog once and onPrepareDialog refills it before every show. The
 * product-number dialog stores its views in fields, because the network callback later reads them
 * again through openProductBasicInfo.
 */
package com.renvadex.test

import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.Window
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources2
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.global.util.CookieReader
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.talk.manager.TalkManager
import com.renvadex.tracker.Log20Tracker
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.util.DeviceUtil2
import com.renvadex.util.EdgeArea
import com.renvadex.util.IntentUtil
import com.renvadex.util.IntroUtil
import com.renvadex.util.SharedPreferencesUtil
import com.renvadex.util.StatusBarArea
import com.renvadex.util.StringUtil
import com.renvadex.util.SystemBarCompat
import com.cysanix.abtest.ABTestManager
import com.cysanix.abtest.AbTestManager

import java.net.InetAddress
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.util.Date

/**
 * 테스트 기능 화면
 */
class TestActivity : AppCompatActivity(), View.OnClickListener {
    /** 상품번호 입력  */
    private var productIdInput: EditText? = null
    /** 디페2 체크 박스 */
    private var catalogCheckBox: CheckBox? = null
    /** 디페옵 승률체크 체크 박스 */
    private var winnerOptionCheckBox: CheckBox? = null
    /** CookieManager  */
    private lateinit var cookieManager: CookieManager
    /** webview  */
    private var webView: WebView? = null
    /** Base URL  */
    private var baseUrl = ""
    /** cookie 저장  */
    private var cookies = ""
    /** 쿠키 검색 결과  */
    private var searchResult = ""

    /**
     * Set up once in setupActivity against the root layout, with both system-bar areas configured
     * through the same call.
     */
    val systemBarCompat = SystemBarCompat()

    /**
     * Memory Monitoring
     */
    private fun hideMemoryMonitoring() {
        // Hidden unconditionally each time the screen is built, and no listener is attached to it.
        val memoryMonitoring = findViewById<CheckBox>(ViewIds.memoryMonitoring)
        memoryMonitoring.visibility = View.GONE
    }

    /**
     * 넷펀넬 radio
     */
    private fun initQuavifenRadio() {
        // The !! below turns a missing group into an exception that this catch logs, so
        // setupActivity goes on to the next initializer.
        try {
            val quavifenRadioGroup = this.findViewById<RadioGroup>(ViewIds.layout_quavifen_radio)!!
            // Defaults to false, so the off radio is checked until a choice has been saved.
            val isQuaviFenTest = SharedPreferencesUtil.getBoolean(this, "SELECT_QUAVIFEN_UI_TEST_ONOFF", false)
            if (isQuaviFenTest) {
                quavifenRadioGroup.check(ViewIds.radio_quavifen_on)
            } else {
                quavifenRadioGroup.check(ViewIds.radio_quavifen_off)
            }
            // The listener is attached after the initial check(), so restoring the saved state
            // does not write it back to preferences.
            quavifenRadioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
                onQuavifenChanged(
                    this,
                    "SELECT_QUAVIFEN_UI_TEST_ONOFF",
                    radioGroup,
                    checkedId
                )
            }
        } catch (ex: Exception) {
            AppLog.logger.logException("TestActivity", ex)
        }
    }

    /**
     * 광고성/이벤트 팝업 출력 관련
     * 회원의 수신동의 여부를 무시하고 강제로 팝업 출력
     */
    private fun initPopupRadio() {
        val popupRadioGroup = this.findViewById<RadioGroup>(ViewIds.radiogroup_popup)

        // The stored int is three-state. 1 selects on and 0 (also the default) selects off. Any
        // other value selects disable, and onPopupChanged writes 2 for that case.
        when (
            SharedPreferencesUtil.getInt(
                this,
                "INT_FORCE_SHOW_FRONT_POPUP",
                0
            )
        ) {
            1 -> {
                popupRadioGroup.check(ViewIds.popup_on)
            }

            0 -> {
                popupRadioGroup.check(ViewIds.popup_off)
            }

            else -> {
                popupRadioGroup.check(ViewIds.popup_disable)
            }
        }

        // onPopupChanged maps the three radios back to 1, 0 or 2 under the same key.
        popupRadioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            onPopupChanged(
                this,
                radioGroup,
                checkedId
            )
        }
    }

    /**
     * Preload 관련 처리
     */
    private fun initPreloadRadios() {
        // JSP preload
        val jspPreloadCheckBox = findViewById<CheckBox>(ViewIds.jspPreload)
        // The checkbox mirrors the live AppLog.isErrorEnabled flag rather than a stored value. Its
        // handler writes IS_JSP_PRELOAD and sets AppLog.errorEnabled together.
        jspPreloadCheckBox.isChecked = AppLog.isErrorEnabled
        jspPreloadCheckBox.setOnCheckedChangeListener { buttonView, isChecked -> onJspPreloadToggled(this, buttonView, isChecked) }

        // TZONE preload
        val tzonePreloadRadio = findViewById<RadioGroup>(ViewIds.radiogroup_tzone_preload)
        // This likewise reads the runtime AppLog.isTraceEnabled flag. onTzonePreloadChanged keeps
        // it and IS_DEBUG_PRELOAD in step.
        val isDebugPreload: Boolean = AppLog.isTraceEnabled
        if (isDebugPreload) {
            tzonePreloadRadio.check(ViewIds.tzone_preload)
        } else {
            tzonePreloadRadio.check(ViewIds.prod_preload)
        }
        tzonePreloadRadio.setOnCheckedChangeListener { radioGroup, checkedId -> onTzonePreloadChanged(this, radioGroup, checkedId) }
    }

    /**
     * 상품 웹뷰 테스트 모드 설정
     */
    private fun initProductWebviewRadio() {
        val productWebviewRadio = findViewById<RadioGroup>(ViewIds.product_webview_test_radio)
        // Defaults to false. Only a debug build can persist true, because the handler refuses the
        // on choice otherwise.
        val productWebviewTestMode: Boolean = SharedPreferencesUtil.getBoolean(
            this,
            "BOOLEAN_PRODUCT_WEBVIEW_TEST_MODE",
            false
        )
        if (productWebviewTestMode) {
            productWebviewRadio.check(ViewIds.product_webview_test_on)
        } else {
            productWebviewRadio.check(ViewIds.product_webview_test_off)
        }
        productWebviewRadio.setOnCheckedChangeListener {
                radioGroup, checkedId -> onProductWebviewTestChanged(this, radioGroup, checkedId)
        }
    }

    /**
     * protocol 설정
     */
    private fun initProtocolRadio() {
        val protocolTestRadio = findViewById<RadioGroup>(ViewIds.protocol_test_radio)
        // The HTTP and HTTPS modes are two separate booleans. onProtocolModeChanged always writes
        // both, so at most one of them is true after any change made here.
        val IS_PROTOCOL_TEST_HTTP_MODE: Boolean = SharedPreferencesUtil.getBoolean(
            this,
            "BOOLEAN_PROTOCOL_TEST_HTTP_MODE",
            false
        )
        val IS_PROTOCOL_TEST_HTTPS_MODE: Boolean = SharedPreferencesUtil.getBoolean(
            this,
            "BOOLEAN_PROTOCOL_TEST_HTTPS_MODE",
            false
        )
        // HTTP is tested first, so if both keys were somehow true the HTTP radio wins. If neither
        // is true, off is selected.
        if (IS_PROTOCOL_TEST_HTTP_MODE) {
            protocolTestRadio.check(ViewIds.protocol_mode_http)
        } else if (IS_PROTOCOL_TEST_HTTPS_MODE) {
            protocolTestRadio.check(ViewIds.protocol_mode_https)
        } else {
            protocolTestRadio.check(ViewIds.protocol_mode_off)
        }
        protocolTestRadio.setOnCheckedChangeListener {
                radioGroup, checkedId -> onProtocolModeChanged(this, radioGroup, checkedId)
        }
    }

    /**
     * PUI 갤러리 설정
     */
    private fun initPuiGallery() {
        val puiGalleryRadio = findViewById<RadioGroup>(ViewIds.pui_radio)
        // Only a stored value of exactly 1 counts as on. The default 0, and any other value, shows
        // off.
        val isPuiGallery: Boolean = SharedPreferencesUtil.getInt(
            this,
            "INT_PUI_GALLERY",
            0
        ) == 1
        if (isPuiGallery) {
            puiGalleryRadio.check(ViewIds.pui_gallery_on)
        } else {
            puiGalleryRadio.check(ViewIds.pui_gallery_off)
        }
        puiGalleryRadio.setOnCheckedChangeListener { radioGroup, checkedId ->
            onPuiGalleryChanged(
                this,
                radioGroup,
                checkedId
            )
        }

        // Page Id
        val page_id: String = SharedPreferencesUtil.getString(
            Intro.instance.applicationContext,
            "STRING_PUI_GALLERY_PAGE_ID",
            ""
        ) ?: ""
        // The button label shows the saved page id, for example "PAGE ID: MOHOMEDEAL", or the
        // entry prompt when none is stored. The saved value is read through Intro's application
        // context, and a null read is coerced to "".
        val puiGalleryPageIdBtn = findViewById<Button>(ViewIds.pui_gallery_page_id)
        if (StringUtil.isNotEmpty(page_id)) {
            puiGalleryPageIdBtn.text = "PAGE ID: $page_id"
        } else {
            puiGalleryPageIdBtn.text = "PAGE ID 입력"
        }
        // The dialog's confirm button stores the typed id and its reset button clears it. Both
        // update this same button's text.
        puiGalleryPageIdBtn.setOnClickListener { v -> showPuiPageIdDialog(this, puiGalleryPageIdBtn, v) }
        // The block-finder button is wired here too. It shows the block finder and closes this
        // screen.
        findViewById<View>(ViewIds.btn_block_finder).setOnClickListener { v -> resetAndFinish(this, v) }
    }

    /**
     * 11PAY / TID / 넛징 설정
     */
    private fun initPaymentServerRadios() {
        // Defaults to true, so the real-server radio is checked when nothing is stored.
        val twenty11RadioGroup = findViewById<RadioGroup>(ViewIds.layout_11pay_radio)
        val isTwentyEleven_Server = SharedPreferencesUtil.getBoolean(this, "SELECT_11PAY_SERVER", true)
        if (isTwentyEleven_Server) {
            twenty11RadioGroup.check(ViewIds.radio_11pay_real)
        } else {
            twenty11RadioGroup.check(ViewIds.radio_11pay_dev)
        }
        twenty11RadioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            on11PayServerChanged(
                this,
                radioGroup,
                checkedId
            )
        }
        val tidRadioGroup = findViewById<RadioGroup>(ViewIds.layout_tid_radio)
        // Defaults to true (production). The handler stores true only for the production radio.
        val isTIDServerProduction = SharedPreferencesUtil.getBoolean(this, "SELECT_TID_SERVER", true)
        if (isTIDServerProduction) {
            tidRadioGroup.check(ViewIds.radio_tid_prod)
        } else {
            tidRadioGroup.check(ViewIds.radio_tid_stg)
        }
        tidRadioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            onTidServerChanged(
                this,
                radioGroup,
                checkedId
            )
        }
        // Only this third group is guarded, so a failure here is logged without undoing the two
        // groups above.
        try {
            val nudgingRadioGroup = findViewById<RadioGroup>(ViewIds.layout_nudging_radio)
            val isNudging = SharedPreferencesUtil.getBoolean(this, "SELECT_NUDGING_ONOFF", false)
            if (isNudging) {
                nudgingRadioGroup.check(ViewIds.radio_nudging_on)
            } else {
                nudgingRadioGroup.check(ViewIds.radio_nudging_off)
            }
            nudgingRadioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
                onNudgingChanged(
                    this,
                    radioGroup,
                    checkedId
                )
            }
        } catch (exception: Exception) {
            AppLog.logger.logException("TestActivity", exception)
        }
    }

    /**
     * tzone
     */
    private fun showStoreAndTzone() {
        // One of two store labels is chosen by UrlRouter.DEBUG_ENABLED.
        val version_title =
            if (UrlRouter.DEBUG_ENABLED) "삼성스토어" else "구글스토어"
        // It is followed by the current TZONE cookie value, read for the shop host from the cookie
        // store.
        findViewById<TextView>(ViewIds.isTstore).text = "$version_title / tzone =  " + CookieReader.readCookieValue("shop.example", "TZONE")
    }

    /**
     * Test Device
     */
    private fun initTestDeviceRadio() {
        val testDeviceRadioGroup = findViewById<RadioGroup>(ViewIds.layout_test_device_radio)
        // Defaults to false. Turning it on also disables AbTestManager in the handler.
        val testDeviceOnOff: Boolean = SharedPreferencesUtil.getBoolean(this, "TEST_DEVICE_LOG20", false)
        if (testDeviceOnOff) {
            testDeviceRadioGroup.check(ViewIds.test_device_on)
        } else {
            testDeviceRadioGroup.check(ViewIds.test_device_off)
        }
        testDeviceRadioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            onTestDeviceChanged(
                this,
                radioGroup,
                checkedId
            )
        }
    }

    /**
     * 테스트폰 타입에 따라 노출 정책
     */
    private fun applyTestPhoneVisibility(isTestPhone: Int) {
        // Types 3 and 4 hide the button, checkbox, option, URL and cookie sections, and type 3
        // also hides the test-device section. For example, type 4 leaves the test-device radios
        // visible. Every other type, including the default 0, shows everything.
        if (isTestPhone == 3 || isTestPhone == 4) {
            findViewById<View>(ViewIds.layout_buttons).visibility = View.GONE
            findViewById<View>(ViewIds.layout_checkbox).visibility = View.GONE
            findViewById<View>(ViewIds.layout_option_1).visibility = View.GONE
            findViewById<View>(ViewIds.layout_url).visibility = View.GONE
            findViewById<View>(ViewIds.layout_cookie).visibility = View.GONE
            if (isTestPhone == 3) {
                findViewById<View>(ViewIds.layout_test_device).visibility = View.GONE
            }
        }
    }

    /**
     * TOC11 Server Setting
     */
    private fun initToc11Radio() {
        val toc11RadioGroup = findViewById<RadioGroup>(ViewIds.toc11_test_radio)
        // 1 selects alpha and 2 selects stage. Any other stored value, including the default 0,
        // falls back to live, matching the 0 that the handler writes for live.
        when (val toc11ServerMode: Int = SharedPreferencesUtil.getInt(this, "INT_TOC11_SERVER_MODE", 0)) {
            1 -> {
                toc11RadioGroup.check(ViewIds.toc11_alpha)
            }
            2 -> {
                toc11RadioGroup.check(ViewIds.toc11_stage)
            }
            else -> {
                toc11RadioGroup.check(ViewIds.toc11_live)
            }
        }
        // Besides storing the mode, the handler resets IntroUtil.cachedIntValue and calls
        // TalkManager.setEnvironment on every change.
        toc11RadioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            onToc11ModeChanged(
                this,
                radioGroup,
                checkedId
            )
        }
    }

    /**
     * WebView USB 디버깅 설정
     */
    private fun initWebViewUsbDebug() {
        val webViewUsbDebug = findViewById<CheckBox>(ViewIds.webViewUsbDebug)
        // Checked only when the stored int is exactly 1. The handler writes 1 or 0 and also
        // toggles WebView content debugging.
        webViewUsbDebug.isChecked = SharedPreferencesUtil.getInt(this, "INT_DEBUG_WEBVIEW_USB", 0) == 1
        webViewUsbDebug.setOnCheckedChangeListener { buttonView, isChecked -> onWebViewUsbDebugToggled(this, buttonView, isChecked) }
    }

    /**
     * Reached from two places: when starting the request throws in requestTzone, and through
     * fallbackToTzoneDialog when TzoneCallback sees a failure or an unexpected response.
     */
    private fun showTzoneNoticeDialog() {
        val alertHelper: AlertHelper =
            AlertHelper(this, "TZONE 접속을 위해서는 SHOP-TEST 망이나 개발검증 VPN에 연결되어 있어야 합니다. 그래도 접속되지 않으면 다음 사항을 확인해보세요. \n- 쇼핑앱 홈버튼 > 하단 삼선 버튼 > 설정 > 캐시 > 삭제")
        alertHelper.setNeutralButton(StringResources2.message_ok) { dialogInterface, i -> dismissDialogOnClick(dialogInterface, i) }
        alertHelper.show(this)
    }

    private fun requestTzone() {
        try {
            val url = "https://m.shop.example/TZONE"
            // The request is asynchronous. TzoneCallback decides whether to open the page or show
            // the notice, and the catch below only covers errors raised while starting the call.
            ApiCalls.requestCallback(url, -1, true, TzoneCallback(url, this))
        } catch (ex: Exception) {
            AppLog.logger.logException("TestActivity", ex)
            showTzoneNoticeDialog()
        }
    }

    /**
     * FCM Token 정보 출력
     */
    private fun showFcmToken() {
        // Shows the token currently held by Mobile11stApplication, as it is when the screen is
        // built.
        findViewById<TextView>(ViewIds.tv_fcm_token).text = Mobile11stApplication.fcmToken
    }

    /**
     * intent url 정보
     */
    private fun showIntentUrl() {
        try {
            val layout_intent_url = findViewById<View>(ViewIds.layout_intent_url)
            val routeInfo = IntentUtil.routeInfo
            // The intent-URL row is shown only when IntentUtil holds non-empty route info, and is
            // otherwise removed from the layout.
            if (StringUtil.isNotEmpty(routeInfo)) {
                layout_intent_url.visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.tv_intent_url).text = routeInfo
            } else {
                layout_intent_url.visibility = View.GONE
            }
        } catch (ex: Exception) {
            AppLog.logger.logException("TestActivity", ex)
        }
    }

    /**
     * PhoneState
     */
    private fun showDeviceId() {
        // The id comes from DeviceUtil2 and is shown with a "DeviceId : " prefix.
        val deviceId = "DeviceId : ${DeviceUtil2.getDeviceId(this)}"
        findViewById<TextView>(ViewIds.tv_phonestate).text = deviceId
    }

    /**
     * 입력한 상품번호의 상품 기본정보 페이지로 이동
     */
    private fun openProductBasicInfo() {
        // Reached only through fallbackToProductPage after dialog 4 was created, because that is
        // where productIdInput and winnerOptionCheckBox get set. For input " 123 " with both boxes
        // ticked, this builds "...prdNo=123&checkCtlgPrd=true&isWinnerOptionTest=true".
        var value = "https://m.shop.example/MW/Product/productBasicInfo.tmall?prdNo=" + productIdInput!!.text.toString().trim()
        if (catalogCheckBox?.isChecked == true) {
            value += "&checkCtlgPrd=true"
        }
        if (winnerOptionCheckBox!!.isChecked) {
            value += "&isWinnerOptionTest=true"
        }
        HbComponentManager.getInstance().openAppLink(value)
        // Closes the test screen right after handing the link to HbComponentManager.
        this.finish()
    }

    /**
     * 화면을 닫고 Intro 화면에서 url을 연다.
     */
    private fun openUrlAndFinish(url: String) {
        // The screen is finished first, and the link opens 500 ms later from a Runnable posted on
        // Intro's root layout. Because of this, the link is handled by the Intro screen rather
        // than this one, which requires Intro.instance to still exist.
        this.finish()
        Intro.instance.findViewById<View>(ViewIds.root_layout).postDelayed(
            { openUrlInManager(url) },
            500
        )
    }

    /**
     * A/B 테스트 결과 처리
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ABTestManager interprets the result, and only the first string of onResult chooses an
        // action. Unmatched values do nothing and leave this screen open.
        ABTestManager.getInstance().activityHelper.handleActivityResult(requestCode, resultCode, data, object : ABTestManager.ResultCallback {
            override fun onResult(s: String, s1: String) {
                // These two experiment keys need a full restart of Intro rather than opening a
                // page.
                if ("top_gnb_adv_keyword" == s || "GNB개편" == s) {
                    restartIntro()
                } else if (s.contains("브랜드탭")) {
                    //브랜드 탭 리프레쉬
                    openUrlAndFinish("app://gopage/BRAND/reload")
                } else if (s.contains("상품상세") || s.contains("product_detail")) {
                    // Opens a fixed product-detail link whose inner URL is already
                    // percent-encoded.
                    openUrlAndFinish("app://goproduct/http%3A%2F%2Fm.shop.example%2FMW%2Fapi%2Fapp%2Felevenst%2Fproduct%2FgetProductDetail.tmall%3F%26prdNo%3D1352511906%26trTypeCd%3DMAS04%26trCtgrNo%3D950075%26appId%3D01%26appType%3Dappmw%26appVCA%3D737%26deviceID%3D8d497faa-29f3-306c-8e47-b772dd98dc21_beta%26tStoreYN%3DN%26deviceType%3Dandroid")
                } else if ("search_filter_214" == s) {
                    //상품 검색
                    try {
                        val url = "app://gosearch/" + URLEncoder.encode(
                            "http://m.shop.example/MW/api/app/renvadex/search/listing.tmall?searchKeyword=%25EB%258B%25A5%25EC%258A%25A4&decSearchKeyword=%EB%8B%A5%EC%8A%A4",
                            "utf-8"
                        )
                        openUrlAndFinish(url)
                    } catch (ex: Exception) {
                        AppLog.logger.logThrowable(ex)
                    }
                } else if ("category_best" == s) {
                    try {
                        // The same encode-then-open pattern is used for the category page. An
                        // encoding exception is only logged and the screen stays open.
                        val url = "app://gocategory/" + URLEncoder.encode(
                            "http://m.shop.example/MW/Ctgr/PageDataAjax.tmall?ctgrNo=153148&ctgrGroup=Ctgr", "utf-8"
                        )
                        openUrlAndFinish(url)
                    } catch (ex: Exception) {
                        AppLog.logger.logThrowable(ex)
                    }
                }
            }
        })
    }

    /**
     * onclick event
     */
    override fun onClick(v: View) {
        // Dispatches by view id. Dialogs 1, 2, 4 and 6 go through showDialog, so their creation
        // and refilling happen in onCreateDialog and onPrepareDialog.
        val id = v.id
        if (id == ViewIds.btnAbTest) {
            AbTestManager.trackActivity(this)
        } else if (id == ViewIds.btn_url) {
            showDialog(1)
        } else if (id == ViewIds.btn_cookie) {
            showDialog(2)
        } else if (id == ViewIds.btn_tzone) {
            requestTzone()
        } else if (id == ViewIds.goDetailPage) {
            showDialog(4)
        } else if (id == ViewIds.goMWDetailPage) {
            showDialog(6)
        } else if (id == ViewIds.goLive11) {
            // The LIVE11 prompt is a plain AlertDialog built on every click. It is not one of the
            // managed dialogs, and its number-only editor is passed directly to openLiveBroadcast.
            val alert = AlertDialog.Builder(this)
            alert.setTitle("LIVE11 방송번호를 입력하세요.")
            val breadCastNumberEditor = EditText(this)
            breadCastNumberEditor.inputType = InputType.TYPE_CLASS_NUMBER
            alert.setView(breadCastNumberEditor)
            alert.setPositiveButton("OK") { dialogInterface, i -> openLiveBroadcast(breadCastNumberEditor, this, dialogInterface, i) }
            alert.setNegativeButton("Cancel") { dialogInterface, i -> dismissCancelClick(dialogInterface, i) }
            alert.show()
        } else if (id == ViewIds.clear_tmall_auth) {
            clearTmallAuth()
        } else if (id == ViewIds.btn_reset) {
            // Zeroes the test-phone type and the last-test-version marker, then closes. The
            // toggles stored by the other handlers keep their values.
            SharedPreferencesUtil.putInt(applicationContext, "INT_IS_TEST_PHONE", 0)
            SharedPreferencesUtil.putInt(Intro.instance, "STRING_LAST_TEST_VERSION", 0)
            finish()
        }
    }

    private fun dismissCancelClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    /**
     * Activity가 생성될때 동작하는 메소드로 기본적으로 초기화 관련 로직을 처리한다.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // The Android framework requires this before setContentView, which runs later inside
            // setupActivity.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The test-phone type, with a default of 0, is used only to choose which sections
            // applyTestPhoneVisibility hides.
            val isTestPhone =
                SharedPreferencesUtil.getInt(applicationContext, "INT_IS_TEST_PHONE", 0)
            setupActivity(isTestPhone)
        } catch (ex: Exception) {
            AppLog.logger.logException("TestActivity", ex)
        }
    }

    /**
     * 다이얼로그 프로퍼티 값 설정
     */
    override fun onCreateDialog(id: Int): Dialog? {
        // Managed dialogs: the framework calls this once per id and caches the result, and
        // onPrepareDialog runs before every later show. Each button lambda reads its editor
        // through a one-element array, because the lambdas are created before create() returns the
        // dialog whose views they need. The array is filled right after.
        when (id) {
            1 -> {
                val editUrl = arrayOfNulls<EditText>(1)
                val builder: TestEditDialog.Builder = TestEditDialog.Builder(this)
                builder.setTitle("URL - Edit")
                    .setNegativeButton("Cancel") { dialog, which -> dismissUrlDialog(this, dialog, which) }
                    .setPositiveButton("Accept") { dialog, which -> openUrlFromDialog(this, editUrl, dialog, which) }
                val dialog = builder.create()
                // From here on the lambdas see this editor, since they read index 0 only when
                // clicked.
                editUrl[0] = dialog.findViewById(ViewIds.editor)
                return dialog
            }
            2 -> {
                val editCookie = arrayOfNulls<EditText>(1)
                val builder2: TestEditDialog.Builder = TestEditDialog.Builder(this)
                builder2.setTitle("COOKIE - 검색")
                    .setNegativeButton("Cancel") { dialog, which -> dismissCookieDialog(this, dialog, which) }
                    .setPositiveButton("Accept") { dialog, which -> searchCookieFromDialog(this, editCookie, dialog, which) }
                val dialog2 = builder2.create()
                editCookie[0] = dialog2.findViewById(ViewIds.editor)
                return dialog2
            }
            3 -> {
                val editUserAgent = arrayOfNulls<EditText>(1)
                val builder3: TestEditDialog.Builder = TestEditDialog.Builder(this)
                builder3.setTitle("USER AGENT - Edit")
                    .setNegativeButton("Cancel") { dialog, which -> dismissUserAgentDialog(this, dialog, which) }
                    .setPositiveButton("Accept") { dialog, which -> applyUserAgentFromDialog(this, editUserAgent, dialog, which) }
                val dialog3 = builder3.create()
                editUserAgent[0] = dialog3.findViewById(ViewIds.editor)
                return dialog3
            }
            4 -> {
                val builder4: TestEditDialog.Builder = TestEditDialog.Builder(this)
                builder4.setTitle("상품번호 입력")
                    .setNegativeButton("닫기") { dialog, which -> dismissDetailDialog(this, dialog, which) }
                    .setPositiveButton("이동") { dialog, which -> openProductDetailFromDialog(this, dialog, which) }
                val dialog4 = builder4.create()
                // Kept in activity fields rather than a local array, because
                // openProductDetailFromDialog and later openProductBasicInfo both read them.
                productIdInput = dialog4.findViewById(ViewIds.editor)
                productIdInput?.setText("")

                // 디페2 체크박스 추가
                catalogCheckBox = dialog4.findViewById(ViewIds.pdp2_item)
                // The checkboxes are reset only here, on first creation. onPrepareDialog(4) does
                // not touch them, so ticks carry over when the dialog is reopened.
                catalogCheckBox?.visibility = View.VISIBLE
                catalogCheckBox?.isChecked = false
                winnerOptionCheckBox = dialog4.findViewById(ViewIds.optionWinnerTestCheckBox)
                winnerOptionCheckBox?.visibility = View.VISIBLE
                winnerOptionCheckBox?.isChecked = false

                return dialog4
            }
            // Its editor is filled with searchResult in onPrepareDialog(5), and the copy button
            // copies the same field.
            5 -> {
                val builder5: TestEditDialog.Builder = TestEditDialog.Builder(this)
                builder5.setTitle("COOKIE - 쿠키 검색 결과")
                    .setNegativeButton("닫기") { dialog, which -> dismissDialogOnClick2(dialog, which) }
                    .setPositiveButton("복사&닫기") { dialog, which -> copyCookieToClipboard(this, dialog, which) }
                return builder5.create()
            }
            // Same holder pattern as dialogs 1 to 3. Its editor is emptied only when the dialog is
            // first created.
            6 -> {
                val edit = arrayOfNulls<EditText>(1)
                val builder6: TestEditDialog.Builder = TestEditDialog.Builder(this)
                builder6.setTitle("상품번호 입력(MW)")
                    .setNegativeButton("닫기") { dialog, which -> dismissMwDialog(this, dialog, which) }
                    .setPositiveButton("이동") { dialog, which -> openMwProductFromDialog(edit, this, dialog, which) }
                val dialog5 = builder6.create()
                edit[0] = dialog5.findViewById(ViewIds.editor)
                edit[0]?.setText("")
                return dialog5
            }
            else -> return null
        }
    }

    /**
     * showDialog() 호출 후 동작하는 메소드로 다이얼로그를 보여주기 직전에 필요하다면 매번 동작을 하게 된다.
     */
    override fun onPrepareDialog(id: Int, dialog: Dialog) {
        super.onPrepareDialog(id, dialog)


        when (id) {
            1 -> {
                val editURL = dialog.findViewById<EditText>(ViewIds.editor)
                // Recent URLs come from RecentSearchUrlData.txt. The adapter also gets the dialog
                // and file name so it can act on that same list.
                val urlList: MutableList<RecentVO>? = RecentDataManager.getRecentList(this, "RecentSearchUrlData.txt")
                val listView2 = dialog.findViewById<ListView>(ViewIds.recentSearchUrlList)
                if (urlList != null) {
                    val adapter = RecentAdapter(this, dialog, urlList, "RecentSearchUrlData.txt")
                    listView2.adapter = adapter
                }
                // Index 0 is treated as the newest entry. With no history, a fixed default URL is
                // prefilled instead.
                val defaultUrl =
                    if (urlList == null || urlList.isEmpty()) "http://appdev.corp.example:9090/test.jsp" else urlList[0].keyword
                editURL.setText(defaultUrl)
            }
            2 -> try {
                // Clears the search box on every show, so an earlier query is not reused.
                dialog.findViewById<EditText>(ViewIds.editor).setText("")
            } catch (ex: Exception) {
                AppLog.logger.logException("TestActivity", ex)
            }
            3 -> {
                val editUserAgent = dialog.findViewById<EditText>(ViewIds.editor)
                // webView is created in setupActivity, so the placeholder text appears only if
                // that never happened.
                val userAgentString = webView?.settings?.userAgentString ?: "need setting WebView..."
                editUserAgent.setText(userAgentString)
            }
            4 -> try {
                val productEditor = dialog.findViewById<EditText>(ViewIds.editor)
                val recentList = RecentDataManager.getRecentList(this, "RecentProductData.txt")
                val listViewProduct = dialog.findViewById<ListView>(ViewIds.recentSearchUrlList)
                if (recentList != null) {
                    val adapter = RecentAdapter(this, dialog, recentList, "RecentProductData.txt")
                    listViewProduct.adapter = adapter
                }
                // Prefills the newest product number and selects it, so typing a new number
                // replaces it. An empty history leaves a hint instead.
                if (recentList != null && !recentList.isEmpty()) {
                    productEditor.setText(recentList[0].keyword)
                    productEditor.requestFocus()
                    productEditor.selectAll()
                } else {
                    productEditor.setText("")
                    productEditor.hint = "상품번호를 입력하세요."
                }
            } catch (ex: Exception) {
                AppLog.logger.logException("TestActivity", ex)
            }
            5 -> try {
                val searchRstEditor = dialog.findViewById<EditText>(ViewIds.editor)
                // searchResult was set by searchCookieFromDialog just before it called
                // showDialog(5).
                searchRstEditor.setText(searchResult)
            } catch (ex: Exception) {
                AppLog.logger.logException("TestActivity", ex)
            }
        }
    }

    /**
     * showCookieInfo
     */
    private fun showCookieInfo() {
        val tvUrl = findViewById<TextView>(ViewIds.tv_url)
        val urlIpView = findViewById<TextView>(ViewIds.tv_url_ip)
        val tvCookie = findViewById<TextView>(ViewIds.tv_cookie)
        val tvCookieInfo = findViewById<TextView>(ViewIds.test_tv_cookie_info)
        tvUrl.text = baseUrl
        // The DNS lookup runs on a new thread because Android forbids network access on the main
        // thread. showHostIp posts the result back with runOnUiThread.
        Thread { showHostIp(this, urlIpView) }.start()
        // The cookies field is a snapshot that clearTmallAuth and searchCookieFromDialog use
        // later, and a null from CookieManager becomes "".
        cookies = cookieManager.getCookie(baseUrl) ?: ""
        var cookieCount = 0

        // Root domain
        var rootDomain: String? = null
        try {
            val urlHost = URL(baseUrl).host
            // The root domain keeps everything from the first dot on, so host "m.a.b" gives
            // ".a.b".
            rootDomain = urlHost.substring(urlHost.indexOf("."))
        } catch (ex: MalformedURLException) {
            AppLog.logger.logThrowable(ex)
        }

        // Cookie info
        if (cookies.isNotEmpty()) {
            val strBuilder = StringBuilder()
            // Pairs are counted by splitting on ";". For example, "a=1; b=2" gives two lines,
            // "a=1" and "b=2", and a count of 2. The length shown later is the raw string length.
            val cookiePairs = cookies.split(";")
            for (cookiePair: String in cookiePairs) {
                ++cookieCount
                strBuilder.append(cookiePair.trim() + "\n")
            }
            strBuilder.append("\n\nRoot Domain($rootDomain) Cookies\n")
            var rootDomainCookies: String? = null
            // Three lookups are tried in order (the bare root domain, then with https, then with
            // http), and the first non-null result is used.
            if (rootDomain != null && rootDomain.isNotEmpty()) {
                rootDomainCookies = cookieManager.getCookie(rootDomain)
                if (rootDomainCookies == null) {
                    rootDomainCookies = cookieManager.getCookie("https://$rootDomain")
                    if (rootDomainCookies == null) {
                        rootDomainCookies = cookieManager.getCookie("http://$rootDomain")
                    }
                }
            }
            if (rootDomainCookies != null) {
                val rootDomainCookiePairs = rootDomainCookies.split(";")
                run {
                    for (cookiePair: String in rootDomainCookiePairs) {
                        strBuilder.append(cookiePair.trim() + "\n")
                    }
                }
            }
            // Cookies of a fixed ad-server host are appended in their own section using the same
            // split-and-trim format.
            strBuilder.append("\n\nad.hotclick.netinsight.co.kr Cookies\n")
            val netInsightCookies: String? = cookieManager.getCookie("ad.hotclick.netinsight.co.kr")
            if (netInsightCookies != null) {
                val netInsightCookiePairs = netInsightCookies.split(";")
                run {
                    var i = 0
                    val length = netInsightCookiePairs.size
                    while (i < length) {
                        strBuilder.append(netInsightCookiePairs[i].trim() + "\n")
                        ++i
                    }
                }
            }
            tvCookie.text = strBuilder.toString()
            // Count and length describe only baseUrl's cookies, not the root-domain or ad-server
            // sections.
            tvCookieInfo.text = "count: $cookieCount, length: ${cookies.length}"
        } else {
            tvCookie.text = ""
            tvCookieInfo.text = "count: 0, length: 0"
        }
    }

    /**
     * webview에 유저에이전트를 설정한다.
     *
     * @param strInfo : webview에 세팅할 유저에이전트값
     */
    private fun setUserAgentString(strInfo: String) {
        // Nothing is applied when the WebView has not been created yet.
        if (webView == null || webView?.settings == null) {
            return
        }
        webView?.settings?.userAgentString = strInfo
    }

    /**
     * setUpActivity
     */
    private fun setupActivity(isTestPhone: Int) {
        try {
            setContentView(LayoutIds.activity_test)
            systemBarCompat.setup(
                    this,
                    findViewById(ViewIds.root_layout),
                    StatusBarArea.NotExpandEdge(-16777216, true),
                    EdgeArea.NotExpandColorEdge(-16777216, true),
            )
            // The WebView is never attached to the layout. It exists so that dialog 3 can read and
            // change its user agent.
            webView = WebView(applicationContext)
            baseUrl = "http://" + TestManager.getTestDomain(this, UrlRouter.getHost2())
            findViewById<View>(ViewIds.btn_url).setOnClickListener(this)
            findViewById<View>(ViewIds.btn_cookie).setOnClickListener(this)
            findViewById<View>(ViewIds.goDetailPage).setOnClickListener(this)
            findViewById<View>(ViewIds.goMWDetailPage).setOnClickListener(this)
            findViewById<View>(ViewIds.goLive11).setOnClickListener(this)
            findViewById<View>(ViewIds.clear_tmall_auth).setOnClickListener(this)
            findViewById<View>(ViewIds.btn_tzone).setOnClickListener(this)
            findViewById<View>(ViewIds.btnAbTest).setOnClickListener(this)
            findViewById<View>(ViewIds.btn_reset).setOnClickListener(this)
            // Must be assigned before showCookieInfo, which reads this lateinit field.
            cookieManager = CookieManager.getInstance()
            if (baseUrl.isEmpty()) {
                Toast.makeText(this, "Fail to start Test Mode because of url loading is not yet.", Toast.LENGTH_LONG).show()
                finish()
                return
            }
            // Information displays are filled first, then each toggle is restored and wired.
            // Everything runs in one try, so an exception from one step skips all the steps after
            // it.
            showCookieInfo()
            showDeviceId()
            showFcmToken()
            showStoreAndTzone()
            initJsonMode()
            initWebViewUsbDebug()
            initDebugConsole()
            hideMemoryMonitoring()
            initPreloadRadios() // preload
            initPopupRadio()
            initHiddenTabRadio()
            initPuiGallery()
            initLog20Radios()
            initProtocolRadio()
            initProductWebviewRadio()
            initToc11Radio()
            initTestDeviceRadio()
            initPaymentServerRadios()
            initBrazeRadio()
            initQuavifenRadio()
            showLogInfoAndTitle()
            // Runs after all sections are populated, so hiding depends only on the test-phone type
            // and not on their contents.
            applyTestPhoneVisibility(isTestPhone)
            showIntentUrl()
        } catch (ex: Exception) {
            AppLog.logger.logException("TestActivity", ex)
        }
    }

    /**
     * Finishes the existing Intro and this screen, then starts a fresh Intro with CLEAR_TOP, so
     * the experiment result is applied from a clean start.
     */
    private fun restartIntro() {
        Intro.instance.finish()
        finish()
        val intent = Intent(applicationContext, Intro::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * clear tmall auth
     */
    private fun clearTmallAuth() {
        // Works from the cookie snapshot taken in showCookieInfo, not from a fresh read of the
        // store.
        val tmpCookies = cookies
        val updateCookies = ArrayList<String>()
        for (str in tmpCookies.split(";")) {
            // A limit of 2 keeps values that contain "=" intact, so "k=a=b" splits into "k" and
            // "a=b".
            val nameValue = str.split("=", limit = 2)
            // Pieces after the first keep the space that followed ";", which is why the name
            // compared includes a leading space. For "A=1; TMALL_AUTH=x; B=2", the kept list is
            // "A=1", "", " B=2".
            val newValue =
                if (nameValue.size > 1 && " TMALL_AUTH" != nameValue[0]) "${nameValue[0]}=${nameValue[1]}" else ""
            updateCookies.add(newValue)
        }
        cookieManager.setAcceptCookie(true)
        // removeAllCookies empties the whole WebView cookie store, for every domain. Only the kept
        // pairs are written back, and only for baseUrl.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
        for (tmpCookie in updateCookies) {
            cookieManager.setCookie(baseUrl, tmpCookie)
        }
        cookieManager.flush()
    }

    // 브레이즈 개발/라이브 서버 선택
    private fun initBrazeRadio() {
        try {
            val selectBraze = findViewById<RadioGroup>(ViewIds.layout_braze_radio)
            // -1 means no server was ever chosen here, and the debug build flag then picks dev or
            // live. A stored 0 selects dev and any other value selects live, matching the 0 and 1
            // that onBrazeServerChanged writes.
            val isDevelopBrazeServer: Int =
                SharedPreferencesUtil.getInt(this, "SELECT_BRAZE_SERVER", -1)
            if (isDevelopBrazeServer != -1) {
                if (isDevelopBrazeServer == 0) {
                    selectBraze.check(ViewIds.radio_braze_dev)
                } else {
                    selectBraze.check(ViewIds.radio_braze_live)
                }
            } else {
                if (AppLog.isDebugEnabled) {
                    selectBraze.check(ViewIds.radio_braze_dev)
                } else {
                    selectBraze.check(ViewIds.radio_braze_live)
                }
            }
            selectBraze.setOnCheckedChangeListener { radioGroup, checkedId ->
                onBrazeServerChanged(
                    this,
                    radioGroup,
                    checkedId
                )
            }
        } catch (exception: Exception) {
            AppLog.logger.logException("TestActivity", exception)
        }
    }

    /**
     * LockScreenInstance 의 환경 Info와 빌드버전을 출력
     */
    private fun showLogInfoAndTitle() {
        // Each of the two lines is filled in its own try, so a failure in the first does not stop
        // the version line.
        try {
            (findViewById<TextView>(ViewIds.tv_log_info)).text =
                LockScreenInstance.getInstance().environment
        } catch (exception: Exception) {
            AppLog.logger.logException("TestActivity", exception)
        }
        try {
            // The build version from PackageManager is shown with a fixed suffix appended.
            val version = packageManager.getPackageInfo(packageName, 0).versionName
            findViewById<TextView>(ViewIds.tv_test_title_url).text =
                "URL 빌드버전 : $version.202609210353"
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            AppLog.logger.logThrowable(nameNotFoundException)
        }
    }

    /**
     * 로컬용 디버그 콘솔 사용여부에 따라 담는 값
     */
    private fun initDebugConsole() {
        val debugConsole = findViewById<CheckBox>(ViewIds.debugConsole)
        // Checked only when the stored int is 1. The DebugConsole flag is set from the same value,
        // so opening this screen brings the runtime flag in line with the preference.
        val debugConsoleEnabled =
            (SharedPreferencesUtil.getInt(this, "INT_DEBUG_CONSOLE", 0) == 1)
        debugConsole.isChecked = debugConsoleEnabled
        DebugConsole.debugEnabled = debugConsoleEnabled
        debugConsole.setOnCheckedChangeListener { buttonView, isChecked ->
            onDebugConsoleToggled(
                this,
                buttonView,
                isChecked
            )
        }
    }

    /**
     * 탭 히든 데이터 설정
     */
    private fun initHiddenTabRadio() {
        val hiddenTabRadioGroup = findViewById<RadioGroup>(ViewIds.hidden_tab_radio)
        // A stored int of 1 means on, and any other value means off. The handler writes 1 or 0.
        val isMainTabIgnoreHiddenData: Boolean =
            SharedPreferencesUtil.getInt(this, "INT_MAINTAB_HIDDEN_DATA", 0) == 1
        if (isMainTabIgnoreHiddenData) {
            hiddenTabRadioGroup.check(ViewIds.hidden_tab_on)
        } else {
            hiddenTabRadioGroup.check(ViewIds.hidden_tab_off)
        }
        hiddenTabRadioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            onHiddenTabChanged(
                this,
                radioGroup,
                checkedId
            )
        }
    }

    /**
     * JsonMode
     * json 출력하는 모드
     */
    private fun initJsonMode() {
        val jsonCheckBox = findViewById<CheckBox>(ViewIds.jsonMode)
        // Reflects the runtime CellCreator flag. The handler also stores IS_JSON_MODE.
        jsonCheckBox.isChecked = CellCreator.debugEnabled
        jsonCheckBox.setOnCheckedChangeListener { buttonView, isChecked -> onJsonModeToggled(this, buttonView, isChecked) }
    }

    /**
     * LOG20 검증 모드 및 서버 설정
     */
    private fun initLog20Radios() {
        val mDebugLog20Radio = findViewById<RadioGroup>(ViewIds.layout_debug_log20_radio)
        // Verify mode defaults to off. The handler also sets AppLog.warningEnabled.
        val IS_DEBUG_LOG20_VERIFY_MODE: Boolean = SharedPreferencesUtil.getBoolean(
            this,
            "BOOLEAN_DEBUG_LOG20_VERIFY",
            false
        )
        if (IS_DEBUG_LOG20_VERIFY_MODE) {
            mDebugLog20Radio.check(ViewIds.debug_log20_on)
        } else {
            mDebugLog20Radio.check(ViewIds.debug_log20_off)
        }
        mDebugLog20Radio.setOnCheckedChangeListener { radioGroup, checkedId ->
            onDebugLog20Changed(
                this,
                radioGroup,
                checkedId
            )
        }
        // 서버 변경
        val mServerLog20Radio = findViewById<RadioGroup>(ViewIds.layout_server_log20_radio)
        // The key holds an int with three states. 0 (never chosen) follows the debug build flag,
        // and 1 selects dev. Any other value selects live, and the handler writes 2 for live.
        when (SharedPreferencesUtil.getInt(
            this,
            "BOOLEAN_SERVER_LOG20",
            0
        )) {
            0 -> {
                if (AppLog.isDebugEnabled) {
                    mServerLog20Radio.check(ViewIds.server_log20_dev)
                } else {
                    mServerLog20Radio.check(ViewIds.server_log20_live)
                }
            }

            1 -> {
                mServerLog20Radio.check(ViewIds.server_log20_dev)
            }

            else -> {
                mServerLog20Radio.check(ViewIds.server_log20_live)
            }
        }
        mServerLog20Radio.setOnCheckedChangeListener { radioGroup, checkedId ->
            onServerLog20Changed(
                this,
                radioGroup,
                checkedId
            )
        }
    }

    /**
     * Radio and checkbox handlers and dialog actions. Most of them receive the activity as a
     * parameter and write the same preference key that the matching init method reads.
     */
    companion object {
        private fun onHiddenTabChanged(
            activity: TestActivity,
            radioGroup: RadioGroup,
            checkedId: Int
        ) {
            // RadioGroup.clearCheck reports -1, and findViewById(-1) returns null. This guard,
            // repeated in most handlers, therefore ignores cleared selections and ids outside this
            // group.
            if (radioGroup.findViewById<View>(checkedId) != null) {
                if (checkedId == ViewIds.hidden_tab_on) {
                    SharedPreferencesUtil.putInt(activity, "INT_MAINTAB_HIDDEN_DATA", 1)
                } else {
                    SharedPreferencesUtil.putInt(activity, "INT_MAINTAB_HIDDEN_DATA", 0)
                }
            }
        }

        /**
         * 넷펀넬 UI 테스트 on/off
         */
        private fun onQuavifenChanged(
            activity: TestActivity,
            mode: String,
            radioGroup: RadioGroup,
            checkedId: Int
        ) {
            // No guard here: any id other than the on radio, including -1, stores false under the
            // key passed in as mode.
            SharedPreferencesUtil.putBoolean(
                activity,
                mode,
                checkedId == ViewIds.radio_quavifen_on
            )
        }

        /**
         * nudging 베네핏 UI 테스트
         */
        private fun onNudgingChanged(
            activity: TestActivity,
            radioGroup: RadioGroup,
            checkedId: Int
        ) {
            if (radioGroup.findViewById<View>(checkedId) != null) {
                SharedPreferencesUtil.putBoolean(
                    activity,
                    "SELECT_NUDGING_ONOFF",
                    checkedId == ViewIds.radio_nudging_on
                )
            }
        }

        /**
         * TID 서버
         */
        private fun onTidServerChanged(
            activity: TestActivity,
            radioGroup: RadioGroup,
            checkedId: Int
        ) {
            if (radioGroup.findViewById<View>(checkedId) != null) {
                SharedPreferencesUtil.putBoolean(
                    activity,
                    "SELECT_TID_SERVER",
                    checkedId == ViewIds.radio_tid_prod
                )
            }
        }


        /**
         * 디버그 콘솔 on/off
         */
        private fun onDebugConsoleToggled(activity: TestActivity, buttonView: CompoundButton, isChecked: Boolean) {
            // The runtime flag changes immediately. Turning it off also destroys any existing
            // console instance.
            DebugConsole.debugEnabled = isChecked
            if (isChecked) {
                SharedPreferencesUtil.putInt(activity, "INT_DEBUG_CONSOLE", 1)
            } else {
                SharedPreferencesUtil.putInt(activity, "INT_DEBUG_CONSOLE", 0)
                DebugConsole.instance?.destroy()
            }
        }

        /**
         * 쿠키 검색 결과 복사
         */
        private fun copyCookieToClipboard(activity: TestActivity, dialog: DialogInterface, which: Int) {
            // The dialog closes first, and the copy happens afterwards inside its own try.
            dialog.dismiss()
            try {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("value", activity.searchResult)
                clipboard.setPrimaryClip(clip)
            } catch (ex: Exception) {
                AppLog.logger.logException("TestActivity", ex)
            }
        }

        /**
         * 광고성/이벤트 팝업 출력 관련
         * 회원의 수신동의 여부를 무시하고 강제로 팝업 출력
         */
        private fun onPopupChanged(
            activity: TestActivity,
            radioGroup: RadioGroup,
            checkedId: Int
        ) {
            // Writes 1 for on and 0 for off. Every other id that belongs to the group, which is
            // the disable radio, writes 2.
            if (radioGroup.findViewById<View>(checkedId) != null) {
                if (checkedId == ViewIds.popup_on) {
                    SharedPreferencesUtil.putInt(
                        activity,
                        "INT_FORCE_SHOW_FRONT_POPUP",
                        1
                    )
                } else if (checkedId == ViewIds.popup_off) {
                    SharedPreferencesUtil.putInt(
                        activity,
                        "INT_FORCE_SHOW_FRONT_POPUP",
                        0
                    )
                } else {
                    SharedPreferencesUtil.putInt(
                        activity,
                        "INT_FORCE_SHOW_FRONT_POPUP",
                        2
                    )
                }
            }
        }

        /**
         * WebView USB 디버깅 on/off
         */
        private fun onWebViewUsbDebugToggled(
            activity: TestActivity,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            // WebView.setWebContentsDebuggingEnabled is static and applies to every WebView in the
            // process, not just this screen's.
            webContentsDebug = isChecked
            SharedPreferencesUtil.putInt(
                activity,
                "INT_DEBUG_WEBVIEW_USB",
                if (isChecked) 1 else 0
            )
            WebView.setWebContentsDebuggingEnabled(isChecked)
        }

        /**
         * Written only by onWebViewUsbDebugToggled, so it reflects the last toggle made in this
         * process.
         */
        var webContentsDebug = false
        /**
         * onJsonModeToggled
         */
        private fun onJsonModeToggled(activity: TestActivity, buttonView: CompoundButton?, isChecked: Boolean) {
            // Both the stored IS_JSON_MODE and the runtime CellCreator flag change together, but
            // turning the mode on also asks the tester to restart the app.
            if (isChecked) {
                SharedPreferencesUtil.putBoolean(activity, "IS_JSON_MODE", true)
                CellCreator.debugEnabled = true
                val alertHelper = AlertHelper(
                    activity, "백버튼으로 앱을 껐다 켜주세요(프로세스종료 No)"
                )
                alertHelper.setNeutralButton(StringResources2.message_ok) { dialogInterface, i ->
                    doNothingOnOkClick(
                        dialogInterface,
                        i
                    )
                }
                alertHelper.show(activity)
            } else {
                SharedPreferencesUtil.putBoolean(activity, "IS_JSON_MODE", false)
                CellCreator.debugEnabled = false
            }
        }

        /**
         * 테스트 도메인의 IP를 조회해서 출력
         */
        private fun showHostIp(activity: TestActivity, urlIp: TextView) {
            try {
                // Resolves the test domain that TestManager maps from the shop host, and blocks
                // this worker thread while doing so. An unresolvable host is logged and the IP
                // text stays unchanged.
                val ip = InetAddress.getByName(TestManager.getTestDomain(activity.applicationContext, "m.shop.example")).hostAddress
                activity.runOnUiThread { setTextView(urlIp, ip) }
            } catch (ex: Exception) {
                AppLog.logger.logThrowable(ex)
            }
        }

        /**
         * 입력한 user-agent를 webview에 적용
         */
        private fun applyUserAgentFromDialog(activity: TestActivity, editUserAgent: Array<EditText?>, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            // The !! is safe once dialog 3 exists, since onCreateDialog fills index 0 before the
            // dialog can be clicked.
            val ua = editUserAgent[0]!!.text.toString()
            activity.setUserAgentString(ua)
        }

        /**
         * TOC11 서버 모드 변경 (0: live, 1: alpha, 2: stage)
         */
        private fun onToc11ModeChanged(activity: TestActivity, radioGroup: RadioGroup, checkedId: Int) {
            try {
                // Stores 1 for alpha, 2 for stage and 0 for live.
                if (radioGroup.findViewById<View>(checkedId) != null) {
                    if (checkedId == ViewIds.toc11_alpha) {
                        SharedPreferencesUtil.putInt(activity, "INT_TOC11_SERVER_MODE", 1)
                    } else if (checkedId == ViewIds.toc11_stage) {
                        SharedPreferencesUtil.putInt(activity, "INT_TOC11_SERVER_MODE", 2)
                    } else {
                        SharedPreferencesUtil.putInt(activity, "INT_TOC11_SERVER_MODE", 0)
                    }
                }
                // Runs even when the guard above skipped the write. The cached value is reset and
                // the chat environment is reapplied after every change event.
                IntroUtil.cachedIntValue = -1
                TalkManager.setEnvironment(activity)
            } catch (exception: Exception) {
                AppLog.logger.logThrowable(exception)
            }
        }

        private fun openMwProductFromDialog(edit: Array<EditText?>, activity: TestActivity, dialog: DialogInterface, which: Int) {
            try {
                val productNo = edit[0]?.text?.toString()?.trim()
                // A blank number returns without dismissing, so the dialog stays open for another
                // try.
                if (productNo == null || productNo.isEmpty()) {
                    return
                }
                dialog.dismiss()
                val defaultParam = "&productType=web";
                // Unlike dialog 4, this path makes no lookup request and saves no recent entry. It
                // opens the page with productType=web added and closes the screen.
                val nextUrl = "https://m.shop.example/MW/Product/productBasicInfo.tmall?prdNo=" + productNo + defaultParam
                HbComponentManager.getInstance().openAppLink(nextUrl)
                activity.finish()
            } catch (ex: Exception) {
                AppLog.logger.logException("TestActivity", ex)
            }
        }

        private fun searchCookieFromDialog(activity: TestActivity, editCookie: Array<EditText?>, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            try {
                activity.searchResult = ""
                // The match is a substring test on the whole pair, so it can hit a name or a
                // value, and the last matching pair wins. For example, with "a=1; ab=2" and the
                // query "a", the result is "2".
                for (tempCookie in activity.cookies.split(";")) {
                    if (tempCookie.contains(editCookie[0]!!.text!!)) {
                        // Split without a limit, so only the text up to the next "=" is kept:
                        // "k=x=y" gives "x". A matching piece without "=" throws, and the catch
                        // below logs it.
                        var temp = tempCookie.split("=")
                        activity.searchResult = temp[1]
                    }
                }
                // A non-empty result opens dialog 5, which onPrepareDialog fills from
                // searchResult. Otherwise a toast reports that nothing was found.
                if (activity.searchResult.isNotEmpty()) {
                    activity.showDialog(5)
                } else {
                    Toast.makeText(activity.applicationContext, "검색 결과가 없습니다.", Toast.LENGTH_SHORT).show()
                }
            } catch (ex: Exception) {
                AppLog.logger.logException("TestActivity", ex)
            }
        }

        private fun onTzonePreloadChanged(
            activity: TestActivity,
            radioGroup: RadioGroup,
            checkedId: Int
        ) {
            if (radioGroup.findViewById<View>(checkedId) != null) {
                // The stored flag and AppLog.traceEnabled are set from the same comparison, so
                // they cannot disagree after a change.
                SharedPreferencesUtil.putBoolean(
                    activity,
                    "IS_DEBUG_PRELOAD",
                    checkedId == ViewIds.tzone_preload
                )
                AppLog.traceEnabled = checkedId == ViewIds.tzone_preload
            }
        }

        private fun onProductWebviewTestChanged(
            activity: TestActivity,
            radioGroup: RadioGroup,
            checkedId: Int
        ) {
            try {
                if (radioGroup.findViewById<View>(checkedId) != null) {
                    if (checkedId == ViewIds.product_webview_test_on) {
                        // Outside a debug build, choosing on only shows an alert, and neither the
                        // preference nor the runtime flag changes.
                        if (!AppLog.isDebugEnabled) {
                            val alertHelper = AlertHelper(
                                activity, "빌드서버를 통해서 앱을 설치해주세요. 다른 apk 설치를 설치하거나 개발자에게 문의해주세요."
                            )
                            alertHelper.setNeutralButton(StringResources2.message_ok) { dialog, which ->
                                doNothingOnClick(
                                    dialog,
                                    which
                                )
                            }
                            alertHelper.show(activity)
                        } else {
                            SharedPreferencesUtil.putBoolean(
                                activity,
                                "BOOLEAN_PRODUCT_WEBVIEW_TEST_MODE",
                                true
                            )
                            AppLog.crashlyticsEnabled = true
                        }
                    } else {
                        SharedPreferencesUtil.putBoolean(
                            activity,
                            "BOOLEAN_PRODUCT_WEBVIEW_TEST_MODE",
                            false
                        )
                        AppLog.crashlyticsEnabled = false
                    }
                }
            } catch (ex: Exception) {
                AppLog.logger.logThrowable(ex)
            }
        }

        /**
         * URL protocol on/off setting
         */
        private fun onProtocolModeChanged(activity: TestActivity, radioGroup: RadioGroup, checkedId: Int) {
            if (radioGroup.findViewById<View>(checkedId) != null) {
                // Each choice writes both keys plus two AppLog flags. HTTP gives true, false,
                // verbose on and crash reporting off. HTTPS gives false, true, verbose off and
                // crash reporting on. Off sets all four false.
                if (checkedId == ViewIds.protocol_mode_http) {
                    SharedPreferencesUtil.putBoolean(activity, "BOOLEAN_PROTOCOL_TEST_HTTP_MODE", true)
                    SharedPreferencesUtil.putBoolean(activity, "BOOLEAN_PROTOCOL_TEST_HTTPS_MODE", false)
                    AppLog.verboseEnabled = true
                    AppLog.crashReportingEnabled = false
                } else if (checkedId == ViewIds.protocol_mode_https) {
                    SharedPreferencesUtil.putBoolean(activity, "BOOLEAN_PROTOCOL_TEST_HTTP_MODE", false)
                    SharedPreferencesUtil.putBoolean(activity, "BOOLEAN_PROTOCOL_TEST_HTTPS_MODE", true)
                    AppLog.verboseEnabled = false
                    AppLog.crashReportingEnabled = true
                } else {
                    SharedPreferencesUtil.putBoolean(activity, "BOOLEAN_PROTOCOL_TEST_HTTP_MODE", false)
                    SharedPreferencesUtil.putBoolean(activity, "BOOLEAN_PROTOCOL_TEST_HTTPS_MODE", false)
                    AppLog.verboseEnabled = false
                    AppLog.crashReportingEnabled = false
                }
            }
        }

        /**
         * PUI 갤러리
         */
        private fun onPuiGalleryChanged(activity: TestActivity, radioGroup: RadioGroup, checkedId: Int) {
            // Stores 1 for on and 0 for off, the values initPuiGallery compares against.
            if (radioGroup.findViewById<View>(checkedId) != null) {
                if (checkedId == ViewIds.pui_gallery_on) {
                    SharedPreferencesUtil.putInt(activity, "INT_PUI_GALLERY", 1)
                } else {
                    SharedPreferencesUtil.putInt(activity, "INT_PUI_GALLERY", 0)
                }
            }
        }

        private fun dismissUrlDialog(activity: TestActivity, dialogInterface: DialogInterface, i: Int) {
            // dismissDialog hides the managed dialog but keeps it cached, so the next
            // showDialog(1) reuses it and only onPrepareDialog runs again.
            activity.dismissDialog(1)
        }

        private fun dismissCookieDialog(activity: TestActivity, dialogInterface: DialogInterface, i: Int) {
            activity.dismissDialog(2)
        }

        private fun dismissUserAgentDialog(activity: TestActivity, dialogInterface: DialogInterface, i: Int) {
            activity.dismissDialog(3)
        }

        private fun dismissDetailDialog(activity: TestActivity, dialogInterface: DialogInterface, i: Int) {
            activity.dismissDialog(4)
        }

        private fun dismissDialogOnClick2(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }

        private fun openLiveBroadcast(breadCastNumberEditor: EditText, activity: TestActivity, dialogInterface: DialogInterface, i: Int) {
            // An empty number only dismisses the prompt. Otherwise the number is appended as typed
            // and the screen closes through openUrlAndFinish.
            if (breadCastNumberEditor.text != null && StringUtil.isNotEmpty(breadCastNumberEditor.text.toString())) {
                activity.openUrlAndFinish("https://m.shop.example/MW/Gate/liveBroadcastGate.tmall?broadcastNo=" + breadCastNumberEditor.text.toString())
            }
            dialogInterface.dismiss()
        }

        private fun dismissMwDialog(activity: TestActivity, dialogInterface: DialogInterface, i: Int) {
            activity.dismissDialog(6)
        }

        private fun onTestDeviceChanged(
            activity: TestActivity,
            radioGroup: RadioGroup,
            checkedId: Int
        ) {
            if (radioGroup.findViewById<View>(checkedId) != null) {
                // Test-device mode also disables AbTestManager straight away, in addition to
                // storing the choice.
                val isTestDevice = checkedId == ViewIds.test_device_on
                SharedPreferencesUtil.putBoolean(activity, "TEST_DEVICE_LOG20", isTestDevice)
                AbTestManager.disabled = isTestDevice
            }
        }

        private fun on11PayServerChanged(
            activity: TestActivity,
            radioGroup: RadioGroup,
            checkedId: Int
        ) {
            if (radioGroup.findViewById<View>(checkedId) != null) {
                // true is stored only for the real-server radio. Any other radio in the group
                // stores false (dev).
                SharedPreferencesUtil.putBoolean(
                    activity,
                    "SELECT_11PAY_SERVER",
                    checkedId == ViewIds.radio_11pay_real
                )
            }
        }

        private fun showPuiPageIdDialog(activity: TestActivity, puiGalleryPageIdBTn: Button, v: View) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("PAGE ID 입력하세요")
            builder.setMessage("PAGE ID 예시) MOHOMEDEAL, MOHOMEPLAN, MOHOMEHOME")
            val pageIdEditText = EditText(activity)
            // A private IME option asks the keyboard to start in English mode for page ids.
            pageIdEditText.setPrivateImeOptions("defaultInputmode=english;")
            builder.setView(pageIdEditText)
            builder.setPositiveButton("확인") { dialog, which -> confirmPuiPageId(pageIdEditText, activity, puiGalleryPageIdBTn, dialog, which) }
            builder.setNegativeButton("초기화") { dialog, which -> resetPuiPageId(activity, puiGalleryPageIdBTn, dialog, which) }
            builder.show()
        }

        private fun resetAndFinish(activity: TestActivity, v: View) {
            // The block finder is shown before this screen closes.
            BlockFinder.showBlockFinder()
            activity.finish()
        }

        private fun onJspPreloadToggled(activity: TestActivity, buttonView: CompoundButton?, isChecked: Boolean) {
            // The stored IS_JSP_PRELOAD and the runtime AppLog.errorEnabled flag are always set
            // together.
            SharedPreferencesUtil.putBoolean(activity, "IS_JSP_PRELOAD", isChecked)
            AppLog.errorEnabled = isChecked
        }

        private fun dismissDialogOnClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }

        /**
         * Public entry point for ProductDetailCallback, since openProductBasicInfo is private.
         */
        fun fallbackToProductPage(activity: TestActivity) {
            activity.openProductBasicInfo()
        }

        /**
         * Public entry point for TzoneCallback, since showTzoneNoticeDialog is private.
         */
        fun fallbackToTzoneDialog(activity: TestActivity) {
            activity.showTzoneNoticeDialog()
        }

        /**
         * Runs inside the delayed Runnable posted by openUrlAndFinish, where nothing else would
         * catch an exception, so it is logged here.
         */
        private fun openUrlInManager(url: String) {
            try {
                HbComponentManager.getInstance().openAppLink(url)
            } catch (ex: Exception) {
                AppLog.logger.logThrowable(ex)
            }
        }

        /**
         * 입력한 URL을 열고 최근 URL 목록에 저장
         */
        private fun openUrlFromDialog(activity: TestActivity, editUrl: Array<EditText?>, dialog: DialogInterface, which: Int) {
            try {
                dialog.dismiss()
                // finish() only schedules closing, so the URL is still saved to the recent list
                // after this call. The editor is read a second time below, with the same trimmed
                // text.
                activity.openUrlAndFinish(editUrl[0]!!.text.toString().trim())
                val url = editUrl[0]!!.text.toString().trim()
                val rvo = RecentVO()
                rvo.keyword = url
                rvo.searchDate = Date()
                RecentDataManager.addRecent(activity, rvo, "RecentSearchUrlData.txt")
            } catch (ex: Exception) {
                AppLog.logger.logException("TestActivity", ex)
            }
        }

        /**
         * 입력한 상품번호로 상품 정보를 조회한 뒤 상세 페이지로 이동
         */
        private fun openProductDetailFromDialog(activity: TestActivity, dialog: DialogInterface, which: Int) {
            try {
                val productNo = activity.productIdInput?.text?.toString()?.trim()
                // A blank number returns and leaves the dialog open. A non-blank one is trimmed
                // before it goes into the request URL and the recent entry.
                if (productNo == null || productNo.isEmpty()) {
                    return
                }
                dialog.dismiss()
                // The lookup URL carries the product number and the app version code, and the two
                // test flags are added as extra parameters below.
                var url = "https://m.shop.example/MW/api/app/renvadex/product/getProductDetailLite.tmall?prdNo=" + productNo +
                    "&appVCA=" + Mobile11stApplication.appVca
                val isCatalog = activity.catalogCheckBox?.isChecked ?: false
                if (isCatalog) {
                    url += "&checkCtlgPrd=true"
                }
                val isWinnerOption = activity.winnerOptionCheckBox!!.isChecked
                if (isWinnerOption) {
                    url += "&isWinnerOptionTest=true"
                }
                // The callback receives the same flags, so the recent entry records them and
                // openProductBasicInfo later rebuilds the page link from the checkboxes.
                ApiCalls.requestCallback(url, 0, true, ProductDetailCallback(productNo, isCatalog, isWinnerOption, activity))
            } catch (ex: Exception) {
                AppLog.logger.logException("TestActivity", ex)
            }
        }

        /**
         * Callback for the notice alert in onProductWebviewTestChanged, which only needs to close.
         */
        private fun doNothingOnClick(dialog: DialogInterface, which: Int) {
        }

        /**
         * Callback for the restart notice in onJsonModeToggled.
         */
        private fun doNothingOnOkClick(dialog: DialogInterface, which: Int) {
        }

        /**
         * Called on the UI thread through runOnUiThread from showHostIp.
         */
        private fun setTextView(urlIpView: TextView, ip: String) {
            urlIpView.text = ip
        }

        private fun confirmPuiPageId(pageIdEditText: EditText, activity: TestActivity, puiGalleryPageIdBTn: Button, dialog: DialogInterface, which: Int) {
            val page_id = pageIdEditText.text.toString()
            // The text is stored exactly as typed, even when empty. An empty entry then behaves
            // like reset, except that the toast text differs.
            SharedPreferencesUtil.putString(activity, "STRING_PUI_GALLERY_PAGE_ID", page_id)
            val BUTTON_TEXT: String
            if (StringUtil.isNotEmpty(page_id)) {
                Toast.makeText(activity, "pageId가 [$page_id]으로 설정되었습니다.\n앱을 종료한 뒤 다시 실행 시켜서 확인하세요.", Toast.LENGTH_LONG).show()
                BUTTON_TEXT = "PAGE ID: $page_id"
            } else {
                Toast.makeText(activity, "[PUI갤러리]로 설정되었습니다.\n앱을 종료한 뒤 다시실행 시켜서 확인하세요.", Toast.LENGTH_LONG).show()
                BUTTON_TEXT = "PAGE ID 입력"
            }
            puiGalleryPageIdBTn.text = BUTTON_TEXT
        }

        private fun resetPuiPageId(activity: TestActivity, puiGalleryPageIdBTn: Button, dialog: DialogInterface, which: Int) {
            // Storing "" makes initPuiGallery show the entry prompt the next time the screen is
            // built.
            SharedPreferencesUtil.putString(activity, "STRING_PUI_GALLERY_PAGE_ID", "")
            Toast.makeText(activity, "[PUI갤러리]로 초기화되었습니다.\n앱을 종료한 뒤 다시실행 시켜서 확인하세요.", Toast.LENGTH_LONG).show()
            puiGalleryPageIdBTn.text = "PAGE ID 입력"
        }

        private fun onServerLog20Changed(
            activity: TestActivity,
            radioGroup: RadioGroup,
            checkedId: Int
        ) {
            // The dev radio stores 1 and any other radio stores 2, and AppLog.logLevel is set to
            // the same number. The tracker's APIs are then reinitialized with Intro.instance, so
            // the change applies without a restart.
            if (radioGroup.findViewById<View>(checkedId) != null) {
                if (checkedId == ViewIds.server_log20_dev) {
                    SharedPreferencesUtil.putInt(
                        activity,
                        "BOOLEAN_SERVER_LOG20",
                        1
                    )
                    AppLog.logLevel = 1
                } else {
                    SharedPreferencesUtil.putInt(
                        activity,
                        "BOOLEAN_SERVER_LOG20",
                        2
                    )
                    AppLog.logLevel = 2
                }
                Log20Tracker.initRakeApis(Intro.instance)
            }
        }

        private fun onDebugLog20Changed(
            activity: TestActivity,
            radioGroup: RadioGroup,
            checkedId: Int
        ) {
            if (radioGroup.findViewById<View>(checkedId) != null) {
                // The verify preference and AppLog.warningEnabled are set from the same
                // comparison.
                val isDebug = checkedId == ViewIds.debug_log20_on
                SharedPreferencesUtil.putBoolean(activity, "BOOLEAN_DEBUG_LOG20_VERIFY", isDebug)
                AppLog.warningEnabled = isDebug
            }
        }

        private fun onBrazeServerChanged(
            activity: TestActivity,
            radioGroup: RadioGroup,
            checkedId: Int
        ) {
            // Writes 0 for dev and 1 for every other radio in the group. initBrazeRadio reads
            // these back, and -1 stays reserved for "never chosen".
            if (radioGroup.findViewById<View>(checkedId) != null) {
                if (checkedId == ViewIds.radio_braze_dev) {
                    SharedPreferencesUtil.putInt(
                        activity, "SELECT_BRAZE_SERVER",
                        0
                    )
                } else {
                    SharedPreferencesUtil.putInt(
                        activity, "SELECT_BRAZE_SERVER",
                        1
                    )
                }
            }
        }
    }
}
