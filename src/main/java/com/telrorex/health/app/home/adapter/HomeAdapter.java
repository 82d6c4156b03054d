package com.telrorex.health.app.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.resp.home.HomeData;

import java.util.List;

/**
 * 首页列表的适配器
 * The home grid by HomeData type: a category cell (90), the recommend title (95) and a recommended
 * product row (97). A tap on a category cell or a product row is an item child click.
 */
public class HomeAdapter extends BaseRecyclerAdapter<HomeData, RecyclerViewHolder> {

    public HomeAdapter(Context context, List<HomeData> data) {
        super(data);
        this.mContext = context;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type is the HomeData type value itself.
        return data.get(position).getType();
    }

    @Override
    protected RecyclerViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 90) {
            return createBaseViewHolder(parent, R.layout.item_home_classify);
        } else if (viewType == 95) {
            return createBaseViewHolder(parent, R.layout.item_home_recommend_title);
        }
        // Any type other than 90 or 95 gets the product row layout.
        return createBaseViewHolder(parent, R.layout.item_home_recommend);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, HomeData item) {
        // A type 90 row needs a category bean and a type 97 row needs a product bean. Type 95 has
        // nothing bound here.
        if (item.getType() == 90) {
            helper.setText(R.id.tv_classify_name, item.getCategoryBean().getCategoryName());
            // Registered so the host's item child click listener receives taps on the cell.
            helper.addOnClickListener(R.id.ll_home_classify);
        } else if (item.getType() == 97) {
            helper.setText(R.id.tv_product_name, item.getProductListBean().getProductName());
            helper.addOnClickListener(R.id.ll_home_recommend_item);
        }
    }
}
