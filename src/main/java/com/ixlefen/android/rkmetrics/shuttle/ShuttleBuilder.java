/*
 * Builds a final shuttle payload from a shuttle JSON object. The fields of its sentinel_meta
 * become the top-level object, and everything else goes into a "properties" object that merges
 * user, shuttle and auto properties. unwrapMeta must run before mergeProperties: it removes
 * sentinel_meta from the passed shuttle, so the meta is not copied into properties. Any failure,
 * or a null properties result, makes buildShuttle return null. The passed shuttle object is
 * changed in place.
 */
package com.ixlefen.android.rkmetrics.shuttle;

import com.ixlefen.android.rkmetrics.util.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ShuttleBuilder {
	
	public static JSONObject buildShuttle(JSONObject shuttle, JSONObject userProps, JSONObject autoProps)
	{
		if (shuttle == null || autoProps == null) {
			Logger.warn("Can't create valid shuttle using null userProps, autoProps");
			return null;
		}
		
		JSONObject finalShuttle = null;
		// Any exception from unwrapping or merging lands in the catch below, so callers only ever
		// see a payload or null.
		try {
			finalShuttle = unwrapMeta(shuttle);
			JSONObject properties = mergeProperties(shuttle, userProps, autoProps);
			
			if (properties != null) {
				finalShuttle.put("properties", properties);
			} else {
				finalShuttle = null;
			}
		} catch (Exception e) {
			Logger.error("Failed to make valid shuttle", e);
			finalShuttle = null;
		}
		
		return finalShuttle;
	}
	
	/**
	 * sentinel_meta 의 필드를 새 JSONObject 로 복사하고, shuttle 에서 sentinel_meta 를 삭제한다.
	 * @param shuttle
	 * @return 복사된 meta, shuttle 형식이 아니면 null
	 * @throws JSONException
	 */
	public static JSONObject unwrapMeta(JSONObject shuttle) throws JSONException
	{
		JSONObject unwrapped = null;
		
		if ( isShuttleObject(shuttle) == true ) {
			unwrapped = new JSONObject();
			JSONObject meta = shuttle.getJSONObject("sentinel_meta");
			
			Iterator<String> it = meta.keys();
			
			while(it.hasNext()) {
				
				String key = it.next();
				Object value = meta.get(key);
				unwrapped.put(key, value);
			}
			// Removing the key changes the caller's object, and mergeProperties later iterates
			// this same object.
			shuttle.remove("sentinel_meta");
		} else {
			Logger.warn("Passed JSONObject is not created by Shuttle.toJSONObject");
		}
		
		return unwrapped;
	}
	
	/**
	 * shuttle json 이 _$body 와 sentinel_meta(_$encryptionFields, _$projectId, _$schemaId) 를 가지고 있는지 확인한다.
	 * @param shuttle
	 * @return
	 */
	public static boolean isShuttleObject(JSONObject shuttle)
	{
		if(shuttle == null) {
			return false;
		}
		
		try {
			// Each get throws JSONException when the key is absent, so a missing body or meta
			// field makes the check return false.
			shuttle.get("_$body");
			JSONObject meta = shuttle.getJSONObject("sentinel_meta");
			meta.get("_$encryptionFields");
			meta.get("_$projectId");
			meta.get("_$schemaId");
		}
		catch(JSONException ex) {
			return false;

		}
		return true;
	}
	
	/**
	 * Later sources overwrite earlier ones: first userProps, then the shuttle's fields, then
	 * autoProps. For example, userProps {"a":"x"} with shuttle {"a":""} keeps "x", and autoProps
	 * {"a":"y"} then replaces it with "y".
	 */
	public static JSONObject mergeProperties(JSONObject shuttle, JSONObject userProps, JSONObject autoProps) throws JSONException 
	{
		JSONObject properties = new JSONObject();
		if ( userProps != null ) {
			Iterator<?> it = userProps.keys();
			
			while(it.hasNext()) {
				
				String key = (String) it.next();
				Object value = userProps.get(key);
				properties.put(key, value);
			}
		}
		
		Iterator<?> shuttleKeys = shuttle.keys();
		
		while(shuttleKeys.hasNext())
		{
			String key = (String) shuttleKeys.next();
			Object value = shuttle.get(key);
			
			// 이미 값이 있는 필드는 빈 문자열로 덮어쓰지 않는다.
			if ( value == null || 
				( properties.has(key) && properties.get(key) != null 
				&& "".equals(value.toString()) )
			) {
				continue;
			}
			
			properties.put(key, value);
		}
		
		Iterator<?> autoKeys = autoProps.keys();
		
		while(autoKeys.hasNext()) {
			
			String key = (String) autoKeys.next();
			Object value = autoProps.get(key);
			properties.put(key, value);

		}
		
		return properties;
	}
}
