/*
 * Shows a link preview card: loadOpenGraph asks OpenGraphLoader for a URL's Open Graph data and,
 * when both an image URL and a title come back, binds the thumbnail, title and domain and reveals
 * them. Only show reveals the thumbnail and title, while hide turns off them and the view as a
 * whole.
 */
package com.skplanet.ec2sdk.view.chat;

import com.renvadex.R;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.skplanet.ec2sdk.view.ImageTransformBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import hj.Analytics;


import kj.OpenGraphData;
import kj.OpenGraphLoader;

import com.skplanet.ec2sdk.util.UrlUtil;
import com.skplanet.ec2sdk.util.ViewUtils;

public class OpenGraphView extends LinearLayout {
    private Context context;

    private ImageView thumbnailView;
    private LinearLayout titleLayout;
    private TextView titleView;
    private TextView domainView;
    private String url;

    @Keep
    public OpenGraphView(Context context) {
        this(context, null);
    }

    @Keep
    public OpenGraphView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Returns whether the layout was inflated; when there is no inflater, the child fields stay
     * null.
     */
    private boolean initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.layout_opengraph, this);

            thumbnailView = (ImageView) findViewById(R.id.imageview_opengraph);
            titleLayout = (LinearLayout) findViewById(R.id.layout_title);
            titleView = (TextView) findViewById(R.id.textview_opengraph_title);
            domainView = (TextView) findViewById(R.id.textview_opengraph_domain);

            return true;
        }

        return false;
    }

    /**
     * Builds a new gray transformation with zero border width for each image load; its two size
     * settings are passed as given.
     */
    private Transformation createImageTransform() {
        return new ImageTransformBuilder()
                .withContext(getContext()).withColor(Color.GRAY).withBorderWidth(0.0f)
                .withSize(0, 11.0f)
                .withSize(1, 11.0f)
                .build();
    }

    /**
     * Hides the whole view and both children; show later restores only the children.
     */
    public void hide() {
        setVisibility(View.GONE);

        thumbnailView.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Keeps the url for getUrl; the domain shown later comes from the url given to this call, not
     * from the field.
     */
    public void loadOpenGraph(final String url) {
        this.url = url;

        OpenGraphLoader.load(url, new OpenGraphLoader.OpenGraphCallback() {
            @Override
            public void onLoaded(Object data) {
                bindData((OpenGraphData) data);
            }

            public void bindData(OpenGraphData data) {
                if (data == null) return;
                // Data missing an image URL or a title leaves the card as it was.
                if (TextUtils.isEmpty(data.getImageUrl()) || TextUtils.isEmpty(data.getTitle())) return;

                // Loads the image resized to 300 by 150 dp and center-cropped, showing the
                // placeholder until it arrives.
                Picasso.with(context)
                        .load(data.getImageUrl())
                        .placeholder(R.drawable.tp_img_no_ec2)
                        .resize(ViewUtils.dpToPx(300), ViewUtils.dpToPx(150))
                        .centerCrop()
                        .transform(createImageTransform())
                        .into(thumbnailView);
                titleView.setText(data.getTitle());
                domainView.setText(UrlUtil.getDomain(url));

                // Show
                show();

                // Logs the analytics event only after a successful bind.
                Analytics.getInstance().logEvent(227);
            }

        });
    }

    /**
     * Leaves this view's own visibility unchanged, so after hide the card stays GONE.
     */
    public void show() {
        thumbnailView.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
    }
}
