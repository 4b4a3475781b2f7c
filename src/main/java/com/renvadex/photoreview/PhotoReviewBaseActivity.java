/*
 * Provides a base screen that frames each subclass's content under a shared header with a title
 * and left and right navigation buttons. onCreate inflates the frame layout first, and both
 * setContentView overrides then put subclass views into the body container instead of replacing
 * the whole window. Subclasses must call super.onCreate before their own setContentView, because
 * the body container stays null until initLayout has run. The other lifecycle overrides only log
 * through Trace.
 */
package com.renvadex.photoreview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvadex.R;

import com.renvadex.hybrid.activity.HBBaseActivity;
import skt.tmall.mobile.util.Trace;

public abstract class PhotoReviewBaseActivity extends HBBaseActivity
{
	public static final int DIALOG_LOADING = 1;//Dialog Creating ID
	public static final int REQUEST_CODE_DEFAULT = 10000;//Request Code
	public static final int RESULT_CODE_CLOSE = 20000;//Result Close
	public static final int FAVORITE_ITEM = 5;
	
	public String SeverErrorDetail = "DefaultDetail";//ServerErrorDetail Message
	public String mTAG = "TAG";
	public String mSEARCHWORD = "SEARCH_WORD";
	
	protected final int LEFT_BUTTON_BACK = 0;
	protected final int RIGHT_BUTTON_SETTING = 0;
	
	private static final String TAG = "11st-PhotoReviewBaseActivity";
	
	private Button mBtnNaviBarLeft;
	private Button mBtnNaviBarRight;
	private TextView mTxtNaviBarTitle;
	
	protected ViewGroup mHeader;
	private ViewGroup mBody;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Trace.e(TAG, "onCreate " + this);
		
		// Must run right after super.onCreate so that mBody exists before a subclass calls
		// setContentView.
		initLayout();
	}
	
    @Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		Trace.d(TAG, "onNewIntent " + this);
	}
    
    @Override
	protected void onResume() 
    {
		super.onResume();
		
		Trace.d(TAG, "onResume " + this);
	}

	@Override
	protected void onStart() 
	{
		super.onStart();
		
		Trace.d(TAG, "onStart " + this);
	}
	
	@Override
	protected void onRestart() 
	{
		super.onRestart();
		
		Trace.d(TAG, "onStart " + this);
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		
        Trace.d(TAG, "onPause " + this);
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		
        Trace.d(TAG, "onStop " + this);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		Trace.e(TAG, "onDestroy " + this);
	}
	
	private void initLayout() 
	{
		// Calls the superclass method on purpose: this class's own setContentView would inflate
		// the frame into mBody, which is still null here.
		super.setContentView(R.layout.photoreview_activity_base);
		
		mBody = (ViewGroup) findViewById(R.id.rootBody);
		mHeader = (ViewGroup) findViewById(R.id.rootHeader);
		
		mTxtNaviBarTitle = (TextView) this.findViewById(R.id.tvNaviBarTitle);
        
		mBtnNaviBarLeft =   (Button) this.findViewById(R.id.btnNaviBarLeftBack);
		mBtnNaviBarRight = (Button) this.findViewById(R.id.btnNaviBarRight);
	}

	public Button getNaviBarLeft()
	{
		return mBtnNaviBarLeft;
	}
	
	public Button getNaviBarRight()
	{
		return mBtnNaviBarRight;
	}
	
	public TextView getNaviBarTitle()
	{
		return mTxtNaviBarTitle;
	}

	protected ViewGroup getBody()
	{
		return mBody;
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Because a parent is given, the inflated layout is attached as a child of the body, so
		// the header stays in place above it.
		getLayoutInflater().inflate(layoutResID, mBody);
	}
	
	@Override
	public void setContentView(View view) {
		// Views are appended, so a second call stacks another view in the body rather than
		// replacing the first.
		mBody.addView(view);
	}

	public void startSneakInActivity(Intent intent){
		startActivity(intent);
		// Finishing right after the start means the new screen replaces this one instead of
		// sitting on top of it.
		finish();
	}
	
	public void setVisibleHeader(boolean isVisible){
		// GONE rather than INVISIBLE, so the header takes up no space when it is hidden.
		mHeader.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
}
