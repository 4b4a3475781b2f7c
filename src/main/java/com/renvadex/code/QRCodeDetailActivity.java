/*
 * Shows one scanned code's text and time, taken from the launching intent, and hands the text back
 * to the caller. onCreate reads the CODE_DATA and CODE_TIME extras and fills the views. It then
 * hides the search button for geo, mail, contact, phone and SMS payloads. The OK and search
 * buttons each finish with the same CODE_VALUE extra and differ only in result code.
 */
package com.renvadex.code;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.activity.BaseActivity;

public class QRCodeDetailActivity extends BaseActivity{
	private EditText mQrcode_msg;
	private TextView mQrcode_time;
	private Button mOk_btn;
	private Button mSearch_btn;
	private String qrdata_;
	private String qrtime_; 
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView( R.layout.code_search_sender );
		
		getNaviBarTitle().setText( "상세정보");
		getNaviBarLeft().setOnClickListener( new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getNaviBarRight().setVisibility( View.INVISIBLE );
		
		Intent intent = getIntent();
		qrdata_ = intent.getStringExtra("CODE_DATA");
		// Semicolons become line breaks so each field of a delimited payload gets its own line;
		// this converted text is also what the buttons return, so the caller receives newlines.
		if( qrdata_ != null )
			qrdata_ = qrdata_.replace(";", "\n");
		qrtime_ = intent.getStringExtra("CODE_TIME");
		
		mQrcode_msg = (EditText)findViewById(R.id.qrcode_msg);
		mQrcode_time = (TextView)findViewById(R.id.qrcode_time);
		
		if( qrdata_ != null )
			mQrcode_msg.setText(qrdata_); 
		// Lets long lines wrap inside the EditText instead of scrolling sideways.
		mQrcode_msg.setHorizontallyScrolling(false);
		if( qrtime_ != null )
			mQrcode_time.setText(qrtime_); 
		
		//확인버튼 활성화 & 확인버튼 이벤트
		mOk_btn = (Button) findViewById( R.id.qrcode_ok_btn );
		mSearch_btn = (Button) findViewById( R.id.qr_send_btn );
		
		// The prefix test is case-sensitive, so a payload starting with "GEO:" or "mecard:" keeps
		// the search button visible.
		if( qrdata_ != null && ( (qrdata_.startsWith("geo:")) || (qrdata_.startsWith("mailto:")) || (qrdata_.startsWith("MECARD:")) 
			|| (qrdata_.startsWith("tel:")) || (qrdata_.startsWith("smsto:")) || (qrdata_.startsWith("email:")) ) ) {
			mSearch_btn.setVisibility(View.GONE);
		}
		
		mOk_btn.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("CODE_VALUE", qrdata_);
				// The caller can tell OK from search only by this result code, since the extra is
				// identical.
				setResult( 4004, i );
				finish();
			}
		});
		
		//검색버튼 활성화 & 검색버튼 이벤트
		mSearch_btn.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("CODE_VALUE", qrdata_);
			
				setResult( 4003, i );
				finish();				
			}
		});
		
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	/**
	 * Back finishes without setResult, so the caller gets the default canceled result and no
	 * CODE_VALUE.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	
}
