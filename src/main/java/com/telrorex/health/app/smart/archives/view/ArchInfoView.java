/*
 * Edits the profile of the person being served in a health archive: name, sex, age, height,
 * weight, daily-care level, disease history, surgery history and medical insurance. fillInfo()
 * copies a HealthArchServerEntity into the widgets, locking name and sex when they are already
 * known, and getReservationInfo() validates every field and writes the values back into that same
 * entity. The daily-care level is an index into options supplied by setLifeControlOptions(), which
 * has to run before fillInfo() and before the picker opens. Disease history is chosen in
 * DiseaseListActivity, launched on the host activity, and comes back only through
 * setDiseaseHistory().
 */
package com.telrorex.health.app.smart.archives.view;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.DiseaseBean;
import com.telrorex.health.app.bean.DiseaseEntity;
import com.telrorex.health.app.bean.HealthArchServerEntity;
import com.telrorex.health.app.dialog.AlertBottomDialog;
import com.telrorex.health.app.smart.archives.DiseaseListActivity;
import com.telrorex.health.widget.tools.ToastUtils;

import java.util.ArrayList;

public class ArchInfoView extends LinearLayout {
    @BindView(R.id.rb_male)
    CheckBox rbMale;
    @BindView(R.id.rb_female)
    CheckBox rbFemale;
    @BindView(R.id.rgroup_sex)
    LinearLayout rgroupSex;
    @BindView(R.id.edit_service_age)
    EditText editServiceAge;
    @BindView(R.id.edit_service_height)
    EditText editServiceHeight;
    @BindView(R.id.edit_service_weight)
    EditText editServiceWeight;
    @BindView(R.id.tv_daily_work)
    TextView tvDailyWork;
    @BindView(R.id.ll_deal_daily_work)
    LinearLayout llDealDailyWork;
    @BindView(R.id.tv_choose_ill)
    TextView tvChooseIll;
    @BindView(R.id.ll_sick_body)
    LinearLayout llSickBody;
    @BindView(R.id.rb_operation_yes)
    CheckBox rbOperationYes;
    @BindView(R.id.rb_operation_no)
    CheckBox rbOperationNo;
    @BindView(R.id.rb_medical_yes)
    CheckBox rbMedicalYes;
    @BindView(R.id.rb_medical_no)
    CheckBox rbMedicalNo;
    @BindView(R.id.edit_service_name)
    EditText editServiceName;
    @BindView(R.id.tv_service_object_name)
    TextView textServiceName;
    private Context context;
    private TextWatcher ageWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String age = s.toString();

            // 如果年龄为空，不做校验
            if (StringUtils.isEmpty(age)) {
                return;
            }

            // Caps age at 130 by dropping the last character of an over-limit entry: typing 1, 3,
            // 5 gives 135, which shows a toast and resets the text to 13. That setText re-enters
            // this watcher with 13, which passes, and the cursor is then moved to the end of the
            // shortened text.
            if (Integer.valueOf(age) > 130) {
                ToastUtils.show("请检查年龄");
                String subAge = age.substring(0, s.length() - 1);
                editServiceAge.setText(subAge);
                Selection.setSelection(editServiceAge.getText(), subAge.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 选中的慢性病数据
     */
    private ArrayList<DiseaseEntity> selectedDiseases;
    /**
     * 生活可自理选项
     */
    private ArrayList<DiseaseEntity> lifeControlOptions;
    /**
     * 日常能力弹窗显示label
     */
    private ArrayList<String> dailyWorkLabels;

    /**
     * 当前被选中的日常能力
     */
    private int selectedDailyWorkIndex = -1;
    /**
     * Entity last passed to fillInfo. getReservationInfo fills this same object, so fields the
     * form does not touch carry over, and it creates a new one only when none is stored.
     */
    private HealthArchServerEntity archInfo;
    private String DEFAULT_EMPTY_STRING = "";

    public ArchInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ArchInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public ArchInfoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added with MATCH_PARENT params; ButterKnife.bind has
        // to come after addView so the bound ids are found among this view's children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_arch_info, null);
        addView(rootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this);

        selectedDiseases = new ArrayList<>();

        editServiceAge.addTextChangedListener(ageWatcher);

        // Each yes/no pair acts like a radio group: checking one unchecks its partner, but
        // unchecking does nothing, so tapping a checked box leaves both clear and the matching
        // getter returns null.
        rbFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbMale.setChecked(false);
                }
            }
        });
        rbMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbFemale.setChecked(false);
                }
            }
        });
        rbOperationYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbOperationNo.setChecked(false);
                }
            }
        });

        rbOperationNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbOperationYes.setChecked(false);
                }
            }
        });

        rbMedicalYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbMedicalNo.setChecked(false);
                }
            }
        });

        rbMedicalNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbMedicalYes.setChecked(false);
                }
            }
        });

        dailyWorkLabels = new ArrayList<>();
    }

    /**
     * Sex code: "02" for female, "01" for male, null when neither box is checked, which checkSex
     * reports.
     */
    private String getServiceSex() {
        if (rbFemale.isChecked()) {
            return "02";
        } else if (rbMale.isChecked()) {
            return "01";
        }
        return null;
    }

    /**
     * Returns null after validateAll has shown one toast for a missing field; otherwise writes the
     * form into archInfo and returns it.
     */
    public HealthArchServerEntity getReservationInfo() {
        if (validateAll()) {
            if (archInfo == null) {
                archInfo = new HealthArchServerEntity();
            }
            archInfo.setServiceName(getServiceName());
            archInfo.setServiceSex(getServiceSex());
            archInfo.setServiceAge(getServiceAge());
            archInfo.setServiceHeight(getPersonHeight());
            archInfo.setServiceWeight(getPersonWeight());
            // The index is used only when it is set and inside the options list: with 3 options,
            // index 2 is written, while -1 or an out-of-range index leaves the entity's
            // lifeControl as it was.
            if (lifeControlOptions != null && lifeControlOptions.size() > selectedDailyWorkIndex && selectedDailyWorkIndex != -1) {
                archInfo.setLifeControl(lifeControlOptions.get(selectedDailyWorkIndex).getId());
            }
            archInfo.setSurgeryHistory(getOperationHistory());
            archInfo.setMedicalProtect(getMedicalInsurance());
            ArrayList<DiseaseBean> diseaseHistory = new ArrayList<>();
            // Disease history is rebuilt from selectedDiseases on each call, mapping id to tagId
            // and value to tagName and skipping null entries; an empty selection sends an empty
            // list.
            if (selectedDiseases != null) {
                for (int i = 0; i < selectedDiseases.size(); i++) {
                    DiseaseEntity disease = selectedDiseases.get(i);
                    if (disease != null) {
                        DiseaseBean diseaseBean = new DiseaseBean();
                        diseaseBean.setTagId(disease.getId());
                        diseaseBean.setTagName(disease.getValue());
                        diseaseHistory.add(diseaseBean);
                    }
                }
                archInfo.setDiseaseHistory(diseaseHistory);
            }
            return archInfo;
        } else {
            return null;
        }
    }

    /**
     * Reads whichever widget fillInfo left visible: the editable field when the archive had no
     * name, the fixed label when it had one.
     */
    private String getServiceName() {
        if (editServiceName.getVisibility() == VISIBLE) {
            return editServiceName.getText().toString();
        } else {
            return textServiceName.getText().toString();
        }

    }

    private String getDailyAbility() {
        return tvDailyWork.getText().toString();
    }

    private boolean checkName() {
        if (StringUtils.isEmpty(getServiceName())) {
            ToastUtils.show(R.string.input_name);
            return false;
        }

        return true;
    }

    /**
     * Checks the shown label, not selectedDailyWorkIndex, so a label set by fillInfo or by the
     * picker counts as chosen.
     */
    private boolean checkDailyAbility() {
        if (StringUtils.isEmpty(getDailyAbility())) {
            ToastUtils.show(R.string.hint_choose_daily_ability);
            return false;
        }

        return true;
    }

    private String getServiceAge() {
        return editServiceAge.getText().toString();
    }

    private String getPersonWeight() {
        return editServiceWeight.getText().toString();
    }

    private boolean checkWeight() {
        if (StringUtils.isEmpty(getPersonWeight())) {
            ToastUtils.show(R.string.hint_order_service_person_weight);
            return false;
        }

        return true;
    }

    private String getPersonHeight() {
        return editServiceHeight.getText().toString();
    }

    private boolean checkHeight() {
        if (StringUtils.isEmpty(getPersonHeight())) {
            ToastUtils.show(R.string.hint_order_service_person_height);
            return false;
        }
        return true;
    }

    /**
     * Surgery and insurance use the same codes: "01" for yes, "02" for no, null when neither box
     * is checked.
     */
    private String getOperationHistory() {
        if (rbOperationYes.isChecked()) {
            return "01";
        } else if (rbOperationNo.isChecked()) {
            return "02";
        }

        return null;
    }

    private String getMedicalInsurance() {
        if (rbMedicalYes.isChecked()) {
            return "01";
        } else if (rbMedicalNo.isChecked()) {
            return "02";
        }

        return null;
    }

    private boolean checkOperation() {
        if (StringUtils.isEmpty(getOperationHistory())) {
            ToastUtils.show(R.string.hint_choose_is_operation);
            return false;
        }
        return true;
    }

    private boolean checkMedical() {
        if (StringUtils.isEmpty(getMedicalInsurance())) {
            ToastUtils.show(R.string.hint_choose_is_medical_insurance);
            return false;
        }
        return true;
    }

    private boolean checkSex() {
        if (getServiceSex() == null) {
            ToastUtils.show(R.string.hint_order_service_person_sex);
            return false;
        }
        return true;
    }

    /**
     * The && chain stops at the first failing check, so at most one toast is shown, in the order
     * name, sex, age, height, weight, daily ability, surgery, insurance.
     */
    public boolean validateAll() {
        return checkName()
                && checkSex()
                && checkAge()
                && checkHeight()
                && checkWeight()
                && checkDailyAbility()
                && checkOperation()
                && checkMedical();
    }

    private boolean checkAge() {
        if (StringUtils.isEmpty(getServiceAge())) {
            ToastUtils.show(R.string.hint_order_service_person_age);
            return false;
        }
        return true;
    }

    /**
     * A null entity is stored but leaves every widget as it was. Otherwise sex, age, height,
     * weight, daily-care level, surgery, insurance and diseases are each overwritten, reset to
     * empty or unchecked when the entity lacks them.
     */
    public void fillInfo(HealthArchServerEntity archInfo) {
        this.archInfo = archInfo;
        if (archInfo != null) {
            String serviceName = archInfo.getServiceName();
            if (StringUtils.isEmpty(serviceName)) {
                editServiceName.setVisibility(VISIBLE);
                textServiceName.setVisibility(GONE);
            } else {
                editServiceName.setVisibility(GONE);
                textServiceName.setVisibility(VISIBLE);
                textServiceName.setText(serviceName);
            }
            String serviceSex = archInfo.getServiceSex();
            // A known sex is shown checked and both boxes are made unclickable so it cannot be
            // changed; an unknown sex leaves both clickable and clear.
            if (StringUtils.isEmpty(serviceSex)) {
                rbFemale.setClickable(true);
                rbMale.setClickable(true);
                rbMale.setChecked(false);
                rbFemale.setChecked(false);
            } else {
                if ("01".equals(serviceSex)) {
                    rbMale.setChecked(true);
                    rbFemale.setChecked(false);
                }
                if ("02".equals(serviceSex)) {
                    rbMale.setChecked(false);
                    rbFemale.setChecked(true);
                }
                rbFemale.setClickable(false);
                rbMale.setClickable(false);
            }
            String serviceAge = archInfo.getServiceAge();
            editServiceAge.setText(StringUtils.isEmpty(serviceAge) ? DEFAULT_EMPTY_STRING : serviceAge);
            String serviceHeight = archInfo.getServiceHeight();
            editServiceHeight.setText(StringUtils.isEmpty(serviceHeight) ? DEFAULT_EMPTY_STRING : serviceHeight);
            String serviceWeight = archInfo.getServiceWeight();
            editServiceWeight.setText(StringUtils.isEmpty(serviceWeight) ? DEFAULT_EMPTY_STRING : serviceWeight);

            // Matching lifeControl by id needs setLifeControlOptions to have run first. Without
            // options the label stays empty and checkDailyAbility fails until the picker is used.
            // If several options share the id, the last one wins.
            selectedDailyWorkIndex = -1;
            tvDailyWork.setText(DEFAULT_EMPTY_STRING);
            String lifeControl = archInfo.getLifeControl();
            if (lifeControlOptions != null) {
                for (int i = 0; i < lifeControlOptions.size(); i++) {
                    DiseaseEntity option = lifeControlOptions.get(i);
                    if (option != null && option.getId() != null && option.getId().equals(lifeControl)) {
                        selectedDailyWorkIndex = i;
                        tvDailyWork.setText(option.getValue());
                    }
                }
            } else {
                selectedDailyWorkIndex = -1;
                tvDailyWork.setText(DEFAULT_EMPTY_STRING);
            }

            String surgeryHistory = archInfo.getSurgeryHistory();
            if ("01".equals(surgeryHistory)) {
                rbOperationYes.setChecked(true);
                rbOperationNo.setChecked(false);
            } else if ("02".equals(surgeryHistory)) {
                rbOperationYes.setChecked(false);
                rbOperationNo.setChecked(true);
            } else {
                rbOperationYes.setChecked(false);
                rbOperationNo.setChecked(false);
            }
            String medicalProtect = archInfo.getMedicalProtect();
            if ("01".equals(medicalProtect)) {
                rbMedicalYes.setChecked(true);
                rbMedicalNo.setChecked(false);
            } else if ("02".equals(medicalProtect)) {
                rbMedicalYes.setChecked(false);
                rbMedicalNo.setChecked(true);
            } else {
                rbMedicalYes.setChecked(false);
                rbMedicalNo.setChecked(false);
            }
            // This label is overwritten by setDiseaseHistory below with the count of non-null
            // entries: a history of 3 with one null entry ends up showing 2.
            ArrayList<DiseaseBean> diseaseHistory = archInfo.getDiseaseHistory();
            if (diseaseHistory == null || diseaseHistory.size() == 0) {
                tvChooseIll.setText(DEFAULT_EMPTY_STRING);
            } else {
                tvChooseIll.setText("已选了" + diseaseHistory.size() + "项");
            }
            if (archInfo != null) {
                // Server beans become DiseaseEntity objects carrying only id and value, which is
                // what DiseaseListActivity compares and getReservationInfo sends back.
                selectedDiseases.clear();
                if (diseaseHistory != null) {
                    for (int i = 0; i < diseaseHistory.size(); i++) {
                        DiseaseBean healthDiseaseDetailResultEntity = diseaseHistory.get(i);
                        if (healthDiseaseDetailResultEntity != null) {
                            DiseaseEntity diseaseEntity = new DiseaseEntity();
                            diseaseEntity.setId(healthDiseaseDetailResultEntity.getTagId());
                            diseaseEntity.setValue(healthDiseaseDetailResultEntity.getTagName());
                            selectedDiseases.add(diseaseEntity);
                        }
                    }
                }
                setDiseaseHistory(selectedDiseases);
            }
        }
    }

    @OnClick({R.id.ll_deal_daily_work, R.id.ll_sick_body})
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_deal_daily_work:
                showDailyWorkPicker();
                break;
            case R.id.ll_sick_body:
                // The host must be an Activity, since the picker is started for a result on it
                // with REQUEST_CODE_DISEASE; the current selection goes along so those entries
                // show pre-checked.
                DiseaseListActivity.start((Activity) context, selectedDiseases);
                break;
        }
    }

    /**
     * Labels are rebuilt from lifeControlOptions in the same order on every open, so the picked
     * index also indexes lifeControlOptions in getReservationInfo. With no options the dialog has
     * no items.
     */
    private void showDailyWorkPicker() {
        dailyWorkLabels.clear();
        if (lifeControlOptions != null) {
            for (DiseaseEntity option : lifeControlOptions) {
                dailyWorkLabels.add(option.getValue());
            }
        }
        new AlertBottomDialog.AlertBottomDialogBuilder(context)
                .setItems(dailyWorkLabels)
                .setCancelText("取消")
                .setListener(new AlertBottomDialog.BottomItemListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onItemSelected(int index) {
                        selectedDailyWorkIndex = index;
                        tvDailyWork.setText(dailyWorkLabels.get(index));
                    }
                }).build();
    }

    /**
     * Keeps the given list reference as the selection, and the label shows its size, so 4 entries
     * show a count of 4.
     */
    public void setDiseaseHistory(ArrayList<DiseaseEntity> data) {
        selectedDiseases = data;
        if (selectedDiseases != null) {
            tvChooseIll.setText("已选了" + data.size() + "项");
        } else {
            tvChooseIll.setText(DEFAULT_EMPTY_STRING);
        }
    }

    /**
     * 清空已选慢性病的显示文字
     */
    public void clearDiseaseHistory() {
        // Only the label is cleared; selectedDiseases keeps its entries, so getReservationInfo
        // still sends them.
        tvChooseIll.setText(DEFAULT_EMPTY_STRING);
    }

    /**
     * Needed before fillInfo and before the picker opens, since both read it; the list is kept by
     * reference.
     */
    public void setLifeControlOptions(ArrayList<DiseaseEntity> options) {
        this.lifeControlOptions = options;
    }
}
