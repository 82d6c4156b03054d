/*
 * Binds SettingsActivity's fields to the views of its layout and sends clicks on six rows and
 * buttons to onViewClicked. Each clicked view is kept so unbind can detach its listener. The
 * switch, title, logo, version text and push row are bound as fields only and get no listener
 * here. unbind clears every field and listener and may run only once.
 */
package com.telrorex.health.app.user.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    private View viewUpdatePhone;
    private View viewMsAgree;
    private View viewMsAbout;
    private View viewAppLove;
    private View viewClearCache;
    private View viewLogout;

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // These five lookups only assign fields. ButterKnife's Utils throws if a required id is
        // missing or the view has another type, and names the field from the quoted text.
        target.mSwitchNotify = Utils.findRequiredViewAsType(source, R.id.button_switch, "field 'mSwitchNotify'", Switch.class);
        target.settingsTitle = Utils.findRequiredViewAsType(source, R.id.settings_title, "field 'settingsTitle'", BaseTitleView.class);
        target.ivAppLogo = Utils.findRequiredViewAsType(source, R.id.iv_app_logo, "field 'ivAppLogo'", ImageView.class);
        // tvAppVersion receives the version label set in initView; rlPushMsg is bound but has no
        // click handler here.
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
        target.rlPushMsg = Utils.findRequiredViewAsType(source, R.id.rl_push_msg, "field 'rlPushMsg'", RelativeLayout.class);
        // Each clickable view is found once, cast to the field's type, kept in a member, and given
        // a listener. The same four steps repeat for all six entries.
        view = Utils.findRequiredView(source, R.id.rl_update_phone, "field 'rlUpdatePhone' and method 'onViewClicked'");
        target.rlUpdatePhone = Utils.castView(view, R.id.rl_update_phone, "field 'rlUpdatePhone'", RelativeLayout.class);
        viewUpdatePhone = view;
        // Every listener forwards to the single onViewClicked, which picks the action from the
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_ms_agree, "field 'rlMsAgree' and method 'onViewClicked'");
        target.rlMsAgree = Utils.castView(view, R.id.rl_ms_agree, "field 'rlMsAgree'", RelativeLayout.class);
        viewMsAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_ms_about, "field 'rlMsAbout' and method 'onViewClicked'");
        target.rlMsAbout = Utils.castView(view, R.id.rl_ms_about, "field 'rlMsAbout'", RelativeLayout.class);
        viewMsAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_app_love, "field 'rlAppLove' and method 'onViewClicked'");
        target.rlAppLove = Utils.castView(view, R.id.rl_app_love, "field 'rlAppLove'", RelativeLayout.class);
        viewAppLove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'onViewClicked'");
        target.rlClearCache = Utils.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
        viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The logout entry is the only Button among the clickable views; the other five are
        // RelativeLayout rows.
        view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
        target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // The first call nulls target, so a second call throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // All eleven bound fields are cleared, including those that have no listener.
        target.mSwitchNotify = null;
        target.settingsTitle = null;
        target.ivAppLogo = null;
        target.tvAppVersion = null;
        target.rlPushMsg = null;
        target.rlUpdatePhone = null;
        target.rlMsAgree = null;
        target.rlMsAbout = null;
        target.rlAppLove = null;
        target.rlClearCache = null;
        target.btnLogout = null;

        // Each kept view's listener is removed before its reference is dropped, so the row views
        // stop pointing back to the activity.
        viewUpdatePhone.setOnClickListener(null);
        viewUpdatePhone = null;
        viewMsAgree.setOnClickListener(null);
        viewMsAgree = null;
        viewMsAbout.setOnClickListener(null);
        viewMsAbout = null;
        viewAppLove.setOnClickListener(null);
        viewAppLove = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
    }
}
