/*
 * Custom LinearLayout that inflates the nurse detail layout as its child at full width and content
 * height, and fills it from a NurseAptitudeEntity. Each constructor runs initView, which adds the
 * child before binding the fields, so setViewData works any time after construction. Experience
 * and the height-weight line are written only when their values are non-empty.
 */
package com.telrorex.health.app.order.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.NurseAptitudeEntity;

public class NurseInfoView extends LinearLayout {

    /**
     * Context passed to the constructor, used only to obtain the inflater.
     */
    private Context context;

    @BindView(R.id.tv_nurse_sex)
    TextView mTvNurseSex;
    @BindView(R.id.tv_nurse_age)
    TextView mTvNurseAge;
    @BindView(R.id.tv_nurse_address)
    TextView mTvNurseAddress;
    @BindView(R.id.tv_nurse_language)
    TextView mTvNurseLanguage;
    @BindView(R.id.tv_nurse_marriage)
    TextView mTvNurseMarriage;
    @BindView(R.id.tv_nurse_experience)
    TextView mTvNurseExperience;
    @BindView(R.id.tv_nurse_weight)
    TextView mTvNurseWeight;
    @BindView(R.id.tv_nurse_personal_number)
    TextView mTvNursePersonalNumber;

    public NurseInfoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NurseInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public NurseInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.view_nurse_detail_info, null);
        // The child takes the parameters given here, since it was inflated without a parent.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);
        ButterKnife.bind(this);
    }

    public void setViewData(NurseAptitudeEntity aptitudeEntity) {
        // "01" selects the first label; any other value, null included, selects the second.
        if ("01".equals(aptitudeEntity.getSex())) {
            mTvNurseSex.setText("男");
        } else {
            mTvNurseSex.setText("女");
        }
        // Age, address, language, marital status and ID number are set unconditionally.
        mTvNurseAge.setText(aptitudeEntity.getAge());
        mTvNurseAddress.setText(aptitudeEntity.getServiceP());
        mTvNurseLanguage.setText(aptitudeEntity.getLanguage());

        String maritalStatus = aptitudeEntity.getMaritalStatus();
        mTvNurseMarriage.setText(maritalStatus);
        String serviceAge = aptitudeEntity.getServiceAge();
        // Experience "5" shows as "5年"; an empty value leaves the view's earlier text.
        if (!StringUtils.isEmpty(serviceAge)) {
            mTvNurseExperience.setText(serviceAge + "年");
        }
        String nurseWeight = aptitudeEntity.getNurseWeight();
        String nurseHeight = aptitudeEntity.getNurseHeight();
        // Height "170" and weight "60" show "170cm|60kg"; if either is empty the view keeps its
        // earlier text.
        if (!StringUtils.isEmpty(nurseWeight) && !StringUtils.isEmpty(nurseHeight)) {
            mTvNurseWeight.setText(nurseHeight + "cm" + "|" + nurseWeight + "kg");
        }

        mTvNursePersonalNumber.setText(aptitudeEntity.getIdCard());

    }
}
