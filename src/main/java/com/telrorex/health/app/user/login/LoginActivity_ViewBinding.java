/*
 * Wires LoginActivity to its layout. The constructor looks up each required view by id, casts it
 * to the field's type and stores it in the activity. It also attaches click forwarding to
 * initViewClick for the five clickable views. unbind reverses this, nulling the activity's fields
 * and detaching the listeners; the target field doubles as the already-unbound marker.
 */
package com.telrorex.health.app.user.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a second unbind finds null and throws IllegalStateException.
   */
  private LoginActivity target;

  /**
   * The click-source views are kept only so unbind can detach their listeners.
   */
  private View viewLoginGetCode;

  private View viewButtonLogin;

  private View viewTryVoice;

  private View viewAgreementInfo;

  private View viewBackLogin;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Binding fails if the layout lacks one of these ids; the quoted text names the field in the
    // error.
    target.editLoginPhone = Utils.findRequiredViewAsType(source, R.id.edit_login_phone, "field 'editLoginPhone'", EditText.class);
    target.editLoginCode = Utils.findRequiredViewAsType(source, R.id.edit_login_code, "field 'editLoginCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_login_get_code, "field 'textLoginGetCode' and method 'initViewClick'");
    target.textLoginGetCode = Utils.castView(view, R.id.text_login_get_code, "field 'textLoginGetCode'", TextView.class);
    viewLoginGetCode = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then forwards to
    // initViewClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initViewClick(v);
      }
    });
    target.textVoiceGetCode = Utils.findRequiredViewAsType(source, R.id.text_voice_code, "field 'textVoiceGetCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'initViewClick'");
    target.buttonLogin = Utils.castView(view, R.id.button_login, "field 'buttonLogin'", Button.class);
    viewButtonLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_try_voice, "field 'textTryVoice' and method 'initViewClick'");
    target.textTryVoice = Utils.castView(view, R.id.text_try_voice, "field 'textTryVoice'", TextView.class);
    viewTryVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initViewClick(v);
      }
    });
    target.checkBoxAgree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkBoxAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.text_agreement_info, "field 'textAgreeInfo' and method 'initViewClick'");
    target.textAgreeInfo = Utils.castView(view, R.id.text_agreement_info, "field 'textAgreeInfo'", TextView.class);
    viewAgreementInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initViewClick(v);
      }
    });
    // back_login has no field in the activity; only its click listener is kept.
    view = Utils.findRequiredView(source, R.id.back_login, "method 'initViewClick'");
    viewBackLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editLoginPhone = null;
    target.editLoginCode = null;
    target.textLoginGetCode = null;
    target.textVoiceGetCode = null;
    target.buttonLogin = null;
    target.textTryVoice = null;
    target.checkBoxAgree = null;
    target.textAgreeInfo = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listeners.
    viewLoginGetCode.setOnClickListener(null);
    viewLoginGetCode = null;
    viewButtonLogin.setOnClickListener(null);
    viewButtonLogin = null;
    viewTryVoice.setOnClickListener(null);
    viewTryVoice = null;
    viewAgreementInfo.setOnClickListener(null);
    viewAgreementInfo = null;
    viewBackLogin.setOnClickListener(null);
    viewBackLogin = null;
  }
}
