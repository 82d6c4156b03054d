/*
 * Binds product cards in a multi-type RecyclerView list. The constructor maps three item types to
 * layouts, and convert sends the first two to bindTypeOne and bindTypeTwo. Both binders load the
 * product image, parse the spec count, and pick one of four price layouts depending on whether
 * there is more than one spec and whether the product is on promotion. They also join the tag
 * names into a description line. The two binders differ in view ids, where the tag line breaks,
 * and type one's extra promotion description text.
 */
package com.telrorex.health.app.home.product2;

import android.graphics.Paint;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.telrorex.common.adapter.recyclerview.MultiItemAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.common.image.ImageLoader;
import com.telrorex.health.widget.tools.ListUtils;
import com.telrorex.common.util.SpanUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.ProductEntity;
import com.telrorex.health.app.bean.ProductMultipleItem;
import com.telrorex.health.app.bean.TagDtoEntity;
import com.telrorex.health.app.util.DownloadUtils;
import com.telrorex.health.widget.StyleMoney;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends MultiItemAdapter<ProductMultipleItem, RecyclerViewHolder> {

    public ProductAdapter(List<ProductMultipleItem> productEntities) {
        super(productEntities);
        addItemType(ProductMultipleItem.TYPE_PRODUCT_ONE, R.layout.item_home_middle_one);
        addItemType(ProductMultipleItem.TYPE_PRODUCT_TWO, R.layout.item_home_middle_two);
        addItemType(ProductMultipleItem.TYPE_PRODUCT_THREE, R.layout.home_item_middle_tag);
    }


    @Override
    protected void convert(RecyclerViewHolder helper, ProductMultipleItem item) {
        Logger.d("convert: item = " + item);
        if (item == null) {
            return;
        }
        // TYPE_PRODUCT_THREE and any other type fall to default, so their layout gets no data from
        // this adapter.
        switch (item.getItemType()) {
            case ProductMultipleItem.TYPE_PRODUCT_ONE:
                bindTypeOne(helper, item);
                break;
            case ProductMultipleItem.TYPE_PRODUCT_TWO:
                bindTypeTwo(helper, item);
                break;
            default:
                break;
        }

    }

    private void bindTypeOne(RecyclerViewHolder helper, ProductMultipleItem item) {
        if (item.entity == null) {
            return;
        }
        // Registers the card body with the adapter's child click handling, so taps on it reach the
        // adapter's listener.
        helper.addOnClickListener(R.id.ll_item_body);

        ProductEntity product = item.entity;

        ImageView imageView = helper.getView(R.id.iv_product_image);
        ImageLoader.getInstance().loadWithPlaceholder(mContext, DownloadUtils.normalizeUrl(product.getImage()), R.drawable.place_icon, R.drawable.place_icon, imageView);

        helper.setText(R.id.tv_left_top_name, product.getProductName());

        TextView promotionDes = helper.getView(R.id.tv_promotion_desc);
        // The text is always set, but only the two non-promotion branches make it visible.
        helper.setText(R.id.tv_promotion_desc, product.getHomeNoPromotionDesc());
        int specCount = 0;
        String strSpecCount = product.getSpecCount();
        boolean promotion = product.isPromotion();
        // Null or empty text leaves 0. Text that Integer.valueOf rejects, such as "2a", is caught
        // and also gives 0, so both cases use the single-spec layout. "3" gives 3 and the layout
        // ending in " 起".
        try {
            if (!StringUtils.isEmpty(strSpecCount)) {
                specCount = Integer.valueOf(strSpecCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "规格数 转换异常 setLayoutTypeOne");
            specCount = 0;
        }

        StyleMoney discountPrice = helper.getView(R.id.tv_left_top_price);
        TextView oldPrice = helper.getView(R.id.tv_reset_product_price);
        // Holders are recycled, so the strike-through from a previously bound promoted product
        // must be cleared before the branches decide whether to set it again.
        oldPrice.getPaint().setFlags(0);
        // A single spec shows the price per unit, and several specs show a starting price followed
        // by " 起". Promotion adds the StyleMoney price and a struck-through original price in
        // #999999. Without promotion only the original price is shown, in #f55555, and the
        // StyleMoney view is removed.
        if (specCount <= 1) {
            if (promotion) {
                discountPrice.setPriceInfo(product.getPromotionShow(), product.getProductPrice());

                String priceStr = "原价：" + "¥" + product.getOriginalPrice() + "/" + product.getUnit();
                SpannableString span = SpanUtils.buildSpanFromHex(priceStr, 12, "#999999", 0, 2, 12, "#999999");
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice.setText(span);

                promotionDes.setVisibility(View.GONE);
                discountPrice.setVisibility(View.VISIBLE);
                oldPrice.setVisibility(View.VISIBLE);
            } else {
                String priceStr = "¥" + product.getOriginalPrice() + "/" + product.getUnit();
                SpannableString span = SpanUtils.buildSpanFromHex(priceStr, 16, "#f55555", 0, 2, 16, "#f55555");
                oldPrice.setText(span);

                promotionDes.setVisibility(View.VISIBLE);
                discountPrice.setVisibility(View.GONE);
                oldPrice.setVisibility(View.VISIBLE);
            }
        } else {
            if (promotion) {
                discountPrice.setPriceInfo(product.getPromotionShow(), product.getProductPrice());

                // preLength marks where " 起" starts. With an original price of 12.5, preStr is
                // "原价：¥12.5", 8 characters long, so 8 is passed and the last two characters of the
                // 10-character priceStr lie past it.
                String preStr = "原价：" + "¥" + product.getOriginalPrice();
                int preLength = preStr.length();
                String priceStr = preStr + " 起";
                SpannableString span = SpanUtils.buildSpanFromHex(priceStr, 12, "#999999", 0, preLength, 12, "#999999");
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice.setText(span);

                promotionDes.setVisibility(View.GONE);
                oldPrice.setVisibility(View.VISIBLE);
                discountPrice.setVisibility(View.VISIBLE);
            } else {
                String preStr = "¥" + product.getOriginalPrice();
                int preLength = preStr.length();
                String priceStr = preStr + " 起";
                // Unlike the other three calls, the two size arguments here differ: 16 before
                // preLength and 12 after it.
                SpannableString span = SpanUtils.buildSpanFromHex(priceStr, 16, "#f55555", 0, preLength, 12, "#f55555");
                oldPrice.setText(span);

                discountPrice.setVisibility(View.GONE);
                promotionDes.setVisibility(View.VISIBLE);
                oldPrice.setVisibility(View.VISIBLE);
            }
        }

        ArrayList<TagDtoEntity> tagDtoList = product.getTagDtoList();
        // Cleared first so a recycled holder shows no tags when this product has none.
        helper.setText(R.id.tv_left_top_des, "");
        if (!com.telrorex.health.widget.tools.ListUtils.isEmpty(tagDtoList)) {
            StringBuffer sb = new StringBuffer();
            // Each non-null tag adds its name and a space, and a newline follows the tag at index
            // 3. Six tags A to F give "A B C D \nE F ". A null at index 3 adds no break.
            for (int i = 0; i < tagDtoList.size(); i++) {
                if (tagDtoList.get(i) != null) {
                    sb.append(tagDtoList.get(i).getTagName() + " ");
                    if (i == 3) {
                        sb.append("\n");
                    }
                }
            }
            helper.setText(R.id.tv_left_top_des, sb.toString());
        }
    }

    /**
     * Follows bindTypeOne's flow with its own view ids. It has no promotion description view, and
     * it breaks the tag line after index 2.
     */
    private void bindTypeTwo(RecyclerViewHolder helper, ProductMultipleItem item) {
        if (item.entity == null) {
            return;
        }
        helper.addOnClickListener(R.id.ll_product_item);

        ProductEntity product = item.entity;

        helper.setText(R.id.tv_product_name, product.getProductName());
        ImageView imageView = helper.getView(R.id.image_product_icon);
        ImageLoader.getInstance().loadWithPlaceholder(mContext, DownloadUtils.normalizeUrl(product.getImage()), R.drawable.place_icon, R.drawable.place_icon, imageView);

        StyleMoney discountPrice = helper.getView(R.id.text_product_price);
        TextView oldPrice = helper.getView(R.id.tv_pre_price);
        // Cleared for the same recycling reason as in bindTypeOne.
        oldPrice.getPaint().setFlags(0);
        int specCount = 0;
        String strSpecCount = product.getSpecCount();
        boolean promotion = product.isPromotion();
        try {
            if (!StringUtils.isEmpty(strSpecCount)) {
                specCount = Integer.valueOf(strSpecCount);
            }
        } catch (Exception e) {
            // Any parse failure falls back to 0 and the single-spec layout, as in bindTypeOne.
            e.printStackTrace();
            Logger.e(e, "规格数 转换异常 setLayoutTypeOne");
            specCount = 0;
        }

        // Uses the same four cases as bindTypeOne, but only the StyleMoney price and the original
        // price change visibility.
        if (specCount <= 1) {
            if (promotion) {
                discountPrice.setPriceInfo(product.getPromotionShow(), product.getProductPrice());

                String priceStr = "原价：" + "¥" + product.getOriginalPrice() + "/" + product.getUnit();
                SpannableString span = SpanUtils.buildSpanFromHex(priceStr, 12, "#999999", 0, 2, 12, "#999999");
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice.setText(span);

                discountPrice.setVisibility(View.VISIBLE);
                oldPrice.setVisibility(View.VISIBLE);
            } else {
                String priceStr = "¥" + product.getOriginalPrice() + "/" + product.getUnit();
                SpannableString span = SpanUtils.buildSpanFromHex(priceStr, 16, "#f55555", 0, 2, 16, "#f55555");
                oldPrice.setText(span);

                discountPrice.setVisibility(View.GONE);
                oldPrice.setVisibility(View.VISIBLE);
            }
        } else {
            if (promotion) {
                discountPrice.setPriceInfo(product.getPromotionShow(), product.getProductPrice());

                String preStr = "原价：" + "¥" + product.getOriginalPrice();
                int preLength = preStr.length();
                String priceStr = preStr + " 起";
                SpannableString span = SpanUtils.buildSpanFromHex(priceStr, 12, "#999999", 0, preLength, 12, "#999999");
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice.setText(span);

                oldPrice.setVisibility(View.VISIBLE);
                discountPrice.setVisibility(View.VISIBLE);
            } else {
                String preStr = "¥" + product.getOriginalPrice();
                int preLength = preStr.length();
                String priceStr = preStr + " 起";
                SpannableString span = SpanUtils.buildSpanFromHex(priceStr, 16, "#f55555", 0, preLength, 12, "#f55555");
                oldPrice.setText(span);

                discountPrice.setVisibility(View.GONE);
                oldPrice.setVisibility(View.VISIBLE);
            }
        }

        ArrayList<TagDtoEntity> tagDtoList = product.getTagDtoList();
        // Reset so a recycled holder does not keep the previous product's tags.
        helper.setText(R.id.tv_product_des, "");
        if (!ListUtils.isEmpty(tagDtoList)) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < tagDtoList.size(); i++) {
                if (tagDtoList.get(i) != null) {
                    sb.append(tagDtoList.get(i).getTagName() + " ");
                    // The break after index 2 puts at most three tags on the first line: five tags
                    // A to E give "A B C \nD E ".
                    if (i == 2) {
                        sb.append("\n");
                    }
                }
            }
            helper.setText(R.id.tv_product_des, sb.toString());
        }

    }
}
