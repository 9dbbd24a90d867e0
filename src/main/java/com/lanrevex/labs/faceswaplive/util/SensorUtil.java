package com.lanrevex.labs.faceswaplive.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;

/**
 * Keeps the latest accelerometer reading in values. The listener is registered in the constructor
 * and unregistered by release.
 */
public class SensorUtil implements SensorEventListener {

  public long totalUpdates = 0;
  public long lastUpdateTime = -1;
  public long initTime = -1;
  public final float[] values;
  private int displayRotation = -1;

  private SensorManager mSensorManager;
  private Sensor mAccelerometerSensor;

  public SensorUtil(Context context) {
    initTime = System.currentTimeMillis();

    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    // Rotation is read once here. Later screen rotations are not reflected in
    // getDeviceOrientation.
    displayRotation = windowManager.getDefaultDisplay().getRotation();
    // Get an instance of the SensorManager
    mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

    // Get a reference to an instance of the Accelerometer Sensor with
    // these lines:
    mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

    // Finally, register the Listener for updates
    mSensorManager.registerListener(this, mAccelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);

    // Without an accelerometer this only reports. values stay zero, so getDeviceOrientation falls
    // back to portrait.
    if(mAccelerometerSensor == null) {
      Crashlytics.logException(new RuntimeException(" mAccelerometerSensor was null"));
    }

    values = new float[3];
    values[0] = 0.f;
    values[1] = 0.f;
    values[2] = 0.f;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    // Read the input if this is a sensor we're interested in
    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
      // Copy event values into our values array
      for (int i = 0; i < event.values.length; i++) {
        values[i] = event.values[i];
      }
      totalUpdates++;
      lastUpdateTime = System.currentTimeMillis();
    }
  }

  /**
   * Before the first update, lastUpdateTime is -1, so the result is roughly seconds since the
   * epoch.
   */
  public float secondsSinceLastUpdate() {
    long currTime = System.currentTimeMillis();
    float secondsSince = (currTime - lastUpdateTime)/1000.0f;
    return secondsSince;
  }

  public float secondsSinceInit() {
    long currTime = System.currentTimeMillis();
    float secondsSince = (currTime - initTime)/1000.0f;
    return secondsSince;
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  /**
   * Stops the updates the constructor registered; values keep the last reading.
   */
  public void release() {
    mSensorManager.unregisterListener(this);
  }

  /**
   * The rotation maps sensor axes onto screen axes, so "up" follows the displayed content. With
   * ROTATION_90, x becomes -y and y becomes x.
   */
  public UIDeviceOrientation getDeviceOrientation() {

    float x = values[0];
    float y = values[1];

    // Map the sensor axes onto the current display rotation
    switch (displayRotation) {
      case Surface.ROTATION_90: {
        float tmp = x;
        x = -y;
        y = tmp;
        break;
      }
      case Surface.ROTATION_180:
        x = -x;
        y = -y;
        break;
      case Surface.ROTATION_270: {
        float tmp = x;
        x = y;
        y = -tmp;
        break;
      }
      default:
        // we're good already
        break;
    }

    // The threshold of 5 m/s² is about half of gravity. The order decides ties: when tilted 45°, x
    // = y ≈ 6.9 returns portrait. Unknown, FaceUp and FaceDown are never returned.
    if (y > 5) {
      return UIDeviceOrientation.UIDeviceOrientationPortrait;
    } else if (x > 5) {
      return UIDeviceOrientation.UIDeviceOrientationLandscapeLeft;
    } else if (x < -5) {
      return UIDeviceOrientation.UIDeviceOrientationLandscapeRight;
    } else if (y < -5) {
      return UIDeviceOrientation.UIDeviceOrientationPortraitUpsideDown;
    } else {
      // The gravity reading gives no clear orientation (e.g. the device lies flat),
      // so fall back to portrait.
      return UIDeviceOrientation.UIDeviceOrientationPortrait;
    }
  }
}
