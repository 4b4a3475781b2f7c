/*
 * Hosts the offer list screen. onCreate applies the theme and layout and builds a custom toolbar.
 * It then acts on the launch intent: a VIEW URI is routed through IntentRouter, an error message
 * opens a dialog, and a detail URL opens the detail page. Last, it installs a ListPagerFragment
 * and a DefaultOfwListPagerPresenter seeded with tab and tag slugs. onNewIntent repeats the error
 * and detail-URL handling for intents sent to the running instance. The toolbar title comes from
 * the shared offerwallState and is set again in onStart. onStop reports the close to
 * VellezoInternal only when the activity is finishing.
 */
package co.vellezo.offerwall.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.IntentRouter
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.StyleResources
import co.vellezo.offerwall.ui.VellezoDialog
import co.vellezo.offerwall.ui.base.BaseActivity
import co.vellezo.offerwall.ui.base.listpager.DefaultOfwListPagerPresenter
import co.vellezo.offerwall.ui.base.listpager.ListPagerFragment
import co.vellezo.offerwall.utils.setToolbar
import co.vellezo.offerwall.utils.replaceFragment

/** 딥링크 처리와 광고 목록 표시를 담당하는 오퍼월 메인 Activity. */
@Suppress("DEPRECATION")
class OfwListActivity : BaseActivity() {

    /**
     * True only for an ACTION_VIEW intent that carries a data URI; onCreate checks it first, so
     * such an intent is routed even if it also has error or URL extras.
     */
    fun isViewIntent(): Boolean {
        return intent?.data != null && intent?.action != null && intent?.action == Intent.ACTION_VIEW
    }

    /**
     * Custom toolbar layout inflated inside setToolbar; once it is set as the action bar custom
     * view, its parent is the Toolbar.
     */
    private var toolbarView: View? = null

    /**
     * If there is no custom view or label yet, the null-aware calls make this do nothing, and any
     * other exception is caught and dropped.
     */
    fun setActionBarTitle(title: String?) {
        try {
            val lblTitle = supportActionBar?.customView?.findViewById<TextView>(IdResources.lbl_title)
            lblTitle?.text = title
        } catch (ignored: Exception) {
        }
    }

    /**
     * The list fragment type comes from VellezoInternal and onCreate builds it reflectively, so it
     * needs a no-arg constructor and must be a ListPagerFragment subclass.
     */
    val listFragmentClass: Class<*>
        get() = VellezoInternal.getInstance().renewFragmentClass

    /**
     * Single-button message dialog; the submit button is given no click listener.
     */
    fun showMessageDialog(msg: String) {
        VellezoDialog.DialogBuilder(this)
            .setMessage(msg)
            .setSubmitButton("확인", null)
            .build()
            .apply { show() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the no-action-bar theme is in place when views
        // are built and the toolbar can act as the action bar.
        setTheme(StyleResources.Vellezo_AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        setContentView(LayoutResources.vellezo_activity_placement)

        // A var because the error-dialog branch forces it to true; the final value goes to
        // fragment.setLoading at the end of onCreate.
        var splashShown = intent.getBooleanExtra("IS_SPLASH_SHOWN", false)

        setToolbar(IdResources.toolbar) { actionBar ->
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayShowTitleEnabled(false)
            toolbarView = layoutInflater.inflate(LayoutResources.toolbar_base, null)
            val btnBack = toolbarView?.findViewById<ImageButton>(IdResources.btn_back)
            btnBack?.setOnClickListener { finish() }

            val placeholderDrawable = VellezoInternal.getInstance().placeholderDrawable
            if (placeholderDrawable != null && btnBack != null) {
                btnBack.setImageDrawable(placeholderDrawable)
            }

            actionBar.setCustomView(
                toolbarView,
                ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
                )
            )

            // Read after setCustomView has attached the inflated view to the Toolbar; zero content
            // insets and padding let the custom view fill the bar edge to edge.
            val parent = toolbarView?.parent as Toolbar
            parent.apply {
                setContentInsetsAbsolute(0, 0)
                setPadding(0, 0, 0, 0)
            }
        }

        setActionBarTitle(VellezoInternal.getInstance().offerwallState.title)

        // 1. INITIAL Intent handling
        try {
            // The branches are exclusive and run in priority order: VIEW URI, then ERROR_MESSAGE,
            // then EXTRA_VIEW_URL. Exceptions are caught so that the fragment setup below still
            // runs.
            if (isViewIntent()) {
                var data: Uri? = intent.data
                data?.let { uri ->
                    val intentResolved = IntentRouter.resolve(this, uri)
                    // When IntentRouter returns null for a URI, nothing is started and the list
                    // still loads.
                    intentResolved?.let { startActivity(it) }
                }
            } else if (intent.hasExtra("ERROR_MESSAGE")) {
                val msg = intent.getStringExtra("ERROR_MESSAGE")
                showMessageDialog(msg ?: "")
                splashShown = true
            } else if (intent.hasExtra("EXTRA_VIEW_URL")) {
                // 딥링크로 진입한 경우 상세 페이지 오픈
                val url = intent.getStringExtra("EXTRA_VIEW_URL")
                val title = if (intent.hasExtra("EXTRA_DETAIL_TITLE")) intent.getStringExtra("EXTRA_DETAIL_TITLE") else null
                url?.let {
                    // A session action is started before the detail page opens; the same URL
                    // arriving through onNewIntent skips this step.
                    VellezoInternal.getInstance().session.startAction(null, null)
                    VellezoInternal.getInitializedInstance()?.openDetailPage(it, title)
                }

                // EXTRA_KEEP_PARENT 가 없거나 true 인 경우 Activity 유지
                if (intent.hasExtra("EXTRA_KEEP_PARENT") && !intent.getBooleanExtra("EXTRA_KEEP_PARENT", true)) {
                    // Only an explicit false finishes the activity; a missing extra or true keeps
                    // the list under the detail page. Even when finishing, the rest of onCreate
                    // still runs.
                    finish()
                }
            }
        } catch (ignored: Exception) {
        }

        // 2. 탭 정보 추출 (Slug 기반)
        val tabSlug = if (intent.hasExtra("EXTRA_TAB_SLUG")) intent.getStringExtra("EXTRA_TAB_SLUG") else "all"
        // The tab slug falls back to "all" only when its extra is absent; the tag slug is null if
        // absent and goes to the presenter as pendingSlug.
        val tagSlug = intent.getStringExtra("EXTRA_TAG_SLUG")

        // 3. Fragment 초기화
        var fragment = supportFragmentManager.findFragmentById(IdResources.contentFrame) as ListPagerFragment?

        // 프래그먼트가 없거나 상태 복원 시 새로 생성
        if (fragment == null || savedInstanceState != null) {
            // A fresh fragment is also built on state restore and replaces the one the fragment
            // manager recreated, so the presenter below is bound to the instance now in
            // contentFrame.
            val fragmentClass = this.listFragmentClass
            fragment = fragmentClass.newInstance() as ListPagerFragment

            replaceFragment(fragment, IdResources.contentFrame)
        }

        // 4. PRESENTER Initialization
        val presenter = DefaultOfwListPagerPresenter(
            VellezoInternal.getInstance().adRepository,
            fragment,
            applicationContext
        )

        // Covers an EXTRA_TAB_SLUG extra that is present but null, which the earlier check lets
        // through.
        presenter.selectedSlug = tabSlug ?: "all"
        presenter.pendingSlug = tagSlug

        // 5. Splash 처리
        fragment.setLoading(splashShown)
    }

    /**
     * Unlike onCreate, ERROR_MESSAGE returns early and does not touch the loading state. The VIEW
     * action is not checked, no session action is started and EXTRA_KEEP_PARENT is ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            if (intent.hasExtra("ERROR_MESSAGE")) {
                showMessageDialog(intent.getStringExtra("ERROR_MESSAGE") ?: "")
                return
            }
            if (intent.hasExtra("EXTRA_VIEW_URL")) {
                val url = intent.getStringExtra("EXTRA_VIEW_URL")
                val title = if (intent.hasExtra("EXTRA_DETAIL_TITLE")) intent.getStringExtra("EXTRA_DETAIL_TITLE") else null
                url?.let {
                    VellezoInternal.getInitializedInstance()?.openDetailPage(it, title)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Sets the title again on each start, so a title changed in offerwallState while the
        // activity was stopped is shown on return.
        setActionBarTitle(VellezoInternal.getInstance().offerwallState.title)
    }

    override fun onStop() {
        super.onStop()
        // isFinishing tells a real close apart from a stop caused by another screen covering this
        // one or by a configuration change.
        if (isFinishing) {
            VellezoInternal.getInstance().onOfferwallClosed()
        }
    }

    override fun onInsetsApplied(insets: Insets) {
        super.onInsetsApplied(insets)
        // System bar insets become padding on the list container so that the content is not drawn
        // under the bars.
        findViewById<LinearLayout>(IdResources.ao_list_container)
            .setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }
}
