/*
 * Gives every fragment built on it a LoadingDialog, created in onCreate from the host activity.
 */
package com.telrorex.health.app.base.common;

import android.os.Bundle;

import com.telrorex.common.base.BaseCommonFragment;
import com.telrorex.health.app.dialog.LoadingDialog;

public abstract class HBaseFragment extends BaseCommonFragment {

    protected LoadingDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new LoadingDialog(getActivity());
    }

}
