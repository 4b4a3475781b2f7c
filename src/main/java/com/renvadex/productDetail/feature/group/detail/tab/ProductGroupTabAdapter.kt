/*
 * Supplies the fragments for four pager pages. Page 1 gets ProductGroupSubReviewFragment and every
 * other page a ProductGroupSubFragment, each built with its position.
 */
package com.renvadex.productDetail.feature.group.detail.tab

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvadex.productDetail.feature.group.detail.sub.ProductGroupSubFragment
import com.renvadex.productDetail.feature.group.detail.sub.review.ProductGroupSubReviewFragment

class ProductGroupTabAdapter(fragment: Fragment): FragmentStateAdapter(fragment) {

    companion object {}

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            1 -> {
                ProductGroupSubReviewFragment.newInstance(position)
            }
            else -> {
                ProductGroupSubFragment.newInstance(position)
            }
        }
    }

    override fun getItemCount(): Int = 4

    /**
     * Returns 1 only for the review page, so the view type follows the fragment class chosen in
     * createFragment.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            1 -> {
                1
            }
            else -> {
                0
            }
        }
    }
}
