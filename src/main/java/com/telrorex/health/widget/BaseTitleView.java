/*
 * Builds a reusable title bar. The constructors chain down to the three-argument one, which reads
 * the BaseTitleView styleable attributes into fields, inflates layout_base_title_view into itself,
 * and looks up the back, title and action views. applyAttributes then pushes the stored values
 * onto those views. The same object listens for clicks on the back and action views and forwards
 * them to whichever OnBackClickListener or OnActionClickListener has been registered. Public
 * setters return this so calls can be chained, and they act on the views found during
 * construction.
 */
package com.telrorex.health.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;

/**
 * 自定义的通用TitleView<br>
 */
public class BaseTitleView extends RelativeLayout implements View.OnClickListener {

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 返回ICON
     */
    private ImageView backIcon;

    /**
     * 返回文字
     */
    private TextView backText;

    /**
     * 中间标题
     */
    private TextView centerTitleView;

    /**
     * 右侧动作
     */
    private TextView actionTextView;

    /**
     * 右侧ICON
     */
    private ImageView actionIcon;

    /**
     * 标题栏本身
     */
    private RelativeLayout titleBar;

    /**
     * 返回容器
     */
    private RelativeLayout backLayout;

    /**
     * 右侧Action容器
     */
    private RelativeLayout actionLayout;

    /**
     * 返回ICON
     */
    private int backIconRes;

    /**
     * 返回文字
     */
    private String title;

    /**
     * 返回文字大小
     */
    private float titleSize;

    /**
     * 返回文字颜色
     */
    private int titleColor;

    /**
     * 中间标题
     */
    private String centerTitle;

    /**
     * 中间标题文字大小
     */
    private int centerTitleSize;

    /**
     * 中间标题文字颜色
     */
    @ColorInt
    private int centerTitleColor;

    /**
     * 右侧动作ICON
     */
    private int actionIconRes;

    /**
     * 右侧动作标签
     */
    private String actionLabel;

    /**
     * 右侧动作标签大小
     */
    private int actionTextSize;

    /**
     * 右侧动作标签颜色
     */
    private int actionTextColor;

    /**
     * 标题栏背景颜色
     */
    private int titleBarColor;

    /**
     * 显示返回ICON
     */
    private boolean showBackIcon;

    /**
     * 显示返回文字
     */
    private boolean showBackText;

    /**
     * 显示右侧动作ICON
     */
    private boolean showActionIcon;

    /**
     * 显示右侧文字
     */
    private boolean showActionText;

    /**
     * 返回监听
     */
    private OnBackClickListener backListener;

    /**
     * 动作监听
     */
    private OnActionClickListener actionListener;

    /**
     * Receives taps on the back icon, back text or back container; see onClick.
     */
    public interface OnBackClickListener {
        void onBackClick();
    }

    /**
     * Receives taps on the action container, action text or action icon.
     */
    public interface OnActionClickListener {
        void onActionClick();
    }

    public BaseTitleView(Context context) {
        // Passes a null AttributeSet, so every attribute falls back to the defaults read in
        // parseAttributes.
        this(context,null);
    }

    public BaseTitleView(Context context, AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public BaseTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be set before parseAttributes, which uses it both to read attributes
        // and to inflate the layout.
        this.context = context;
        //获取属性
        parseAttributes(attrs);

    }

    /**
     * 像素转化为DP
     * @param context   上下文对象
     * @param pxValue   像素值
     * @return  DP值
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // density is pixels per dp, and adding 0.5 before the int cast rounds positive input to
        // the nearest whole number; e.g. 45px at density 2.0 gives 22.5 + 0.5 = 23.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 查找View
     *
     * @param parentView 上下文根布局
     * @param clientId   View的Id
     * @param <T>        查找的View范型
     * @return View
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findView(View parentView, @IdRes int clientId) {
        // Because the cast is unchecked, a wrong T only fails at the caller's assignment, with a
        // ClassCastException.
        return (T) parentView.findViewById(clientId);
    }

    /**
     * 解析Xml中指定的属性
     *
     * @param attrs Xml属性
     */
    private void parseAttributes(AttributeSet attrs) {
        //读取属性
        TypedArray ta = null;
        try {
            // Indices are positions in the BaseTitleView styleable, and -1 is the default that
            // applyAttributes reads as unset. The show flags default to back icon visible and
            // everything else hidden.
            ta = context.obtainStyledAttributes(attrs, R.styleable.BaseTitleView);
            backIconRes = ta.getResourceId(1, -1);
            title = ta.getString(2);
            titleSize = ta.getDimensionPixelSize(3, -1);
            titleColor = ta.getColor(4, -1);
            centerTitle = ta.getString(0);
            centerTitleSize = ta.getDimensionPixelSize(5, -1);
            centerTitleColor = ta.getColor(6, -1);
            actionIconRes = ta.getResourceId(7, -1);
            actionLabel = ta.getString(8);
            actionTextSize = ta.getDimensionPixelSize(9, -1);
            actionTextColor = ta.getColor(10, -1);
            titleBarColor = ta.getColor(11, -1);
            showBackIcon = ta.getBoolean(12, true);
            showBackText = ta.getBoolean(13, false);
            showActionIcon = ta.getBoolean(15, false);
            showActionText = ta.getBoolean(14, false);
        } finally {
            if (ta != null) {
                // Recycling in finally returns the TypedArray even if one of the reads throws.
                ta.recycle();
            }
        }
        //加载View到父容器
        LayoutInflater li = LayoutInflater.from(context);
        // Inflating with attachToRoot false and then calling addView adds the layout root as a
        // child while keeping the root's own layout params.
        View rootView = li.inflate(R.layout.layout_base_title_view, this, false);
        addView(rootView);
        //查找View
        backIcon = findView(rootView, R.id.iv_base_title_back);
        backText = findView(rootView, R.id.tv_base_title_back);
        centerTitleView = findView(rootView, R.id.tv_base_title);
        actionTextView = findView(rootView, R.id.tv_base_title_action);
        actionIcon = findView(rootView, R.id.iv_base_title_action);
        titleBar = findView(rootView, R.id.rl_base_title);
        backLayout = findView(rootView, R.id.rl_base_title_back);
        actionLayout = findView(rootView, R.id.rl_base_action);
        //注册监听
        backIcon.setOnClickListener(this);
        backText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        actionLayout.setOnClickListener(this);
        actionTextView.setOnClickListener(this);
        actionIcon.setOnClickListener(this);
        //应用属性
        applyAttributes();
    }

    /**
     * 应用属性刷新Ui
     */
    private void applyAttributes() {
        try {
            if (backIcon != null && backIconRes != -1) {
                backIcon.setBackgroundResource(backIconRes);
            }

            // Back text is shown only when a title exists. However, setBackTextVisible runs later
            // and overrides this, so with the default showBackText of false the text ends hidden
            // even when a title is set.
            if (StringUtils.isEmpty(title)) {
                if (backText != null) {
                    backText.setVisibility(GONE);
                }
            } else {
                backText.setVisibility(VISIBLE);
                backText.setText(title);
                if (titleSize != -1) {
                    // The attribute's pixel size is converted to dp and passed to setTextSize,
                    // which reads a plain number as sp; e.g. 48px at density 3.0 gives 16.
                    backText.setTextSize(pxToDp(context,titleSize));
                }
                if (titleColor != -1) {
                    backText.setTextColor(titleColor);
                }
            }

            // An empty or missing centre title leaves the layout's own text in place.
            if (centerTitleView != null && !StringUtils.isEmpty(centerTitle)) {
                centerTitleView.setText(centerTitle);
            }
            if (centerTitleView!= null && centerTitleSize != -1) {
                centerTitleView.setTextSize(pxToDp(context,centerTitleSize));
            }
            if (centerTitleView!= null && centerTitleColor != -1) {
                centerTitleView.setTextColor(centerTitleColor);
            }

            if (actionIcon != null && actionIconRes != -1) {
                actionIcon.setBackgroundResource(actionIconRes);
            }

            // Same pattern as the back text: the visibility chosen from the label is overridden by
            // setActionTextVisible further down.
            if (StringUtils.isEmpty(actionLabel)) {
                if (actionTextView != null) {
                    actionTextView.setVisibility(GONE);
                }
            } else {
                actionTextView.setVisibility(VISIBLE);
                if (!StringUtils.isEmpty(actionLabel)) {
                    actionTextView.setText(actionLabel);
                }
                if (actionTextColor != -1) {
                    actionTextView.setTextColor(actionTextColor);
                }
                if (actionTextSize != -1) {
                    actionTextView.setTextSize(pxToDp(context,actionTextSize));
                }
            }

            if (titleBar != null && titleBarColor != -1) {
                titleBar.setBackgroundColor(titleBarColor);
            }

            // These four calls run last, so the boolean attributes decide the final visibility of
            // the back icon, back text, action icon and action text.
            setBackIconVisible(showBackIcon);
            setBackTextVisible(showBackText);
            setActionIconVisible(showActionIcon);
            setActionTextVisible(showActionText);
        } catch (Exception e) {
            // An exception from any step above is printed and the remaining steps are skipped, but
            // refresh still runs.
            e.printStackTrace();
        }
        refresh();
    }

    /**
     * 设置中间标题
     * @param title 标题
     * @return this
     */
    public BaseTitleView setCenterTitle(@NonNull String title) {
        // An empty title is ignored, so this cannot clear the current text.
        if (centerTitleView != null && !StringUtils.isEmpty(title)) {
            centerTitleView.setText(title);
        }
        return this;
    }

    /**
     * 设置返回ICON显示
     * @param isShow    是否显示，true：显示，false：隐藏
     * @return  this
     */
    public BaseTitleView setBackIconVisible(boolean isShow) {
        if (isShow) {
            backIcon.setVisibility(VISIBLE);
        } else {
            backIcon.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 刷新View
     */
    public void refresh() {
        // Only schedules a redraw; it does not request a new layout.
        invalidate();
    }

    /**
     * 设置返回文字显示
     * @param isShow    是否显示，true：显示，false：隐藏
     * @return  this
     */
    public BaseTitleView setBackTextVisible(boolean isShow) {
        if (isShow) {
            backText.setVisibility(VISIBLE);
        } else {
            backText.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 设置右侧ICON
     * @param isShow    是否显示，true：显示，false：隐藏
     * @return  this
     */
    public BaseTitleView setActionIconVisible(boolean isShow) {
        if (isShow) {
            actionIcon.setVisibility(VISIBLE);
        } else {
            actionIcon.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 设置右侧文字
     * @param isShow    是否显示，true：显示，false：隐藏
     * @return  this
     */
    public BaseTitleView setActionTextVisible(boolean isShow) {
        if (isShow) {
            actionTextView.setVisibility(VISIBLE);
        } else {
            actionTextView.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 设置右侧文字
     * @param label 文字
     * @return  this
     */
    public BaseTitleView setActionText(String label) {
        // Unlike setCenterTitle, this applies any label, including an empty one, and does not
        // change visibility.
        actionTextView.setText(label);
        return this;
    }

    /**
     * 设置右侧文字颜色
     * @param color 颜色值
     * @return  this
     */
    public BaseTitleView setActionTextColor(@ColorInt int color) {
        actionTextView.setTextColor(color);
        return this;
    }

    /**
     * 设置右侧动作是否可点
     * @param enabled   是否可点
     * @return  this
     */
    public BaseTitleView setActionEnabled(boolean enabled) {
        // Disables the container and the text view; the action icon keeps its own enabled state.
        actionLayout.setEnabled(enabled);
        actionTextView.setEnabled(enabled);
        return this;
    }

    /**
     * 右侧文字View
     */
    public TextView getTvAction() {
        return actionTextView;
    }

    @Override
    public void onClick(View v) {
        // Ids of the three back views go to backListener and ids of the three action views go to
        // actionListener; if that listener is null, the tap does nothing.
        switch (v.getId()) {
            case R.id.rl_base_title_back:
            case R.id.iv_base_title_back:
            case R.id.tv_base_title_back:
                if (backListener != null) {
                    backListener.onBackClick();
                }
                break;

            case R.id.rl_base_action:
            case R.id.tv_base_title_action:
            case R.id.iv_base_title_action:
                if (actionListener != null) {
                    actionListener.onActionClick();
                }
                break;

            default:

                break;
        }
    }

    /**
     * 注册右侧动作监听
     * @param actionListener  监听
     */
    public void setOnActionClickListener(OnActionClickListener actionListener) {
        // Replaces any earlier listener; passing null turns action taps into no-ops.
        this.actionListener = actionListener;
    }

    /**
     * 注册返回监听
     * @param backListener  监听
     */
    public void setOnBackClickListener(OnBackClickListener backListener) {
        // Replaces any earlier back listener; null makes back taps do nothing.
        this.backListener = backListener;
    }
}
