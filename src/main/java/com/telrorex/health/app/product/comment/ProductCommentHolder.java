/*
 * A list view holder that shows one evaluation. The entity's mobile value goes in the name view,
 * its evaluate time in the time view, and its content in the message view. The constructor binds
 * the three TextViews with Butter Knife, so they are set before setData fills them.
 */
package com.telrorex.health.app.product.comment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.health.R;
import com.telrorex.health.app.bean.EvaluateEntity;
import com.telrorex.health.net.result.AbsDataListVH;

public class ProductCommentHolder extends AbsDataListVH<EvaluateEntity> {
    @BindView(R.id.text_product_comment_name)
    TextView productCommentName;
    @BindView(R.id.text_product_comment_time)
    TextView productCommentTime;
    @BindView(R.id.text_product_comment_msg)
    TextView productCommentDetail;
    Context mContext;

    public ProductCommentHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Binding has to happen in the constructor so the TextViews are non-null when setData
        // runs.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(EvaluateEntity data) {
        super.setData(data);
        // Null data leaves the views with whatever text they already hold.
        if (data != null) {
            productCommentName.setText(data.getMobile());
            productCommentTime.setText(data.getEvaluateTime());
            productCommentDetail.setText(data.getEvaluateContent());
        }
    }
}
