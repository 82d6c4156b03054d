/*
 * Shows the screen after a payment and decides where to go next. start packs orderNo and from into
 * the launch extras, and initData reads them back into fields. When button_start is tapped, the
 * value of from picks the next step before this screen closes. The back key instead opens
 * MainActivity with 0 and finishes.
 */
package com.telrorex.health.app.fuxing.order.pay;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.fuxing.order.detail.FXOrderDetailActivity;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.widget.tools.UserManager;

/**
 * 描述说明：支付完成页面
 */
public class FXPayFinishActivity extends AbsBaseActivity {
  /**
   * Tag for the debug log in initData.
   */
  private static final String logTag = "FXPayFinishActivity";
  /**
   * The order number, handed on to FXOrderDetailActivity when the page was opened from the list or
   * wait flow.
   */
  private String orderNo;
  /**
   * The caller's page tag; navigateAfterPay compares it with exact strings.
   */
  private String from;

  /**
   * Does nothing when context is null. Both values go in under the same keys that initData reads.
   */
  public static void start(@NonNull Context context, String orderNo, String from) {
    if (context != null) {
      Bundle extras = new Bundle();
      extras.putString("orderNo", orderNo);
      extras.putString("from", from);
      ActivityNavigator.startActivity(context, FXPayFinishActivity.class, extras);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_finish_pay_two;
  }

  @Override
  protected void initData(@Nullable Bundle savedInstanceState) {
    // Both extras are read here, so they are filled before any click can reach navigateAfterPay.
    orderNo = IntentUtils.getStringExtra(getIntent(), "orderNo");
    from = IntentUtils.getStringExtra(getIntent(), "from");
    Log.d(logTag, "getLayoutView:mOrderNo: " + orderNo);
  }

  @Override
  protected void initListener() {}

  @Override
  protected void loadData() {

  }

  /**
   * 统一监听方法
   */
  @OnClick(R.id.button_start)
  public void OnViewClick(View v) {
    // Only button_start is wired up, so the default branch does nothing.
    switch (v.getId()) {
      case R.id.button_start:
        navigateAfterPay();
        break;
      default:
    }
  }

  /**
   * For example, from "page_fx_list" or "page_fx_wait" opens order detail for orderNo and then
   * finishes. "page_fx_detail" sets the refresh flag on UserManager and finishes. Any other value,
   * including null, only finishes.
   */
  private void navigateAfterPay() {
    if ("page_fx_list".equals(from)) {
      FXOrderDetailActivity.start(mContext, orderNo);
    }
    if ("page_fx_wait".equals(from)) {
      FXOrderDetailActivity.start(mContext, orderNo);
    }
    if ("page_fx_detail".equals(from)) {
      UserManager.getInstance().setNeedRefreshOrder(true);
    }
    finish();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back sends the user to MainActivity with 0 and finishes this screen; the event is still
    // passed to super afterwards.
    if (KeyEvent.KEYCODE_BACK == keyCode) {
      MainActivity.start(mContext, 0);
      finish();
    }

    return super.onKeyDown(keyCode, event);
  }
}
