/*
 * Builds a RelativeLayout-based button whose four constructors each pass their arguments to the
 * matching RelativeLayout constructor, keep the context and then run initView. initView creates an
 * ImageView with a transparent background and image, gives it centred wrap-content layout params,
 * and gives the container 15dp of right padding.
 */
package com.telrorex.health.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telrorex.common.util.ViewUtils;
import com.telrorex.health.R;

public class BackButton extends RelativeLayout {

    private Context context;
    private ImageView icon;


    public BackButton(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, which this lint
     * suppression covers.
     */
    @SuppressLint("NewApi")
    public BackButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void initView(){
        // Skipped while isInEditMode reports the layout editor preview, so the preview shows the
        // bare container.
        if (!isInEditMode()) {
            icon = new ImageView(context);
            icon.setBackgroundResource(R.color.transparent);
            icon.setImageResource(R.color.transparent);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            setPadding(0, 0, ViewUtils.dpToPx(context,15),0);
            icon.setLayoutParams(lp);
        }
    }




}
