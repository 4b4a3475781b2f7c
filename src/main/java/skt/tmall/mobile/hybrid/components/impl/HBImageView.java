/*
 * A minimal image component with the identifier "image". Construction hands the JSON to the
 * HBComponent base class. createView makes a bare ImageView, and getView returns null until
 * createView has run.
 */
package skt.tmall.mobile.hybrid.components.impl;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONObject;

import skt.tmall.mobile.hybrid.components.HBComponent;

public class HBImageView extends HBComponent {

	public final static String indentifier 			= "image";  
	private ImageView imageView						= null;
	
	public HBImageView(Activity activity, JSONObject dataJSON) {
		super( activity, dataJSON );
		
		if(dataJSON != null) {
			setData( activity, dataJSON );
		}		
	}
	
	public HBImageView(Activity activity) {
		this(activity,null);
	}
	
	@Override
	public String getIdentifier() {
		return indentifier;
	}	
	
	@Override
	public void release() {
		super.release();
	}
	
	@Override
	public void setData(Activity activity, JSONObject dataJSON)
	{
		super.setData(activity, dataJSON);
	}	
	
	@Override
	public View getView() {
		return imageView;
	}
	
	@Override
	public void createView(Activity activity) {
		// No image source or scale is set here, so the view starts empty.
		imageView = new ImageView(activity);	
	}
	
}
