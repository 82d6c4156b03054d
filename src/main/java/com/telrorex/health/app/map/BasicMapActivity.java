/*
 * Lets the user pick an address on a map and returns it to the caller. A marker stays pinned to
 * the camera centre while the map moves. When the camera stops, a POI search runs within 5000 m of
 * the centre, and typing in the search box runs a keyword search limited to the current city. The
 * first successful location fix moves the marker there and adopts its city. Results of the latest
 * query fill the list, and tapping one finishes the activity with that address as its result.
 */
package com.telrorex.health.app.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.SearchAddressEntity;
import com.telrorex.health.app.city.CityListActivity;
import com.telrorex.health.app.config.MapConstants;
import com.telrorex.health.app.order.adapter.SearchAddressAdapter;
import com.telrorex.health.app.order.address.EditAddressActivity;
import com.telrorex.health.widget.tools.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class BasicMapActivity extends AbsBaseActivity implements TextWatcher, View.OnFocusChangeListener, AMapLocationListener,
        AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, LocationSource, PoiSearch.OnPoiSearchListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * searchPoi always resets this to 0, so only the first page of results is ever requested.
     */
    private int searchPage = 0;// 第一页默认从0开始
    /**
     * An alpha of 180 out of 255 makes the accuracy-circle outline mostly opaque, while
     * fillColor's alpha of 10 keeps the circle's fill nearly transparent.
     */
    private static final int strokeColor = Color.argb(180, 3, 145, 255);
    private static final int fillColor = Color.argb(10, 0, 0, 180);
    private RecyclerView recyclerView;
    private AutoCompleteTextView searchInput;
    private TextView cityNameView;
    private RelativeLayout mapBody;
    /**
     * The point that setupMap centres the camera on before any location fix arrives.
     */
    private LatLonPoint defaultLocation =new LatLonPoint(39.993167, 116.473274);
    private MapView mapView;
    // marker to display place chosen by user
    private Marker centerMarker;
    private AMap aMap;

    /**
     * The city that keyword searches are limited to. It is replaced by a stored city name, a
     * city-list result or the first location fix.
     */
    private String cityName = "北京市";
    private String cityCode = "";
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private List<PoiItem> poiItems;
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.Query poiQuery;// Poi查询条件类
    private PoiSearch poiSearch;
    private SearchAddressAdapter searchAdapter; // 搜索地址适配器
    private ArrayList<SearchAddressEntity> searchResults = new ArrayList<>();
    /**
     * Set to false on every successful fix and never set back to true, so the marker and city are
     * taken from a fix once per activity instance.
     */
    private boolean firstLocation = true;

    static final CameraPosition initialCamera = new CameraPosition.Builder()
            .target(MapConstants.defaultLocation)
            .zoom(18)
            .bearing(0)
            .tilt(30)
            .build();

    @OnClick({R.id.image_back, R.id.tv_city_name})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_city_name:
                // Passes the current city so the list can mark it. The choice comes back through
                // onActivityResult with request code 1.
                Bundle bundle = new Bundle();
                bundle.putString("page_from", "02");
                bundle.putString("checked_city_name", cityName);
                Intent intent = new Intent(this, CityListActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(@Nullable Bundle bundle) {

    }

    @Override
    protected void initListener() {

    }

    public void bounceMarker(final Marker marker) {
        // The Handler is bound to the calling thread's looper, and each frame reposts the same
        // Runnable on it.
        final Handler handler = new Handler();
        final long startTime = SystemClock.uptimeMillis();
        final Projection proj = aMap.getProjection();
        final LatLng markerLatlng = marker.getPosition();
        Point startPoint = proj.toScreenLocation(markerLatlng);
        // The animation starts 100 screen pixels above the marker's current spot and falls back to
        // that spot.
        startPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 1500;

        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - startTime;
                // Example: at 750 ms, elapsed / duration is 0.5. The bounce curve maps this to t,
                // and the new position lies t of the way from the raised start to the marker, so t
                // = 0 is the raised point and t = 1 is the original spot.
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                double lng = t * markerLatlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // Reposts about every 16 ms until the curve reaches 1.0, at which point the marker
                // sits exactly at its original position.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        ViewUtils.hideKeyboard(context, view);
        Object tag = view.getTag();
        // Only rows whose view tag is a SearchAddressEntity return a result; any other tag does
        // nothing.
        if (tag instanceof SearchAddressEntity) {
            SearchAddressEntity searchAddress = (SearchAddressEntity) tag;
            // The intent is never started. It only carries the data to setResult, and the caller
            // receives the entity under "search_address_entity".
            Intent pubIntent = new Intent(this, EditAddressActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("search_address_entity", searchAddress);
            pubIntent.putExtras(bundle);
            setResult(Activity.RESULT_OK, pubIntent);
            finish();
        }
    }

    protected void searchPoi(String keyWord, LatLonPoint point) {
        // Each call builds a new query object. onPoiSearched compares the result's query with this
        // field, so replies to earlier searches are ignored.
        searchPage = 0; //设置从第一页开始
        poiQuery = new PoiSearch.Query(keyWord, "", cityName);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        poiQuery.setPageSize(20);// 设置每页最多返回多少条poiItem
        poiQuery.setPageNum(searchPage); // 设置查询页码
        poiQuery.setCityLimit(true); //只在当前城市内搜索
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        // With a point, results are bounded to a 5000 m radius around it. Keyword searches pass
        // null and rely only on the city limit.
        if (point != null) {
            poiSearch.setBound(new PoiSearch.SearchBound(point, 5000, true));//设置中心点的查找范围
        }
        // Exceptions thrown when starting the search are swallowed, and the list stays as it was.
        try {
            poiSearch.searchPOIAsyn();// POI异步搜索
        } catch (Exception e) {

        }
    }

    private void setupRecyclerView() {
        // The adapter shares the searchResults list, so onPoiSearched edits that list in place and
        // then notifies the adapter.
        searchAdapter = new SearchAddressAdapter(R.layout.item_map_search_layout, searchResults);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider).margin((int) getResources().getDimension(R.dimen.spacing_l_16), (int) getResources().getDimension(R.dimen.spacing_l_16)).build());
        recyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(this);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map's listener is kept so each successful fix can be passed on to draw the location
        // dot.
        locationListener = listener;
        // The client is created only when none exists. deactivate nulls it, so a later activate
        // builds a fresh high-accuracy client.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);//设置定位参数
            locationClient.startLocation(); // 开始定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first stops onLocationChanged from forwarding fixes to the map;
        // onPause calls this method.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request and result code whenever extras are present, and takes both the
        // city name and the city code from them.
        if ((data != null) && (data.getExtras() != null)) {
            cityName = data.getExtras().getString("checked_name");
            cityCode = data.getExtras().getString("checked_code");
            cityNameView.setText(cityName);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Called while the map moves, keeping the marker on the camera centre. centerMarker must
        // already exist from setupMap.
        centerMarker.setPosition(cameraPosition.target);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // An empty keyword around the new centre lists nearby places within the 5000 m bound.
        searchPoi("", new LatLonPoint(cameraPosition.target.latitude,cameraPosition.target.longitude));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AMapOptions options = new AMapOptions();
        options.zoomGesturesEnabled(true);
        options.scrollGesturesEnabled(true);
        options.camera(initialCamera);
        mapView = (MapView) findViewById(R.id.map);
        mapBody = (RelativeLayout) findViewById(R.id.rl_map_body);
        // The MapView needs onCreate with the saved state before setupMap asks it for the map.
        mapView.onCreate(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        searchInput = (AutoCompleteTextView) findViewById(R.id.input_edittext);
        cityNameView = (TextView) findViewById(R.id.tv_city_name);
        searchInput.addTextChangedListener(this);// 添加文本输入框监听事件
        searchInput.setOnFocusChangeListener(this);
        // A stored non-empty city name overrides the default, and the first location fix can still
        // replace it.
        String storeCityName = UserInfoManager.getInstance().getCityName();
        if (!StringUtils.isEmpty(storeCityName)) {
            cityName = storeCityName;
        }
        cityNameView.setText(cityName);
        // The views must be found before these calls, because setupMap and setupRecyclerView use
        // mapView and recyclerView.
        setupMap();
        setupRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Failures while releasing the map view or the location client are ignored.
        try {
            if (mapView != null) {
                mapView.onDestroy();
            }
            if (locationClient != null) {
                locationClient.onDestroy();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The map area is hidden when the search box gains focus; losing focus does not bring it
        // back here.
        if (hasFocus) {
            mapBody.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only fixes without an error are used. Each one is forwarded to the map's location layer
        // when a listener is active.
        if (amapLocation != null
                && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            if (locationListener != null) {
                locationListener.onLocationChanged(amapLocation);
            }
            // Only the first good fix moves the marker, takes and shows its city as the search city
            // and searches its AOI name; later fixes only update the location layer.
            if (firstLocation) {
                centerMarker.setPosition(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
                cityName = amapLocation.getCity();
                searchPoi(amapLocation.getAoiName(), null);
                cityNameView.setText(cityName);
            }
            firstLocation = false;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Each click starts a new bounce, so a click during a running bounce starts a second
        // animation alongside it.
        bounceMarker(marker);
        return false;// 不拦截事件。事件会继续传递。
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopping location here releases the client while the activity is in the background.
        deactivate();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Any code other than 1000 clears the list, and so does a missing result or query.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Replies to older queries are dropped here, and the list is left untouched.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiItem数据时，会返回含有搜索关键字的城市信息

                    // POIs replace the list entirely. With no POIs but some suggested cities, the
                    // list keeps its old rows and a toast names the cities.
                    if (poiItems != null && poiItems.size() > 0) {
                        searchResults.clear();
                        for (int i = 0; i < poiItems.size(); i++) {
                            SearchAddressEntity searchAddressEntity = new SearchAddressEntity();
                            searchAddressEntity.title = poiItems.get(i).getTitle();
                            searchAddressEntity.snippet = poiItems.get(i).getSnippet();
                            searchAddressEntity.cityName = poiItems.get(i).getCityName();
                            searchAddressEntity.provinceName = poiItems.get(i).getProvinceName();
                            searchAddressEntity.provinceCode = poiItems.get(i).getProvinceCode();
                            searchAddressEntity.businessArea = poiItems.get(i).getBusinessArea();
                            searchAddressEntity.adCode = poiItems.get(i).getAdCode();
                            searchAddressEntity.cityCode = poiItems.get(i).getCityCode();
                            searchAddressEntity.adName = poiItems.get(i).getAdName();
                            // Coordinates are stored as strings by appending an empty string to
                            // the doubles.
                            searchAddressEntity.latitude = poiItems.get(i).getLatLonPoint().getLatitude() + "";
                            searchAddressEntity.longitude = poiItems.get(i).getLatLonPoint().getLongitude() + "";
                            searchResults.add(searchAddressEntity);
                        }
                        searchAdapter.notifyDataSetChanged();
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        showSuggestionCities(suggestionCities);
                    } else {
                        searchResults.clear();
                        searchAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
            }
        } else {
            searchResults.clear();
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void setupMap() {
        // The guard makes the marker and listener setup run once per map instance; the camera
        // moves below run on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMarkerClickListener(this);
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.location_marker);
            centerMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(bmp)));
            aMap.setOnCameraChangeListener(this);
            enableMyLocation();
        }
        // Both moves end at zoom 17, and the second also centres the camera on defaultLocation.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));// 设置地图缩放级别
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(defaultLocation.getLatitude(), defaultLocation.getLongitude()), 17));
    }

    private void enableMyLocation() {
        // Setting this activity as the location source makes the map call activate when the
        // location layer is enabled.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        configureMyLocationStyle();
        aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
    }

    private void configureMyLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.gps_point));//设置定位蓝点的Style
        myLocationStyle.strokeColor(strokeColor);
        myLocationStyle.strokeWidth(3);
        myLocationStyle.radiusFillColor(fillColor);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationStyle(myLocationStyle.myLocationType(6));
        aMap.setTrafficEnabled(false);// 不显示实时交通状况
        // Repeats the location source, button and layer settings already made in enableMyLocation.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * 显示当前城市推荐
     */
    private void showSuggestionCities(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        // Adds one line for each city with its name, area code and ad code; the text is shown in a
        // short toast.
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        Toast.makeText(context, infomation, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change starts a new keyword search with the trimmed text, including an empty
        // one after the box is cleared. Only the last reply is applied.
        String newText = s.toString().trim();
        searchPoi(newText, null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
