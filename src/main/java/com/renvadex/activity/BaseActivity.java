/*
 * Builds a shared window frame with a title bar and a body container, and makes subclasses'
 * layouts land inside that body. onCreate inflates the frame and looks up the title bar views
 * before any subclass code that follows super.onCreate, so a subclass must call super.onCreate
 * before its own setContentView. The int and View overloads of setContentView then add into the
 * body instead of replacing the window. The other lifecycle callbacks only log and pass on to the
 * parent class.
 */
package com.renvadex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.R;

import com.renvadex.hybrid.activity.HBBaseActivity;
import com.renvadex.util.AppLog;

public abstract class BaseActivity extends HBBaseActivity{
    public String defaultDetailName = "DefaultDetail";
    public String tagKey = "TAG";
    public String searchWordKey = "SEARCH_WORD";

    protected final int defaultFlagOne = 0;
    protected final int defaultFlagTwo = 0;

    private ViewGroup rootBody;
    private ViewGroup rootHeader;

    private TextView titleText;
    private View backLayout;
    private Button rightButton;
    private ImageView titleIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.e("11st-BaseActivity", "onCreate "+this);
        // initViews must come before any subclass setContentView call, since both overrides below
        // write into rootBody, which is null until it runs.
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLog.d("11st-BaseActivity", "onNewIntent "+this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.d("11st-BaseActivity", "onResume "+this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLog.d("11st-BaseActivity", "onStart "+this);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        AppLog.d("11st-BaseActivity", "onStart "+this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLog.d("11st-BaseActivity", "onPause "+this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLog.d("11st-BaseActivity", "onStop "+this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.e("11st-BaseActivity", "onDestroy "+this);
    }

    /**
     * The title bar getters return the views found in initViews, so they return null if called
     * before onCreate.
     */
    public TextView getNaviBarTitle() {
        return titleText;
    }

    public ImageView getNaviIcon() {
        return titleIcon;
    }

    public View getNaviBarLeft() {
        return backLayout;
    }

    public Button getNaviBarRight() {
        return rightButton;
    }

    private void initViews() {
        // The parent's setContentView is called directly because this class's own int override
        // would inflate into rootBody, which is not assigned yet.
        super.setContentView(R.layout.activity_base);
        rootBody  =(ViewGroup)findViewById(R.id.rootBody);
        rootHeader =(ViewGroup)findViewById(R.id.rootHeader);

        titleText = (TextView) findViewById(R.id.titlebar_title);
        backLayout = findViewById(R.id.titlebar_back_layout);
        rightButton = (Button) findViewById(R.id.titlebar_right_button);
        titleIcon   = (ImageView)findViewById(R.id.titlebar_icon);
    }

    
    @Override
    public void setContentView(int layoutResID) {
        // Passing rootBody as the parent makes the inflater attach the new views to the body, so
        // the shared header stays in place.
        getLayoutInflater().inflate(layoutResID, rootBody);
    }

    @Override
    public void setContentView(View view) {
        rootBody.addView(view);
    }
    
}
