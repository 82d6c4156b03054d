/*
 * Draws a faint full ring with a 270-degree arc on top and spins the arc at a fixed rate by
 * redrawing every animation frame while the view is shown. Each onDraw advances the angle by the
 * uptime that has passed, so the speed does not depend on frame rate. Becoming visible resets the
 * clock and restarts the redraw loop.
 */
package com.telrorex.android.widgets.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 等待圆圈：一段圆弧绕圆心不停转动
 */
public class ProgressWheel extends View {

    /**
     * 每秒转过的角度
     */
    private static final float SPIN_SPEED = 230.0F;

    /**
     * 圆弧所占角度
     */
    private static final float ARC_SWEEP = 270.0F;

    private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF circleBounds = new RectF();

    private float angle;
    /**
     * -1 means no frame has been drawn yet, so the first draw does not advance the angle.
     */
    private long lastTimeMillis = -1;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float barWidth = 3 * getResources().getDisplayMetrics().density;
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#51C9C0"));
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barWidth);
        rimPaint.setColor(0x22000000);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = barPaint.getStrokeWidth() / 2 + Math.max(getPaddingLeft(), getPaddingTop());
        float size = Math.min(w, h);
        // Uses the largest centred square, inset by half the stroke so the line is not clipped,
        // plus the larger of the left and top padding. E.g. 100x60 with a 6px stroke and no
        // padding gives 23,3 to 77,57.
        circleBounds.set(inset + (w - size) / 2, inset + (h - size) / 2, (w + size) / 2 - inset, (h + size) / 2 - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if (lastTimeMillis >= 0) {
            // E.g. a 16 ms frame moves 230 × 16 / 1000 = 3.68 degrees; the modulo keeps the angle
            // below 360.
            angle = (angle + SPIN_SPEED * (now - lastTimeMillis) / 1000) % 360;
        }
        lastTimeMillis = now;
        canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
        // Canvas angles start at 3 o'clock, so subtracting 90 puts angle 0 at 12 o'clock.
        canvas.drawArc(circleBounds, angle - 90, ARC_SWEEP, false, barPaint);
        if (isShown()) {
            // 显示时持续重绘以转动
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Resetting the clock keeps the time spent hidden from turning into one large jump.
            // invalidate restarts the loop that onDraw stopped posting while the view was not
            // shown.
            lastTimeMillis = SystemClock.uptimeMillis();
            invalidate();
        }
    }
}
