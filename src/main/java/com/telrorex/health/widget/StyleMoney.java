/*
 * Two-part price label made of a tag text and a price text, sized and coloured from XML attributes
 * or from fixed defaults. Each constructor runs initAttributes, which reads the styling, inflates
 * the layout, binds the two TextViews through ButterKnife and applies the sizes and colours. The
 * setters later restyle the pair, either as a tag plus a yen-prefixed price or as a "-¥" line
 * followed by the price.
 */
package com.telrorex.health.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.common.util.ViewUtils;
import com.telrorex.health.R;

public class StyleMoney extends LinearLayout{
    @BindView(R.id.tv_money_tag)
    TextView tvMoneyTag;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    private Context context;
    private int tagTextSize;
    private int tagTextColor;
    private int priceTextSize;
    private int priceTextColor;
    private View contentView;
    public StyleMoney(Context context) {
        super(context);
        this.context = context;
        initAttributes(context, null);
    }

    public StyleMoney(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context,  attrs);
    }

    public StyleMoney(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context,  AttributeSet attrs) {
        // Used only when no attributes are given; 37 is in pixels and is converted to sp below.
        int defaultTextSize = 37;
        int defaultTextColor = Color.parseColor("#f55555");
        if(attrs != null){
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ViewWithMoney);
            // A missing attribute falls back to -1; for the colours, -1 is opaque white because
            // every ARGB bit is set.
            tagTextSize = arr.getDimensionPixelSize(0, -1);
            tagTextColor = arr.getColor(1, -1);
            priceTextSize = arr.getDimensionPixelSize(2, -1);
            priceTextColor = arr.getColor(3, -1);
        }else {
            priceTextSize = defaultTextSize;
            tagTextSize = defaultTextSize;
            priceTextColor = defaultTextColor;
            tagTextColor = defaultTextColor;
        }

        contentView = LayoutInflater.from(this.context).inflate(R.layout.view_style_money_layout,null);
        addView(contentView , new LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT));
        // Must follow addView, because binding looks up the ids among this view's children; it
        // fills tvMoneyTag and tvPrice.
        ButterKnife.bind(this);

        // setTextSize takes sp, so the pixel sizes are converted first.
        tvMoneyTag.setTextSize(ViewUtils.px2sp(context , tagTextSize));
        tvMoneyTag.setTextColor(tagTextColor);
        tvPrice.setTextSize(ViewUtils.px2sp(context , priceTextSize));
        tvPrice.setTextColor(priceTextColor);
    }

    /**
     * Also turns the tag text white and gives the two halves left and right rounded backgrounds;
     * the price gets a ¥ prefix, so "99" shows as "¥99".
     */
    public void setPriceInfo(String tag, String price){
        if(tvMoneyTag != null){
            tvMoneyTag.setText(tag);
            tvMoneyTag.setTextColor(Color.parseColor("#ffffff"));
            tvMoneyTag.setBackgroundResource(R.drawable.shape_half_left_corner_bg);
        }

        if(tvPrice != null){
            tvPrice.setText("¥"+price);
            tvPrice.setBackgroundResource(R.drawable.shape_half_right_conner_bg);
        }
    }

    public void setColorInPriceView(int color){
        if(tvPrice != null){
            tvPrice.setTextColor(color);
        }
    }

    public void setTextInPriceSize(int textSize){
        // The value is taken in sp, the unit setTextSize(float) uses by default.
        tvPrice.setTextSize(textSize);
    }

    /**
     * Shows the price text as given, without the ¥ prefix, and makes the tag visible as "-¥" so
     * the pair reads "-¥" followed by the price.
     */
    public void setTextWithDel(String price){
        if(tvPrice != null)
            tvPrice.setText(price);

        if(tvMoneyTag != null){
            tvMoneyTag.setVisibility(VISIBLE);
            tvMoneyTag.setText("-¥");
        }
    }
}
