/*
 * Shows a multi-select list of diseases fetched from the server and returns the user's picks to
 * the activity that launched it. start() sends the caller's current selection as the
 * "diseaseHistory" extra and launches with REQUEST_CODE_DISEASE. init() reads that selection back,
 * loadData() requests the full list, and showDiseases() pre-checks loaded entries whose value
 * matches a passed-in one. Tag taps toggle the checked flag on the shared allDiseases list, and
 * submitSelection() gathers the checked entries into a RESULT_OK intent under the same extra key,
 * while the back arrow finishes with no result.
 */
package com.telrorex.health.app.smart.archives;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.view.RxView;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.health.R;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.bean.DiseaseEntity;
import com.telrorex.health.app.bean.HealthDiseaseListEntity;
import com.telrorex.health.widget.AutoFlowLayout;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.TagAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class DiseaseListActivity extends HBaseAppcompatActivity implements AutoFlowLayout.OnItemClickListener {
    /**
     * Request code the launching activity matches in onActivityResult to pick up the
     * "diseaseHistory" extra.
     */
    public static final int REQUEST_CODE_DISEASE = 99;

    @BindView(R.id.auto_flow_layout)
    AutoFlowLayout mFlowLayout;
    @BindView(R.id.btn_unchoose)
    Button btnUnChoose;
    @BindView(R.id.title_choose_disease)
    BaseTitleView titleDisease;
    /**
     * Full list from the server; the adapter and onItemClick index this same list, so the checked
     * flags set by taps are the ones submitSelection reads.
     */
    private ArrayList<DiseaseEntity> allDiseases;
    /**
     * Starts as the caller's selection, or an empty list when the extra is absent, and is refilled
     * in place with the submitted picks.
     */
    private ArrayList<DiseaseEntity> selectedDiseases;
    private LayoutInflater inflater;
    private TagAdapter flowAdapter;

    /**
     * A null context returns without launching. The list travels as a Serializable extra, so its
     * DiseaseEntity elements must be serializable for this and for the cast in init().
     */
    public static void start(Activity context, ArrayList<DiseaseEntity> diseases) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DiseaseListActivity.class);

        intent.putExtra("diseaseHistory", diseases);

        context.startActivityForResult(intent, REQUEST_CODE_DISEASE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_disease_list_layout;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        if (getIntent() != null) {
            selectedDiseases = (ArrayList<DiseaseEntity>) getIntent().getSerializableExtra("diseaseHistory");
            if (selectedDiseases == null) {
                selectedDiseases = new ArrayList<>();
            }
        }
        mFlowLayout.setOnItemClickListener(this);
        titleDisease.setActionTextVisible(true);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void setListeners() {
        // throttleFirst passes the first tap and drops any others within 800 ms, so a quick double
        // tap does not call setResult and finish twice.
        RxView.clicks(titleDisease.getTvAction()).throttleFirst(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Exception {
                submitSelection();
            }
        });
        // Finishing without setResult gives the caller RESULT_CANCELED.
        titleDisease.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    /**
     * Builds the result from the checked flags only, so entries passed in but absent from the
     * server list are dropped. When the list never loaded (allDiseases null), the result is an
     * empty list.
     */
    private void submitSelection() {
        selectedDiseases.clear();
        if (allDiseases != null) {
            for (DiseaseEntity disease : allDiseases) {
                if (disease.isChecked()) {
                    selectedDiseases.add(disease);
                }
            }
        }
        // This intent only carries data back through setResult; the class it names is not started.
        Intent intent = new Intent(mContext, CreateArchActivity.class);

        intent.putExtra("diseaseHistory", selectedDiseases);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void loadData() {
        requestDiseaseList();
    }

    private void requestDiseaseList() {
        JsonObject jsonObject = new JsonObject();
        // The fixed code type and client type pick which code list the server returns; the
        // response's codeDetail becomes allDiseases.
        jsonObject.addProperty("codeType", "laonianchangjianbing");
        jsonObject.addProperty("clientType", "customer");
        ((ObservableRequest) ApiClient.request("api/common/getCodeByType").jsonBody(jsonObject)).execute(HealthDiseaseListEntity.class).compose(bindToLifecycle()).subscribe(new ApiObserver<>(mActivity, new ApiCallback2<HealthDiseaseListEntity>() {
            @Override
            public void onSuccess(HealthDiseaseListEntity healthDiseaseListEntity) {
                allDiseases = healthDiseaseListEntity.getCodeDetail();
                // A missing or empty list leaves the flow layout without an adapter.
                if (allDiseases != null && allDiseases.size() > 0) {
                    showDiseases(allDiseases);
                }

            }

            @Override
            public void onError(ApiException e) {

            }
        }));
    }

    private void showDiseases(final ArrayList<DiseaseEntity> diseases) {
        // Matching is by value string, not id, over every pair: 2 selected and 10 loaded means 20
        // comparisons. A selected entry with a null value matches nothing.
        if (selectedDiseases != null && selectedDiseases.size() > 0) {
            if (diseases != null) {
                for (DiseaseEntity selectedDisease : selectedDiseases) {
                    for (int i = 0; i < diseases.size(); i++) {
                        if (selectedDisease.getValue() != null && diseases.get(i) != null && selectedDisease.getValue().equals(diseases.get(i).getValue())) {
                            diseases.get(i).setChecked(true);
                        }
                    }
                }
            }
        }

        if (diseases != null && diseases.size() > 0) {
            // Each tag view is freshly inflated and only ever marked selected, never cleared, so
            // the checked flag at the time the adapter is built decides each tag's first look.
            flowAdapter = new TagAdapter(diseases) {

                @Override
                public View getView(int position) {
                    View view = inflater.inflate(R.layout.normal_tag_item, null);
                    TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
                    DiseaseEntity disease = diseases.get(position);
                    if (disease != null) {
                        tvTag.setText(disease.getValue());
                        if (disease.isChecked()) {
                            view.setSelected(true);
                        }
                    }
                    return view;
                }
            };
            mFlowLayout.setAdapter(flowAdapter);
            mFlowLayout.setMultiChecked(true);
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        // Toggles the model flag first, then copies it onto the view so the view's selected state
        // and isChecked stay equal.
        allDiseases.get(position).setChecked(!allDiseases.get(position).isChecked());
        view.setSelected(allDiseases.get(position).isChecked());
    }

    @OnClick({R.id.btn_unchoose})
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_unchoose:
                clearAndSubmit();
                break;
        }
    }

    /**
     * Empties the full list so submitSelection finds nothing checked and returns an empty list;
     * while allDiseases is still null (list not loaded) the button does nothing.
     */
    private void clearAndSubmit() {
        if (allDiseases != null) {
            allDiseases.clear();
            submitSelection();
        }
    }
}
