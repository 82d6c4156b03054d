/*
 * Base activity that runs a fixed setup sequence in onCreate: a no-title request, the content view
 * from getLayoutId, registration with AppManager, ButterKnife binding, and then the subclass hooks
 * initParams, initView and initData in that order. onDestroy unbinds the views and unregisters
 * from AppManager, while onPause and onResume report to the Umeng analytics agent. Every lifecycle
 * callback logs the concrete class name.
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
import com.trello.rxlifecycle3.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 */
public abstract class BaseActivity extends RxActivity {

	/**
	 * Concrete subclass name, used only in the lifecycle log lines.
	 */
	private String className = this.getClass().getSimpleName();
	protected Activity activity = null;
	protected Resources resources = null;
	private Unbinder unbinder;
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
		LogUtils.debug("BaseActivity", "onCreate: " + className);
		requestNoTitleBar(); // 请求无标题栏。必须在 setContentView 之前调用。
		context = this;
		// ButterKnife binding below needs the views inflated here, so it must come after this
		// call.
		setContentView(getLayoutId());
		AppManager.getInstance().addActivity(this);
		bindButterKnife();
		resources = getResources();
		// The hooks run last, so views are bound and resources are set when they start; initParams
		// gets the saved state, which is null on a first launch.
		initParams(savedInstanceState);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.debug("BaseActivity", "onDestroy: " + className);
		// The check covers an onCreate that failed before binding.
		if (unbinder != null) unbinder.unbind();
		AppManager.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtils.debug("BaseActivity", "onPause: " + className);
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtils.debug("BaseActivity", "onReStart: " + className);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.debug("BaseActivity", "onResume: " + className);
		MobclickAgent.onResume(context);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtils.debug("BaseActivity", "onStart: " + className);
		// activity is assigned only here, so it is still null during onCreate and the three init
		// hooks.
		activity = this;
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtils.debug("BaseActivity", "onStop: " + className);
	}

}
