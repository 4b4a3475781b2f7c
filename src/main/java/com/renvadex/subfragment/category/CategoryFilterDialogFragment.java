/*
 * Dialog that lets the user tick attribute values of one category filter and then apply or discard
 * the choice. setFilterData must run before the view is created: it keeps the caller's filter
 * object and value array, and parses a separate copy whose values the list shows and edits. Row
 * taps and reset change only selectedYn in that copy; confirm writes each copy's selectedYn back
 * into the caller's array by index, while cancel or close simply drop the copy. Every dismissal
 * ends in onDismiss, which hands the caller's object to the registered listener.
 */
package com.renvadex.subfragment.category;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFilterDialogFragment extends DialogFragment implements View.OnClickListener{

    public ListView listView;
    public JSONObject filterJson;
    public JSONObject filterInfo;
    public JSONArray originalAttrValues; // 원본 데이터, 확인 시에만 변경
    /**
     * Values from the parsed copy; the rows display and toggle these.
     */
    public JSONArray attrValues;

    /**
     * Optional; receives the caller's filter object after every dismissal, whether confirmed or
     * not.
     */
    public FilterDismissListener listener = null;
    public interface FilterDismissListener {
        public void onFilterDismissed(CategoryFilterDialogFragment parent, JSONObject ctgrFltr);
    }

    /**
     * Rows are views over attrValues, so toggles and reset edit the copy and the list reads it
     * back whenever a row is rebound.
     */
    public BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return attrValues != null ? attrValues.length() : 0;
        }

        @Override
        public Object getItem(int position) {
            return attrValues != null ? attrValues.optJSONObject(position) : new JSONObject();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                // padding 좀 조절
                convertView = LayoutInflater.from(getContext()).inflate(LayoutIds.cell_category_filter_item,null);

                // Row height is set to 44dp and the check icon's left margin to 20dp only when a
                // row is first inflated, since recycled rows keep these params.
                int filterHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getContext().getResources().getDisplayMetrics());
                ViewGroup.LayoutParams filterParam = convertView.findViewById(ViewIds.rl_category_filter_layout).getLayoutParams();
                filterParam.height = filterHeight;

                int filterPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
                RelativeLayout.LayoutParams checkParam = (RelativeLayout.LayoutParams)((TouchEffectImageView)convertView.findViewById(ViewIds.iv_category_filter_chk)).getLayoutParams();
                checkParam.leftMargin = filterPadding;

            }

            try {
                JSONObject value = (JSONObject) getItem(position);
                // The row's tag holds the JSONObject itself, so the click handler edits the same
                // object the adapter reads on the next bind.
                convertView.findViewById(ViewIds.rl_category_filter_layout).setTag(value);
                convertView.findViewById(ViewIds.rl_category_filter_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONObject ctgrFltrAttrValue = (JSONObject) v.getTag();
                            // Flips selectedYn between Y and N and mirrors it on the icon and text
                            // at once, without a list refresh; any value other than Y counts as
                            // unselected.
                            if("Y".equals(ctgrFltrAttrValue.optString("selectedYn"))){
                                ctgrFltrAttrValue.put("selectedYn","N");
                                v.findViewById(ViewIds.iv_category_filter_chk).setSelected(false);
                                v.findViewById(ViewIds.tv_category_filter_txt).setSelected(false);
                            } else {
                                ctgrFltrAttrValue.put("selectedYn","Y");
                                v.findViewById(ViewIds.iv_category_filter_chk).setSelected(true);
                                v.findViewById(ViewIds.tv_category_filter_txt).setSelected(true);
                            }
                        }catch (Exception ex){
                            AppLog.logException("CtgrFilterDlgFragment",ex);
                        }
                    }
                });
                convertView.findViewById(ViewIds.iv_category_filter_chk);
                ((TextView)convertView.findViewById(ViewIds.tv_category_filter_txt)).setText(value.optString("attrValueNm"));

                // Selected state is set both ways because a recycled row may still carry the
                // previous item's state.
                if("Y".equals(value.optString("selectedYn"))){
                    convertView.findViewById(ViewIds.iv_category_filter_chk).setSelected(true);
                    convertView.findViewById(ViewIds.tv_category_filter_txt).setSelected(true);
                }else{
                    convertView.findViewById(ViewIds.iv_category_filter_chk).setSelected(false);
                    convertView.findViewById(ViewIds.tv_category_filter_txt).setSelected(false);
                }
            }catch (Exception ex){
                AppLog.logException("CtgrFilterDlgFragment",ex);
                // A row that fails to bind keeps its place in the list but is hidden.
                convertView.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }
    };

    public void setFilterData(JSONObject ctgrFltr) throws JSONException {
        // json copy
        filterJson = ctgrFltr;
        // These two are references to the caller's data, so confirm changes what the caller holds.
        originalAttrValues = ctgrFltr.optJSONArray("ctgrFltrAttrValue");

        // Round-tripping through a string yields an independent deep copy whose array has the same
        // order and length as the original, which confirm's index loop depends on.
        filterInfo = new JSONObject(ctgrFltr.toString());
        attrValues = filterInfo.optJSONArray("ctgrFltrAttrValue");
    }

    public void setFilterDismissListener(FilterDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.layout_dlg_category_filter_more, container, false);

        try {
            // Removes the dialog's title bar.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // DialogFragment 뒷배경 투명처리
            listView = (ListView) rootView.findViewById(ViewIds.listView);
            listView.setAdapter(adapter);
            ((TextView)rootView.findViewById(ViewIds.tv_dlg_title)).setText(filterInfo.optString("fltrAttrNm"));

            rootView.findViewById(ViewIds.tv_dlg_btn_cancel).setOnClickListener(this);
            rootView.findViewById(ViewIds.tv_dlg_btn_confirm).setOnClickListener(this);
            rootView.findViewById(ViewIds.iv_dlg_close).setOnClickListener(this);
            rootView.findViewById(ViewIds.rl_dlg_reset).setOnClickListener(this);
        } catch (Exception e) {
            AppLog.logException("CtgrFilterDlgFragment",e);
        }

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (listener != null) {
            // Runs after cancel, close and confirm alike; after cancel or close the object passed
            // still carries its earlier selections.
            listener.onFilterDismissed(this,filterJson);
        }
    }


    @Override
    public void onClick(View v) {
        try {
            int viewId = v.getId();
            if (viewId == ViewIds.tv_dlg_btn_cancel || viewId == ViewIds.iv_dlg_close) {
                dismiss();
            } else if (viewId == ViewIds.tv_dlg_btn_confirm) {
                // Copies only selectedYn from each copied value into the original at the same
                // index; every other field of the original is left as it was.
                if(attrValues != null ) {
                    for (int i = 0, n = attrValues.length(); i < n; i++) {
                        JSONObject item = attrValues.optJSONObject(i);
                        JSONObject itemOriginal = originalAttrValues.optJSONObject(i);
                        itemOriginal.put("selectedYn", item.optString("selectedYn"));
                    }
                }
                dismiss();
            } else if (viewId == ViewIds.rl_dlg_reset ) {
                if(attrValues != null ) {
                    // Reset clears every value in the copy only, so cancel after reset still
                    // leaves the caller's selections intact; the list then redraws to show the
                    // cleared checks.
                    for (int i = 0, n = attrValues.length(); i < n; i++) {
                        JSONObject item = attrValues.optJSONObject(i);
                        item.put("selectedYn","N");
                    }

                    if( attrValues.length() > 0){
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }catch (Exception ex){
            AppLog.logException("CtgrFilterDlgFragment",ex);
        }
    }

    @Override
    public void onResume() {
        // 다이얼로그 width, height 설정
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Example: 280dp on a display with density 2.0 gives a window 560 pixels wide; the height
        // follows the content.
        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics());
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);

        super.onResume();
    }
}
