/*
 * Shows a nurse's profile details (sex, age, place, language, marriage, experience, height and
 * weight, ID number) in one inflated layout. Each constructor stores the context, inflates the
 * layout into this view and binds the text fields. setViewData then copies one NurseAptitudeEntity
 * into those fields.
 */
package com.telrorex.health.app.order.nurse;

import android.content.Context;
import androidx.annotation.Nullable;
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

    /**
     * Held so initViews can inflate the layout; every constructor sets it before calling
     * initViews.
     */
    private Context context;

    public NurseInfoView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public NurseInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public NurseInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the layout root's own layout params are not applied and
        // the next line supplies them: -1 is match-parent width and -2 is wrap-content height.
        View view = LayoutInflater.from(context).inflate(R.layout.view_nurse_detail_info, null);
        addView(view, new LayoutParams(-1, -2));
        // Binding must come after addView because it looks up the field ids inside this view;
        // before the layout is attached none of them exist and the required lookups would fail.
        ButterKnife.bind(this);
    }

    /**
     * detailInfo must not be null. Fields whose source value is empty keep whatever text they had
     * before, so reusing the view for another nurse can leave the earlier experience or height
     * text.
     */
    public void setViewData(NurseAptitudeEntity detailInfo) {
        String sex = detailInfo.getSex();
        // Only the exact code "01" gives 男; any other value, null included, gives 女.
        if("01".equals(sex)){
            mTvNurseSex.setText("男");
        }else {
            mTvNurseSex.setText("女");
        }
        mTvNurseAge.setText(detailInfo.getAge());
        mTvNurseAddress.setText(detailInfo.getServiceP());
        mTvNurseLanguage.setText(detailInfo.getLanguage());
        String maritalStatus = detailInfo.getMaritalStatus();
        mTvNurseMarriage.setText(maritalStatus);
        final String serviceAge = detailInfo.getServiceAge();
        if(!StringUtils.isEmpty(serviceAge)){
            mTvNurseExperience.setText(serviceAge + "年");
        }
        final String nurseWeight = detailInfo.getNurseWeight();
        final String nurseHeight  = detailInfo.getNurseHeight();
        // Both values must be non-empty; for height "165" and weight "50" the text becomes
        // "165cm|50kg".
        if(!StringUtils.isEmpty(nurseWeight)
                && !StringUtils.isEmpty(nurseHeight)){
            mTvNurseWeight.setText(nurseHeight + "cm" + "|" + nurseWeight + "kg");
        }
        mTvNursePersonalNumber.setText(detailInfo.getIdCard());
    }

}
