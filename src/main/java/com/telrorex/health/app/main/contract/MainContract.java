/*
 * Declares the MVP pairing for the main screen: a view that supplies its presenter, and a
 * presenter that can also install a downloaded APK from a path.
 */
package com.telrorex.health.app.main.contract;

import android.content.Context;

import com.telrorex.common.base.mvp.BasePresenter;
import com.telrorex.common.base.mvp.PresenterProvider;

public interface MainContract {
    interface View2 extends PresenterProvider<Presenter> {

    }

    interface Presenter extends BasePresenter<View2> {
        /**
         * 安装app
         */
        void installApk(Context context,String apkPath);

    }
}
