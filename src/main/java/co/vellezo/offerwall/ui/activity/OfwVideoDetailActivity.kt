/*
 * Shows the detail screen for a video reward. Callers build the launch intent with createIntent,
 * and onCreate reads its extras after setting the theme, layout and custom toolbar.
 * showVideoFragment maps the video_type extra to a landscape or portrait fragment class from
 * VellezoInternal. It packs the ad id, source and ad data into the fragment's arguments and
 * installs the fragment unless a detail fragment is already present. The toolbar help button calls
 * handleClose, and window insets pad the root view.
 */
package co.vellezo.offerwall.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.ButtonType
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.StyleResources
import co.vellezo.offerwall.data.AOVideoAd
import co.vellezo.offerwall.data.VideoOrientation
import co.vellezo.offerwall.ui.base.BaseActivity
import co.vellezo.offerwall.ui.base.videodetail.AOBaseVideoDetailFragment
import co.vellezo.offerwall.utils.setToolbar
import co.vellezo.offerwall.utils.replaceFragment

/**
 * 동영상 리워드 상세(시청) 전용 Activity.
 * 가로/세로 여부에 따라 호스팅할 Fragment를 교체한다.
 */
class OfwVideoDetailActivity : BaseActivity() {

    /**
     * Lazy, so findViewById runs on first use; it must not be read before setContentView in
     * onCreate.
     */
    private val detailRoot: View by lazy { findViewById(IdResources.ao_video_detail_root) }

    private var toolbarView: View? = null

    companion object IntentFactory {
        /**
         * The extra keys written here must match the ones showVideoFragment reads: ad_id, from,
         * video_type and ad_data.
         */
        fun createIntent(
            context: Context,
            adId: Int,
            from: String,
            videoType: String,
            ad: AOVideoAd?
        ): Intent {
            val intent = Intent(context, OfwVideoDetailActivity::class.java).apply {
                putExtra("ad_id", adId)
                putExtra("from", from)
                putExtra("video_type", videoType)
                putExtra("ad_data", ad)
            }
            return intent
        }
    }

    /**
     * With a client id set, this opens the in-app browser; otherwise it only requests a refresh.
     */
    private fun handleClose() {
        if (Vellezo.getClientId() != null) {
            VellezoInternal.getInstance().openInAppBrowser()
        } else {
            Vellezo.requestRefresh()
        }
    }

    fun setupActionBar() {
        setToolbar(IdResources.toolbar) { actionBar ->
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayShowTitleEnabled(false)

            toolbarView = layoutInflater.inflate(LayoutResources.renew_ofw_layout_toolbar, null)

            val btnBack = toolbarView?.findViewById<ImageButton>(IdResources.btn_back)
            btnBack?.setOnClickListener { finish() }

            val placeholderDrawable = VellezoInternal.getInstance().placeholderDrawable
            if (placeholderDrawable != null && btnBack != null) {
                btnBack.setImageDrawable(placeholderDrawable)
            }

            // Made visible here and wired to handleClose; in Text button mode its compound
            // drawables are cleared and a fixed text label is shown in their place.
            toolbarView?.findViewById<Button>(IdResources.btn_help)?.run {
                visibility = View.VISIBLE
                setOnClickListener { handleClose() }
                if (VellezoInternal.getInstance().offerwallState.buttonType == ButtonType.Text) {
                    setCompoundDrawables(null, null, null, null)
                    text = "이용문의"
                }
            }

            actionBar.setCustomView(
                toolbarView,
                ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
                )
            )

            // Read after setCustomView has attached the view; clearing the insets and padding lets
            // the custom toolbar span the full width.
            val parent = toolbarView?.parent as Toolbar
            parent.apply {
                setContentInsetsAbsolute(0, 0)
                setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * Looks up the title label in the custom action bar view; any exception is caught and dropped.
     */
    fun setActionBarTitle(title: String) {
        try {
            val lblTitle = supportActionBar?.customView?.findViewById<TextView>(IdResources.lbl_title)
            lblTitle?.text = title
        } catch (ignored: Exception) {
        }
    }

    /** 인텐트로 전달된 video_type에 따라 가로/세로 Fragment를 선택해 교체한다. */
    fun showVideoFragment() {
        val videoType = intent.getStringExtra("video_type")
        // LANDSCAPE selects the landscape fragment class and PORTRAIT the portrait one; any other
        // VideoOrientation value throws NoWhenBranchMatchedException, which ends onCreate with an
        // exception.
        val videoOrientation = VideoOrientation.fromValue(videoType)

        val fragmentClass: Class<*> = when (videoOrientation) {
            VideoOrientation.LANDSCAPE -> VellezoInternal.getInstance().videoDetailFragmentClass
            VideoOrientation.PORTRAIT  -> VellezoInternal.getInstance().portraitVideoDetailFragmentClass
            else -> throw NoWhenBranchMatchedException()
        }

        // Keeps a detail fragment that the fragment manager restored after recreation, so the
        // arguments are built and the fragment replaced only when none is present.
        if (supportFragmentManager.findFragmentById(IdResources.contentFrame) !is AOBaseVideoDetailFragment) {
            val fragment = fragmentClass.newInstance() as AOBaseVideoDetailFragment

            // Falls back to 0 when the ad_id extra is missing.
            val adId = intent.getIntExtra("ad_id", 0)
            val from = intent.getStringExtra("from")
            // The typed getParcelableExtra is used from API 34 up, and the deprecated untyped form
            // below that.
            val videoAdData: AOVideoAd? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                intent.getParcelableExtra("ad_data", AOVideoAd::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("ad_data")
            }

            // The fragment's argument keys (adId, from, videoAdData) differ from the intent's
            // extra keys, so changing either side means changing the fragment too.
            val args = Bundle()
            args.putInt("adId", adId)
            args.putString("from", from)
            args.putParcelable("videoAdData", videoAdData)
            fragment.arguments = args

            replaceFragment(fragment, IdResources.contentFrame)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(StyleResources.Vellezo_AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        setContentView(LayoutResources.vellezo_activity_offerwall_video_detail)
        // The toolbar is set up before the fragment is added, right after the layout is set.
        setupActionBar()
        showVideoFragment()
    }

    override fun onInsetsApplied(insets: Insets) {
        super.onInsetsApplied(insets)
        // System bar insets become padding on the detail root so that the video and controls are
        // not drawn under the bars.
        detailRoot.apply {
            setPadding(insets.left, insets.top, insets.right, insets.bottom)
        }
    }
}
