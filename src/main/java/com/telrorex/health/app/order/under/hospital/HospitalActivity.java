/*
 * Lets the user search hospitals by name and returns the chosen one to the calling screen.
 * initData creates hospitalList, and initView hands that same list to HospitalAdapter and runs an
 * empty-keyword search. Each text change in the keyword box runs another search. searchHospital
 * numbers each request with mSearchSeq, and only the latest reply may replace the list contents
 * and refresh the adapter; failures and null replies switch the status view to its empty state.
 * Tapping a row puts that hospital into a result Intent and finishes the activity.
 */
package com.telrorex.health.app.order.under.hospital;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.HospitalListEntity;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.order.under.WaitOrderDetailActivity;
import com.telrorex.health.app.order.under.adapter.HospitalAdapter;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.UserManager;
import com.telrorex.health.widget.view.FrameAnimationView;
import com.telrorex.health.widget.view.StatusView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class HospitalActivity extends AbsBaseActivity implements TextWatcher, BaseRecyclerAdapter.OnItemChildClickListener {

  @BindView(R.id.title_hospital)
  BaseTitleView hospitalTitle;

  @BindView(R.id.recycle_view)
  RecyclerView recycleView;

  @BindView(R.id.input_edittext)
  AutoCompleteTextView mKeywordText;

  @BindView(R.id.state_view)
  StatusView statusView;

  @BindView(R.id.ll_hot_tips)
  LinearLayout llHotTips;

  private HospitalAdapter hospitalAdapter;


  /**
   * Shared with hospitalAdapter: replies clear and refill this list in place, so it must never be
   * replaced by a new instance.
   */
  private ArrayList<HospitalListEntity.HospitalEntity> hospitalList;

  /**
   * Counter of searches issued; its latest value identifies the only request whose reply is still
   * applied.
   */
  private int mSearchSeq;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_hospital_activity;
  }

  @Override
  protected void initData(@Nullable Bundle savedInstanceState) {
    hospitalList = new ArrayList<>();
  }

  @Override
  protected void initListeners() {
    hospitalTitle.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
      @Override
      public void onBackClick() {
        finish();
      }
    });
    mKeywordText.addTextChangedListener(this);
  }

  @Override
  protected void initView() {
    // hospitalList must already exist here, because the adapter keeps this reference and later
    // refills rely on it.
    hospitalAdapter = new HospitalAdapter(R.layout.item_hospital_layout,hospitalList);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
    recycleView.setLayoutManager(linearLayoutManager);
    recycleView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
            .color(getResources().getColor(R.color.c09_divider_color))
            .sizeResId(R.dimen.divider)
            .margin((int)getResources().getDimension(R.dimen.spacing_l_16), (int)getResources().getDimension(R.dimen.spacing_l_16))
            .build());
    recycleView.setAdapter(hospitalAdapter);
    hospitalAdapter.setOnItemChildClickListener(HospitalActivity.this);
    setStatusRetryListeners();
    // The first load uses an empty keyword, which also shows the hot-tips block.
    searchHospital("");

  }

  @Override
  public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
    // A position at or beyond the list size is ignored instead of throwing.
    if (hospitalList == null || hospitalList.size() <= position) return;
    HospitalListEntity.HospitalEntity hospitalEntity = hospitalList.get(position);
    Intent intent = new Intent(this,WaitOrderDetailActivity.class);
    Bundle bundle = new Bundle();
    // The entity travels in the result extras under this key, as a Serializable.
    bundle.putSerializable("hospital_address_entity",hospitalEntity);
    intent.putExtras(bundle);
    setResult(RESULT_OK,intent);
    finish();
  }

  /**
   * 搜索医院
   *
   * @param hospitalName 医院名称
   */
  private void searchHospital(String hospitalName) {
    // Hot tips show only while the keyword is empty; any typed text hides them.
    if(StringUtils.isEmpty(hospitalName)){
      llHotTips.setVisibility(View.VISIBLE);
    }else{
      llHotTips.setVisibility(View.GONE);
    }
    hospitalAdapter.setKeyword(hospitalName);
    // Example: typing "a" then "ab" issues requests 1 and 2; if reply 1 arrives after the second
    // call, requestSeq 1 differs from mSearchSeq 2 and that reply is dropped.
    final int requestSeq = ++mSearchSeq;
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("uid", UserManager.getInstance().getUid());
    jsonObject.addProperty("cityCode", UserManager.getInstance().getCityCode());
    jsonObject.addProperty("hospitalName", hospitalName);
    // bindToLifecycle ties the subscription to the activity lifecycle, and the request body
    // carries the user id, city code and keyword.
    ApiClient.post("/api/user/hospital/list")
            .upJson(jsonObject)
            .execute(HospitalListEntity.class)
            .compose(bindToLifecycle())
            .subscribe(new ApiObserver<>(mContext, new ApiCallback2<HospitalListEntity>() {
              @Override
              public void onError(ApiException exception) {
                if (requestSeq != mSearchSeq) return;
                showEmptyState();
                // An exception with code 200 leads only to the empty state, without an error
                // message.
                if (exception.getCode() != 200) {
                  ErrorHandler.showError(HealthApp.getContext(), exception);
                }
              }

              @Override
              public void onSuccess(HospitalListEntity entity) {
                if (requestSeq != mSearchSeq) return;
                if (entity != null) {
                  showViewState(0);
                  ArrayList<HospitalListEntity.HospitalEntity> hospitalEntities = entity.getHospitalList();
                  // The list is cleared even when the reply has no hospitals, so a null list in
                  // the reply leaves the screen with zero rows.
                  hospitalList.clear();
                  if (hospitalEntities != null) {
                    hospitalList.addAll(hospitalEntities);
                  }
                  hospitalAdapter.notifyDataSetChanged();
                } else {
                  showEmptyState();
                }
              }
            }));
  }


  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Each keystroke fires a new request; replies to superseded requests are ignored.
    searchHospital(s.toString().trim());
  }

  @Override
  public void afterTextChanged(Editable s) {

  }


  /**
   * 设置状态View的重试事件
   */
  private void setStatusRetryListeners() {
    // Each of the three failure states gets a retry button that searches with an empty keyword,
    // whatever is typed in the box.
    View errorView = statusView.getStateView(StatusView.STATE_NET_ERROR);
    if (errorView != null) {
      errorView.findViewById(R.id.button_again).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          searchHospital("");
        }
      });
    }
    View timeoutView = statusView.getStateView(StatusView.STATE_FAILED);
    if (timeoutView != null) {
      timeoutView.findViewById(R.id.button_again).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          searchHospital("");
        }
      });
    }
    View offLineView = statusView.getStateView(StatusView.STATE_SERVER_ERROR);
    if (offLineView != null) {
      offLineView.findViewById(R.id.button_again).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          searchHospital("");
        }
      });
    }

    statusView.getStateView(StatusView.STATE_EMPTY);
  }

  private void showEmptyState() {
    showViewState(0);
    // The empty layout is added the first time it is needed and reused afterwards.
    if (statusView.getStateView(StatusView.STATE_EMPTY) == null) {
      statusView.addStateView(R.layout.empty_default_layout, StatusView.STATE_EMPTY);
    }
    statusView.setViewState(StatusView.STATE_EMPTY);
  }

  /**
   * 统一控制状态view显示
   *
   * @param state 状态
   */
  private void showViewState(int state) {
    // A null statusView is tolerated, which leaves the call a no-op.
    if (statusView != null) {
      statusView.setViewState(state);

      // After switching state, any running loading frame animation is stopped so it does not keep
      // running behind the new state.
      View loadingView = statusView.getStateView(StatusView.STATE_LOADING);
      if (loadingView != null) {
        FrameAnimationView loadingImageView = (FrameAnimationView) loadingView.findViewById(R.id.frame_anim_loading);
        if (loadingImageView != null) {
          loadingImageView.stopAnimation();
        }
      }
    }
  }
}
