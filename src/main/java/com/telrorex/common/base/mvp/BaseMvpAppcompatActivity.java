/*
 * AppCompat counterpart of the plain MVP base activity, with the same lifecycle contract for
 * presenters. onCreate hides the title, sets the layout, registers with AppManager, binds
 * ButterKnife and takes the presenter from getPresenter. It then runs initData, initView and
 * initListener. The activity is attached to the presenter in onStart and detached in onDestroy,
 * where the ButterKnife bindings are released and AppManager drops it. Pause and resume are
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
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * MVP(MVC) - M (model)、V(view)、P(Presenter)
 */
public abstract class BaseMvpAppcompatActivity<P extends MvpPresenter> extends RxAppCompatActivity implements PresenterProvider<P> {

    /**
     * Assigned in onStart, so it is null during the three init hooks called from onCreate.
     */
    protected Activity activity = null;
    protected Resources resources = null;
    public Context context;
    protected P presenter;

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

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
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 界面入口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("BaseMvpAppcompatActivity", "onCreate: " + className);

        // Uses the AppCompat form supportRequestWindowFeature; it must come before setContentView,
        // or the window refuses the request.
        requestNoTitle();

        context = this;

        setContentView(getLayoutId());
        AppManager.getInstance().addActivity(this);

        // Needs the content view to be set first, which is why it follows setContentView.
        bindButterKnife();

        resources = getResources();

        // Obtained before the init hooks so they can use it; it may be null, which the attach and
        // detach calls check for.
        presenter = getPresenter();

        initData(savedInstanceState);

        initView();

        initListener();
    }


    @Override
    protected void onDestroy() {

        if (presenter != null) presenter.detachView();
        super.onDestroy();

        LogUtils.debug("BaseMvpAppcompatActivity", "onDestroy: " + className);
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
        LogUtils.debug("BaseMvpAppcompatActivity", "onPause: " + className);
        // Pairs with MobclickAgent.onResume in onResume; both use the context stored in onCreate.
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.debug("BaseMvpAppcompatActivity", "onReStart: " + className);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("BaseMvpAppcompatActivity", "onResume: " + className);
        MobclickAgent.onResume(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.debug("BaseMvpAppcompatActivity", "onStart: " + className);
        activity = this;

        // Called on each start, while detachView is called only on destroy, so a restarted
        // activity is attached again without a detach in between.
        if (presenter != null) presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.debug("BaseMvpAppcompatActivity", "onStop: " + className);
    }

}
