/*
 * Image view that can cut its corners to quarter-ellipse curves, with the left and right corner
 * pairs switched on separately. initAttributes reads the corner size and the flags and prepares a
 * DST_OUT paint. draw renders the normal image into an offscreen bitmap, erases each enabled
 * corner with that paint, then copies the result to the real canvas.
 */
package com.telrorex.health.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.telrorex.health.R;

/**
 * description: 四个角可为圆角的图片类
 */
public class RoundAngleImageView extends AppCompatImageView {

    private Paint paint;
    /**
     * Corner radius in pixels along x; angleHeight is the y radius, so unequal values give an
     * elliptical corner.
     */
    private int angleWidth = 20;
    private int angleHeight = 20;
    private Paint bitmapPaint;
    private boolean leftAngles = true;
    private boolean rightAngles = true;

    public RoundAngleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            // Read by position in the RoundAngleImageView styleable; a missing size falls back to
            // 20 pixels, not scaled by density.
            angleWidth = arr.getDimensionPixelSize(0, angleWidth);
            angleHeight = arr.getDimensionPixelSize(1, angleHeight);
            leftAngles = arr.getBoolean(2, leftAngles);
            rightAngles = arr.getBoolean(3, rightAngles);
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Without attributes the 20 defaults are treated as dp, so density 3 gives 60 pixels;
            // the compound assignment truncates any fraction back to int.
            angleWidth *= metrics.density;
            angleHeight *= metrics.density;
        }

        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        // DST_OUT clears destination pixels wherever this paint's shape is drawn, so only the
        // colour's full alpha matters.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    private void drawTopLeftAngle(Canvas canvas) {
        Path path = new Path();
        // Traces the square corner from (0,angleHeight) through (0,0) to (angleWidth,0), then the
        // arc of the oval in a box twice the radii sweeps back from its top point to its left
        // point, leaving only the region outside the curve to erase.
        path.moveTo(0, angleHeight);
        path.lineTo(0, 0);
        path.lineTo(angleWidth, 0);
        path.arcTo(new RectF(0, 0, angleWidth * 2, angleHeight * 2), -90, -90);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawBottomLeftAngle(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - angleHeight);
        path.lineTo(0, getHeight());
        path.lineTo(angleWidth, getHeight());
        // Arc from the oval's bottom point (angleWidth, height) sweeping to its left point,
        // mirroring the top-left corner downward.
        path.arcTo(new RectF(0, getHeight() - angleHeight * 2, angleWidth * 2, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawBottomRightAngle(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - angleWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - angleHeight);
        path.arcTo(new RectF(getWidth() - angleWidth * 2, getHeight() - angleHeight * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawTopRightAngle(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), angleHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - angleWidth, 0);
        path.arcTo(new RectF(getWidth() - angleWidth * 2, 0, getWidth(), angleHeight * 2), -90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void draw(Canvas canvas) {

        // The ARGB_8888 bitmap keeps an alpha channel, so erased corners stay transparent, and
        // DST_OUT only affects this view's pixels rather than what the parent already drew. Width
        // and height must be nonzero, since createBitmap rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);

        super.draw(bitmapCanvas);

        if (leftAngles) {
            drawTopLeftAngle(bitmapCanvas);
            drawBottomLeftAngle(bitmapCanvas);
        }

        if (rightAngles) {
            drawTopRightAngle(bitmapCanvas);
            drawBottomRightAngle(bitmapCanvas);
        }

        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // A new bitmap is allocated on every draw and released right after it is copied.
        bitmap.recycle();
    }

}
