/*
 * Builds and binds a list cell driven by one JSONObject: an optional main title, a clickable
 * subtitle with highlighted text, a horizontal strip of item tiles, a refresh control and an info
 * tooltip. createListCell inflates the layout and attaches the subtitle click once. updateListCell
 * must then run with the cell's data to set each part's visibility and text and to install a fresh
 * adapter. Click handlers read either the JSON captured when the cell was bound or the CellTag
 * kept in convertView.tag. The tooltip's open state is stored in that JSON under
 * TOOLTIP_LAYER_OPEN_YN, so rebinding the same object restores it.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.ViewIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.AppGlobals
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.Tracker3
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.ViewUtil
import com.renvadex.view.GlideImageView
import com.renvadex.view.HorizontalRecyclerView
import org.json.JSONObject
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.Logger
import com.renvadex.util.StringUtil

abstract class CellPuiContentsMyRecoShoppingTheme {

    companion object {

        /**
         * Inflates without a parent, so the root's XML layout params are not applied here, and no
         * data is bound until updateListCell runs. The subtitle listener is attached only here,
         * yet it fetches the data from the tag on each click, so it keeps working when the view is
         * reused for other data.
         */
        @JvmStatic
        fun createListCell(context: Context, opt: JSONObject, cellClickListener: CellCreator.CellClickListener): View {

            //여기서 inflate
            val convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_contents_my_reco_shopping_theme, null, false)

            styleTitle3(convertView)

            //서브 타이틀 클릭시 액션 처리
            convertView.findViewById<View>(ViewIds.subTitleLayout)?.setOnClickListener { v ->
                handleSubTitleClick(convertView, v)
            }

            return convertView
        }

        /**
         * Each part is set in both branches, shown or hidden, so a reused view keeps nothing from
         * the item it showed before. Margins come first. The later steps do not depend on each
         * other's results.
         */
        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, position: Int) {

            PuiUtil.bindLayoutMargins(context, convertView, opt)

            //타이틀
            if(StringUtil.isNotEmpty(opt.optString("title3"))) {
                convertView.findViewById<View>(ViewIds.mainTitleLayout).visibility = View.VISIBLE
                convertView.findViewById<View>(ViewIds.mainTitleLayoutBottomLine).visibility = View.VISIBLE
                convertView.findViewById<TextView>(ViewIds.title3)?.text = opt.optString("title3")
            }else{
                convertView.findViewById<View>(ViewIds.mainTitleLayout).visibility = View.GONE
                convertView.findViewById<View>(ViewIds.mainTitleLayoutBottomLine).visibility = View.GONE
            }

            //서브타이틀
            val title1 = opt.optString("title1")
            if(StringUtil.isNotEmpty(title1)) {
                convertView.findViewById<View>(ViewIds.subTitleLayout)?.visibility = View.VISIBLE

                val titleTextView = convertView.findViewById<TextView>(ViewIds.title1)
                // Only the subtitle gets highlighting, with the part matching highlightText
                // coloured. title3 is set as plain text.
                titleTextView?.text = ViewUtil.getHighlightedText(title1, opt.optString("highlightText"), "#0b83e6")

            }else{
                convertView.findViewById<View>(ViewIds.subTitleLayout)?.visibility = View.GONE
            }

            //>아이콘
            bindArrow(convertView, opt)

            //리사이클러뷰
            setRecyclerView(context, convertView, opt)

            //새로고침
            bindRefreshView(context, convertView, opt)

            bindTooltipText(convertView, opt)

            //tooltip 영역
            bindTooltip(convertView, opt)
        }

        /**
         * Measures the item view with no size limit, then subtracts both sides' cell margin and
         * padding plus one item gap. For example, a measured 400 with margin 16, padding 12 and
         * gap 8 gives 400 - 32 - 24 - 8 = 336. If measuring throws, the error is logged and the
         * full screen width is returned instead.
         */
        private fun calculateWidth(view: View): Int {
            return try {
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                view.measuredWidth - Mobile11stApplication.cellHorizontalMargin * 2 - Mobile11stApplication.cellHorizontalPadding * 2 - Mobile11stApplication.itemGap
            }catch (e: Exception){
                Logger.e(e)
                AppGlobals.getInstance().getScreenWidth()
            }

        }

        /**
         * A blank or missing linkUrl1 makes the click do nothing, not even logging. Otherwise the
         * data is bound to v before the click log is sent for v, and the URL opens only after
         * both.
         */
        private fun handleSubTitleClick(convertView: View, v: View) {
            try {
                // convertView.tag must be a CellTag. A failed cast is caught and logged, and
                // nothing happens.
                val holder = convertView.tag as CellCreator.CellTag
                val opt = holder.data
                val linkUrl = opt.optString("linkUrl1")
                if(!linkUrl.isNullOrBlank()){
                    Tracker3.withData(opt, opt.optJSONObject("logData")).bindTo(v)
                    Tracker.sendClickLog(v)
                    HbComponentManager.getInstance().openUrl(linkUrl)
                }
            }catch (e: Exception){
                Logger.e(e)
            }
        }

        private fun hasLinkUrl(opt: JSONObject): Boolean {
            return StringUtil.isNotEmpty(opt.optString("linkUrl1"))
        }

        /**
         * Builds the event name as click.<area>.new_more and puts search_keyword in parameter 0.
         * Both need logData and its dataBody. Without them the call throws, and the catch in
         * onRefreshClick ends the click before the reload.
         */
        private fun sendMoreClickLog(v: View, opt: JSONObject) {
            val event = TrackingEvent(
                java.lang.String.format(
                    "click.%s.%s",
                    opt.optJSONObject("logData").optString("area"),
                    "new_more"
                )
            )
            event.setParam(0, opt.optJSONObject("logData").optJSONObject("dataBody").optString("search_keyword"))
            Tracker3.withEvent(event).bindTo(v)
            Tracker.sendClickLog(v)
        }

        /**
         * Runs once at creation, since the style does not depend on the data.
         */
        private fun styleTitle3(convertView: View) {
            val title3View = convertView.findViewById<TextView>(ViewIds.title3)

            title3View?.apply {
                ViewUtil.applyTitleStyle(this)
            }
        }

        /**
         * The tooltip layer's visibility is restored from the flag in opt, so a rebound or
         * recycled cell shows the state last stored there. This happens only when the info icon
         * exists in the layout.
         */
        private fun bindTooltip(convertView: View, opt: JSONObject) {
            val tooltip = convertView.findViewById<View>(ViewIds.tooltip_layer)
            //infoText 있을때만 차지하도록함
            val icInfoText = convertView.findViewById<View>(ViewIds.icInfo)
            icInfoText?.apply {
                setOnClickListener{ v->
                    toggleTooltip(opt, tooltip, v)
                }
                val infoText = opt.optString("infoText")
                this.visibility = if(infoText.length > 0 ) View.VISIBLE else View.GONE

                if("Y" == opt.optString("TOOLTIP_LAYER_OPEN_YN")){
                    tooltip?.visibility = View.VISIBLE
                }else{
                    tooltip?.visibility = View.GONE
                }
            }
        }

        /**
         * Writes the new state into opt as well as onto the view, so a later bind with the same
         * object keeps it. A missing key counts as closed, so the first tap opens.
         */
        private fun toggleTooltip(opt: JSONObject, tooltip: View?, v: View) {
            if("Y" == opt.optString("TOOLTIP_LAYER_OPEN_YN")){
                //닫기
                opt.put("TOOLTIP_LAYER_OPEN_YN", "N")
                tooltip?.visibility = View.GONE
            }else{
                //열기
                opt.put("TOOLTIP_LAYER_OPEN_YN", "Y")
                tooltip?.visibility = View.VISIBLE
            }
        }

        private fun setRecyclerView(context: Context, convertView: View, opt: JSONObject) {
            val recyclerView = convertView.findViewById<HorizontalRecyclerView>(ViewIds.hListView)
            recyclerView?.apply {
                // A new anonymous adapter is set on every bind. It keeps no copy of the items:
                // each callback re-reads the items array from opt, so counts and contents follow
                // whatever opt holds at that moment.
                this.adapter = object: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    override fun getItemCount(): Int {
                        val itemArray = opt.optJSONArray("items")
                        // A missing items array gives an empty strip.
                        return itemArray?.length() ?: 0
                    }

                    override fun getItemViewType(position: Int): Int {
                        val itemArray = opt.optJSONArray("items")
                        val item = itemArray?.optJSONObject(position)?.optString("type")?:""
                        // Type 1 marks a MORE tile, matched case-insensitively. Any other type, a
                        // missing type or a non-object entry gives 0.
                        return if("MORE".equals(item, true)) 1 else 0
                    }

                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                        val itemArray = opt.optJSONArray("items")?:return

                        if(holder is ProductViewHolder){

                            // When there is exactly one item, the tile is stretched to screen
                            // width minus singleItemMargin, and the image area keeps a 166:360
                            // ratio. For example, a width of 1000 gives 1000 * 166 / 360 = 461
                            // after integer division.
                            if(itemArray.length() == 1 && position == 0){
                                //한개인 경우 폭 설정
                                val width = AppGlobals.getInstance().getScreenWidth() - Mobile11stApplication.singleItemMargin
                                holder.getProductLayout()?.layoutParams?.width = width
                                val height = width *166/360
                                holder.getPrdLayout()?.layoutParams?.height = height
                            }

                            val item = itemArray.optJSONObject(position)
                            item?.let {
                                Tracker3.withData(item, item.optJSONObject("logData")).bindTo(holder.itemView)
                                holder.getPrdImageView()?.apply {
                                    setImageUrl(item.optString("imageUrl1"))
                                }
                                holder.getLogoImageView()?.apply {
                                    setImageUrl(item.optString("providerLogoUrl"))
                                }
                                holder.getTitle()?.text = item.optString("title1")
                                holder.getDescription()?.text = item.optString("description")
                                holder.getProvider()?.text = item.optString("provider")
                                // The literal is used only when moreText is absent.
                                holder.getDescriptionMore()?.text = item.optString("moreText", "더보기")
                                // Only the exact string Y shows the movie icon and the running
                                // time. Anything else hides both, so a recycled holder does not
                                // keep them.
                                if("Y" == item.optString("movieYn")){
                                    PuiUtil.setTimer(holder.getMovieRunningTime(), item.optInt("movieRunningTime"))
                                    holder.getMovieIconView()?.visibility = View.VISIBLE
                                    holder.getMovieRunningTime()?.visibility = View.VISIBLE
                                }else{
                                    holder.getMovieIconView()?.visibility = View.GONE
                                    holder.getMovieRunningTime()?.visibility = View.GONE
                                }

                                //텍스트뷰 width 제한
                                val width = calculateWidth(holder.itemView)
                                ViewUtil.limitWidth(holder.getTitle(), width)
                                ViewUtil.limitWidth(holder.getDescription(), width)
                            }

                        }else if(holder is MoreViewHolder){
                            val item = itemArray.optJSONObject(position)
                            item?.let {
                                Tracker3.withData(item, item.optJSONObject("logData")).bindTo(holder.itemView)
                                holder.getMoreText()?.text = item.optString("title1")
                            }

                        }
                    }

                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{

                        val holder = if (viewType == 0) {
                            ProductViewHolder(parent)

                        } else if (viewType == 1) {
                            MoreViewHolder(parent)
                        }else{
                            ProductViewHolder(parent)
                        }

                        return holder
                    }
                }
            }

            // Receives an adapter position, and -1 is ignored. Every tile, MORE tiles included,
            // opens its own linkUrl1 when it is non-empty. No click log is sent here, unlike the
            // subtitle and refresh clicks.
            val onItemClick: (RecyclerView.ViewHolder, Int) -> Unit = onItemClick@{ _, position ->
                if(position == -1)
                    return@onItemClick

                try {
                    val itemArray = opt.optJSONArray("items")?:return@onItemClick
                    val item = itemArray.optJSONObject(position)
                    item?.let {
                        val linkUrl1 = it.optString("linkUrl1")
                        if (linkUrl1.isNotEmpty()) {
                            HbComponentManager.getInstance().openUrl(linkUrl1)
                        }
                    }
                }catch (e: Exception){
                    Logger.e(e)
                }
            }
            recyclerView?.setOnItemTouchListener(onItemClick)

            // Redraws any existing rows once the new adapter and the listener are in place.
            recyclerView?.adapter?.notifyDataSetChanged()

        }

        /**
         * The refresh control appears only when replaceUrl is non-empty. Its label comes from
         * title2, and its listener is replaced on every bind with one that captures the current
         * opt.
         */
        private fun bindRefreshView(context: Context, convertView: View, opt: JSONObject) {
            val refreshView = convertView.findViewById<View>(ViewIds.refreshView)
            val replaceUrl = opt.optString("replaceUrl")
            if(replaceUrl.length == 0){
                refreshView.visibility = View.GONE
            }else{
                refreshView.visibility = View.VISIBLE
                val refreshText = convertView.findViewById<TextView>(ViewIds.refreshText)
                refreshText?.text = opt.optString("title2")
                refreshView.setOnClickListener { v -> onRefreshClick(opt, context, convertView, v) }
            }
        }

        /**
         * Checks replaceUrl again at click time on the captured opt. It logs the click first, then
         * reloads the block using the grid option and data held in the CellTag, passing false to
         * bindAjaxBlock. Any failure, such as a tag that is not a CellTag, is logged and the
         * reload is skipped.
         */
        private fun onRefreshClick(opt: JSONObject, context: Context, convertView: View, v: View) {
            //새로고침 클릭시
            try {
                val replaceUrl = opt.optString("replaceUrl")
                if (replaceUrl.length > 0) {
                    sendMoreClickLog(v, opt)
                    val holder = convertView.tag as CellCreator.CellTag
                    val grid = holder.gridOption
                    val holder2 = convertView.tag as CellCreator.CellTag
                    PuiUtil.bindAjaxBlock(context, grid, convertView, holder2.data, false)
                }
            }catch (e: Exception){
                Logger.e(e)
            }
        }

        /**
         * Shows the arrow based on the same linkUrl1 key that handleSubTitleClick opens, so the
         * arrow and the subtitle link are driven together.
         */
        private fun bindArrow(convertView: View, opt: JSONObject) {
            val arrow = convertView.findViewById<View>(ViewIds.arrowRight)
            //linkUrl1 있을때만 화살표 표시
            if (hasLinkUrl(opt)) {
                arrow?.visibility = View.VISIBLE
            } else {
                arrow?.visibility = View.GONE
            }
        }

        /**
         * Fills the tooltip text from infoText and wires its close button. The button closes the
         * tooltip through closeTooltip rather than toggling it.
         */
        private fun bindTooltipText(convertView: View, opt: JSONObject) {
            val tooltip = convertView.findViewById<View>(ViewIds.tooltip_layer)
            tooltip?.apply {
                val tooltipInfoText = findViewById<TextView>(ViewIds.tooltip_info_text)
                tooltipInfoText?.text = opt.optString("infoText")
                //닫기버튼
                findViewById<View>(ViewIds.tooltip_info_close)?.setOnClickListener { v ->
                    closeTooltip(
                        opt,
                        tooltip,
                        v
                    )
                }
            }
        }

        /**
         * Always closes, whatever the current state, and records N in opt so the next bind keeps
         * the tooltip hidden.
         */
        private fun closeTooltip(opt: JSONObject, tooltip: View, v: View) {
            opt.put("TOOLTIP_LAYER_OPEN_YN", "N")
            tooltip.visibility = View.GONE
        }

        /**
         * Inflates the item layout into the RecyclerView's parent without attaching it, and looks
         * up each child view once. Every reference is nullable, so a missing view id gives null,
         * and the binding code skips it through its safe calls.
         */
        class ProductViewHolder(view: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(view.context).inflate(LayoutIds.cell_pui_contents_my_reco_shopping_theme_item, view, false)) {

            private val productLayoutView: ViewGroup? = itemView.findViewById(ViewIds.productLayout)
            private val prdLayoutView: ViewGroup? = itemView.findViewById(ViewIds.prd_layout)
            private val prdImage: GlideImageView? = itemView.findViewById(ViewIds.prd_img)
            private val movieRunningTimeText: TextView? = itemView.findViewById(ViewIds.movie_running_time)
            private val movieIcon: View? = itemView.findViewById(ViewIds.movie_icon)
            private val logoImage: GlideImageView? = itemView.findViewById(ViewIds.logo_img)
            private val providerText: TextView? = itemView.findViewById(ViewIds.provider)
            private val titleText: TextView? = itemView.findViewById(ViewIds.title)
            private val descriptionTextView: TextView? = itemView.findViewById(ViewIds.description_textview)
            private val descriptionMoreTextView: TextView? = itemView.findViewById(ViewIds.description_more_textview)

            fun getProductLayout(): ViewGroup? {
                return productLayoutView
            }

            fun getPrdLayout(): ViewGroup? {
                return prdLayoutView
            }

            fun getPrdImageView(): GlideImageView? {
                return prdImage
            }

            fun getMovieRunningTime(): TextView? {
                return movieRunningTimeText
            }

            fun getMovieIconView(): View? {
                return movieIcon
            }

            fun getLogoImageView(): GlideImageView? {
                return logoImage
            }

            fun getProvider(): TextView? {
                return providerText
            }

            fun getTitle(): TextView? {
                return titleText
            }

            fun getDescription(): TextView? {
                return descriptionTextView
            }

            fun getDescriptionMore(): TextView? {
                return descriptionMoreTextView
            }
        }

        /**
         * Holds a single text view for a MORE tile, filled from that item's title1.
         */
        class MoreViewHolder(view: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(view.context).inflate(LayoutIds.cell_pui_more_layout, view, false)) {

            private val moreTextField: TextView? = itemView.findViewById(ViewIds.moreText)

            fun getMoreText(): TextView? {
                return moreTextField
            }
        }
    }
}
