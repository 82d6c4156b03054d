package com.telrorex.common.base.mvp;

/**
 * Base type of the presenters that screens create (getPresenter / createPresenter). The base
 * screen that holds one detaches it when the screen is destroyed.
 */
public interface BasePresenter<V extends PresenterProvider> extends MvpPresenter<V> {
}
