package skt.tmall.mobile.hardware;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Shake 이벤트를 처리하는 클래스
 * 
 * 
 */
public class ShakeMotionHandler implements IMotionHandler{

	/**
	 * Re-entrancy guard, cleared at the end of handleSensorChanged.
	 */
	private boolean isDetecting = false;
	
	private long mFirstDirectionChangeTime = 0;
	private int mDirectionChangeCount = 0;
	private List<float[]> mAccelerometers = new ArrayList<float[]>();
	private float[] mGravity = new float[3];
	
	private float mCurX = 0.0f;
	private float mCurY = 0.0f;
	private float mCurZ = 0.0f;
	
	/**
	 * Used until setSensitive gets 1, 2 or 3 (14, 12, 10). Other levels leave the threshold
	 * unchanged. A higher level means a lower threshold and more hits.
	 */
	private int mShakeThreshold = 16;

	private OnShakeListener mShakeListener = null;

	/** 동작이 성공적으로 수행될 경우 호출할 스크립트 범위 */
	private String actionSuccess = null;

	/** 동작이 실패일 경우 호출할 스크립트 범위 */
	private String actionFail = null;

	/** 동작 감지 가능 여부 */
	private boolean enabled = false;

	/** 흔들기 횟수 */
	private int count = 1;

	/** 흔들기 타임 아웃 (초 단위) */
	private int timeout = 3;

	/** Shake 민감도 */
	private int sensitive = 2;
    
    /** Shake speed check */
    private float mAccel = 0.00f;
    /**
     * Starts at gravity so the first delta is near zero for a device at rest.
     */
    private float mAccelCurrent = SensorManager.GRAVITY_EARTH;
    private float mAccelLast = SensorManager.GRAVITY_EARTH;
	
	@Override
	public String getActionSuccess() {
		return actionSuccess;
	}

	@Override
	public void setActionSuccess(String action) {
		this.actionSuccess = action;
	}

	@Override
	public String getActionFail() {
		return actionFail;
	}

	@Override
	public void setActionFail(String action) {
		this.actionFail = action;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getTimeout() {
		return timeout;
	}

	@Override
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	@Override
	public int getSensitive() {
		return sensitive;
	}

	@Override
	public void setSensitive(int sensitive) {
		this.sensitive = sensitive;
		if(sensitive == 1) {
			mShakeThreshold = 14;
		} else if(sensitive == 2) {
			mShakeThreshold = 12;
		} else if(sensitive == 3) {
			mShakeThreshold = 10;
		}
	}
	
	/**
	 * Shake 동작 감지를 위한 이벤트 리스너를 등록한다.
	 * 
	 * @param listener
	 */
	public void setOnShakeListener(OnShakeListener listener) {
		mShakeListener = listener;
	}
	
	protected void filterScale() {
	    float squareMagnitude = (float)Math.sqrt(
	    		(mGravity[0] * mGravity[0] + mGravity[1] * mGravity[1] + mGravity[2] * mGravity[2]) 
				/ SensorManager.GRAVITY_EARTH);
	    
		mGravity[0] = mGravity[0] / squareMagnitude;
	    mGravity[1] = mGravity[1] / squareMagnitude;
	    mGravity[2] = mGravity[2] / squareMagnitude;
	}
	
	protected float getAccelationSquareRoot(SensorEvent event) {
		float accelationSquareRoot = (event.values[0] * event.values[0] 
				+ event.values[1] * event.values[1] + event.values[2] 
				* event.values[2]) 
				/ (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH); 
		
		Log.v("shake", "accelationSquareRoot: " + accelationSquareRoot);
		
		return accelationSquareRoot;
	}
	
	public void handleSensorChangedBySum(SensorEvent event) {
		float x = event.values[0];
	    float y = event.values[1];
	    float z = event.values[2];
	    mAccelLast = mAccelCurrent;
	    mAccelCurrent = (float) Math.sqrt((double) (x * x + y * y + z * z));
	    float delta = mAccelCurrent - mAccelLast;
	    mAccel = mAccel * 0.9f + 0.1f * delta; // perform low-cut filter
	    
	    Log.v("shake", "mAccel: " + mAccel + " delta:" + delta);
	}

	/**
	 * A new list is allocated instead of clearing, so a list already handed to the listener is not
	 * emptied.
	 */
	private void resetShakeParameters() {
		mDirectionChangeCount = 0;
    	mFirstDirectionChangeTime = 0;
    	mAccelerometers  = new ArrayList<float[]>();
	}
    
	public void handleSensorChanged(SensorEvent event) {
		if(event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		
		// 이전 이벤트를 처리 중이면 무시한다.
		if(isDetecting) {
			return;
		}
		isDetecting = true;
		
		// alpha is calculated as t / (t + dT) with t, the low-pass filter's time-constant and dT, the
		// event delivery rate
		final float alpha = 0.8f;
		// Gravity estimate starts at zero. At rest, the first event leaves about 9.81 - 1.96 =
		// 7.85 of linear acceleration, below every threshold in use.
		mGravity[0] = alpha * mGravity[0] + (1 - alpha) * event.values[0];
	    mGravity[1] = alpha * mGravity[1] + (1 - alpha) * event.values[1];
	    mGravity[2] = alpha * mGravity[2] + (1 - alpha) * event.values[2];
		
		mCurX = event.values[0] - mGravity[0];
	    mCurY = event.values[1] - mGravity[1];
	    mCurZ = event.values[2] - mGravity[2];
	    
	    long curTime = System.currentTimeMillis();
	    double accelationSquareRoot = Math.sqrt(mCurX * mCurX + mCurY * mCurY + mCurZ * mCurZ);
	    // Each event above the threshold counts once, so one long movement can add several counts.
	    if(accelationSquareRoot > mShakeThreshold) {
	    	mDirectionChangeCount++;
	    	if(mFirstDirectionChangeTime == 0) {
	    		mFirstDirectionChangeTime = curTime;
	    	}

	    	// 첫 감지 이후 경과 시간 (초 단위)
	    	int totalDuration = (int)((curTime - mFirstDirectionChangeTime) / 1000);

	    	// Elapsed time is truncated to whole seconds, so timeout 3 accepts hits up to 2999 ms
	    	// after the first.
	    	if (totalDuration < timeout) {
	    		mAccelerometers.add(new float[]{mCurX, mCurY, mCurZ});

	    		// Shake 성공
	    		if (mDirectionChangeCount >= count) {
	    			Log.d("shake", "shake!!! sesitive: " + sensitive + " threshold:" + mShakeThreshold + " duration:"
	    					+ totalDuration + " count:" + mDirectionChangeCount);

	    			if (mShakeListener != null) {
	    				// Receives the live list. The reset that follows swaps in a fresh one.
	    				mShakeListener.onShake(this, mDirectionChangeCount, totalDuration, mAccelerometers);
	    			}

	    			resetShakeParameters();
	    		}
	    	} else {
	    		// On timeout, counts reset and the triggering event is not recorded. No fail
	    		// callback is made here.
	    		Log.e("shake", "timout!!! duration:" + totalDuration);
	    		resetShakeParameters();
	    	}
	    }
	    // If the listener throws, this is skipped and isDetecting stays true, so all later events
	    // return early.
	    isDetecting = false;
	}
	
	/**
	 * Shake 이벤트 시 호출할 리스너
	 *      
	 */
	public interface OnShakeListener {

		/**
		 * Shake 이벤트 시 호출된다.
		 * 
		 * @param	motionHandler 흔들기 이벤트 처리 설정값
		 * @param	count 흔들기 횟수
		 * @param	duration 흔들기 시간
		 * @param	accelerometers 흔들기 모션값
		 */

		public void onShake(IMotionHandler motionHandler, 
				int count, 
				long duration,
				List<float[]> accelerometers);
		
		/**
		 * 흔들기 동작이 실패 하였음을 알린다.
		 * 
		 * @param motionHandler 흔들기 이벤트 처리 설정값
		 * @param	count 지정된 흔들기 횟수와 다르게 실행된 경우 실제 흔들기 횟수
		 * @param	duration 흔들기 시간
		 * @param	accelerometers 흔들기 모션값
		 */
		public void onFailShake(IMotionHandler motionHandler, 
				int count, 
				long duration, 
				List<float[]> accelerometers);
	}//end of OnShakeListener
}
