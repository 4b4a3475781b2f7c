/*
 * createCell only inflates the layout, and bindCell fills it from the "martDeliveryArea" object.
 * Binding sets the visibility of the message, the link button and the regular and alternate
 * delivery rows, and any exception is logged. A link click records a tracking event for the whole
 * area object and then goes through launchIfLoggedIn. If LockScreenManager reports the lock screen
 * unlocked, the URL opens in the browser. Otherwise AppLoginActivity is started from
 * Intro.instance with the "login" URL, and the clicked URL is not passed along.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.renvadex.LayoutResources
import com.renvadex.cell.CellConfig
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.MartDeliveryBinding
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenManager
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.setting.AppLoginActivity
import com.renvadex.subfragment.product.HighlightTextBuilder
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerEvent
import org.json.JSONObject
import com.renvadex.util.Logger
import skt.tmall.mobile.util.StringUtil2

/**
 * 장보기 배송 정보 셀은 마트 배송 안내 메시지, 배송지 변경 링크,
 * 배송 정보(일반 배송/대체 배송)를 함께 표시하는 컴포넌트입니다.
 */
abstract class ProductCellMartDelivery {
    companion object {
        private const val TAG = "ProductCellMartDelivery"

        @JvmStatic
        fun createCell(context: Context, data: JSONObject, cellData: Any,
            cellClickListener: CellConfig.CellClickListener): View {
            // With a null root, the layout_ attributes on the XML root are not applied until a
            // parent adds the view.
            val itemView = LayoutInflater.from(context).inflate(LayoutResources.pcell_cell_mart_delivery, null)
            return itemView
        }

        @JvmStatic
        fun bindCell(context: Context, data: JSONObject, cellData: Any, convertView: View, position: Int,
            cellClickListener: CellConfig.CellClickListener) {
            // An exception stops binding at that step, so earlier views keep their new state and
            // later ones keep their old state.
            try {
                val binding = MartDeliveryBinding.bind(convertView)

                val area = data.optJSONObject("martDeliveryArea")
                if (area != null) {
                    // ===== 마트 배송 안내 =====
                    val rawText = area.optString("text")

                    // 두 칸 공백 뒤의 부분을 강조 색상으로 표시
                    val parts = rawText.split("  ")
                    // For "Arrives today  until 8pm", splitting on two spaces gives ["Arrives
                    // today", "until 8pm"], and "until 8pm" is passed to applyHighlight with
                    // #666666. For "a  b  c" only "b" is passed. Text without a double space is
                    // shown as is.
                    val displayText = if (parts.size > 1) {
                        PuiUtil.applyHighlight(rawText, parts[1], "#666666")
                    } else {
                        rawText
                    }

                    // The check uses the raw text, so text that is empty or only whitespace hides
                    // the area.
                    if (rawText.isNotBlank()) {
                        binding.martDeliveryText.text = displayText
                        binding.martDeliveryArea.visibility = View.VISIBLE
                    } else {
                        binding.martDeliveryArea.visibility = View.GONE
                    }

                    val linkText = area.optString("linkText")
                    val linkUrl = area.optString("linkUrl")
                    // The button is shown only when both the label and the URL have text.
                    if (StringUtil2.hasText(linkText) && StringUtil2.hasText(linkUrl)) {
                        binding.linkButton.visibility = View.VISIBLE
                        binding.linkText.text = linkText
                        // Each bind replaces the listener, so the click uses the area and URL from
                        // the latest bind.
                        binding.linkButton.setOnClickListener { v -> onLinkClick(area, linkUrl, v) }
                    } else {
                        binding.linkButton.visibility = View.GONE
                    }

                    // ===== 배송 상세 영역 (일반 배송 + 대체 배송) =====
                    bindDeliveryItem(context, binding, area.optJSONObject("deliveryItem"))
                    // Both delivery rows are bound even when the message itself is blank. Each row
                    // hides itself when its object is absent.
                    bindAlterDeliveryItem(context, binding, area.optJSONObject("alterDeliveryItem"))
                } else {
                    // Only the message area is hidden here. The link button and delivery rows keep
                    // whatever state they had before.
                    binding.martDeliveryArea.visibility = View.GONE
                }
            } catch (e: Exception) {
                Logger.logError(TAG, e)
            }
        }

        /**
         * The action runs only while the lock screen is unlocked. Otherwise the login screen is
         * opened and the action is not run or queued here.
         */
        private fun launchIfLoggedIn(action: () -> Unit) {
            try {
                if (LockScreenManager.getInstance().isUnlocked()) {
                    action()
                } else {
                    val target = DataManager.getInstance().getUrl("login")
                    val intent = Intent(Intro.instance, AppLoginActivity::class.java).apply {
                        // CLEAR_TOP with SINGLE_TOP reuses an AppLoginActivity already in the task
                        // instead of stacking a new one.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("URL", target)
                    }
                    // The result comes back to Intro.instance under request code 79.
                    Intro.instance.startActivityForResult(intent, 79)
                }
            } catch (e: Exception) {
                Logger.logError(TAG, e)
            }
        }

        /**
         * The title and the sub text both use #111111, unlike bindDeliveryItem, whose sub text
         * uses #999999.
         */
        private fun bindAlterDeliveryItem(context: Context, binding: MartDeliveryBinding, item: JSONObject?) {
            if (item != null) {
                binding.alterDeliveryTitle.visibility = View.VISIBLE
                binding.alterDeliveryTitle.text = HighlightTextBuilder.build(item, "#111111")
                val subItem = item.optJSONObject("subItem")
                if (subItem != null) {
                    binding.alterDeliverySubText.visibility = View.VISIBLE
                    binding.alterDeliverySubText.text = HighlightTextBuilder.build(subItem, "#111111")
                } else {
                    binding.alterDeliverySubText.visibility = View.GONE
                }
            } else {
                binding.alterDeliveryTitle.visibility = View.GONE
                binding.alterDeliverySubText.visibility = View.GONE
            }
        }

        /**
         * The item object itself supplies the title text, and its optional "subItem" supplies the
         * grey sub text. Without "subItem" only the title is shown.
         */
        private fun bindDeliveryItem(context: Context, binding: MartDeliveryBinding, item: JSONObject?) {
            if (item != null) {
                binding.deliveryTitle.visibility = View.VISIBLE
                binding.deliveryTitle.text = HighlightTextBuilder.build(item, "#111111")
                val subItem = item.optJSONObject("subItem")
                if (subItem != null) {
                    binding.deliverySubText.visibility = View.VISIBLE
                    binding.deliverySubText.text = HighlightTextBuilder.build(subItem, "#999999")
                } else {
                    binding.deliverySubText.visibility = View.GONE
                }
            } else {
                binding.deliveryTitle.visibility = View.GONE
                binding.deliverySubText.visibility = View.GONE
            }
        }

        private fun showDlvChangeBrowser(url: String) {
            try {
                launchIfLoggedIn {
                    ProductUtils.openBrowser(url)
                }
            } catch (e: Exception) {
                Logger.logError(TAG, e)
            }
        }

        private fun onLinkClick(martDeliveryArea: JSONObject, url: String, view: View?) {
            // The click is tracked before the login check, so it is recorded even when the browser
            // does not open.
            Tracker.trackEvent(view, TrackerEvent(martDeliveryArea))
            showDlvChangeBrowser(url)
        }
    }
}
