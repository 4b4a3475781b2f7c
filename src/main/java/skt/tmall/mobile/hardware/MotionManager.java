/*
 * Turns accelerometer events into shake reactions for a hybrid page. Options arrive as JSON
 * through setData or setShakeOption and are stored in one ShakeMotionHandler and in the vibration
 * and sound singletons. initMotionDetect must run before startMotionDetect, which registers this
 * object for sensor events. While the handler is enabled, each event goes to it, and it calls back
 * onShake. onShake starts vibration and sound and then forwards to the registered
 * OnMotionListener. The static helpers build a script call and its JSON payload, which a listener
 * can send back to the page.
 */
package skt.tmall.mobile.hardware;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skt.tmall.mobile.util.Trace;

/**
 * 1. Motion Event 처리 Manager 단말 Motion동작을 제어하고 이를 이벤트 발생 시 설정된 동작(Vibration, Sound 등의 Action)을
 * 실행한다.
 * 
 * 
 */
public class MotionManager implements SensorEventListener, ShakeMotionHandler.OnShakeListener {

    private final static String TAG = "11st-MotionManager";

    /**
     * Created lazily by getInstance and held in a static field, so the handler settings persist
     * for every caller of getInstance.
     */
    private static MotionManager instance = null;

    /**
     * Set by initMotionDetect and used by onShake to start vibration and sound; release clears it.
     */
    private Context mContext = null;
    /**
     * Tracks whether this listener is registered, so repeated start or stop calls register or
     * unregister only once.
     */
    private boolean isDetecting = false;
    private SensorManager sensorManager = null;
    private Sensor accelerormeterSensor = null;

    private OnMotionListener onMotionListener = null;
    
    /** 흔들기 이벤트 처리기 */
    private ShakeMotionHandler shakeMotionHandler = null;

    
    /**
     * onShake arrives after MotionManager has run its own vibration and sound reactions;
     * onFailShake is passed through unchanged.
     */
    public interface OnMotionListener {
        void onShake(IMotionHandler motionHandler, int count, long duration,
                List<float[]> accelerometers);

        void onFailShake(IMotionHandler motionHandler, int count, long duration,
                List<float[]> accelerometers);
    }
    
    private MotionManager() {
        shakeMotionHandler = new ShakeMotionHandler();
    }

    public static MotionManager getInstance() {
        if (instance == null) {
            instance = new MotionManager();
        }
        return instance;
    }

    public void release() {
        mContext = null;
    }

    public void setOnMotionListener(OnMotionListener onMotionListener) {
        this.onMotionListener = onMotionListener;
    }

    public ShakeMotionHandler getShakeMotionHandler() {
        return shakeMotionHandler;
    }

    /**
     * 흔들기 속성을 설정한다.
     * 
     * @param context
     *            {@link Context}
     * @param joShake
     *            {@link JSONObject} 하이브리드 Shake 정보
     */
    public void setShakeOption(Context context, JSONObject joShake) {
        // 흔들기 반응 정보가 존재하는 경우 시도한다.
        if (joShake != null) {
            JSONObject joAction = joShake.optJSONObject("action");
            if (joAction != null) {
                // 흔들기(Shake) 성공 시
                shakeMotionHandler.setActionSuccess(joAction.optString("success"));
                // 흔들기(Shake) 실패 시
                shakeMotionHandler.setActionFail(joAction.optString("fail"));
            }

            // Zero or absent keys leave the earlier value in place, so only positive timeout,
            // sensitive and count values overwrite the handler. For sensitive, the values 1, 2 or
            // 3 also change the handler's detection threshold, to 14, 12 or 10.
            int timeout = joShake.optInt("timeout", 0);
            if (timeout > 0) {
                shakeMotionHandler.setTimeout(timeout);
            }

            int sensitive = joShake.optInt("sensitive", 0);
            if (sensitive > 0) {
                shakeMotionHandler.setSensitive(sensitive);
            }

            int count = joShake.optInt("count", 0);
            if (count > 0) {
                shakeMotionHandler.setCount(count);
            }

            boolean enabled = joShake.optBoolean("enabled", false);
            // 값이 있지 않으면 차후 Stop처리를 위해 무조건 set
            shakeMotionHandler.setEnabled(enabled);

            // 진동 정보가 존재할 경우 시도한다.
            JSONObject joVibration = joShake.optJSONObject("vibration");
            if (joVibration != null) {
                VibrationManager.getInstance().setProperties(joVibration);
            }

            // 사운드 정보가 존재할 경우 시도한다.
            JSONObject joSound = joShake.optJSONObject("sound");
            if (joSound != null) {
                SoundManager.getInstance().setProperties(context, joSound);
                SoundManager.getInstance().downloadDataSourceIfNotExist(context);
            }
        }
    }

    /**
     * 하이브리드 Motion 정보를 등록한다.
     * 
     * @param context
     *            {@link Context}
     * @param joMotion
     *            {@link JSONObject} 하이브리드 Motion 정보
     */
    public void setData(Context context, JSONObject joMotion) {

        // Shake 반응 정보가 존재하는 경우 시도한다.
        JSONObject joShake = joMotion.optJSONObject("shake");
        // Only the "shake" key is read; joMotion itself must be non-null, or the optJSONObject
        // call throws a NullPointerException.
        if (joShake != null) {
            setShakeOption(context, joShake);
        }
    }

    /**
     * Motion를 감지할 조건이 설정되었는지 확인한다.
     * @return 설정조건 존재 여부
     */
    public boolean isEnabled() {
    	boolean isEnabled = false;
    	if(shakeMotionHandler != null && shakeMotionHandler.isEnabled()) {
    		isEnabled = true;
    	}
    	return isEnabled;
    }
    
    /**
     * Motion 감지를 위한 초기화를 시도한다.
     * 
     * @param context
     *            {@link Context}
     * @return Motion 감지 가능 여부
     */
    public boolean initMotionDetect(Context context) {
        boolean isInit = false;
        try {
            mContext = context;
            // Any RuntimeException here, such as a NullPointerException from a null service, is
            // caught below and reported as false.
            sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
            accelerormeterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // The handler's listener is wired only when an accelerometer exists, but sensorManager
            // stays set either way, and startMotionDetect checks only sensorManager.
            if (accelerormeterSensor != null) {
                shakeMotionHandler.setOnShakeListener(this);
                isInit = true;
            }
        } catch (RuntimeException e) {
            Trace.e(TAG, "Fail to initShakeDetect." + e.getMessage(), e);
            isInit = false;
        }
        
        Trace.d(TAG, "initShakeDetect. result: " + isInit);
        
        return isInit;
    }

    /**
     * Motion 감지를 시도한다.
     */
    public void startMotionDetect() {
    	Log.d(TAG, "startMotionDetect. sensorManager:"+sensorManager);
        if (sensorManager != null) {
            // The flag prevents registering the same listener twice; SENSOR_DELAY_UI asks for an
            // event rate suited to UI updates.
            if (!isDetecting) {
                sensorManager.registerListener(this, accelerormeterSensor,
                        SensorManager.SENSOR_DELAY_UI);

                isDetecting = true;
            }
        } else {
            Trace.e(TAG, "Fail to startMotionDetect. You should call 'initMotionDetect' method before use.");
        }
    }

    /**
     * Motion 감지를 중지한다.
     */
    public void stopMotionDetect() {
    	Log.d(TAG, "stopMotionDetect. sensorManager:"+sensorManager);
        if (sensorManager != null) {
            if (isDetecting) {
                // Unregisters this listener from every sensor it was registered for.
                sensorManager.unregisterListener(this);

                isDetecting = false;
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events keep arriving while the listener is registered, but setEnabled(false) from the
        // JSON options turns them into no-ops without unregistering.
        if (shakeMotionHandler.isEnabled()) {
            shakeMotionHandler.handleSensorChanged(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // NOP
    }

    @Override
    public void onShake(IMotionHandler motionHandler, int count, long duration,
            List<float[]> accelerometers) {
        // Vibration and sound start before the listener is notified, using the context stored by
        // initMotionDetect.
        if (VibrationManager.getInstance().isEnabled()) {
            VibrationManager.getInstance().start(mContext);
        }

        if (SoundManager.getInstance().isEnabled()) {
            SoundManager.getInstance().start(mContext);
        }

        if (onMotionListener != null) {
            onMotionListener.onShake(motionHandler, count, duration, accelerometers);
        }
    }

    @Override
    public void onFailShake(IMotionHandler motionHandler, int count, long duration,
            List<float[]> accelerometers) {
        // Nothing runs locally on failure; the callback is only forwarded.
        if (onMotionListener != null) {
            onMotionListener.onFailShake(motionHandler, count, duration, accelerometers);
        }
    }

    public static String getMotionScript(Context context, String action, int count, long duration,
            List<float[]> accelerometers) {
        String parameter = getMotionJSONString(context, count, duration, accelerometers);
        // Every parenthesis in action is removed, then the JSON is passed as the single argument.
        // For example, "onShake()" with payload {...} becomes "onShake({...})".
        String script = action.replaceAll("\\(", "").replaceAll("\\)", "") + "(" + parameter + ")";
        return script;
    }

    public static String getMotionJSONString(Context context, int count, long duration,
            List<float[]> accelerometers) {
        // All values are stored as strings, including count, duration and the SDK and app version
        // numbers.
        JSONObject joObject = new JSONObject();

        try {
            joObject.put("model", Build.MODEL);
            joObject.put("sdkVersion", String.valueOf(Build.VERSION.SDK_INT));
            joObject.put("appVersion", String.valueOf(getAppVersionCode(context)));
            joObject.put("count", String.valueOf(count));
            joObject.put("duration", String.valueOf(duration));

            JSONArray jarrAxis = new JSONArray();
            Iterator<float[]> iterator = accelerometers.iterator();
            while(iterator.hasNext()) {
                float[] arrAcc = iterator.next();

                JSONObject joAcc = new JSONObject();
                // Each sample array must hold at least three floats. Values are rounded to two
                // decimals with the default locale, so 3.14159 becomes "3.14".
                joAcc.put("accX", String.valueOf(String.format("%.2f", arrAcc[0])));
                joAcc.put("accY", String.valueOf(String.format("%.2f", arrAcc[1])));
                joAcc.put("accZ", String.valueOf(String.format("%.2f", arrAcc[2])));
                jarrAxis.put(joAcc);
            }
            joObject.put("axis", jarrAxis);
        } catch (JSONException e) {
            // On a JSON error, the keys added so far are still returned.
            Trace.e(TAG, "Fail to getMotionJSONString." + e.toString(), e);
        }

        return joObject.toString();
    }

    /**
     * Reads the versionCode of this app's own package. A missing package is rethrown as an
     * unchecked RuntimeException, which getMotionJSONString does not catch.
     */
    private static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}
