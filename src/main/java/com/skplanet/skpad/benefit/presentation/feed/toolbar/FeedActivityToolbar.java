package com.skplanet.skpad.benefit.presentation.feed.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.skplanet.skpad.benefit.presentation.feed.R;
import com.skplanet.skpad.benefit.util.InquiryManager;

/**
 * Activity에 포함된 Toolbar를 구현. </br>
 */
@Deprecated
public class FeedActivityToolbar extends FrameLayout {

    public ImageView menuButton;
    public ImageView inquiryButton;

    public TextView titleView;

    /**
     * The inquiryKey is kept by the default inquiry click handler and used every time the button
     * is clicked.
     */
    public FeedActivityToolbar(Context context, @NonNull String inquiryKey) {
        super(context);
        initView(context, inquiryKey);
    }

    /**
     * The layout must contain imageMenu, textTitle and inquiryButton. If an id is missing, its
     * field stays null and the setters below fail. By default, clicking inquiryButton opens the
     * inquiry page for the key given at construction.
     */
    public final void initView(Context context, String inquiryKey) {
        inflate(context, R.layout.skpad_view_feed_activity_toolbar, this);
        menuButton = (ImageView) findViewById(R.id.imageMenu);
        titleView = (TextView) findViewById(R.id.textTitle);
        inquiryButton = (ImageView) findViewById(R.id.inquiryButton);
        inquiryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InquiryManager.showInquiryPage(context, inquiryKey);
            }
        });
    }

    /**
     * 추가 메뉴 클릭 리스너 설정 </br>
     * @param listener 클릭 리스너 </br>
     */
    public void setMenuOnClickListener(OnClickListener listener) {
        menuButton.setOnClickListener(listener);
    }

    /**
     * 문의 버튼 클릭 리스너 설정 </br>
     * @param listener 클릭 리스너 </br>
     * */
    public void setOnInquiryClickListener(OnClickListener listener) {
        inquiryButton.setOnClickListener(listener);
    }

    /**
     * 타이틀을 설정 </br>
     * @param title 설정할 타이틀 문자열 </br>
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 아무 동작도 하지 않습니다. </br>
     * @param listener 클릭 리스너 </br>
     */
    @Deprecated
    public void setNavigationOnClickListener(OnClickListener listener) {
        // do nothing
    }
}
