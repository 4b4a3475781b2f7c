package skt.tmall.mobile.hybrid.components.impl;

/**
 * One item of a popover list: its request, text and optional icon, as read from the popover JSON.
 */
public class HBPopoverItemData {

	private String mRequest = "";
	private String mText = "";
	private HBIconData mIcon = null;

	public String getRequest() { return mRequest; }
	public void setRequest(String request) { mRequest = request; }
	public String getText() { return mText; }
	public void setText(String text) { mText = text; }
	public HBIconData getIcon() { return mIcon; }
	public void setIcon(HBIconData icon) { mIcon = icon; }
}
