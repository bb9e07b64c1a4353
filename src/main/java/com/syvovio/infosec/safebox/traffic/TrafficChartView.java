/*
 * Draws one vertical bar for the used share of maxSize over guide lines at 0, 25, 50, 75 and 100
 * percent. The formatted amount sits above the bar and the unit caption below the base line. All
 * sizes scale with ratio, the screen height over 960. With animate set, the constructor starts
 * ChartRefreshThread; without it, the bar is placed at its final height at once.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.syvovio.infosec.safebox.R;

public class TrafficChartView extends View {
  private Paint linePaint;
  private Paint textPaint;
  Handler handler = new ChartRefreshHandler(this);
  String tag = "ConfigurationView";
  private long maxSize = 0;

  private long used;
  private int textOffset = 9;
  private float baseY;
  float barTop = baseY;

  private int barWidth = 21;
  long percent = 43;
  int progress = 0;
  private String unit = "%";
  private boolean showLabel = false;// 是否显示label

  private int screenWidth;
  private int screenHeight;

  float ratio;
  boolean animating = true;
  private boolean animate = true;

  int step = 1;

  public TrafficChartView(Context context, long data, String unit, boolean showLabel, boolean animate, long maxSize, int screenWidth, int screenHeight) {
    super(context);
    this.screenHeight = screenHeight;
    this.screenWidth = screenWidth;
    // A screen height of 1920 gives ratio 2, so baseY is 620 and a full bar is 600 pixels tall.
    this.ratio = (float) screenHeight / 960;
    Log.d(tag, "ratio=" + ratio + "screenHeight=" + screenHeight);
    this.used = data;
    // Example: data 250 of maxSize 1000 gives 25. A maxSize of 0 yields Infinity or NaN, which the
    // int cast turns into Integer.MAX_VALUE or 0.
    this.percent = (int) (100.0f * data / maxSize);
    this.unit = unit;
    this.showLabel = showLabel;
    this.animate = animate;
    this.maxSize = maxSize;

    initialize();
  }

  /**
   * Field initializers run before the constructor body, so this thread exists when initialize()
   * starts it.
   */
  private Thread animThread = new ChartRefreshThread(this);

  private void initialize() {
    this.baseY = 310 * ratio;
    barTop = 310 * ratio;
    this.textOffset = (int) (4 * ratio);
    barWidth = (int) (20 * ratio);
    this.linePaint = new Paint();
    this.linePaint.setARGB(255, 128, 194, 248);
    this.textPaint = new Paint();
    this.textPaint.setARGB(255, 51, 51, 51);

    // Replaces the 4 × ratio set above. The label moves right for short percentages: 15 × ratio
    // under 10, 12 × ratio under 100, otherwise 9 × ratio.
    this.textOffset = (int) (9 * ratio);

    if (percent < 10) {
      this.textOffset = (int) (15 * ratio);
    } else if (percent < 100) {
      this.textOffset = (int) (12 * ratio);
    }
    // 开启动画线程
    if (animate) {
      this.animThread.start();
    } else {
      this.animating = false;
      this.progress = (int) percent;
      // Each percent is 3 × ratio pixels, so 100 reaches the top guide line; ratio 1 and 40
      // percent give barTop 310 − 120 = 190.
      barTop = baseY - (float) (3 * ratio * percent);
      invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    String showMaxSize = TrafficUtils.formatTraffic(this.used, false, getContext());
    Log.d(tag, "showMaxSize=" + showMaxSize + "Data=" + used + "maxSize=" + percent);
    if (showMaxSize.equals("0 B")) {
      showMaxSize = "";
    }
    int left = (int) (20* ratio);
    linePaint.setStrokeWidth(1);
    linePaint.setARGB(255, 200, 200, 200);
    // 0
    canvas.drawLine(0, baseY, 500, baseY, linePaint);
    // 25%
    linePaint.setARGB(255, 225, 225, 225);
    // Lines run a fixed 500 pixels and sit 75 × ratio apart, one per quarter of the 300 × ratio
    // bar.
    canvas.drawLine(0, baseY - (int) (75 * ratio), 500, baseY - (int) (75 * ratio), linePaint);

    // vertical guide line beside the bar
    canvas.drawLine(barWidth / 2 + left, baseY, barWidth / 2 + left, baseY - (300 * ratio), linePaint);

    // 50%
    canvas.drawLine(0, baseY - (int) (150 * ratio), 500, baseY - (int) (150 * ratio), linePaint);
    // 75%
    canvas.drawLine(0, baseY - (int) (225 * ratio), 500, baseY - (int) (225 * ratio), linePaint);
    // 100%
    canvas.drawLine(0, baseY - (int) (300 * ratio), 500, baseY - (int) (300 * ratio), linePaint);

    // text
    linePaint.setARGB(255, 128, 194, 248);
    textPaint.setTextSize((int) (18 * ratio));

    textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    // A caption equal to the today string starts further left, at 12 × ratio, and turns the bar
    // dark blue.
    if (unit.equals(this.getResources().getString(R.string.today))) {
      linePaint.setARGB(255, 1, 133, 254);
      canvas.drawText(unit, (int) (12 * ratio), baseY + (int) (30 * ratio), textPaint);
    } else {
      canvas.drawText(unit, (int) (23 * ratio), baseY + (int) (30 * ratio), textPaint);

    }
    canvas.drawText("" + showMaxSize, textOffset, barTop - (int) (5 * ratio), textPaint);

    linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    linePaint.setTextSize((int) (15 * ratio));
    canvas.drawRect(left, barTop, barWidth + left, baseY, linePaint);
  }

}
