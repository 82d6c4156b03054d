/*
 * Connects WaitOrderDetailActivity's view fields to views found by id under a source view, and
 * sends clicks on four of those views to its onClickView. Every lookup is required, so the layout
 * must contain each id, and the description string names the field or method in the lookup's error
 * message. Each click listener is a DebouncingOnClickListener, which drops repeat clicks in quick
 * succession. unbind reverses everything: it nulls the activity's fields, detaches the four
 * listeners, and can be called only once.
 */
package com.telrorex.health.app.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.app.order.view.ReservationInfoView;
import com.telrorex.health.widget.FlowLayout;
import com.telrorex.health.widget.RoundAngleImageView;
import com.telrorex.health.widget.ViewWithMoney;

public class WaitOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; the next unbind call uses this to detect the second call.
     */
    private WaitOrderDetailActivity target;

    /**
     * The four clickable views are kept only so that unbind can remove their listeners.
     */
    private View view2131624188;
    private View view2131624170;
    private View view2131624276;
    private View view2131624273;

    /**
     * Must run on the main thread; it takes both the target activity and the root view to search.
     */
    @UiThread
    public WaitOrderDetailActivity_ViewBinding(WaitOrderDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, which gets a field (where one exists) and a listener
        // from a single lookup.
        View view;
        target.tvDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_price, "field 'tvDetailPrice'", TextView.class);
        target.ivServiceIcon = Utils.findRequiredViewAsType(source, R.id.iv_service_icon, "field 'ivServiceIcon'", RoundAngleImageView.class);
        target.tvServiceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_service_type_name, "field 'tvServiceTypeName'", TextView.class);
        target.tvServiceTypePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_type_price, "field 'tvServiceTypePrice'", ViewWithMoney.class);
        target.tvServiceTag = Utils.findRequiredViewAsType(source, R.id.tv_service_tag, "field 'tvServiceTag'", TextView.class);
        target.mReservationView = Utils.findRequiredViewAsType(source, R.id.reservation_view, "field 'mReservationView'", ReservationInfoView.class);
        target.mFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.flow_tag_layout, "field 'mFlowTagLayout'", FlowLayout.class);
        // Looked up once, then cast to the field's type, so the field and the click route share
        // the same view.
        view = Utils.findRequiredView(source, R.id.btn_order_now, "field 'mBtnOrderNow' and method 'onClickView'");
        target.mBtnOrderNow = Utils.castView(view, R.id.btn_order_now, "field 'mBtnOrderNow'", Button.class);
        view2131624273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_spread, "field 'ivArrow' and method 'onClickView'");
        target.ivArrow = Utils.castView(view, R.id.iv_spread, "field 'ivArrow'", ImageView.class);
        view2131624170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.mLlObjectBody = Utils.findRequiredViewAsType(source, R.id.rl_object_body, "field 'mLlObjectBody'", RelativeLayout.class);
        target.checkBoxAgree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkBoxAgree'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.text_agreement_info, "field 'textAgreeInfo' and method 'onClickView'");
        target.textAgreeInfo = Utils.castView(view, R.id.text_agreement_info, "field 'textAgreeInfo'", TextView.class);
        view2131624276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.textSubTitle = Utils.findRequiredViewAsType(source, R.id.text_product_sub_title, "field 'textSubTitle'", TextView.class);
        target.textPrePrice = Utils.findRequiredViewAsType(source, R.id.tv_pre_price, "field 'textPrePrice'", TextView.class);
        target.textMinusPrice = Utils.findRequiredViewAsType(source, R.id.tv_minus_price, "field 'textMinusPrice'", ViewWithMoney.class);
        target.textMinusTag = Utils.findRequiredViewAsType(source, R.id.tv_minus_price_tag, "field 'textMinusTag'", ViewWithMoney.class);
        // The back view has no field; it is looked up only to route its clicks to onClickView.
        view = Utils.findRequiredView(source, R.id.back_order_detail, "method 'onClickView'");
        view2131624188 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WaitOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding on to these views after unbinding.
        target.tvDetailPrice = null;
        target.ivServiceIcon = null;
        target.tvServiceTypeName = null;
        target.tvServiceTypePrice = null;
        target.tvServiceTag = null;
        target.mReservationView = null;
        target.mFlowTagLayout = null;
        target.mBtnOrderNow = null;
        target.ivArrow = null;
        target.mLlObjectBody = null;
        target.checkBoxAgree = null;
        target.textAgreeInfo = null;
        target.textSubTitle = null;
        target.textPrePrice = null;
        target.textMinusPrice = null;
        target.textMinusTag = null;

        // Removing the listeners drops their references to the target before the stored views are
        // released.
        view2131624273.setOnClickListener(null);
        view2131624273 = null;
        view2131624170.setOnClickListener(null);
        view2131624170 = null;
        view2131624276.setOnClickListener(null);
        view2131624276 = null;
        view2131624188.setOnClickListener(null);
        view2131624188 = null;
    }
}
