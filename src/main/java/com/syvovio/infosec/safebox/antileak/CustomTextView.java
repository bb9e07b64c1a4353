/*
 * A TextView that shrinks its font one pixel at a time until the current text fits the width
 * inside its padding, and refits whenever the width or the text changes. Each fit starts from the
 * size read at construction, measured with a private copy of the view's paint, so earlier
 * shrinking never adds up.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class CustomTextView extends TextView {

    private Paint paint;
    private float originalTextSize;
    private float minTextSize;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.set(this.getPaint());
        originalTextSize = this.getTextSize();
    }

    /**
     * The loop stops at minTextSize even if the text still overflows, and a width of zero or less
     * leaves the size alone. Example: from size 40, text overflowing at 40 and 39 but fitting at
     * 38 ends at 38, applied in pixels.
     */
    private void fitTextToWidth(String text, int viewWidth) {
        if (viewWidth > 0) {
            int availableWidth = viewWidth - this.getPaddingLeft() - this.getPaddingRight();
            float trySize = originalTextSize;
            paint.setTextSize(trySize);
            while (trySize > minTextSize && (paint.measureText(text) > availableWidth)) {
                trySize--;
                if (trySize <= minTextSize) {
                    trySize = minTextSize;
                    break;
                }
                paint.setTextSize(trySize);
            }
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            this.fitTextToWidth(this.getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        this.fitTextToWidth(text.toString(), this.getWidth());
    }
}
