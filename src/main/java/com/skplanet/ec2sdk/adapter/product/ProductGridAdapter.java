/*
 * Feeds the share grid from a caller-owned product list with at most one selected product.
 * setSelectedItem toggles that selection and redraws. getItemViewType separates title cells (codes
 * "-1" and "-2") from product cells, so recycled views match their kind. getView writes each
 * product's checked flag just before binding it.
 */
package com.skplanet.ec2sdk.adapter.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.skplanet.ec2sdk.data.ChatData.ChatProduct;
import com.skplanet.ec2sdk.view.chat.ShareProductItemView;

import java.util.ArrayList;

/**
 * Cells of the share grid: a product (ShareProductItemView, checked when it is the selected one),
 * or a header cell (code "-1", showing its list's title) and a filler cell (code "-2").
 */
public class ProductGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ChatProduct> products;
    /**
     * Compared by reference in getView, so only this exact object shows as checked, not an equal
     * copy.
     */
    private ChatProduct selected;

    public ProductGridAdapter(Context context, ArrayList<ChatProduct> products) {
        this.context = context;
        this.products = products;
    }

    /** Selects the product, or clears the selection when it is the one already selected. */
    public void setSelectedItem(ChatProduct product) {
        // Example: selecting A sets A; selecting A again clears it; selecting B while A is
        // selected moves the selection to B; null always clears it.
        selected = product == null || product == selected ? null : product;
        notifyDataSetChanged();
    }

    private static boolean isCell(ChatProduct product) {
        return "-1".equals(product.getCode()) || "-2".equals(product.getCode());
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a title cell and type 1 is a product, so a TextView is recycled only into a
        // title cell and a ShareProductItemView only into a product cell.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isCell(products.get(position)) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatProduct product = products.get(position);
        if (isCell(product)) {
            TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            title.setText(product.getName());
            return title;
        }
        ShareProductItemView item = convertView instanceof ShareProductItemView
                ? (ShareProductItemView) convertView : new ShareProductItemView(context, null);
        // Every bind resets the flag, so a product that was selected before loses its check mark
        // as soon as it is drawn again.
        product.setChecked(product == selected);
        item.setData(product);
        return item;
    }
}
