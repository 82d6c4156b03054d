/*
 * The base activities call getPresenter once in onCreate and keep the result.
 */
package com.telrorex.common.base.mvp;

public interface PresenterProvider<P extends MvpPresenter> {
    P getPresenter();
}
