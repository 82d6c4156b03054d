/*
 * Binds each comment entity to a row of item_nurse_comment_layout, filling the name, time and
 * message views from the entity's mobile, evaluate time and evaluate content.
 */
package com.telrorex.health.app.order.nurse.select.adapter;

import androidx.annotation.Nullable;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.resp.nurse.NurseCommentListEntity;

import java.util.List;

/**
 * des:米园丁评价列表适配器（评价人、时间、内容）
 */
public class NurseCommentAdapter extends BaseRecyclerAdapter<NurseCommentListEntity.NurseCommentEntity, RecyclerViewHolder> {

    public NurseCommentAdapter(@Nullable List<NurseCommentListEntity.NurseCommentEntity> data) {
        super(R.layout.item_nurse_comment_layout, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, NurseCommentListEntity.NurseCommentEntity item) {
        // A null entry skips binding, so the row keeps whatever text its views already hold.
        if (item != null) {
            // The name slot shows the entity's mobile value.
            helper.setText(R.id.text_nurse_comment_name, item.getMobile());
            helper.setText(R.id.text_nurse_comment_time, item.getEvaluateTime());
            helper.setText(R.id.text_nurse_comment_msg, item.getEvaluateContent());
        }
    }
}
