/*
 * Binds hospital-care and home-service products to list rows and shares its row-filling step with
 * ProductListAdapter. convert builds a price span and a one-line tag text from the item, then
 * bindRow writes name, image, price and tags into the row's views and hides the promotion price
 * view.
 */
package com.telrorex.health.app.product.list.adapter;

import android.view.View;
import android.widget.ImageView;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.util.SpanUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.TagDtoEntity;
import com.telrorex.health.app.bean.resp.TypeProductListEntity;
import com.telrorex.health.app.util.ClientParams;
import com.telrorex.health.widget.tools.ListUtils;

import java.util.List;

/**
 * des:医院护理 / 居家服务 产品列表适配器; a row shows picture, name, tags and price per unit.
 */
public class ProductTypeAdapter extends BaseRecyclerAdapter<TypeProductListEntity.TypeProductEntity, RecyclerViewHolder> {

    /**
     * The layout is passed in, but bindRow looks up item_home_middle_two's view ids, so any layout
     * given here must contain them; the list starts with no data.
     */
    public ProductTypeAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, TypeProductListEntity.TypeProductEntity item) {
        if (item == null) {
            return;
        }
        // e.g. "¥99/次"
        String priceStr = "¥" + item.getOriginalPrice() + "/" + item.getUnit();
        // Each non-null tag name is followed by one space and the last one is trimmed off, so tags
        // "A" and "B" give "A B"; a null or empty list gives "".
        StringBuilder tags = new StringBuilder();
        List<TagDtoEntity> tagDtoList = item.getTagDtoList();
        if (!ListUtils.isEmpty(tagDtoList)) {
            for (TagDtoEntity tag : tagDtoList) {
                if (tag != null) {
                    tags.append(tag.getTagName()).append(" ");
                }
            }
        }
        // The span range 0 to 1 covers only the "¥" sign, unlike ProductListAdapter, which marks
        // the whole amount before " 起".
        bindRow(helper, item.getProductName(), item.getImage(),
                SpanUtils.buildSpanFromHex(priceStr, 16, "#f55555", 0, 1, 12, "#f55555"), tags.toString().trim());
    }

    /**
     * Fills a product row of item_home_middle_two; the product lists of this package share it.
     * Their items carry no promotion price, so the promotion view stays hidden.
     */
    static void bindRow(RecyclerViewHolder helper, String name, String imageUrl, CharSequence price, String tags) {
        helper.setText(R.id.tv_product_name, name);
        ImageView imageView = helper.getView(R.id.image_product_icon);
        // A relative image path is joined to the server base URL by ClientParams.getImageUrl
        // before loading.
        ImageLoader.getInstance().loadWithPlaceholder(imageView.getContext(), ClientParams.getImageUrl(imageUrl),
                R.drawable.place_icon, R.drawable.place_icon, imageView);
        helper.getView(R.id.text_product_price).setVisibility(View.GONE);
        helper.setText(R.id.tv_pre_price, price);
        helper.setText(R.id.tv_product_des, tags);
    }
}
