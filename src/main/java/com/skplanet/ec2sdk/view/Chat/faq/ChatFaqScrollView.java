/*
 * Shows FAQ entries, given as a JSON array of title/action objects, as colored tappable labels
 * split across two horizontal rows, and replays an entry's actions when one is tapped. populate
 * stores the chat and message ids, inflates the layout into this view, and builds one TextView per
 * valid item, tagging it with its parsed FaqItem. onClick reads that tag, parses its action string
 * as a JSON array and posts each action to the shared handler, which dispatches it with the stored
 * ids.
 */
package com.skplanet.ec2sdk.view.Chat.faq;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.util.BuddyComparator;
import com.skplanet.ec2sdk.util.DisplayUtils;
import com.skplanet.ec2sdk.structured_msg.ActionDispatcher;
import com.skplanet.ec2sdk.structured_msg.ActionItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFaqScrollView extends LinearLayout implements View.OnClickListener {

    /**
     * Set only when a populate call passes the visibility check and builds the rows; isPopulated
     * exposes it.
     */
    boolean populated = false;

    Context context;

    LinearLayout firstLayout;
    LinearLayout secondLayout;

    /**
     * Two parallel four-entry palettes; createFaqView picks from both with the item index modulo
     * 4, so items 0 and 4 look alike.
     */
    List<Integer> textColors = new ArrayList<Integer>();
    List<Integer> backgroundResIds = new ArrayList<Integer>();

    Handler handler = new Handler();
    String messageId;
    String chatId;

    public ChatFaqScrollView(Context context) {
        this(context, null);
    }

    public ChatFaqScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        textColors.add(0xFF547DF9);
        textColors.add(0xFF9E54F9);
        textColors.add(0xFFF954A9);
        textColors.add(0xFF48D061);

        backgroundResIds.add(R.drawable.faq_case_01);
        backgroundResIds.add(R.drawable.faq_case_02);
        backgroundResIds.add(R.drawable.faq_case_03);
        backgroundResIds.add(R.drawable.faq_case_04);
    }

    /**
     * Returns at once, with nothing inflated and populated still false, unless visible_to is
     * exactly "0001"; null or empty also returns early.
     */
    public void populate(String chatId, String message_id, String visible_to, JSONArray items){
        this.chatId = chatId;
        this.messageId = message_id;

        if(!TextUtils.isEmpty(visible_to) && visible_to.equals("0001")){

        }else{
            return;
        }


        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chat_attach_faq_scroll_view, ChatFaqScrollView.this);

        firstLayout = (LinearLayout)findViewById(R.id.first_layout);
        secondLayout = (LinearLayout)findViewById(R.id.second_layout);

        // Only items that parse add their width here, since a bad item throws before its width is
        // measured.
        int totalWidth = 0;
        // Items go to the second row once the accumulated text width exceeds ten test-string widths.
        final int firstLayoutMaxWidth = 10 * (BuddyComparator.getTextBounds(context, 16, context.getString(R.string.size_test_string)).width());

        for(int i = 0; i < items.length(); i++){
            try {
                FaqItem faqItem = parseFaqItem(items.getJSONObject(i));
                TextView faqView = createFaqView(faqItem.title, i);
                Rect textSize = BuddyComparator.getTextBounds(context, 16, faqItem.title);
                faqView.setTag(faqItem);
                faqView.setOnClickListener(this);

                totalWidth += textSize.width();

                // The running sum only grows, so once it passes the limit every later item also
                // goes to the second row. With a limit of 500 and widths 200, 250, 100, the third
                // item (sum 550) lands in secondLayout. The measured widths leave out the 20dp
                // side padding and the 8dp left margin.
                if(totalWidth > firstLayoutMaxWidth){
                    secondLayout.setVisibility(VISIBLE);
                    secondLayout.addView(faqView);
                }else{
                    firstLayout.addView(faqView);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        populated = true;
    }

    public boolean isPopulated(){
        return populated;
    }

    /**
     * Both keys are required, and a missing one throws, which populate treats as a skip. The
     * action is kept as a raw string and is parsed only on click.
     */
    private FaqItem parseFaqItem(JSONObject object) throws JSONException {
        FaqItem faqItem = new FaqItem();

        if(object.has("title")){
            faqItem.title = object.getString("title");
        }else
            throw new JSONException("title is null");

        if(object.has("action")){
            faqItem.action = object.getString("action");
        }else{
            throw new JSONException("action is null");
        }

        return faqItem;
    }

    private TextView createFaqView(String title, int idx){
        TextView textView = new TextView(context);
        textView.setTextColor(textColors.get(idx % 4));
        textView.setPadding((int) DisplayUtils.dpToPx(context, 20.0F), (int) DisplayUtils.dpToPx(context, 0.0F), (int) DisplayUtils.dpToPx(context, 20.0F), (int) DisplayUtils.dpToPx(context, 0.0F));
        textView.setGravity(Gravity.CENTER_VERTICAL
                | Gravity.CENTER_HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams
                (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int) DisplayUtils.dpToPx(context, 8.0F), 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(backgroundResIds.get(idx % 4));
        textView.setText(title);

        return textView;
    }

    @Override
    public void onClick(View view) {
        // Views without a FaqItem tag do nothing.
        FaqItem tagData = (FaqItem) view.getTag();
        if(tagData != null){
            try {
                JSONArray contentsArray = new JSONArray(tagData.action);

                // Final copies are taken so the delayed runnables can capture them.
                final String messageIdValue = messageId;
                final String chatIdValue = chatId;

                for ( int i = 0; i < contentsArray.length(); i++ )
                {
                    final ActionItem actionItem = new ActionItem();
                    JSONObject action = contentsArray.getJSONObject(i);
                    actionItem.parse(action);

                    // Dispatch each action one second after the previous one.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActionDispatcher.getInstance().dispatch(actionItem, null, chatIdValue, messageIdValue, AppConfig.getDispatchOption());
                        }
                    }, i * 1000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
