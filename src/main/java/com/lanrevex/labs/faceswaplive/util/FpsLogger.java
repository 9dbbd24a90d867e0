/*
 * Tracks the frame rate of a named loop: call tick once per frame, and every fourth call writes a
 * debug line with the smoothed and instant rates.
 */
package com.lanrevex.labs.faceswaplive.util;

import android.util.Log;

public class FpsLogger {

  final static private String TAG = FpsLogger.class.getSimpleName();

  private long lastFrameTime;
  private String name;
  private float averageFps;
  private int frameIdx;

  public FpsLogger(String _name) {
    this.name = _name;
    lastFrameTime = -1L;
    averageFps = 0.f;
    frameIdx = 0;

  }

  public void tick() {
    long time = System.currentTimeMillis();
    long timeSinceLast = time - lastFrameTime;
    lastFrameTime = time;

    float fps = 1000.0f / timeSinceLast;

    // Exponential moving average where each new rate weighs 0.2, e.g. an average of 30 and a frame
    // at 20 fps gives 28.
    averageFps = 0.8f * averageFps + 0.2f * fps;

    // Log only every fourth frame
    if (frameIdx % 4 == 0) {
      String value = String.format("%s Avg fps: %4.2f fps: %4.2f %.0f ", name, averageFps, fps, (float) timeSinceLast);
      Log.d(TAG, value);
    }
    frameIdx++;
  }
}
