/*
 * Hosts ReportFragment in the frame_report_body container, with a back button that closes the
 * screen. initData creates the fragment and setupContent attaches it, so initData must run first.
 */
package com.telrorex.health.app.order.report;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorex.health.R;
import com.telrorex.health.app.base.AbsBaseActivity;

public class ReportActivity extends AbsBaseActivity {

    @BindView(R.id.frame_report_body)
    FrameLayout mFrameLayout;

    //fragment
    private FragmentTransaction transaction;
    private ReportFragment reportFragment;

    @OnClick({R.id.back_btn})
    public void OnBack() {
        this.finish();
    }

    private void attachFragment() {
        // If the container already holds a fragment, such as one the fragment manager restored
        // after recreation, a second one is not added.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_report_body) != null) {
            return;
        }
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_report_body, reportFragment);
        // Allowing state loss lets the commit go through even after the activity's state was
        // saved, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        reportFragment = new ReportFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_report_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupContent() {
        attachFragment();
    }
}
