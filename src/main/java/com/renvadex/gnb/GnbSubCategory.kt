/*
 * Renders a 56dp-high sub navigation bar for category pages, with a logo, cart, search and an
 * optional title. openPage, reached directly or through loadTitle and bindTitle, stores the
 * category id resolved from the page URL and then shows or hides the title. The search button
 * later passes that stored id to the search view. setSearchType separately toggles the search
 * button and its divider. The logo, cart and search handlers send a click log and catch exceptions
 * into the app logger.
 */
package com.renvadex.gnb

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.GnbSubBinding
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog

class GnbSubCategory @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GnbSub(context, attrs) {

    private val logTag2 = "GnbSubCategory"
    private val binding = GnbSubBinding.inflate(LayoutInflater.from(context))
    /**
     * Category id passed to search; it stays "1" until openPage resolves one, and keeps its
     * previous value when resolution throws.
     */
    private var currentCategoryId = "1"

    init{
        // The binding is inflated without a parent, so it is attached here with full width and a
        // fixed height of 56dp converted to pixels.
        addView(binding.root, FrameLayout.LayoutParams( LayoutParams.MATCH_PARENT, PuiUtil.dpToPx(56)))

        binding.gnbLogo.setOnClickListener { v -> onLogoClick(v) }

        binding.gnbCart.setOnClickListener { v -> onCartClick(v) }
        // The title starts hidden; only openPage with isSearch false makes it visible.
        binding.gnbTitle.visibility = View.GONE
        binding.gnbSearch.setOnClickListener { v -> onSearchClick(v) }
    }

    /**
     * Both title entry points pass a null titleUrl, so a title shown through them opens a null app
     * link when tapped.
     */
    override fun loadTitle(strTitle: String?, loadUrl: String?) {
        openPage(false, strTitle, loadUrl, null)
    }

    override fun bindTitle(isSearch: Boolean, strTitle: String?, loadUrl: String?) {
        openPage(isSearch, strTitle, loadUrl, null)
    }

    override fun openPage(isSearch: Boolean, strTitle: String?, loadUrl: String?, titleUrl: String?) {
        try {
            currentCategoryId = GnbMode.resolveMode(loadUrl)
        } catch (e: Exception) {
            AppLog.logger.logException(logTag2, e)
            // Returning here leaves the title and divider as they were, so a URL that fails to
            // resolve changes nothing on screen.
            return
        }
        try {
            if (isSearch) {
                // Search pages clear and hide the title together with its divider bar.
                binding.gnbTitle.text = ""
                binding.gnbTitle.visibility = View.GONE
                binding.gnbDividerBarView.visibility = View.GONE
            } else {
                binding.gnbTitle.text = strTitle
                binding.gnbTitle.visibility = View.VISIBLE
                // The listener is replaced on every call, so a tap always uses the titleUrl from
                // the latest openPage.
                binding.gnbTitle.setOnClickListener { v -> onTitleClick(titleUrl, v) }
                binding.gnbDividerBarView.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            AppLog.logger.logException(logTag2, e)
        }
    }

    override fun setSearchType(isSearch: Boolean) {
        try {
            if (isSearch) {
                // Search mode hides the search button and its own divider; gnbTitle and
                // gnbDividerBarView are left to openPage.
                binding.gnbDivider.visibility = View.GONE
                binding.gnbSearch.visibility = View.GONE
            } else {
                binding.gnbDivider.visibility = View.VISIBLE
                binding.gnbSearch.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            AppLog.logger.logException(logTag2, e)
        }
    }

    private fun onTitleClick(titleUrl: String?, view: View) {
        HbComponentManager.getInstance().openAppLink(titleUrl)
    }

    private fun onLogoClick(view: View) {
        try {
            ClickTracker.sendClickLog(view, TrackingLog("click.gnb_module.11st_logo",Log20BodyField.BTN_NAME,"GNB모듈>예시몰로고"))
            LockScreenInstance.getInstance().reset()
            HbComponentManager.getInstance().resetOrScrollMain(true)
        } catch (e: Exception) {
            AppLog.logger.logException(logTag2, e)
        }
    }

    private fun onCartClick(view: View) {
        try {
            LockScreenInstance.getInstance().reset()
            ClickTracker.sendClickLog(view, TrackingLog("click.gnb_module.cart",Log20BodyField.BTN_NAME,"GNB모듈>장바구니클릭"))
            HbComponentManager.getInstance().openAppLink(DataManager.AppSettings.getInstance().getValue("cart"))
        } catch (e: Exception) {
            AppLog.logger.logException(logTag2, e)
        }
    }
    private fun onSearchClick(view: View) {
        try {
            ClickTracker.sendClickLog(view, TrackingLog("click.gnb_module.search",Log20BodyField.BTN_NAME,"GNB모듈>검색어버튼클릭"))
            // Opens search scoped to the category from the last successful openPage, or "1" if
            // there was none.
            Intro.instance.searchView.openSearch(currentCategoryId, null)
        } catch (e: Exception) {
            AppLog.logger.logException(logTag2, e)
        }
    }
}
