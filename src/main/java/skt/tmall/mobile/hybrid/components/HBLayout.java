package skt.tmall.mobile.hybrid.components;

import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import skt.tmall.mobile.hybrid.components.impl.HBButton;
import skt.tmall.mobile.hybrid.components.impl.HBView;
import skt.tmall.mobile.hybrid.util.HBJSONUtil;

/**
 * 기본 Layout Component
 * 
 * 공통요소에 대해 정의
 *
 */
public abstract class HBLayout implements HBLayoutInterface {
	//Hybrid Layout Component Class 정의
	static Map <String, String> supportedComponents = new HashMap<String, String>(); 
	static {
        // Keys are the same viewType strings that createComponent handles.
        supportedComponents.put("view", HBView.class.getName());
		supportedComponents.put("button", HBButton.class.getName());
	}
	
	//variables
	private int tag = 0;
	private boolean visibility = true;
	private String name = "";
	
	/**
	 * HBLayout 의 생성자
	 * @param activity : android activity 객체
	 */
	public HBLayout(Activity activity)
	{
		super();
	}
	
	/**
	 * HBLayout 의 생성자
	 * @param activity : android activity 객체
	 * @param jsonData : 초기값을 가지고 있는 JSON data
	 */
	public HBLayout(Activity activity, JSONObject jsonData)
	{
		// jsonData is not applied here. Subclasses call setData themselves once their own fields
		// are initialized.
		super();
	}
	
	/*
	 * HBLayoutInterface
	 */

	@Override
	public void setData(Activity activity, JSONObject jsonData) {
		// Only keys present in the JSON overwrite fields. Absent keys keep the current values
		// (visible, name ""). jsonData must be non-null.
		if(jsonData.has("visibility"))
			this.visibility = HBJSONUtil.getVisible(jsonData, "visibility");
		if(jsonData.has("name"))
			this.name = HBJSONUtil.getString(jsonData, "name");
	}
	
	/*
	 * methods
	 */
	/**
	 * jsonData 로 부터 HBComponent 를 형성한다.
	 * 
	 * @param activity : android activity 객체
	 * @param jsonData : 초기값을 가지고 있는 JSON data
	 * @param viewType : jsonData 의 해당 View type ( ex. view, button )
	 * @return LinkedHashMap<String, HBComponent>
	 */
	public LinkedHashMap<String, HBComponent> parseComponents(Activity activity, JSONObject jsonData, String viewType)
	{
		return parseComponents(activity, jsonData, viewType, null);
	}
	/**
	 * jsonData 로 부터 HBComponent 를 형성한다.
	 * 
	 * @param activity : android activity 객체
	 * @param jsonData : 초기값을 가지고 있는 JSON data
	 * @param viewType : jsonData 의 해당 View type ( ex. view, button )
	 * @param parent : HBComponent 객체
	 * @return LinkedHashMap<String, HBComponent>
	 */
	public LinkedHashMap<String, HBComponent> parseComponents(Activity activity, JSONObject jsonData, String viewType, HBComponent parent)
	{
		// Returns null when any argument is null or the viewType key is absent. Otherwise the map
		// is keyed by component name in input order. A duplicate name replaces the earlier value
		// but keeps the earlier position.
		LinkedHashMap<String, HBComponent> mapComponent = null;
		
		if(activity != null && jsonData != null && viewType != null)
		{
			Object objComponent = jsonData.opt(viewType);
			if(objComponent != null)
			{
				mapComponent = new LinkedHashMap<String, HBComponent>();
				if (objComponent instanceof JSONArray)
				{
					JSONArray jsonArray = (JSONArray)objComponent;
					// A non-object element passes null JSON to the component constructor.
					for(int i=0;i<jsonArray.length();i++) {
						JSONObject jsonTarget = jsonArray.optJSONObject(i);
						HBComponent hbComponent = createComponent(activity, jsonTarget, viewType, parent);
						if(hbComponent != null)
						{
							mapComponent.put(hbComponent.getName(), hbComponent);
						}
					}
				}
				else if (objComponent instanceof JSONObject)
				{
				    // Only this single-object form catches exceptions, leaving an empty map. A
				    // failure inside the array loop propagates to the caller.
				    try{
						JSONObject jsonTarget = (JSONObject)objComponent;
						HBComponent hbComponent = createComponent(activity, jsonTarget, viewType, parent);
						if(hbComponent != null)
						{
							mapComponent.put(hbComponent.getName(), hbComponent);
						}
				    }catch(Exception e){
				    	e.printStackTrace();
				    }
				}
			}
		}
		
		return mapComponent;
	}
	
	public HBComponent createComponent(Activity activity, JSONObject jsonData, String viewType, HBComponent parent)
	{
		HBComponent hbComponent = null;
		// Only "view" and "button" produce components. Other types return null and are skipped by
		// parseComponents.
		if("view".equals(viewType))
		{
			hbComponent = new HBView(activity, jsonData);
		}
		else if("button".equals(viewType))
		{
			hbComponent = new HBButton(activity, jsonData);
		}
		if(hbComponent != null)
		{
			hbComponent.setParentComponent(parent);
		}
		return hbComponent;
	}
	
	/** get tag */
	public int getTag() {
		return tag;
	}

	/** set tag */
	public void setTag(int tag) {
		this.tag = tag;
	}

	/** get boolean visibility 
	 * @return : boolean ( true: visible , false: invisible )
	 */
	public boolean isVisibility() {
		return visibility;
	}

	/** set boolean visibility 
	 * @param visibility : boolean ( true: visible , false: invisible )
	 */	
	public void setVisibility(boolean visibility) {
		this.visibility = visibility;
	}

	/** get name */
	@Override
	public String getName() {
		return name;
	}

	/** set name */
	public void setName(String name) {
		this.name = name;
	}

	/** get supportedComponents */
	public static Map<String, String> getSupportedComponents() {
		return supportedComponents;
	}

	/** set supportedComponents */
	public static void setSupportedComponents(Map<String, String> supportedComponents) {
		// Replaces the static map shared by every layout instance.
		HBLayout.supportedComponents = supportedComponents;
	}
}
