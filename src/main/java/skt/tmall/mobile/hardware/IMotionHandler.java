/*
 * Declares the settings a motion handler keeps: script names to run on success and failure, an
 * enabled flag, and count, timeout and sensitivity values, each with a getter and setter.
 */
package skt.tmall.mobile.hardware;

/**
 * Motion설정값들을 보관하는 구조를 결정하기 위해 선언한 interface
 * 
 */
public interface IMotionHandler {

	public String getActionSuccess();
	
	public void setActionSuccess(String action);
	
	public String getActionFail();
	
	public void setActionFail(String action);

	public boolean isEnabled();
	
	public void setEnabled(boolean enabled);
	
	public int getCount();
	
	public void setCount(int count);
	
	public int getTimeout();
	
	public void setTimeout(int timeout);
	
	public int getSensitive();
	
	public void setSensitive(int sensitive);

}
