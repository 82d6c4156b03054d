/*
 * Lets the user pick one voucher from a list passed in the starting Intent, or opt out of using
 * any. initData reads the list and the earlier choice, marks that choice, and attaches a
 * VoucherAdapter. A row tap, or checking the opt-out box, posts the result as an Intent on RxBus
 * and closes the screen. Results carry the choice as a string extra named position: the row index
 * for CHOOSE_VOUCHER and -1 for UNUSE_VOUCHER.
 */
package com.telrorex.health.app.home.voucher;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorex.common.adapter.recyclerview.RecyclerAdapter;
import com.telrorex.health.R;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.VoucherEntity;
import com.telrorex.health.bus.RxBus;

import java.util.ArrayList;

/**
 * 选择优惠卷
 */
public class ChooseVoucherActivity extends AbsBaseActivity implements RecyclerAdapter.OnItemClickListener {
    private ArrayList<VoucherEntity> vouchers;
    private VoucherAdapter voucherAdapter;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.recycle_voucher)
    RecyclerView mRecycleVoucher;
    @BindView(R.id.checkbox_voucher)
    CheckBox mCheckBoxVoucher;
    /**
     * Earlier choice as a string: -1 means vouchers were turned off, 0 or more is a row index, and
     * null means there was no earlier choice.
     */
    private String checkedPosition;

    @OnClick({R.id.back_btn})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_choose_voucher_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        vouchers = (ArrayList<VoucherEntity>) getIntent().getSerializableExtra("voucher_list");
        checkedPosition = getIntent().getStringExtra("checked_position");
        //设置是否选中之前选中优惠卷
        if (checkedPosition != null) {
            // Integer.valueOf throws NumberFormatException if the extra is not a number.
            int checkPosition = Integer.valueOf(checkedPosition);
            if (checkPosition == -1) {
                mCheckBoxVoucher.setChecked(true);
            } else {
                mCheckBoxVoucher.setChecked(false);
            }
            // Values below -1 fall into neither special case: the box is unchecked and no row is
            // marked.
            if (checkPosition >= 0) {
                // The index must lie within the list, otherwise get throws.
                vouchers.get(checkPosition).setChecked(true);
            }
        }
        // Without a voucher_list extra no adapter is set and the list stays empty.
        if (null != vouchers) {
            voucherAdapter = new VoucherAdapter(R.layout.item_ticket_layout, vouchers);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            mRecycleVoucher.setLayoutManager(manager);
            mRecycleVoucher.setAdapter(voucherAdapter);
            voucherAdapter.setOnItemClickListener(this);
        }
    }


    @Override
    protected void setOnListener() {
        //设置不使用优惠券
        mCheckBoxVoucher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box posts "UNUSE_VOUCHER" with position "-1" and closes the screen.
                if (!isChecked) {
                    // Reached on every uncheck, including the setChecked(false) call in
                    // onItemClick, so a row choice does not also post UNUSE_VOUCHER.
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("position", "-1");
                intent.setAction("UNUSE_VOUCHER");
                RxBus.getInstance().post(intent);
                finish();
            }
        });
    }

    /**
     * recyclerView列表的布局点击事件处理
     */
    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        // Clearing the opt-out box keeps the two kinds of choice exclusive; the checkbox listener
        // ignores this uncheck.
        mCheckBoxVoucher.setChecked(false);
        // Every mark is cleared before the tapped row is set, so at most one voucher is checked.
        for (int i = 0; i < vouchers.size(); i++) {
            vouchers.get(i).setChecked(false);
        }
        vouchers.get(position).setChecked(true);
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        // The index is sent as a string; for example, tapping the third row posts "2".
        intent.putExtra("position", position + "");
        intent.setAction("CHOOSE_VOUCHER");
        RxBus.getInstance().post(intent);
        finish();
    }

}
