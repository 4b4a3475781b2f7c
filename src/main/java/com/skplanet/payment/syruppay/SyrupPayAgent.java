/*
 * Routes the results of a payment flow back to the app. SyrupPayOp is a blank activity that starts
 * the SyrupPay activity with the token and request type from its own intent and waits for the
 * result. It then hands the returned code, message and request type to the process-wide
 * SyrupPayAgent. That agent's dispatchResult picks one listener by request type.
 */
package com.skplanet.payment.syruppay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.skplanet.payment.common.log.Logger;

public class SyrupPayAgent {

	private static SyrupPayAgent instance;

	private Context context;
	private AgentListener payListener;
	private AgentListener serviceListener;
	private AgentListener accountListener; // T/A
	private AgentListener subscriptionListener;
	private AgentListener signupListener;

	public static class SyrupPayOp extends Activity {

	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	        super.onActivityResult(requestCode, resultCode, data);

	        Logger.e("_in_");
	        Logger.e("requestCode : "+requestCode);
	        Logger.e("resultCode : "+resultCode);

	        switch (requestCode) {

	            case 1000:

	                if(data != null) {

	                    // The value -100 marks an extra that is missing from the result intent.
	                    int code = data.getIntExtra("code", -100);
	                    String msg = data.getStringExtra("msg");
	                    int reqType = data.getIntExtra("req_type", -100);
	                    Logger.e("code : "+code);
	                    Logger.e("msg : "+msg);
	                    Logger.e("reqType : "+reqType);

	                    SyrupPayAgent.getInstance(this).dispatchResult(reqType, code, msg);
	                }

	                // Finishes whether or not a result intent came back, so a result without data
	                // reaches no listener.
	                finish();

	                break;

	        }
	    }

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {

	        super.onCreate(savedInstanceState);

	        LinearLayout layout = new LinearLayout(this);
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        this.setContentView(layout);

	        // On recreation the SyrupPay activity has already been started, so it is not launched
	        // a second time.
	        if (savedInstanceState != null) {
	            return;
	        }

	        Intent rIntent = getIntent();
	        String token = rIntent.getStringExtra("token");
	        int reqType = rIntent.getIntExtra("req_type", -1);

	        Intent intent = new Intent();
	        intent.setClassName(getPackageName(),
	                "com.skplanet.payment.syruppay.activity.SyrupPay");
	        intent.setAction("android.intent.action.VIEW");
	        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

	        // SyrupPay reads req_type and token under these same keys and returns req_type, code
	        // and msg in its result intent.
	        intent.putExtra("req_type", reqType);
	        intent.putExtra("token", token);

	        this.startActivityForResult(intent, 1000);
	    }


	}	

	public static interface AgentListener {
		void onResult(int code, String msg);
	}

	/**
	 * The instance is created lazily and without synchronization. The Context from the first call
	 * is kept, and later Context arguments are ignored.
	 */
	public static SyrupPayAgent getInstance(Context context) {
		if (instance == null) {
			instance = new SyrupPayAgent(context);
		}
		return instance;
	}

	private SyrupPayAgent(Context context) {
		this.context = context;
	}

	/**
	 * Request types 0, 1, 2 and 3 go to the pay, account, subscription and signup listeners, and
	 * types 4 and 5 both go to the service listener. Any other type, or a null listener, is
	 * dropped silently.
	 */
	private void dispatchResult(int reqType, int code, String msg) {
		if (reqType == 1 && this.accountListener != null)
			this.accountListener.onResult(code, msg);
		else if (reqType == 0 && this.payListener != null)
			this.payListener.onResult(code, msg);
		else if (reqType == 2 && this.subscriptionListener != null)
			this.subscriptionListener.onResult(code, msg);
		else if (reqType == 3 && this.signupListener != null)
			this.signupListener.onResult(code, msg);
		else if ((reqType == 4 || reqType == 5) && this.serviceListener != null)
			this.serviceListener.onResult(code, msg);
	}
}
