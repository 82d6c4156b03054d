/*
 * Compound view that shows a money tag next to a price, using two TextViews inflated from a layout
 * and bound by ButterKnife. Sizes and colors come from XML attributes or from fixed defaults
 * during construction. After that, the setters switch between showing both texts, the price with
 * an optional tag, the tag alone with caller-supplied paint flags, or a price behind a minus
 * prefix, and they adjust sizes and colors.
 */
package com.telrorex.health.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.common.util.ViewUtils;
import com.telrorex.health.R;

public class ViewWithMoney extends LinearLayout {
    @BindView(R.id.tv_money_tag)
    TextView tvMoneyTag;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    private int moneyTagTextSize;
    private int moneyTagColor;
    private int priceTextSize;
    private int priceColor;

    private Context context;

    public ViewWithMoney(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public ViewWithMoney(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public ViewWithMoney(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    /**
     * All three constructors lead here. Sizes are in pixels, and the defaults apply only when no
     * AttributeSet is given at all.
     */
    private void init(Context context, AttributeSet attrs) {
        int defaultTextSize = ViewUtils.dp2px(context, 37.0F);
        int defaultColor = Color.parseColor("#f55555");
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewWithMoney);
            // Indices 0 to 3 are positions within R.styleable.ViewWithMoney. An attribute absent
            // from the XML yields -1 here, not the defaults above.
            moneyTagTextSize = typedArray.getDimensionPixelSize(0, -1);
            moneyTagColor = typedArray.getColor(1, -1);
            priceTextSize = typedArray.getDimensionPixelSize(2, -1);
            priceColor = typedArray.getColor(3, -1);
        } else {
            moneyTagTextSize = defaultTextSize;
            priceTextSize = defaultTextSize;
            moneyTagColor = defaultColor;
            priceColor = defaultColor;
        }

        // The layout is inflated without a root and added as the single child. This must happen
        // before ButterKnife.bind, or the two ids cannot be found.
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_with_money_layout, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);
        ButterKnife.bind(this);
        // COMPLEX_UNIT_PX is used because the stored sizes are already pixels from dp2px or
        // getDimensionPixelSize.
        tvMoneyTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, moneyTagTextSize);
        tvMoneyTag.setTextColor(moneyTagColor);
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize);
        tvPrice.setTextColor(priceColor);
    }

    public void showStrikeTagOnly(String tagContent, int tagTextPaintFlag) {
        tvMoneyTag.setText(tagContent);
        // setFlags replaces every paint flag, so callers pass the full set they want. The gray
        // color set next is changed again only by setBothColor.
        tvMoneyTag.getPaint().setFlags(tagTextPaintFlag);
        tvMoneyTag.setTextColor(Color.parseColor("#999999"));
        tvMoneyTag.setVisibility(VISIBLE);
        tvPrice.setVisibility(GONE);
    }


    public void setTagAndPrice(String tag, String price) {
        if (tvMoneyTag != null) {
            tvMoneyTag.setText(tag);
            tvMoneyTag.setVisibility(VISIBLE);
        }
        if (tvPrice != null) {
            tvPrice.setText(price);
            tvPrice.setVisibility(VISIBLE);
        }
    }

    public void setPriceAndOptionalTag(String price, boolean showTag) {
        if (tvPrice != null) {
            tvPrice.setText(price);
            tvPrice.setVisibility(VISIBLE);
        }
        if (tvMoneyTag != null) {
            if (showTag) {
                //去除可能有的中间划线
                tvMoneyTag.getPaint().setFlags(0);
                tvMoneyTag.setText("\u00a5");
                tvMoneyTag.setVisibility(VISIBLE);
            } else {
                tvMoneyTag.setVisibility(GONE);
            }
        }
    }

    /**
     * Changes only the tag's size, in sp; the price keeps its current size.
     */
    public void setBothBigSize(int bigSizeSp) {
        tvMoneyTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, bigSizeSp);
    }

    /**
     * Takes a resolved color int, not a resource id, because it is passed straight to
     * setTextColor.
     */
    public void setBothColor(int colorRes) {
        tvMoneyTag.setTextColor(colorRes);
        tvPrice.setTextColor(colorRes);
    }

    public void setBothSmallSize(int smallSizeSp) {
        tvMoneyTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallSizeSp);
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallSizeSp);
    }

    public void setColorInPriceView(int colorRes) {
        if (tvPrice != null) {
            tvPrice.setTextColor(colorRes);
        }
    }

    public void setFirstLittleTextSize(int smallSizeSp) {
        tvMoneyTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallSizeSp);
    }

    public void setSecondLittleTextSize(int smallSizeSp) {
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallSizeSp);
    }


    /**
     * Shows the price with a minus-and-currency prefix in the tag. Any earlier tag paint flags and
     * color are left as they were.
     */
    public void setTextWithDel(String pirce) {
        if (tvPrice != null) {
            tvPrice.setText(pirce);
            tvPrice.setVisibility(VISIBLE);
        }

        if (tvMoneyTag != null) {
            tvMoneyTag.setText("-\u00a5");
            tvMoneyTag.setVisibility(VISIBLE);
        }
    }
}
