package com.telrorex.health.app.product.list.adapter;

import android.text.TextUtils;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.common.util.SpanUtils;
import com.telrorex.health.app.bean.resp.CardProductListEntity;
import com.telrorex.health.widget.tools.ListUtils;

/**
 * des:卡产品列表适配器; a row shows the card's picture, name, tags and price.
 */
public class ProductCardAdapter extends BaseRecyclerAdapter<CardProductListEntity.CardProductEntity, RecyclerViewHolder> {

    public ProductCardAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    /**
     * Tags are joined with single spaces, and a null or empty tag list shows an empty line.
     */
    @Override
    protected void convert(RecyclerViewHolder helper, CardProductListEntity.CardProductEntity item) {
        // A null item is skipped, so the row's views keep whatever they last held.
        if (item == null) {
            return;
        }
        // A card has one price; the "¥" is drawn like the digits.
        ProductTypeAdapter.bindRow(helper, item.getCardName(), item.getBuyImgUrl(),
                SpanUtils.buildSpanFromHex("¥" + item.getPrice(), 16, "#f55555", 0, 1, 16, "#f55555"),
                ListUtils.isEmpty(item.getTagList()) ? "" : TextUtils.join(" ", item.getTagList()));
    }
}
