/*
 * Draws the scanning overlay on top of the camera preview. The overlay has a dimmed area outside
 * the framing rectangle supplied by the camera manager, four corner images, a moving laser line
 * and dots for candidate points from the decoder. Nothing is drawn until setCameraManager has been
 * called and the manager returns a frame. While no result bitmap is set, onDraw schedules a redraw
 * of the frame area every 10 ms, which moves the laser and ages the points. Setting a result
 * bitmap ends that loop and shows the bitmap inside the frame. The point list is shared with the
 * decoder callback and guarded by synchronizing on the list itself.
 */
package com.syvovio.infosec.safebox.scanner.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.scanner.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义的取景视图
 */
public final class ViewfinderView extends View {

    /**
     * Source of the framing rectangle; it is null until setCameraManager is called, and onDraw
     * draws nothing while it is null.
     */
    private CameraManager cameraManager;
    /**
     * One Paint is reused by every drawing step, so each step sets the color or alpha it needs
     * before drawing; flag 1 in the constructor is anti-aliasing.
     */
    private Paint paint;
    /**
     * When non-null, onDraw shows this bitmap in the frame instead of the corners, laser and
     * points, and the exterior uses resultColor instead of maskColor.
     */
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    private final int resultPointColor;

    /* 激光相关 */
    private static int laserInset;
    /**
     * Both static sizes are set again by each constructor call, so they are shared by all
     * instances.
     */
    private static int laserThickness;
    /**
     * Current top edge of the laser line in view pixels; it advances 10 px per draw, from the
     * frame top up to laserBottom.
     */
    private int laserTop;
    private int laserBottom;
    // 标记第一次进入onDraw
    boolean first = true;


    /**
     * Points added by the decoder callback since the last draw. onDraw swaps in a fresh list and
     * keeps the old one as lastPossibleResultPoints, so a point is drawn large for one frame and
     * then small and half transparent for one more.
     */
    private List possibleResultPoints;
    private List lastPossibleResultPoints;
    /**
     * Inset of the corner images from the frame edges; 0 dp converts to 0 px.
     */
    private int cornerOffset;

    public ViewfinderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        /* 将dp单位转换成像素 */
        this.cornerOffset = this.dipToPx(context, 0.0F);
        // At density 2.0, 20 dp becomes (int)(40 + 0.5) = 40 px and 3 dp becomes 6 px.
        laserInset = this.dipToPx(context, 20.0F);
        laserThickness = this.dipToPx(context, 3.0F);
        this.paint = new Paint(1);

        Resources resources = this.getResources();
        // 外框颜色
        this.maskColor = resources.getColor(R.color.viewfinder_mask);
        // 处理过的取景图颜色？
        this.resultColor = resources.getColor(R.color.result_view);
        // 标记点颜色？
        this.resultPointColor = resources.getColor(R.color.possible_result_points);

        this.possibleResultPoints = new ArrayList(5);
        this.lastPossibleResultPoints = null;

    }

    /**
     * 绘制扫描线
     *
     * @param canvas
     * @param mFrame
     */
    private void drawLaserScanner(Canvas canvas, Rect mFrame) {

        // 第一次进入onDraw方法时 设置激光上下移动的范围
        if (first) {
            // laserBottom is taken from the first frame only, so later changes to the framing
            // rectangle do not move the lower limit of travel.
            first = false;
            laserTop = mFrame.top;
            laserBottom = mFrame.bottom;
        }
        // 上下移动
        laserTop += 10;
        // Wraps back to the top once the line reaches the bottom; with frame top 100 and bottom
        // 400 the line is drawn at 110, 120, ... 390, then at 100 when it reaches 400.
        if (laserTop >= laserBottom) {
            laserTop = mFrame.top;
        }

        Rect lineRect = new Rect();
        // The line is inset by laserInset on both sides and is laserThickness tall, and the laser
        // image is stretched to fill this rectangle.
        lineRect.left = mFrame.left + laserInset;
        lineRect.right = mFrame.right - laserInset;
        lineRect.top = laserTop;
        lineRect.bottom = laserTop + laserThickness;
        canvas.drawBitmap(((BitmapDrawable) (getResources().getDrawable(R.drawable.scan_laser))).getBitmap(), null, lineRect, paint);
    }

    /**
     * Fills four rectangles above, left of, right of and below the frame so the frame itself stays
     * uncovered; the right and bottom pieces start one pixel past frame.right and frame.bottom.
     */
    private void drawExterior(Canvas canvas, Rect frame) {
        // 取景框外的背景的宽和高
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 取景框以外的地方采用的颜色和透明度（用于实现暗色背景）
        paint.setColor(this.resultBitmap != null ? this.resultColor : this.maskColor);

        canvas.drawRect(0.0F, 0.0F, width, frame.top, this.paint);
        canvas.drawRect(0.0F, frame.top, frame.left, frame.bottom + 1, this.paint);
        canvas.drawRect((float) (frame.right + 1), (float) frame.top, (float) width, (float) (frame.bottom + 1), this.paint);
        canvas.drawRect(0.0F, (float) (frame.bottom + 1), (float) width, (float) height, this.paint);
    }

    private void drawCornerRects(Canvas canvas, Rect frame) {
        // -1 is 0xFFFFFFFF, opaque white; setAlpha(255) then makes the corner bitmaps draw fully
        // opaque.
        int cornerColor = -1;
        this.paint.setColor(cornerColor);
        this.paint.setAlpha(255);
        // 用于画取景转四个角画上
        Resources resources = this.getResources();
        // The four corner images are decoded on every draw and recycled at the end of this method,
        // so none of them outlives one call.
        Bitmap topLeft = BitmapFactory.decodeResource(resources, R.drawable.scan_corner_top_left);
        Bitmap topRight = BitmapFactory.decodeResource(resources, R.drawable.scan_corner_top_right);
        Bitmap bottomLeft = BitmapFactory.decodeResource(resources, R.drawable.scan_corner_bottom_left);
        Bitmap bottomRight = BitmapFactory.decodeResource(resources, R.drawable.scan_corner_bottom_right);

        canvas.drawBitmap(topLeft, (float) (frame.left + this.cornerOffset), (float) (frame.top + this.cornerOffset), this.paint);
        // The right and bottom corners are placed by subtracting the image width or height so they
        // sit inside the frame; the bottom ones are shifted down 2 px.
        canvas.drawBitmap(topRight, (float) (frame.right - this.cornerOffset - topRight.getWidth()), (float) (frame.top + this.cornerOffset), this.paint);
        canvas.drawBitmap(bottomLeft, (float) (frame.left + this.cornerOffset), (float) (frame.bottom - this.cornerOffset - bottomLeft.getHeight() + 2), this.paint);
        canvas.drawBitmap(bottomRight, (float) (frame.right - this.cornerOffset - bottomRight.getWidth()), (float) (frame.bottom - this.cornerOffset - bottomRight.getHeight() + 2), this.paint);
        topLeft.recycle();
        topRight.recycle();
        bottomLeft.recycle();
        bottomRight.recycle();
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; at density 1.5, 3 dp gives 4.5 +
     * 0.5 = 5 px.
     */
    public int dipToPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5F);
    }

    /**
     * The field is cleared before the old bitmap is recycled, then invalidate makes onDraw resume
     * the laser and point animation.
     */
    public void clearResultBitmap() {
        Bitmap bitmap = this.resultBitmap;
        this.resultBitmap = null;
        if (bitmap != null) {
            bitmap.recycle();
        }

        this.invalidate();
    }

    /**
     * Invalidating makes onDraw draw this bitmap inside the frame at alpha 160 and stop scheduling
     * the 10 ms redraws.
     */
    public void setResultBitmap(Bitmap bitmap) {
        // onDraw中绘制resultBitmap
        this.resultBitmap = bitmap;
        this.invalidate();
    }

    /**
     * Locks the list, matching the lock onDraw takes while drawing it. Once it holds more than 20
     * points the oldest are cut so the newest 10 remain: at 21 points, subList(0, 11) is cleared.
     */
    public void addPossibleResultPoint(ResultPoint resultpoint) {
        List points = this.possibleResultPoints;
        synchronized (points) {
            points.add(resultpoint);
            int size = points.size();
            if (size > 20) {
                points.subList(0, size - 10).clear();
            }

            return;
        }
    }

    /**
     * 绘制取景框
     *
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }

        //（1）屏幕上扫描模块的白色外框
        Rect frame = this.cameraManager.getFramingRect();   //获取屏幕上扫描框
        if (frame == null) {
            return;
        }
        // 绘制扫描框外围
        drawExterior(canvas, frame);

        if (this.resultBitmap != null) {

            // Alpha 160 of 255 makes the result bitmap partly transparent; the exterior has
            // already been drawn in resultColor.
            this.paint.setAlpha(160);
            canvas.drawBitmap(this.resultBitmap, (Rect) null, frame, this.paint);

        } else {
            //（2） 屏幕上扫描模块白色外框 四角
            drawCornerRects(canvas, frame);
            //（3）屏幕上扫描模块上实时刷新的扫描线
            drawLaserScanner(canvas, frame);

            //  绘制标记过的点
            List currentPoints = this.possibleResultPoints;
            Collection lastPoints = this.lastPossibleResultPoints;
            // An empty list means no new points since the last frame, so the previous points are
            // dropped and nothing is drawn for them.
            if (currentPoints.isEmpty()) {
                this.lastPossibleResultPoints = null;
            } else {
                // The callback gets a new list to fill, and the list drawn now becomes the
                // previous-frame list for the next draw.
                this.possibleResultPoints = new ArrayList(5);
                this.lastPossibleResultPoints = currentPoints;
                this.paint.setAlpha(255);
                this.paint.setColor(this.resultPointColor);

                synchronized (currentPoints) {
                    ResultPoint point;
                    // Point coordinates are added to the frame's left and top edges to place them
                    // on the view, drawn with radius 6.
                    for (Iterator iterator = currentPoints.iterator(); iterator.hasNext(); canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0F, this.paint)) {
                        point = (ResultPoint) iterator.next();
                    }
                }
            }
            // lastPoints is the list drawn on the previous frame; it is drawn again smaller,
            // radius 3 at alpha 127.
            if (lastPoints != null) {
                this.paint.setAlpha(127);
                this.paint.setColor(this.resultPointColor);

                synchronized (lastPoints) {
                    ResultPoint lastPoint;
                    for (Iterator iterator = lastPoints.iterator(); iterator.hasNext(); canvas.drawCircle(frame.left + lastPoint.getX(), frame.top + lastPoint.getY(), 3.0F, this.paint)) {
                        lastPoint = (ResultPoint) iterator.next();
                    }
                }
            }

            // 刷新
            this.postInvalidateDelayed(10L, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    /**
     * Must be called before anything is drawn; it does not invalidate, so drawing starts at the
     * next draw pass.
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }


}
