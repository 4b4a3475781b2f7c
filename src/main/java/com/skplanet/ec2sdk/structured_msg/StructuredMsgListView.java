/*
 * Shows one structured message as a horizontal list of JSON item objects. setData reads the items
 * array and refills a reused list. It then creates a new StructuredMsgAdapter over that list and
 * sets a click listener that fires the buttons of the tapped position's template. The list height
 * is adjusted last.
 */
package com.skplanet.ec2sdk.structured_msg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.adapter.structured.StructuredMsgAdapter;
import com.skplanet.ec2sdk.data.ChatData.Chat;
import com.skplanet.ec2sdk.util.ViewUtil;
import com.skplanet.ec2sdk.view.ImageEdit.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 스트럭쳐트 메세지 TEMPLATE 로딩을 위한 LIST VIEW
 */
public class StructuredMsgListView extends LinearLayout {
    Context context;

    HorizontalListView listView;

    List<JSONObject> items = null;

    StructuredMsgAdapter adapter = null;

    public StructuredMsgListView(Context context) {
        this(context, null);
    }

    public StructuredMsgListView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.structured_msg_list_view, this);
        listView = (HorizontalListView) findViewById(R.id.list_view);
    }

    /**
     * Returns without touching the current list when template_type is missing, when the items
     * array is empty, or when a JSON read throws.
     */
    public void setData(JSONObject payload, final Chat chat) {
        try {
            if (!payload.has("template_type")) {
                return;
            }

            // The inner object is read from the key "payload" and must carry "type" and "items",
            // or a JSONException ends the call.
            JSONObject sm = payload.getJSONObject("payload");
            String typeStr = sm.getString("type");
            JSONArray arr = sm.getJSONArray("items");
            if (arr.length() == 0) {
                return;
            }

            // The same list object is reused across calls, so it is emptied before it is refilled.
            if (items != null) {
                items.clear();
            }

            if (items == null) {
                items = new ArrayList<JSONObject>();
            }

            // For type "horizon", an empty object goes first, followed by every item; for example,
            // three items give a list of four. Any other type keeps only the first item.
            if (typeStr.equals("horizon")) {
                JSONObject ftJsonObj = new JSONObject();
                items.add(ftJsonObj);
                for (int i = 0; i < arr.length(); i++) {
                    items.add(arr.getJSONObject(i));
                }
            } else {
                items.add(arr.getJSONObject(0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        adapter = new StructuredMsgAdapter(context, items, chat);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long i) {
                // Positions whose template is null are ignored.
                StructuredMsgTemplate tmpl = adapter.getTemplate(position);
                if (tmpl != null) {
                    tmpl.fireButtons();
                }
            }
        });

        ViewUtil.adjustHeight(listView);
    }

}
