package com.syvovio.infosec.safebox.deepclean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 悬浮头部的ExpandableListView
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements
		AbsListView.OnScrollListener {

	/**
	 * Holds the caller's scroll listener. This view always registers itself and forwards each
	 * event to it.
	 */
	private AbsListView.OnScrollListener scrollListener;
	private HeaderUpdateListener headerUpdateListener;

	/**
	 * Set on ACTION_DOWN inside the header. A group only toggles when the ACTION_UP follows such a
	 * down.
	 */
	private boolean headerPressed = false;
	protected boolean autoExpandEnabled = true;

	private View headerView;
	private int headerWidth;
	private int headerHeight;

	private View touchedHeader;

	/**
	 * ExpandableListView Constructor
	 */
	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		initHeader();
	}

	/**
	 * ExpandableListView Constructor
	 */
	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader();
	}

	/**
	 * ExpandableListView Constructor
	 */
	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initHeader();
	}

	/**
	 * 找到自身，或者包含该点的可点击子view
	 */
	private View findTouchedChild(View parent, int xPos, int yPos) {
		// A leaf view is its own touch target.
		if (!(parent instanceof ViewGroup)) {
			return parent;
		}
		 //遍历子view,看是否可点，可点的子view就设置为touchedheader
		ViewGroup parentViewGroup = (ViewGroup) parent;
		View touchedChild = null;
		int childCount = parentViewGroup.getChildCount();
		boolean customOrder = isChildrenDrawingOrderEnabled();
		// Walks the children from last to first, so the child drawn on top wins where children
		// overlap. Only clickable children whose bounds contain the point count.
		for (int childIndex = childCount - 1; childIndex >= 0; childIndex--) {
			View child = parentViewGroup.getChildAt(customOrder ? getChildDrawingOrder(
					childCount, childIndex) : childIndex);
			if (!isPointInView(child, xPos, yPos)) {
				continue;
			}
			touchedChild = child;
			break;
		}
		if (touchedChild != null) {
			return touchedChild;
		}
		return parent;
	}

	private void initHeader() {
		// no fading when ScrollBar drags and header slides
		setFadingEdgeLength(0);

		setOnScrollListener(this);
	}

	/**
	 * view可点击且点在view rect内
	 */
	private boolean isPointInView(View view, int xPos, int yPos) {
		// Both edges are inclusive. The bounds are in the coordinates of the view's parent.
		return view.isClickable() 
		        && yPos >= view.getTop() && yPos <= view.getBottom() 
		        && xPos >= view.getLeft() && xPos <= view.getRight();
	}

	protected void refreshHeader() {
		if (null == headerView)
			return;

		// explist里的第一个可视item
		int firstVisibleItem = getFirstVisiblePosition();
		//android.widget.ExpandableListView.getExpandableListPosition（int flatListPosition）
		//Parameters 
		//flatListPosition int: a flat list position to convert
		//Returns  an expandable list position with a group or child position, and type
		//Expandable list position packed into a long integer
		int group = getPackedPositionGroup(
				getExpandableListPosition(firstVisibleItem));
		
		// Checks the row after the first visible one to see whether a new group starts right below
		// the header.
		int nextItem = firstVisibleItem + 1;
		// 下面一个item的group
		int nextGroup = getPackedPositionGroup(
				getExpandableListPosition(nextItem));

		Log.d("PinnedHeaderExpandableListView", "refreshHeader firstVisibleGroupPos="+group);
		// 下个item属于下一个group时，header可能需要被推出去
		if (nextGroup == group + 1) {
			//ViewGroup.getChildAt(int index)  Returns  the view at the specified position in the group
			//Parameters  index int: the position at which to get the view from
			//Returns The view at the specified position or null if the position does not exist
			View nextGroupFirstItem = getChildAt(1);
			// Returns without moving or rebinding the header, so it keeps its last position and
			// content.
			if(nextGroupFirstItem == null){
				Log.w("PinnedHeaderExpandableListView", "Warning : refreshHeader getChildAt(1)=null");
				return;
			}
			// Example: headerHeight 60 and next group top 40 give delta 20. The header is laid out
			// from -20 to 40, so the next group pushes it up.
			if (nextGroupFirstItem.getTop() <= headerHeight) {
				// 即第2item的top已经在header底之上，就协调滑动，被挤出去
				final int delta = headerHeight - nextGroupFirstItem.getTop();
				//View.layout(int l, int t, int r, int b)
				//Assign a size and position to this view. This is called from layout.
				//Parameters 
				//l int: Left position, relative to parent
				//t int: Top position, relative to parent
				//r int: Right position, relative to parent
				//b int: Bottom position, relative to parent
				headerView.layout(0, -delta, headerWidth,
						headerHeight - delta);
			} else {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
		} else {
			headerView.layout(0, 0, headerWidth, headerHeight);
		}

		// Rebinds the header to the group of the first visible row on every refresh.
		if (null != headerUpdateListener)
			headerUpdateListener.bindGroupView(headerView, group);

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		//先draw list, 在list draw之后，再draw header
		super.dispatchDraw(canvas);
		// The header is drawn after the rows so it stays on top of them.
		if (null != headerView) {
			//即绘出自己的header,
			//p.s. headerView是listview外，无法被scroll list的scrollbar控制，也无法获得touch事件
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		// This is the flat list position under the touch. It is computed before the header check
		// and used later to pick the group to toggle.
		int itemInfo = pointToPosition(x, y);
		//点在header,header不是listview的item,但是相对位置在[0, height]因为是悬浮
		if (null == headerView || y < headerView.getTop() || y > headerView.getBottom()) {
			// Touches above or below the header band go to the list as usual.
			return super.dispatchTouchEvent(ev);
		}

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Remembers which header child was pressed. A click only fires if ACTION_UP lands on
			// the same child.
			touchedHeader = findTouchedChild(headerView, x, y);
			headerPressed = true;

		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			// 点在headerView,交给headerView
			if (findTouchedChild(headerView, x, y) == touchedHeader
					&& touchedHeader.isClickable()) {
				// The header is not a real child of the list, so only its rectangle is invalidated
				// to redraw the pressed state.
				touchedHeader.performClick();
				invalidate(new Rect(0, 0, headerWidth, headerHeight));

			} else {
				//手动改变group 展开状态
				if (autoExpandEnabled) {
					int groupPos = getPackedPositionGroup(
							getExpandableListPosition(itemInfo));
					// getPackedPositionGroup gives -1 for a position that is not in the list. Such
					// touches, and ups without a preceding down in the header, change nothing.
					if (groupPos != -1 && headerPressed) {
						if (isGroupExpanded(groupPos)) {
							collapseGroup(groupPos);
						} else {
							expandGroup(groupPos);
						}
					}
				}
			}
			headerPressed = false;
		}
		// All events inside the header band are consumed, so the rows underneath never receive
		// them.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// 对于HeaderView, 设置其位置
		if (null != headerView) {
			// Keeps the current top, which may be negative while the header is being pushed out.
			// Only the width and height are reapplied.
			int headerTop = headerView.getTop();
			headerView.layout(0, headerTop, headerWidth, headerHeight + headerTop);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (null != headerView) {
			//测量header的宽高
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}

	}

	@Override
	public void onScroll(AbsListView view, 
	        int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With no rows there is no first group to bind, so the header is not refreshed.
		if (totalItemCount > 0) {
			// 列表有内容时刷新HeaderView
			refreshHeader();
		}

		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

	}
    //滚动状态的改变
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * A null listener removes the header and zeroes its size. Any other listener creates a header
	 * bound to the first visible group, then triggers a relayout.
	 */
	public void setOnHeaderUpdateListener(HeaderUpdateListener listener) {
		headerUpdateListener = listener;
		if (listener == null) {
			headerView = null;
			headerHeight = 0;
			headerWidth = 0;
			return;
		}

		headerView = listener.createGroupView();

		int firstVisiblePos = getFirstVisiblePosition();

		int group = this.getPackedPositionGroup(
				this.getExpandableListPosition(firstVisiblePos));
		listener.bindGroupView(headerView, group);
		requestLayout();
		postInvalidate();
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// This view must always stay the registered scroll listener. Passing this clears the
		// forwarded listener instead of forwarding to itself.
		if (l != this) {
			this.scrollListener = l;
		} else {
			this.scrollListener = null;
		}
		super.setOnScrollListener(this);
	}
}
