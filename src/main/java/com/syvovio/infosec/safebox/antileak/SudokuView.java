/*
 * Draws a 3x3 unlock-pattern grid and records the nodes the user touches, in order, as a string of
 * digits 0 to 8. onLayout places each node from the bitmap sizes and a computed padding. Nodes
 * selected one after another are linked through nextNumber, so drawPath can walk the chain from
 * the first node. When the finger lifts, the pattern goes to the PatternCallback set with
 * setOnLockFinishListener, which may call showError to turn the drawing red and schedule a refresh
 * 1.2 seconds later. After a pattern, the next touch-down only clears the grid.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.syvovio.infosec.safebox.R;

public class SudokuView extends View
{

	private String tag = "SudokuView";

	/**
	 * Equal gap between nodes and at the edges; it is 0 until onLayout computes it.
	 */
	private int padding = 0;

	/**
	 * Start and end of the line that follows the finger; zero coordinates mean there is no line to
	 * draw.
	 */
	private int startX = 0;

	private int startY = 0;

	private int endX = 0;

	private int endY = 0;

	/**
	 * Becomes true once any node is selected and stays true after the finger lifts; only reset
	 * clears it.
	 */
	private boolean inProgress = false;

	private boolean showError = false;

	private Paint bluePaint = null;

	private Paint redPaint = null;

	private StringBuilder pattern = new StringBuilder();

	private Bitmap normalNodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lock_default2);

	private Bitmap selectedNodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lock_selected2);

	private Bitmap selectedErrorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lock_selected3);

	/**
	 * Half the bitmap widths. An unselected node is shifted by selectedRadius - normalRadius so
	 * both bitmaps share the same centre.
	 */
	private int normalRadius = normalNodeBitmap.getWidth() / 2;

	private int selectedRadius = selectedNodeBitmap.getWidth() / 2;

	/**
	 * First node of the current pattern; drawPath starts its walk here.
	 */
	private PointInfo currentNode = null;

	/**
	 * Indexed by node number 0 to 8. Each node's nextNumber is the node selected after it, or its
	 * own number when nothing follows.
	 */
	private PointInfo[] nodes = new PointInfo[9];

	private int viewWidth;

	private int measuredWidth;

	private PatternCallback lockFinishListener = null;

	public SudokuView(Context aContext)
	{
		super(aContext);
	}

	public SudokuView(Context aContext, AttributeSet aAttrs)
	{
		super(aContext, aAttrs);
	}

	public SudokuView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
	}

	/**
	 * 绘制连线和圆点
	 * 
	 * @param aCanvas
	 */
	private void drawNodes(Canvas aCanvas)
	{
		// With no starting node there are no links to draw yet.
		if (currentNode != null)
		{
			drawPath(aCanvas, currentNode);
		}

		for (PointInfo node : nodes)
		{
			if (node.isSelected())
			{
				if (!showError)
				{
					aCanvas.drawBitmap(selectedNodeBitmap, node.getSelectedX(), node.getSelectedY(), null);
				}
				else
				{
					aCanvas.drawBitmap(selectedErrorBitmap, node.getSelectedX(), node.getSelectedY(), null);
				}
			}
			else
			{
				aCanvas.drawBitmap(normalNodeBitmap, node.getSelectedX() + selectedRadius - normalRadius,
						node.getSelectedY() + selectedRadius - normalRadius, null);
			}

		}
	}

	/**
	 * 从起始节点开始，沿每个节点记录的下一个节点编号依次画线
	 * 
	 * @param aCanvas
	 * @param paramPointInfo
	 */
	private void drawPath(Canvas aCanvas, PointInfo paramPointInfo)
	{
		// Follows nextNumber links from node to node while isNumberChanged holds. initNodes sets
		// each nextNumber to the node's own number, so the last node of the pattern ends the walk.
		while (paramPointInfo.isNumberChanged())
		{
			int i = paramPointInfo.getNextNumber();
			if (!showError)
			{
				aCanvas.drawLine(paramPointInfo.getCenterX(), paramPointInfo.getCenterY(), nodes[i].getCenterX(),
						nodes[i].getCenterY(), bluePaint);
			}
			else
			{
				aCanvas.drawLine(paramPointInfo.getCenterX(), paramPointInfo.getCenterY(), nodes[i].getCenterX(),
						nodes[i].getCenterY(), redPaint);
			}

			paramPointInfo = nodes[i];
		}

	}

	private void initPaints()
	{
		bluePaint = new Paint();
		bluePaint.setColor(getResources().getColor(R.color.blue));
		bluePaint.setStrokeWidth(6.0F);
		bluePaint.setAntiAlias(true);
		bluePaint.setStrokeCap(Paint.Cap.ROUND);

		redPaint = new Paint();
		redPaint.setColor(getResources().getColor(R.color.red));
		redPaint.setStrokeWidth(6.0F);
		redPaint.setAntiAlias(true);
		redPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * 按3x3网格计算九个节点的位置，并重置选中状态
	 */
	private void initNodes()
	{
		// Here i and j are the selected bitmap's left and top, and k and x are the unselected
		// bitmap's left and top. Each step to the right adds one node width plus padding; nodes 3
		// and 6 start a new row. Example: width 600 with selectedRadius 60 gives padding 60, so
		// the columns start at 60, 240 and 420, and the last node ends at 540, leaving 60.
		int i = padding;
		int j = padding;
		int k = i + selectedRadius - normalRadius;
		int x = j + selectedRadius - normalRadius;

		for (int i2 = 0; i2 < 9; i2++)
		{
			if ((i2 == 3) || (i2 == 6))
			{
				i = padding;
				j += selectedRadius * 2 + padding;
				k = i + selectedRadius - normalRadius;
				x += selectedRadius * 2 + padding;

			}
			else if (i2 != 0)
			{
				i += selectedRadius * 2 + padding;
				k += selectedRadius * 2 + padding;
			}
			// Creating new nodes here also clears every selection and every link left from the
			// previous pattern.
			PointInfo node = new PointInfo(k, x, i, j, normalRadius, selectedRadius, i2, i2);
			node.setSelected(false);
			node.setNumber(i2);
			node.setNextNumber(i2);
			nodes[i2] = node;
		}
	}

	public void showError()
	{
		showError = true;
		invalidate();

		// A Handler made with no arguments uses the calling thread's looper, so showError must be
		// called on a thread that has one, such as the UI thread.
		Handler handler = new Handler();
		SudokuRefreshRunnable sudokuRefreshRunnable = new SudokuRefreshRunnable(this);
		handler.postDelayed(sudokuRefreshRunnable, 1200L);
	}

	public void reset()
	{
		showError = false;

		initNodes();
		currentNode = null;
		inProgress = false;
		// Empties the same StringBuilder that was handed to the callback, so a callback that keeps
		// it sees it cleared.
		pattern.delete(0, pattern.length());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas aCanvas)
	{

		// The line from the last node to the finger shows only while startX and startY are
		// positive; ACTION_UP zeroes them to hide it.
		if ((startX > 0) && (startY > 0))
		{
			aCanvas.drawLine(startX, startY, endX, endY, bluePaint);
		}

		drawNodes(aCanvas);

		super.onDraw(aCanvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		viewWidth = getWidth();
		measuredWidth = getWidth();
		// Four equal gaps around three node widths. A view narrower than six selected radii gives
		// negative padding, and the nodes then overlap.
		padding = (viewWidth - selectedRadius * 2 * 3) / 4;

		initNodes();
		// Nodes and paints are rebuilt on every layout pass, so a relayout in the middle of a
		// pattern clears its selections.
		initPaints();

		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The width spec is used for the height too, so with default measuring the view is as tall
		// as it is wide, which suits the square grid.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// A finished pattern stays on screen until this touch. Returning false from
			// ACTION_DOWN drops the rest of the gesture, so the user has to touch again to start a
			// new pattern.
			if (inProgress)
			{
				reset();
				return false;
			}
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Every node containing the touch point is selected and appended; with nodes that do
			// not overlap, that is at most one.
			for (PointInfo nodeItem : nodes)
			{
				if (nodeItem.containsPoint(x, y))
				{
					nodeItem.setSelected(true);
					currentNode = nodeItem;

					startX = nodeItem.getCenterX();
					startY = nodeItem.getCenterY();

					endX = nodeItem.getCenterX();
					endY = nodeItem.getCenterY();

					pattern.append(nodeItem.getNumber());

					inProgress = true;
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			Log.v(tag, "ACTION_MOVE");
			endX = (int) event.getX();
			endY = (int) event.getY();
			for (PointInfo nodeItem : nodes)
			{
				// Nodes that are already selected are skipped, so a node cannot be added twice to
				// one pattern.
				if (!nodeItem.isSelected() && nodeItem.containsPoint(endX, endY))
				{
					// If the drag began outside every node, the first node entered becomes the
					// start of the chain.
					if (currentNode == null)
					{
						currentNode = nodeItem;
					}

					startX = nodeItem.getCenterX();
					startY = nodeItem.getCenterY();

					nodeItem.setSelected(true);
					int length = pattern.length();
					if (length > 0)
					{
						// The last digit names the previous node; subtracting '0' turns, for
						// example, '4' into index 4. That node's nextNumber is then pointed at the
						// new node, extending the chain drawPath walks.
						int i = pattern.charAt(length - 1) - '0';
						nodes[nodeItem.getNumber()].setSelected(true);
						nodes[i].setNextNumber(nodeItem.getNumber());
					}

					inProgress = true;
					pattern.append(nodeItem.getNumber());
				}

			}
			break;

		case MotionEvent.ACTION_UP:
			// A gesture that never touched a node is not reported.
			if (pattern.length() > 0)
			{
				// The listener must be set before a pattern completes, and it receives the live
				// builder rather than a snapshot.
				lockFinishListener.onPatternComplete(pattern);
			}

			startX = 0;
			startY = 0;
			endX = 0;
			endY = 0;
			break;
		}

		// Every event triggers a redraw and is consumed, except the resetting touch-down, which
		// returns earlier.
		invalidate();
		return true;
	}

	public void setOnLockFinishListener(PatternCallback listener)
	{
		lockFinishListener = listener;

	}

}
