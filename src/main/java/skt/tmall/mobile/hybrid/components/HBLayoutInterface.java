/*
 * Contract for JSON-configured layout parts: load data, report identifier and name, release.
 */
package skt.tmall.mobile.hybrid.components;

import android.app.Activity;

import org.json.JSONObject;

public interface HBLayoutInterface {
	public void setData(Activity activity, JSONObject jsonData);
	public String getIdentifier();
	public String getName();
	public void release();
}
