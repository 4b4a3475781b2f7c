/*
 * Binds the footer cell of the product detail list. createCell wires five buttons once per view
 * holder, and updateCell sets labels and visibility on every bind from the cell JSON, the lock
 * screen state and global config values. Each click handler first records the click with
 * ClickTracker. The link handlers then open a configured URL through HbComponentManager and close
 * the topmost popup browser if one is visible. The login handler instead hands a logout URL or a
 * login result back to the ItemActionListener as an Item.FOOTER action. Every public method
 * catches any exception and logs it under TAG, so a failed cast or missing value leaves the cell
 * partly bound.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.data.DataManager
import com.renvadex.databinding.InfoItemBinding
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.network.RequestHelper
import com.renvadex.popupbrowser.PopupBrowserManager
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.Logger
import org.json.JSONObject

class Footer {
    companion object {
        private const val TAG = "Footer"

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            try {
                // A holder inflated with another binding type makes this cast throw; the catch
                // below logs it and leaves every button without a listener.
                val binding = holder.binding as InfoItemBinding

                // Listeners are attached here, not in updateCell, so each button keeps a single
                // listener across rebinds. The handlers read config and login state when clicked,
                // not when bound.
                binding.secondButton.setOnClickListener { onLoginClick(onCellClickListener, it) }
                binding.thirdButton.setOnClickListener { onPcClick(it) }
                binding.firstButton.setOnClickListener { onCvCenterClick(it) }
                binding.fourthButton.setOnClickListener { onSellerZoneClick(it) }
                binding.label.setOnClickListener { onSideMenuClick(it) }

            } catch (be: Exception) {
                Logger.e(TAG, be)
            }
        }

        @JvmStatic
        fun updateCell(
            holder: BindingViewHolder,
            cellData: JSONObject,
            position: Int,
            onCellClickListener: ItemActionListener
        ) {
            try {
                val binding = holder.binding as InfoItemBinding

                binding.setItemData(cellData)
                binding.root.tag = cellData

                // 로그인 버튼 처리
                if (LockScreenInstance.getInstance().ensureLoaded()) {
                    // 로그인 상태
                    binding.secondButton.text = "로그아웃"
                    // In the logged-in branch the button and the divider beside it are both
                    // hidden, so only the logged-out state shows a tappable login button.
                    binding.secondButton.visibility = View.GONE
                    binding.divider.visibility = View.GONE
                } else {
                    // 로그아웃 상태
                    binding.secondButton.text = "로그인"
                    binding.secondButton.visibility = View.VISIBLE
                    binding.divider.visibility = View.VISIBLE
                }

                // Footer text 설정
                val config = DataManager.getDataAccessor().getConfig()
                // Each level is read with optJSONObject, so a missing "footer" or "info2020" skips
                // the block. An empty copyText also leaves footerText unchanged.
                config?.optJSONObject("footer")
                    ?.optJSONObject("info2020")
                    ?.let { info ->
                        val copyText = info.optString("copyText")
                        if (copyText.isNotEmpty()) {
                            binding.footerText.text = copyText
                        }
                    }

                // fourthButton (셀러존) 버튼 처리
                val sellerZone = DataManager.getDataAccessor().getValue("sellerZone")
                // The seller zone button and its indicator share one visibility: an empty
                // "sellerZone" value hides both, and onSellerZoneClick opens that same value.
                val visibility = if (sellerZone.isNotEmpty()) View.VISIBLE else View.GONE
                binding.fourthButton.visibility = visibility
                binding.indicator.visibility = visibility

            } catch (be: Exception) {
                Logger.e(TAG, be)
            }
        }

        /**
         * isLogin is ignored, so every login callback, successful or not, fires the same
         * Item.FOOTER action with a null URL; the logout path sends the same action with a URL.
         */
        private fun onLoginStateChanged(onCellClickListener: ItemActionListener, isLogin: Boolean) {
            onCellClickListener.onItemAction(Item.FOOTER, 0, 0, null)
        }

        @JvmStatic
        fun onLoginClick(onCellClickListener: ItemActionListener, targetView: View) {
            try {
                ClickTracker.trackClick(targetView)

                // reset() is called before every ensureLoaded() check here, while updateCell
                // checks without resetting.
                LockScreenInstance.getInstance().reset()
                if (LockScreenInstance.getInstance().ensureLoaded()) {
                    // 로그인 상태 - 로그아웃 처리
                    val logoutUrl =
                        RequestHelper.appendDefaultParams(
                            Intro.instance,
                            DataManager.getDataAccessor().getValue("logout")
                        ) + "&appLogout=Y"
                    // The URL is the "logout" value with default params added by
                    // appendDefaultParams; the literal "&" then joins appLogout=Y onto that query
                    // string.
                    onCellClickListener.onItemAction(Item.FOOTER, 0, 0, logoutUrl)
                } else {
                    // 로그아웃 상태 - 로그인 처리
                    Intro.instance.requireLogin { isLogin ->
                        onLoginStateChanged(onCellClickListener, isLogin)
                    }
                }
            } catch (be: Exception) {
                Logger.e(TAG, be)
            }
        }

        @JvmStatic
        fun onSideMenuClick(targetView: View) {
            try {
                ClickTracker.trackClick(targetView)

                // The side menu and the three link handlers below all open a URL and then close
                // the top popup browser if it is visible; only the URL source differs.
                HbComponentManager.getInstance().openUrl("app://sidemenu/open")
                if (PopupBrowserManager.getInstance().isTopVisible()) {
                    PopupBrowserManager.getInstance().closeTop(null)
                }
            } catch (be: Exception) {
                Logger.e(TAG, be)
            }
        }

        @JvmStatic
        fun onSellerZoneClick(targetView: View) {
            try {
                ClickTracker.trackClick(targetView)

                // The URL is read at click time, so a "sellerZone" value changed after the last
                // bind is still used.
                HbComponentManager.getInstance().openUrl(
                    DataManager.getDataAccessor().getValue("sellerZone")
                )
                if (PopupBrowserManager.getInstance().isTopVisible()) {
                    PopupBrowserManager.getInstance().closeTop(null)
                }
            } catch (be: Exception) {
                Logger.e(TAG, be)
            }
        }

        @JvmStatic
        fun onCvCenterClick(targetView: View) {
            try {
                ClickTracker.trackClick(targetView)

                // Same open-then-close sequence as the other link handlers, using the "cvcenter"
                // value.
                HbComponentManager.getInstance().openUrl(
                    DataManager.getDataAccessor().getValue("cvcenter")
                )
                if (PopupBrowserManager.getInstance().isTopVisible()) {
                    PopupBrowserManager.getInstance().closeTop(null)
                }
            } catch (be: Exception) {
                Logger.e(TAG, be)
            }
        }

        @JvmStatic
        fun onPcClick(targetView: View) {
            try {
                ClickTracker.trackClick(targetView)

                // Same open-then-close sequence as the other link handlers, using the "pc" value.
                HbComponentManager.getInstance().openUrl(
                    DataManager.getDataAccessor().getValue("pc")
                )
                if (PopupBrowserManager.getInstance().isTopVisible()) {
                    PopupBrowserManager.getInstance().closeTop(null)
                }
            } catch (be: Exception) {
                Logger.e(TAG, be)
            }
        }
    }
}
