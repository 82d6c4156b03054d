/*
 * Connects OrderHolder's view fields to views in an item layout by resource id, and releases them
 * again. Each lookup is optional, so a view missing from the layout leaves its field null, which
 * OrderHolder's listener setup allows for. unbind nulls every field and can succeed only once per
 * binding.
 */
package com.telrorex.health.app.order.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.ViewWithMoney;

public class OrderHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; unbind sets it to null to mark the binding as
     * released.
     */
    private OrderHolder target;

    /**
     * Runs on the UI thread; the description string passed with each lookup names the field in any
     * lookup error.
     */
    @UiThread
    public OrderHolder_ViewBinding(OrderHolder target, View source) {
        this.target = target;

        target.mTvServiceInfo = Utils.findOptionalViewAsType(source, R.id.tv_products_name, "field 'mTvServiceInfo'", TextView.class);
        target.mTvServiceStatus = Utils.findOptionalViewAsType(source, R.id.tv_service_status, "field 'mTvServiceStatus'", TextView.class);
        target.mTvContactPerson = Utils.findOptionalViewAsType(source, R.id.tv_contact_person, "field 'mTvContactPerson'", TextView.class);
        target.mTvServiceTime = Utils.findOptionalViewAsType(source, R.id.tv_service_time, "field 'mTvServiceTime'", TextView.class);
        target.mTvServiceLocation = Utils.findOptionalViewAsType(source, R.id.tv_service_location, "field 'mTvServiceLocation'", TextView.class);
        target.mRlOrderBottom = Utils.findOptionalViewAsType(source, R.id.rl_order_bottom, "field 'mRlOrderBottom'", RelativeLayout.class);
        target.mTvServiceTips = Utils.findOptionalViewAsType(source, R.id.tv_service_tips, "field 'mTvServiceTips'", TextView.class);
        target.mBtnForComment = Utils.findOptionalViewAsType(source, R.id.btn_for_comment, "field 'mBtnForComment'", Button.class);
        target.mBtnForAgain = Utils.findOptionalViewAsType(source, R.id.btn_for_again, "field 'mBtnForAgain'", Button.class);
        target.mBtnForPay = Utils.findOptionalViewAsType(source, R.id.rl_pay_body, "field 'mBtnForPay'", RelativeLayout.class);
        target.textPrice = Utils.findOptionalViewAsType(source, R.id.text_price, "field 'textPrice'", ViewWithMoney.class);
        target.mMiddleBody = Utils.findOptionalViewAsType(source, R.id.ll_item_middle, "field 'mMiddleBody'", LinearLayout.class);
        target.mTypeTitle = Utils.findOptionalViewAsType(source, R.id.tv_type_title, "field 'mTypeTitle'", TextView.class);
        target.mTitleBody = Utils.findOptionalViewAsType(source, R.id.ll_title_body, "field 'mTitleBody'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderHolder target = this.target;
        // A second unbind call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes any later unbind call throw.
        this.target = null;

        // Nulling the view references lets the holder outlive its layout without keeping those
        // views reachable.
        target.mTvServiceInfo = null;
        target.mTvServiceStatus = null;
        target.mTvContactPerson = null;
        target.mTvServiceTime = null;
        target.mTvServiceLocation = null;
        target.mRlOrderBottom = null;
        target.mTvServiceTips = null;
        target.mBtnForComment = null;
        target.mBtnForAgain = null;
        target.mBtnForPay = null;
        target.textPrice = null;
        target.mMiddleBody = null;
        target.mTypeTitle = null;
        target.mTitleBody = null;
    }
}
