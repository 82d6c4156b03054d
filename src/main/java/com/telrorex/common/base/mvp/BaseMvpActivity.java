/*
 * Base activity that runs an MVP presenter through the Android lifecycle and gives subclasses a
 * fixed setup order. onCreate hides the title bar, sets the layout, registers with AppManager,
 * binds ButterKnife and fetches the presenter through getPresenter. It then calls initData,
 * initView and initListener in that order. onStart attaches the activity to the presenter.
 * onDestroy detaches it, unbinds the views and unregisters from AppManager. Pause and resume are
 * reported to MobclickAgent.
 */
package com.telrorex.common.base.mvp;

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
 * MVP(MVC) - M (model)、V(view)、P(Presenter)
 */
public abstract class BaseMvpActivity<P extends MvpPresenter> extends RxActivity implements PresenterProvider<P> {

    /**
     * Set only in onStart, so it is still null inside initData, initView and initListener; use
     * context there.
     */
    protected Activity activity = null;
    protected Resources resources = null;
    public Context context;
    protected P presenter;

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    /**
     * Evaluated per instance through getClass, so the log lines show the concrete subclass name.
     */
    private String className = getClass().getSimpleName();
    private Unbinder unbinder;

    //注入ButterKnife
    private void bindButterKnife() {
        unbinder = ButterKnife.bind(this);
    }

    /**
     * 隐藏掉当前Activity的标题栏
     */
    protected void requestNoTitle() {

        //隐藏掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("BaseMvpActivity", "onCreate: " + className);

        // Must run before setContentView, because the platform rejects window feature requests
        // once content has been added.
        requestNoTitle();

        context = this;
        setContentView(getLayoutId());

        AppManager.getInstance().addActivity(this);

        // Comes after setContentView so ButterKnife can find the views of the inflated layout.
        bindButterKnife();

        resources = getResources();

        // Fetched before initData so the hooks can already use it; a null result is allowed, since
        // both later presenter calls check for null.
        presenter = getPresenter();

        initData(savedInstanceState);

        initView();

        initListener();
    }

    @Override
    protected void onDestroy() {

        if (presenter != null) presenter.detachView();
        super.onDestroy();

        LogUtils.debug("BaseMvpActivity", "onDestroy: " + className);
        /**
         * 取消注解的绑定(虚拟机内存)
         */
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug("BaseMvpActivity", "onPause: " + className);
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.debug("BaseMvpActivity", "onReStart: " + className);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("BaseMvpActivity", "onResume: " + className);
        MobclickAgent.onResume(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.debug("BaseMvpActivity", "onStart: " + className);
        activity = this;

        // Runs on every start, while detachView runs only in onDestroy, so after a stop and
        // restart the presenter gets attachView again with no detach in between.
        if (presenter != null) presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.debug("BaseMvpActivity", "onStop: " + className);
    }

}
