/*
 * Builds list cell views from server JSON items and later rebinds recycled ones, picking the cell
 * kind from each item's "groupName" through CellTypeEnum. createListCell first tries a static
 * createListCell on the enum's reflection class and falls back to a when over the built-in
 * builders. updateListCell does the same with a static updateListCell or the bind* methods, so it
 * expects a view made by createListCell. Both keep a CellTag on the view, and the click handlers
 * cast it back and pass it to the CellClickListener. When debug or warning logging is on, cells
 * carry a JSON info overlay, sometimes inside a LogVerifyFrameLayout that update unwraps again.
 */
package com.renvadex.cell

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.each.AdLineBannerCell
import com.renvadex.cell.each.BottomFloatingBannerCell
import com.renvadex.cell.each.CellFooter
import com.renvadex.cell.each.SearchFilterCell2
import com.renvadex.cell.each.SearchHotelFilterCell
import com.renvadex.cell.each.SearchListCells
import com.renvadex.cell.each.TabCarrierCell
import com.renvadex.data.DataManager
import com.renvadex.grid.GridListAdapter
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.util.Logger
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import com.renvadex.view.LogVerifyFrameLayout
import java.lang.reflect.InvocationTargetException
import org.json.JSONArray
import org.json.JSONObject

object CellCreator {
    private const val TAG = "CellCreator"

    /**
     * Seeded once from Logger.deviceInfoEnabled when the object is first loaded, and writable
     * afterwards. While true, createListCell adds the JSON info overlay and updateListCell fills
     * it with a groupName>carrier>position label.
     */
    @JvmField
    var debugEnabled: Boolean = Logger.deviceInfoEnabled

    /**
     * Expects the clicked view's tag to be a URL String. onRemoveClick casts the tag and opens it,
     * so any other tag type throws ClassCastException, which is caught and logged there.
     */
    @JvmField
    val tagClickListener = View.OnClickListener { v -> onRemoveClick(v) }

    /**
     * Binds a product item's image, discount rank, title and price. It replaces the view's tag
     * with a fresh CellTag that carries this position, so log flags, pageId and gridOption set
     * earlier by updateListCell are not on the new tag.
     */
    @JvmStatic
    fun bindTabDeal(context: Context, data: JSONObject, view: View, position: Int) {
        val imgView = view.findViewById<GlideImageView>(ViewIds.img)
        val rankView = view.findViewById<TextView>(ViewIds.rank)
        val titleView = view.findViewById<TextView>(ViewIds.title)
        val priceView = view.findViewById<TextView>(ViewIds.price)
        val soldoutView = view.findViewById<View>(ViewIds.sold_out)

        // These fill the columnIndex and spanCount slots of the CellTag, the sixth and seventh
        // constructor arguments.
        val styleA = -1
        val styleB = -1
        view.tag = CellTag(view, data, position, -1, -1, styleA, styleB)

        val imgUrl = data.optString("PRD_IMG")
        // The raw "PRD_IMG" value goes through the app settings' resolveImageUrl before it is
        // loaded.
        imgView.setImageUrl(DataManager.appSettings.getInstance().resolveImageUrl(imgUrl))

        val rankStr = data.optString("DSC_RT")
        // For example, "15" shows as "15%" at 14dip, "1.5" fails to parse and shows as-is at
        // 11dip, and "" hides the view while it keeps its space.
        setRankText(rankView, rankStr, 14, 11)

        // The sold-out marker is hidden whatever the data says.
        soldoutView.visibility = View.GONE
        // optString yields "" for a missing key, so a recycled view's old text is cleared rather
        // than kept.
        titleView.text = data.optString("PRD_NM")
        priceView.text = data.optString("FINAL_PRC")
    }

    /**
     * The click is tracked before dispatch, so with a null listener it is still tracked but goes
     * nowhere. A tag that is not a CellTag makes the cast throw here.
     */
    private fun onItemClick(listener: CellClickListener?, v: View) {
        ClickTracker.sendClick(v)
        val tag = v.tag as CellTag
        listener?.onCellClick(tag, 0, 0)
    }

    /**
     * Shows the item's raw JSON in a dialog built on Intro.instance, not on the clicked view's
     * context.
     */
    private fun onJsonInfoClick(data: JSONObject, v: View) {
        val context = Intro.instance
        val dialog = CellJsonDialog(context, data)
        dialog.show()
    }

    private fun onTabDealClick(listener: CellClickListener?, view: View) {
        ClickTracker.sendClick(view)
        val tag = view.tag as CellTag
        listener?.onCellClick(tag, 0, 0)
    }

    private fun onProductBannerClick(listener: CellClickListener?, view: View) {
        ClickTracker.sendClick(view)
        val tag = view.tag as CellTag
        listener?.onCellClick(tag, 0, 0)
    }

    /**
     * Passes the tag's position as rowIndex. bindTab gives each tab its own index as position, so
     * tapping tab2 calls onCellClick(tag, 0, 1).
     */
    private fun onTabClick(listener: CellClickListener?, view: View) {
        ClickTracker.sendClick(view)
        val tag = view.tag as CellTag
        listener?.onCellClick(tag, 0, tag.position)
    }

    /**
     * Opens the URL stored as the view's tag. Any failure, including a wrong tag type, is logged
     * and not rethrown.
     */
    private fun onRemoveClick(view: View) {
        ClickTracker.sendClick(view)
        try {
            HbComponentManager.getInstance().openUrl(view.tag as String)
        } catch (e: Exception) {
            Logger.logException(TAG, e)
        }
    }

    /**
     * If the tag's data holds "appLogData", the dialog shows one JSON object that combines the
     * full server item, its log part and the app log data. Otherwise it shows the item as it is.
     * Exceptions are logged.
     */
    private fun onLogClick(tag: CellTag, data: JSONObject, view: View) {
        try {
            if (tag.data != null) {
                val appLogData = tag.data.optJSONObject("appLogData")
                if (appLogData != null) {
                    val json = JSONObject()
                    var serverLogData: JSONObject? = null
                    // Uses the item's "logData" object when present, else the whole item stands in
                    // as the server log data.
                    if (data.optJSONObject("logData") != null) serverLogData = data.optJSONObject("logData")
                    else serverLogData = data

                    json.put("serverFullData", data)
                    json.put("serverLogData", serverLogData)
                    json.put("appLogData", appLogData)

                    val context = Intro.instance
                    val dialog = CellJsonDialog(context, json)
                    dialog.show()
                } else {
                    val context = Intro.instance
                    val dialog = CellJsonDialog(context, data)
                    dialog.show()
                }
            } else {
                val context = Intro.instance
                val dialog = CellJsonDialog(context, data)
                dialog.show()
            }
        } catch (e: Exception) {
            Logger.logThrowable(e)
        }
    }

    /**
     * serverData is the exception message that createUnsupportedCell received. It is shown when it
     * is non-empty, and otherwise the client JSON is shown.
     */
    private fun onErrorClick(serverData: String?, clientData: JSONObject, view: View) {
        try {
            if (StringUtil.isNotEmpty(serverData)) {
                val context = Intro.instance
                val dialog = CellJsonDialog(context, serverData)
                dialog.show()
            } else {
                val context = Intro.instance
                val dialog = CellJsonDialog(context, clientData)
                dialog.show()
            }
        } catch (e: Exception) {
            Logger.logException(TAG, e)
        }
    }

    /**
     * Example: -1234567 becomes "-1234567", and then "-1,234,567".
     */
    @JvmStatic
    fun formatNumber(price: Long): String? {
        return addThousandsSeparators(price.toString())
    }

    /**
     * Returns null for null input and returns input that already contains a comma unchanged.
     * Otherwise it groups the characters from the right in threes, and any sign is put back at the
     * front.
     */
    @JvmStatic
    fun addThousandsSeparators(numberString: String?): String? {
        var numberString = numberString
        if (numberString == null) return null
        if (numberString.contains(",")) return numberString

        val negative = numberString.startsWith("-")
        // replace removes every '-' in the string, not only a leading one.
        if (negative) numberString = numberString.replace("-", "")

        val result = StringBuilder()
        // Each character is prepended while walking from the right, and a comma follows when
        // (length - i) is a multiple of 3 and i is not the leftmost index. For "1234567" (length
        // 7), commas come after i=4 (3) and i=1 (6), which gives "1,234,567". "123" gets none
        // because the multiple hits only at i=0.
        for (i in numberString.length - 1 downTo 0) {
            result.insert(0, numberString[i])
            if ((numberString.length - i) % 3 == 0 && i != 0) {
                result.insert(0, ",")
            }
        }

        if (negative) result.insert(0, "-")

        return result.toString()
    }

    /**
     * Same as the five-argument overload with no grid adapter.
     */
    @JvmStatic
    fun createListCell(
        parent: ViewGroup?,
        context: Context,
        data: JSONObject,
        listener: CellClickListener?
    ): View? {
        return createListCell(parent, context, data, listener, null as GridListAdapter?)
    }

    /**
     * Never throws. Any failure in building yields an unsupported cell instead, and a default
     * CellTag is attached when the chosen builder left the tag empty.
     */
    @JvmStatic
    fun createListCell(
        parent: ViewGroup?,
        context: Context,
        data: JSONObject,
        listener: CellClickListener?,
        gridOption: GridListAdapter?
    ): View? {
        // appendDebugView records that the cell was wrapped, so the default tag is also copied
        // onto the inner child further down.
        var view: View? = null // View
        var appendDebugView = false

        try {
            val groupName = data.optString("groupName")
            val cellType = CellTypeEnum.fromGroupName(groupName)

            var isReflectionLoaded = false
            // The reflective builder must be a static createListCell(Context, JSONObject,
            // CellClickListener) on that class, because invoke gets a null receiver. gridOption is
            // not passed to it.
            if (cellType.reflectionClass() != null) {
                try {
                    val replaceClazz = cellType.reflectionClass()
                    if (replaceClazz != null) {
                        // If the builder returns null, the cast to View throws, the generic catch
                        // logs it, and the built-in builders run.
                        view =
                            replaceClazz.getDeclaredMethod(
                                "createListCell",
                                Context::class.java,
                                JSONObject::class.java,
                                CellClickListener::class.java
                            ).invoke(null, context, data, listener) as View
                        isReflectionLoaded = true
                        Logger
                            .debug(
                                TAG,
                                "createListCell isReflectionLoaded : groupName : $groupName"
                            )
                    }
                } catch (e: InvocationTargetException) {
                    // InvocationTargetException wraps whatever the builder threw. Logging its
                    // cause records the real failure. isReflectionLoaded stays false, so the
                    // fallback below still runs.
                    Logger.logThrowable(Exception(e.cause))
                } catch (e: Exception) {
                    Logger.logMessage(
                        TAG,
                        "createListCell ReflectionLoaded Exception occur : groupName : $groupName",
                        null
                    )
                    Logger.logThrowable(e)
                }
            }

            if (!isReflectionLoaded) {
                Logger
                    .debug(TAG, "createListCell isNotReflectionLoaded : groupName : $groupName")
                // The built-in builders run only when no reflective builder succeeded. Unknown
                // types get an unsupported cell with an empty message.
                when (cellType) {
                    CellTypeEnum.TAB -> view = createTabCell(context, data, listener)

                    CellTypeEnum.TAB_DEAL -> view = createTabDealCell(context, data, listener)

                    CellTypeEnum.PRODUCT_BANNER -> view = createProductBannerCell(context, data, listener)

                    CellTypeEnum.BILL_BOARD -> view = createBillBoardCell(context, data, listener)

                    // The ad line banner is chosen only when "adLineBanner" is an object that has
                    // "dispObjLnkUrl". If the key holds something that is not an object,
                    // optJSONObject returns null and the whole item becomes an unsupported cell
                    // through the outer catch.
                    CellTypeEnum.BOTTOM_FLOATING_BANNER -> //bottomFloating은 adLineBanner cell 을 사용
                        view =
                            if (data.has("adLineBanner") && data.optJSONObject("adLineBanner").has("dispObjLnkUrl")) {
                                AdLineBannerCell.createAdLineBanner(context, data, listener)
                            } else {
                                BottomFloatingBannerCell.createListCell(context, data, listener)
                            }

                    // A missing "version" counts as 1, so only versions 3 and 4 get the hotel and
                    // newer filter cells. Everything else uses SearchListCells.
                    CellTypeEnum.SEARCH_NEW_FILTER -> when (data.optInt("version", 1)) {
                        3 -> view = SearchHotelFilterCell.createListCell(context, data, listener)
                        4 -> view = SearchFilterCell2.createListCell(context, data, listener)
                        else -> view = SearchListCells.createListCell(context, data, listener)
                    }

                    // The footer gets no click listener and its margins are removed. The current
                    // fragment, when there is one, wires its login button into the footer.
                    CellTypeEnum.COMMON_FOOTER -> {
                        val footer = CellFooter.createFooter(context, null)
                        CellFooter.hideFooterMargins(footer)
                        val currentFragment =
                            HbComponentManager.getInstance().currentHistoryItem.fragment
                        if (currentFragment != null) {
                            currentFragment.bindLoginButton(footer);
                        }
                        view = footer
                    }

                    // This is the only built-in builder that receives gridOption.
                    CellTypeEnum.PUI_TAB_CARRIER -> view = TabCarrierCell.createCarrierTabView(context, data, listener, gridOption)

                    else -> view = createUnsupportedCell(context, data, "")
                }
            }

            // The overlay is skipped for the grid, horizontal and GRID_CELL types. A LinearLayout
            // is wrapped in a LogVerifyFrameLayout with the overlay added beside it. Any other
            // view gets the overlay inflated straight into it, so a view that is not a ViewGroup
            // throws here and is replaced by an unsupported cell.
            if ((debugEnabled || Logger.isWarningEnabled) && (cellType != CellTypeEnum.PUI_HORIZONTAL && cellType != CellTypeEnum.PUI_GRID_2 && cellType != CellTypeEnum.PUI_GRID_3 && cellType != CellTypeEnum.PUI_GRID_4 && cellType != CellTypeEnum.PUI_GRID_5 && cellType != CellTypeEnum.PUI_GRID_6 && cellType != CellTypeEnum.PUI_GRID_8 && cellType != CellTypeEnum.PUI_GRID_16 && cellType != CellTypeEnum.GRID_CELL)) {
                val v = view
                if (v is LinearLayout) {
                    val stuffLayout = LogVerifyFrameLayout(context)
                    // The wrapper takes over the inner view's tag so that callers reading the
                    // returned view see the same tag.
                    stuffLayout.tag = v.tag
                    stuffLayout.addView(v)

                    val inflater = LayoutInflater.from(context)
                    inflater.inflate(LayoutIds.cell_json_info, stuffLayout, true)

                    view = stuffLayout
                    appendDebugView = true
                } else {
                    val inflater = LayoutInflater.from(context)
                    inflater.inflate(LayoutIds.cell_json_info, v as ViewGroup, true)
                }
            }
        } catch (e: Exception) {
            // The exception message is kept so that, in debug builds, the unsupported cell's error
            // view can show it.
            view = createUnsupportedCell(context, data, e.message ?: "")
            Logger.logException(TAG, e)
        }

        // The default tag has position -1 until updateListCell sets the real one. In the wrapped
        // case the wrapper and its inner cell share this one tag object.
        if (view != null && view.tag == null) {
            val tag = CellTag(view, data, -1, -1, -1, -1, -1)
            tag.gridOption = gridOption
            view.tag = tag

            if (appendDebugView) {
                (view as ViewGroup).getChildAt(0).tag = tag
            }
        }

        return view
    }

    /**
     * Inflates with no parent, so the layout root's layout_* attributes are not applied. Content
     * is filled in later by bindBillBoard, and data is not read here.
     */
    @JvmStatic
    fun createBillBoardCell(context: Context, data: JSONObject, listener: CellClickListener?): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.cell_product_grid, null, false)

        // A whole-cell click goes to onItemClick, which reports (tag, 0, 0).
        view.setOnClickListener { view -> onItemClick(listener, view) }

        val imgView = view.findViewById<GlideImageView>(ViewIds.img)
        imgView.setDefaultImageResId(DrawableIds.thum_default)

        return view
    }

    /**
     * If the footer builder throws, or returns null so that the !! fails, the plain unsupported
     * layout is returned instead.
     */
    @JvmStatic
    fun createFallbackCell(context: Context, listener: CellClickListener?): View {
        var view: View

        try {
            view = CellFooter.createFooter(context, listener)!!
        } catch (e: Exception) {
            Logger.logException(TAG, e)

            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(LayoutIds.cell_unsupport, null, false)
        }

        return view
    }

    /**
     * Same layout as the billboard cell. Clicks go through onProductBannerClick, and content comes
     * from bindProductBanner.
     */
    @JvmStatic
    fun createProductBannerCell(context: Context, data: JSONObject, listener: CellClickListener?): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.cell_product_grid, null, false)

        view.setOnClickListener { view -> onProductBannerClick(listener, view) }

        val imgView = view.findViewById<GlideImageView>(ViewIds.img)
        imgView.setDefaultImageResId(DrawableIds.thum_default)

        return view
    }

    /**
     * Both tabs share one click listener. Each tab gets its own CellTag later from bindTab, and
     * onTabClick reads that tag.
     */
    @JvmStatic
    fun createTabCell(context: Context, data: JSONObject, listener: CellClickListener?): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.cell_tab, null, false)

        val clickListener = View.OnClickListener { v -> onTabClick(listener, v) }

        val tabs = arrayOf<View>(
            view.findViewById<View>(ViewIds.tab1),
            view.findViewById<View>(ViewIds.tab2)
        )
        for (tab in tabs) tab.setOnClickListener(clickListener)

        try {
            // Reads the first item's title. A missing or empty "items" array throws, and the
            // exception is logged, which leaves root_view as inflated. Only an exact match with
            // the fixed title hides root_view.
            val tag = data.optJSONArray("items").optJSONObject(0).optString("title")
            if ("모바일 베스트" == tag) {
                view.findViewById<View>(ViewIds.root_view).visibility = View.GONE
            } else {
                view.findViewById<View>(ViewIds.root_view).visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            Logger.logException(TAG, e)
        }

        return view
    }

    /**
     * The whole cell is one click target, and its content comes from bindTabDeal.
     */
    @JvmStatic
    fun createTabDealCell(context: Context, data: JSONObject, listener: CellClickListener?): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.cell_tab_deal, null, false)

        val clickListener = View.OnClickListener { v -> onTabDealClick(listener, v) }
        view.setOnClickListener(clickListener)

        return view
    }

    /**
     * The last entry with "selected" equal to "Y" wins. For [{}, {selected:Y}, {selected:Y}] with
     * defValue 0 the result is 2, and with no "Y" it is defValue. A null array returns -1, not
     * defValue. An entry that is not an object makes optJSONObject return null and throws to the
     * caller.
     */
    @JvmStatic
    fun findSelectedIndex(tabs: JSONArray?, defValue: Int): Int {
        if (tabs == null) return -1
        var selectedIndex = defValue
        val count = tabs.length()
        for (i in 0..<count) {
            val tab = tabs.optJSONObject(i)
            if ("Y" == tab.optString("selected")) {
                selectedIndex = i
            }
        }
        return selectedIndex
    }

    fun createUnsupportedCell(context: Context, data: JSONObject, serverData: String): View {
        var inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.cell_unsupport, null, false)
        try {
            if (Logger.isDebugEnabled) {
                view.findViewById<View>(ViewIds.rootLayout).visibility = View.VISIBLE
                val errorView = view.findViewById<TextView>(ViewIds.view_error)
                errorView.setOnClickListener { v -> onErrorClick(serverData, data, v) }
            } else {
                view.findViewById<View>(ViewIds.rootLayout).visibility = View.GONE
            }
        } catch (e: Exception) {
            Logger.logException(TAG, e)
        }

        return view
    }

    /**
     * A null text returns at once and leaves the view's text, size and visibility as they were.
     * Visibility is set before parsing, so text that fails to parse is still shown.
     */
    @JvmStatic
    fun setRankText(
        tv: TextView,
        text: String?,
        normalSize: Int,
        smallSize: Int
    ) {
        if (text == null) return

        try {
            if (text.length == 0) {
                tv.visibility = View.INVISIBLE
            } else {
                tv.visibility = View.VISIBLE
                val percent = text.toInt()
                val rankText = "$percent%"
                tv.text = rankText
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalSize.toFloat())
            }
        } catch (e: Exception) {
            // Reached when toInt fails, for example on "1.5" or "10%". The raw text is shown at
            // the smaller size.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallSize.toFloat())
            tv.text = text
            Logger.logException(TAG, e)
        }
    }

    /**
     * Same as the five-argument overload with no grid adapter.
     */
    @JvmStatic
    fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
        updateListCell(context, data, view, position, null)
    }

    /**
     * Order matters. It refreshes the tag first, then sets the debug or log label, unwraps the
     * LogVerifyFrameLayout and binds through reflection or the built-in binders. It then refreshes
     * the tag again, because binders may replace it, and finally syncs the overlay's visibility.
     * Exceptions are caught and logged.
     */
    @JvmStatic
    fun updateListCell(context: Context, data: JSONObject, view: View, position: Int, gridOption: GridListAdapter?) {
        val groupName = data.optString("groupName")
        // The carrier value is used only in the debug label.
        val carrierStyle = data.optString("APP_CARRIER_NO")
        try {
            val cellType = CellTypeEnum.fromGroupName(groupName)

            var cellTag: CellTag? = null
            // A view whose tag is not a CellTag skips this refresh and the later one.
            if (view.tag is CellTag) {
                cellTag = view.tag as CellTag
                cellTag.view = view
                cellTag.position = position
                cellTag.groupName = data.optString("groupName")
                cellTag.data = data
                cellTag.gridOption = gridOption

                // A blank PAGE_ID keeps whatever page id the tag already had.
                val pageId = data.optString("PAGE_ID")
                if (StringUtil.isNotEmpty(pageId)) {
                    cellTag.pageId = pageId
                }
                // Impression types are checked before click types, so a type that matches both is
                // logged only as an impression.
                if (CellTypeEnum.isImpressionLogType(cellType)) {
                    cellTag.logImpressable = true
                    cellTag.logClickable = false
                } else if (CellTypeEnum.isClickLogType(cellType)) {
                    cellTag.logImpressable = false
                    cellTag.logClickable = true
                } else {
                    cellTag.logImpressable = false
                    cellTag.logClickable = false
                }
            }

            // Applies only to cells without impression or click logging. Example: groupName "TAB",
            // empty carrier and position 5 gives "TAB>>5". A grid or horizontal item also shows
            // its "type" in brackets.
            if (debugEnabled && !CellTypeEnum.isImpressionLogType(cellType) && !CellTypeEnum.isClickLogType(cellType)) {
                val infoView = view.findViewById<TextView>(ViewIds.json_info_text)
                if (infoView != null) {
                    var json = ""
                    if (groupName.startsWith("PUI_GRID") || groupName.startsWith("PUI_HORIZONTAL"))
                        json = groupName + "(" + data.optString("type") + ") >" + carrierStyle + ">" + position
                    else
                        json = groupName + ">" + carrierStyle + ">" + position

                    infoView.text = json
                    infoView.setOnClickListener { v -> onJsonInfoClick(data, v) }
                }
            } else if (Logger.isWarningEnabled) {
                val infoView = view.findViewById<TextView>(ViewIds.json_info_text)
                if (infoView != null) {
                    val tag = view.tag as CellTag
                    val appLogData = tag.data.optJSONObject("appLogData")
                    var bgColor = "#80000000"
                    if (appLogData != null) {
                        // When the "appLogClick" key is present, the click log decides the colour
                        // even if its value is not an array. In that case the label stays black
                        // and its text is left as it was.
                        if (appLogData.has("appLogClick")) {
                            val clicks = appLogData.optJSONArray("appLogClick")
                            if (clicks == null) {
                                bgColor = "#80000000"
                            } else {
                                bgColor = "#800000ff"
                                // Shows the most recent click entry. For an empty array the index
                                // is -1, optJSONObject gives null and the text is left unchanged.
                                val click = clicks.optJSONObject(clicks.length() - 1)
                                if (click != null) {
                                    val clickBody = click.optJSONObject("_\$body")
                                    val clickActionId = click.optString("action_id")
                                    val text = Log20Tracker.buildLabelText(clickBody, clickActionId)
                                    infoView.text = text
                                }
                            }
                        } else {
                            val imps = appLogData.optJSONArray("appLogImpression")
                            if (imps == null) {
                                bgColor = "#80000000"
                            } else {
                                bgColor = "#80ff0000"
                                // Same rule for impressions: the last entry is used and an empty
                                // array leaves the text as it was.
                                val imp = imps.optJSONObject(imps.length() - 1)
                                if (imp != null) {
                                    val impBody = imp.optJSONObject("_\$body")
                                    val impActionId = imp.optString("action_id")
                                    val text = Log20Tracker.buildLabelText(impBody, impActionId)
                                    infoView.text = text
                                }
                            }
                        }
                    } else {
                        // Fixed label for a cell that has no app log data.
                        infoView.text = "미전송"
                    }

                    // The colours are #AARRGGBB values at alpha 0x80: black for nothing sent, blue
                    // for a click log and red for an impression log.
                    infoView.setBackgroundColor(Color.parseColor(bgColor))
                    // The listener captures this bind's tag and data, and the next update on the
                    // recycled view replaces it.
                    infoView.setOnClickListener { v -> onLogClick(tag, data, v) }
                }
            }


            // The binders and reflective updaters get the inner cell, so the tags they set land on
            // that cell and not on the wrapper.
            var stuffView = view
            if ((debugEnabled || Logger.isWarningEnabled) && view is LogVerifyFrameLayout) {
                val group = view
                if (group.childCount > 0) stuffView = group.getChildAt(0)
            }

            var isReflectionLoaded = false
            // The reflective updater must be a static updateListCell(Context, JSONObject, View,
            // int), and Int::class.java here is the primitive int. Its return value is ignored.
            if (cellType.reflectionClass() != null) {
                try {
                    val replaceClazz = cellType.reflectionClass()
                    if (replaceClazz != null) {
                        replaceClazz.getDeclaredMethod(
                            "updateListCell",
                            Context::class.java,
                            JSONObject::class.java,
                            View::class.java,
                            Int::class.java
                        ).invoke(null, context, data, stuffView, position)
                        isReflectionLoaded = true
                        Logger
                            .debug(
                                TAG,
                                "updateListCell isReflectionLoaded : groupName : $groupName"
                            )
                    }
                } catch (e: InvocationTargetException) {
                    Logger.logThrowable(java.lang.Exception(e.cause))
                } catch (e: Exception) {
                    Logger.logMessage(
                        TAG,
                        "updateListCell ReflectionLoaded Exception occur : groupName : $groupName",
                        null
                    )
                    Logger.logThrowable(e)
                }
            }

            if (!isReflectionLoaded) {
                Logger
                    .debug(TAG, "updateListCell isNotReflectionLoaded : groupName = $groupName")

                // Types without a case here, such as the common footer, are not rebound by this
                // method.
                when (cellType) {
                    CellTypeEnum.TAB -> bindTab(context, data, stuffView, position)
                    CellTypeEnum.TAB_DEAL -> bindTabDeal(context, data, stuffView, position)
                    CellTypeEnum.PRODUCT_BANNER -> bindProductBanner(context, data, stuffView, position)
                    CellTypeEnum.BILL_BOARD -> bindBillBoard(context, data, stuffView, position)
                    CellTypeEnum.BOTTOM_FLOATING_BANNER -> //bottomFloating은 adLineBanner cell 을 사용
                        if (data.has("adLineBanner") && data.optJSONObject("adLineBanner").has("dispObjLnkUrl")) {
                            AdLineBannerCell.loadAdLineBanner(context, data, stuffView, position)
                        } else {
                            BottomFloatingBannerCell.updateListCell(context, data, stuffView, position)
                        }

                    CellTypeEnum.SEARCH_NEW_FILTER -> when (data.optInt("version", 1)) {
                        3 -> SearchHotelFilterCell.updateListCell(context, data, stuffView, position)
                        4 -> SearchFilterCell2.updateListCell(context, data, stuffView, position)
                        else -> SearchListCells.updateListCell(context, data, stuffView, position)
                    }

                    CellTypeEnum.PUI_TAB_CARRIER -> TabCarrierCell.bindTabs(context, data, stuffView, position, gridOption)

                    else -> {}
                }
            }

            // Binders like bindTabDeal put a fresh CellTag on stuffView. When the view is not
            // wrapped, that tag is view's own, so view, position, groupName and data are applied
            // again here.
            if (view.tag is CellTag) {
                cellTag = view.tag as CellTag
                cellTag.view = view
                cellTag.position = position
                cellTag.groupName = data.optString("groupName")
                cellTag.data = data
            }
            // The overlay takes the cell's visibility, so a cell its binder hid does not leave the
            // overlay showing.
            if (Logger.isWarningEnabled) {
                try {
                    if (view is ViewGroup) {
                        val infoView = view.findViewById<LogVerifyFrameLayout>(ViewIds.json_info_layout)
                        if (infoView != null && infoView.visibility != view.visibility) {
                            infoView.visibility = view.visibility
                        }
                    }
                } catch (e: Exception) {
                    Logger.logThrowable(e)
                }
            }
        } catch (e: Exception) {
            Logger.logThrowable(e)
            if (Logger.isDebugEnabled) {
                try {
                    // findViewById returns null when the layout has no such view. Assigning that
                    // to a non-null TextView throws, and the inner catch logs it.
                    val tv: TextView = view.findViewById<TextView>(ViewIds.text)
                    tv.text = groupName
                    tv.visibility = View.VISIBLE
                } catch (e1: Exception) {
                    Logger.logException(TAG, e1)
                }
            }
        }
    }

    /**
     * Same binding as bindTabDeal, for billboard cells: it replaces the tag and fills the image,
     * rank, title and price.
     */
    @JvmStatic
    fun bindBillBoard(context: Context, data: JSONObject, view: View, position: Int) {
        val imgView = view.findViewById<GlideImageView>(ViewIds.img)
        val rankView = view.findViewById<TextView>(ViewIds.rank)
        val titleView = view.findViewById<TextView>(ViewIds.title)
        val priceView = view.findViewById<TextView>(ViewIds.price)
        val soldoutView = view.findViewById<View>(ViewIds.sold_out)

        val styleA = -1
        val styleB = -1
        view.tag = CellTag(view, data, position, -1, -1, styleA, styleB)

        val imgUrl = data.optString("PRD_IMG")
        imgView.setImageUrl(DataManager.appSettings.getInstance().resolveImageUrl(imgUrl))

        val rankStr = data.optString("DSC_RT")
        setRankText(rankView, rankStr, 14, 11)

        soldoutView.visibility = View.GONE
        titleView.text = data.optString("PRD_NM")
        priceView.text = data.optString("FINAL_PRC")
    }

    /**
     * Errors from the footer binder are logged, not rethrown.
     */
    @JvmStatic
    fun updateFooterCell(context: Context, view: View?, position: Int) {
        try {
            CellFooter.bindFooter(context, view, position)
        } catch (e: Exception) {
            Logger.logException(TAG, e)
        }
    }

    /**
     * Same binding as bindTabDeal, for product banner cells.
     */
    @JvmStatic
    fun bindProductBanner(context: Context, data: JSONObject, view: View, position: Int) {
        val imgView = view.findViewById<GlideImageView>(ViewIds.img)
        val rankView = view.findViewById<TextView>(ViewIds.rank)
        val titleView = view.findViewById<TextView>(ViewIds.title)
        val priceView = view.findViewById<TextView>(ViewIds.price)
        val soldoutView = view.findViewById<View>(ViewIds.sold_out)

        val styleA = -1
        val styleB = -1
        view.tag = CellTag(view, data, position, -1, -1, styleA, styleB)

        val imgUrl = data.optString("PRD_IMG")
        imgView.setImageUrl(DataManager.appSettings.getInstance().resolveImageUrl(imgUrl))

        val rankStr = data.optString("DSC_RT")
        setRankText(rankView, rankStr, 14, 11)

        soldoutView.visibility = View.GONE
        titleView.text = data.optString("PRD_NM")
        priceView.text = data.optString("FINAL_PRC")
    }

    /**
     * Binds only the first two "items" entries, to tab1 and tab2. A missing array or fewer than
     * two entries gives a null that throws, and updateListCell's catch logs it.
     */
    @JvmStatic
    fun bindTab(context: Context, data: JSONObject, view: View, position: Int) {
        val tabArray = data.optJSONArray("items")

        val tabs = arrayOf<View>(
            view.findViewById<View>(ViewIds.tab1),
            view.findViewById<View>(ViewIds.tab2)
        )

        for (i in tabs.indices) {
            val tab = (tabs[i] as TextView)
            val tabData = tabArray.optJSONObject(i)
            tab.text = tabData.optString("title")
            // Each tab's tag points at the whole cell view and uses the tab's own index as
            // position, which onTabClick passes on as rowIndex.
            tabs[i].tag = CellTag(view, data, i, -1, -1, -1, -1)

            tabs[i].setSelected("Y" == tabData.optString("selected"))
        }
    }

    /**
     * Holds the state of one bound cell: the view, its item JSON and its index values, with -1
     * meaning unset. The create and update methods write it, and the click handlers read it.
     */
    class CellTag(
        @JvmField var view: View,
        @JvmField var data: JSONObject = JSONObject(),
        @JvmField var position: Int,
        @JvmField var sectionIndex: Int =
            -1,
        @JvmField var rowIndex: Int = -1,
        @JvmField var columnIndex: Int = -1,
        @JvmField var spanCount: Int = -1
    ) {
        constructor(view: View, data: JSONObject, position: Int) : this(view, data, position, -1, -1, -1, -1)

        @JvmField var pageId: String? = null
        @JvmField var serverData: JSONObject? = null
        @JvmField var serverLogData: JSONObject? = null
        @JvmField var sectionName: String? = null
        @JvmField var sectionId: String? = null
        @JvmField var minHeight: Int = 0
        @JvmField var maxHeight: Int = 0
        @JvmField var selectedFlag: Boolean = false
        @JvmField var groupName: String? = null
        @JvmField var stateCode: Int = 0
        /**
         * updateListCell sets these two from CellTypeEnum, and at most one of them is true.
         */
        @JvmField var logClickable: Boolean = false
        @JvmField var logImpressable: Boolean = false
        @JvmField var extraIndex: Int = -1
        @JvmField var linkUrl: String? = null
        @JvmField var hasExtraLog: Boolean = false
        /**
         * The grid adapter passed to createListCell or updateListCell, or null.
         */
        @JvmField var gridOption: GridListAdapter? = null
        @JvmField var groupPosition: Int = 0
        @JvmField var sectionNumber: Int = 0
        /** Which part of the cell was tapped: 0 an item, 1 a cell-level control. */
        @JvmField var tapLayout: Int = 0
    }

    /** Video components of the cells bound so far, under their hash-code keys. */
    @JvmField
    val videoComponents = HashMap<String, Any>()

    /**
     * A repeated key replaces the earlier component. HashMap is not synchronized, so calls from
     * more than one thread need outside locking.
     */
    @JvmStatic
    fun addVideoComponent(key: String, component: Any) {
        videoComponents[key] = component
    }

    /** The click callback of the older cells, which tag their views with a [CellHolder]. */
    fun interface OnCellClickListener {
        /**
         * Called with the holder taken from the clicked view's tag, the position and a click area
         * code.
         */
        fun onClick(cellHolder: CellHolder?, position: Int, clickArea: Int)
    }

    /**
     * Holds a width and a height, both mutable.
     */
    class NetworkImageViewHolder(@JvmField var width: Int, @JvmField var height: Int)

    /**
     * The older cells' view tag. update* attaches it as the clicked view's tag, and the click
     * listeners cast and read it, so update must run before any click is delivered.
     */
    class CellHolder(
        @JvmField var convertView: View?,
        @JvmField var data: JSONObject?,
        @JvmField var position: Int,
        @JvmField var secondPosition: Int,
        @JvmField var thirdPosition: Int,
        @JvmField var forthPosition: Int,
        @JvmField var fifthPosition: Int
    ) {
        @JvmField var extraInt1: Int = 0 //해당 값으로 기능을 구현하지 말고 필요할때까 아니면 공통부분에서만 사용해야함.
        @JvmField var extraInt2: Int = 0 //해당 값으로 기능을 구현하지 말고 필요할때까 아니면 공통부분에서만 사용해야함.
        @JvmField var extraString1: String? = null
        @JvmField var extraString2: String? = null
        @JvmField var backgroundColor: String? = null

        /** Shallow copy: convertView and data are the same references as in this holder. */
        fun copy(): CellHolder {
            // The copy carries the positions and the four extra fields, but backgroundColor stays
            // null on it.
            val r = CellHolder(convertView, data, position, secondPosition, thirdPosition, forthPosition, fifthPosition)
            r.extraInt1 = extraInt1
            r.extraInt2 = extraInt2
            r.extraString1 = extraString1
            r.extraString2 = extraString2
            return r
        }
    }

    /**
     * 선택된 아이템을 설정한다. Only the last "Y" found is cleared; a failure is logged after that
     * mark was removed, so nothing stays selected.
     */
    @JvmStatic
    fun setSelectedIndex(items: JSONArray?, index: Int) {
        // A null array does nothing. Example: [{selected:Y}, {}, {}] with index 2 removes the mark
        // from entry 0 and marks entry 2. Passing the index that is already selected removes its
        // mark and puts it back.
        if (items == null) return
        try {
            val previous = getSelectedIndex(items, -1)
            if (previous >= 0) items.optJSONObject(previous).remove("selected")
            items.optJSONObject(index).put("selected", "Y")
        } catch (e: Exception) {
            Logger.logException(TAG, e)
        }
    }

    /** The last index marked "Y", defaultSelectedIndex if none is, -1 for a null array. */
    @JvmStatic
    fun getSelectedIndex(items: JSONArray?, defaultSelectedIndex: Int): Int {
        // A non-object entry makes optJSONObject return null, and the call throws to the caller.
        if (items == null) return -1
        var selectedIndex = defaultSelectedIndex
        for (i in 0 until items.length()) {
            if ("Y" == items.optJSONObject(i).optString("selected")) selectedIndex = i
        }
        return selectedIndex
    }

    /** 숫자 가격에 콤마를 붙인다. Every character counts as a digit: "1234567" gives "1,234,567". */
    @JvmStatic
    fun commaInEvery3Digit(number: String?): String? {
        // Prepends characters from the right and puts a comma before every third one counted,
        // except at index 0. "1234" builds "4", "34", ",234" and then "1,234". Unlike
        // addThousandsSeparators, signs and existing commas get no special handling, and ""
        // returns "".
        if (number == null) return null
        var r = ""
        var rLen = 1
        for (i in number.length - 1 downTo 0) {
            r = if (rLen % 3 == 0 && i != 0) "," + number[i] + r else number[i] + r
            rLen++
        }
        return r
    }

    /**
     * The click handlers in this object pass sectionIndex 0. They pass rowIndex 0, except tab
     * clicks, which pass the tab's index.
     */
    fun interface CellClickListener {
        fun onCellClick(tag: CellTag?, sectionIndex: Int, rowIndex: Int)
    }
}
