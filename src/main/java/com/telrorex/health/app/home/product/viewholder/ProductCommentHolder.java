/*
 * View holder for one comment row: the constructor binds the three text views, and setData copies
 * the entity's mobile, evaluation time and evaluation content into the name, time and message
 * views.
 */
package com.telrorex.health.app.home.product.viewholder;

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
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(EvaluateEntity productComment) {
        // The base class receives the entity first; a null entity then leaves the texts untouched,
        // so a recycled row keeps showing the previous comment's text.
        super.setData(productComment);
        if (productComment != null) {
            productCommentName.setText(productComment.getMobile());
            productCommentTime.setText(productComment.getEvaluateTime());
            productCommentDetail.setText(productComment.getEvaluateContent());
        }
    }

}
