package com.telrorex.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telrorex.common.base.mvp.BasePresenter;
import com.telrorex.common.util.LogUtils;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Fragment基类
 * <p>
 * Keeps one root view per instance: the first onCreateView inflates the layout, binds the views
 * and calls the hooks, first the view hooks, then the listener hooks and last the data hooks; a
 * recreated view reuses it. onLogic follows in onActivityCreated. Every hook is empty here; a
 * subclass overrides the ones it needs, under whichever of the names below it uses.
 */
public abstract class BaseCommonFragment extends RxFragment {

    private static final String TAG = "BaseCommonFragment";

    private String className = getClass().getSimpleName();
    /**
     * Kept for the life of the fragment instance, so the hooks below run once per instance, not
     * once per view creation.
     */
    private View rootView;
    private Unbinder unbinder;
    protected Context context;
    protected Activity activity;
    protected BasePresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(TAG, "onCreate()" + className);
        // Created before any view exists; null unless a subclass overrides createPresenter.
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the view to the container
            // itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);

            // These run only when the root view is first inflated; a reused view gets none of them
            // again.
            initView(rootView);
            initView();
            initRecycler(rootView);

            bindListener();
            initData();
            setOnListener(rootView);

            bindData();
            // The bundle here is the one of the first view creation only.
            initData(savedInstanceState);
            loadData(savedInstanceState);
        } else if (unbinder == null) {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // A reused view may still sit in its old parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every onActivityCreated, unlike the hooks above.
        onLogic(savedInstanceState);
    }

    /**
     * 获取布局文件ID；默认取 getLayoutView
     */
    protected int getLayoutId() {
        return getLayoutView();
    }

    /**
     * 获取布局文件ID
     */
    protected int getLayoutView() {
        return 0;
    }

    /**
     * 创建Presenter；没有Presenter的界面返回null
     */
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * 初始化视图
     */
    protected void initView(View rootView) {
    }

    /**
     * 初始化视图
     */
    protected void initView() {
    }

    /**
     * 初始化列表
     */
    protected void initRecycler(View rootView) {
    }

    /**
     * 设置监听
     */
    protected void bindListener() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 设置监听
     */
    protected void setOnListener(View rootView) {
    }

    /**
     * 加载数据
     */
    protected void bindData() {
    }

    /**
     * 加载数据
     */
    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 加载数据
     */
    protected void loadData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 相关逻辑，在onActivityCreated中调用
     */
    protected void onLogic(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 查找View
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View view, int id) {
        // The cast is unchecked; the wrong view type throws ClassCastException at the caller.
        return (T) view.findViewById(id);
    }

    @Override
    public void onDestroy() {
        // Detached before super.onDestroy.
        if (presenter != null) presenter.detachView();
        super.onDestroy();
        LogUtils.debug(TAG, "onDestroy()" + className);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unbinding here rather than in onDestroyView keeps the cached view bound.
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so onCreateView binds again after the next attach.
            unbinder = null;
        }
    }
}
