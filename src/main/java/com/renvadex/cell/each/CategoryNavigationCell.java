/*
 * Shows a two-column grid of category links that can be collapsed to a limited set or expanded to
 * show every item. createListCell runs first for a row object and writes three keys into that same
 * JSONObject: the toggle threshold maxMoreCnt, the collapsed list collapseItems and the expandYn
 * flag. It also wires the more/close toggle. updateListCell rebuilds the rows from those keys on
 * every call, and the toggle flips expandYn and calls updateListCell again. The row JSONObject is
 * the state shared by all of these, so updateListCell depends on createListCell having prepared
 * the same object.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CategoryNavigationCell {
    private static final String LOG_KEY = "CellCtgrNavigation";
    /**
     * Number of lines shown when collapsed. Each line holds two items, so 5 lines give
     * defaultItemCnt 10 and defaultMoreItemCnt 12.
     */
    private static int defaultLineCnt = 5;
    private static int defaultItemCnt = defaultLineCnt * 2;
    /**
     * The toggle appears only when the item count exceeds this value, which is one extra line
     * beyond the collapsed count. A list of up to 12 items is therefore always shown whole.
     */
    private static int defaultMoreItemCnt = defaultItemCnt + 2;
    /**
     * Row height in dp. updateListCell converts it to pixels for each row.
     */
    private static int defaultRowHeight = 45;

    /**
     * 리스트뷰 아이템을 생성한다.
     */
    public static View createListCell(final Context context, final JSONObject object, final CellCreator.CellClickListener cellClickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.cell_category_navi_new, null, false);
        // The same tag is later set on the more button. Its click handler reads the position from
        // the tag, and updateListCell writes that position into it.
        final CellCreator.CellTag ct = new CellCreator.CellTag(view, object, 0, -1, -1, -1, -1);
        view.setTag(ct);
        // 확장 상태 초깃값 설정
        try {
            // An existing value is kept, so a cell created again for the same object keeps its
            // expanded state.
            if (!object.has("expandYn")) object.put("expandYn", "N");
            JSONArray tmpitems = object.optJSONArray("items");
            int size = tmpitems != null ? tmpitems.length() : 0;
            int itemCnt = defaultItemCnt;       // 기본 표시 아이템 수
            int MoreCnt = defaultMoreItemCnt;   // 확장 가능 아이템 수
            if (object.has("moreLineCnt")) {
                try {
                    // moreLineCnt is a line count and is doubled to get an item count. For
                    // example, 3 gives itemCnt 6 and MoreCnt 8. A value of 0 keeps itemCnt at 10
                    // and sets MoreCnt to 12. A non-numeric value throws; the exception is logged
                    // and both defaults stay.
                    int lineCnt = Integer.parseInt(object.optString("moreLineCnt", String.valueOf(defaultLineCnt))) * 2;
                    if (lineCnt != 0) itemCnt = lineCnt;
                    MoreCnt = itemCnt + 2;
                } catch (Exception e) {
                    AppLog.logException(LOG_KEY, e);
                }
            }
            // Stored so that updateListCell uses the same threshold when it decides whether to
            // show the toggle and the last divider.
            object.put("maxMoreCnt", MoreCnt);
            if (size > MoreCnt) {     // 최대 갯수보다 더 큰 경우만 확장
                JSONArray allItems = new JSONArray();       // 접힌 상태에서 표시될 아이템
                JSONArray normalItems = new JSONArray();    // 일반 아이템
                JSONArray markItems = new JSONArray();      // 강조 표시 아이템
                String markYN;
                JSONObject item;
                for (int x = 0; x < size; x++) {
                    item = tmpitems.optJSONObject(x);
                    markYN = item.optString("markYN");
                    if ("Y".equals(markYN)) {   // 강조 표시 아이템은 별도로 빼놓는다.
                        markItems.put(item);
                    } else {
                        normalItems.put(item);
                    }
                }
                // MoreCnt is always itemCnt + 2, and size already exceeds MoreCnt here, so this
                // cap always applies in this branch.
                if (size > itemCnt) {
                    size = itemCnt;     // 기본 표시 아이템 수로 제한
                }
                int topCnt = 4; // 접힌 상태에서 표시할 강조 아이템 최대 수
                // At most four marked items are reserved for the end of the collapsed list.
                int markCnt = markItems.length() <= topCnt ? markItems.length() : topCnt;
                // 첫페이지에서 강조 표시 아이템 처리
                int cnt = size - markCnt;   // 일반 아이템 수
                // When there are too few normal items, the gap is filled with marked items beyond
                // the first four. For example, with 12 marked items and 2 normal items, size is 10
                // and markCnt is 4. cnt becomes 6 − 2 = 4, then 10 − (4 + 4) = 2. Slots 0–1 take
                // normal items and slots 2–9 take 8 marked items.
                if (cnt > normalItems.length()) {
                    cnt = cnt - normalItems.length();
                    cnt = size - (markCnt + cnt);
                }
                int markNo = 0, normalNo = 0;
                for (int x = 0; x < size; x++) {
                    // 일반 아이템 뒤에 강조 표시 아이템을 붙인다.
                    if (x < cnt) item = normalItems.optJSONObject(normalNo++);
                    else item = markItems.optJSONObject(markNo++);
                    if (item != null) allItems.put(item);
                }
                object.put("collapseItems", allItems);
            } else {
                // A list within the threshold keeps its original order and shows the same items
                // whether collapsed or expanded.
                object.put("collapseItems", tmpitems);
            }
            // Through this tag, the click handler can read ct.position, which updateListCell
            // refreshes on each bind.
            view.findViewById(R.id.rl_category_navi_more).setTag(ct);
            view.findViewById(R.id.rl_category_navi_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClickTracker.trackClick(v);
                        CellCreator.CellTag ct = (CellCreator.CellTag) v.getTag();
                        String expandYN = object.optString("expandYn");
                        boolean bExpand = "Y".equals(expandYN);

                        if (bExpand) {  // 펼쳐진 경우
                            object.put("expandYn", "N");
                            // Collapsing rebuilds the rows from collapseItems, restores the more
                            // label and then notifies the listener. Expanding rebuilds the rows
                            // from the full list and does not notify the listener.
                            CategoryNavigationCell.updateListCell(context, object, view, ct.position);
                            CategoryNavigationCell.showMoreButton(v);
                            cellClickListener.onCellClick(ct, 0, 0);
                        } else {        // 접힌 경우
                            object.put("expandYn", "Y");
                            CategoryNavigationCell.updateListCell(context, object, view, ct.position);
                            CategoryNavigationCell.showCloseButton(v);
                        }
                    } catch (Exception e) {
                        AppLog.logException(LOG_KEY, e);
                    }
                }
            });
        } catch (Exception e) {
            AppLog.logException(LOG_KEY, e);
        }

        return view;
    }

    /**
     * '더보기' 문구 표시
     */
    public static void showMoreButton(View v) {
        applyMoreLabel(v);
    }

    public static void applyMoreLabel(View v) {
        try {
            TextView morelabel = (TextView) v.findViewById(R.id.tv_category_navi_more_txt);
            // Sets the label text shown while the list is collapsed.
            morelabel.setText("\ub354\ubcf4\uae30");
            // The right-hand arrow drawable marks the collapsed state; applyCloseLabel removes it.
            morelabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bt_cate_more, 0);
        } catch (Exception e) {
            AppLog.logException(LOG_KEY, e);
        }
    }

    /**
     * '닫기' 문구 표시
     */
    public static void showCloseButton(View v) {
        applyCloseLabel(v);
    }

    public static void applyCloseLabel(View v) {
        try {
            TextView closelabel = (TextView) v.findViewById(R.id.tv_category_navi_more_txt);
            closelabel.setText("\ub2eb\uae30");
            // Passing 0 for every side removes the arrow that applyMoreLabel set.
            closelabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } catch (Exception e) {
            AppLog.logException(LOG_KEY, e);
        }
    }

    public static void handleItemClick(View v, Context context, JSONObject obj) {
        openCategoryUrl(v, context, obj);
    }

    /**
     * 카테고리를 선택하면 해당 url로 이동한다.
     */
    public static void openCategoryUrl(View v, Context context, JSONObject obj) {
        try {
            ClickTracker.trackClick(v);
            // ctgrLinkUrl comes from the item JSON. optString returns an empty string when the key
            // is missing, and that string is still passed to openUrl.
            HbComponentManager.getInstance().openUrl(obj.optString("ctgrLinkUrl"));
        } catch (Exception e) {
            AppLog.logException(LOG_KEY, e);
        }
    }

    /**
     * Fills one half of a row; isLeft selects the left or right view ids. A null obj hides that
     * half with INVISIBLE instead of GONE, so the hidden half still takes up its space in the row.
     */
    public static void bindNavigationItem(final Context context, LinearLayout view, final JSONObject obj, boolean isLeft) {
        int ctgr_name = isLeft ? R.id.tv_category_navi_item_left_name : R.id.tv_category_navi_item_right_name;
        int ctgr_item = isLeft ? R.id.rl_category_navi_item_left : R.id.rl_category_navi_item_right;

        try {
            if (obj != null) {
                ((TextView) view.findViewById(ctgr_name)).setText(obj.optString("ctgrNm"));
                view.findViewById(ctgr_item).setVisibility(View.VISIBLE);
                // The click handler reads the item from the view's tag, so each half opens the
                // item that was bound to it.
                view.findViewById(ctgr_item).setTag(obj);
                view.findViewById(ctgr_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            CategoryNavigationCell.handleItemClick(v, context, (JSONObject) v.getTag());
                        } catch (Exception e) {
                            AppLog.logException(LOG_KEY, e);
                        }
                    }
                });

                // 강조 표시
                String markYN = obj.optString("markYN");
                // A marked item with a non-empty markInfo.textColor gets that color. An
                // unparseable color throws from Color.parseColor and is only logged. Rows are
                // inflated fresh on every update, so an unmarked item never inherits an earlier
                // color.
                if ("Y".equals(markYN) && obj.has("markInfo")) {
                    try {
                        String color = obj.optJSONObject("markInfo").optString("textColor");
                        if (color.length() > 0) {
                            ((TextView) view.findViewById(ctgr_name)).setTextColor(Color.parseColor(obj.optJSONObject("markInfo").optString("textColor")));
                        }
                    } catch (Exception e) {
                        AppLog.logException(LOG_KEY, e);
                    }
                }
            } else {
                view.findViewById(ctgr_item).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            AppLog.logException(LOG_KEY, e);
        }
    }

    /**
     * 셀을 업데이트한다.
     */
    public static void updateListCell(final Context context, final JSONObject object, View view, int position) {
        try {
            // Needs the CellTag set in createListCell. The position stored here is the one the
            // more button's handler passes back when it rebinds.
            CellCreator.CellTag ct = (CellCreator.CellTag) view.getTag();
            ct.position = position;
            LayoutInflater inflater = LayoutInflater.from(context);

            LinearLayout mianLayout = (LinearLayout) view.findViewById(R.id.ll_category_navi_container);
            // All rows are rebuilt on every call, both on a normal bind and on each toggle.
            mianLayout.removeAllViews();

            // Converts the 45 dp row height to pixels; for example, a display density of 2.0 gives
            // 90 px.
            int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultRowHeight, context.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);

            JSONArray tmpitems = object.optJSONArray("items");
            int size = tmpitems != null ? tmpitems.length() : 0;
            // This is the value createListCell stored. optInt returns 0 if the key is absent, and
            // then any non-empty list would show the toggle.
            int MoreCnt = object.optInt("maxMoreCnt");
            JSONArray allItems = tmpitems;  // 기본으로 표시되는 전체 대상
            if (size > 0) {
                if (size > MoreCnt) {     // 최대 갯수보다 더 큰 경우만 확장
                    view.findViewById(R.id.rl_category_navi_more).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.rl_category_navi_more).setVisibility(View.GONE);
                }

                String expandYN = object.optString("expandYn");
                boolean bExpand = "Y".equals(expandYN);

                if (bExpand) {  // 펼쳐진 경우
                    applyCloseLabel(view.findViewById(R.id.rl_category_navi_more));
                } else {        // 접힌 경우
                    // The collapsed state draws the precomputed collapseItems. The expanded state
                    // keeps the full items array.
                    allItems = object.optJSONArray("collapseItems");
                    applyMoreLabel(view.findViewById(R.id.rl_category_navi_more));
                }
            } else {
                // totalcount 가 0일 경우 layout 더보기 off
                view.findViewById(R.id.rl_category_navi_more).setVisibility(View.GONE);
                // An empty or missing items array hides the toggle and leaves the container with
                // no rows.
                return;
            }

            // 한 줄에 두 개씩 표시
            for (int x = 0; x < allItems.length(); x += 2) {
                JSONObject item = allItems.optJSONObject(x);
                // The partner item is bounded by size, the full item count, rather than by
                // allItems.length(). For example, with 7 items expanded, x = 6 gives null, so the
                // right half is hidden.
                JSONObject additem = x + 1 < size ? allItems.optJSONObject(x + 1) : null;

                LinearLayout rowLayout = (LinearLayout) inflater.inflate(R.layout.cell_category_navi_item, null);
                CategoryNavigationCell.bindNavigationItem(context, rowLayout, item, true);
                CategoryNavigationCell.bindNavigationItem(context, rowLayout, additem, false);
                mianLayout.addView(rowLayout, params);
                // The last divider is hidden only when this pair reaches the end of the full list
                // and no toggle follows it. With 8 items and MoreCnt 12, the row at x = 6 has no
                // divider. With 14 items the divider stays visible, because the toggle sits below
                // the rows.
                if (size <= x + 2 && size <= MoreCnt) {
                    rowLayout.findViewById(R.id.divider).setVisibility(View.GONE);   // 리스트 아래 divider 안보이게 처리
                } else {
                    rowLayout.findViewById(R.id.divider).setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            AppLog.logException(LOG_KEY, e);
        }
    }
}
