/*
 * Keeps a list of text banners and shows only the one at the front, hiding the whole view when the
 * list is empty. addBanner pushes a new banner to the front and removeFirstBanner drops it; both
 * then call refreshView so the screen matches the list. A click passes the type of the banner on
 * screen to the registered BannerListener.
 */
package com.skplanet.ec2sdk.view.chat;

import com.renvadex.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;


public class ChatBannerView extends LinearLayout {

    Context context;

    public interface BannerListener {
        void onBannerClick(BannerType type);
    }

    BannerListener listener;

    public enum BannerType {
        coupon,
        network
    }

    /**
     * Index 0 is the banner on screen. Because addBanner inserts at index 0, the newest banner is
     * shown first and older ones come back into view as each front banner is removed.
     */
    List<BannerItem> banners;

    TextView bannerText;

    public ChatBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        banners = new ArrayList<>();
        initView();
    }

    private void initView() {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.layout_chat_banner, this);
        bannerText = findViewById(R.id.textview_banner);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                // The banner at index 0 is the one being displayed, so its type is the one
                // reported.
                listener.onBannerClick(
                        banners.get(0)
                                .getType());
            }
        });


    }

    /**
     * Runs after every change to banners. It hides the view when nothing is left, otherwise it
     * shows the front banner's text and makes the view visible.
     */
    private void refreshView() {
        if (banners.size() == 0) {
            this.setVisibility(GONE);
            return;
        }
        bannerText.setText(banners.get(0).getText());
        this.setVisibility(VISIBLE);
    }

    public void removeFirstBanner(){
        // Returning early on an empty list keeps remove(0) from throwing
        // IndexOutOfBoundsException.
        if(banners.size() == 0) {
            return;
        }
        banners.remove(0);
        refreshView();
    }

    public void addBanner(String text,BannerType type) {



        BannerItem item = new BannerItem(text, type);
        // Example: adding A and then B gives [B, A], so B shows. One removeFirstBanner shows A,
        // and a second one hides the view.
        banners.add(0, item);

        refreshView();

    }

    public void setOnChatBannerListener(BannerListener lister) {
        this.listener = lister;
    }

    class BannerItem {

        private BannerType type;

        public BannerType getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        private String text;


        BannerItem(String s, BannerType t) {
            text = s;
            type = t;
        }


    }

}
