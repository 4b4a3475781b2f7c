/*
 * Singleton that feeds ad content to the main bottom bar's search area from JSON payloads. Type 0
 * is a keyword payload, showing a random list item or plain text, and it also sets the view and
 * click log URLs. Type 1 is a search-text payload, showing the first list item. Each handled body
 * is kept as the last one, and a pending body is shown later by showPending; restoreLast re-queues
 * only a type 0 body. Log URLs have their {{idx}}, {{name}} and {{link}} placeholders filled from
 * the item and are sent through AccessLogger.
 */
package com.renvadex.ads;

import android.content.Context;

import com.renvadex.accesslog.AccessLogger;
import com.renvadex.gnb.GnbMainBottom;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsSearchManager
{
	public String viewLogUrl = "";
	public String clickLogUrl = "";
	
	/**
	 * A value of -1 means nothing is queued. 0 selects the keyword handler, and any other value
	 * selects the search-text handler.
	 */
	public int pendingType = -1;
	public String pendingJson;
	public int lastType = -1;
	public String lastJson;

	public static AdsSearchManager instance;
	
	static public AdsSearchManager getInstance()
	{
		if (instance == null) {
			instance = new AdsSearchManager();
		}
		
		return instance;
	}
	
	public void showPending(Context context)
	{
		try
		{
			// After dispatch, the pending payload becomes the last one and the queue is cleared,
			// so each pending body is shown at most once.
			if (pendingType != -1) {
				if (pendingType == 0) {
					handleKeywords(context, pendingJson);
				} else {
					handleSearchText(context, pendingJson);
				}
				
				lastType = pendingType;
				lastJson = pendingJson;
				pendingType = -1;
				pendingJson = null;
			}
		}
		catch (Exception e)
		{
			AppLog.logException("11st-AdsSearchManager", e);
		}
	}
	
	public void sendClickLog(Context context, JSONObject jo)
	{
		sendLog(context, clickLogUrl, jo);
	}
	
	/**
	 * A null or empty URL sends nothing. A missing or empty field leaves its placeholder
	 * untouched, since optString returns an empty string. Values are inserted as-is: with idx "7",
	 * "a?i={{idx}}" becomes "a?i=7".
	 */
	public final void sendLog(Context context, String url, JSONObject jo)
	{
		if (url == null || url.length() == 0) {
			return ;
		}
				
		String idx = jo.optString("idx");
		if (idx.length() > 0) {
			url = url.replace("{{idx}}", idx);
		}
		
		String name = jo.optString("name");
		if (name.length() > 0) {
			url = url.replace("{{name}}", name);
		}
		
		String link = jo.optString("link");
		if (link.length() > 0) {
			url = url.replace("{{link}}", link);
		}
		
		AccessLogger.getSharedInstance().logUrl(context, url);
	}
	
	public final void sendViewLog(Context context, JSONObject jo)
	{
		sendLog(context, viewLogUrl, jo);
	}
	
	public void restoreLast()
	{
		// Only a keyword payload is re-queued; an empty history or a search-text payload leaves
		// the pending state unchanged.
		if (lastType == -1 || lastType == 1) {
			return ;
		}
		
		pendingType = lastType;
		pendingJson = lastJson;
	}
	
	public void handleKeywords(Context context, String body)
	{
		try
		{
			lastType = 0;
			lastJson = body;
			
			JSONObject jo = new JSONObject(body);
			parseKeywords(context, jo);
		}
		catch(JSONException e)
		{
			AppLog.logErrorWithThrowable("11st-AdsSearchManager", "Fail to parse searchKeywords json.", e);
		}
	}
	
	public final void parseKeywords(Context context, JSONObject jo)
	{
		try
		{
			// Both log URLs are replaced on every keyword payload, and become empty strings when
			// absent. Search-text items are logged with whichever URLs the last keyword payload
			// set.
			viewLogUrl = jo.optString("viewLogUrl");
			clickLogUrl = jo.optString("clickLogUrl");
			
			JSONArray ja = jo.optJSONArray("list");
			if (ja == null || ja.length() <= 0) {
				if (StringUtil.isNotEmpty(jo.optString("plainText"))) {
					showPlainText(context, jo.optString("plainText"));
				} else {
					showPlainText(context, "검색어를 입력해주세요");
				}
				
				return ;
			}
			
			// The generator is seeded with the current time in milliseconds. nextInt over the list
			// length picks an index from 0 to length-1; three items give 0, 1 or 2.
			Random rand = new Random(new Date().getTime());
			int no = rand.nextInt(ja.length());
			JSONObject selectedJo = ja.optJSONObject(no);
			if (selectedJo != null) {
				showBottomBanner(context, selectedJo.optString("name"), selectedJo);
			}
		}
		catch (Exception e)
		{
			AppLog.logException("11st-AdsSearchManager", e);
		}
	}
	
	public void handleSearchText(Context context, String body)
	{
		try
		{
			lastType = 1;
			lastJson = body;
			
			JSONObject jo = new JSONObject(body);
			parseSearchText(context, jo);
		}
		catch(JSONException e)
		{
			AppLog.logErrorWithThrowable("11st-AdsSearchManager", "Fail to parse searchText json.", e);
		}
	}
	
	public final void parseSearchText(Context context, JSONObject jo)
	{
		if (jo == null) {
			return ;
		}
		
		JSONArray ja = jo.optJSONArray("list");
		if (ja == null || ja.length() <= 0) {
			return ;
		}
		
		JSONObject selectedJo = ja.optJSONObject(0);
		if (selectedJo != null) {
			showBottomBanner(context, selectedJo.optString("name"), selectedJo);
		}
	}

	public final void showPlainText(Context context, String text)
	{
		showBottomBanner(context, text, null);
	}
	
	/**
	 * When the bottom bar is null, nothing is bound and no view log is sent. The view log is sent
	 * only when an item object is bound, not for plain text.
	 */
	public final void showBottomBanner(Context context, String text, JSONObject jo)
	{
		GnbMainBottom mainBottom = HbComponentManager.getInstance().getGnbController().getBottomBar();
		if (mainBottom != null) {
			mainBottom.bindData(text, jo);
			if (jo != null) {
				sendViewLog(context, jo);
			}
		}
	}
}
