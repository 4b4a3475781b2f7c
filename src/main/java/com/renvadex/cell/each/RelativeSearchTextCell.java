/*
 * Renders a related-keyword block. The title shows the "keyword" value in a highlight colour
 * followed by a fixed suffix, and the "items" array becomes text links, two per row, inside
 * textContainer. Rows and text views are looked up by index before they are created, so existing
 * children are reused, and slots beyond the item count are hidden afterwards. Each link's tag
 * holds its item JSON, which the click handler reads to open the item's "url" after logging the
 * click with the root CellTag's position. Any exception during building is logged, and the root
 * built so far is still returned.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.AppLog;
import com.renvadex.toucheffect.TouchEffectTextView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RelativeSearchTextCell {
	public static View createListCell(final Context context, JSONObject data, CellClickListener clickListener) {
		final View root = LayoutInflater.from(context).inflate(LayoutIds.cell_relative_search_text, null);
		try {
			if (data != null) {
				String keyword = data.optString("keyword");
				SpannableString spannableString = new SpannableString(keyword + " 연관 키워드");
				// The span covers only the keyword's characters, from 0 to its length, so the
				// suffix keeps the default colour.
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6782dc")), 0, keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				TextView title = (TextView) root.findViewById(ViewIds.title);
				title.setText(spannableString);
			}

			// If "items" is missing, the loop below throws, and the outer catch logs it, ending
			// the build here.
			JSONArray items = data.optJSONArray("items");
			LinearLayout textContainer = (LinearLayout) root.findViewById(ViewIds.textContainer);
			// One dp in pixels, used as a multiplier for the padding below; at density 2.0 it is
			// 2, so the 16 dp left padding becomes 32 px, and the int cast turns density 1.5 into
			// 1.
			int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
			// two text views per row
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.optJSONObject(i);
				// Item i goes to row i / 2 and column i % 2, so item 3 lands in row 1, second
				// column.
				LinearLayout row = (LinearLayout) textContainer.getChildAt(i / 2);
				// getChildAt returns null past the last child, which signals that a new row must
				// be appended.
				if (row == null) {
					row = new LinearLayout(context);
					textContainer.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				TextView textView = (TextView) row.getChildAt(i % 2);
				if (textView == null) {
                    // Copies the loop index into a final local so the listener can capture it as
                    // the item's index for tracking.
                    final int b = i;

					textView = new TouchEffectTextView(context);
					textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                CellTag tag = (CellTag) root.getTag();
                                // The row position comes from the root's CellTag, which is read at
                                // click time; tracking also receives the captured item JSON and
                                // index.
                                ClickTracker.sendItemClickLogWithData(v, b, new TrackingLog(item, tag.position, b));
                                // The item is read from the view's tag, which is refreshed on
                                // every bind, so the opened URL matches the text currently shown.
                                JSONObject data = (JSONObject) v.getTag();
                                HbComponentManager.getInstance().openUrl(data.optString("url"));
                            } catch (Exception e) {
                                AppLog.logException("CellRelativeSearchText", e);
                            }
                        }
                    });
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					textView.setTextColor(Color.parseColor("#333333"));
					textView.setPadding(dp * 16, dp * 5, dp * 5, dp * 8);
					textView.setGravity(Gravity.CENTER_VERTICAL);
					textView.setSingleLine();
					textView.setEllipsize(TextUtils.TruncateAt.END);
					// MATCH_PARENT width with weight 1.0 splits the row evenly among its text
					// views.
					row.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
				}
				textView.setVisibility(View.VISIBLE);
				textView.setText(item.optString("text"));
				textView.setTag(item);
			}
			// hide text views left over beyond the item count
			for (int i = items.length(); i < 100; i++) {
				LinearLayout row = (LinearLayout) textContainer.getChildAt(i / 2);
				if (row == null) {
					break;
				}
				TextView textView = (TextView) row.getChildAt(i % 2);
				if (textView == null) {
					break;
				}
				// GONE rather than INVISIBLE, so in a half-filled row the weighted remaining view
				// takes the full width.
				textView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			AppLog.logException("CellRelativeSearchText", e);
		}
		return root;
	}

	public static void updateListCell(Context context, JSONObject data, View view, int position) {
	}

}
