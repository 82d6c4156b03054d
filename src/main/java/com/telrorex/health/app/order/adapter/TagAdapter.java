/*
 * Fills tag_item views for a tag layout from a list of mixed item types, choosing each tag's text
 * by the item's runtime type and optionally restyling the tag by a numeric style set beforehand.
 */
package com.telrorex.health.app.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.telrorex.common.adapter.base.CommonAdapter;
import com.telrorex.common.adapter.base.ViewHolder;
import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.NurseAptitudeEntity;
import com.telrorex.health.app.bean.ServiceObjectEntity;
import com.telrorex.health.app.bean.TagEntity;
import com.telrorex.health.app.bean.resp.QueryPayResult;
import com.telrorex.health.widget.TagLayoutAdapter;

import java.util.List;

/**
 * 备注：标签的数据源适配器，支持泛型。根据不同type显示不同内容
 */
public class TagAdapter<T> extends CommonAdapter implements TagLayoutAdapter {

    /**
     * Read on every convert call, so setStyle must come before the tags are drawn; only 4 and 5
     * change the look, and any other value, including the default 0, keeps the layout's own
     * styling.
     */
    int style;

    public TagAdapter(Context context, List<T> mDatas) {
        super(context, R.layout.tag_item, mDatas);
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public void convert(ViewHolder helper, Object item) {

        TextView textView = (TextView) helper.findView(R.id.tv_tag);
        if (style == 4) {
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setBackgroundResource(R.drawable.round_green_bg);
        }
        if (style == 5) {
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setBackgroundColor(Color.parseColor("#00000000"));
            // These padding values are pixels, not dp.
            textView.setPadding(7, 9, 7, 9);
        }
        // An item of none of the listed types leaves the text as the layout gives it.
        if (item instanceof String) {
            textView.setText(((String) item));
        } else if (item instanceof ServiceObjectEntity) {
            // 服务对象实体类型
            textView.setText(((ServiceObjectEntity) item).getConnectName());
        } else if (item instanceof QueryPayResult.ServiceTag) {
            // 查询订单服务标签类型
            textView.setText(((QueryPayResult.ServiceTag) item).getTagName());
        } else if (item instanceof NurseAptitudeEntity.TagBean) {
            // 护士资质标签类型
            textView.setText(((NurseAptitudeEntity.TagBean) item).getTagName());
        } else if (item instanceof TagEntity) {
            TagEntity bean = (TagEntity) item;
            String countNum = bean.getCountNum();
            // For example, tag name "Fever" with countNum "3" shows "Fever(3)"; an empty count
            // shows the name alone.
            if (!StringUtils.isEmpty(countNum)) {
                // 有数量时在名称后显示数量
                textView.setText(bean.getTagName() + "(" + countNum + ")");
            } else {
                textView.setText(bean.getTagName());
            }
        }
    }

    @Override
    public boolean followsParentLayout(int position) {
        return false;
    }
}
