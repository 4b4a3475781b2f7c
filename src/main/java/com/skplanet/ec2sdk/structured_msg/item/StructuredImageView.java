package com.skplanet.ec2sdk.structured_msg.item;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.util.DisplayUtils;
import com.skplanet.ec2sdk.structured_msg.ComponentRegistry;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class StructuredImageView extends ImageView {

    Context context;

    /**
     * Pixel sizes, already converted from dp, set by applyLayout and read by applyOverrides when
     * only one dimension is overridden; they stay 0 if no component layout was applied.
     */
    int width = 0;
    int height = 0;

    /**
     * Margins in dp, set by applyLayout; applyOverrides reuses the left and right values when no
     * margin override is given.
     */
    int marginLeft = 0;
    int marginTop = 0;
    int marginRight = 0;
    int marginBottom = 0;

    public StructuredImageView(Context context) {
        this(context, null);
    }

    public StructuredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void bindData(JSONObject json) {

        try {

            // Empty means there is no component, so no default layout is looked up.
            String compId = "";

            if (json.has("comp")) {
                compId = json.getString("comp");
            }

            if (!TextUtils.isEmpty(compId)) {

                JSONObject defaultLayout = ComponentRegistry.getInstance().getComponent(compId);
                if (defaultLayout != null) {
                    applyLayout(defaultLayout);
                }
            }

            // Runs after the component layout so that message values win over the component
            // defaults.
            applyOverrides(json);

            if (json.has("url")) {

                // The unmodified url is kept for the error callback, which rebuilds it as a GIF
                // address.
                final String url = json.getString("url");
                String createdUrl = json.getString("url");

                if (createdUrl.contains("product://")) {
                    createdUrl = buildJpgUrl(createdUrl.replace("product://", ""));
                }

                // The placeholder shows until the load finishes; on failure the callback starts a
                // second load rather than leaving the placeholder.
                Picasso.with(context)
                        .load(createdUrl)
                        .placeholder(R.drawable.tp_img_no_ec2)
                        .into(StructuredImageView.this, new Callback() {

                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                // fall back to the GIF variant of the image
                                loadImage(url);
                            }

                        });

            }
        } catch (JSONException e) {
        }

    }

    /**
     * Second and last load attempt: it has no callback, so a failed GIF load is not retried.
     */
    private void loadImage(String url) {
        String createdUrl = url;

        if (createdUrl.contains("product://")) {
            createdUrl = buildGifUrl(createdUrl.replace("product://", ""));
        }

        Picasso.with(context)
                .load(createdUrl)
                .placeholder(R.drawable.tp_img_no_ec2)
                .into(StructuredImageView.this);

    }

    /**
     * Builds the path from six segments taken from the last six characters of the name, in order,
     * followed by the full name; for example, a name ending in "123456" gives segments
     * 1/2/3/4/5/6. Names shorter than six characters throw ArrayIndexOutOfBoundsException, which
     * bindData does not catch.
     */
    private String buildJpgUrl(String productName) {
        char[] nameArray = productName.toCharArray();
        String base = "http://img.shop.example/ex_t/R/300x300/1/80/1/src/ak/%c/%c/%c/%c/%c/%c/%s_B.jpg";
        String url = String.format(base
                , nameArray[nameArray.length - 6]
                , nameArray[nameArray.length - 5]
                , nameArray[nameArray.length - 4]
                , nameArray[nameArray.length - 3]
                , nameArray[nameArray.length - 2]
                , nameArray[nameArray.length - 1]
                , productName
        );
        return url;
    }

    /**
     * Same path scheme as buildJpgUrl but with a .gif ending; it is used only by the fallback
     * load.
     */
    private String buildGifUrl(String productName) {
        char[] nameArray = productName.toCharArray();
        String base = "http://img.shop.example/ex_t/R/300x300/1/80/1/src/ak/%c/%c/%c/%c/%c/%c/%s_B.gif";
        String url = String.format(base
                , nameArray[nameArray.length - 6]
                , nameArray[nameArray.length - 5]
                , nameArray[nameArray.length - 4]
                , nameArray[nameArray.length - 3]
                , nameArray[nameArray.length - 2]
                , nameArray[nameArray.length - 1]
                , productName
        );
        return url;
    }

    /**
     * Applies a component's defaults: 216 by 216 dp, with margins of 12 dp on the left, top and
     * right and 6 dp at the bottom, unless the JSON gives them. Sizes are converted to pixels and
     * stored in the fields; the layout params use only the left and right margins, with zero top
     * and bottom.
     */
    protected void applyLayout(JSONObject json) throws JSONException {

        int width = 216;
        int height = 216;

        if (json.has("width")) {
            width = json.getInt("width");
        }

        if (json.has("height")) {
            height = json.getInt("height");
        }

        if (json.has("margin_top")) {
            marginTop = json.getInt("margin_top");
        } else {
            marginTop = 12;
        }

        if (json.has("margin_left")) {
            marginLeft = json.getInt("margin_left");
        } else {
            marginLeft = 12;
        }

        if (json.has("margin_right")) {
            marginRight = json.getInt("margin_right");
        } else {
            marginRight = 12;
        }

        if (json.has("margin_bottom")) {
            marginBottom = json.getInt("margin_bottom");
        } else {
            marginBottom = 6;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        this.width = DisplayUtils.dpToPx(context, width);
        this.height = DisplayUtils.dpToPx(context, height);

        params.width = this.width;
        params.height = this.height;
        params.setMargins(DisplayUtils.dpToPx(context, marginLeft),
                DisplayUtils.dpToPx(context, 0),
                DisplayUtils.dpToPx(context, marginRight),
                DisplayUtils.dpToPx(context, 0));

        this.setLayoutParams(params);

        this.setBackgroundResource(R.drawable.product_thumb_border);
    }

    /**
     * Message-level overrides. "margin" is a string of four dp integers separated by semicolons,
     * in the order left;top;right;bottom, for example "10;4;10;4". Fewer than four parts or a
     * non-number throws, and the catch-all exits before setLayoutParams, so the earlier layout
     * stays.
     */
    private void applyOverrides(JSONObject overrides) {
        try {
            Integer widthOverrides = null;
            Integer heightOverrides = null;
            String[] marginOverrides = null;

            if (overrides.has("width")) {
                widthOverrides = overrides.getInt("width");
            }

            if (overrides.has("height")) {
                heightOverrides = overrides.getInt("height");
            }

            if (overrides.has("margin")) {
                String marginText = overrides.getString("margin");
                marginOverrides = marginText.split(";");
            }

            if (widthOverrides == null
                    && heightOverrides == null
                    && marginOverrides == null) {

                // no width, no height, no margin.
                return;
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // An absent dimension keeps the pixel value from applyLayout; it is not converted
            // again.
            width = widthOverrides != null ?
                    DisplayUtils.dpToPx(context, widthOverrides.intValue()) : width;

            height = heightOverrides != null ?
                    DisplayUtils.dpToPx(context, heightOverrides.intValue()) : height;

            params.width = width;
            params.height = height;

            // Without a margin override, the left and right margins from applyLayout are
            // reapplied, because the new params replace the earlier ones entirely.
            if (marginOverrides == null) {
                params.setMargins(DisplayUtils.dpToPx(context, marginLeft),
                        DisplayUtils.dpToPx(context, 0),
                        DisplayUtils.dpToPx(context, marginRight),
                        DisplayUtils.dpToPx(context, 0));
            } else {
                params.setMargins(DisplayUtils.dpToPx(context, Integer.parseInt(marginOverrides[0])),
                        DisplayUtils.dpToPx(context, Integer.parseInt(marginOverrides[1])),
                        DisplayUtils.dpToPx(context, Integer.parseInt(marginOverrides[2])),
                        DisplayUtils.dpToPx(context, Integer.parseInt(marginOverrides[3])));
            }

            this.setLayoutParams(params);

        } catch (Exception e) {
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
