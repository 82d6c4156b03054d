/*
 * Abstract base for screens that show a titled, pull-to-refresh RecyclerView list with a status
 * view. It supplies the shared layout and leaves the three setup hooks empty, so subclasses fill
 * in view setup, listeners and data loading.
 */
package com.telrorex.health.app.base.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telrorex.common.widgets.pulltorefresh.PtrClassicFrameLayout;
import com.telrorex.health.R;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.view.StatusView;

/**
 * RecyclerView基类
 */

public abstract class BaseRecyclerListActivity extends HBaseAppcompatActivity {

    @BindView(R.id.title_recycler)
    BaseTitleView titleRecycler;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout ptrRefresh;
    @BindView(R.id.state_view)
    StatusView stateView;

    /**
     * Not assigned in this class, so it stays null until a subclass sets it.
     */
    protected BaseRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        // This layout must contain the four ids bound above, or the binding step throws.
        return R.layout.activity_base_recycler_content;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

}
