/*
 * Extends the URL match rule with a browser number read from the same JSON, kept at -1 when
 * absent.
 */
package skt.tmall.mobile.hybrid.components;

import org.json.JSONObject;

public class SBrowserUrlPolicy extends SUrlPolicy {
	private int browserNo = -1;
	
	public SBrowserUrlPolicy(){
		super();
	}
	public SBrowserUrlPolicy(JSONObject jo){
		super();
		setData(jo);
	}
	
	@Override
	public void setData(JSONObject jo)
	{
		super.setData(jo);
		if(jo!=null){
			String browserNoStr = jo.optString("browserNo");
			// A non-numeric value is caught and leaves browserNo unchanged.
			if(browserNoStr!=null && browserNoStr.length()>0){
				try{
					this.browserNo = Integer.valueOf(browserNoStr);
				}catch(NumberFormatException e){
					e.printStackTrace();
				}
			}
		}
	}

	public int getBrowserNo() {
		return browserNo;
	}

	public void setBrowserNo(int browserNo) {
		this.browserNo = browserNo;
	}

}
