/*
 * Connects the activity's view fields to views found by id in the source view and sends clicks on
 * the order button, the arrow, the back view and the agreement text to onClickView. The
 * constructor casts each found view to its field type, and each lookup fails when its view is
 * missing from the layout. unbind undoes all of this by clearing the fields and removing the
 * listeners, and it can succeed only once per instance.
 */
package com.telrorex.health.app.fuxing.product;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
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
import com.telrorex.health.app.fuxing.view.FXReservationInfoView;
import com.telrorex.health.widget.AutoFlowLayout;
import com.telrorex.health.widget.RoundAngleImageView;

public class FXWaitOrderDetailActivity_ViewBinding<T extends FXWaitOrderDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * The four clickable views are kept so that unbind can remove their listeners.
     */
    private View orderNowView;
    private View spreadView;
    private View backView;
    private View agreementView;

    @UiThread
    public FXWaitOrderDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_price, "field 'tvDetailPrice'", TextView.class);
        target.ivServiceIcon = Utils.findRequiredViewAsType(source, R.id.iv_service_icon, "field 'ivServiceIcon'", RoundAngleImageView.class);
        target.tvServiceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_service_type_name, "field 'tvServiceTypeName'", TextView.class);
        target.tvServiceTypePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_type_price, "field 'tvServiceTypePrice'", TextView.class);
        target.mReservationView = Utils.findRequiredViewAsType(source, R.id.reservation_view, "field 'mReservationView'", FXReservationInfoView.class);
        target.mFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.flow_tag_layout, "field 'mFlowTagLayout'", AutoFlowLayout.class);

        // The view is found and then cast, because the same view serves as both the mBtnOrderNow
        // field and a click source.
        orderNowView = Utils.findRequiredView(source, R.id.btn_order_now, "field 'mBtnOrderNow' and method 'onClickView'");
        target.mBtnOrderNow = Utils.castView(orderNowView, R.id.btn_order_now, "field 'mBtnOrderNow'", Button.class);
        // The debouncing listener suppresses rapid repeated clicks before onClickView is called.
        orderNowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        spreadView = Utils.findRequiredView(source, R.id.iv_spread, "field 'ivArrow' and method 'onClickView'");
        target.ivArrow = Utils.castView(spreadView, R.id.iv_spread, "field 'ivArrow'", ImageView.class);
        spreadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        target.mLlObjectBody = Utils.findRequiredViewAsType(source, R.id.rl_object_body, "field 'mLlObjectBody'", RelativeLayout.class);
        target.checkBoxAgree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkBoxAgree'", CheckBox.class);
        target.textSubTitle = Utils.findRequiredViewAsType(source, R.id.text_product_sub_title, "field 'textSubTitle'", TextView.class);

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
        // spaceView is stored as a plain View, with no cast.
        target.spaceView = Utils.findRequiredView(source, R.id.id_space_view, "field 'spaceView'");

        // The back and agreement views only receive click listeners; no activity field holds them.
        backView = Utils.findRequiredView(source, R.id.back_order_detail, "method 'onClickView'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        agreementView = Utils.findRequiredView(source, R.id.text_agreement_info, "method 'onClickView'");
        agreementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    /**
     * Subclasses that override this must call it. It throws if the bindings are already cleared,
     * and it nulls every bound field so the activity no longer holds the views.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvDetailPrice = null;
        target.ivServiceIcon = null;
        target.tvServiceTypeName = null;
        target.tvServiceTypePrice = null;
        target.mReservationView = null;
        target.mFlowTagLayout = null;
        target.mBtnOrderNow = null;
        target.ivArrow = null;
        target.mLlObjectBody = null;
        target.checkBoxAgree = null;
        target.textSubTitle = null;
        target.mRecyclerView = null;
        target.spaceView = null;

        orderNowView.setOnClickListener(null);
        orderNowView = null;
        spreadView.setOnClickListener(null);
        spreadView = null;
        backView.setOnClickListener(null);
        backView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;

        this.target = null;
    }
}
