/*
 * Presenter contract: the base activities call attachView in onStart and detachView in onDestroy.
 */
package com.telrorex.common.base.mvp;

import androidx.annotation.Nullable;

public interface MvpPresenter<V extends PresenterProvider> {
    void attachView(@Nullable V view);

    void detachView();
}
