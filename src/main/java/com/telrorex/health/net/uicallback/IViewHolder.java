/*
 * Describes one list item type: its layout resource, how data binds into its holder, and what an
 * item click does.
 */
package com.telrorex.health.net.uicallback;

import androidx.annotation.LayoutRes;
import android.view.View;

import com.telrorex.health.net.result.AbsDataListVH;

import java.io.Serializable;

public interface IViewHolder<T, K extends AbsDataListVH<T>> extends Serializable {

    @LayoutRes
    int getItemLayoutResId();

    boolean convert(K holder, T data);

    void onListItemClick(int pos, View view, T data);
}
