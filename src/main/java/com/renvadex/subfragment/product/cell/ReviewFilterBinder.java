/*
 * Builds and refreshes the review header cell of a product page: review count area, two sort
 * buttons, an expandable option list, and up to three checkbox grids (type, rating, theme), all
 * driven by the cell's JSON. createReviewFilterView inflates the layout once, attaches a CellTag
 * and wires the buttons; bindReviewData is then called with each new data object to redraw counts,
 * sort state, check marks and titles on the same view. User choices are reported by writing an
 * apiUrl into tag.sectionName and calling the cell listener with a PCellType ordinal. The three
 * static fields are shared by every cell using this class and by the dialog callbacks.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.productDetail.core.domain.model.Link;
import com.renvadex.productDetail.core.ui.util.LinkNavigationKt;
import com.renvadex.subfragment.product.ImpressionLogger;
import com.renvadex.subfragment.product.util.ProductUtil;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.NumberFormatUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.InScrollView;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 리뷰 필터·정렬 바인딩 및 클릭 처리 유틸.
 */
public abstract class ReviewFilterBinder {

    /**
     * Index of the chosen option in optionFilter.list. It is reset to 0 in createReviewFilterView
     * and written by option-row taps and OptionSelectCallback. It is read to mark rows in
     * bindReviewTopArea and to preselect the dialog.
     */
    public static int selectedOptionPos;
    /**
     * Set by bindFilterChecks when a checked item other than a leading "전체" exists;
     * updateFilterTitle clears it before scanning and reads it afterwards.
     */
    public static boolean hasSelectedFilter;
    /**
     * Collects ", name" for each such checked item. Example: checked items A and B give ", A, B",
     * which updateFilterTitle shows as "A, B".
     */
    public static String selectedFilterNames = "";

    // 옵션 필터 토글 후 뷰 갱신
    public static void refreshOptionView(final CellCreator.CellTag tag, final View root, View target, final boolean filterOption, final CellCreator.CellClickListener listener) {
        // Both FilterToggleClickListener and OptionFilterCallback enter the option toggle through
        // this method.
        toggleOptionPanel(tag, root, target, filterOption, listener);
    }

    // 필터링(종류,평점,주제) 바인딩
    public static void bindReviewFilters(Context context, CellCreator.CellTag tag, View convertView, CellCreator.CellClickListener listener) {
        try {
            // Each group is shown only when its object exists and dispYn is "Y"; the title falls
            // back to a fixed label when name is missing.
            if (tag.data.has("reviewTypeFilter") && "Y".equals(tag.data.optJSONObject("reviewTypeFilter").optString("dispYn"))) {
                convertView.findViewById(R.id.ll_filter_type_select).setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.tv_type_title)).setText(tag.data.getJSONObject("reviewTypeFilter").optString("name", "종류"));
                // getJSONArray throws when list is absent; the catch then ends the method, leaving
                // any later group unbound.
                JSONArray typeList = tag.data.getJSONObject("reviewTypeFilter").getJSONArray("list");
                if(typeList != null && typeList.length() > 0) {
                    addFilterRows(context, tag, typeList, (ViewGroup) convertView.findViewById(R.id.ll_filtercontainer), listener);
                }

                // The divider under the type group is needed only when a rating or theme group is
                // shown below it.
                if((tag.data.has("themeFilter") && "Y".equals(tag.data.optJSONObject("themeFilter").optString("dispYn")))
                        || (tag.data.has("pntFilter") && "Y".equals(tag.data.optJSONObject("pntFilter").optString("dispYn")))) {
                    convertView.findViewById(R.id.view_divide_type).setVisibility(View.VISIBLE);
                } else {
                    convertView.findViewById(R.id.view_divide_type).setVisibility(View.GONE);
                }
            } else {
                convertView.findViewById(R.id.ll_filter_type_select).setVisibility(View.GONE);
            }

            if (tag.data.has("pntFilter") && "Y".equals(tag.data.optJSONObject("pntFilter").optString("dispYn"))) {
                convertView.findViewById(R.id.ll_filter_point_select).setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.tv_point_title)).setText(tag.data.getJSONObject("pntFilter").optString("name", "평점"));
                JSONArray pntList = tag.data.getJSONObject("pntFilter").getJSONArray("list");
                if(pntList != null && pntList.length() > 0) {
                    addFilterRows(context, tag, pntList, (ViewGroup) convertView.findViewById(R.id.ll_pointcontainer), listener);
                }

                // Likewise, the rating divider appears only when the theme group follows.
                if(tag.data.has("themeFilter") && "Y".equals(tag.data.optJSONObject("themeFilter").optString("dispYn"))) {
                    convertView.findViewById(R.id.view_divide_point).setVisibility(View.VISIBLE);
                } else {
                    convertView.findViewById(R.id.view_divide_point).setVisibility(View.GONE);
                }
            } else {
                convertView.findViewById(R.id.ll_filter_point_select).setVisibility(View.GONE);
            }

            if(tag.data.has("themeFilter") && "Y".equals(tag.data.optJSONObject("themeFilter").optString("dispYn"))) {
                convertView.findViewById(R.id.ll_filter_theme_select).setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.tv_theme_title)).setText(tag.data.getJSONObject("themeFilter").optString("name", "주제"));
                JSONArray themeList = tag.data.getJSONObject("themeFilter").getJSONArray("list");
                if(themeList != null && themeList.length() > 0) {
                    addFilterRows(context, tag, themeList, (ViewGroup) convertView.findViewById(R.id.ll_themecontainer), listener);
                }
            } else {
                convertView.findViewById(R.id.ll_filter_theme_select).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logException("ProductCellReviewFilterB", e);
        }

    }

    // 필터 아이템 추가
    public static void addFilterRows(Context context, CellCreator.CellTag tag, JSONArray list, ViewGroup container, CellCreator.CellClickListener listener) {
        try {
            // Clearing first lets this run again without stacking a second copy of the rows.
            container.removeAllViews();

            // Each inflated row holds three slots, so items are taken in steps of three. Example:
            // 7 items give 3 rows, and the last row fills slot 1 and hides slots 2 and 3. Only
            // names are set here; bindFilterChecks later adds checks and handlers by walking these
            // rows in the same order.
            for(int i=0; i < list.length(); i+=3) {
                View view = LayoutInflater.from(context).inflate(R.layout.pcell_cell_review_filter_b_layer, null, false);

                TouchEffectRelativeLayout layout1 = (TouchEffectRelativeLayout) view.findViewById(R.id.rl_filterlayout1);
                TouchEffectRelativeLayout layout2 = (TouchEffectRelativeLayout) view.findViewById(R.id.rl_filterlayout2);
                TouchEffectRelativeLayout layout3 = (TouchEffectRelativeLayout) view.findViewById(R.id.rl_filterlayout3);

                // Always true inside the loop, so slot 1 is filled on every row.
                if(list.length() > i) {
                    JSONObject obj = list.getJSONObject(i);
                    TextView text = view.findViewById(R.id.filter_text1);
                    text.setText(obj.optString("name"));
                    layout1.setVisibility(View.VISIBLE);
                }

                if(list.length() > i+1) {
                    JSONObject obj = list.getJSONObject(i+1);
                    TextView text = view.findViewById(R.id.filter_text2);
                    text.setText(obj.optString("name"));
                    layout2.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE instead of GONE keeps the empty slot's space, so the filled slots
                    // keep their positions in a short last row.
                    layout2.setVisibility(View.INVISIBLE);
                }

                if(list.length() > i+2) {
                    JSONObject obj = list.getJSONObject(i+2);
                    TextView text = view.findViewById(R.id.filter_text3);
                    text.setText(obj.optString("name"));
                    layout3.setVisibility(View.VISIBLE);
                } else {
                    layout3.setVisibility(View.INVISIBLE);
                }

                container.addView(view);
            }
        } catch (Exception e) {
            AppLog.logException("ProductCellReviewFilterB", e);
        }
    }


    // 리뷰필터 프레임뷰를 만든다
    public static View createReviewFilterView(Context context, JSONObject responseJson, Object data, CellCreator.CellClickListener listener) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.pcell_cell_review_filter_b, null);
        // Storing the tag on the root lets bindReviewData read it back. data must be a JSONObject,
        // or the cast throws before the try.
        CellCreator.CellTag tag = new CellCreator.CellTag(convertView, (JSONObject)data, 0, 0,0,0,0);
        tag.serverData = responseJson;
        convertView.setTag(tag);

        // A newly built cell starts with the first option selected; because the field is static,
        // this also drops any choice kept from an earlier cell.
        selectedOptionPos = 0;

        try {

            // Sort visibility, the count-area link and both expand headers are wired for every
            // cell. The checkbox grids below are built only when at least one group is
            // displayable.
            bindSortAndFilterButtons(tag, convertView, listener);

            // 정렬, 옵션, 필터링이 없다면 프레임만 추가한다.
            if((tag.data.has("themeFilter") && "Y".equals(tag.data.optJSONObject("themeFilter").optString("dispYn")))
                    || (tag.data.has("reviewTypeFilter") && "Y".equals(tag.data.optJSONObject("reviewTypeFilter").optString("dispYn")))
                    || (tag.data.has("pntFilter") && "Y".equals(tag.data.optJSONObject("pntFilter").optString("dispYn"))) ) {
                // Only the grid layout and names are built here; checks and tap handlers come from
                // updateFilterTitle during bindReviewData.
                bindReviewFilters(context, tag, convertView, listener);
            }
        } catch (Exception e) {
            AppLog.logException("ProductCellReviewFilterB", e);
        }

        return convertView;

    }



    // 정렬, 옵션, 필터링 버튼 바인딩 & 펼치기 클릭 이벤트 셋팅
    public static void bindSortAndFilterButtons(final CellCreator.CellTag tag, final View convertView, final CellCreator.CellClickListener listener) {
        try {
            // Opens reviewTopArea.policyInfo.link. bindReviewTopArea makes this area clickable
            // only when policyInfo exists, and a missing or unparsable link makes the tap do
            // nothing.
            convertView.findViewById(R.id.review_count_touch_area).setOnClickListener( v -> {
                try {
                    JSONObject policyInfo = tag.data.optJSONObject("reviewTopArea") != null ? tag.data.optJSONObject("reviewTopArea").optJSONObject("policyInfo") : null;
                    JSONObject linkJson = policyInfo != null ? policyInfo.optJSONObject("link") : null;
                    if (linkJson != null) {
                        Link link = LinkNavigationKt.parseLink(linkJson);
                        if (link != null) {
                            LinkNavigationKt.navigate(link, false);
                        }
                    }
                } catch (Exception e) {
                    AppLog.logException("ProductCellReviewFilterB", e);
                }
            });

            View sortView = convertView.findViewById(R.id.ll_sortholder);
            if(tag.data.has("sort") && "Y".equals(tag.data.optJSONObject("sort").optString("dispYn"))) {
                sortView.setVisibility(View.VISIBLE);
            } else {
                sortView.setVisibility(View.GONE);
            }

            // These flags are captured by the listeners below and keep their creation-time values
            // even after bindReviewData swaps tag.data.
            final boolean filterOption = tag.data.optJSONObject("optionFilter") != null && "Y".equals(tag.data.optJSONObject("optionFilter").optString("dispYn"));
            final boolean filterItem = (tag.data.has("themeFilter") && "Y".equals(tag.data.optJSONObject("themeFilter").optString("dispYn")))
                    || (tag.data.has("reviewTypeFilter") && "Y".equals(tag.data.optJSONObject("reviewTypeFilter").optString("dispYn")))
                    || (tag.data.has("pntFilter") && "Y".equals(tag.data.optJSONObject("pntFilter").optString("dispYn")));

            // Wired whether or not the option filter is shown; OptionSearchClickListener returns
            // early when no cached filter exists.
            convertView.findViewById(R.id.option_filter_searchbtn_area).setOnClickListener(new OptionSearchClickListener(tag, listener));

            View filterContainer = convertView.findViewById(R.id.rl_filter_view);
            if(filterOption || filterItem) {
                filterContainer.setVisibility(View.VISIBLE);
            } else {
                filterContainer.setVisibility(View.GONE);
                // With neither filter kind present, nothing can expand, so the headers get no
                // click listeners.
                return;
            }

            View optionContainer = filterContainer.findViewById(R.id.rl_filter_view_option);
            if(filterOption) {
                optionContainer.setVisibility(View.VISIBLE);
                // The integer view tag is the panel's open state, 0 for closed and 1 for open. The
                // toggles cast it back with (int), so it must stay an Integer.
                optionContainer.setTag(0);
                optionContainer.setContentDescription(((TextView) convertView.findViewById(R.id.rl_filter_view_option_text)).getText().toString() + ", 펼치기 버튼");
                // The root view is passed so the listener, and later its fetch callback, can reach
                // the sibling panels.
                optionContainer.setOnClickListener(new FilterToggleClickListener(tag, convertView, filterOption, listener));
            } else {
                optionContainer.setVisibility(View.GONE);
            }

            View itemContainer = filterContainer.findViewById(R.id.rl_filter_view_filter);
            if(filterItem) {
                itemContainer.setVisibility(View.VISIBLE);
                itemContainer.setTag(0);
                itemContainer.setContentDescription(((TextView) convertView.findViewById(R.id.rl_filter_view_filter_text)).getText().toString() + ", 펼치기 버튼");
                itemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Opening or closing this panel first collapses the option panel and
                            // resets its state to 0; toggleOptionPanel does the mirror, so at most
                            // one panel is open at a time.
                            int tag= (int) view.getTag();

                            convertView.findViewById(R.id.ll_optionlayout).setVisibility(View.GONE);

                            convertView.findViewById(R.id.rl_filter_view_option).setTag(0);
                            convertView.findViewById(R.id.rl_filter_view_option_more).setBackgroundResource(R.drawable.review_filter_more_expand);

                            convertView.findViewById(R.id.rl_filter_view_filter).setSelected(tag==0);
                            convertView.findViewById(R.id.rl_filter_view_option).setSelected(false);

                            if(tag==0) {
                                view.setTag(1);
                                convertView.findViewById(R.id.rl_filter_view_filter_more).setBackgroundResource(R.drawable.review_filter_more_close);
                                // filterItem is always true on this path, so the grid becomes
                                // visible and the label switches to its collapse wording.
                                convertView.findViewById(R.id.ll_filterlayout).setVisibility(filterItem? View.VISIBLE :  View.GONE);
                                itemContainer.setContentDescription(((TextView) convertView.findViewById(R.id.rl_filter_view_filter_text)).getText().toString() + (filterItem? ", 접기 버튼":", 펼치기 버튼"));

                                ClickTracker.sendClickLog(view, new TrackingLog(ProductUtil.replaceReviewTab("click.{{tab}}.open_filter")));
                            } else {
                                view.setTag(0);
                                convertView.findViewById(R.id.rl_filter_view_filter_more).setBackgroundResource(R.drawable.review_filter_more_expand);
                                convertView.findViewById(R.id.ll_filterlayout).setVisibility(View.GONE);
                                itemContainer.setContentDescription(((TextView) convertView.findViewById(R.id.rl_filter_view_filter_text)).getText().toString() + ", 펼치기 버튼");

                                ClickTracker.sendClickLog(view, new TrackingLog(ProductUtil.replaceReviewTab("click.{{tab}}.close_filter")));
                            }
                        } catch (Exception e) {
                            AppLog.logThrowable(e);
                        }
                    }
                });
            } else {
                itemContainer.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AppLog.logException("ProductCellReviewFilterB", e);
        }
    }

    // 옵션선택박스창을 열거나 닫기
    public static void toggleOptionPanel(final CellCreator.CellTag tag, final View convertView, final View v, final boolean filterOption, final CellCreator.CellClickListener listener) {
        try {
            // v is the clicked option header; its tag decides the direction, and a non-Integer tag
            // throws so the tap is only logged.
            final int state= (int) v.getTag();

            // Closes the checkbox panel and resets its state, mirroring the item listener.
            convertView.findViewById(R.id.rl_filter_view_filter).setTag(0);

            convertView.findViewById(R.id.ll_filterlayout).setVisibility(View.GONE);
            convertView.findViewById(R.id.rl_filter_view_filter_more).setBackgroundResource(R.drawable.review_filter_more_expand);
            convertView.findViewById(R.id.rl_filter_view_filter).setSelected(false);

            // The header is marked selected only while the panel is being opened.
            convertView.findViewById(R.id.rl_filter_view_option).setSelected(state==0);

            if(state==0) {
                v.setTag(1);
                convertView.findViewById(R.id.rl_filter_view_option_more).setBackgroundResource(R.drawable.review_filter_more_close);
                convertView.findViewById(R.id.ll_optionlayout).setVisibility(filterOption?  View.VISIBLE : View.GONE);
                convertView.findViewById(R.id.rl_filter_view_option).setContentDescription(((TextView) convertView.findViewById(R.id.rl_filter_view_option_text)).getText().toString() + (filterOption? ", 접기 버튼":", 펼치기 버튼"));

                LinearLayout container = (LinearLayout) convertView.findViewById(R.id.option_filter_container);
                // Rows are built once per view and reused on later opens; bindReviewTopArea moves
                // the selection mark on rebind.
                if(container.getChildCount() > 0) {
                    // 펼치면서 이미 리스트뷰가 만들어지면 그대로 둔다.
                } else {

                    // 옵션 목록을 처음 펼칠 때 만든다.
                    JSONObject optionFilter = tag.data.optJSONObject("optionFilter");
                    // When optionFilter or its list is missing, the panel opens empty; the
                    // container stays childless, so building is tried again on the next open.
                    if(optionFilter != null) {
                        JSONArray optionList = optionFilter.optJSONArray("list");
                        if(optionList != null) {
                            InScrollView scrollview = (InScrollView) convertView.findViewById(R.id.scrollView);
                            // More than six options switch the scroll view to a fixed 204dp height
                            // with scrolling and touch interception enabled. Six or fewer keep the
                            // layout's own height. Example: 10 options at density 3.0 give a
                            // height of 612 pixels.
                            if (optionList.length() > 6) {
                                scrollview.setVerticalScrollBarEnabled(true);
                                scrollview.setInterceptTouchEventEnabled(true);
                                ViewGroup.LayoutParams scrollViewLp = convertView.findViewById(R.id.scrollView).getLayoutParams();
                                float scrollViewHeight = 204f;
                                scrollViewLp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollViewHeight, v.getContext().getResources().getDisplayMetrics());
                            } else {
                                scrollview.setVerticalScrollBarEnabled(false);
                                scrollview.setInterceptTouchEventEnabled(false);
                            }
                            for(int i=0; i <optionList.length(); i++) {
                                // 선택을 위해 포지션 저장
                                JSONObject item = optionList.optJSONObject(i);
                                // The index is stored in the item itself, which is also inside
                                // tag.data, because the click handler only receives the item
                                // object from the view tag.
                                item.put("OPTION_LIST_POS", i);
                                View layer = LayoutInflater.from(v.getContext()).inflate(R.layout.pcell_cell_review_filter_b_option_item, null);
                                TextView text = layer.findViewById(R.id.option_text);
                                text.setText(item.optString("name"));
                                // Row 0 is marked selected when built; bindReviewTopArea later
                                // moves the mark to selectedOptionPos.
                                if(i==0) {
                                    layer.setSelected(true);
                                } else {
                                    layer.setSelected(false);
                                }
                                View clickView = layer.findViewById(R.id.select1Touch);
                                // The spoken label adds a selected prefix for the first row to
                                // match its initial selected state.
                                String itemTalkBackLabel = (i==0? "선택됨, ":"") + item.optString("name") + " 라디오버튼";
                                clickView.setContentDescription(itemTalkBackLabel);
                                clickView.setTag(item);
                                clickView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            ClickTracker.sendClickLog(view, new TrackingLog("click.review_per_option.selection"));
                                            JSONObject js = (JSONObject) view.getTag();

                                            tag.sectionName = js.optString("apiUrl");
                                            // The stored OPTION_LIST_POS becomes the shared
                                            // position that the next bind and the dialog use for
                                            // highlighting.
                                            selectedOptionPos = js.optInt("OPTION_LIST_POS");
                                            // Sends the same REVIEW_OPTION signal that
                                            // OptionSelectCallback sends from the dialog, with the
                                            // row's apiUrl in sectionName.
                                            listener.onCellClick(tag, PCellType.REVIEW_OPTION.ordinal(), 0);
                                        } catch (Exception e) {
                                            AppLog.logException("ProductCellReviewFilterB", e);
                                        }
                                    }
                                });

                                container.addView(layer);
                            }
                        }
                    }
                }

                // The open log is sent whether or not any rows were built.
                ClickTracker.sendClickLog(v, new TrackingLog(ProductUtil.replaceReviewTab("click.{{tab}}.open_filter")));
            } else {
                v.setTag(0);
                convertView.findViewById(R.id.ll_optionlayout).setVisibility(View.GONE);
                convertView.findViewById(R.id.rl_filter_view_option_more).setBackgroundResource(R.drawable.review_filter_more_expand);
                convertView.findViewById(R.id.rl_filter_view_option).setContentDescription(((TextView) convertView.findViewById(R.id.rl_filter_view_option_text)).getText().toString() + ", 펼치기 버튼");

                ClickTracker.sendClickLog(v, new TrackingLog(ProductUtil.replaceReviewTab("click.{{tab}}.close_filter")));
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    // 필터 선택과 클릭 리스너 생성
    public static void bindFilterChecks(Context context, CellCreator.CellTag tag, JSONArray list, ViewGroup container, String listName, CellCreator.CellClickListener listener) {
        try {
            // Walks the rows made by addFilterRows, so the list must be the same one in the same
            // order: row j covers items 3j, 3j+1 and 3j+2. Example: with 5 items, row 1 binds
            // items 3 and 4 and leaves slot 3 as it was.
            for(int j=0; j < container.getChildCount(); j++) {
                View view = container.getChildAt(j);
                if(view != null) {
                    TouchEffectRelativeLayout layout1 = (TouchEffectRelativeLayout) view.findViewById(R.id.rl_filterlayout1);
                    TouchEffectRelativeLayout layout2 = (TouchEffectRelativeLayout) view.findViewById(R.id.rl_filterlayout2);
                    TouchEffectRelativeLayout layout3 = (TouchEffectRelativeLayout) view.findViewById(R.id.rl_filterlayout3);

                    if(list.length() > j*3) {
                        final int i = j*3;

                        final JSONObject item = list.getJSONObject(i);
                        String itemName = item.optString("name");
                        TextView text = view.findViewById(R.id.filter_text1);
                        text.setText(itemName);

                        if("Y".equals(item.optString("selectedYn"))) {
                            // 선택된 값을 텍스트가 아닌 체크박스로 표시하여야 함
                            if(i!=0 || !"전체".equals(itemName)) {
                                // A checked item feeds the title unless it is item 0 and named
                                // "전체", so a checked leading catch-all entry leaves the default
                                // title.
                                if(!hasSelectedFilter) {
                                    hasSelectedFilter = true;
                                }

                                // Names build up across all three groups because updateFilterTitle
                                // clears the string only once, before its three calls.
                                selectedFilterNames += ", "+itemName;
                            }
                            view.findViewById(R.id.filter_img1).setBackgroundResource(R.drawable.review_filter_check);
                            layout1.setContentDescription("선택됨, "+itemName+" 체크박스");
                        } else {
                            view.findViewById(R.id.filter_img1).setBackgroundResource(R.drawable.review_filter_uncheck);
                            layout1.setContentDescription(itemName+" 체크박스");
                        }

                        final String query = item.optString("apiUrl");
                        // The CellTag travels on the slot's view tag; the handler reads it back
                        // there rather than using the outer variable.
                        layout1.setTag(tag);
                        layout1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    TrackingLog trackingLog = new TrackingLog(ProductUtil.replaceReviewTab("click.{{tab}}.select_filter"));
                                    // The field joins the group label passed as listName with the
                                    // item name; example: group "Type" and item "Photo" give
                                    // "Type_Photo".
                                    trackingLog.putStringField(Log20BodyField.SELECT_FILTER , listName+"_"+item.optString("name"));
                                    ClickTracker.sendClickLog(view, trackingLog);

                                    CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
                                    tag.sectionName = query;
                                    // The tap does not toggle the check image itself; it reports
                                    // REVIEW_TAB_FILTER with the item's apiUrl, and the marks are
                                    // redrawn from selectedYn on the next bindReviewData.
                                    listener.onCellClick(tag, PCellType.REVIEW_TAB_FILTER.ordinal(), 0);
                                } catch (Exception e) {
                                    AppLog.logException("ProductCellReviewFilterB", e);
                                }
                            }
                        });
                    }

                    // Slot 2 repeats slot 1's logic for item 3j+1.
                    if(list.length() > j*3 + 1) {
                        final int i = j*3 + 1;

                        final JSONObject item = list.getJSONObject(i);
                        String itemName = item.optString("name");
                        TextView text = view.findViewById(R.id.filter_text2);
                        text.setText(itemName);

                        if("Y".equals(item.optString("selectedYn"))) {
                            if(i!=0 || !"전체".equals(itemName)) {
                                if(!hasSelectedFilter) {
                                    hasSelectedFilter = true;
                                }

                                selectedFilterNames += ", "+itemName;
                            }

                            view.findViewById(R.id.filter_img2).setBackgroundResource(R.drawable.review_filter_check);
                            layout2.setContentDescription("선택됨, "+itemName+" 체크박스");
                        } else {
                            view.findViewById(R.id.filter_img2).setBackgroundResource(R.drawable.review_filter_uncheck);
                            layout2.setContentDescription(itemName+" 체크박스");
                        }

                        final String query = item.optString("apiUrl");
                        layout2.setTag(tag);
                        layout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    TrackingLog trackingLog = new TrackingLog(ProductUtil.replaceReviewTab("click.{{tab}}.select_filter"));
                                    trackingLog.putStringField(Log20BodyField.SELECT_FILTER , listName+"_"+item.optString("name"));
                                    ClickTracker.sendClickLog(view, trackingLog);

                                    CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
                                    tag.sectionName = query;
                                    listener.onCellClick(tag, PCellType.REVIEW_TAB_FILTER.ordinal(), 0);
                                } catch (Exception e) {
                                    AppLog.logException("ProductCellReviewFilterB", e);
                                }
                            }
                        });
                    }

                    // Slot 3 repeats it for item 3j+2.
                    if(list.length() > j*3 + 2) {
                        final int i = j*3 + 2;

                        final JSONObject item = list.getJSONObject(i);
                        String itemName = item.optString("name");
                        TextView text = view.findViewById(R.id.filter_text3);
                        text.setText(itemName);

                        if("Y".equals(item.optString("selectedYn"))) {
                            if(i!=0 || !"전체".equals(itemName)) {
                                if(!hasSelectedFilter) {
                                    hasSelectedFilter = true;
                                }

                                selectedFilterNames += ", "+itemName;
                            }

                            view.findViewById(R.id.filter_img3).setBackgroundResource(R.drawable.review_filter_check);
                            layout3.setContentDescription("선택됨, "+itemName+" 체크박스");
                        } else {
                            view.findViewById(R.id.filter_img3).setBackgroundResource(R.drawable.review_filter_uncheck);
                            layout3.setContentDescription(itemName+" 체크박스");
                        }

                        final String query = item.optString("apiUrl");
                        layout3.setTag(tag);
                        layout3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    TrackingLog trackingLog = new TrackingLog(ProductUtil.replaceReviewTab("click.{{tab}}.select_filter"));
                                    trackingLog.putStringField(Log20BodyField.SELECT_FILTER , listName+"_"+item.optString("name"));
                                    ClickTracker.sendClickLog(view, trackingLog);

                                    CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
                                    tag.sectionName = query;
                                    listener.onCellClick(tag, PCellType.REVIEW_TAB_FILTER.ordinal(), 0);
                                } catch (Exception e) {
                                    AppLog.logException("ProductCellReviewFilterB", e);
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException("ProductCellReviewFilterB", e);
        }
    }

    // 정렬버튼 바인딩 & 클릭 이벤트 셋팅
    public static void bindSortButton(Context context, CellCreator.CellTag tag, final CellCreator.CellClickListener listener, JSONObject sortList, TouchEffectTextView view, String type) {
        try {
            String text = sortList.optString("name");
            view.setText(text);

            final String query = sortList.optString("apiUrl");
            final String selectedYn = sortList.optString("selectedYn");
            // A selected sort is drawn bold in the highlight color and announced as selected;
            // others use a normal face and a muted color.
            if("Y".equals(selectedYn)) {
                view.setTextColor(Color.parseColor("#FF0038"));
                view.setContentDescription("선택됨, "+text);
                view.setTypeface(null, Typeface.BOLD);
            } else {
                view.setTextColor(Color.parseColor("#999999"));
                view.setContentDescription(text);
                view.setTypeface(null, Typeface.NORMAL);
            }

            view.setTag(tag);
            // selectedYn is captured at bind time, so tapping the already-selected sort does
            // nothing until the next bind. An empty apiUrl sends only the click log.
            view.setOnClickListener( v -> {
                if(!"Y".equals(selectedYn)) {
                    // type completes the log key; example: "sort_recent" gives
                    // click.{{tab}}.sort_recent before replaceReviewTab fills in the tab.
                    ClickTracker.sendClickLog(v, new TrackingLog(ProductUtil.replaceReviewTab("click.{{tab}}." + type)));
                    CellCreator.CellTag tag1 = (CellCreator.CellTag) v.getTag();
                    if (StringUtil.isNotEmpty(query)) {
                        tag1.sectionName = query;
                        listener.onCellClick(tag1, PCellType.REVIEW_FILTER.ordinal(), 0);
                    }
                }
            });

            // An impression is logged each time this button is bound.
            ImpressionLogger.Companion.logImpression(context, sortList, new TrackingLog(ProductUtil.replaceReviewTab("impression.{{tab}}."+type)));
        } catch (Exception e) {
            AppLog.logException("ProductCellReviewFilterB", e);
        }
    }

    // 필터 제목 텍스트 변경
    public static void updateFilterTitle(Context context, CellCreator.CellTag tag, View convertView, CellCreator.CellClickListener listener) {
        try {
            // The shared state is cleared here because bindFilterChecks only adds to it; otherwise
            // names would carry over from the previous bind or from another cell.
            hasSelectedFilter = false;
            selectedFilterNames = "";

            String filterName = "";
            // Only the presence of each group is checked here, not dispYn, so a present but hidden
            // group is still bound and still named in the default title.
            if(tag.data.has("reviewTypeFilter")) {
                JSONArray typeList = tag.data.getJSONObject("reviewTypeFilter").getJSONArray("list");
                if(typeList != null && typeList.length() > 0) {
                    bindFilterChecks(context, tag, typeList, (ViewGroup) convertView.findViewById(R.id.ll_filtercontainer), tag.data.getJSONObject("reviewTypeFilter").optString("name", "종류"), listener);
                    filterName += tag.data.getJSONObject("reviewTypeFilter").optString("name", "종류");
                }
            }

            if(tag.data.has("pntFilter")) {
                JSONArray pntList = tag.data.getJSONObject("pntFilter").getJSONArray("list");
                if (pntList != null && pntList.length() > 0) {
                    bindFilterChecks(context, tag, pntList, (ViewGroup) convertView.findViewById(R.id.ll_pointcontainer), tag.data.getJSONObject("pntFilter").optString("name", "평점"), listener);
                    filterName += ", "+tag.data.getJSONObject("pntFilter").optString("name", "평점");
                }
            }

            if(tag.data.has("themeFilter")) {
                JSONArray themeList = tag.data.getJSONObject("themeFilter").getJSONArray("list");
                if (themeList != null && themeList.length() > 0) {
                    bindFilterChecks(context, tag, themeList, (ViewGroup) convertView.findViewById(R.id.ll_themecontainer), tag.data.getJSONObject("themeFilter").optString("name", "주제"), listener);
                    filterName += ", "+tag.data.getJSONObject("themeFilter").optString("name", "주제");
                }
            }

            TextView text = (TextView) convertView.findViewById(R.id.rl_filter_view_filter_text);
            if(hasSelectedFilter) {
                text.setTextColor(Color.parseColor("#FF0038"));
                // replaceFirst removes only the leading separator; for example, ", A, B" becomes
                // "A, B".
                text.setText(selectedFilterNames.replaceFirst(", ", ""));
            } else {
                text.setTextColor(Color.parseColor("#333333"));
                // Example: groups named Type, Rating and Theme with nothing checked give "Type,
                // Rating, Theme 별".
                text.setText(filterName + " 별");
            }

            convertView.findViewById(R.id.rl_filter_view_filter).setContentDescription(text.getText().toString() + ", 접기 버튼");
        } catch (Exception e) {
            AppLog.logException("ProductCellReviewFilterB", e);
        }
    }

    // 리뷰 리스트 데이터 바인딩
    public static void bindReviewData(Context context, JSONObject responseJson, Object data, View convertView, int position, CellCreator.CellClickListener listener) {
        // The view must come from createReviewFilterView; a view without that tag throws here,
        // outside the try.
        CellCreator.CellTag tag = (CellCreator.CellTag)convertView.getTag();
        // Listeners wired at creation read tag.data at tap time, so they see this new data from
        // now on.
        tag.data = (JSONObject) data;
        tag.position = position;

        try {
            bindReviewTopArea(context, tag, convertView, listener);

            // Filter titles and check handlers are refreshed only when a checkbox group is
            // displayable.
            if((tag.data.has("themeFilter") && "Y".equals(tag.data.optJSONObject("themeFilter").optString("dispYn")))
                    || (tag.data.has("reviewTypeFilter") && "Y".equals(tag.data.optJSONObject("reviewTypeFilter").optString("dispYn")))
                    || (tag.data.has("pntFilter") && "Y".equals(tag.data.optJSONObject("pntFilter").optString("dispYn")))) {
                // 펼치기 및 필터들(종류, 평점, 주제) 바인딩
                updateFilterTitle(context, tag, convertView, listener);
            }

            JSONObject statusBody = tag.data.optJSONObject("status");
            if(statusBody != null) {
                int code = statusBody.optInt("code");
                // Status code 803 hides the count, sort and filter areas and returns. Any other
                // code restores them from the current dispYn flags. With no status object, neither
                // branch runs and visibility stays as it was.
                if(code == 803) {
                    // 상태 코드 803이면 개수, 정렬, 필터 영역을 숨긴다
                    convertView.findViewById(R.id.review_total_count).setVisibility(View.GONE);
                    convertView.findViewById(R.id.review_total_count_text).setVisibility(View.GONE);

                    convertView.findViewById(R.id.ll_sortholder).setVisibility(View.GONE);
                    convertView.findViewById(R.id.rl_filter_view).setVisibility(View.GONE);
                    return;
                } else {
                    convertView.findViewById(R.id.review_total_count).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.review_total_count_text).setVisibility(View.VISIBLE);

                    boolean showSort = tag.data.has("sort") && "Y".equals(tag.data.optJSONObject("sort").optString("dispYn"));
                    // Shown when the option filter or any checkbox group is displayable, matching
                    // the rule used at creation.
                    boolean showFilter = (tag.data.optJSONObject("optionFilter") != null && "Y".equals(tag.data.optJSONObject("optionFilter").optString("dispYn")))
                            || (tag.data.has("themeFilter") && "Y".equals(tag.data.optJSONObject("themeFilter").optString("dispYn")))
                            || (tag.data.has("reviewTypeFilter") && "Y".equals(tag.data.optJSONObject("reviewTypeFilter").optString("dispYn")))
                            || (tag.data.has("pntFilter") && "Y".equals(tag.data.optJSONObject("pntFilter").optString("dispYn")));
                    convertView.findViewById(R.id.ll_sortholder).setVisibility(showSort ? View.VISIBLE : View.GONE);
                    convertView.findViewById(R.id.rl_filter_view).setVisibility(showFilter ? View.VISIBLE : View.GONE);
                }
            }
        } catch (Exception e) {
            AppLog.logException("ProductCellReviewFilterB", e);
        }
    }

    // 리뷰 타이틀 문구 데이터 바인딩
    public static void bindReviewTopArea(Context context, CellCreator.CellTag tag, View convertView, CellCreator.CellClickListener listener) {
        try {
            if(tag.data.has("reviewTopArea")) {
                JSONObject reviewTopArea = tag.data.getJSONObject("reviewTopArea");
                String totalCount = "";
                // The count is formatted by NumberFormatUtil; without totalCnt the count text is
                // set empty, whereas without reviewTopArea it becomes "0".
                if(reviewTopArea.has("totalCnt")) {
                    totalCount = reviewTopArea.optString("totalCnt");
                    totalCount = NumberFormatUtil.formatNumber(totalCount);
                }

                if(reviewTopArea.has("name")) {
                     TextView textView = (TextView)convertView.findViewById(R.id.review_total_count_nm);
                     textView.setText(reviewTopArea.optString("name"));
                }
                ((TextView)convertView.findViewById(R.id.review_total_count)).setText(totalCount);
                JSONObject policyInfo = reviewTopArea.optJSONObject("policyInfo");
                ImageView policyIcon = (ImageView)convertView.findViewById(R.id.review_policy_info_icon);
                policyIcon.setVisibility(policyInfo != null ? View.VISIBLE : View.GONE);
                // Clickability follows policyInfo, which gates the link listener set in
                // bindSortAndFilterButtons.
                convertView.findViewById(R.id.review_count_touch_area).setClickable(policyInfo != null);
            } else {
                ((TextView)convertView.findViewById(R.id.review_total_count)).setText("0");
                convertView.findViewById(R.id.review_policy_info_icon).setVisibility(View.GONE);
                convertView.findViewById(R.id.review_count_touch_area).setClickable(false);
            }

            if(tag.data.has("sort") && "Y".equals(tag.data.optJSONObject("sort").optString("dispYn"))) {
                // Only the first two entries of sort.list are bound, to the best and the new
                // buttons in that order; a missing entry leaves its button unchanged.
                JSONArray sortArray = tag.data.optJSONObject("sort").optJSONArray("list");
                if (sortArray != null) {
                    TouchEffectTextView btn = (TouchEffectTextView)convertView.findViewById(R.id.btn_sort_best);
                    JSONObject sortList = sortArray.optJSONObject(0);
                    if(sortList != null) {
                        bindSortButton(context, tag, listener, sortList, btn, "sort_recommend");
                    }

                    btn = (TouchEffectTextView) convertView.findViewById(R.id.btn_sort_new);
                    sortList = sortArray.optJSONObject(1);
                    if(sortList != null) {
                        bindSortButton(context, tag, listener, sortList, btn, "sort_recent");
                    }
                }
            }

            // Re-marks option rows from selectedOptionPos. If the panel was never opened, the
            // container is empty and neither the rows nor the header text change.
            JSONObject optionFilter = tag.data.optJSONObject("optionFilter");
            if(optionFilter != null && "Y".equals(optionFilter.optString("dispYn"))) {
                LinearLayout container = (LinearLayout) convertView.findViewById(R.id.option_filter_container);
                for(int i=0; i < container.getChildCount(); i++) {
                    View view = container.getChildAt(i);
                    // Exactly one row, the one at the shared position, is marked selected, and the
                    // header text is updated from it.
                    if(selectedOptionPos == i) {
                        view.setSelected(true);

                        TextView text = (TextView) convertView.findViewById(R.id.rl_filter_view_option_text);
                        // Position 0 restores the default header in normal color. Other positions
                        // show optionFilter.name, URL-decoded as EUC-KR with [" and "] removed;
                        // example: ["Red"] is shown as Red, in the highlight color.
                        if(selectedOptionPos == 0) {
                            text.setTextColor(Color.parseColor("#333333"));
                            text.setText("상품 옵션 별");
                        } else {
                            String optionName = URLDecoder.decode(tag.data.optJSONObject("optionFilter").optString("name"), "euc-kr")
                                    .replaceAll("(\\[\"|\"\\])", "");
                            text.setTextColor(Color.parseColor("#FF0038"));
                            text.setText(optionName);
                        }
                        convertView.findViewById(R.id.rl_filter_view_option).setContentDescription(text.getText().toString() + ", 접기 버튼");
                    } else {
                        view.setSelected(false);
                    }

                    // The spoken label gets a selected prefix only for the row at the shared
                    // position.
                    String itemTalkBackLabel = (selectedOptionPos== i? "선택됨, ":"") + ((TextView)view.findViewById(R.id.option_text)).getText().toString() + " 라디오버튼";
                    view.findViewById(R.id.select1Touch).setContentDescription(itemTalkBackLabel);
                }
            }

        } catch (Exception e) {
            AppLog.logException("ProductCellReviewFilterB", e);
        }
    }
}
