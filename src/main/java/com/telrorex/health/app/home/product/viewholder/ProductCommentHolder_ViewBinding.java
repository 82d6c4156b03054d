/*
 * Looks up the three comment text views by id in the row view and stores them in
 * ProductCommentHolder's fields; unbind clears those fields and drops the target.
 */
package com.telrorex.health.app.home.product.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class ProductCommentHolder_ViewBinding implements Unbinder {
    private ProductCommentHolder target;

    @UiThread
    public ProductCommentHolder_ViewBinding(ProductCommentHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view that is not a TextView, fails here with
        // the field name in the message.
        target.productCommentName = Utils.findRequiredViewAsType(source, R.id.text_product_comment_name, "field 'productCommentName'", TextView.class);
        target.productCommentTime = Utils.findRequiredViewAsType(source, R.id.text_product_comment_time, "field 'productCommentTime'", TextView.class);
        target.productCommentDetail = Utils.findRequiredViewAsType(source, R.id.text_product_comment_msg, "field 'productCommentDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductCommentHolder target = this.target;
        // Throws on the second call, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productCommentName = null;
        target.productCommentTime = null;
        target.productCommentDetail = null;
    }
}
