/*
 * A FrameLayout that holds one full-size ListView, filled by a GridListAdapter from a JSON array
 * of blocks. The init block builds the adapter with the cell click listener, registers this view
 * as the list's scroll and touch listener, and adds the list. setPuiBlocks replaces the data and
 * scrolls back to the top. Touches feed a VelocityTracker that is obtained on first use and
 * recycled on ACTION_UP.
 */
package com.renvadex.subfragment.home

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ListView
import com.renvadex.cell.CellCreator
import com.renvadex.grid.GridListAdapter
import org.json.JSONArray

class PuiBlocksView @JvmOverloads constructor(
	context: Context, attr: AttributeSet? = null, defStyleAttr : Int = 0
) : FrameLayout(context, attr, defStyleAttr), AbsListView.OnScrollListener, View.OnTouchListener {
	private var adapter: GridListAdapter
	var listView: ListView
		private set
	/**
	 * This is non-null only from the first touch until ACTION_UP.
	 */
	private var velocityTracker: VelocityTracker? = null
	//item 클릭 이벤트 리스너
	protected val itemListener = CellCreator.CellClickListener(::onCellClick)

	private fun onCellClick(cellTag: CellCreator.CellTag?, sectionIndex: Int, rowIndex: Int) {
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
	}

	override fun onTouch(v: View?, event: MotionEvent?): Boolean {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain()
		}
		velocityTracker!!.addMovement(event)
		when (event?.action) {
			MotionEvent.ACTION_MOVE -> {
				// With units of 10, the velocity is measured in pixels per 10 ms.
				velocityTracker!!.computeCurrentVelocity(10)
				// This rounds toward positive infinity, so -2.3 becomes -2 and 2.3 becomes 3.
				val velocity: Float = Math.ceil(velocityTracker!!.yVelocity.toDouble()).toFloat()
				(v as ListView).canScrollVertically(velocity.toInt() * -1)
			}
			MotionEvent.ACTION_UP -> if (velocityTracker != null) {
				// Recycling returns the tracker to the shared pool; the next touch obtains a new
				// one.
				velocityTracker!!.recycle()
				velocityTracker = null
			}
		}
		// Returning false leaves the ListView's own scrolling and click handling intact.
		return false
	}

	override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
		Log.d("PuiBlocksView", "onScrollStateChanged scrollState : $scrollState")
	}

	override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
	}

	fun setPuiBlocks(ja: JSONArray) {
		adapter.setData(ja)
		// Notifying after setData makes the list redraw with the new blocks.
		adapter.notifyDataSetChanged()
		// After the data is replaced, the list scrolls back to the first row.
		listView.smoothScrollToPosition(0)
	}

	interface BlockListener {
	}

	fun setOnScrollListener(listener: BlockListener) {
	}

	companion object {}

	init {
		// itemListener is declared above this block, so it is already set here; Kotlin runs
		// property initializers and init blocks in the order they appear.
		adapter = GridListAdapter(context, itemListener)
		val mListView = ListView(context)
		mListView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
		mListView.setAdapter(adapter)
		// This view serves as both the scroll listener and the touch listener of the list.
		mListView.setOnScrollListener(this)
		mListView.setOnTouchListener(this)
		this.listView = mListView
		addView(mListView)
	}
}
