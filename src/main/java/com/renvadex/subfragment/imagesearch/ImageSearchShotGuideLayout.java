/*
 * Overlay of five shooting-guide icon buttons and a close button, inflated into itself and shown
 * according to server JSON. setData matches each entry of the shootingIconData array to a button
 * by its iconObjId. It stores the entry on that button, makes the button visible and tags its
 * layout with it. All these views share one click listener. It logs the click, then reports either
 * the tagged icon's number with its guide image and tip resources, or the close, to the
 * ActionListener. updateVisibility applies the visible flag that setData computes.
 */
package com.renvadex.subfragment.imagesearch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvadex.R;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.renvadex.util.AppLog;

public class ImageSearchShotGuideLayout extends RelativeLayout {

    private LinearLayout buttonLayout;
    private ImageView closeButton;

    private JSONArray shootingIconData;
    /**
     * Keys are the iconObjId values the JSON is matched against, and each button keeps its own
     * image and tip resource.
     */
    private Map<String, ShotIconButton> buttons = new LinkedHashMap<String, ShotIconButton>();
    private ActionListener actionListener;

    /**
     * Starts true so the guide shows before any data arrives; setData replaces it with whether at
     * least one entry matched a button.
     */
    private boolean visible = true;

    public ImageSearchShotGuideLayout(Context context) {
        super(context);
        initViews();
    }

    public ImageSearchShotGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ImageSearchShotGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.layout_image_search_shot_guide, this, true);

        buttonLayout = (LinearLayout) rootView.findViewById(R.id.shot_icon_btn_layout);

        buttons.put("top", new ShotIconButton((TouchEffectRelativeLayout) rootView.findViewById(R.id.isch_shot_icon_btn_top_layout), R.drawable.img_top));
        buttons.put("bottom", new ShotIconButton((TouchEffectRelativeLayout) rootView.findViewById(R.id.isch_shot_icon_btn_bottom_layout), R.drawable.img_bottom));
        buttons.put("onepiece", new ShotIconButton((TouchEffectRelativeLayout) rootView.findViewById(R.id.isch_shot_icon_btn_one_layout), R.drawable.img_one));
        // Only the shoes button takes the side tip; the others get the front tip through the
        // two-argument constructor.
        buttons.put("shoes", new ShotIconButton((TouchEffectRelativeLayout) rootView.findViewById(R.id.isch_shot_icon_btn_shoe_layout), R.drawable.img_shoe, R.string.image_search_shot_guide_tip_side));
        buttons.put("bag", new ShotIconButton((TouchEffectRelativeLayout) rootView.findViewById(R.id.isch_shot_icon_btn_bag_layout), R.drawable.img_bag));

        closeButton = (ImageView) rootView.findViewById(R.id.isch_shot_guide_close);
        // clickListener is a field initializer, so it is already assigned by the time the
        // constructors reach initViews.
        closeButton.setOnClickListener(clickListener);

        // On Android N and later the context is cast to Activity, so there this view must be
        // created with an Activity context.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ((Activity)getContext()).isInMultiWindowMode()) {
            rootView.findViewById(R.id.shot_guide_icon_btn_text).setVisibility(GONE);
        }

        // consume clicks so they don't reach the views underneath
        setClickable(true);
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void setData(JSONObject result) {
        int visibleCount = 0;
        shootingIconData = result.optJSONArray("shootingIconData");
        for (int i = 0; i < shootingIconData.length(); i++) {
            JSONObject iconData = shootingIconData.optJSONObject(i);

            // Entries whose iconObjId has no button are skipped. A repeated iconObjId overwrites
            // the earlier entry on that button but is counted again.
            ShotIconButton btn = buttons.get(iconData.optString("iconObjId"));
            if (btn != null) {
                btn.iconInfo = iconData;
                btn.layout.setVisibility(VISIBLE);
                btn.layout.setTag(btn);

                visibleCount++;
            }
        }

        this.visible = (visibleCount > 0);
        updateVisibility();
    }

    public void updateVisibility() {
        if (visible) {
            // With the guide visible but no icon data, the button row becomes INVISIBLE so it
            // still keeps its space in the layout.
            if (shootingIconData == null || shootingIconData.length() == 0) {
                buttonLayout.setVisibility(INVISIBLE);
            } else {
                buttonLayout.setVisibility(VISIBLE);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public interface ActionListener {
        void onIconClicked(long iconObjNo, int shotGuideImgResId, int shotGuideTipResId);
        void onCloseClicked();
    }

    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickTracker.logClick(v);

            if(actionListener != null){
                switch (v.getId()) {
                    case R.id.isch_shot_icon_btn_top_layout:
                    case R.id.isch_shot_icon_btn_bottom_layout:
                    case R.id.isch_shot_icon_btn_one_layout:
                    case R.id.isch_shot_icon_btn_shoe_layout:
                    case R.id.isch_shot_icon_btn_bag_layout:
                        // Only setData sets the tag, so an icon clicked before being matched
                        // reaches handleIconClick with a null tag and is just logged.
                        handleIconClick(v.getTag());
                        break;
                    case R.id.isch_shot_guide_close:
                        actionListener.onCloseClicked();
                        break;
                }
            }
        }

        private void handleIconClick(Object tag) {
            try {
                if (tag != null && tag instanceof ShotIconButton) {

                    ShotIconButton btn = (ShotIconButton) tag;
                    // The click code info comes from the stored JSON entry. Any exception from
                    // tracking or from the listener lands in the catch below and is only logged.
                    ClickTracker.trackClickCode(getContext(), btn.iconInfo.optJSONObject("clickCodeInfo"));
                    actionListener.onIconClicked(btn.iconInfo.optLong("iconObjNo"), btn.imageResId, btn.tipResId);
                } else {
                    AppLog.log("shop-ImageSearchShootingGuideLayout", "Not found Shooting Guide Button Tag");
                }
            } catch (Exception ex) {
                AppLog.log("shop-ImageSearchShootingGuideLayout", ex);
            }
        }
    };

    private class ShotIconButton {
        public TouchEffectRelativeLayout layout;
        public int imageResId;
        public int tipResId;
        public JSONObject iconInfo;

        public ShotIconButton(TouchEffectRelativeLayout layout, int imageResId) {
            this(layout, imageResId, R.string.image_search_shooting_guide_tip_front);
        }

        public ShotIconButton(TouchEffectRelativeLayout layout, int imageResId, int tipResId) {
            this.layout = layout;
            // Every button registers the same listener, which tells them apart by view id.
            this.layout.setOnClickListener(clickListener);

            this.imageResId = imageResId;
            this.tipResId = tipResId;
        }
    }
}
