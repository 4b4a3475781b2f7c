/*
 * Wraps a base message view holder and adds a structured-message area to each chat row.
 * initMessageViewHolder lets the wrapped holder set itself up, then inflates the structured stub,
 * rounds its corners by author and aligns it by send or receive type. It then builds the content:
 * product, coupon and order chats are turned into markup by getChatEtc and rendered through
 * CuxStructedView.createInternalView, while other types render a template chosen by view type.
 * setMessageViewHolder rebuilds and rebinds that markup on every bind and shows the tail image for
 * the author's side. It depends on the fields set by initMessageViewHolder, so
 * initMessageViewHolder must run first.
 */
package com.skplanet.ec2sdk.cux;

import com.renvadex.R;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ck.TagSpan;

import com.skplanet.ec2sdk.data.Coupon;
import com.skplanet.ec2sdk.data.chat.Chat;
import com.skplanet.ec2sdk.data.order.Order;

import dk.MessageViewHolderDecorator;

import jh.FeatureFlags;

import org.json.JSONObject;

import com.skplanet.ec2sdk.util.ErrorLogger;
import com.skplanet.ec2sdk.util.ViewUtils;

import ti.AttributeParser;
import ti.AttributeSource;

import zh.ChatType;

public class CuxMsgDecorator extends MessageViewHolderDecorator {

    private static final String TAG = "CuxMsgDecorator";

    TagSpan mViewHolder;

    View mRootView;

    private CuxLinearLayout mMessageLayout;
    private ImageView mSendTailImageView;
    private ImageView mReceiveTailImageView;

    /**
     * Assigned only in the template branch of onCreateViewHolder, so product, coupon and order
     * messages pass its earlier value to the renderer, which is 0 on a fresh decorator.
     */
    private int mViewType;

    private LinearLayout mContent;

    public CuxMsgDecorator(TagSpan baseView) {
        mViewHolder = baseView;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void initMessageViewHolder(View itemView, Chat message, int viewType) {

        // The wrapped holder sets up its own part of the row first; this decorator only adds the
        // structured area on top.
        mViewHolder.initMessageViewHolder(itemView, message, viewType);

        mContent = (LinearLayout) itemView.findViewById(R.id.content_layout);

        mRootView = itemView;

        // A ViewStub can be inflated only once, so this method must run once per item view.
        ViewStub layoutViewStub = (ViewStub) itemView.findViewById(R.id.structured_msg_viewstup);

        // Structured Layout Inflate
        View layoutView = (View) layoutViewStub.inflate();
        mMessageLayout = (CuxLinearLayout) layoutView.findViewById(R.id.layout_message);
        mSendTailImageView = (ImageView) layoutView.findViewById(R.id.send_tail_imageview);
        mReceiveTailImageView = (ImageView) layoutView.findViewById(R.id.receive_tail_imageview);

        float radii[];
        // Both arrays hold 4dp in every slot except one pair of zeros: the third and fourth
        // entries for the current user's own messages, the first and second for anyone else's.
        if (FeatureFlags.getUserId().equals(message.writer))
            radii = new float[]{ViewUtils.dpToPx(4), ViewUtils.dpToPx(4), 0, 0, ViewUtils.dpToPx(4), ViewUtils.dpToPx(4), ViewUtils.dpToPx(4), ViewUtils.dpToPx(4)};
        else
            radii = new float[]{0, 0, ViewUtils.dpToPx(4), ViewUtils.dpToPx(4), ViewUtils.dpToPx(4), ViewUtils.dpToPx(4), ViewUtils.dpToPx(4), ViewUtils.dpToPx(4)};
        mMessageLayout.setRadii(radii);

        // Send view types align right and all others align left; setLayout applies this to the
        // message layout's params.
        int gravity = Gravity.RIGHT;
        if (!ChatType.isSendType(viewType))
            gravity = Gravity.LEFT;

        setLayout(gravity, viewType);

        // The message's flag is passed on as the force-refresh argument.
        onCreateViewHolder(message, viewType, message.flag);
    }

    /**
     * For types other than product, coupon and order, msg.etc is returned unchanged. Product
     * markup is built from the chat's product fields, and coupon and order markup from the JSON in
     * msg.etc. When building fails, an unsupported-message notice is appended to mMessageLayout
     * and the raw etc is returned.
     */
    private String getChatEtc(Chat msg) {
        String etc = msg.etc;
        if (ChatType.from(msg.type).equals(ChatType.PRODUCT) || ChatType.from(msg.type).equals(ChatType.RECOM_PRODUCT)) {
            etc = msg.etc;
            try {
                etc = CuxMessageMaker.makeProductMessage(msg.content, msg.prodName, msg.prodThumb, msg.prodPrice, msg.productId);
            } catch (Exception e) {
                CuxStructedView.createUnSupportView(mMessageLayout);
            }
        } else if (ChatType.from(msg.type).equals(ChatType.COUPON)) {
            etc = msg.etc;
            try {
                if (TextUtils.isEmpty(etc)) {
                    CuxStructedView.createUnSupportView(mMessageLayout);
                }

                // A malformed or empty JSON payload throws here and ends up in the catch below.
                JSONObject extra = new JSONObject(msg.etc);
                Coupon coupon = new Coupon();
                coupon.parseJson(extra);

                etc = CuxMessageMaker.makeCouponrMessage(coupon.getDiscountLabel(), msg.content, coupon.typeName, coupon.getMaxDiscountText(), coupon.getPeriodText(), coupon.couponId);
            } catch (Exception e) {
                CuxStructedView.createUnSupportView(mMessageLayout);
            }
        } else if (ChatType.from(msg.type).equals(ChatType.ORDER)) {
            etc = msg.etc;
            try {
                JSONObject extra = new JSONObject(msg.etc);
                Order order = new Order();
                order.parseJson(extra);

                etc = CuxMessageMaker.makeOrderMessage(msg.content, order);
            } catch (Exception e) {
                CuxStructedView.createUnSupportView(mMessageLayout);
            }
        }

        return etc;
    }

    /**
     * The three structured branches share one path: an empty markup string returns without adding
     * anything, and a false result from the renderer adds the unsupported notice.
     */
    private void onCreateViewHolder(Chat msg, int viewType, boolean forcerefresh) {

        if (ChatType.from(msg.type).equals(ChatType.PRODUCT) || ChatType.from(msg.type).equals(ChatType.RECOM_PRODUCT)) {

            String etc = getChatEtc(msg);
            if (TextUtils.isEmpty(etc))
                return;

            AttributeSource properties = AttributeParser.parse(etc).asSource();
            Boolean isSuccess = CuxStructedView.createInternalView(msg, mMessageLayout, mViewType, properties);
            if (!isSuccess) {
                CuxStructedView.createUnSupportView(mMessageLayout);
            }
        } else if (ChatType.from(msg.type).equals(ChatType.COUPON)) {

            String etc = getChatEtc(msg);
            if (TextUtils.isEmpty(etc))
                return;

            AttributeSource properties = AttributeParser.parse(etc).asSource();
            Boolean isSuccess = CuxStructedView.createInternalView(msg, mMessageLayout, mViewType, properties);
            if (!isSuccess) {
                CuxStructedView.createUnSupportView(mMessageLayout);
            }
        } else if (ChatType.from(msg.type).equals(ChatType.ORDER)) {

            String etc = getChatEtc(msg);
            if (TextUtils.isEmpty(etc))
                return;

            AttributeSource properties = AttributeParser.parse(etc).asSource();
            Boolean isSuccess = CuxStructedView.createInternalView(msg, mMessageLayout, mViewType, properties);
            if (!isSuccess) {
                CuxStructedView.createUnSupportView(mMessageLayout);
            }
        } else {
            // Template types first map the raw adapter view type to a template type and keep it in
            // mViewType for later binds.
            mViewType = CuxStructuredViewTemplate.from(viewType);
            Boolean isSuccess = CuxStructedView.createView(msg, mMessageLayout, mViewType, forcerefresh);
            if (!isSuccess) {
                CuxStructedView.createUnSupportView(mMessageLayout);
            }
        }
    }

    /**
     * Applies the gravity to the message layout. Horizontal templates also stretch the layout to
     * the parent's full width.
     */
    private void setLayout(int gravity, int viewType) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mMessageLayout.getLayoutParams();
        param.gravity = gravity;

        if (CuxStructuredViewTemplate.hasHorizon(CuxStructuredViewTemplate.from(viewType))) {
            param.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mMessageLayout.setLayoutParams(param);

            // The row may have no content_layout, in which case only the width change is applied.
            if (mContent == null)
                return;

            RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) mContent.getLayoutParams();
            // In RelativeLayout a subject of 0 clears the rule, so the content is no longer placed
            // after a sibling view.
            contentLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
            contentLayoutParams.addRule(RelativeLayout.END_OF, 0);
            mContent.setLayoutParams(contentLayoutParams);
        } else {
            mMessageLayout.setLayoutParams(param);
        }
    }

    @Override
    public void setMessageViewHolder(Chat msg, boolean timeSameWithNext, int viewType) {

        mViewHolder.setMessageViewHolder(msg, timeSameWithNext, viewType);

        // Tagging the layout with the bound message is what getChatMessage reads back.
        mMessageLayout.setTag(msg);

        // The markup is rebuilt on every bind, and bindView parses it again and redraws the view
        // with the view cache off.
        String etc = getChatEtc(msg);
        CuxStructedView.bindView(mMessageLayout, etc, msg.uuid, mViewType, msg.flag);

        // The flag acts once: it forces a refresh on this bind and is then cleared, so later binds
        // of the same message don't force one.
        if (msg.flag) {
            msg.flag = false;
        }

        // The tail is chosen by the same author test that picked the corner radii.
        if (FeatureFlags.getUserId().equals(msg.writer)) {
            mSendTailImageView.setVisibility(View.VISIBLE);
            mReceiveTailImageView.setVisibility(View.GONE);
        } else {
            mSendTailImageView.setVisibility(View.GONE);
            mReceiveTailImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only re-tags the layout when it exists; the result is false on every path.
     */
    public boolean setNewChatMessage(Chat msg) {
        try {
            if (mMessageLayout != null)
                mMessageLayout.setTag(msg);

            return false;
        } catch (Exception e) {
            ErrorLogger.log(TAG, e);
        }
        return false;
    }

    /**
     * Returns null before initMessageViewHolder has run. A tag that isn't a Chat is logged and
     * also yields null.
     */
    public Chat getChatMessage() {
        try {
            return mMessageLayout != null ? (Chat) mMessageLayout.getTag() : null;
        } catch (Exception e) {
            ErrorLogger.log(TAG, e);
        }
        return null;
    }
}
