/*
 * Feeds a list view with one row per goods item of a pay page, showing the item's name, its count
 * prefixed with "x" and its price prefixed with "¥". Rows are recycled: the holder built when a
 * row is first inflated is kept as that view's tag and reused when the list hands the view back.
 */
package com.telrorex.health.app.fuxing.order.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.common.util.CollectionUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.entity.FXPayJumpData;

import java.util.List;

/**
 * 福星支付商品明细适配器
 */
public class FXGoodsItemAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied, so changes the caller makes to this list show once refresh is
     * called.
     */
    private List<FXPayJumpData.GoodsItem> goodsItems;

    public FXGoodsItemAdapter(List<FXPayJumpData.GoodsItem> goodsItems) {
        this.goodsItems = goodsItems;
    }

    public void refresh() {
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return CollectionUtils.size(goodsItems);
    }

    @Override
    public Object getItem(int i) {
        return goodsItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow row order rather than item identity.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means a fresh row: inflate it with the parent for layout params but without
        // attaching, then bind a holder and store it as the tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fx_pay_goods_msg, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        FXPayJumpData.GoodsItem goodsItem = goodsItems.get(i);
        // For a null item the row keeps whatever text the recycled view last showed.
        if (goodsItem != null) {
            holder.tvPayGoodsName.setText(goodsItem.getGoodsName());
            holder.tvPayGoodsCount.setText("x" + goodsItem.getGoodsCount());
            holder.tvPayGoodsPrice.setText("¥" + goodsItem.getGoodsPrice());
        }
        return view;
    }

    /**
     * Field names must match the binding class, which assigns and nulls them directly.
     */
    static class ViewHolder {
        @BindView(R.id.tv_pay_goods_name)
        TextView tvPayGoodsName;
        @BindView(R.id.tv_pay_goods_count)
        TextView tvPayGoodsCount;
        @BindView(R.id.tv_pay_goods_price)
        TextView tvPayGoodsPrice;

        ViewHolder(View view) {
            // Fills the three TextView fields from the row; it throws if any id is missing.
            ButterKnife.bind(this, view);
        }
    }

}
