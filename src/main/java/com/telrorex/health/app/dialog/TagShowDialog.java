/*
 * Shows a centered dialog that lists a nurse's sub-tags in a flow layout. newInstance puts the
 * NurseData into the arguments. onCreateView inflates the layout, binds the views and fills the
 * tag list from those arguments, and onStart sizes the window. The close icon dismisses the
 * dialog, and onDetach unbinds the views.
 */
package com.telrorex.health.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telrorex.common.util.CollectionUtils;
import com.telrorex.common.util.ScreenUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.base.adapter.StringTagAdapter;
import com.telrorex.health.app.base.common.BaseDialogFragment;
import com.telrorex.health.app.bean.resp.nurse.NurseData;
import com.telrorex.health.widget.FlowTagLayout;

import java.util.List;

/**
 * 服务标签
 */
public class TagShowDialog extends BaseDialogFragment {

    @BindView(R.id.tag_skilled_in)
    FlowTagLayout mFlowLayout;
    private Context context;
    private Unbinder binder;

    private NurseData nurseData;

    public static TagShowDialog newInstance(NurseData nurseData){
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity",nurseData);
        TagShowDialog fragment = new TagShowDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized in onStart, once the dialog window exists, to 90% of screen width
        // and 70% of screen height. A 1080x1920 screen gives 972x1344 pixels. The transparent
        // background leaves only the layout's own drawing visible.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER_VERTICAL;
            params.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.9);
            params.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.7);
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View content = inflater.inflate(R.layout.fragment_show_tag, container);
        bindViews(content);
        return content;
    }

    private void bindViews(View root) {
        binder = ButterKnife.bind(this, root);
        context = root.getContext();
        showSubTags();
    }

    private void showSubTags() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read back from the arguments, so the tags come from the object passed to
            // newInstance.
            nurseData = (NurseData) bundle.getSerializable("entity");
        }

        // With no data, or an empty sub-tag list, the adapter is never set and the flow layout
        // stays empty.
        if (nurseData == null) return;

        List nurseTags = nurseData.getSubTagList();
        if (CollectionUtils.isEmpty(nurseTags)) return;

        StringTagAdapter adapter = new StringTagAdapter<>(context, nurseTags);
        adapter.setMode(7);
        mFlowLayout.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @OnClick(R.id.iv_cancel)
    public void OnViewClick(View view) {
            switch (view.getId()) {
                case R.id.iv_cancel:
                    dismiss();
                    break;
            }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // binder is null if the view was never created, so unbind is only called when ButterKnife
        // has bound something.
        if (binder != null) {
            binder.unbind();
        }
    }
}
