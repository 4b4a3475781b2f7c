/*
 * A frame that turns a quick-reply message string into buttons and shows a separate parent view
 * around them. show clears the old content and calls parseStyle, which both checks the message and
 * fills the item list. It then adds a scroll view for style 0001 or any unrecognised style, or a
 * pager view for 0002, and only then makes the parent visible. setParent must be called before
 * show, hide or getParentVisibility. The action callback is static, so one setOnCallBack applies
 * to children built later by any instance.
 */
package com.skplanet.ec2sdk.view.quickReplies;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.skplanet.ec2sdk.core.ActionDispatcher;
import com.skplanet.ec2sdk.core.MessageTypeUtil;
import com.skplanet.ec2sdk.json.model.JsonArray;
import com.skplanet.ec2sdk.json.model.JsonObject;
import com.skplanet.ec2sdk.json.model.JsonParser;
import com.skplanet.ec2sdk.util.DensityUtil2;

import java.util.ArrayList;
import java.util.List;

public class QuickRepliesView extends FrameLayout implements View.OnClickListener {
    Context context;
    View parentView;

    /**
     * Shared by all instances and read each time show builds a child, so a callback set later does
     * not reach children that were already built.
     */
    static ActionDispatcher.ActionCallback callBack;

    public static final int MARGIN_LARGE = DensityUtil2.dpToPx(20);
    public static final int MARGIN_MEDIUM = DensityUtil2.dpToPx(10);
    /**
     * Integer division halves the pixel size of 5dp; for example, if that size is 15px, the result
     * is 7.
     */
    public static final int MARGIN_TINY = DensityUtil2.dpToPx(5) / 2;
    public static final int MARGIN_XSMALL = DensityUtil2.dpToPx(3);

    boolean clickEffect;

    public static void setOnCallBack(final ActionDispatcher.ActionCallback cb) {
        callBack = cb;
    }

    public void setClickEffect(boolean enable) {
        this.clickEffect = enable;
    }

    public void setParent(View view) {
        this.parentView = view;
    }

    /**
     * Hides the parent rather than this frame, and resets this frame's scroll offset to the start.
     */
    public void hide() {
        parentView.setVisibility(GONE);
        scrollTo(0, 0);
    }

    public int getParentVisibility() {
        return parentView.getVisibility();
    }

    public QuickRepliesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void show(final String quickReplyData, String title) {
        // The old buttons are cleared first, so an unsupported message leaves this frame empty
        // while the parent's visibility is left as it was.
        removeAllViews();

        ArrayList<QuickReplyItem> items = new ArrayList<>();

        String style = parseStyle(quickReplyData, items);

        switch (style) {
            case "0001" : // 스크롤
                addScrollView(items);
                break;
            case "0002" : // 페이징
                addPagerView(items);
                break;
            case "not_support" :
                return;
            default:
                // Any other style string, such as "0003", falls back to the scroll layout.
                addScrollView(items);
                break;
        }

        parentView.setVisibility(VISIBLE);
    }

    private void addScrollView(List<QuickReplyItem> items) {
        QuickRepliesScrollView scrollView = new QuickRepliesScrollView(getContext());

        scrollView.setOnCallBack(callBack);
        // Every child gets the current static callback and this instance's clickEffect at the
        // moment it is built.
        scrollView.setData(items);

        scrollView.setClickEffect(clickEffect);

        addView(scrollView);
    }

    private void addPagerView(List<QuickReplyItem> items) {
        QuickRepliesViewPager viewPager = new QuickRepliesViewPager(getContext());

        viewPager.setOnCallBack(callBack);
        viewPager.setData(items);

        viewPager.setClickEffect(clickEffect);

        addView(viewPager);
    }

    public String parseStyle(String quickReplyData, List<QuickReplyItem> outItems) {
        // Only a masked value of 32 (0x20) is accepted: a type of 0x25 masks to 0x20 and passes,
        // while 0x15 masks to 0x10 and is rejected.
        int messageType = MessageTypeUtil.getMessageType(quickReplyData) & 0x1f0;
        if (messageType == 0) {
            return "not_support";
        }

        if (messageType != 32) {
            return "not_support";
        }

        try {
            // Any exception while reading the payload, call_to_actions or items is printed, and
            // the method then returns not_support.
            JsonObject payload = JsonParser.parse(quickReplyData).asObject().getObject("payload");

            String type = payload.getString("type");

            String style;
            if (payload.has("style")) {
                style = payload.getString("style") ;
            } else {
                // Without a style the message is unsupported unless the property checks below
                // force paging.
                style = "not_support";
            }

            if (!type.equals("quick_replies")) {
                return "not_support";
            }

            final JsonObject callToActions = payload.getObject("call_to_actions");
            final JsonArray data = callToActions.getArray("data");
            final JsonObject property = callToActions.getObject("property");

            // Either maxline "2" or paging "y", compared without case, forces style 0002 whatever
            // the payload said. For example, style 0001 with paging "Y", or a payload with no
            // style but maxline "2", renders as pages.
            if (property.has("maxline") && property.getString("maxline").equalsIgnoreCase("2")) {
                style = "0002";
            }
            if (property.has("paging") && property.getString("paging").equalsIgnoreCase("y")) {
                style = "0002";
            }

            // The common actions are appended after each item's own actions, so an item with [a]
            // and common actions [c1, c2] ends with [a, c1, c2].
            JsonArray commonAction = callToActions.getArray("action");
            final int childCount = data.size();

            for (int i = 0; i < childCount; ++i) {
                final JsonObject dataItem = data.get(i).asObject();
                final String title = dataItem.getString("txt");
                // An item without an icon gets an empty string, which the item views treat as no
                // icon.
                final String image = dataItem.has("icon")? dataItem.getString("icon") : "";

                JsonArray actions = dataItem.getArray("action");
                for (int ix = 0; ix < commonAction.size(); ++ix) {
                    actions.add(commonAction.get(ix).asObject());
                }

                // Each item gets its own JsonObject built from the shared property, and the item's
                // own values are then applied on top.
                JsonObject customProperty = new JsonObject(property);

                // per-item property overrides the common one
                if (dataItem.has("property")) {
                    JsonObject p = dataItem.getObject("property");
                    // Only border, text and bgcolor are taken from the item's property; any other
                    // keys in it are ignored.
                    if (p.has("border")) {
                        try {
                            customProperty.add("border", p.getObject("border"));
                        } catch (NullPointerException e) {
                            // NPE
                        }
                    }
                    if (p.has("text")) {
                        try {
                            customProperty.add("text", p.getObject("text"));
                        } catch (NullPointerException e) {
                            // NPE
                        }
                    }
                    if (p.has("bgcolor")) {
                        try {
                            customProperty.set("bgcolor", p.getString("bgcolor"));
                        } catch (NullPointerException e) {
                            // NPE
                        }
                    }


                }

                outItems.add(new QuickReplyItem(title, image, actions, customProperty));
            }
            // An empty data array leaves nothing to show and is reported as not_support; otherwise
            // this view is made fully opaque again.
            if (childCount > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    setAlpha(1);
                }
            } else {
                return "not_support";
            }

            return style;

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        return "not_support";
    }


    private void setupView(List<QuickReplyItem> quickReplyData) {
    }

    @Override
    public void onClick(View view) {
    }

}
