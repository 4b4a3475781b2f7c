/*
 * Binds one show-host entry in the host dialog's list and sets its side margins according to where
 * it sits among the adapter's items. The adapter is passed in only so bind can read its item
 * count. Tapping the enter-live area closes the dialog and opens the host's link.
 */
package com.renvadex.subfragment.live11.ui.holder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.Live11ShowHostDialogItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.live11.Live11Manager
import com.renvadex.subfragment.live11.models.ShowHostItemModel
import com.renvadex.subfragment.live11.ui.dialog.ShowHostDialog
import com.renvadex.subfragment.review.holder.ReviewHolder
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.util.setMargins4
import com.renvadex.view.GlideBorderImageView

class ShowHostDialogViewHolder(private val parent:ViewGroup, private val adapter:RecyclerView.Adapter<*>):ReviewHolder(parent.context,LayoutIds.layout_live11_show_host_dialog_item,parent) {

    lateinit var itemData:ShowHostItemModel
    lateinit var binding: Live11ShowHostDialogItemBinding

    companion object {}

    override fun bind(item: Any, postion: Int) {
        itemData = item as ShowHostItemModel
        binding.setShowHostItem(itemData)
        // The default profile image id is set before the URL, and only when imgUrl is non-null.
        itemData.imgUrl?.let {
            val img = itemView.findViewById<GlideBorderImageView>(ViewIds.imgUrl)
            img.setDefaultImageResId(DrawableIds.ic_profile_photo_basic)
            img.setImageUrl(it)
        }

        val itemContainer = itemView.findViewById<View>(ViewIds.container)

        // margin controller
        when {
            // A single item is checked first, because position 0 would also match the first-item
            // case. With 3 items, position 0 gets 8/44 dp, position 1 gets 44/44 dp and position 2
            // gets 44/8 dp.
            adapter.itemCount == 1 -> itemContainer.setMargins4(PuiUtil.dpToPx(8), 0, PuiUtil.dpToPx(8), 0)
            postion == 0 -> itemContainer.setMargins4(PuiUtil.dpToPx(8), 0, PuiUtil.dpToPx(44), 0)
            postion + 1 == adapter.itemCount -> itemContainer.setMargins4(PuiUtil.dpToPx(44), 0, PuiUtil.dpToPx(8), 0)
            else -> itemContainer.setMargins4(PuiUtil.dpToPx(44), 0, PuiUtil.dpToPx(44), 0)
        }
    }

    override fun bindViews() {
        binding = Live11ShowHostDialogItemBinding.bind(itemView)
        itemView.findViewById<LinearLayout>(ViewIds.enterLiveContainer).setOnClickListener {
            try {
                // An empty linkUrl makes the tap do nothing; otherwise the dialog is dismissed
                // before the link opens.
                if (StringUtil.isNotEmpty(itemData.linkUrl)) {
                    ShowHostDialog.dismiss()
                    Live11Manager.refreshSwipeFragment()
                    HbComponentManager.getInstance().openAppLink(itemData.linkUrl)
                }
            }
            catch (e :Exception){
                AppLog.logException("Live11ShowHostDialogViewHolder",e)
            }
        }
    }
}
