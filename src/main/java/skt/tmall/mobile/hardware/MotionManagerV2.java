/*
 * Runs a self-stopping shake detector that talks to the web page through scripts. start registers
 * an accelerometer listener and resets both timers. The listener samples at most about once per
 * second, and a large enough change triggers shakeStart in the page plus a one-second vibration.
 * Once five seconds pass without a detected shake, counted from start or from the last shake, the
 * detector unregisters itself and calls shakeStop.
 */
package skt.tmall.mobile.hardware;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import skt.tmall.mobile.manager.HBComponentManager;
import skt.tmall.mobile.util.Trace;

public class MotionManagerV2 {
    
    /**
     * getInstance keeps the Activity the instance was first built with; later arguments are
     * ignored while the instance exists.
     */
    static MotionManagerV2 instance = null;
    private SensorManager mSensorManager;
    
    /**
     * start resets this, so the first sample is taken only after a full second has passed.
     */
    private long lastTime; // 속도계산을 위해 센서 값 샘플링을 위한 시간
    private static final int SHAKE_THRESHOLD = 50; // 쉐이크를 감지할 속도, 숫자가 낮을수록 민감해짐

    Activity activity;
    

    public static MotionManagerV2 getInstance(Activity activity) {
        if(instance == null) {
            instance = new MotionManagerV2(activity);
        }
        return instance;
    }
    public MotionManagerV2(Activity activity) {
        this.activity = activity;
        vibe = (Vibrator) activity.getApplicationContext()
                .getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void start(){
        // Registering only when mSensorManager is null keeps repeated start calls from adding a
        // second registration; the timers are reset on every call.
        if(mSensorManager == null) {
            mSensorManager = (SensorManager)activity.getSystemService(Activity.SENSOR_SERVICE);
            Sensor accelerormeterSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(mSensorListener, accelerormeterSensor,
                            SensorManager.SENSOR_DELAY_NORMAL);
        }
        lastShakeJudgeTime = System.currentTimeMillis();
        lastTime = System.currentTimeMillis();
    }
    
    public void stop(){
        if(mSensorManager != null){
            mSensorManager.unregisterListener(mSensorListener);
            // Clearing the manager lets the next start register again.
            mSensorManager = null;
        }
    }
    
    private static final int DATA_X = SensorManager.DATA_X;
    private static final int DATA_Y = SensorManager.DATA_Y;
    private static final int DATA_Z = SensorManager.DATA_Z;
    
    private float lastX;
    private float lastY;
    private float lastZ;
    private float x, y, z;

    private float speed;
    Vibrator vibe;
    
    private long lastShakeJudgeTime = 0;
    private final int TIME_FOR_SHAKE_STOP = 5000; // shake stop을 위한 5초
    
    private SensorEventListener mSensorListener = new SensorEventListener() {

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            
            // 5초(TIME_FOR_SHAKE_STOP) 지나면 자동으로 MotionManagerV2 stop 한다. stop shake trigger를 호출한다.
            if(System.currentTimeMillis() - lastShakeJudgeTime > TIME_FOR_SHAKE_STOP) {
                // This unregisters the listener and drops the manager, so start must be called
                // again to resume detection.
                stop();
                String local = "javascript:try{shakeStop();}catch(e){}";
                HBComponentManager.getInstance().loadScript(local);
            }
            else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                
                long curTime = System.currentTimeMillis();
                long gabOfTime = curTime - lastTime;
                // Events within one second of the last sample only refresh the stored last values
                // below.
                if (gabOfTime > 1000) {
                    lastTime = curTime;
                    
                    x = event.values[DATA_X];
                    y = event.values[DATA_Y];
                    z = event.values[DATA_Z];
                    
                    // For example, with a gap of 1200 ms and an axis sum moving from 9.8 to 16.0,
                    // 6.2 / 1200 * 10000 is about 51.7, which is above 50, so a shake fires. The
                    // last values come from the event just before this one, because they are
                    // updated on every accelerometer event, not only on sampled ones.
                    speed = Math.abs(x + y + z - lastX - lastY - lastZ) / gabOfTime * 10000;
                    Trace.i("MotionManagerV2", "gabOfTime = " + gabOfTime + " speed = " + speed);
                    
                    if (speed > SHAKE_THRESHOLD) {
                        // A detected shake restarts the five-second window that leads to the
                        // automatic stop.
                        lastShakeJudgeTime = System.currentTimeMillis();
                        String local = "javascript:try{shakeStart();}catch(e){}";
                        HBComponentManager.getInstance().loadScript(local);
                        vibe.vibrate(1000);
                    }
                }
                lastX = event.values[DATA_X];
                lastY = event.values[DATA_Y];
                lastZ = event.values[DATA_Z];
            }
            
        }
    };
}
