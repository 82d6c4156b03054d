/*
 * Base fragment-host activity with the same setup order as the plain base activity: in onCreate it
 * requests no title bar, sets the content view from getLayoutId, registers with AppManager, binds
 * ButterKnife, stores resources, then calls initParams, initView and initData. onDestroy unbinds
 * and unregisters, and onPause and onResume forward to the Umeng analytics agent using context.
 * Each lifecycle callback logs under the "BaseFragmentActivity" tag with the concrete class name.
 */
package com.telrorex.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telrorex.common.manager.AppManager;
import com.telrorex.common.util.LogUtils;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * FragmentActivity基类
 */
public abstract class BaseFragmentActivity extends RxFragmentActivity {

    /**
     * Subclass simple name, only appended to log messages.
     */
    private String className = this.getClass().getSimpleName();
    protected Activity activity = null;
    protected Resources resources = null;
    private Unbinder unbinder;
    /**
     * Set to this in onCreate before any hook runs, so subclasses and the analytics calls can use
     * it from initParams on.
     */
    public Context context;

    /**
     * 绑定ButterKnife
     */
    private void bindButterKnife() {
        unbinder = ButterKnife.bind(this);
    }

    /**
     * 请求无标题栏。必须在 setContentView 之前调用。
     */
    protected void requestNoTitleBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 初始化参数
     */
    protected abstract void initParams(@Nullable Bundle bundle);

    /**
     * 获取布局文件ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("BaseFragmentActivity", "onCreate: " + className);
        requestNoTitleBar(); // 请求无标题栏。必须在 setContentView 之前调用。
        context = this;
        // Must precede bindButterKnife, which looks up views in the layout set here.
        setContentView(getLayoutId());
        AppManager.getInstance().addActivity(this);
        bindButterKnife();
        resources = getResources();
        // Order matters: the hooks see bound views and resources; the saved state passed in is
        // null on a fresh start.
        initParams(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug("BaseFragmentActivity", "onDestroy: " + className);
        // Guards an onCreate that threw before bindButterKnife ran.
        if (unbinder != null) unbinder.unbind();
        // Unregisters what onCreate added, so AppManager keeps no destroyed activity.
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug("BaseFragmentActivity", "onPause: " + className);
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.debug("BaseFragmentActivity", "onReStart: " + className);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("BaseFragmentActivity", "onResume: " + className);
        MobclickAgent.onResume(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.debug("BaseFragmentActivity", "onStart: " + className);
        // Assigned here rather than in onCreate, so activity is null inside the init hooks.
        activity = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.debug("BaseFragmentActivity", "onStop: " + className);
    }

}
