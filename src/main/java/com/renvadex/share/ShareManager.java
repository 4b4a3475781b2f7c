package com.renvadex.share;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Opens the share sheet (ShareDialog) for the given share data and type ("detail", "web", ...).
 */
public final class ShareManager {

	private static ShareDialog current;

	public static void share(Activity activity, JSONObject shareData, String shareType) {
		ShareDialog dialog = new ShareDialog(activity);
		// setShareType inflates the layout, so it runs before setShareData binds the buttons.
		dialog.setShareType(shareType);
		dialog.setShareData(shareData);
		dialog.show();
		current = dialog;
	}

	/** The seller of the product being shared, for the sheet that is open. */
	public static void setSellerNo(String sellerNo) {
		if (current != null) current.setSelectedMemberNo(sellerNo);
	}
}
