/*
 * Shows the vouchers handed over in the launching intent and reports the user's choice by local
 * broadcast, then closes. initData reads the serialized list under "voucher_list" and the index
 * string under "checked_position". It uses the index to pre-mark either one voucher or the "no
 * voucher" checkbox, then attaches the adapter. Tapping an item child broadcasts
 * ACTION_CHOOSE_VOUCHER with that index. Checking the box broadcasts ACTION_UNUSE_VOUCHER with
 * "-1". Indexes travel as decimal strings in both directions.
 */
package com.telrorex.health.app.order.voucher;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.health.R;
import com.telrorex.health.broadcast.BroadcastHelper;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.VoucherEntity;
import com.telrorex.health.app.home.voucher.VoucherAdapter;

import java.util.ArrayList;

public class ChooseVoucherActivity extends AbsBaseActivity implements BaseRecyclerAdapter.OnItemChildClickListener {
    public static final String ACTION_CHOOSE_VOUCHER = "CHOOSE_VOUCHER";
    public static final String ACTION_UNUSE_VOUCHER = "UNUSE_VOUCHER";
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.recycle_voucher)
    RecyclerView mRecycleVoucher;
    @BindView(R.id.checkbox_voucher)
    CheckBox mCheckBoxVoucher;
    private ArrayList<VoucherEntity> vouchers;
    private VoucherAdapter voucherAdapter;
    /**
     * Index of the preselected voucher as a decimal string; "-1" stands for the checkbox choice.
     */
    private String checkedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_voucher_layout;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        if (getIntent() != null) {
            vouchers = (ArrayList<VoucherEntity>) getIntent().getSerializableExtra("voucher_list");
            checkedPosition = getIntent().getStringExtra("checked_position");
            if (checkedPosition != null) {
                // A non-numeric extra makes Integer.valueOf throw NumberFormatException.
                int position = Integer.valueOf(checkedPosition);
                if (position == -1) {
                    mCheckBoxVoucher.setChecked(true);
                } else {
                    mCheckBoxVoucher.setChecked(false);
                }
                if (vouchers != null) {
                    // An index outside the list, such as 5 with three vouchers, marks no voucher
                    // and leaves the checkbox unchecked.
                    if (position >= 0 && position < vouchers.size()) {
                        vouchers.get(position).setChecked(true);
                    }
                }
            }
            // The child-click listener is registered only here, so onItemChildClick only runs when
            // the list is non-null.
            if (vouchers != null) {
                voucherAdapter = new VoucherAdapter(R.layout.item_ticket_layout, vouchers);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                mRecycleVoucher.setLayoutManager(linearLayoutManager);
                mRecycleVoucher.setAdapter(voucherAdapter);
                voucherAdapter.setOnItemChildClickListener(this);
            }
        }
    }

    @Override
    protected void loadInitialState() {

    }

    @OnClick({R.id.back_btn})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void bindListeners() {
        mCheckBoxVoucher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // onItemChildClick unchecks the box before broadcasting, and this early return
                // keeps that from also sending ACTION_UNUSE_VOUCHER and finishing.
                if (!isChecked) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("position", "-1");
                intent.setAction(ACTION_UNUSE_VOUCHER);
                BroadcastHelper.getInstance().sendBroadcast(intent);
                finish();
            }
        });
    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        mCheckBoxVoucher.setChecked(false);
        // Clears every flag first, so only the tapped voucher stays checked.
        for (int i = 0; i < vouchers.size(); i++) {
            vouchers.get(i).setChecked(false);
        }
        vouchers.get(position).setChecked(true);
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        // Sends the index as a string, e.g. 2 becomes "2", the same format initData parses from
        // "checked_position".
        intent.putExtra("position", "" + position);
        intent.setAction(ACTION_CHOOSE_VOUCHER);
        BroadcastHelper.getInstance().sendBroadcast(intent);
        finish();
    }
}
