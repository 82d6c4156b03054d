/*
 * Lets the user type a suggestion and send it to the account service, then closes the screen once
 * the server answers. The AccountApi client created in initData is used by onViewClick, which
 * reads the edit field, disables the save button and hands the request and a SubmitCallback to
 * RequestHelper. The callback shares the button and the activity with the outer class. All three
 * of its outcomes re-enable the button, and success or failure also finish the screen.
 */
package com.telrorex.health.app.user.help;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorex.health.R;
import com.telrorex.health.app.api.AccountApi;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.request.SuggestBody;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.result.EmptyNetData;
import com.telrorex.health.net.uicallback.WeakFragmentCallback;
import com.telrorex.health.widget.ControlEditText;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserInfoManager;

public class FeedBackActivity extends AbsBaseActivity {

    @BindView(R.id.button_save)
    Button buttonSave;
    @BindView(R.id.edit_feed_back)
    ControlEditText editFeedBack;

    /**
     * Created in initData and reused for every submission; it stays null until initData has run.
     */
    private AccountApi suggestService;

    private String getInputContent() {
        return editFeedBack.getInputText();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        suggestService = ServiceFactory.getInstance().create(AccountApi.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_back_feed, R.id.button_save})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_feed:
                this.finish();
                break;
            case R.id.button_save:
                // An empty field only shows the hint toast, and no request is sent.
                if (getInputContent().length() > 0) {
                    // Disabled before sending so further taps cannot start duplicate submissions
                    // while the request is in flight; every SubmitCallback path turns it back on.
                    buttonSave.setEnabled(false);
                    final SuggestBody req = new SuggestBody();
                    // The suggestion is tied to the logged-in user by the id held in
                    // UserInfoManager.
                    req.uid = UserInfoManager.getInstance().getUserId();
                    req.suggest = getInputContent();
                    RequestHelper.execute(suggestService.commitSuggest(req), new SubmitCallback(), true);
                } else {
                    ToastUtils.show(R.string.feed_hint);
                }
                break;
            default:
                break;
        }

    }

    /**
     * A non-static inner class, so it can reach buttonSave and finish() of the enclosing activity.
     */
    public class SubmitCallback extends WeakFragmentCallback<EmptyNetData> {

        @Override
        public void onSuccess(String message, EmptyNetData data) {
            buttonSave.setEnabled(true);
            ToastUtils.show("提交成功");
            finish();
        }

        @Override
        public void onFail(String message) {
            buttonSave.setEnabled(true);
            ToastUtils.show("提交成功");
            finish();
        }

        /**
         * Unlike the other two outcomes this keeps the screen open, so the user can edit the text
         * and tap save again.
         */
        @Override
        public void onException(MyException e) {
            buttonSave.setEnabled(true);
        }
    }


}
