/*
 * Assigns the holder's three TextViews from the item view by id. unbind nulls them again. None of
 * these views gets a click listener, so unbind has only the target fields and its own reference to
 * clear.
 */
package com.telrorex.health.app.product.comment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class ProductCommentHolder_ViewBinding<T extends ProductCommentHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ProductCommentHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is absent from the item layout or the view is not a TextView.
        target.productCommentName = Utils.findRequiredViewAsType(source, R.id.text_product_comment_name, "field 'productCommentName'", TextView.class);
        target.productCommentTime = Utils.findRequiredViewAsType(source, R.id.text_product_comment_time, "field 'productCommentTime'", TextView.class);
        target.productCommentDetail = Utils.findRequiredViewAsType(source, R.id.text_product_comment_msg, "field 'productCommentDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.productCommentName = null;
        target.productCommentTime = null;
        target.productCommentDetail = null;

        // Nulling target is what marks these bindings as cleared.
        this.target = null;
    }
}
