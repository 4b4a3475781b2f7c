/*
 * Builds a product-page cell that fetches a list of related contents from a URL and shows them in
 * a RecyclerView. bindView either rebinds from the JSON cached in the contents layout's tag or
 * calls loadSubContent. loadSubContent requests the cell's contentUrl and, when the response has a
 * non-empty "items" array, stores it in that tag and calls setupRecyclerView. setupRecyclerView
 * installs an adapter that fills ContentsViewHolder items from that JSON, and a touch listener
 * that logs a click and opens the item's linkUrl. The tag is the shared state: it is the same
 * object the adapter reads, so the impression flag written into it survives rebinding of the same
 * view. Errors hide the contents layout instead of propagating.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.LayoutResources
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellConfig
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.ProductCellContentsBinding
import com.renvadex.databinding.ProductCellItemBinding
import com.renvadex.global.util.AppGlobals
import com.renvadex.retrofit.ApiClient
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.Tracker2
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.ViewUtil
import com.renvadex.view.GlideImageView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import skt.tmall.mobile.manager.AppManager
import com.renvadex.util.Logger

abstract class ProductCellContents {
    companion object {
        private const val __TAG: String = "ProductCellContents"

        @JvmStatic
        fun createView(context: Context, data: JSONObject, cellData: Any, cellClickListener: CellConfig.CellClickListener): View {
            // Inflated without a parent, so the XML root's layout params are not applied here; all
            // filling happens in bindView.
            val convertView = LayoutInflater.from(context).inflate(LayoutResources.pcell_cell_contents, null)
            return convertView
        }

	    @JvmStatic
	    fun bindView(context: Context, data: JSONObject, cellData:Any, convertView: View, position: Int, cellClickListener: CellConfig.CellClickListener) {
		    val binding = ProductCellContentsBinding.bind(convertView)
            try {
                // the loaded contents are cached in the tag of the layout
                var tag = binding.contentsLayout.tag
                // There are three cases. A cached JSONObject is rebound without a new request. Any
                // other non-null tag hides the section. A null tag means nothing has been cached
                // for this view yet, so a request is started.
                if(tag != null){
                    if(tag is JSONObject){
                        binding.contentsLayout.visibility = View.VISIBLE
                        binding.titleText.text = tag.optString("title", "연관 콘텐츠")
                        setupRecyclerView(binding, tag)
                    }else{
                        binding.contentsLayout.visibility = View.GONE
                    }
                }else{
                    // When the key is missing, optString gives an empty value, and loadSubContent
                    // then sends no request and leaves the section hidden.
                    var contentUrl = data.optString("contentUrl")
                    loadSubContent(binding, contentUrl)
                }
            }catch (e:Exception){
                // Any failure while binding hides the whole section rather than showing partial
                // content.
                binding.contentsLayout.visibility = View.GONE
                Logger.logException(__TAG, e)
            }


        }

        /**
         * Measures the item with an UNSPECIFIED spec, i.e. its wrap-content width, then subtracts
         * two paddings, two margins and one spacing. For example, a measured width of 300 with
         * padding 10, margin 5 and spacing 4 gives 300 - 20 - 10 - 4 = 266.
         */
        private fun measureCellWidth(view:View):Int{
            return try{
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                (view.measuredWidth -  (Mobile11stApplication.contentPadding * 2) - (Mobile11stApplication.contentMargin * 2) - (Mobile11stApplication.contentSpacing))
            }catch (e:Exception){
                // If measuring throws, the full screen width is used as the text limit instead.
                Logger.printException(e)
                AppGlobals.getInstance().getScreenWidth()
            }
        }

        /**
         * Sends an impression only for items that carry a logData object. The event name is built
         * as impression.<area>.<label> from that object, and key 19 holds the one-based position,
         * so position 0 is sent as 1.
         */
        private fun sendImpressionLog(data:JSONObject, position:Int){
            try{
                var logData = data.optJSONObject("logData")
                if(logData != null){
                    var event = TrackerEvent("impression.${logData.optString("area")}.${logData.optString("label")}", data);
                    event.put(19, position +1);
                    Tracker2.sendImpression(event)
                }
            }catch (ex:Exception){
                Logger.printException(ex)
            }
        }

        /**
         * Receives the same JSONObject that is stored in the layout tag, so the adapter and the
         * impression check below work on one object. Each call replaces the previous adapter and
         * touch listener.
         */
        private fun setupRecyclerView(binding:ProductCellContentsBinding, data: JSONObject) {
            binding.recyclerView.adapter = object  : RecyclerView.Adapter<ContentsViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentsViewHolder {
                    val itemBinding = ProductCellItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    return ContentsViewHolder(itemBinding)
                }

                override fun getItemCount(): Int {
                    // A missing items array gives zero rows.
                    return data.optJSONArray("items")?.length() ?: 0
                }

                override fun onBindViewHolder(holder: ContentsViewHolder, position: Int) {
                    bindItem(holder, position);
                }

                private fun bindItem(holder: ContentsViewHolder, position: Int) {
                  try {

                      val KEY_ALREADY_LOG_SENT_FLAG = "KEY_ALREADY_LOG_SENT_FLAG"

                      var products = data.optJSONArray("items")
                      if(products == null){
                          return;
                      }

                      // a single item takes almost the whole width, with a 328:145 image
                      if (products.length() == 1 && position == 0) {

                          (holder.itemLayout.layoutParams).width =
                              AppGlobals.getInstance().getScreenWidth() - Mobile11stApplication.singleItemMargin

                          // The image width is the screen width less its own margin, and the
                          // height keeps the 328:145 ratio with integer division. For example, a
                          // width of 360 gives 360 * 145 / 328 = 159 after truncation.
                          var width = (AppGlobals.getInstance().getScreenWidth() - Mobile11stApplication.singleImageMargin)

                          val height = (width * 145 / 328)

                          holder.contentsImg.layoutParams.width = width
                          holder.contentsImg.layoutParams.height = height

                      }

                      // The adapter position indexes into items; a null entry returns early and
                      // leaves the holder's views as they were.
                      var product = products?.optJSONObject(position)
                      if (product == null) {
                          return
                      }
                      // The raw imageUrl is passed through DataManager.getImageUrl before it is
                      // loaded.
                      holder.contentsImg.setImageUrl(DataManager.getInstance().getImageUrl(product.optString("imageUrl")))
                      holder.title.text = product.optString("title")
                      holder.description.text = product.optString("description")
                      holder.moreText.text = product.optString("moreText", "더보기")
                      // Only the exact string Y shows the movie icon and running time. Both are
                      // hidden otherwise, so a recycled holder does not keep them.
                      if("Y"  == product.optString("movieYn")){
                          holder.movieIcon.visibility = View.VISIBLE
                          holder.runningTime.visibility = View.VISIBLE
                          PuiUtil.setRunningTime(holder.runningTime, product.optInt("movieRunningTime"))
                      }else{
                          holder.movieIcon.visibility = View.GONE
                          holder.runningTime.visibility = View.GONE
                      }
                      // Title and description are capped to the width derived from this item
                      // view's measured width.
                      var cellWidth = measureCellWidth(holder.itemView);
                      ViewUtil.setTextMaxWidth(holder.title, cellWidth)
                      ViewUtil.setTextMaxWidth(holder.description, cellWidth)

                      // the impression log is sent only once per item
                      var tag = binding.contentsLayout.tag
                      if(tag != null) {
                          if (tag is JSONObject) {
                              tag.optJSONArray("items")?.let { products ->
                                  products.optJSONObject(position)?.let { product ->
                                      if (!product.optBoolean(KEY_ALREADY_LOG_SENT_FLAG)) {
                                          // The flag is written into the cached JSON before
                                          // sending. Later binds of the same position, for example
                                          // after scrolling back, therefore skip the log for as
                                          // long as this tag object is kept.
                                          product.put(KEY_ALREADY_LOG_SENT_FLAG, true)
                                          sendImpressionLog(product, position)
                                      }
                                  }
                              }
                          }
                      }
                  }catch (e:Exception){
                      Logger.logException(__TAG, e)
                  }

                }
            }

            // The listener gets the touched holder and its position. NO_POSITION, a missing items
            // array or a missing entry end the handler without opening anything.
            binding.recyclerView.setOnItemTouchListener{  viewHolder:RecyclerView.ViewHolder, i:Int ->
                if(i == RecyclerView.NO_POSITION){
                    return@setOnItemTouchListener
                }
                try {
                    var products = data.optJSONArray("items")
                    if(products == null){
                        return@setOnItemTouchListener
                    }

                    var product = products.optJSONObject(i)

                    if (product == null) {
                        return@setOnItemTouchListener
                    }

                    var linkUrl = product.optString("linkUrl");

                    // A click event is built from the product's logData, with key 19 as the
                    // one-based position. It is sent only when linkUrl is non-empty, while openUrl
                    // below is reached in both cases.
                    if(linkUrl.length > 0){
                        var event =  TrackerEvent(product, "logData");
                        event.put(19, i +1);
                        Tracker.sendClick(viewHolder.itemView, event)
                    }

                    AppManager.getInstance().openUrl(linkUrl)
                }catch (e:Exception){
                    Logger.logException(__TAG, e)
                }
             }
            // Makes the newly set adapter read item count and rows from the JSON.
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }

        private fun loadSubContent(binding:ProductCellContentsBinding, contentUrl:String){
            // The section stays hidden until a response with at least one item arrives; a blank
            // URL sends no request at all.
            binding.contentsLayout.visibility = View.GONE
            if(contentUrl.isBlank() == false) {
                ApiClient.request(contentUrl, -1, true, object : Callback<String?> {
                    override fun onResponse(call: Call<String?>, response: Response<String?>) {
                        try {
                            var result = response.body()
                            // A null body leaves the section hidden and the tag null, so the next
                            // bind of this view requests again.
                            result?.let {
                                JSONObject(result).let { json ->
                                    var products = json.optJSONArray("items")
                                    products?.let {
                                        // An empty items array also leaves the tag null and
                                        // triggers another request on the next bind; only a
                                        // non-empty result is cached.
                                        if (products.length() > 0) {
                                            binding.contentsLayout.tag = json
                                            binding.contentsLayout.visibility = View.VISIBLE
                                            binding.titleText.text = json.optString("title", "연관 콘텐츠")
                                            setupRecyclerView(binding, json)
                                        }
                                    }

                                }
                            }
                        } catch (e: Exception) {
                            // A body that is not valid JSON lands here and hides the section.
                            Logger.logException(__TAG, e)
                            binding.contentsLayout.visibility = View.GONE
                        }

                    }

                    // On a network failure only the message is logged; the tag stays null, so a
                    // later bind retries the request.
                    override fun onFailure(call: Call<String?>, t: Throwable) {
                        binding.contentsLayout.visibility = View.GONE
                        t?.message?.let { it -> Logger.logMessage(__TAG, it) }
                    }
                })
            }
        }

        /**
         * Keeps the item binding's views so bindItem can set them directly on each bind.
         */
        class ContentsViewHolder(binding: ProductCellItemBinding) : RecyclerView.ViewHolder(binding.root) {

            val itemLayout: FrameLayout = binding.itemLayout
            val contentsImg: GlideImageView = binding.contentsImg
            val runningTime: TextView = binding.movieRunningTime
            val movieIcon: View = binding.movieIcon
            val title: TextView = binding.title
            val description: TextView = binding.descriptionTextview
            val moreText: TextView = binding.descriptionMoreTextview

        }

    }
}
