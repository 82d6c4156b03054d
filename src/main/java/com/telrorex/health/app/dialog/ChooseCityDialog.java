/*
 * Centered dialog that lists the cities where service is offered and saves the user's choice. On
 * creation it binds the recycler view and wires an adapter over a list that the dialog owns. It
 * then posts to the service-cities endpoint and, on success, replaces the list contents and
 * refreshes the adapter. Tapping a row's child view makes that city the only checked one and
 * stores its code and name in the user manager. The dialog stays open after a pick.
 */
package com.telrorex.health.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.util.ScreenUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.common.BaseDialogFragment;
import com.telrorex.health.app.bean.resp.CityServiceEntity;
import com.telrorex.health.app.bean.resp.LocationListEntity;
import com.telrorex.health.app.city.adapter.ServiceCityAdapter;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.widget.tools.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:选择城市dialog
 */

public class ChooseCityDialog extends BaseDialogFragment implements BaseRecyclerAdapter.OnItemChildClickListener {

    @BindView(R.id.recycle_city)
    RecyclerView mRecycleView;

    private Unbinder unbinder;
    private Context context;

    /**
     * The adapter is built over cityList itself, so the list is changed in place with clear and
     * addAll rather than replaced.
     */
    private ServiceCityAdapter adapter;
    private List<CityServiceEntity> cityList;


    public static ChooseCityDialog newInstance() {
        return new ChooseCityDialog();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar; onStart later sets the window's size and position.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog()
                .getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // The window is sized to fractions of the screen. On a 1080 by 1920 screen the dialog
            // is 648 wide and 768 high.
            params.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.6);
            params.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.4);
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_citylist_bottom, container);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        context = rootView.getContext();

        // The list must exist before initAdapter, which hands this same instance to the adapter.
        cityList = new ArrayList<>();
        initAdapter();

        loadServiceCities();
    }

    private void initAdapter() {
        adapter = new ServiceCityAdapter(R.layout.item_service_city_layout, cityList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(ChooseCityDialog.this);
    }

    private void loadServiceCities() {
        // The loading indicator is hidden again in both the error callback and the success
        // callback.
        showLoading();
        JsonObject jsonObject = new JsonObject();
        ((ObservableRequest) ApiClient.post("/api/customer/city/serviceCities")
                .upJson(jsonObject))
                .execute(LocationListEntity.class)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<>(context, new ApiCallback2<LocationListEntity>() {
                    @Override
                    public void onError(ApiException exception) {
                        hideLoading();
                        // An error carrying code 200 is passed over without a message; any other
                        // code is shown to the user.
                        if (exception.getCode() != 200) {
                            ErrorHandler.showError(HealthApp.getContext(), exception);
                        }
                    }

                    @Override
                    public void onSuccess(LocationListEntity entity) {
                        hideLoading();
                        if (null != entity) {
                            ArrayList<CityServiceEntity> serviceCityList = entity.getServiceCityList();
                            // Cleared even when the response has no city list, so a null list
                            // empties the display.
                            cityList.clear();
                            if (null != serviceCityList) {
                                cityList.addAll(serviceCityList);
                            }
                            // Redraws the rows from the updated list.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }));
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the bound recycler view field.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Ignores a position past the end of the list.
        if (cityList == null || cityList.size() <= position) {
            return;
        }

        CityServiceEntity item = cityList.get(position);
        if (item != null) {
            // Single selection: every city is unchecked before the tapped one is checked, and then
            // the whole list is redrawn.
            for (CityServiceEntity city : cityList) {
                if (city != null) {
                    city.isChecked = false;
                }
            }
            item.isChecked = true;
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }

            // Saves the chosen city's code and name for later use.
            UserManager.getInstance().setCityCode(item.cityCode);
            UserManager.getInstance().setCityName(item.cityName);
        }
    }
}
