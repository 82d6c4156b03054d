/*
 * Fills one commission settlement row. The constructor binds the two optional text views through
 * ButterKnife, and setData copies the entity's number and pay into them.
 */
package com.telrorex.health.app.user.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.health.R;
import com.telrorex.health.app.bean.CommissionEntity;
import com.telrorex.health.net.result.AbsDataListVH;

import io.reactivex.annotations.Nullable;

/**
 * 佣金结算item
 */
public class CommissionHolder extends AbsDataListVH<CommissionEntity> {
    Context mContext;

    @Nullable
    @BindView(R.id.tv_name)
    TextView mTvName;
    @Nullable
    @BindView(R.id.tv_pay)
    TextView mTvPay;

    public CommissionHolder(View itemView) {
        super(itemView);
        this.mContext = itemView.getContext();
        // Binding runs once per holder. Views whose ids are absent from the row layout stay null
        // because both fields are bound as optional.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(CommissionEntity mCommissionEntity) {
        super.setData(mCommissionEntity);

        // A null entity leaves the text of whatever row this recycled holder showed before.
        if (mCommissionEntity != null) {

            mTvName.setText(mCommissionEntity.getNumber());
            mTvPay.setText(mCommissionEntity.getPay());
        }
    }
}
