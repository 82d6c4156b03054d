/*
 * Binds one voucher entity to a list row and handles the row's two taps. setData copies the
 * entity's expand flag into isExpand and sets the arrow and bottom panel from it. Tapping the
 * toggle flips isExpand, writes it back with setExpand, then redraws, so the state follows the
 * entity when rows are rebound. The use button opens the product screen when the bound entity has
 * a product code, otherwise the main screen. The type code picks the button label, its enabled and
 * clickable state, dimming and header colour, and the term text joins the start and expire times
 * with dots in place of hyphens.
 */
package com.telrorex.health.app.order.ticket.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.VoucherEntity;
import com.telrorex.health.app.product.details.ProductMainActivity;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.net.result.AbsDataListVH;

public class VoucherHolder extends AbsDataListVH<VoucherEntity> {

    /**
     * Context of the item view, used to start activities from the use button.
     */
    Context mContext;

    @BindView(R.id.image_check_tag)
    ImageView ivCheckedTag;
    @BindView(R.id.text_ticket_name)
    TextView textTicketName;
    @BindView(R.id.text_start_end_time)
    TextView textTermTime;
    @BindView(R.id.text_ticket_value)
    TextView textVoucherValue;
    @BindView(R.id.iv_money_tag)
    ImageView ivMoneyTag;
    @BindView(R.id.text_minus)
    TextView textMinus;
    @BindView(R.id.tv_fit_des)
    TextView tvFitDes;
    @BindView(R.id.btn_for_use)
    Button buttonUse;
    @BindView(R.id.rl_detail_tag)
    RelativeLayout rlSpreadTag;
    @BindView(R.id.tv_detail_tag)
    TextView tvSpreadTag;
    @BindView(R.id.iv_spread)
    ImageView ivArrow;
    @BindView(R.id.ll_head_three)
    LinearLayout llBottomBody;
    @BindView(R.id.rl_head_one)
    RelativeLayout rlHeadOne;
    @BindView(R.id.iv_product_image)
    ImageView ivHeadBg;

    /**
     * Row-local copy of the bound entity's expand flag; setData overwrites it on every non-null
     * bind.
     */
    private boolean isExpand = false;

    /**
     * Last non-null entity given to setData; it stays null until then, and a null bind keeps the
     * previous one.
     */
    private VoucherEntity mEntity;


    public VoucherHolder(View view) {
        super(view);
        mContext = view.getContext();
        // Must run before the listeners below, since bind is what assigns buttonUse and
        // rlSpreadTag.
        ButterKnife.bind(this, view);
        buttonUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the first non-null bind do nothing.
                if (mEntity != null) {
                    String productCode = mEntity.getProductCode();
                    // A code such as "P1" opens the product screen with it under "productCode"; an
                    // empty code opens the main screen with "main_tab" set to 0.
                    if (!StringUtils.isEmpty(productCode)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("productCode", productCode);
                        ActivityNavigator.startActivity(mContext, ProductMainActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("main_tab", 0);
                        ActivityNavigator.startActivity(mContext, MainActivity.class, bundle);
                    }
                }
            }
        });


        rlSpreadTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isExpand = !isExpand;
                if (mEntity != null) {
                    // Stored on the entity so the next setData for the same entity restores this
                    // state.
                    mEntity.setExpand(isExpand);
                }
                // Both calls read isExpand, so they must follow the flip above.
                doArrow();
                refreshViewVisible();
            }
        });
    }

    private void doArrow() {
        if (isExpand) {
            ivArrow.setImageResource(R.drawable.pull_up);
        } else {
            ivArrow.setImageResource(R.drawable.pull_down);
        }
    }


    private void refreshViewVisible() {
        llBottomBody.setVisibility(isExpand ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setData(VoucherEntity mEntity) {
        super.setData(mEntity);
        // On null the row keeps whatever it last showed.
        if (mEntity == null) {
            return;
        }
        this.mEntity = mEntity;
        isExpand = mEntity.isExpand();
        // Each bind starts from enabled controls and a hidden check tag, so a row reused from an
        // expired voucher becomes tappable again unless the branch below disables it.
        buttonUse.setEnabled(true);
        rlSpreadTag.setEnabled(true);
        ivCheckedTag.setVisibility(View.INVISIBLE);

        if (mEntity.isExpand()) {
            ivArrow.setImageResource(R.drawable.pull_up);
            llBottomBody.setVisibility(View.VISIBLE);
        } else {
            ivArrow.setImageResource(R.drawable.pull_down);
            llBottomBody.setVisibility(View.GONE);
        }

        // Default header colour; only the "99" branch replaces it.
        ivHeadBg.setBackgroundColor(Color.parseColor("#f55555"));

        String ticketStatus = mEntity.getType();
        // Any type other than "00", "01" or "99" leaves the label and clickability as they were
        // before this bind.
        if ("00".equals(ticketStatus)) {
            //"00"代表可使用
            buttonUse.setEnabled(true);
            rlSpreadTag.setEnabled(true);
            buttonUse.setClickable(true);
            buttonUse.setText("立即使用");

        } else if ("01".equals(ticketStatus)) {
            //"01"代表已使用
            rlHeadOne.setAlpha(0.6f);
            buttonUse.setAlpha(0.6f);
            ivMoneyTag.setAlpha(0.6f);
            textVoucherValue.setAlpha(0.6f);
            // The used state keeps the button enabled but stops clicks.
            buttonUse.setClickable(false);
            buttonUse.setText("已使用");
        } else if ("99".equals(ticketStatus)) {
            //"99"代表已过期
            ivHeadBg.setBackgroundColor(Color.parseColor("#B9B9B9"));
            textVoucherValue.setAlpha(0.6f);
            ivMoneyTag.setAlpha(0.6f);
            // Expired vouchers both disable the button and stop its clicks.
            buttonUse.setEnabled(false);
            buttonUse.setClickable(false);
            buttonUse.setText("已过期");
        }

        textTicketName.setText(mEntity.getVoucherName());
        textMinus.setText(mEntity.getVoucherRule());
        tvFitDes.setText(mEntity.getVoucherDesc());
        String voucherValue = mEntity.getValue();
        textVoucherValue.setText(voucherValue);

        StringBuilder sb = null;
        if (sb == null) {
            sb = new StringBuilder();
        } else {
            sb.delete(0, sb.length());
        }

        // Start "a-b" and expire "c-d" give the prefix followed by "a.b-c.d"; a time without a
        // hyphen is left out, yet the separator is still added.
        sb.append("有效期");
        String st = mEntity.getStartTime();
        if (st.contains("-")) {
            st = st.replace("-", ".");
            sb.append(st);
        }

        sb.append("-");

        String et = mEntity.getExpireTime();
        if (et.contains("-")) {
            et = et.replace("-", ".");
            sb.append(et);
        }
        textTermTime.setText(sb.toString());
    }
}
