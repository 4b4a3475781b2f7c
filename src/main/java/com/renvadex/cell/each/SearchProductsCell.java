/*
 * Builds and fills a search card: a banner with image, title and optional provider logo and name,
 * above a list of product entries. createListCell only inflates the layout, wires the banner click
 * and sizes the image from the screen width. updateListCell binds the data and puts the JSON into
 * the banner's tag, which that click handler reads. Each entry is chosen by its "type" field as a
 * catalog, product or "more" view, and each click opens the entry's "linkUrl".
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingData;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchProductsCell {

	public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {

		View listCell = LayoutInflater.from(context).inflate(LayoutIds.cell_search_contents_products, null,
				false);

		try {
			View target = listCell.findViewById(ViewIds.banner);
			target.setOnClickListener(view -> {
				try {
					ClickTracker.sendAttachedClickLog(view);

					// The tag is the JSON set by updateListCell, so a click before it has run
					// fails and is only logged.
					JSONObject cellData = (JSONObject) view.getTag();
					HbComponentManager.getInstance().openAppLink(cellData.optString("linkUrl"));
				} catch (Exception e) {
					AppLog.logException("CellSearch_Contents_Products", e);
				}
			});

			target = listCell.findViewById(ViewIds.image);
			float origWidth = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 360, context.getResources().getDisplayMetrics());

			float origHeight = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 160, context.getResources().getDisplayMetrics());

			float screenWidth = ScreenInfo.shared().getWidthPx();

			// Keeps a 360:160 ratio at full screen width; density cancels out, so a 1080px screen
			// gives 1080 × 160 / 360 = 480px.
			float resizedHeight = screenWidth * origHeight / origWidth;
			target.getLayoutParams().height = (int) resizedHeight;

		} catch (Exception e) {
			AppLog.logException("CellSearch_Contents_Products", e);
		}

		return listCell;
	}

	public static void updateListCell(final Context context, JSONObject data, View listCell, int screenPos) {
		try {
			TrackingData
					.ofJson(data, data.optJSONObject("logData"))
					.attachTo(listCell.findViewById(ViewIds.banner));

			GlideImageView image = (GlideImageView) listCell.findViewById(ViewIds.image);
			image.setDefaultImageResId(DrawableIds.thum_default);
			image.setImageUrl(data.optString("imageUrl"));

			TextView text = (TextView) listCell.findViewById(ViewIds.title);
			text.setText(data.optString("title"));

			View target = listCell.findViewById(ViewIds.image1);
			// The logo is shown only when the key is present; its URL first goes through
			// resolveImageUrl.
			if (data.has("providerLogoUrl")) {
				String logoImageUrl = data.optString("providerLogoUrl");
				logoImageUrl = DataManager.getInstance().resolveImageUrl(logoImageUrl);
				image = (GlideImageView) target;
				image.setCircleCrop();
				image.setImageUrl(logoImageUrl);
				image.setVisibility(View.VISIBLE);
			} else {
				target.setVisibility(View.GONE);
			}

			target = listCell.findViewById(ViewIds.title1);
			if (data.has("provider")) {
				target.setVisibility(View.VISIBLE);
				((TextView) target).setText(data.optString("provider"));
			} else {
				target.setVisibility(View.GONE);
			}

			// Gives the banner click handler its data.
			listCell.findViewById(ViewIds.banner).setTag(data);

			JSONArray products = data.optJSONArray("items");

			LayoutInflater layoutInflater = LayoutInflater.from(context);

			if (products != null && products.length() > 0) {

				View containerView = listCell.findViewById(ViewIds.product_container);

				containerView.setVisibility(View.VISIBLE);
				((LinearLayout) containerView).removeAllViews();

				for (int i = 0; i < products.length(); i++) {

					JSONObject product = products.optJSONObject(i);

					View productView;

					// Catalog entries add a count title and a count with thousands separators,
					// then share the image, title and price binding with product entries.
					if ("catalog".equals(product.optString("type"))) {
						productView = layoutInflater.inflate(LayoutIds.cell_search_contents_products_catalog, null);
						TextView productText = (TextView) productView.findViewById(ViewIds.compare_title);
						productText.setText(product.optString("prdCountTitle"));
						productText = (TextView) productView.findViewById(ViewIds.compare_count);
						productText.setText(CellCreator.addThousandsSeparators(product.optString("prdCount")));
					} else if ("product".equals(product.optString("type"))) {
						productView = layoutInflater.inflate(LayoutIds.cell_search_contents_products_product, null);
					} else {
						// Any type other than "catalog" or "product" gets the "more" layout with
						// its own tracking and click.
						productView = layoutInflater.inflate(LayoutIds.cell_search_contents_products_more, null);

						TrackingData.ofJson(product, product.optJSONObject("logData"))
								.attachTo(productView);

						productView.setOnClickListener(view -> {
							try {
								ClickTracker.sendAttachedClickLog(view);

								JSONObject productData = (JSONObject) view.getTag();
								HbComponentManager.getInstance().openAppLink(productData.optString("linkUrl"));
							} catch (Exception e) {
								AppLog.logException("CellSearch_Contents_Products", e);
							}
						});
						productView.setTag(product);
						((LinearLayout) containerView).addView(productView);
						// Returns at once, so entries after the first "more" entry are never
						// added.
						return;
					}

					TrackingData.ofJson(product, product.optJSONObject("logData"))
							.attachTo(productView);

					// Catalog and product layouts must both contain these views; a missing one
					// throws, and the outer catch stops the whole loop.
					image = (GlideImageView) productView.findViewById(ViewIds.image);
					image.setImageUrl(DataManager.getInstance().resolveImageUrl(product.optString("imageUrl")));

					text = (TextView) productView.findViewById(ViewIds.title);
					text.setText(product.optString("title"));

					text = (TextView) productView.findViewById(ViewIds.price_prefix);
					text.setText(product.optString("pricePrefix"));

					text = (TextView) productView.findViewById(ViewIds.price);
					text.setText(CellCreator.addThousandsSeparators(product.optString("finalPrc")));

					text = (TextView) productView.findViewById(ViewIds.unit_text);
					text.setText(product.optString("unitTxt"));

					text = (TextView) productView.findViewById(ViewIds.optPrcText);
					text.setText(product.optString("optPrcText"));

					productView.setOnClickListener(view -> {
						try {
							ClickTracker.sendAttachedClickLog(view);

							JSONObject productData = (JSONObject) view.getTag();
							HbComponentManager.getInstance().openAppLink(productData.optString("linkUrl"));
						} catch (Exception e) {
							AppLog.logException("CellSearch_Contents_Products", e);
						}
					});
					// The click handler reads this entry's JSON back from the tag.
					productView.setTag(product);
					((LinearLayout) containerView).addView(productView);
				}
			} else {
				// With no items, or an empty list, the product area is hidden.
				target = listCell.findViewById(ViewIds.product_container);
				target.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			AppLog.logException("CellSearch_Contents_Products", e);
		}
	}
}
