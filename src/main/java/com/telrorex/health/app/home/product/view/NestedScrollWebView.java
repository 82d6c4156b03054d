/*
 * A web view that reports vertical drags to a nested-scrolling parent before and after its own
 * scroll, so an enclosing layout can take part of each drag. Every NestedScrollingChild method
 * delegates to one NestedScrollingChildHelper, which all three constructors create through init.
 * onTouchEvent starts a nested scroll on down and offers each move's delta to the parent first. It
 * then works out how much of the rest the content can take, reports any remainder, and stops on
 * up, cancel or a second pointer. nestedOffsetY adds up how far the view has shifted during the
 * gesture and is added to every event, so coordinates stay consistent.
 */
package com.telrorex.health.app.home.product.view;

import android.content.Context;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.telrorex.common.widgets.webview.BaseWebView;

/**
 * <p>处理Scroll 嵌套
 */
public class NestedScrollWebView extends BaseWebView implements NestedScrollingChild {
    public static final String TAG = NestedScrollWebView.class.getSimpleName();
    
    /**
     * The y of the previous event, reduced by the parent's shifts, used to compute each move's
     * delta.
     */
    private int lastY;
    /**
     * Passed as the consumed array, so after a pre-scroll it holds the distance the parent took.
     */
    private final int[] scrollOffset = new int[2];
    /**
     * Passed as the offset-in-window array, so it holds how far the view moved on screen.
     */
    private final int[] scrollConsumed = new int[2];
    private int nestedOffsetY;
    private NestedScrollingChildHelper childHelper;
    
    public NestedScrollWebView(Context context) {
        super(context);
        init();
    }
    
    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init() {
        childHelper = new NestedScrollingChildHelper(this);
        // The enabled state lives in the helper, which is why the helper must exist before this
        // call.
        setNestedScrollingEnabled(true);
    }
    
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }
    
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
    
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }
    
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }
    
    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }
    
    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A copy is sent to the web view on move, so shifts can be applied to it without touching
        // the caller's event.
        final MotionEvent motionEvent = MotionEvent.obtain(event);
        int action = MotionEventCompat.getActionMasked(event);
        // A new gesture starts with no accumulated shift.
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        
        // y is read before offsetting, so deltas come from the raw touch position.
        int y = (int) event.getY();
        event.offsetLocation(0, nestedOffsetY);
        motionEvent.offsetLocation(0, nestedOffsetY);
        
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // The delta is positive when the finger moves up; with lastY 500 and y 480, deltaY
                // is 20.
                int deltaY = lastY - y;
                
                // If the parent takes 12 of those 20, deltaY drops to 8, and the view's window
                // shift is added to the copy and to nestedOffsetY.
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    deltaY -= scrollOffset[1];
                    motionEvent.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }
                
                lastY = y - scrollConsumed[1];
                
                int oldY = getScrollY();
                // Scrolling is clamped at the top. With scrollY 5 and deltaY -8, newScrollY is 0,
                // dyConsumed is -5 and -3 goes to the parent as unconsumed.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollConsumed)) {
                    lastY -= scrollConsumed[1];
                    motionEvent.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }
                
                // Only the adjusted copy reaches the web view on move, and it is recycled right
                // after.
                boolean result = super.onTouchEvent(motionEvent);
                motionEvent.recycle();
                return result;
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                // Only the vertical axis takes part in nested scrolling.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            // A second pointer going down ends the nested scroll just as lifting the finger does.
            case MotionEvent.ACTION_POINTER_DOWN:
                stopNestedScroll();
                return super.onTouchEvent(event);
        }
        
        // Other actions, such as a secondary pointer going up, are not passed to the web view and
        // report the event as unhandled.
        return false;
    }
    
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }
    
    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }
    
    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }
}
