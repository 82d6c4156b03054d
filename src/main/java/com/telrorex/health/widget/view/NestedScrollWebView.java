/*
 * A web view that takes part in nested scrolling as a child, so an enclosing nested-scroll parent
 * can scroll along with it. On each vertical move it first offers the distance to the parent,
 * scrolls the web content with the rest, and reports back to the parent any part the content could
 * not use. Because the parent's scrolling moves this view inside the window, touch coordinates are
 * shifted by the accumulated offset before the web view sees them. All NestedScrollingChild
 * methods delegate to one NestedScrollingChildHelper.
 */
package com.telrorex.health.widget.view;

import android.content.Context;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.telrorex.common.widgets.webview.BaseWebView;

public class NestedScrollWebView extends BaseWebView implements NestedScrollingChild {

	public static final String CLASS_NAME = NestedScrollWebView.class.getSimpleName();

	/**
	 * 记录滑动距离
	 */
	private int scrollOffset;

	/**
	 * 记录最后一次滑动的Y坐标
	 */
	private int lastY;

	/**
	 * 窗口内的偏移量
	 */
	private final int[] consumedOffset = new int[2];

	/**
	 * 父控件消费的滚动距离
	 */
	private final int[] scrollOffsetBuffer = new int[2];


	private NestedScrollingChildHelper nestedHelper;


	public NestedScrollWebView(Context context) {
		super(context);
		initNestedScroll();
	}

	public NestedScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initNestedScroll();
	}

	public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initNestedScroll();
	}


	/**
	 * 启用新的滑动控件回调功能
	 */
	private void initNestedScroll() {
		// Created in every constructor before enabling, since each nested-scroll method goes
		// through the helper.
		nestedHelper = new NestedScrollingChildHelper(this);
		setNestedScrollingEnabled(true);
	}


	/**
	 * 触摸事件拦截处理
	 *
	 * @param event 事件
	 *
	 * @return 是否处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean returnValue = false;
		// Copy that receives the window offsets in the move branch, so the web view's own
		// scrolling sees coordinates as if this view had not moved.
		final MotionEvent vtev = MotionEvent.obtain(event);
		final int actionMasked = MotionEventCompat.getActionMasked(event);
		//ACTION_DOWN的时候重置记录的滑动距离
		if (actionMasked == MotionEvent.ACTION_DOWN) {
			// A new gesture starts with no carried-over offset.
			scrollOffset = 0;
		}
		// Read before the offset is applied, so deltas are measured in the view's current local
		// coordinates.
		final int y = (int) event.getY();
		event.offsetLocation(0, scrollOffset);
		vtev.offsetLocation(0, scrollOffset);
		switch (actionMasked) {
			//================ ACTION_DOWN ====================
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				//允许嵌套式滚动
				startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
				returnValue = super.onTouchEvent(event);
				break;
			//================ ACTION_UP or ACTION_CANCEL== ====================
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_POINTER_DOWN: //多手指按下
				stopNestedScroll();
				returnValue = super.onTouchEvent(event);
				break;
			//================ ACTION_MOVE== ====================
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves up, which scrolls the content down; for example,
				// lastY 500 and y 480 give 20.
				int deltaY = lastY - y;
				// 请求父控件滚动
				if (dispatchNestedPreScroll(0, deltaY, scrollOffsetBuffer, consumedOffset)) {
					// 父控件滚动了多少
					deltaY -= scrollOffsetBuffer[1];
					// 调整View的滚动距离
					vtev.offsetLocation(0, consumedOffset[1]);
					scrollOffset += consumedOffset[1];
				}
				// 更新Y坐标
				lastY = y - consumedOffset[1];
				int oldY = getScrollY();
				// 期望的滚动距离，小于0，也就是超出范围取0
				int scrolledDeltaY = Math.max(0, oldY + deltaY) - oldY;
				int unconsumedY = deltaY - scrolledDeltaY;
				// 通知父控件滚动结果
				if (dispatchNestedScroll(0, scrolledDeltaY, 0, unconsumedY, consumedOffset)) {
					// 修正滚动位置
					lastY -= consumedOffset[1];
					vtev.offsetLocation(0, consumedOffset[1]);
					scrollOffset += consumedOffset[1];
				}
				// The web content scrolls using the shifted copy, which is recycled right after.
				returnValue = super.onTouchEvent(vtev);
				vtev.recycle();
				break;
		}
		return returnValue;
	}

	/**
	 * 设置可滑动
	 * 开启嵌套式滚动
	 *
	 * @param enabled 是否允许滚动
	 */
	@Override
	public void setNestedScrollingEnabled(boolean enabled) {
		nestedHelper.setNestedScrollingEnabled(enabled);
	}

	/**
	 * 是否允许嵌套式滚动
	 *
	 * @return true or false
	 */
	@Override
	public boolean isNestedScrollingEnabled() {
		return nestedHelper.isNestedScrollingEnabled();
	}

	/**
	 * This and the following methods pass every argument straight to the helper, which tracks the
	 * active parent and fills the consumed and window-offset arrays.
	 */
	@Override
	public boolean startNestedScroll(int axes) {
		return nestedHelper.startNestedScroll(axes);
	}

	@Override
	public void stopNestedScroll() {
		nestedHelper.stopNestedScroll();
	}

	@Override
	public boolean hasNestedScrollingParent() {
		return nestedHelper.hasNestedScrollingParent();
	}

	@Override
	public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
		return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
	}

	@Override
	public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
		return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
	}

	@Override
	public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
		return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
	}

	@Override
	public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
		return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
	}

}
