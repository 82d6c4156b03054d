/*
 * Feeds an ExpandableListView with two levels: each group is one of the user's cards, and each
 * child is one service entry on that card with its remaining and used counts. Group and child rows
 * reuse recycled views through holders kept in the view tag. Every getGroupView and getChildView
 * call rewrites the row's texts and states, so content from a recycled row is replaced. The card
 * list is held by reference, exactly as the caller passed it. Clicks on a child's use button are
 * forwarded with both positions to the listener given through setUseListener.
 */
package com.telrorex.health.app.user.card;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.SpanTextUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.resp.MyCardListEntity;
import com.telrorex.health.app.util.ClientParams;

import java.util.List;

/**
 * ExpandableListView 的adapter
 */

public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * A null list counts as zero groups here and as zero children in getChildrenCount.
     */
    private List<MyCardListEntity.MyCardEntity> cardList;

    private Context context;

    public MyExpandableListViewAdapter(Context context, List<MyCardListEntity.MyCardEntity> cardList) {

        this.cardList = cardList;

        this.context = context;

    }

    @Override
    public int getGroupCount() {

        return cardList == null ? 0 : cardList.size();

    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Returns 0 when the list, the card at this position or its service list is null, so such
        // a card expands to no rows.
        if(cardList != null && cardList.get(groupPosition) != null && cardList.get(groupPosition).getCardUsedInfoList() != null){

            return cardList.get(groupPosition).getCardUsedInfoList().size();

        }else{

            return 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {

        return cardList.get(groupPosition);

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return cardList.get(groupPosition).getCardUsedInfoList().get(childPosition);

    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupHolder holder;

        if(convertView == null){

            // With a null root, the row is inflated without attaching it to the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.card_first_level_layout,null, false);

            holder = new GroupHolder(convertView);

            // The holder is stored in the tag so a recycled row can skip the id lookups. The else
            // branch relies on every group view having been tagged here.
            convertView.setTag(holder);

        }else{

            holder = (GroupHolder) convertView.getTag();

        }

        // A collapsed row shows a status, in this order: "used" wins over "expired", which wins
        // over "view details". An expanded row shows "collapse". For example, an expired card
        // whose entries all have remaining count "0" reads "used".
        if(!isExpanded){

            if(isAllUsed(groupPosition)){

                holder.tvDetailTag.setText("已使用");

            }else if(cardList.get(groupPosition).isExpired()){

                holder.tvDetailTag.setText("已过期");

            }else{

                holder.tvDetailTag.setText("查看详情");

            }

        }else{

            holder.tvDetailTag.setText("收起");
        }

        holder.tvCardName.setText(cardList.get(groupPosition).getCardName());

        holder.tvCardNumber.setText(cardList.get(groupPosition).getCardCode());

        ImageLoader.getInstance().loadWithPlaceholderAndError(context,ClientParams.getImageUrl(cardList.get(groupPosition).getImageUrl()),0,0,0,holder.ivCardIcon);

        if(!cardList.get(groupPosition).isExpired()){

            String endTime = cardList.get(groupPosition).getEndTime();

            // Only a value containing a space is trimmed: "aaaa-bb-cc dd:ee" becomes "aaaa.bb.cc".
            // A value without a space keeps its dashes and is shown unchanged.
            if(!StringUtils.isEmpty(endTime) && endTime.contains(" ")){

                String[] timeArray = endTime.split(" ");

                if(timeArray.length > 0){

                    endTime = timeArray[0];

                }

                endTime = endTime.replace("-", ".");

            }

            holder.tvCardTime.setText("服务有效期至:" + endTime);

            // Alpha is set in both branches because a recycled row may come from a card in the
            // other state. Expired cards are dimmed to 0.6.
            setHolderAlpha(holder,1.0f);

        }else{

            holder.tvCardTime.setText("");

            setHolderAlpha(holder,0.6f);

        }

        // The first group hides its top divider. Every later group shows one between itself and
        // the row above.
        if(groupPosition == 0){

            holder.topDivider.setVisibility(View.GONE);

        }else{

            holder.topDivider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * tvDetailTag and cardUser are left out, so the status text keeps full opacity on a dimmed
     * card.
     */
    private void setHolderAlpha(GroupHolder holder ,float alpha){

        holder.tvCardName.setAlpha(alpha);

        holder.tvCardNumber.setAlpha(alpha);

        holder.ivCardIcon.setAlpha(alpha);

        holder.ivCardType.setAlpha(alpha);

        holder.tvCardTime.setAlpha(alpha);

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ItemHolder holder;

        if(convertView == null){

            convertView = LayoutInflater.from(context).inflate(R.layout.card_second_level_layout,null);

            holder = new ItemHolder(convertView);

            convertView.setTag(holder);

        }else{

            holder = (ItemHolder) convertView.getTag();
        }


        // When the list or the entry is null, the texts keep whatever the recycled row showed
        // before. The divider and the click listener below are still reset.
        List<MyCardListEntity.MyCardEntity.ResidueCardEntity> list = cardList.get(groupPosition).getCardUsedInfoList();

        if(list != null){

            MyCardListEntity.MyCardEntity.ResidueCardEntity entity = list.get(childPosition);

            if(entity != null){

                String specName = entity.getSpecName();

                if(!StringUtils.isEmpty(specName)){

                    // Joins product and spec name with a space, or shows the product name alone
                    // when the spec is empty.
                    holder.tvServiceName.setText(entity.getProductName() + " " + specName);

                }else{

                    holder.tvServiceName.setText(entity.getProductName());

                }

                String remainCount = entity.getRemainCount();

                // The arguments 0 and 3 match the three-character label before the count. The two
                // sizes and colours are handed to SpanTextUtils.
                SpannableString spannableString = SpanTextUtils.createSpan("剩余:" + remainCount + entity.getUnitType(),
                        12,"#666666",0,3,14,"#F55555");

                holder.tvResidueTimes.setText(spannableString);

                holder.tvUsedTimes.setText("已使用:"+ entity.getUseCount() + entity.getUnitType());


                // The button is enabled only for a positive remaining count. For example, "2"
                // shows "use now", while "0" or an empty count disables it and shows "finished".
                if(!StringUtils.isEmpty(remainCount) && Integer.valueOf(remainCount) > 0){

                    holder.btnForUse.setEnabled(true);

                    holder.btnForUse.setText("立即使用");

                }else{

                    holder.btnForUse.setEnabled(false);

                    holder.btnForUse.setText("使用完成");
                }

            }


        }

        if(childPosition == 0){

            holder.topDivider.setVisibility(View.GONE);

        }else{

            holder.topDivider.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind so a recycled button reports the positions of its
        // current row. useListener is read at click time, so a listener set after binding still
        // gets the clicks.
        holder.btnForUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(useListener != null){

                    useListener.onUseClick(groupPosition,childPosition);
                }

            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Fields are filled by ButterKnife.bind from the ids in the annotations. They are
     * package-private so the binding class can assign them.
     */
    static  class GroupHolder {

        @BindView(R.id.iv_card_icon)
        ImageView ivCardIcon;

        @BindView(R.id.tv_card_name)
        TextView tvCardName;

        @BindView(R.id.tv_card_time)
        TextView tvCardTime;

        @BindView(R.id.tv_card_number)
        TextView tvCardNumber;

        @BindView(R.id.tv_detail_tag)
        TextView tvDetailTag;

        @BindView(R.id.card_user)
        CardView cardUser;

        @BindView(R.id.iv_card_type)
        ImageView ivCardType;

        @BindView(R.id.view_space)
        View topDivider;

        public GroupHolder(View itemView) {

            ButterKnife.bind(this,itemView);

        }

    }

    static class ItemHolder {

        @BindView(R.id.tv_service_name)
        TextView tvServiceName;

        @BindView(R.id.tv_residue_times)
        TextView tvResidueTimes;

        @BindView(R.id.tv_used_times)
        TextView tvUsedTimes;

        @BindView(R.id.btn_for_use)
        Button btnForUse;

        @BindView(R.id.top_divider)
        View topDivider;


        ItemHolder(View itemView) {

            ButterKnife.bind(this,itemView);

        }
    }

    /**
     * Optional. While it is null, use-button clicks do nothing.
     */
    private OnUseClickListener useListener;

    public void setUseListener(OnUseClickListener listener){

        this.useListener = listener;
    }

    public interface OnUseClickListener{

        void onUseClick(int cardPosition,int itemPosition);

    }

    /**
     * 是否所有的都已经使用完毕
     */
    private boolean isAllUsed(int position){

        // Starts true and turns false at the first entry with a non-empty count other than zero. A
        // card with a null or empty service list therefore counts as fully used. For example,
        // counts "0","3" give false, and "0","" give true.
        boolean isAllUsed = true;

        if(cardList != null){

            MyCardListEntity.MyCardEntity cardEntity = cardList.get(position);

            if(cardEntity != null){

                List<MyCardListEntity.MyCardEntity.ResidueCardEntity> cardUsedInfoList = cardEntity.getCardUsedInfoList();

                if(cardUsedInfoList != null){

                    for(MyCardListEntity.MyCardEntity.ResidueCardEntity itemEntity : cardUsedInfoList){

                        String remainCount = itemEntity.getRemainCount();

                        if(!StringUtils.isEmpty(remainCount) && Integer.valueOf(remainCount) != 0){

                            isAllUsed = false;

                            break;
                        }

                    }

                }

            }

        }

        return isAllUsed;
    }
}
