/*
 * Feeds a ViewPager from a list, optionally padded with two extra positions for endless sliding,
 * and keeps removed page views in a pool by key for reuse. instantiateItem and destroyItem map
 * each pager position through toRealPosition and keyOf. Subclasses build views in createItemView
 * and fill them in bindView, and updateItems swaps the list and empties the pool.
 */
package com.renvadex.view.pager

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * loop 방식으로 사용할지 정할 수 있는 PagerAdapter
 * @param context 내부적으로 사용
 * @param list 사용할 목록
 * @param loop 무한슬라이딩 여부를 결정한다
 */
abstract class IndicatorPagerAdapter(val context: Context, list: List<Any?>, private val loop: Boolean) : PagerAdapter() {
    var items: List<Any?>? = null
        private set
    private var notifying = false
    private var recycledViews = SparseArray<Any>()
    private var loopEnabled = true

    /**
     * Runs after the field initializers above, so those initializers cannot reset the state that
     * updateItems sets.
     */
    init {
        updateItems(list)
    }

    fun getItemAt(index: Int): Any? {
        return if (index < 0 || index >= items?.size ?: 0) null else items?.get(index)
    }

    open fun keyOf(position: Int): Int {
        return 0
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val position = if (loop && loopEnabled) toRealPosition(position) else position
        container.removeView(obj as View)
        if (!notifying) {
            // Views removed while notifying are dropped rather than pooled. With the default keyOf
            // every position maps to key 0, so the pool holds at most one view.
            recycledViews.put(keyOf(position), obj)
        }
    }

    fun itemSize(): Int {
        return items?.size ?: 0
    }

    fun listSize(): Int {
        return items?.size ?: 0
    }

    fun toRealPosition(position: Int): Int {
        if (loop && loopEnabled) {
            // Example with 3 items, so count is 5: position 0 gives 2, positions 1 to 3 give 0 to
            // 2, and position 4 gives 0.
            if (position == 0) return count - 3
            if (position > count - 2) return 0
            return position - 1
        }
        return position
    }

    override fun getCount(): Int {
        val size = items?.size ?: 0
        return if (loop && loopEnabled) size + 2 else size
    }

    /**
     * 실제 위치의 key 로 재사용할 뷰가 있으면 재사용하고 없으면 새로 만들어 container 에 추가한다.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val namePosition = if (loop && loopEnabled) toRealPosition(position) else position
        val key = keyOf(namePosition)
        val convertView: View
        if (recycledViews[key, null] == null) {
            convertView = createItemView(key, container, namePosition)
        } else {
            convertView = recycledViews[key] as View
            recycledViews.remove(key)
        }
        bindView(convertView, namePosition, key)
        container.addView(convertView)
        return convertView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    fun updateItems(list: List<Any?>?) {
        items = list
        recycledViews = SparseArray()
        // Looping needs at least two items; with 0 or 1 items the pager uses plain positions and
        // no extra pages.
        loopEnabled = (items?.size ?: 0) > 1
        notifyDataSetChanged()
    }

    override fun notifyDataSetChanged() {
        // ViewPager destroys its pages during this call because getItemPosition returns
        // POSITION_NONE; the flag keeps destroyItem from pooling those views.
        notifying = true
        super.notifyDataSetChanged()
        notifying = false
    }

    abstract fun bindView(convertView: View?, position: Int, key: Int)

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    abstract fun createItemView(key: Int, container: ViewGroup?, position: Int): View
}
