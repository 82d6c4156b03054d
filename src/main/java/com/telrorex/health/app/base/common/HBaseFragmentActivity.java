package com.telrorex.health.app.base.common;

/**
 * Base of the screens that host a set of fragments (tabs in a pager); they take the fragment
 * manager from getSupportFragmentManager and the init hooks from HBaseAppcompatActivity.
 */
public abstract class HBaseFragmentActivity extends HBaseAppcompatActivity {
}
