/*
 * Binds each VoucherEntity to a ticket row: a check mark from isChecked, a collapsible detail
 * section from isExpand, the name, rule, description and value texts, and a validity line built
 * from the start and expire times. Tapping the detail tag flips the item's expand flag and updates
 * that row's views in place.
 */
package com.telrorex.health.app.home.voucher;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrorex.common.adapter.recyclerview.RecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.VoucherEntity;

import java.util.List;

public class VoucherAdapter extends RecyclerAdapter<VoucherEntity, RecyclerViewHolder> {
    public VoucherAdapter(int layoutResId, @Nullable List<VoucherEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, final VoucherEntity item) {
        ImageView iv_check = helper.getView(R.id.image_check_tag);
        TextView tv_time = helper.getView(R.id.text_start_end_time);
        TextView tv_ticket_name = helper.getView(R.id.text_ticket_name);
        TextView tv_minus = helper.getView(R.id.text_minus);
        TextView tv_des = helper.getView(R.id.tv_fit_des);
        TextView tv_ticket_value = helper.getView(R.id.text_ticket_value);
        RelativeLayout ll_detail_tag = helper.getView(R.id.rl_detail_tag);
        final LinearLayout ll_head_three = helper.getView(R.id.ll_head_three);
        final ImageView iv_spread = helper.getView(R.id.iv_spread);
        // The use button is hidden in every row of this list.
        helper.setVisible(R.id.btn_for_use, false);
        if (item.isChecked()) {
            iv_check.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space in the layout when the
            // voucher is unchecked.
            iv_check.setVisibility(View.INVISIBLE);
        }
        // Expansion is read from the item, so a recycled row shows the state last set for this
        // voucher.
        if (item.isExpand()) {
            iv_spread.setImageResource(R.drawable.pull_up);
            ll_head_three.setVisibility(View.VISIBLE);
        } else {
            iv_spread.setImageResource(R.drawable.pull_down);
            ll_head_three.setVisibility(View.GONE);
        }
        tv_des.setText(item.getVoucherDesc());
        helper.setText(R.id.text_ticket_value, item.getValue());
        tv_ticket_name.setText(item.getVoucherName());
        tv_minus.setText(item.getVoucherRule());
        tv_ticket_value.setText(item.getValue());
        StringBuilder validity = null;
        if (validity == null) {
            validity = new StringBuilder();
        } else {
            validity.delete(0, validity.length());
        }
        // The line is the prefix, then the start time with dashes turned into dots, a dash, and
        // the expire time treated the same way; for example a start of 1-2 and an end of 3-4 give
        // 有效期1.2-3.4.
        validity.append("有效期");
        String startTime = item.getStartTime();
        // A time without any dash is left out entirely rather than appended as is, and a null time
        // throws here.
        if (startTime.contains("-")) {
            final String replace = startTime.replace("-", ".");
            validity.append(replace);
        }
        validity.append("-");
        String expireTime = item.getExpireTime();
        if (expireTime.contains("-")) {
            final String replace = expireTime.replace("-", ".");
            validity.append(replace);
        }
        tv_time.setText(validity.toString());
        helper.addOnClickListener(R.id.ll_item_ticket_body);
        //一开始都收起来
        iv_spread.setImageResource(R.drawable.pull_down);
        ll_detail_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is stored on the item, not only in the views, so rebinding the row
                // keeps it; the views are changed directly without notifying the adapter.
                boolean expanded = !item.isExpand();
                if (null != item) {
                    item.setExpand(expanded);
                }
                if (expanded) {
                    iv_spread.setImageResource(R.drawable.pull_up);
                } else {
                    iv_spread.setImageResource(R.drawable.pull_down);
                }
                ll_head_three.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
        });

    }
}
