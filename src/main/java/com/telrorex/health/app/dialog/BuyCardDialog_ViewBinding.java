/*
 * Connects a BuyCardDialog to its inflated layout. The constructor looks up each required view by
 * id and assigns it to the target's field. The minus, plus and order views are stored as fields
 * and also wired to onViewClick. unbind clears every field and listener, and it can run only once,
 * since a second call throws.
 */
package com.telrorex.health.app.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;

@SuppressWarnings("all")
public class BuyCardDialog_ViewBinding<T extends BuyCardDialog> implements Unbinder {
    protected T target;

    private View viewOrderNow;

    private View viewAdd;

    private View viewMinus;

    @UiThread
    public BuyCardDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ivCardIcon = Utils.findRequiredViewAsType(source, R.id.iv_card_icon, "field 'ivCardIcon'", ImageView.class);
        target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
        target.tvCardDes = Utils.findRequiredViewAsType(source, R.id.tv_card_des, "field 'tvCardDes'", TextView.class);
        // For the clickable views, the plain view is found first and then cast. The same instance
        // serves as the typed field and as the view that receives the listener and is kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.image_minus, "field 'imageMinus' and method 'onViewClick'");
        target.imageMinus = Utils.castView(view, R.id.image_minus, "field 'imageMinus'", ImageView.class);
        viewMinus = view;
        // Debouncing drops a click that follows another in quick succession, so one fast double
        // tap on a button reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.image_add, "field 'imageAdd' and method 'onViewClick'");
        target.imageAdd = Utils.castView(view, R.id.image_add, "field 'imageAdd'", ImageView.class);
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_order_now, "field 'btnOrderNow' and method 'onViewClick'");
        target.btnOrderNow = Utils.castView(view, R.id.btn_order_now, "field 'btnOrderNow'", Button.class);
        viewOrderNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvCardPrice = Utils.findRequiredViewAsType(source, R.id.tv_card_price, "field 'tvCardPrice'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second call, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivCardIcon = null;
        target.tvCardName = null;
        target.tvCardDes = null;
        target.imageMinus = null;
        target.textCount = null;
        target.imageAdd = null;
        target.btnOrderNow = null;
        target.tvCardPrice = null;

        // Listeners are removed from the kept views so that they no longer reference the dialog.
        viewMinus.setOnClickListener(null);
        viewMinus = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
        viewOrderNow.setOnClickListener(null);
        viewOrderNow = null;

        this.target = null;
    }
}
