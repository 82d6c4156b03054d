package com.telrorex.health.app.product.list.adapter;

import android.text.TextUtils;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.common.util.SpanUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.resp.TypeSmartListEntity;
import com.telrorex.health.widget.tools.ListUtils;

/**
 * des:手表商品列表适配器; a row shows picture, name, tags and the lowest spec price. The row body
 * is reported as an item child click.
 */
public class ProductListAdapter extends BaseRecyclerAdapter<TypeSmartListEntity.TypeSmartEntity, RecyclerViewHolder> {

    public ProductListAdapter() {
        super(R.layout.item_home_middle_two, null);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, TypeSmartListEntity.TypeSmartEntity item) {
        // This is registered before the null check, so even a skipped row still reports its click.
        helper.addOnClickListener(R.id.ll_product_item);
        if (item == null) {
            return;
        }
        // The price is the lowest of the specs, so it is shown as a starting price, e.g. "¥299 起".
        String preStr = "¥" + item.getSpecMinPrice();
        // The span splits at preStr.length(), so "¥299" and " 起" are styled apart. Tags are joined
        // with single spaces.
        ProductTypeAdapter.bindRow(helper, item.getProductName(), item.getImageUrl(),
                SpanUtils.buildSpanFromHex(preStr + " 起", 16, "#f55555", 0, preStr.length(), 12, "#f55555"),
                ListUtils.isEmpty(item.getTagList()) ? "" : TextUtils.join(" ", item.getTagList()));
    }
}
