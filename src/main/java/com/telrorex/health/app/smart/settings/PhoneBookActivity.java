/*
 * Lets the user view, add and delete a watch's phone-book contacts, up to maxContacts, and saves
 * the whole list to the server. The screen is filled from the SettingDetailEntity passed in
 * through start. All edits act on the in-memory phoneList that is handed to the RecyclerView
 * adapter. The add control toggles an inline name and phone row, whose input validateAndAddPhone
 * checks, and a long press on a row asks for confirmation and then removes it. After each change,
 * updateTipsAndAddButton recomputes the remaining-slots tip, the add control's enabled state and
 * the empty view, and the title action posts the list to setContactMobile and closes the screen
 * when the server accepts it.
 */
package com.telrorex.health.app.smart.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.util.ToastUtils;
import com.telrorex.common.util.RegexUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.bean.PhoneEntity;
import com.telrorex.health.app.bean.SettingDetailEntity;
import com.telrorex.health.app.bean.base.BaseBean;
import com.telrorex.health.app.bean.request.SavePhoneList;
import com.telrorex.health.app.dialog.AlertContentDialog;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.smart.settings.adapter.PhoneListAdapter;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.UserManager;
import com.telrorex.health.widget.view.StatusView;

import java.util.ArrayList;

/**
 * 手表-电话本
 */
public class PhoneBookActivity extends HBaseAppcompatActivity {
    @BindView(R.id.tv_book_tips)
    TextView tvBookTips;
    @BindView(R.id.book_recycle)
    RecyclerView bookRecycle;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.ll_edit_body)
    LinearLayout llEditBody;
    /**
     * The add control. updateTipsAndAddButton disables it when no slots are left and enables it
     * again after a deletion.
     */
    @BindView(R.id.rl_add)
    RelativeLayout btnAdd;
    @BindView(R.id.title_base_phone)
    BaseTitleView titleBasePhone;
    @BindView(R.id.state_view)
    StatusView statusView;

    /**
     * Contact limit. The tip shows maxContacts minus the list size, and the add control is
     * disabled at zero or below. toggleEditBody uses a literal 9, one below this value, to decide
     * whether the edit row stays open.
     */
    private final int maxContacts = 10;
    /**
     * Both come from the launching intent and go unchanged into the save request.
     */
    private String imeiNo, serviceUid;
    /**
     * The working contact list. setupRecyclerView creates it, loadContacts fills it, add and
     * delete change it, and it is the list sent on save.
     */
    private ArrayList<PhoneEntity> phoneList;
    private PhoneListAdapter phoneAdapter;
    /**
     * Shared by two paths: a long press stores the row to delete here, and a successful
     * validateAndAddPhone stores the newly added entry here.
     */
    private PhoneEntity selectedPhone;
    /**
     * Settings passed in by the caller; only its contact list is read, in loadContacts. When it is
     * null the list starts empty.
     */
    private SettingDetailEntity detailEntity;

    /**
     * Stores the device identifiers and current settings under the keys that initData reads back.
     * A null context does nothing.
     */
    public static void start(Context context, String imeiNo, String serviceUid, SettingDetailEntity detailEntity) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("imeiNo", imeiNo);
            bundle.putString("serviceUid", serviceUid);
            bundle.putSerializable("detailEntity", detailEntity);
            ActivityNavigator.navigate(context, PhoneBookActivity.class, bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smartwatch_phone_book;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Without an intent, all three fields stay null, so the list starts empty and the save
        // request carries null identifiers.
        Intent intent = getIntent();
        if (intent != null) {
            imeiNo = IntentUtils.getString(intent, "imeiNo");
            serviceUid = IntentUtils.getString(intent, "serviceUid");
            detailEntity = (SettingDetailEntity) IntentUtils.getSerializable(intent, "detailEntity");
        }
        titleBasePhone.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                PhoneBookActivity.this.finish();
            }
        });
        // The title action is the only path in this screen that calls submitPhoneList.
        titleBasePhone.setOnActionClickListener(new BaseTitleView.OnActionClickListener() {
            @Override
            public void onActionClick() {
                submitPhoneList();
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        // setupRecyclerView must run first because it creates phoneList, which loadContacts fills.
        setupRecyclerView();
        loadContacts();
    }

    private void setupRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        bookRecycle.setLayoutManager(mLayoutManager);
        bookRecycle.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(mContext).color(getResources().getColor(R.color.c09_divider_color)).sizeResId(R.dimen.divider)
                .margin((int) getResources().getDimension(R.dimen.spacing_xxs_9), (int) getResources().getDimension(R.dimen.spacing_xxs_9)).build());
        phoneList = new ArrayList<>();
        phoneAdapter = new PhoneListAdapter(phoneList);
        bookRecycle.setAdapter(phoneAdapter);
        setupItemClickListener();
    }

    private void setupItemClickListener() {
        phoneAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The position is used as an index into phoneList, which relies on the adapter
                // listing that same list in the same order.
                selectedPhone = phoneList.get(position);
                showDeleteConfirmDialog();
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    private void showDeleteConfirmDialog() {
        // Cancel does nothing and leaves selectedPhone set; only OK runs the deletion.
        new AlertContentDialog.Builder(mActivity)
                .setCancelText("取消").setOkText("确定").setTitleText("确定删除?")
                .setListener(new AlertContentDialog.ClickListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onOkClick() {
                        deleteSelectedPhone();
                    }
                }).build();
    }

    private void deleteSelectedPhone(){
        if (null != selectedPhone) {
            // ArrayList.remove(Object) removes the first element equal to selectedPhone and
            // changes nothing if none matches.
            phoneList.remove(selectedPhone);
        }
        // After removal the adapter is refreshed, the input row is cleared and the slot count is
        // recomputed. This re-enables the add control if the list had been full.
        refreshAdapter();
        clearInputFields();
        updateTipsAndAddButton();
    }

    private void updateEmptyState(){
        if(null != statusView ){
            // An empty layout is inflated into the status view only the first time the list is
            // found empty; later calls just switch states.
            if(null == phoneList || phoneList.size() == 0){
                if (null == statusView.getStateView(StatusView.STATE_EMPTY)) {
                    statusView.setStateLayout(R.layout.empty_phone_layout, StatusView.STATE_EMPTY);
                }
                statusView.setViewState(StatusView.STATE_EMPTY);
            }else{
                statusView.setViewState(StatusView.STATE_CONTENT);
            }
        }
    }

    /**
     * Returns true without adding anything when the edit row is hidden. When the row is shown, it
     * checks the name, then the phone, then the phone pattern, showing a toast and returning false
     * at the first failure. On success it appends a new entry to phoneList and stores it in
     * selectedPhone. It neither refreshes the adapter nor looks for duplicates, so callers refresh
     * afterwards.
     */
    private boolean validateAndAddPhone() {
        boolean sure = true;
        if (llEditBody.getVisibility() == View.VISIBLE) {
            String name = editName.getText().toString();
            if (StringUtils.isEmpty(name)) {
                ToastUtils.show(mContext, "请输入姓名");
                sure = false;
            } else {
                String phone = editPhone.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.show(mContext, "请输入手机号");
                    sure = false;
                } else {
                    // Requires eleven digits starting with 1: "10000000000" passes, while
                    // "1000000000" (ten digits) and "20000000000" fail.
                    String pattern = "^1[0-9]{10}$";
                    if (!RegexUtils.matches(pattern, phone)) {
                        ToastUtils.show(mContext, getString(R.string.login_phone_number_tip));
                        sure = false;
                    } else {
                        selectedPhone = new PhoneEntity();
                        selectedPhone.setContactName(name);
                        selectedPhone.setContactMobile(phone);
                        phoneList.add(selectedPhone);
                    }
                }
            }
        }
        return sure;
    }

    /**
     * Sends the whole list, including entries loaded from detailEntity, not just the changes. An
     * edit row left empty adds nothing; if validation fails nothing is sent and the row stays open.
     */
    private void submitPhoneList() {
        // The || short-circuits, so validateAndAddPhone runs only when at least one field has
        // text. With just a name typed, it runs and fails on the missing phone, and nothing is
        // sent.
        if ((StringUtils.isEmpty(editName.getText().toString()) && StringUtils.isEmpty(editPhone.getText().toString()))
                || validateAndAddPhone()) {
            // The edit row is hidden before the request is sent, whatever the request's outcome.
            llEditBody.setVisibility(View.GONE);
            SavePhoneList savePhoneList = new SavePhoneList();
            // The body carries the logged-in user's uid, the device identifiers from the intent
            // and the full phoneList.
            savePhoneList.setUid(UserManager.getInstance().getUid());
            savePhoneList.setImeiNo(imeiNo);
            savePhoneList.setServiceUid(serviceUid);
            savePhoneList.setContactInfo(phoneList);
            ObservableRequest request = ApiClient.post("api/device/setContactMobile")
                    .body(savePhoneList);
            request.parse(BaseBean.class)
                    .subscribe(new ApiObserver<>(mContext, new ApiCallback2<BaseBean>() {
                        @Override
                        public void onError(ApiException apiException) {
                            // An ApiException with code 200 is handled like onSuccess. Any other
                            // code shows the error and leaves the screen open so the user can try
                            // again.
                            if (apiException.getCode() == 200) {
                                hideKeyboard();
                                PhoneBookActivity.this.finish();
                            } else {
                                ErrorHandler.showError(HealthApp.getContext(), apiException);
                            }
                        }

                        @Override
                        public void onSuccess(BaseBean response) {
                            hideKeyboard();
                            PhoneBookActivity.this.finish();
                        }
                    }));
        }
    }

    private void clearInputFields() {
        editName.getText().clear();
        // Focus returns to the name field so the next contact can be typed straight away.
        editName.requestFocus();
        editPhone.getText().clear();
    }

    private void loadContacts() {
        // When the settings or their contact list are null, phoneList stays empty, but the tip and
        // empty view are still updated.
        if (null == detailEntity || null == detailEntity.getContactInfo()) {
            updateTipsAndAddButton();
            return;
        }
        ArrayList<PhoneEntity> contacts = detailEntity.getContactInfo();
        // The list is refilled in place, replacing anything already in it, before the tip and
        // adapter are refreshed.
        phoneList.clear();
        phoneList.addAll(contacts);
        updateTipsAndAddButton();
        refreshAdapter();
    }

    private void updateTipsAndAddButton() {
        // Example: 7 contacts leave 3 slots and an enabled add control, and 10 leave 0 and a
        // disabled control. A loaded list of 12 gives -2, which leaves the tip text unchanged and
        // the control disabled.
        int availableCount = maxContacts - phoneList.size();
        if (availableCount >= 0) {
            tvBookTips.setText("当前还可添加" + availableCount + "个联系人");
        }
        if (availableCount <= 0) {
            btnAdd.setEnabled(false);
        } else {
            btnAdd.setEnabled(true);
        }
        updateEmptyState();
    }

    private void refreshAdapter() {
        if (null != phoneAdapter) {
            phoneAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.rl_add)
    public void onViewClicked() {
        // Switching to the content state afterwards replaces the empty state even while the list
        // is still empty.
        toggleEditBody();
        if(null != statusView){
            statusView.setViewState(StatusView.STATE_CONTENT);
        }
    }

    private void toggleEditBody() {
        // A tap while the row is open acts as confirm: valid input is added and the fields are
        // cleared, and invalid input is left in place for correction.
        if (llEditBody.getVisibility() == View.VISIBLE) {
            if(validateAndAddPhone()) {

                refreshAdapter();
                clearInputFields();
                updateTipsAndAddButton();
            }
        }
        // Example: with 9 contacts the row opens or stays open; once a tenth is added above, the
        // size is 10 and the row is hidden.
        if (phoneList.size() <= 9) {
            llEditBody.setVisibility(View.VISIBLE);
        } else {
            llEditBody.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Hides the keyboard for both fields before passing the key on to the default
            // handling.
            hideKeyboard();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void hideKeyboard() {
        ViewUtils.hideKeyboard(mContext, editName);
        ViewUtils.hideKeyboard(mContext, editPhone);
    }
}
