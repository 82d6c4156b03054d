/*
 * Base fragment that inflates its layout once and reuses that view for later onCreateView calls.
 * On first creation it binds ButterKnife, then calls initView, initData and setOnListener. Later
 * calls rebind only when onDetach has released the binding, and they detach the cached view from
 * any old parent before returning it. onActivityCreated then passes control to onLogic. Lifecycle
 * callbacks log with the concrete class name.
 */
package com.telrorex.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telrorex.common.util.LogUtils;

public abstract class BaseFragment extends com.trello.rxlifecycle3.components.support.RxFragment {

    private static final String TAG = "BaseSupportFragment";

    /**
     * Cached root view; it is kept across onDestroyView, so the init hooks run only once per
     * fragment instance.
     */
    private View mViewContent;
    private Unbinder unbinder;
    private String className = this.getClass().getSimpleName();
    protected Activity mActivity = null;
    protected Resources mResources = null;

    /**
     * 绑定视图等组件
     */
    private void bindView(BaseFragment targetFragment, View view) {
        unbinder = ButterKnife.bind(targetFragment, view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // First creation: inflate without attaching, because the framework adds the returned view
        // to the container itself.
        if (mViewContent == null) {
            mViewContent = inflater.inflate(getLayoutView(), container, false);
            bindView(this, mViewContent);
            LogUtils.debug(TAG, "onCreateView()" + className);
            initView();
            initData();
            setOnListener(mViewContent);
        } else if (unbinder == null) {
            bindView(this, mViewContent);
        }

        // A reused view may still sit in its previous container, and the framework rejects adding
        // a view that already has a parent, so it is removed first.
        ViewGroup parent = (ViewGroup)mViewContent.getParent();
        if (parent != null) {
            parent.removeView(mViewContent);
        }

        return mViewContent;
    }

    /**
     * 获取并设置布局视图View
     */
    protected abstract int getLayoutView();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @SuppressWarnings( { "unchecked"})
    protected <T extends View> T getViewById(@IdRes int id) {
        return (T)mActivity.findViewById(id);
    }

    /**
     * 查找View
     */
    @SuppressWarnings( { "unchecked"})
    protected <T extends View> T getViewById(@NonNull View view, @IdRes int id) {
        // Same unchecked cast, scoped to the given view's subtree, for example the view passed to
        // setOnListener.
        return (T) view.findViewById(id);
    }

    /**
     * 查找View
     */
    @SuppressWarnings( { "unchecked"})
    protected <T extends View> T getViewById(@NonNull Dialog dlg, @IdRes int id) {
        return (T) dlg.findViewById(id);
    }

    /**
     * 设置相关控件的监听事件
     */
    protected abstract void setOnListener(View viewContent);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogUtils.debug(TAG, "onActivityCreated()" + className);

        // Runs after onCreateView has finished the init hooks; savedInstanceState may be null.
        onLogic(savedInstanceState);
    }

    /**
     * 相关逻辑
     */
    protected abstract void onLogic(Bundle savedInstanceState);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        LogUtils.debug(TAG, "onAttach()" + className);

        // mActivity is what getViewById(int) depends on.
        if (activity != null) {
            this.mActivity = activity;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        LogUtils.debug(TAG, "onStart()" + className);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.debug(TAG, "onCreate()" + className);

        // mResources becomes usable from onCreate onward.
        mResources = getResources();
    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtils.debug(TAG, "onPause()" + className);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtils.debug(TAG, "onDestroy()" + className);
    }

    @Override
    public void onStop() {
        super.onStop();

        LogUtils.debug(TAG, "onStop()" + className);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LogUtils.debug(TAG, "onDestroyView()" + className);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Releasing and nulling the binding lets onCreateView rebind the cached view if this
        // instance is attached again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        LogUtils.debug(TAG, "onDetach()" + className);
    }
}
