/*
 * Makes a view that follows the finger around the screen. dispatchTouchEvent handles every event
 * itself: a down records the raw position, and moves within the touch slop go to normal handling.
 * The first larger move sends a cancel to that handling and starts moving the view by the raw
 * finger delta. Each new position is clamped inside the screen and above twice the tab bar height,
 * read from MainActivity through the fragment given to setSmartFragment, then applied at once. Up
 * or cancel clears both drag flags.
 */
package com.telrorex.health.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.telrorex.common.util.ScreenUtils;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.smart.main.SmartMainFragment;

public class DragImageView extends View {
    private static final String TAG = DragImageView.class.getSimpleName();
    private Context context;
    private int screenWidth;
    private int screenHeight;

    //lastRawX，lastRawY为最近一次触摸事件的原始x，y座標
    private float lastRawX, lastRawY;
    //按下時onTouchEvent消費了事件才允許拖動
    private boolean dragging = false;
    /**
     * Set once movement passes the touch slop, so the slop check and the cancel run only once per
     * gesture.
     */
    private boolean dragStarted = false;
    //封装touch相关参数
    private int touchSlop;
    private ObjectAnimator xAnimator;
    private ObjectAnimator yAnimator;
    private AnimatorSet animatorSet;

    private SmartMainFragment smartFragment;
    /**
     * Last tab bar height found, reused when a later lookup cannot reach MainActivity; zero until
     * the first lookup succeeds.
     */
    private int tabHeight;

    public DragImageView(Context context) {
        super(context);
        this.context = context;
        initTouchParams();
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTouchParams();
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initTouchParams();
    }

    private void initTouchParams() {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        //touchSlop是ViewConfiguration提供的一个距离，手指滑动距离小于这个距离的话，系统就不认为你是在滑动。
        touchSlop = configuration.getScaledTouchSlop();
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    //判断是否拖动
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (onTouchEvent(event)) {
                    dragging = true;
                }
                //继续按ACTION_MOVE处理
            case MotionEvent.ACTION_MOVE:
                // On a down these deltas are zero because the raw position was just stored, so
                // with dragStarted clear the down goes to normal handling below.
                float dx = event.getRawX() - lastRawX;
                float dy = event.getRawY() - lastRawY;

                int xd = (int) dx;
                int yd = (int) dy;

                if (!dragStarted) {//去掉噪点
                    if (Math.abs(xd) > touchSlop || Math.abs(yd) > touchSlop) {
                        sendCancelEvent(event);
                        dragStarted = true;
                    } else {
                        return super.dispatchTouchEvent(event);
                    }
                }
                if (dragging) {
                    tabHeight = getTabHeight();
                    float x = getX() + dx;
                    float y = getY() + dy;
                    if (x < 0) {
                        x = 0;//控制不可超出屏幕左边界
                    }
                    if (x > screenWidth - getWidth()) {
                        x = screenWidth - getWidth();//控制不可超出屏幕右边界
                    }
                    if (y < 0) {
                        y = 0;//控制不可超出屏幕上边界
                    }
                    // Keeps the view above twice the tab bar height: with a 1920 screen, a 150
                    // view and a 100 tab, y is held at or below 1570.
                    if(y > screenHeight - getHeight() - tabHeight*2){
                        y = screenHeight - getHeight() - tabHeight*2;//控制不可超出屏幕下边界
                    }
                    animateTo(x, y);

                    // Stored only after a move, so the next delta is measured from the position
                    // just applied.
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragStarted = false;
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    private void animateTo(float x, float y) {
        xAnimator = ObjectAnimator.ofFloat(this, "x", getX(), x);
        yAnimator = ObjectAnimator.ofFloat(this, "y", getY(), y);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(xAnimator, yAnimator);
        // Zero duration makes each move take effect at once; a new set is built for every move
        // event.
        animatorSet.setDuration(0);
        animatorSet.start();
    }

    private void sendCancelEvent(MotionEvent event) {
        // The cancel keeps the original down time, moves its event time past the long press
        // timeout, and uses the current event's local coordinates.
        MotionEvent cancelEvent = MotionEvent.obtain(event.getDownTime(),
                event.getEventTime() + ViewConfiguration.getLongPressTimeout(),
                MotionEvent.ACTION_CANCEL, event.getX(), event.getY(), event.getMetaState());

        // Sent through the superclass so it reaches the view's normal handling and ends the press
        // begun by the down, without re-entering the drag logic here.
        super.dispatchTouchEvent(cancelEvent);
    }

    public void setSmartFragment(SmartMainFragment smartFragment) {
        this.smartFragment = smartFragment;
    }

    private int getTabHeight(){
        // Falls back to the stored height when there is no fragment, no activity, or an activity
        // other than MainActivity.
        int tabHeight = this.tabHeight;
        if(smartFragment != null){
            FragmentActivity activity = smartFragment.getActivity();
            if(activity != null && activity instanceof MainActivity){
                tabHeight = ((MainActivity) activity).getTabHeight();
            }
        }
        return tabHeight;
    }
}
