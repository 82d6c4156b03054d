/*
 * Flowable subscriber that delivers each network result to a NetCallback and drives the refresh
 * and load-more widgets. On construction it binds itself to an activity, fragment or view
 * lifecycle manager chosen by the callback's owner. onNext reports success and updates load state.
 * onError maps the throwable into a MyException, may toast it, and reports the failure. Both
 * terminal methods dispose and unbind.
 */
package com.telrorex.health.net.subscriber;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.telrorex.common.net.util.NetworkUtil;
import com.telrorex.common.util.LogUtils;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.net.listener.AutoRefreshable;
import com.telrorex.health.net.listener.LoadingListener;
import com.telrorex.health.net.exception.ErrorMapper;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.lifecycle.ActivityLifecycleManager;
import com.telrorex.health.net.lifecycle.FragmentLifecycleManager;
import com.telrorex.health.net.lifecycle.ViewAttachManager;
import com.telrorex.health.net.subscription.LifecycleDisposer;
import com.telrorex.health.net.result.AbsBaseNetData;
import com.telrorex.health.net.uicallback.NetCallback;
import com.telrorex.health.net.uicallback.OwnerProvider;
import com.telrorex.health.net.uicallback.PrimaryListenerProvider;
import com.telrorex.health.net.uicallback.SecondaryListenerProvider;
import com.telrorex.health.widget.tools.ToastUtils;

public class ResponseSubscriber<E extends AbsBaseNetData> extends io.reactivex.subscribers.DisposableSubscriber{
    private String tag;
    LifecycleDisposer lifecycleManager;
    NetCallback<E> callback = null;
    LoadingListener progressController  = null;
    AutoRefreshable loadingHandler  = null;
    private boolean showErrorToast;

    public ResponseSubscriber(NetCallback<E> callback, boolean showErrorToast, String tag) {
        this.tag = tag;
        this.callback = callback;
        this.showErrorToast = showErrorToast;
        // With a null callback there is no owner binding and no loading listener, so later
        // handleLoading calls do nothing.
        if (callback == null)
            return;
        if (callback instanceof OwnerProvider) {
            Object owner = ((OwnerProvider) callback).getOwner();
            // FragmentActivity is tested first. An owner of any other type leaves lifecycleManager
            // null, so nothing is unbound later.
            if (owner != null)
                if (owner instanceof FragmentActivity) {
                    bindActivity((FragmentActivity) owner);
                } else if (owner instanceof Fragment) {
                    bindFragment((Fragment) owner);
                } else if (owner instanceof ViewGroup) {
                    bindView((ViewGroup) owner);
                }
        }
        if (callback instanceof PrimaryListenerProvider) {
            loadingHandler = ((PrimaryListenerProvider) callback).getPrimaryListener();
        }
        if (callback instanceof SecondaryListenerProvider) {
            progressController = ((SecondaryListenerProvider) callback).getSecondaryListener();
        }

    }
    /**
     * Returns code 1002 for the listed network and HTTP failures and 1000 otherwise. The message
     * is the throwable's own and may be null.
     */
    private MyException wrapError(Throwable e){
       return e instanceof   java.net.SocketTimeoutException?new MyException(e.getMessage(),"1002")
                :e instanceof   java.net.ConnectException?new MyException(e.getMessage(),"1002")
               :e instanceof   retrofit2.HttpException?new MyException(e.getMessage(),"1002")
                :e instanceof   java.net.UnknownHostException?new MyException(e.getMessage(),"1002")
                :e instanceof   java.net.SocketTimeoutException?new MyException(e.getMessage(),"1002")
                :e instanceof java.net.SocketException? new MyException(e.getMessage(),"1002")
               :new MyException(e.getMessage(),"1000");

    }
    /**
     * Keeps the manager so that onComplete and onError unbind from the same one.
     */
    private final void bindFragment(Fragment fragment) {
        lifecycleManager = FragmentLifecycleManager.getInstance();
        if (lifecycleManager != null)
            lifecycleManager.bind(fragment, this);
    }

    private final void bindActivity(FragmentActivity owner) {
        lifecycleManager = ActivityLifecycleManager.getInstance();
        if (lifecycleManager != null)
            lifecycleManager.bind(owner, this);
    }

    private final void bindView(ViewGroup owner) {
        lifecycleManager = ViewAttachManager.getInstance();
        if (lifecycleManager != null)
            lifecycleManager.bind(owner, this);
    }

    @Override
    protected final void onStart() {
        super.onStart();
        //无网络时直接按错误结束
        if(!NetworkUtil.isConnected(HealthApp.getContext())){
            // When offline, onError runs at once with a ConnectException. The callback then
            // receives code 1002 through wrapError, and the subscription is disposed.
            onError(new java.net.ConnectException("No network connection"));    }

    }

    /**
     * Success is reported before load state is updated from data.hasMoreData().
     */
    public void deliverData(E data) {
        if (callback != null) {
             callback.onSuccess(tag, data);
        }
        handleLoading(data.hasMoreData());
    }
    public void setCallback(NetCallback<E> callback) {
        this.callback = callback;
    }
    /**
     * With no more data, load-more is ended. Otherwise load-more is re-enabled and the page is
     * marked loaded. The refresh indicator is stopped in both cases.
     */
    private void handleLoading(boolean hasMoreData) {
        if (progressController != null) {
            if (!hasMoreData) {
                progressController.onLoadEnd();
            } else {
                progressController.enableLoadMore(true);
                progressController.onLoadComplete();
            }
        }
        if (loadingHandler != null) {
            loadingHandler.refreshComplete();
        }
    }




    @Override
    public void onComplete() {
        // With no owner bound at construction, lifecycleManager is null and only disposal happens.
        dispose();
        if (lifecycleManager != null)
            lifecycleManager.unbind(this);
    }

    @Override
    public final void onError(Throwable t) {
        Logger.d(t);
        // Code 200 is reported as onFail("200") and ends load-more. It then also enters the
        // MyException branch, where ErrorMapper returns null, so neither a toast nor onException
        // follows.
        if((t instanceof MyException)&&"200".equals(((MyException) t).getErrorCode())){
            if (callback != null) {
                callback.onFail("200");

            }
            handleLoading(false);

        }
        if(t instanceof MyException) {
            MyException error = ErrorMapper.getInstance().convert(t);
            if(error!=null){
                LogUtils.error("MSRxSubscriber === onError",error.getErrorMessage());
            }
            // Code 400006 is never toasted, whatever showErrorToast says, but onException still
            // receives it.
            if(!"400006".equals(((MyException) t).getErrorCode())) {
                if (showErrorToast&&error!=null)
                    ToastUtils.show(error.getErrorMessage());
            }

            if (callback != null&&error!=null) {

                callback.onException(error);
            }

        }else{
        // Other throwables skip ErrorMapper and the toast. For example, an UnknownHostException
        // reaches onException as MyException(its message, "1002").
        if (callback != null) {

            callback.onException(wrapError(t));
        }
    }
        if (loadingHandler != null) {
            loadingHandler.refreshComplete();
        }
        // onLoadFail is skipped for code 200 because handleLoading(false) has already ended
        // load-more above.
        if (progressController != null && !((t instanceof MyException)&&"200".equals(((MyException) t).getErrorCode()))) {
            progressController.onLoadFail();
        }
        dispose();
        if (lifecycleManager != null)
            lifecycleManager.unbind(this);
    }

    @Override
    public void onNext(Object value) {
        // The cast is checked only against AbsBaseNetData, the erasure of E.
        deliverData((E) value);
    }


}
