/*
 * Detects a shake of the device from accelerometer readings and reports it to web content. start()
 * registers one shared listener and resets both timers. Each accelerometer event that comes more
 * than one second after the last sample is compared with the previous event's axis values. A large
 * enough change calls shakeStart() in JavaScript through HbComponentManager and vibrates for one
 * second. Any sensor event that arrives more than five seconds after start() or the last shake
 * unregisters the listener and calls shakeStop(). All state lives in static fields, and the
 * vibrator is looked up from Intro.instance when the class loads.
 */
package com.renvadex.hardware;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.Logger;

public final class ShakeDetector {
  public static final ShakeDetector INSTANCE = new ShakeDetector();
  /**
   * Milliseconds of the last start() call or the last detected shake; the five-second timeout in
   * onSensorChanged counts from this value.
   */
  public static long shakeStartTime = 0;
  /**
   * Milliseconds of the last accepted sample. Events within 1000 ms of it only refresh
   * lastX/lastY/lastZ.
   */
  public static long lastSampleTime = 0;

  /**
   * Axis values of the most recent accelerometer event, stored whether or not that event was
   * sampled.
   */
  public static float lastX = 0.0f;
  public static float lastY = 0.0f;
  public static float lastZ = 0.0f;

  public static float speed = 0.0f;

  public static float x = 0;
  public static float y = 0;
  public static float z = 0;

  /**
   * Non-null only while the listener is registered; start() treats null as "not registered" and
   * stop() resets it to null.
   */
  public static SensorManager sensorManager = null;

  public static final int MAX_SHAKES = 8;

  public static final SensorEventListener sensorListener =
      new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}

        @Override
        public void onSensorChanged(SensorEvent event) {

          // This check runs before the sensor type test, so any event after the window, of any
          // type, ends detection.
          if (System.currentTimeMillis() - getShakeStartTime() > 5000) {
            INSTANCE.stop();
            HbComponentManager.getInstance().evaluateScript("javascript:try{shakeStop();}catch(e){}");
            return;
          }

          if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long curTime = System.currentTimeMillis();
            long gabOfTime = (curTime - getLastSampleTime());
            // The first sample can come only after more than 1000 ms, because start() sets
            // lastSampleTime to the current time.
            if (gabOfTime > 1000) {
              setLastSampleTime(curTime);
              setX(event.values[0]);
              setY(event.values[1]);
              setZ(event.values[2]);

              // Speed is the change in the sum of the three axes, divided by the gap and scaled by
              // 10000. Example: a sum change of 6 over 1100 ms gives 6 / 1100 * 10000 ≈ 54.5,
              // which is above 50 and counts as a shake. A change of 5 over the same gap gives
              // about 45.5, which does not.
              setSpeed(
                  Math.abs(getX() + getY() + getZ() - getLastX() - getLastY() - getLastZ())
                      / gabOfTime
                      * 10000);

              Logger.INSTANCE.debug(
                  "MotionManagerV2", "gabOfTime = " + gabOfTime + " speed = " + getSpeed());

              if (getSpeed() > 50) {
                // Resetting the start time pushes the five-second stop window forward from each
                // detected shake.
                setShakeStartTime(System.currentTimeMillis());
                HbComponentManager.getInstance().evaluateScript("javascript:try{shakeStart();}catch(e){}");
                // VibrationEffect exists only from API 26, so older devices use the plain duration
                // overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                  INSTANCE.getVibrator().vibrate(VibrationEffect.createOneShot(1000L,
                          VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                  INSTANCE.getVibrator().vibrate(1000);
                }

              }
            }
            // These are set on every event, so the next sample is compared with the event just
            // before it, not with the previous sample.
            setLastX(event.values[0]);
            setLastY(event.values[1]);
            setLastZ(event.values[2]);
          }
        }
      };
  public static Vibrator vibrator = null;

  static {
    // Runs when the class loads, so Intro.instance must already be set. On API 31 and later the
    // default vibrator comes from VibratorManager.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      Object object = Intro.instance.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
      vibrator = ((VibratorManager) object).getDefaultVibrator();
    } else {
      Object object = Intro.instance.getSystemService(Context.VIBRATOR_SERVICE);
      vibrator = (Vibrator) object;
    }
  }

  public final Vibrator getVibrator() {
    return vibrator;
  }

  public final void start() {
    // Calling start() again while registered only resets the timers and does not register a second
    // time.
    if (sensorManager == null) {
      Object object = Intro.instance.getSystemService(Context.SENSOR_SERVICE);
      sensorManager = (SensorManager) object;
      Sensor accelerometer =
          sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

      if (sensorManager != null) {
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
      }
    }
    shakeStartTime = System.currentTimeMillis();
    lastSampleTime = System.currentTimeMillis();
  }

  public final void stop() {
    if (sensorManager != null) {
      sensorManager.unregisterListener(sensorListener);
    }
    // Clearing the field lets a later start() register the listener again.
    sensorManager = null;
  }

  public static final long getShakeStartTime() {
    return shakeStartTime;
  }

  public static final void setShakeStartTime(long time) {
    shakeStartTime = time;
  }

  public static final long getLastSampleTime() {
    return lastSampleTime;
  }

  public static final void setLastSampleTime(long time) {
    lastSampleTime = time;
  }

  public static final float getLastX() {
    return lastX;
  }

  public static final void setLastX(float value) {
    lastX = value;
  }

  public static final float getLastY() {
    return lastY;
  }

  public static final void setLastY(float value) {
    lastY = value;
  }

  public static final float getLastZ() {
    return lastZ;
  }

  public static final void setLastZ(float value) {
    lastZ = value;
  }

  public static final float getSpeed() {
    return speed;
  }

  public static final void setSpeed(float value) {
    speed = value;
  }

  public static final float getX() {
    return x;
  }

  public static final void setX(float value) {
    x = value;
  }

  public static final float getY() {
    return y;
  }

  public static final void setY(float value) {
    y = value;
  }

  public static final float getZ() {
    return z;
  }

  public static final void setZ(float value) {
    z = value;
  }
}
