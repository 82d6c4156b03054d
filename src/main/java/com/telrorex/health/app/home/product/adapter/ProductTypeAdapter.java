/*
 * Fills one row per product spec with the spec's title, description, a price area and a check
 * icon. For a promotion spec, the StyleMoney view shows the promotion label and the coupon price,
 * and a struck-through text shows the original spec price. Otherwise a single styled coupon price
 * is shown. A click on ll_type_body is registered with the holder, so the adapter's child-click
 * listener gets it. The item's isChecked flag drives the row's pressed look and the icon.
 */
package com.telrorex.health.app.home.product.adapter;

import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.common.util.SpanUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.ProductDetailEntity;
import com.telrorex.health.widget.StyleMoney;

import java.util.List;

/**
 * des:商品规格类型适配器
 */
public class ProductTypeAdapter extends BaseRecyclerAdapter<ProductDetailEntity.ProductTypeEntity, RecyclerViewHolder> {

    public ProductTypeAdapter(int layoutResId, @Nullable List<ProductDetailEntity.ProductTypeEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, ProductDetailEntity.ProductTypeEntity item) {
        //默认只能设置子控件的id的点击事件  参数是 布局里的id
        helper.addOnClickListener(R.id.ll_type_body);
        // A null item is only logged, and the recycled views keep whatever they last showed.
        if (item != null) {
            helper.setText(R.id.tv_type_title, item.getSpecTitle());
            helper.setText(R.id.tv_type_desc, item.getSpecDesc());
            StyleMoney styleMoneyView = helper.getView(R.id.style_money_product_key);
            TextView mTvSubPrice = helper.getView(R.id.tv_reset_product_price);
            TextView mTvProductPrice = helper.getView(R.id.tv_product_price);

            boolean isPromotion = item.isPromotion();
            item.getSpecUnit();

            if (isPromotion) {
                styleMoneyView.setPriceInfo(item.getPromotionShow(), item.getCouponSpecPrice());
                helper.setText(R.id.tv_reset_product_price, "原价:¥" + item.getSpecPrice());
                // setFlags replaces the paint's flags instead of adding to them. The
                // strike-through is never cleared, but the view is hidden in the non-promotion
                // branch.
                mTvSubPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mTvSubPrice.setVisibility(View.VISIBLE);
                styleMoneyView.setVisibility(View.VISIBLE);
                mTvProductPrice.setVisibility(View.GONE);
            } else {
                // The coupon price is prefixed with ¥, so a coupon price of 99 shows as "¥99".
                helper.setText(R.id.tv_product_price
                        , SpanUtils.buildSpanFromHex("¥" + item.getCouponSpecPrice(), 14,
                                "#f55555", 0, 1, 16, "#f55555"));
                styleMoneyView.setVisibility(View.GONE);
                mTvSubPrice.setVisibility(View.GONE);
                mTvProductPrice.setVisibility(View.VISIBLE);
            }

            RelativeLayout relativeLayout = helper.getView(R.id.rl_item_parent);

            // The pressed state is set on every bind, so a recycled row drops the highlight of the
            // item it showed before.
            relativeLayout.setPressed(item.isChecked);
            if (item.isChecked) {
                helper.setVisible(R.id.iv_type_icon, true);
            } else {
                helper.setVisible(R.id.iv_type_icon, false);
            }

        } else {
            Logger.d("convert: item = null");
        }

    }
}
