package com.soltato.magicmrs.activity;

import android.content.Intent;

public final class QRCustomActivity extends MagicMRSImportQRCodeActivity {
    // The custom scan screen's auth-code button returns 99999; it is passed on as 999.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Because super opens the auth-code screen only on 99999, a remapped result goes to
        // scan-result parsing instead.
        if (resultCode == 99999)
        { 
        	
        	super.onActivityResult(requestCode, 999 , resultData);
        	
        }
        else
        {
    		super.onActivityResult(requestCode, resultCode , resultData);
        }

        return;
    }
}
