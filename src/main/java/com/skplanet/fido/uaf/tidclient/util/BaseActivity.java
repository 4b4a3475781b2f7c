package com.skplanet.fido.uaf.tidclient.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/** Base of the UAF client's screens: no title bar (each screen draws its own). */
public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
