/*
 * Binds the voice seekbar, the two switches and the title view of a VoiceSettingActivity to its
 * fields when built from a root view, and nulls those fields on unbind. Each lookup fails if the
 * id is missing or the view has another type.
 */
package com.telrorex.health.app.smart.settings;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;

public class VoiceSettingActivity_ViewBinding<T extends VoiceSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VoiceSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.voiceSeekbar = Utils.findRequiredViewAsType(source, R.id.voice_seekbar, "field 'voiceSeekbar'", SeekBar.class);
    target.voiceSwitch = Utils.findRequiredViewAsType(source, R.id.voice_switch, "field 'voiceSwitch'", Switch.class);
    target.shakeSwitch = Utils.findRequiredViewAsType(source, R.id.shake_switch, "field 'shakeSwitch'", Switch.class);
    target.titleBase = Utils.findRequiredViewAsType(source, R.id.title_base, "field 'titleBase'", BaseTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is cleared at the end of the first unbind, so a second call throws here instead of
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.voiceSeekbar = null;
    target.voiceSwitch = null;
    target.shakeSwitch = null;
    target.titleBase = null;

    this.target = null;
  }
}
