/*
 * A floating banner built from an inflated layout with an image and a background view. setData
 * picks one entry at random from floatingBannerList and loads its image, sizing the image width
 * from the loaded picture's aspect ratio. It colors the background from the entry's extraText,
 * falling back to a fixed translucent color. It then calls updateVisibility, which sets canShow
 * from a next-view time kept in SharedPreferences.
 */
package com.renvadex.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.util.AppLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatingBannerView extends FrameLayout {

    public GlideImageView bannerImage;
    public View backgroundView;
    /**
     * The banner chosen by the last setData call; null until then, or when the chosen entry has no
     * floatingBanner object.
     */
    public JSONObject selectedData;
    /**
     * Starts true; updateVisibility overwrites it.
     */
    public boolean canShow = true;

    public FloatingBannerView(Context context) {
        super(context);
        initViews();
    }

    public FloatingBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FloatingBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * canShow is true when no time is stored or the current time is after the stored one, and
     * false while the stored time is still ahead.
     */
    public final void updateVisibility() {

        String PREF_FLOATING_BANNER = "SPF_FLOATING_BANNER";
        String PREF_FLOATING_BANNER_NEXT_VIEW_TIME = "SPF_FLOATING_BANNER_NEXT_VIEW_TIME";

        SharedPreferences pref = getContext().getSharedPreferences(PREF_FLOATING_BANNER, Context.MODE_PRIVATE);
        // Stored as epoch milliseconds; 0 means no time has been saved.
        long nextViewTime = pref.getLong(PREF_FLOATING_BANNER_NEXT_VIEW_TIME, 0L);

        Calendar nextViewCal = Calendar.getInstance();
        nextViewCal.setTimeInMillis(nextViewTime);
        if(nextViewTime > 0) {
            Calendar now = Calendar.getInstance();
            // Calendar.after is strict, so a current time equal to the stored time still hides the
            // banner.
            if(now.after(nextViewCal)) {
                canShow = true;
            }
            else {
                canShow = false;
            }
        }
        else {
            canShow = true;//최초 노출
        }
    }

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching so the root can be added explicitly, while passing this as
        // parent still lets its XML layout params be generated.
        RelativeLayout root = (RelativeLayout) inflater.inflate(LayoutIds.layout_floating_banner, this, false);

        addView(root);

        bannerImage = root.findViewById(ViewIds.niv_floating_banner_img);
        backgroundView = root.findViewById(ViewIds.view_floating_banner_bg);
    }

    public JSONObject getSelectedData() {
        return selectedData;
    }

    public void setData(JSONObject data) {
        JSONArray dataList = data.optJSONArray("floatingBannerList");
        if(dataList != null) {
            // An empty list makes nextInt(0) throw, so the list needs at least one entry. Each
            // item wraps its banner in a floatingBanner object.
            JSONObject floatingBanner = dataList.optJSONObject(new Random().nextInt(dataList.length())).optJSONObject("floatingBanner");
            selectedData = floatingBanner;

            if(floatingBanner != null) {
                bannerImage.setImageUrl(floatingBanner.optString("lnkBnnrImgUrl"));
                bannerImage.setTag(floatingBanner);
                bannerImage.setOnCompleteListener(new GlideImageView.OnCompleteListener() {
                    @Override
                    public void onComplete(GlideImageView v, int width, int height) {

                        // Keeps the layout height and derives the width from the loaded image's
                        // ratio with integer math; for example, height 120 and a 300x150 image
                        // give width 240.
                        getBannerImage(FloatingBannerView.this).getLayoutParams().width = (getBannerImage(FloatingBannerView.this).getLayoutParams().height * width)/height;
                    }
                });

                String bgString = floatingBanner.optString("extraText");
                try{
                    String rgba = "rgba";
                    if(bgString!=null) {
                        // A value starting with # goes straight to Color.parseColor; otherwise
                        // only an rgba(...) form is parsed.
                        if(bgString.startsWith("#"))
                            backgroundView.setBackgroundColor(Color.parseColor(bgString));
                        else if(bgString.startsWith(rgba)){
                            // The rgba prefix and both parentheses are stripped and the rest is
                            // split on commas, so rgba(0,0,0,0.5) becomes the parts 0, 0, 0 and
                            // 0.5.
                            String bgStrings = bgString.replace(rgba,"");
                            if(bgStrings.contains("("))
                                 bgStrings = bgStrings.replace("(","");

                            if(bgStrings.contains(")"))
                                bgStrings = bgStrings.replace(")","");

                            List<Float> colors = new ArrayList<>();
                            String[] color = bgStrings.split(",");
                            // Exactly four parts are needed. RGB values are truncated to int, and
                            // the fourth scales the opaque alpha from Color.rgb, so 0.5 gives
                            // Math.round(255 * 0.5) = 128.
                            if(color.length == 4) {
                                for(int i = 0 ; i < 4; i++){
                                    colors.add(Float.parseFloat(color[i]));
                                }

                                int iColor = Color.rgb(colors.get(0).intValue(),colors.get(1).intValue(),colors.get(2).intValue());
                                backgroundView.setBackgroundColor(withAlpha(iColor, colors.get(3)));
                            }
                            else
                                backgroundView.setBackgroundColor(Color.parseColor("#3a000000"));
                        }
                        else
                            backgroundView.setBackgroundColor(Color.parseColor("#3a000000"));
                    }
                    else
                        backgroundView.setBackgroundColor(Color.parseColor("#3a000000"));

                }catch (Exception e){
                    // Any parse failure, such as a bad hex string or a non-numeric part, is logged
                    // and the fallback color is used.
                    AppLog.logThrowable(e);
                    backgroundView.setBackgroundColor(Color.parseColor("#3a000000"));
                }
            }
        }

        // Runs even when the data has no floatingBannerList, so canShow is refreshed on every
        // call.
        updateVisibility();
    }

    /**
     * Multiplies the color's existing alpha by the factor and keeps RGB; a factor from 0 to 1
     * keeps the result within 0..255.
     */
    public static int withAlpha(int color, float alpha) {
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Static accessor the image completion listener uses to reach the banner image.
     */
    public static GlideImageView getBannerImage(FloatingBannerView b) {
        return b.bannerImage;
    }
}
