/*
 * Defines each kind of edge-sheet body as a SheetContent subclass that builds its own view and
 * reports a page path. createView builds the matching BaseEdgeSheet subclass with the caller's
 * context and dismiss callback. Any exception during construction is logged under getPagePath()
 * and turned into null, so callers must treat null as "no sheet to show". getPagePath returns a
 * supplied pageId, a fixed route or the class name, depending on the subclass.
 */
package com.renvadex.edgesheet

import android.content.Context

import com.renvadex.edgesheet.congrats.CongratsPopup
import com.renvadex.edgesheet.fashion.FashionSheetView
import com.renvadex.edgesheet.productdeal.ProductDealSheetView
import com.renvadex.edgesheet.standard.SheetTextItem
import com.renvadex.edgesheet.standard.StandardSheetView
import com.renvadex.util.AppLog

import org.json.JSONObject

/**
 * Bottom Sheet 内容定义
 */
sealed class SheetContent {
    /**
     * 生成对应的视图，失败时返回 null
     * @param onDismiss BottomSheet 关闭时的回调
     */
    abstract fun createView(context: Context, onDismiss: () -> Unit): BaseEdgeSheet?

    /**
     * 获取页面路径
     */
    abstract fun getPagePath(): String

    /**
     * 标准弹窗内容
     * @param message 标题
     * @param infoItems 信息行列表（可选）
     * @param buttons 按钮配置列表
     * @param pageId 指定页面路径（可选，不传则使用默认）
     * @param data 原始 JSON 数据（可选）
     */
    data class StandardContent(
        val message: String? = null,
        val infoItems: List<SheetTextItem>? = null,
        val buttons: List<EdgeSheetButtonConfig>?,
        val pageId: String? = null,
        val data: JSONObject? = null
    ) : SheetContent() {
        /**
         * Null buttons become an empty list before the view is built.
         */
        override fun createView(context: Context, onDismiss: () -> Unit): BaseEdgeSheet? {
            try {
                return StandardSheetView(
                    context = context,
                    title = message,
                    infoItems = infoItems,
                    buttons = buttons.orEmpty(),
                    onDismissed = onDismiss
                )
            } catch (e: Exception){
                // The exception is logged under the same path this content reports, so log entries
                // line up with the page.
                AppLog.logException(getPagePath(), e)
                return null
            }

        }

        override fun getPagePath(): String {
            // Without a pageId, standard sheets report this generic popup path.
            return pageId ?: "/popup/bottomSheet"
        }
    }

    /**
     * 商品详情弹窗内容
     * @param jsonObject 原始 JSON 数据
     * @param pageId 指定页面路径（可选，不传则使用默认）
     */
    data class ProductDeal(
        val jsonObject: JSONObject?,
        val pageId: String? = null
    ) : SheetContent() {
        override fun createView(context: Context, onDismiss: () -> Unit): BaseEdgeSheet? {
            try{
                return ProductDealSheetView(
                    context = context,
                    jsonObject = jsonObject,
                    onDismissed = onDismiss
                )
            } catch (e: Exception){
                AppLog.logException(getPagePath(), e)
                return null
            }
        }

        override fun getPagePath(): String {
            // A null pageId falls back to this fixed route.
            return pageId ?: "/main/todaydiscovery"
        }
    }

    /**
     * 庆祝弹窗内容
     * @param title 标题
     * @param infoItems 信息行列表
     * @param buttons 按钮配置列表
     * @param jsonObject 原始 JSON 数据
     */
    data class CongratsContent(
        val title: String?,
        val infoItems: List<SheetTextItem>?,
        val buttons: List<EdgeSheetButtonConfig>?,
        val jsonObject: JSONObject?
    ) : SheetContent() {
        /**
         * The path is the class's simple name, so it stays the same for every instance whatever
         * its data; the literal is used only if simpleName is null.
         */
        private val sheetName = CongratsContent::class.simpleName ?: "CongratsSheetView"

        override fun createView(context: Context, onDismiss: () -> Unit): BaseEdgeSheet? {
           try {
               // The fields are passed under the popup's own parameter names, and null buttons
               // become an empty list.
               return CongratsPopup(
                   context = context,
                   title = title,
                   messages = infoItems,
                   actions = buttons.orEmpty(),
                   logData = jsonObject,
                   onDismissed = onDismiss
               )
           } catch (e: Exception){
               AppLog.logException(getPagePath(), e)
               return null
           }

        }

        override fun getPagePath(): String {
            return sheetName
        }
    }

    /**
     * 時尚弹窗內容
     * @param jsonObject 原始 JSON 数据
     * @param initSelectedTab 初始选中的 tab
     * @param onSelectedTabId 选中 tab 时的回调
     */
    data class FashionContent(
        val jsonObject: JSONObject,
        val initSelectedTab: String,
        val onSelectedTabId: (String) -> Unit
    ) : SheetContent() {

        override fun createView(context: Context, onDismiss: () -> Unit): BaseEdgeSheet? {
            try {
                // The JSON is copied by serializing and reparsing it, so changes the view makes to
                // its object do not reach this content's jsonObject.
                val sheetView = FashionSheetView(
                    context = context,
                    jsonObject = JSONObject(jsonObject.toString()),
                    initSelectedTab = initSelectedTab,
                    onSelectedTabId = onSelectedTabId,
                    onDismissed = onDismiss
                )
                // A view with no selected tab counts as a failure and yields null like an
                // exception does, but without a log entry.
                if (sheetView.hasNoSelectedTab()) {
                    return null
                }

                return sheetView
            }catch (e: Exception){
                AppLog.logException(getPagePath(), e)
                return null
            }
        }

        override fun getPagePath(): String {
            // Fashion sheets always report this route, because there is no pageId to override it.
            return "/main/fashionbeauty/billboard_all"
        }
    }
}
