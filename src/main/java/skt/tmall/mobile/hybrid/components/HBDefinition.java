package skt.tmall.mobile.hybrid.components;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import skt.tmall.mobile.hardware.MotionManager;
import skt.tmall.mobile.hybrid.util.HBJSONUtil;

/**
 * Definition 컴포넌트
 * 
 * definition 항목에 대한 data를 가진다.
 */
public class HBDefinition extends HBLayout{
	public static final String indentifier = "definition";
	public static final String TAG = "11st-HBLayoutDefinition";
	public static final String MOTION = "motion";
	public static final String MOTION_SHAKE = "shake";
	
	private boolean cache = true;
	private String startUrl = "";
	private String homeUrl = "";
	private HBProperties properties = null;
	private List<SBrowserUrlPolicy> mUrls = new ArrayList<SBrowserUrlPolicy>();
	private Map<String,HBMotion> motion = new HashMap<String,HBMotion>();
	private JSONObject popovers = null;
	private JSONObject menuArea = null;
	
	public HBDefinition(Activity activity)
	{
		this(activity,null);
	}
	
	/**
	 * setData is called here rather than from the super constructor, so this class's field
	 * initializers have already run and cannot overwrite the parsed values. Built without JSON,
	 * the defaults stay (cache true, empty urls).
	 */
	public HBDefinition(Activity activity, JSONObject jsonData)
	{
		super(activity,jsonData);
		
		if(jsonData != null)
		{
			setData(activity,jsonData);
		}
	}

	@Override
	public void release() {
	}

	@Override
	public String getIdentifier() {
		return indentifier;
	}

	/**
	 * definition component를 형성한다.
	 */
	@Override
	public void setData(Activity activity, JSONObject jsonData) {
		// jsonData must be non-null, because both this method and HBLayout.setData dereference it.
		super.setData(activity, jsonData);
		
		//cache 값을 설정한다.
		this.cache = HBJSONUtil.getBoolean(jsonData, "cache");
		
		//start page url의 값을 설정한다.
		this.startUrl = HBJSONUtil.getString(jsonData, "startUrl");
		
		//home url의 값을 설정한다.
		this.homeUrl = HBJSONUtil.getString(jsonData, "homeUrl");
		
		//properties 값을 설정한다.
		properties = new HBProperties(activity);
		// Each call replaces any earlier HBProperties with a new one.
		properties.setData(activity, jsonData.optJSONObject(HBProperties.indentifier));
		
		//urls 값을 설정한다.
		JSONArray jarrUrls = jsonData.optJSONArray("urls");
		// Policies are appended, so calling setData twice accumulates entries. A non-object array
		// element yields a policy with a null compare, which never matches.
		if(jarrUrls != null)
		{
			int urlsCount = jarrUrls.length();
			for(int i=0; i<urlsCount; i++)
			{
				SBrowserUrlPolicy sBrowserUrlPolicy = new SBrowserUrlPolicy(jarrUrls.optJSONObject(i));
				mUrls.add(sBrowserUrlPolicy);
			}
		}
		
		//popovers를 설정한다.
		popovers = jsonData.optJSONObject("popovers");
		
		//menuArea 설정
		menuArea = jsonData.optJSONObject("menuArea");
		
		//motion을 설정한다.
		JSONObject joMotion = jsonData.optJSONObject(MOTION);
		// MotionManager receives the whole motion object. Only the "shake" entry is kept locally.
		if(joMotion != null)
		{
			MotionManager.getInstance().setData(activity, joMotion);
			
			JSONObject joShake = joMotion.optJSONObject(MOTION_SHAKE);
			if(joShake != null)
			{
				HBMotion hbMotionShake = new HBMotion(joShake);
				motion.put(MOTION_SHAKE, hbMotionShake);
			}
		}
	}
	
	/**
	 * Returns null when popovers, its "items" object or the key is missing.
	 */
	public JSONObject getPopoverData(String key){
		if(popovers != null){
			JSONObject items = popovers.optJSONObject("items");
			if(items != null){
				return items.optJSONObject(key);
			}
		}
		return null;
	}
	
	public JSONObject getMenuArea() {
		return menuArea;
	}

	public List<SBrowserUrlPolicy> getUrls() {
		return mUrls;
	}
	
	/**
	 * Returns null for any type other than "shake", or when no shake entry was configured.
	 */
	public HBMotion getMotionProperty(String motionType)
	{
		return motion.get(motionType);
	}

	/**
	 * get cache
	 * @return cache : true -> 마지막 페이지를 캐쉬한다.  false -> 마지막 페이지를 리로드한다.
	 */
	public boolean isCache() {
		return cache;
	}

	/**
	 * set cache
	 * @param cache : true -> 마지막 페이지를 캐쉬한다.  false -> 마지막 페이지를 리로드한다.
	 */
	public void setCache(boolean cache) {
		this.cache = cache;
	}

	/**
	 * get startUrl
	 * @return startUrl : Hybrid WebApp start page url
	 */
	public String getStartUrl() {
		return startUrl;
	}

	/**
	 * set startUrl
	 * @param startUrl : Hybrid WebApp start page url
	 */
	public void setStartUrl(String startUrl) {
		this.startUrl = startUrl;
	}

	/**
	 * get homeUrl
	 * @return homeUrl : 하이브리드앱 내 HomeDefinition
	 */
	public String getHomeUrl() {
		return homeUrl;
	}

	/**
	 * set homeUrl
	 * @param homeUrl : 하이브리드앱 내 HomeDefinition
	 */
	public void setHomeUrl(String homeUrl) {
		this.homeUrl = homeUrl;
	}

	/**
	 * Hybrid 화면에 대한 설정 데이터
	 * @return properties : Hybrid 화면에 대한 설정 데이터
	 */
	public HBProperties getProperties() {
		return properties;
	}

	/**
	 * Hybrid 화면에 대한 설정 데이터
	 * @param properties : Hybrid 화면에 대한 설정 데이터
	 */
	public void setProperties(HBProperties properties) {
		this.properties = properties;
	}
	
	/**
	 * get HBMotion Hashmap
	 * @return HashMap 
	 */
	public Map<String,HBMotion> getMotion(){
		return motion;
	}

}
