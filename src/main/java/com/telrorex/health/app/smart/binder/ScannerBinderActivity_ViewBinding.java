/*
 * Binds ScannerBinderActivity's title bar and ZXing scanner view by resource id, and fails if
 * either view is missing from source. unbind nulls both fields and drops target. A second unbind
 * throws IllegalStateException, because target is already null at that point.
 */
package com.telrorex.health.app.smart.binder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.qrcode.library.code.ZXingView;

public class ScannerBinderActivity_ViewBinding<T extends ScannerBinderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScannerBinderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bindSmartTitle = Utils.findRequiredViewAsType(source, R.id.bind_smart_title, "field 'bindSmartTitle'", BaseTitleView.class);
    target.qrcodeZxing = Utils.findRequiredViewAsType(source, R.id.qrcode_zxing, "field 'qrcodeZxing'", ZXingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bindSmartTitle = null;
    target.qrcodeZxing = null;

    this.target = null;
  }
}
