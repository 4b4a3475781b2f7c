/*
 * Chat screen header showing a title, a friend toggle, an official badge and seller service
 * details such as wait time, a quick-response badge and an absent badge. updateSellerInfo picks
 * one of three displays: official seller, absent seller, or available seller, whose service state
 * is parsed from a JSON string. Clicks on the back, more and friend buttons and the title area all
 * go to one HeaderEventListener. initViews runs in the constructor, and every other method depends
 * on the views it looks up.
 */
package com.skplanet.ec2sdk.view.chat;

import com.renvadex.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import common.Validator;

import org.json.JSONObject;

import util.SellerUtil;
import com.skplanet.ec2sdk.util.BundleUtils;

public class ChatViewHeader extends LinearLayout implements View.OnClickListener {

    Context context;

    TextView titleText;
    ImageButton friendButton;
    TextView friendBadge;
    ImageView officialBadge;
    LinearLayout sellerInfoLayout;
    TextView waitMinutesText;
    LinearLayout quickResponseBadge;
    LinearLayout absentBadge;
    ImageButton backButton;
    ImageButton moreButton;
    ConstraintLayout titleLayout;


    HeaderEventListener headerListener;
    
    public ChatViewHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }




    private void initViews(){

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this header makes the layout's views its children, so the findViewById
        // calls below depend on these ids existing in that layout.
        li.inflate(R.layout.layout_view_header_chat, this);
        backButton = findViewById(R.id.button_back);
        moreButton = findViewById(R.id.button_more);
        friendButton = findViewById(R.id.button_friend);
        titleText = findViewById(R.id.textview_title);
        friendBadge = findViewById(R.id.textview_friend_badge);
        officialBadge = findViewById(R.id.imageview_official_badge);
        sellerInfoLayout = findViewById(R.id.layout_seller_info);
        waitMinutesText = findViewById(R.id.textview_wait_minutes);
        quickResponseBadge = findViewById(R.id.layout_quick_response_badge);
        absentBadge = findViewById(R.id.layout_absent_badge);
        titleLayout = findViewById(R.id.layout_title);

        // All four views share the onClick below, so the listener has to tell them apart by the
        // View it receives.
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
    }


    /**
     * In the absent state the wait time and quick badge are hidden, but the seller info row stays
     * visible to show the absent badge.
     */
    private void showAbsentBadge() {
        absentBadge.setVisibility(VISIBLE);
        quickResponseBadge.setVisibility(GONE);
        waitMinutesText.setVisibility(GONE);
        sellerInfoLayout.setVisibility(VISIBLE);
    }


    /**
     * Only the badge and the friend button are changed here, so the seller info row keeps whatever
     * visibility it had before.
     */
    private void showOfficialBadge() {
        officialBadge.setVisibility(VISIBLE);
        friendButton.setVisibility(GONE);
    }



    private void setCommonSellerView(model.SellerInfo sellerInfo) {

        // The friend badge is set for every non-official seller before the checks below, even when
        // there is no seller info to show.
        setFriendBadge(sellerInfo);

        if (!sellerInfo.hasSellerInfo()) {
            sellerInfoLayout.setVisibility(GONE);
            return;
        }
        if (!(SellerUtil.isServiceAvailable(sellerInfo))) {
            showAbsentBadge();
            return;
        }
        setServiceStateView(sellerInfo);

    }

    private void setFriendBadge(model.SellerInfo info) {
        // Only the exact value "Y" counts. TextUtils.equals accepts null, so a null friendYn takes
        // the not-friend branch.
        if (TextUtils.equals("Y", info.friendYn)) {
            friendBadge.setText("친구");
            friendBadge.setBackgroundResource(R.drawable.bg_border_blue);
            friendBadge.setTextColor(ContextCompat.getColor(getContext(), R.color.tp_blue));
            friendBadge.setVisibility(VISIBLE);
            friendButton.setImageResource(R.drawable.ic_friend_on);
            // The tag stores the friend state as a Boolean on the button, so code holding the
            // button can read it.
            friendButton.setTag(true);

        } else {
            friendBadge.setVisibility(GONE);
            friendButton.setImageResource(R.drawable.ic_friend_off);
            friendButton.setTag(false);
        }
        friendButton.setVisibility(VISIBLE);
    }


    /**
     * Example: serviceState {"waitMinutes":"5","quickResponseBadge":"true"} shows "5" and the
     * quick badge. An empty string shows the no-data text, and malformed JSON falls into the catch
     * block with the same fallback.
     */
    private void setServiceStateView(model.SellerInfo sellerInfo) {
        absentBadge.setVisibility(GONE);
        try {
            if (!TextUtils.isEmpty(sellerInfo.serviceState)) {
                JSONObject serviceStateInfo =
                        new JSONObject(sellerInfo.serviceState);
                // optString returns an empty string when the key is missing, so the text becomes
                // blank rather than the no-data message.
                waitMinutesText.setText(serviceStateInfo.optString("waitMinutes"));
                if (TextUtils.equals(serviceStateInfo.optString("quickResponseBadge"),
                                      "true")) {
                    quickResponseBadge.setVisibility(VISIBLE);
                }
            } else {
                waitMinutesText.setText(BundleUtils.getString(R.string.tp_no_data_response_time));
                quickResponseBadge.setVisibility(GONE);
            }
            waitMinutesText.setVisibility(VISIBLE);
        } catch (Exception e) {
            waitMinutesText.setText(BundleUtils.getString(R.string.tp_no_data_response_time));
            waitMinutesText.setVisibility(VISIBLE);
            quickResponseBadge.setVisibility(GONE);
            e.printStackTrace();
        }

        // Reached after both the try and the catch paths, so the row is shown even when parsing
        // fails.
        sellerInfoLayout.setVisibility(VISIBLE);
    }



    public void updateSellerInfo(String sellerHash, model.SellerInfo sellerInfo){
        // An invalid seller hash leaves the header exactly as it was.
        if (!Validator.isValid(sellerHash)) {
            return;
        }

        // The official check comes first, so official sellers skip the friend badge and service
        // state entirely.
        if (TextUtils.equals("Y", sellerInfo.officialYn)) {
            showOfficialBadge();
            return;
        }
        setCommonSellerView(sellerInfo);
    }


    @Override
    public void onClick(View view) {
        // Clicks that happen before a listener is set are dropped.
        if(headerListener != null){
            headerListener.onClick(view);
        }
    }

    public void setOnHeaderEventListener(HeaderEventListener headerEventListener){
        headerListener = headerEventListener;
    }

    public interface HeaderEventListener{
        void onClick(View view);
    }

    public void setTitle(String title){
        // A null or empty title shows the placeholder string resource instead.
        if(!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }
        else titleText.setText(R.string.tp_no_talk_person);
    }

}
