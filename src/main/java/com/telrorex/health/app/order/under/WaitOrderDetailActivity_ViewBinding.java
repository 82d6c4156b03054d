/*
 * Wires the views of the wait-order detail screen into fields of a WaitOrderDetailActivity and
 * detaches them again. The constructor looks up each view by id in the source view and stores it
 * on the target. Four of those views also get a click listener that forwards every click to
 * target.onClickView, and those four are kept in private fields. unbind is meant to run once,
 * after construction: it nulls the target's fields, removes the four listeners and drops the
 * target, so a second call throws.
 */
package com.telrorex.health.app.order.under;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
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
import com.telrorex.health.app.order.under.view.ReservationInfoView;
import com.telrorex.health.widget.AutoFlowLayout;
import com.telrorex.health.widget.RoundAngleImageView;
import com.telrorex.health.widget.ViewWithMoney;

public class WaitOrderDetailActivity_ViewBinding<T extends WaitOrderDetailActivity> implements Unbinder {
    protected T target;

    /**
     * The four clickable views are held here only so unbind can remove their listeners;
     * viewBackOrderDetail has no matching field on the target.
     */
    private View viewOrderNow;
    private View viewSpread;
    private View viewAgreementInfo;
    private View viewBackOrderDetail;

    @UiThread
    public WaitOrderDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each findRequired lookup throws when its id is absent from source, so the layout must
        // contain every id listed here or construction stops partway.
        target.tvDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_price, "field 'tvDetailPrice'", TextView.class);
        target.ivServiceIcon = Utils.findRequiredViewAsType(source, R.id.iv_service_icon, "field 'ivServiceIcon'", RoundAngleImageView.class);
        target.tvServiceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_service_type_name, "field 'tvServiceTypeName'", TextView.class);
        target.tvServiceTypePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_type_price, "field 'tvServiceTypePrice'", ViewWithMoney.class);
        target.tvServiceTag = Utils.findRequiredViewAsType(source, R.id.tv_service_tag, "field 'tvServiceTag'", TextView.class);
        target.mReservationView = Utils.findRequiredViewAsType(source, R.id.reservation_view, "field 'mReservationView'", ReservationInfoView.class);
        target.mFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.flow_tag_layout, "field 'mFlowTagLayout'", AutoFlowLayout.class);
        // view is reused for each clickable lookup: it is found as a plain View first so the same
        // reference can be cast into the field, saved for unbind and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_order_now, "field 'mBtnOrderNow' and method 'onClickView'");
        target.mBtnOrderNow = Utils.castView(view, R.id.btn_order_now, "field 'mBtnOrderNow'", Button.class);
        viewOrderNow = view;
        // The debouncing listener ignores further clicks until the main thread re-enables
        // clicking, so a quick double tap on the order button reaches onClickView only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners call the same method, so onClickView has to tell the views
                // apart by the id of v.
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_spread, "field 'ivArrow' and method 'onClickView'");
        target.ivArrow = Utils.castView(view, R.id.iv_spread, "field 'ivArrow'", ImageView.class);
        viewSpread = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.mLlObjectBody = Utils.findRequiredViewAsType(source, R.id.rl_object_body, "field 'mLlObjectBody'", RelativeLayout.class);
        target.checkBoxAgree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkBoxAgree'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.text_agreement_info, "field 'textAgreeInfo' and method 'onClickView'");
        target.textAgreeInfo = Utils.castView(view, R.id.text_agreement_info, "field 'textAgreeInfo'", TextView.class);
        viewAgreementInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.textSubTitle = Utils.findRequiredViewAsType(source, R.id.text_product_sub_title, "field 'textSubTitle'", TextView.class);
        target.textPrePrice = Utils.findRequiredViewAsType(source, R.id.tv_pre_price, "field 'textPrePrice'", TextView.class);


        target.textMinusPrice = Utils.findRequiredViewAsType(source, R.id.tv_minus_price, "field 'textMinusPrice'", ViewWithMoney.class);
        target.textMinusTag = Utils.findRequiredViewAsType(source, R.id.tv_minus_price_tag, "field 'textMinusTag'", ViewWithMoney.class);


        // Only a click handler is bound here; the back control is not stored in any field on the
        // target.
        view = Utils.findRequiredView(source, R.id.back_order_detail, "method 'onClickView'");
        viewBackOrderDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of failing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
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

            // Listeners are removed before the references are dropped so the views no longer hold
            // anonymous classes that capture target.
            viewOrderNow.setOnClickListener(null);
            this.viewOrderNow = null;
            viewSpread.setOnClickListener(null);
            this.viewSpread = null;
            viewAgreementInfo.setOnClickListener(null);
            this.viewAgreementInfo = null;
            viewBackOrderDetail.setOnClickListener(null);
            this.viewBackOrderDetail = null;
            // Clearing target last is what makes a later unbind call hit the exception above.
            this.target = null;
        }
    }
}
