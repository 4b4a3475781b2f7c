/*
 * Inflates a delivery-area cell and, on bind, passes the module's specifiedDateDlvArea object to
 * ProductUtil.bindDeliveryInfo to fill it.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.LayoutIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.subfragment.product.util.ProductUtil;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class ProductCellSpecifiedDateDlvArea {

	public static View createSpecifiedDateView(Context context, JSONObject module, Object component, CellClickListener listener) {
		View cell = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_specified_date_dlv_area, null);
		return cell;
	}
	
	public static void bindSpecifiedDateView(Context context, JSONObject module, Object component, View cell, int pos, CellClickListener listener) {
		try {
			JSONObject delivery = module.optJSONObject("specifiedDateDlvArea");
			// When the module has no specifiedDateDlvArea, the cell is left as inflated or as it
			// was last bound.
			if(delivery != null){
				ProductUtil.bindDeliveryInfo(delivery, cell);
			}
		} catch (Exception e) {
			AppLog.logException("ProductCellSpecifiedDateDlvArea", e);
		}
	}
}
