/*
 * Fills one comment row per EvaluateEntity using item_product_comment_layout. Each row gets the
 * entity's mobile, evaluation time and content text. When the entity carries a tag list, the text
 * body is hidden and a flow layout of tags is shown in its place.
 */
package com.telrorex.health.app.home.product.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.bean.EvaluateEntity;
import com.telrorex.health.app.bean.TagEntity;
import com.telrorex.health.app.order.adapter.TagAdapter;
import com.telrorex.health.widget.FlowTagLayout;

import java.util.List;

/**
 * des:商品评论详情适配器
 */
public class CommentAdapter extends BaseRecyclerAdapter<EvaluateEntity, RecyclerViewHolder> {
    
    
    public CommentAdapter(List<EvaluateEntity> mDatas) {
        super(R.layout.item_product_comment_layout, mDatas);
    }
    
    @Override
    protected void convert(RecyclerViewHolder helper, EvaluateEntity item) {
        if (item != null) {
            RelativeLayout rl_comment_detail_body = helper.getView(R.id.rl_comment_detail_body);
            FlowTagLayout flowTagLayout = helper.getView(R.id.flow_comment_layout);
            
            // Visibility is reset on every bind because rows are recycled. Without this, a row
            // that once showed tags would keep its body hidden for a later item that has none.
            rl_comment_detail_body.setVisibility(View.VISIBLE);
            flowTagLayout.setVisibility(View.GONE);
            
            List<TagEntity> tagEntities = item.tagEntities;
            
            // Any non-null list, even an empty one, swaps the body for the tag layout. A fresh
            // TagAdapter is built on each bind.
            if (tagEntities != null) {
                TagAdapter<TagEntity> tagAdapter = new TagAdapter<>(HealthApp.getContext(), tagEntities);
                flowTagLayout.setTagCheckedMode(4);
                tagAdapter.setStyle(4);
                rl_comment_detail_body.setVisibility(View.GONE);
                flowTagLayout.setVisibility(View.VISIBLE);
                flowTagLayout.setAdapter(tagAdapter);
                tagAdapter.notifyDataSetChanged();
            }
            
            //电话
            
            String mobile = item.getMobile();
            
            // The mobile value fills the name slot of the row.
            helper.setText(R.id.text_product_comment_name, mobile);
            
            String evaluateTime = item.getEvaluateTime();
            helper.setText(R.id.text_product_comment_time, evaluateTime);
            String safe = item.getEvaluateContent();
            
            // The texts are set even when the body is hidden for tags.
            helper.setText(R.id.text_product_comment_msg, safe);
        }
    }
    
}
