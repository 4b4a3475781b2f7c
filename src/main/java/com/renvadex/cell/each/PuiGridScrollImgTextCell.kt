/*
 * Binds a horizontally scrolling grid of image-and-text boxes with a scrollbar made of a thumb
 * view drawn over a track view. createListCell wires a scroll listener that realigns the thumb
 * whenever the view tree scrolls. That listener is added and removed as the recycler is attached
 * to and detached from a window. updateListCell sets the adapter, sizes the thumb and track, and
 * decides from the item count whether the content is wider than the screen and needs the
 * scrollbar.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.GridScrollImgTextBinding2
import com.renvadex.global.util.ScreenInfo
import com.renvadex.util.AppLog
import com.renvadex.view.TinyBarHRecyclerView
import org.json.JSONObject

abstract class PuiGridScrollImgTextCell {

    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            obj: JSONObject,
            clickListener: CellCreator.CellClickListener?
        ): View {
            val binding = GridScrollImgTextBinding2.inflate(LayoutInflater.from(context))
            // Registered while attached to a window, so the thumb keeps following scroll across every
            // later rebind.
            val scrollListener = ViewTreeObserver.OnScrollChangedListener {
                alignThumb(binding)
            }
            binding.hRecyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Listeners added to a window's ViewTreeObserver stay until removed, so
                    // pairing this add with the remove on detach keeps a detached cell from
                    // leaving the listener, and the binding it captures, on that observer.
                    v.viewTreeObserver.addOnScrollChangedListener(scrollListener)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    v.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
                }
            })
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, obj: JSONObject, view: View, position: Int) {
            try {
                val binding = GridScrollImgTextBinding2.bind(view)
                // rowCount defaults to 2. A missing items array, or a zero or negative count,
                // hides the grid and skips the rest of the binding.
                val count = obj.optInt("rowCount", 2)
                val items = obj.optJSONArray("items")
                PuiUtil.bindLayoutMargins(context, view, obj)
                // The 18 and 56 passed here match the 18dp thumb and 56dp track widths set below.
                binding.hRecyclerView.setThumbAndTrack(18, 56)
                if (items == null || count <= 0) {
                    binding.hRecyclerView.visibility = View.GONE
                    return
                }
                binding.hRecyclerView.setAdapter(TinyBarHRecyclerView.RoundBoxAdapter(items, view))
                binding.thumb.layoutParams.width = PuiUtil.dpToPx(18)
                binding.track.layoutParams.width = PuiUtil.dpToPx(56)
                val fullShownWidth =
                    PuiUtil.dpToPx(14 + Math.ceil((items.length() / count.toDouble())).toInt() * 66)
                // When the content is wider than the screen, the grid fills the parent and shows
                // the scrollbar; otherwise it wraps its content and the thumb and track are
                // hidden.
                if (fullShownWidth > ScreenInfo.shared().widthPx - 1) {
                    binding.hRecyclerView.layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                    binding.track.visibility = View.VISIBLE
                    binding.thumb.visibility = View.VISIBLE
                } else {
                    binding.hRecyclerView.layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    binding.track.visibility = View.GONE
                    binding.thumb.visibility = View.GONE
                }
                // Visibility is restored because an earlier bind of this reused view may have set
                // it to GONE.
                binding.hRecyclerView.visibility = View.VISIBLE
            } catch (e: Exception) {
                // Any failure during binding is only logged and leaves the view in whatever state
                // it had reached.
                AppLog.e("CellPuiGridScroll_ImgText_RoundBox", e)
            }
        }

        /**
         * maintain thumb view position on scrolled
         */
        private fun alignThumb(binding: GridScrollImgTextBinding2) {
            // A zero-duration animation moves the thumb straight to the x position that
            // hRecyclerView reports for its thumb.
            binding.thumb.animate().setDuration(0).x(binding.hRecyclerView.getThumbXinPixels())
        }
    }
}
