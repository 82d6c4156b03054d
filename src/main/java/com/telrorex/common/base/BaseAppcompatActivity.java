package com.telrorex.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telrorex.common.manager.AppManager;
import com.telrorex.common.util.LogUtils;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * AppCompatActivity基类
 * <p>
 * onCreate sets the layout, binds the views and then calls the hooks in a fixed order: first the
 * ones that read the intent or saved state (they get the bundle, null on first creation), then the
 * view hooks, the listener hooks and last the data hooks. Every hook is empty here; a subclass
 * overrides the ones it needs, under whichever of the names below it uses.
 */
public abstract class BaseAppcompatActivity extends RxAppCompatActivity {

    /**
     * Simple name of the runtime subclass, used only in the log lines.
     */
    private String className = getClass().getSimpleName();
    private Unbinder unbinder;
    /**
     * These fields all refer to this activity, under the names subclasses use; mAppContext is the
     * application context.
     */
    public Context context;
    protected Context mContext;
    protected Context mAppContext;
    protected Activity activity;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("BaseAppcompatActivity", "onCreate: " + className);
        // Must come before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        mContext = this;
        activity = this;
        mActivity = this;
        mAppContext = getApplicationContext();
        // getLayoutId falls back to getLayoutResId and then getLayoutView, whose 0 is no layout,
        // so a subclass overrides one of the three.
        setContentView(getLayoutId());
        // Registered once the layout is set; onDestroy removes it, so AppManager can finish it by
        // class while it lives.
        AppManager.getInstance().addActivity(this);
        // Binding needs the views of setContentView.
        unbinder = ButterKnife.bind(this);

        // Within each group the hooks run in exactly this order, so a later hook can rely on what
        // an earlier one set up.
        onPreInit(savedInstanceState);
        readIntentExtras(savedInstanceState);
        readIntentData(savedInstanceState);
        initIntentData(savedInstanceState);
        initParams(savedInstanceState);
        parseArguments(savedInstanceState);
        initArgs(savedInstanceState);
        init(savedInstanceState);
        initData(savedInstanceState);
        initView(savedInstanceState);

        // Runs after initView(Bundle), so a subclass overriding both gets both calls.
        initView();
        initViews();
        bindProductViews();
        initMealView();
        bindMealView();
        initWebView();

        initListener();
        initListeners();
        bindListeners();
        setListeners();
        setOnListener();
        setTitleListeners();
        initEvents();
        initEvent();
        initPresenter();

        // Not the same hook as initData(Bundle), which ran before the view hooks; this one runs
        // after the listeners.
        initData();
        loadData();
        loadInitialState();
        loadFirstPage();
        setupContent();
        onPostInit();
    }

    /**
     * 获取布局文件ID；默认取 getLayoutResId
     */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    /**
     * 获取布局文件ID；默认取 getLayoutView
     */
    protected int getLayoutResId() {
        return getLayoutView();
    }

    /**
     * 获取布局文件ID
     */
    protected int getLayoutView() {
        return 0;
    }

    /**
     * 读取启动参数，视图已绑定
     */
    protected void onPreInit(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 读取Intent参数
     */
    protected void readIntentExtras(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 读取Intent参数
     */
    protected void readIntentData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 读取Intent参数
     */
    protected void initIntentData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 初始化参数
     */
    protected void initParams(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 解析参数
     */
    protected void parseArguments(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 初始化参数
     */
    protected void initArgs(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 初始化
     */
    protected void init(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 初始化数据（读取参数）
     */
    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 初始化视图（读取参数）
     */
    protected void initView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 初始化视图
     */
    protected void initView() {
    }

    /**
     * 初始化视图
     */
    protected void initViews() {
    }

    /**
     * 显示产品信息
     */
    protected void bindProductViews() {
    }

    /**
     * 显示餐品信息
     */
    protected void initMealView() {
    }

    /**
     * 显示餐品信息
     */
    protected void bindMealView() {
    }

    /**
     * 初始化WebView
     */
    protected void initWebView() {
    }

    /**
     * 设置监听
     */
    protected void initListener() {
    }

    /**
     * 设置监听
     */
    protected void initListeners() {
    }

    /**
     * 设置监听
     */
    protected void bindListeners() {
    }

    /**
     * 设置监听
     */
    protected void setListeners() {
    }

    /**
     * 设置监听
     */
    protected void setOnListener() {
    }

    /**
     * 设置标题栏监听
     */
    protected void setTitleListeners() {
    }

    /**
     * 设置事件
     */
    protected void initEvents() {
    }

    /**
     * 设置事件
     */
    protected void initEvent() {
    }

    /**
     * 初始化Presenter
     */
    protected void initPresenter() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 加载数据
     */
    protected void loadData() {
    }

    /**
     * 加载初始状态
     */
    protected void loadInitialState() {
    }

    /**
     * 加载第一页
     */
    protected void loadFirstPage() {
    }

    /**
     * 显示内容
     */
    protected void setupContent() {
    }

    /**
     * 初始化完成
     */
    protected void onPostInit() {
    }

    /**
     * Same as bindToLifecycle: the stream ends with the opposite lifecycle event.
     */
    public final <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug("BaseAppcompatActivity", "onDestroy: " + className);
        // Null until ButterKnife.bind has run in onCreate.
        if (unbinder != null) unbinder.unbind();
        // Otherwise AppManager would keep holding the destroyed activity.
        AppManager.getInstance().removeActivity(this);
    }
}
