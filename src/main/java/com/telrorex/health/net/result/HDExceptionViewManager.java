/*
 * Shows one full-size empty or network-error placeholder over an Activity's or Fragment's content,
 * and removes it again. A single shared instance tracks the shown view through a weak reference.
 * Repeated show calls for the same Context therefore return the attached view instead of stacking
 * another. Each show inflates a layout, records it, then inserts it below the common top
 * navigation bar when that bar's parent is a RelativeLayout; otherwise it goes into the content
 * root. Tapping retry on an error view runs the reload listener, then calls dismissCurrentView,
 * which removes the view and clears the listener.
 */
package com.telrorex.health.net.result;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import androidx.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrorex.health.R;

import java.lang.ref.WeakReference;

public class HDExceptionViewManager {
    /**
     * A singleton created eagerly. All screens share one tracked view and one listener, so only
     * one placeholder is tracked at a time.
     */
    private static final HDExceptionViewManager ourInstance = new HDExceptionViewManager();
    /**
     * Weak, so this reference alone does not keep the placeholder or its Activity alive. It is
     * null when nothing is tracked.
     */
    WeakReference<View> mCurrentViewWeakRef;
    /**
     * Run by the error view's retry tap. It is reset to null by every dismissCurrentView.
     */
    private onReloadDataListener mOnReloadListener;

    private HDExceptionViewManager() {
    }

    /**
     * Searches android.R.id.content for the top navigation. If its parent is a RelativeLayout, the
     * placeholder fills that parent below the bar and the bar stays visible. Otherwise the
     * placeholder goes into the content root.
     */
    private void addSubViewByActivity(Activity activity, View view) {
        ViewGroup contentRoot = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        View topNav = contentRoot.findViewById(R.id.id_common_top_navigation);
        if (null != topNav && topNav.getParent() instanceof RelativeLayout) {
            RelativeLayout root = (RelativeLayout) topNav.getParent();
            RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootParam.addRule(RelativeLayout.BELOW, R.id.id_common_top_navigation);
            root.addView(view, rootParam);
        } else {
            addSubViewByView(contentRoot, view);
        }
    }


    /**
     * Same placement as the Activity case, but rooted at the fragment's view. With no fragment
     * view nothing is added, yet the caller has already recorded the view. Because that view has
     * no parent, isHaveViewDisplay rejects it and the next show creates a new one.
     */
    private void addSubViewByFragment(Fragment fragment, View view) {
        if (null != fragment.getView()) {
            ViewGroup contentRoot = (ViewGroup) fragment.getView();
            View topNav = contentRoot.findViewById(R.id.id_common_top_navigation);
            if (null != topNav && topNav.getParent() instanceof RelativeLayout) {
                RelativeLayout root = (RelativeLayout) topNav.getParent();
                RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rootParam.addRule(RelativeLayout.BELOW, R.id.id_common_top_navigation);
                root.addView(view, rootParam);
            } else {
                addSubViewByView(contentRoot, view);
            }
        }
    }


    /**
     * Adds the view only when parent itself has a parent. In a LinearLayout the view goes in at
     * index 0, ahead of the existing children; in other layouts it is appended last. Returns
     * parent whether or not anything was added.
     */
    private ViewGroup addSubViewByView(ViewGroup parent, View view) {
        if (null != parent.getParent()) {
            ViewGroup.LayoutParams rootParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (parent instanceof LinearLayout) {
                parent.addView(view, 0, rootParam);
            } else {
                parent.addView(view, rootParam);
            }
        }
        return parent;
    }


    /**
     * Inflated without a parent. A zero image resource or an empty title keeps the layout's own
     * image and text.
     */
    private View createEmptyView(Activity activity, @DrawableRes int imgRes, String title) {
        View view = View.inflate(activity, R.layout.empty_default_layout, null);
        if (imgRes != 0)
            ((ImageView) view.findViewById(R.id.neterror_default_img)).setImageResource(imgRes);
        if (!TextUtils.isEmpty(title))
            ((TextView) view.findViewById(R.id.loading_retry_title)).setText(title);
        // Forces visibility whatever the inflated layout declares.
        view.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Like createEmptyView, except that an empty title hides the title view with INVISIBLE, so it
     * still takes space. The retry view also gets a click handler.
     */
    private View createErrorView(Activity activity, @DrawableRes int imgRes, String title) {
        View view = View.inflate(activity, R.layout.networkerror_default_layout, null);
        if (imgRes != 0)
            ((ImageView) view.findViewById(R.id.neterror_default_img)).setImageResource(imgRes);
        if (!TextUtils.isEmpty(title)) {
            view.findViewById(R.id.loading_retry_title).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.loading_retry_title)).setText(title);
        } else {
            view.findViewById(R.id.loading_retry_title).setVisibility(View.INVISIBLE);
        }
        // The listener runs first. Then dismissCurrentView detaches this placeholder and sets the
        // listener to null.
        view.findViewById(R.id.loading_retry_des).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReloadListener != null) {
                    mOnReloadListener.onReload();
                }
                dismissCurrentView();
            }
        });
        view.setVisibility(View.VISIBLE);
        return view;
    }


    private View createNetErrorView(Activity activity) {
        return createErrorView(activity, 0, null);
    }

    public static HDExceptionViewManager getInstance() {
        return ourInstance;
    }

    /**
     * True only when the tracked view still exists, has a parent, and was inflated with this exact
     * Context, compared by identity. When another screen's view is tracked, showing here records a
     * new view. The old one stays in its layout and is no longer removed by dismissCurrentView.
     */
    private boolean isHaveViewDisplay(Context context) {
        return null != mCurrentViewWeakRef && null != mCurrentViewWeakRef.get() && null != mCurrentViewWeakRef.get().getParent() &&
                mCurrentViewWeakRef.get().getContext() == context;
    }


    /**
     * Detaches the tracked view from whatever parent holds it and drops the reference. The reload
     * listener is cleared even when nothing was shown.
     */
    public void dismissCurrentView() {
        if (null != mCurrentViewWeakRef) {
            if (null != mCurrentViewWeakRef.get() && null != mCurrentViewWeakRef.get().getParent())
                ((ViewGroup) mCurrentViewWeakRef.get().getParent()).removeView(mCurrentViewWeakRef.get());
            mCurrentViewWeakRef.clear();
            mCurrentViewWeakRef = null;
        }
        setOnReloadListener(null);
    }

    /**
     * Holds only one listener. Since each dismiss resets it to null, set it again for each new
     * error view.
     */
    public void setOnReloadListener(onReloadDataListener mOnReloadListener) {
        this.mOnReloadListener = mOnReloadListener;
    }

    /**
     * Returns null when the fragment or its activity is missing. If a view is already attached for
     * that activity, that view is returned as is, even if it is an error view, and imgRes and
     * title are ignored.
     */
    public View showEmptyView(Fragment fragment, @DrawableRes int imgRes, String title) {
        View view = null;
        if (null != fragment && null != fragment.getActivity()) {
            if (isHaveViewDisplay(fragment.getActivity()))
                view = mCurrentViewWeakRef.get();
            else {
                view = createEmptyView(fragment.getActivity(), imgRes, title);
                mCurrentViewWeakRef = new WeakReference<>(view);
                addSubViewByFragment(fragment, view);
            }
        }
        return view;
    }

    /**
     * Chains to the title overload, which adds the ic_neterror image. Resources are read without a
     * null check, so activity must not be null.
     */
    public View showErrorView(Activity activity) {
        return showErrorView(activity, activity.getResources().getString(R.string.network_error_tip));
    }

    /**
     * Uses an explicit image with the default network_error_tip title.
     */
    public View showErrorView(Activity activity, @DrawableRes int imgRes) {
        return showErrorView(activity, imgRes, activity.getResources().getString(R.string.network_error_tip));
    }

    /**
     * Core Activity path: reuse the view attached for this activity, or else create an error view,
     * record it, then attach it. Unlike the Fragment paths, activity is not null-checked.
     */
    public View showErrorView(Activity activity, @DrawableRes int imgRes, String title) {
        View view = null;
        if (isHaveViewDisplay(activity))
            view = mCurrentViewWeakRef.get();
        else {
            view = createErrorView(activity, imgRes, title);
            mCurrentViewWeakRef = new WeakReference<>(view);
            addSubViewByActivity(activity, view);
        }
        return view;
    }

    public View showErrorView(Activity activity, String title) {
        return showErrorView(activity, R.mipmap.ic_neterror, title);
    }

    /**
     * Null-safe entry point that returns null without an activity. Otherwise it goes to the title
     * overload, then to the ic_neterror image.
     */
    public View showErrorView(Fragment fragment) {
        if (null != fragment && null != fragment.getActivity())
            return showErrorView(fragment, fragment.getActivity().getResources().getString(R.string.network_error_tip));
        return null;
    }

    /**
     * Calls fragment.getActivity() without a check, so the fragment must be attached.
     */
    public View showErrorView(Fragment fragment, @DrawableRes int imgRes) {
        return showErrorView(fragment, imgRes, fragment.getActivity().getResources().getString(R.string.network_error_tip));
    }

    /**
     * The view is inflated with the fragment's activity, so isHaveViewDisplay compares against
     * that activity. A view already shown for the same activity, whether through another fragment
     * or directly, is returned instead of placing one in this fragment.
     */
    public View showErrorView(Fragment fragment, @DrawableRes int imgRes, String title) {
        View view = null;
        if (null != fragment && null != fragment.getActivity()) {
            if (isHaveViewDisplay(fragment.getActivity()))
                view = mCurrentViewWeakRef.get();
            else {
                view = createErrorView(fragment.getActivity(), imgRes, title);
                mCurrentViewWeakRef = new WeakReference<>(view);
                addSubViewByFragment(fragment, view);
            }
        }
        return view;
    }

    public View showErrorView(Fragment fragment, String title) {
        return showErrorView(fragment, R.mipmap.ic_neterror, title);
    }

    /**
     * Callback for the error view's retry tap.
     */
    public interface onReloadDataListener {
        void onReload();
    }
}
