/*
 * Hosts one offer's detail screen. It reads the ad id and source from the intent, builds a custom
 * toolbar with a back button, and places the detail fragment in contentFrame. It then wires a
 * presenter to that fragment and the shared ad repository. System insets are applied as padding on
 * the root. setActionBarTitle lets the fragment side change the toolbar label later.
 */
package co.vellezo.offerwall.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.StyleResources
import co.vellezo.offerwall.ui.base.BaseActivity
import co.vellezo.offerwall.ui.base.detail.AbstractOfwDetailView
import co.vellezo.offerwall.ui.base.detail.DefaultOfwDetailPresenter
import co.vellezo.offerwall.utils.setToolbar
import co.vellezo.offerwall.utils.replaceFragment

class OfwDetailActivity : BaseActivity() {

    private val detailRoot: View by lazy { findViewById(IdResources.ao_detail_root) }

    private var customView: View? = null

    fun getFragmentClass(): Class<out Fragment> {
        return VellezoInternal.renewDetailFragmentClass
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate so the window is created with this theme.
        setTheme(StyleResources.Vellezo_AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        setContentView(LayoutResources.vellezo_activity_offerwall_detail)

        // A missing extra gives 0, which is passed on to both the fragment and the presenter.
        val adId = intent.getIntExtra("AD_ID", 0)

        setToolbar(IdResources.toolbar) { toolbar ->
            toolbar.setDisplayShowCustomEnabled(true)
            toolbar.setDisplayHomeAsUpEnabled(false)
            toolbar.setDisplayShowTitleEnabled(false)
            val view = layoutInflater.inflate(LayoutResources.toolbar_base, null)
            val btnBack = view.findViewById<ImageButton>(IdResources.btn_back)
            btnBack?.setOnClickListener { finish() }
            // When a placeholder drawable is set, it replaces the back button's icon.
            VellezoInternal.placeholderDrawable?.let { d ->
                btnBack?.let {
                    it.setImageDrawable(d)
                }
            }
            customView = view
            toolbar.setCustomView(customView, ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER))

            // setCustomView places the view inside the Toolbar, so its parent is the Toolbar. Zero
            // insets and padding let the custom view span the full width.
            val parent = customView?.parent as Toolbar
            parent.setContentInsetsAbsolute(0, 0)
            parent.setPadding(0, 0, 0, 0)
        }
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // created, given AD_ID, and added only on the first creation.
        var detailView = supportFragmentManager.findFragmentById(IdResources.contentFrame)
                as AbstractOfwDetailView?
        if (detailView == null) {
            // newInstance needs the configured class to have a public no-argument constructor.
            detailView = getFragmentClass().newInstance() as AbstractOfwDetailView
            val args = Bundle()
            args.putInt("AD_ID", adId)
            detailView.setArguments(args)
            replaceFragment(detailView, IdResources.contentFrame)
        }
        // Built on every onCreate, for a restored fragment as well as a new one. The "from" extra
        // may be null.
        DefaultOfwDetailPresenter(adId,
            VellezoInternal.adRepository, detailView,applicationContext,
            intent.getStringExtra("from")
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onInsetsApplied(insets: Insets) {
        super.onInsetsApplied(insets)

        detailRoot.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    /**
     * Looks up lbl_title inside the custom toolbar view. It does nothing when there is no action
     * bar or custom view, and any exception is ignored.
     */
    fun setActionBarTitle(title: String?) {
        try {
            supportActionBar?.customView
                ?.findViewById<TextView>(IdResources.lbl_title)
                ?.text = title
        } catch (e: Exception) {
        }
    }
}
