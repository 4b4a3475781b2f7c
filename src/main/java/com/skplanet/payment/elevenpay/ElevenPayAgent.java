/*
 * Routes payment requests to a separate web-based activity and returns their results to
 * per-request-type callbacks. ElevenPayOp is a blank, title-less trampoline activity. It copies
 * the token, request type, server type and app id from its intent into an intent for
 * AgentActivity, waits for the result and finishes. It passes the returned code and message to the
 * process-wide ElevenPayAgent instance. That instance chooses the listener by request type.
 */
package com.skplanet.payment.elevenpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.skplanet.payment.elevenpay.activity.AgentActivity;

public class ElevenPayAgent
{
    static private ElevenPayAgent instance = null;
	private Context context = null;

	private boolean initialized = false;

	public enum ServerType
    {
        DEVELOPMENT, PRODUCTION_READY, PRODUCTION
    }

    private ElevenPayAgent(Context context)
    {
        this.context = context;
    }
    
    /**
     * Creates the instance on the first call. Later calls return the same object and ignore their
     * context argument.
     */
    static public ElevenPayAgent getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ElevenPayAgent(context);
        }

        return instance;
    }
    
    public interface OperationCallback
    {
        void onResult(int resultCode, String message);
    }

    private OperationCallback taListener = null;
    private OperationCallback accountListener = null;
    private OperationCallback signupListener = null;
    private OperationCallback subscriptionListener = null;
    private OperationCallback fallbackListener = null;

    /**
     * Request type 0 goes to the account listener, 1 to the TA listener, 2 to signup, 4 to
     * subscription, and 5 and 6 to the fallback listener. Any other value, or a null listener,
     * drops the result.
     */
    private void dispatchResult(int reqType, int resultCode, String message)
    {
        if (reqType == 1 && taListener != null)
        {
            taListener.onResult(resultCode, message);
        }
        else if (reqType == 0 && accountListener != null)
        {
            accountListener.onResult(resultCode, message);
        }
        else if (reqType == 2 && signupListener != null)
        {
            signupListener.onResult(resultCode, message);
        }
        else if (reqType == 4 && subscriptionListener != null)
        {
            subscriptionListener.onResult(resultCode, message);
        }
        else if (reqType == 5 || reqType == 6)
        {
            if (fallbackListener != null) fallbackListener.onResult(resultCode, message);
        }
    }

    public static class ElevenPayOp extends Activity
    {
        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            LinearLayout layout = new LinearLayout(this);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(layout);

            // On re-creation the AgentActivity request is not started again; its pending result
            // still arrives in onActivityResult.
            if (savedInstanceState != null)
            {
                return;
            }

            Intent intent = getIntent();
            String token = intent.getStringExtra("token");
            // A missing request type becomes -1, which AgentActivity rejects.
            int reqType = intent.getIntExtra("req_type", -1);
            ServerType serverType = (ServerType) intent.getSerializableExtra("SERVER_TYPE");
            String spassAppId = intent.getStringExtra("SPASS_APP_ID");
            Intent opIntent = new Intent(this, AgentActivity.class);
            opIntent.setAction(Intent.ACTION_VIEW);
            opIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            opIntent.putExtra("req_type", reqType);
            opIntent.putExtra("token", token);
            opIntent.putExtra("SERVER_TYPE", serverType);
            opIntent.putExtra("SPASS_APP_ID", spassAppId);
            // Request code 1000 is the one onActivityResult checks.
            startActivityForResult(opIntent, 1000);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == 1000)
            {
                // With no result data, for example when the agent closes without setting a result,
                // no callback runs but this activity still finishes.
                if (data != null)
                {
                    int resCode = data.getIntExtra("code", -100);
                    String resMesg = data.getStringExtra("msg");
                    int reqType = data.getIntExtra("req_type", -100);
                    getInstance(this).dispatchResult(reqType, resCode, resMesg);
                }

                finish();
            }
        }
    }
}
