/*
 * Binds hospital search results to rows, showing each name with every occurrence of the current
 * keyword coloured in the theme colour, and the address below it. Each row reports a child click
 * on its container for the host to handle. setKeyword only stores the keyword, so the caller has
 * to refresh the list for new highlighting to appear.
 */
package com.telrorex.health.app.order.under.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.HospitalListEntity;

import java.util.List;

/**
 * 医院搜索结果：医院名称（搜索关键字高亮）与地址，点击整行选中医院
 */
public class HospitalAdapter extends BaseRecyclerAdapter<HospitalListEntity.HospitalEntity, RecyclerViewHolder> {

    private String keyword = "";

    public HospitalAdapter(int layoutResId, @Nullable List<HospitalListEntity.HospitalEntity> data) {
        super(layoutResId, data);
    }

    /**
     * 设置搜索关键字，用于高亮医院名称
     */
    public void setKeyword(String keyword) {
        // A null keyword is stored as "", which turns highlighting off.
        this.keyword = keyword == null ? "" : keyword;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, HospitalListEntity.HospitalEntity item) {
        // The whole row reports the child click that the activity handles as the choice.
        helper.addOnClickListener(R.id.ll_item_hospital);
        // The highlight colour is read through the base adapter's mContext.
        helper.setText(R.id.tv_hospital_name, highlightKeyword(item.getHospitalName()));
        helper.setText(R.id.tv_hospital_address, item.getHospitalAddr());
    }

    /**
     * Colours every occurrence of the keyword in the name; an empty keyword leaves the name plain.
     */
    private CharSequence highlightKeyword(String name) {
        // An empty or null name is returned unchanged.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(keyword)) {
            return name;
        }
        SpannableString span = new SpannableString(name);
        int color = ContextCompat.getColor(mContext, R.color.c26_themes_color);
        // Each search restarts after the previous match, so "AB AB" with keyword "AB" colours 0 to
        // 2 and 3 to 5, while "aaa" with "aa" colours only 0 to 2.
        int index = name.indexOf(keyword);
        while (index >= 0) {
            span.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = name.indexOf(keyword, index + keyword.length());
        }
        return span;
    }
}
