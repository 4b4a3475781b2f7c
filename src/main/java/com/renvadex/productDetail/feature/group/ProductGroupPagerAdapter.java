/*
 * Pager adapter that creates one group detail fragment per product group and passes that group and
 * its page position to the fragment.
 */
package com.renvadex.productDetail.feature.group;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.renvadex.productDetail.core.domain.model.ProductGroup;
import com.renvadex.productDetail.feature.group.detail.ProductGroupDetailFragment;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProductGroupPagerAdapter extends FragmentStateAdapter {
    /**
     * Starts empty, so the item count is zero until setItems is called.
     */
    public List<ProductGroup> items = CollectionsKt.emptyList();

    public ProductGroupPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    public final void setItems(List<ProductGroup> items) {
        this.items = items;
        // The list is replaced wholesale, so a full refresh is signalled and the pager asks again
        // for the count and the fragments.
        notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {
        return ProductGroupDetailFragment.Companion.newInstance(this.items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
