/*
 * Builds a chat bubble from a structured-message JSON object with top, middle and bottom sections,
 * and collects its button actions. bind resets the button list, tags the root layout with the chat
 * and calls buildView, which walks each section through addSection. addSection turns items into
 * rows via ComponentFactory, recurses into nested buttons arrays, and passes items that yield no
 * view to parseButton. fireButtons dispatches every stored button with the chat read back from the
 * root layout's tag, so bind must run before it.
 */
package com.skplanet.ec2sdk.structured_msg;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.data.ChatData.Chat;
import com.skplanet.ec2sdk.util.MessageUtil;
import com.skplanet.ec2sdk.util.ViewUtil;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StructuredMsgTemplate extends LinearLayout implements
        View.OnClickListener {
    Context context;

    LinearLayout rootLayout;
    /**
     * Set by bind and attached as the tag of every row.
     */
    Chat chat;

    /**
     * Created on the first bind and cleared on each later bind, so buttons from an earlier message
     * do not carry over.
     */
    LinkedList<TemplateButton> buttons;

    public StructuredMsgTemplate(Context context) {
        this(context, null);
    }

    public StructuredMsgTemplate(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;

        initView();
    }

    /**
     * A JSON error is swallowed, leaving the rows and buttons added before it; the remote
     * background and the root chat tag are then not applied.
     */
    public void bind(JSONObject obj, Chat chat, boolean isRemote) {

        try {
            if (buttons == null) {
                buttons = new LinkedList<TemplateButton>();
            } else {
                buttons.clear();
            }

            this.chat = chat;
            buildView(obj);
            if (rootLayout != null && isRemote) {
                rootLayout.setBackgroundResource(R.drawable.tp_chat_left_01);
            }

            if (rootLayout != null) {
                rootLayout.setTag(chat);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * section 별 json item들을 파싱하여 view 삽입
     *
     * @throws JSONException
     */
    private boolean buildView(JSONObject obj) throws JSONException {
        // Rows are rebuilt from scratch on every bind.
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }

        // A line row follows the top section and another precedes the bottom section; with top and
        // bottom but no middle, the two lines end up next to each other.
        if (obj.has("top")) {
            addSection(obj, "top", false);

            JSONObject lineObj = new JSONObject();
            lineObj.put("comp", "line");
            addRow(false, ComponentFactory.createView(context, lineObj));
        }

        if (obj.has("middle")) {
            addSection(obj, "middle", false);
        }

        if (obj.has("bottom")) {
            JSONObject lineObj = new JSONObject();
            lineObj.put("comp", "line");
            addRow(false, ComponentFactory.createView(context, lineObj));
            addSection(obj, "bottom", false);
        }
        return true;
    }

    /**
     * view 삽입
     *
     * @param isTop top 섹션의 행인지 여부 (true면 줄높이 조절)
     * @param v     삽입하고자 하는 view
     */
    private void addRow(boolean isTop, View v) {
        //X ButtonLayout top 인경우에는 줄높이 조절이 필요함
        if (isTop) {
            // Top-section rows get a fixed height of 38dp and a top margin of -2dp, which pulls
            // each row up onto the one above.
            int height = (int) ViewUtil.dpToPx(context, 38);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    height);
            lp.topMargin = ((int) ViewUtil.dpToPx(context, 2) * -1);
            v.setLayoutParams(lp);
        }
        v.setTag(chat);
        rootLayout.addView(v);
    }

    /**
     * 모든 버튼에 대해 FIRE
     */
    public void fireButtons() {
        // The chat comes from the root layout's tag set in bind, not from the field.
        Chat chat = (Chat) rootLayout.getTag();
        for (TemplateButton b : buttons) {
            ActionDispatcher.getInstance().dispatch(b, chat);
        }
    }

    /**
     * 버튼요소 파싱 및 보관
     */
    public boolean parseButton(JSONObject jsonObject) {
        String c = null;
        // An object without "a-type" is not parsed but still returns true. An object with it
        // counts as a button only when the first "/"-separated part of comp is "a-btn"; for
        // example, "a-btn/link" is stored and "text" returns false.
        if (jsonObject.has("a-type")) {
            TemplateButton tb;
            try {
                c = jsonObject.has("comp") ? jsonObject.getString("comp") : null;
                if (c == null)
                    return false;
                String[] called = c.split("/");
                if (called.length == 0
                        || TextUtils.isEmpty(called[0])
                        || !called[0].equals("a-btn"))
                    return false;

                tb = new TemplateButton();
                tb.parse(jsonObject);
                buttons.add(tb);
            } catch (JSONException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * json array item 을 view로 변환하여 섹션의 각 row에 삽입
     */
    private void addSection(JSONObject parentObj, String key,
                            boolean withSeparator) throws JSONException {
        JSONObject v = null;
        boolean hasB;

        // A missing key throws JSONException, which ends the whole buildView call.
        JSONArray arr = parentObj.getJSONArray(key);
        for (int i = 0; i < arr.length(); i++) {
            //buttons 배열은 재귀적으로 처리
            v = arr.getJSONObject(i);
            // Items that hold a buttons array are handled recursively with separators on; their
            // rows never get top sizing, because the key is then "buttons".
            if (v.has("buttons")) {
                addSection(v, "buttons", true);
            } else {
                JSONObject json = arr.getJSONObject(i);
                View vv = ComponentFactory.createView(context, json);
                if (vv != null) {
                    // Only rows whose section key is "top" get the fixed top-row sizing.
                    addRow(key.equals("top"), vv);

                    //각 Row 밑으로 line 삽입 (마지막 Row 제외)
                    if (true == withSeparator) {
                        if (i == (arr.length() - 1)) ;
                        else {
                            JSONObject lineObj = new JSONObject();
                            lineObj.put("comp", "line");
                            addRow(false, ComponentFactory.createView(context, lineObj));
                        }
                    }
                }

                //X view로 변환되지 않는 항목은 버튼으로 처리
                else {
                    //X 클릭이벤트 코드
                    if (json.has("action")) {
                        // With an action array, every action that qualifies is stored, but hasB
                        // keeps only the result for the last action.
                        JSONArray actions = json.getJSONArray("action");
                        hasB = false;
                        for (int j = 0; j < actions.length(); j++) {
                            JSONObject action = actions.getJSONObject(j);
                            hasB = parseButton(action);
                        }
                    } else {
                        hasB = parseButton(json);
                    }

                    // When true, tapping anywhere on the root layout fires every stored button.
                    if (hasB) {
                        rootLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fireButtons();
                            }
                        });
                    }
                }

            }
        }
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.structured_msg_template, this);
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
    }

    /**
     * 루트 레이아웃의 클릭 비활성화
     */
    public void disableClick() {
        if (rootLayout != null) {
            // Only clickability is turned off; the click listener stays attached.
            rootLayout.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must be a String, which is shown as a message.
        String actionMark = (String) v.getTag();
        MessageUtil.showMessage(context, actionMark);
    }

}
