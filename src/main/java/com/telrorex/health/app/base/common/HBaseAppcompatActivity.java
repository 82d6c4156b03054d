/*
 * Gives every activity built on it a LoadingDialog and starts the push client as each activity is
 * created.
 */
package com.telrorex.health.app.base.common;

import android.os.Bundle;

import com.app.msg.push.client.PushClient;
import com.telrorex.common.base.BaseAppcompatActivity;
import com.telrorex.health.app.dialog.LoadingDialog;

public abstract class HBaseAppcompatActivity extends BaseAppcompatActivity {
    protected LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog uses the base class's context field, and it is read only after super.onCreate
        // has run.
        progressDialog = new LoadingDialog(context);
        PushClient.getInstance(context).init();
    }
}
