/*
 * Singleton wrapper around AppEventsLogger that reports commerce events for add-to-cart, product
 * view, purchase, search and a tab visit. init must run before any log method, because the logger
 * field stays null until then. Every event carries KRW as its currency except the tab visit, and
 * product events carry a JSON array of id, quantity and price items as their content.
 */
package com.renvadex.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvadex.util.AppLog;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookEventLogger{
	public static FacebookEventLogger instance;

	public AppEventsLogger logger = null;
    
    public static FacebookEventLogger getInstance() {
    	if(instance == null) {
    		instance = new FacebookEventLogger();
    	}
    	
    	return instance;
    }
    
    /**
     * Builds one content item. When a put fails, the error is logged and the object is returned
     * with whatever fields were already set.
     */
    public JSONObject buildItem(String id, int quantity, double item_price) {
        JSONObject item=new JSONObject();

        try {
			item.put("id", id).put("quantity",quantity).put("item_price",item_price);			
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
    	
        return item;
    }    
    
    public void init(Context context) {
    	try {
    		logger = AppEventsLogger.newLogger(context.getApplicationContext());
    	} catch (Exception e) {
    		AppLog.logThrowable(e);
    	}
    }

    public void logAddToCart(JSONArray itemArr, int itemCnt, String categoryCode) {
    	try {
	    	Bundle parameters=new Bundle();
	    	parameters.putString("fb_currency", "KRW");
	    	parameters.putString("fb_content_type", "product");
	    	parameters.putString("fb_content", itemArr.toString());
	    	parameters.putString("category",categoryCode);
	    	// The item count is passed as the event's value to sum, not a price.
	    	logger.logEvent("fb_mobile_add_to_cart", itemCnt, parameters);
    	
    	} catch (Exception e) {
    		AppLog.logThrowable(e);
    	}
    }

    public void logProductView(String productId, String price, String categoryCode) {
    	try {
	    	// An empty id or price logs an error and sends nothing. A price string that is not a
	    	// number throws in parseDouble, and the catch below swallows it.
	    	if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(price)) {
	    		AppLog.e("FacebookAppEvents", "logProductView check param id=" + productId + ", price=" + price);
	    		return ;
	    	}
	    	
	    	JSONArray itemArr = new JSONArray();
	    	double priceNum = Double.parseDouble(price);
	        itemArr.put(buildItem(productId, 1, priceNum));
	    	
	    	Bundle parameters=new Bundle();
	    	parameters.putString("fb_currency", "KRW");
	    	parameters.putString("fb_content_type", "product");
	    	parameters.putString("fb_content", itemArr.toString());
	    	parameters.putString("category",categoryCode);
	    	// The parsed price is the value to sum, and one item with quantity 1 is reported.
	    	logger.logEvent("fb_mobile_content_view", priceNum, parameters);
    	} catch (Exception e) {
    		AppLog.logThrowable(e);
    	}
    }
    
    public void logPurchase(JSONArray itemArr, double price) {
    	try {
	    	Bundle parameters=new Bundle();
	    	parameters.putString("fb_currency", "KRW");
	    	parameters.putString("fb_content_type", "product");
	    	parameters.putString("fb_content", itemArr.toString());
	    	// BigDecimal.valueOf uses the double's shortest decimal string, so 12900.0 is reported
	    	// as 12900.0 rather than a long binary expansion.
	    	logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance("KRW"),parameters);
	    	
    	} catch (Exception e) {
    		AppLog.logThrowable(e);
    	}
    }
    
    public void logSearch(String keyword) {
    	try {
    		if (TextUtils.isEmpty(keyword))
    			return ;
    		
	    	Bundle parameters=new Bundle();
	    	parameters.putString("fb_currency", "KRW");
	    	parameters.putString("fb_content_type", "product");
	    	parameters.putString("fb_search_string", keyword);
	        // Every search is reported as successful, with the flag set to 1.
	        parameters.putInt("fb_success", 1);
	    	logger.logEvent("fb_mobile_search", parameters);
	    	
    	} catch (Exception e) {
    		AppLog.logThrowable(e);
    	}
    }
    
    public void logAmazonVisit(String categoryCode) {
    	logger.logEvent("amazon_tab_visit");
    }
    
}
