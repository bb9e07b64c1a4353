package com.syvovio.infosec.safebox.deepclean.optimize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syvovio.infosec.safebox.ViewStyleables;

/**
 * A ring that fills clockwise from the top with the progress, and the percentage in its middle.
 * Style STROKE (0) draws the progress as an arc on the ring, FILL (1) as a filled sector.
 */
public class RoundProgressBar extends View {
    private static final int STROKE = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int roundColor;
    private int roundProgressColor;
    private float roundWidth;
    private int textColor;
    private float textSize;
    private int max;
    private int progress;
    private boolean textIsDisplayable;
    private int style;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleables.RoundProgressBar);
        roundColor = a.getColor(ViewStyleables.RoundProgressBar_roundColor, Color.LTGRAY);
        roundProgressColor = a.getColor(ViewStyleables.RoundProgressBar_roundProgressColor, Color.GREEN);
        roundWidth = a.getDimension(ViewStyleables.RoundProgressBar_roundWidth, 5);
        textColor = a.getColor(ViewStyleables.RoundProgressBar_textColor, Color.BLACK);
        textSize = a.getDimension(ViewStyleables.RoundProgressBar_textSize, 15);
        max = a.getInteger(ViewStyleables.RoundProgressBar_max, 100);
        textIsDisplayable = a.getBoolean(ViewStyleables.RoundProgressBar_textIsDisplayable, true);
        style = a.getInt(ViewStyleables.RoundProgressBar_style, STROKE);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = getWidth() / 2f;
        float radius = centre - roundWidth / 2;
        paint.setStrokeWidth(roundWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(roundColor);
        canvas.drawCircle(centre, centre, radius, paint);

        paint.setColor(roundProgressColor);
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        if (style == STROKE) {
            canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawArc(oval, -90, 360f * progress / max, true, paint);
        }

        if (textIsDisplayable) {
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            String percent = (int) (100f * progress / max) + "%";
            canvas.drawText(percent, centre - paint.measureText(percent) / 2, centre + textSize / 2 - 2, paint);
        }
    }

    public synchronized void setMax(int max) {
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * May be called from any thread; values above max are kept at max.
     */
    public synchronized void setProgress(int progress) {
        this.progress = Math.min(progress, max);
        postInvalidate();
    }
}
