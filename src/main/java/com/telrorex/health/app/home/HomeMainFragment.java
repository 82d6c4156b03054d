/*
 * Drives a home screen that shows a banner carousel, a notice view and a two-column product grid
 * inside a pull-to-refresh layout, with a multi-state view for loading, network-error and
 * server-error screens. Each load goes through loadData, which sends a product request and a
 * banner-and-news request built from one shared request body carrying the user id and city.
 * ProductListCallback rebuilds the grid items, attaches headers and footers once and switches to
 * content, while BannerCallback refreshes the carousel and notice view; both end the refresh. City
 * changes arrive from bus events or the city picker result; each one updates the city fields and
 * triggers a new load.
 */
package com.telrorex.health.app.home;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.util.DeviceUtils;
import com.telrorex.common.util.IpUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.widgets.pulltorefresh.PtrDefaultHandler;
import com.telrorex.common.widgets.pulltorefresh.PtrFrameLayout;
import com.telrorex.common.widgets.pulltorefresh.PtrHandler;
import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.health.R;
import com.telrorex.health.app.sdk.analytics.Analytics;
import com.telrorex.health.app.api.ProductApi;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.base.BaseFragment;
import com.telrorex.health.app.bean.BannerEntity;
import com.telrorex.health.app.bean.BannerListEntity;
import com.telrorex.health.app.bean.ProductEntity;
import com.telrorex.health.app.bean.ProductListEntity;
import com.telrorex.health.app.bean.ProductMultipleItem;
import com.telrorex.health.app.bean.request.ProductListBody;
import com.telrorex.health.app.city.CityListActivity;
import com.telrorex.health.app.product.details.ProductMainActivity;
import com.telrorex.health.app.home.product2.ProductAdapter;
import com.telrorex.health.bus.EventReceiver;
import com.telrorex.health.bus.RxBus;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.refresh.XSwipeRefreshLayout;
import com.telrorex.health.net.uicallback.WeakFragmentCallback;
import com.telrorex.health.widget.HomeNoticeView;
import com.telrorex.health.widget.LoadingView;
import com.telrorex.health.widget.SpaceItemDecoration;
import com.telrorex.health.widget.banner.Banner;
import com.telrorex.health.widget.banner.listener.OnBannerListener;
import com.telrorex.health.widget.banner.loader.GlideImageLoader;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Also receives child clicks from the product adapter, registered in initRecyclerView, and uses
 * them to open the product detail screen.
 */
public class HomeMainFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemChildClickListener{

    @BindView(R.id.xsrl_root)
    XSwipeRefreshLayout mSrlRoot;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_city_name)
    TextView textCityName;
    @BindView(R.id.state_view)
    MultiStateView stateView;

    /**
     * Empty until a location event or a city picker result supplies one, and sent as it is in
     * every request body.
     */
    private String cityCode = "";
    /**
     * Default city label used for requests and for the picker until location or the picker
     * replaces it.
     */
    private String cityName = "北京";

    private ProductApi apiService;
    private List<String> bannerImages;
    private Banner banner;
    /**
     * Holds the last banner list received; onBannerClick indexes into it, and it is cleared and
     * refilled on each banner success.
     */
    private List<BannerEntity> bannerEntities ;
    private HomeNoticeView noticeView;

    private ImageView loadingImage;
    private BannerCallback bannerCallback;
    private ProductListCallback productCallback;
    /**
     * The single list backing the grid: bindProducts clears and refills this instance and the span
     * lookup reads spanSize from it, so it must not be reassigned after initRecyclerView.
     */
    private List<ProductMultipleItem> productItems;
    private ProductAdapter adapter;
    /**
     * Created on the first loadData and reused afterwards; uid and city are overwritten before
     * each pair of requests.
     */
    private ProductListBody requestBody;
    /**
     * Inflated once in initView and attached as adapter header 0 by addHeaderViews after the first
     * product success.
     */
    private View bannerHeaderView;

    @OnClick(R.id.tv_city_name)
    public void OnLocationCityClick() {
        // Passes the current city so the picker can mark it; request code 2 is what
        // onActivityResult matches to read the chosen city.
        Bundle bundle = new Bundle();
        bundle.putString("page_from","01");
        bundle.putString("checked_city_name", cityName);
        Intent intent = new Intent(mContext, CityListActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2);
    }

    /**
     * Handles intents posted on RxBus, subscribed in initView; actions other than the three below
     * are ignored.
     */
    private class ActionReceiver extends EventReceiver<Intent> {
        @Override
        public void onEvent(Intent intent) {
            String action = intent.getAction();
            if("ACTION_FROM_LOGIN".equals(action)){
                loadData();
            }else if("LOCATION_SUCCESS".equals(action)){
                // The city is read from UserInfoManager rather than from the intent, so this
                // relies on UserInfoManager already holding the located city.
                cityName = UserInfoManager.getInstance().getCityName();
                cityCode = UserInfoManager.getInstance().getCityCode();
                // An empty located name only changes the label to a fallback text; loadData still
                // runs with whatever name and code UserInfoManager returned.
                if (!StringUtils.isEmpty(cityName)) {
                    textCityName.setText(cityName);
                } else {
                    textCityName.setText("定位失败");
                }
                loadData();
            }else if("LOCATION_FAILED".equals(action)){
                loadData();
                textCityName.setText("定位失败");
            }
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_home_main_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Subscribes first so that login and location events posted later reach ActionReceiver.
        RxBus.getInstance().subscribeIntent(new ActionReceiver().bindFragment(this));
        // The three lists are created before initRecyclerView because the adapter and its span
        // lookup are built around productItems.
        bannerImages = new ArrayList<>();
        bannerEntities = new ArrayList<>();
        productItems = new ArrayList<>();

        apiService = ServiceFactory.getInstance().create(ProductApi.class);
        bannerCallback = new BannerCallback();
        productCallback = new ProductListCallback();

        // Inflated with no parent; the banner inside gets a full-width size 160 dp tall through
        // the layout params set just below.
        bannerHeaderView = LayoutInflater.from(mContext).inflate(R.layout.view_banner_layout, null);
        banner = bannerHeaderView.findViewById(R.id.banner_view);
        banner.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(mContext, 160)));
        noticeView = new HomeNoticeView(mContext);
        initRecyclerView();
        String sha1 = DeviceUtils.getSha1(mContext);

        // Fills stateView with the three state layouts and caches the loading image used by
        // startLoading and stopLoading.
        initStateView();

        Log.d("SHA1========", sha1);
    }

    @Override
    protected void onLogic(Bundle bundle) {

    }

    @Override
    protected void setOnListener(View v) {
        // The handler is set before setupRefresh because its autoRefresh call drives
        // onRefreshBegin, which is where loadData runs.
        mSrlRoot.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        setupRefresh();
    }

    private void setupRefresh() {
        LoadingView headerView = new LoadingView(mContext);
        mSrlRoot.setHeaderView(headerView);
        mSrlRoot.addPtrUIHandler(headerView);
        mSrlRoot.setLoadingMinTime(1500);
        mSrlRoot.setResistance(1.7f);
        mSrlRoot.setRatioOfHeaderHeightToRefresh(1.2f);
        mSrlRoot.setDurationToClose(200);
        mSrlRoot.setDurationToCloseHeader(1000);
        mSrlRoot.setPullToRefresh(false);
        mSrlRoot.setKeepHeaderWhenRefresh(true);
        // the first load is started by this automatic refresh
        mSrlRoot.autoRefresh();
    }

    private void loadData() {
        // Without a network no request is sent: the refresh ends and state 4, the network-error
        // layout from initStateView, is shown, and it is set up again if it is missing.
        if (IpUtils.isNetworkAvailable(mContext)) {
            // Starts the frame animation of the loading image; this does nothing while
            // loadingImage is still null.
            startLoading();
            if (requestBody == null) {
                requestBody = new ProductListBody();
            }
            requestBody.uid = UserInfoManager.getInstance().getUserId();
            requestBody.cityCode = cityCode;
            requestBody.cityName = cityName;
            // Both requests share requestBody; the product callback drives the screen state, while
            // the banner callback only updates the carousel and notices and ends the refresh.
            RequestHelper.request(apiService.getProducts(requestBody), productCallback.bind(this), true);
            RequestHelper.request(apiService.getBannerAndNews(requestBody), bannerCallback.bind(this), true);
        } else {
            stopRefresh();
            if (stateView != null) {
                if (stateView.getView(4) == null) {
                    stateView.setViewForState(R.layout.base_net_error, 4);
                }
                stateView.setViewState(4);
            }
        }
    }

    private void stopRefresh() {
        if (mSrlRoot != null) {
            mSrlRoot.refreshComplete();
        }
    }

    /**
     * Used only for product request failures; state 2 holds the server-error layout, whose retry
     * button calls loadData.
     */
    private void onLoadFailed() {
        stopRefresh();
        stopLoading();
        if (stateView != null) {
            stateView.setViewState(2);
        }
    }

    /**
     * Serves as the response callback for the banner-and-news request and also as the carousel's
     * page and click listener, so it is passed to the banner in both roles.
     */
    private class BannerCallback extends WeakFragmentCallback<BannerListEntity> implements ViewPager.OnPageChangeListener, OnBannerListener {

        @Override
        public void onException(MyException error) {
            stopRefresh();
        }

        @Override
        public void onFail(String errMsg) {
            stopRefresh();
        }

        @Override
        public void onSuccess(String msg, BannerListEntity bannerListEntity) {
            // Both lists are cleared first, so a response without banners leaves the carousel
            // empty instead of showing stale images.
            bannerEntities.clear();
            bannerImages.clear();
            if (bannerListEntity != null) {
                ArrayList<BannerEntity> banners = bannerListEntity.getBannerList();
                if (banners != null && banners.size() > 0) {
                    bannerEntities.addAll(banners);
                    for (BannerEntity bannerEntity : banners) {
                        // A null entry or a null image adds nothing; each image string is trimmed
                        // before use.
                        if (bannerEntity != null && bannerEntity.image != null) {
                            bannerImages.add(bannerEntity.image.trim());
                        }
                    }
                    // A non-empty list reconfigures and restarts the carousel on every success,
                    // while an empty one only updates it with the now-empty image list.
                    banner.setImages(bannerImages)
                            .setImageLoader(new GlideImageLoader())
                            .setOnBannerListener((OnBannerListener) this)
                            .setOnPageChangeListener((ViewPager.OnPageChangeListener) this)
                            .start();
                } else {
                    banner.update(bannerImages);
                }
                // Without a news list the notice view is only refreshed and keeps its existing
                // data.
                if (bannerListEntity.getNewsDtoList() != null) {
                    noticeView.setViewData(bannerListEntity.getNewsDtoList());
                } else {
                    noticeView.refreshViews();
                }
            }
            stopRefresh();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Called on every scroll state change of the carousel; the flag it sets stays true, as
            // nothing here resets it.
            if (mSrlRoot != null) {
                mSrlRoot.disableWhenHorizontalMove(true);
            }
        }

        @Override
        public void onBannerClick(int i) {
            // The size check drops clicks whose index lies past the stored entity list, and the
            // click is tracked only when the check passes.
            if (bannerEntities != null && bannerEntities.size() > i) {
                Analytics.getInstance(mActivity).trackEvent("banner_click");
                BannerEntity singleBannerEntity = bannerEntities.get(i);
                // Type "01" opens the in-app browser with a built address, type "02" opens the
                // product detail screen by code, and any other type does nothing beyond tracking.
                if ("01".equals(singleBannerEntity.type)) {
                    Bundle bundle = new Bundle();
                    String browserUrl = singleBannerEntity.jumpUrl;
                    String token = UserInfoManager.getInstance().getToken();
                    StringBuilder urlBuffer = new StringBuilder();
                    urlBuffer.append(browserUrl);
                    boolean hasParams = false;
                    // Query parameters are appended to the raw jump address: address A with token
                    // T and city code C gives A?token=T&cityCode=C, and with no token it gives
                    // A?cityCode=C.
                    if (!StringUtils.isEmpty(token)) {
                        hasParams = true;
                        urlBuffer.append("?")
                                .append("token")
                                .append("=")
                                .append(token);
                    }
                    // This local reads the stored city code from UserInfoManager and hides the
                    // field, so the address uses the stored code and not the cityCode field
                    // updated by onActivityResult.
                    String cityCode = UserInfoManager.getInstance().getCityCode();
                    if(!StringUtils.isEmpty(cityCode)){
                        if(hasParams){
                            urlBuffer.append("&cityCode");
                        }else{
                            urlBuffer.append("?cityCode");
                        }
                        urlBuffer.append("=").append(cityCode);
                    }
                    // Logs the address as it was before the parameters were added, not the one
                    // sent to the browser.
                    Logger.d(" url = " + browserUrl);
                    bundle.putString("browseUrl", urlBuffer.toString());
                    // The banner description becomes the browser title.
                    bundle.putString("title", singleBannerEntity.desc);
                    ActivityNavigator.open(mContext, BaseBrowseActivity.class, bundle);
                } else if ("02".equals(singleBannerEntity.type)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productCode", singleBannerEntity.productCode);
                    ActivityNavigator.open(mContext, ProductMainActivity.class, bundle);
                }
            }
        }
    }

    /**
     * Callback for the product request; it owns the error and content states of the screen.
     */
    private class ProductListCallback extends WeakFragmentCallback<ProductListEntity> {

        @Override
        public void onException(MyException error) {
            onLoadFailed();
        }

        @Override
        public void onFail(String errMsg) {
            onLoadFailed();
        }

        @Override
        public void onSuccess(String msg, ProductListEntity productListEntity) {
            // A null body skips rebuilding the grid and adding headers, but the screen still
            // switches to the content state.
            if (productListEntity != null) {
                bindProducts(productListEntity);
                addHeaderViews();
            }
            stopLoading();
            if (stateView != null) {
                stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
            stopRefresh();
        }
    }

    private void bindProducts(ProductListEntity productListEntity) {
        // Nothing changes when the response has no product list; otherwise the list is rebuilt
        // from scratch.
        List<ProductEntity> products = null;
        if (productListEntity != null) {
            products = productListEntity.getProductList();
        }
        if (products != null) {
            productItems.clear();
            for (int i = 0; i < products.size(); i++) {
                // In the two-span grid the first two products take one span each and sit side by
                // side, and every later product takes both spans. Five products give P0, P1, the
                // extra item, then P2, P3, P4, six items in all.
                if (i < 2) {
                    ProductMultipleItem productMultipleItem = new ProductMultipleItem();
                    productMultipleItem.type = ProductMultipleItem.TYPE_PRODUCT_ONE;
                    productMultipleItem.spanSize = 1;
                    productMultipleItem.entity = products.get(i);
                    productItems.add(productMultipleItem);
                } else {
                    ProductMultipleItem productMultipleItem = new ProductMultipleItem();
                    productMultipleItem.type = ProductMultipleItem.TYPE_PRODUCT_TWO;
                    productMultipleItem.spanSize = 2;
                    productMultipleItem.entity = products.get(i);
                    productItems.add(productMultipleItem);
                }
            }

            // full-width item placed after the first two products
            ProductMultipleItem productMultipleItem = new ProductMultipleItem();
            productMultipleItem.type = ProductMultipleItem.TYPE_PRODUCT_THREE;
            productMultipleItem.spanSize = 2;
            // Math.min keeps the insert index in range: with one product the extra item goes to
            // index 1, and with none it goes to index 0.
            productItems.add(Math.min(2, productItems.size()), productMultipleItem);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void addHeaderViews() {
        // No footers means the headers and footers were never added, so this runs only once per
        // adapter. The banner and notice views become headers 0 and 1, and the two middle layouts
        // become footers 0 and 1.
        if (adapter != null && adapter.getFooterLayoutCount() == 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            View middle_v = layoutInflater.inflate(R.layout.item_home_middle_three, null);
            View footer_v = layoutInflater.inflate(R.layout.item_home_middle_four, null);
            adapter.addFooterView(middle_v, 0);
            adapter.addFooterView(footer_v, 1);
            adapter.addHeaderView(bannerHeaderView, 0);
            adapter.addHeaderView(noticeView, 1);
        }
    }

    /**
     * The loading image drawable must be an AnimationDrawable or the cast throws; nothing happens
     * if the loading layout had no loading_iv view.
     */
    public void startLoading() {
        if (loadingImage != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
            animationDrawable.start();
        }
    }

    public void stopLoading() {
        if (loadingImage != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
            animationDrawable.stop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches OnLocationCityClick. Results without extras are ignored;
        // otherwise the chosen name and code replace the city fields and a new load starts.
        if (requestCode == 2 && data != null && data.getExtras() != null) {
            cityName = data.getExtras().getString("checked_name");
            cityCode = data.getExtras().getString("checked_code");
            textCityName.setText(cityName);
            loadData();
        }
    }

    private void initRecyclerView() {
        adapter = new ProductAdapter(productItems);
        mRecyclerView.setHasFixedSize(true);
        adapter.setOnItemChildClickListener(this);

        // Two spans per row; the span lookup below maps each position to the spanSize that
        // bindProducts stored, 1 for half width and 2 for full width.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // Item spacing of 15 applies in addition to the horizontal divider added below.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(15));

        adapter.setSpanSizeLookup(new BaseRecyclerAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return productItems.get(position).spanSize;
            }
        });

        mRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .margin((int) getResources().getDimension(R.dimen.spacing_xxs_7), (int) getResources().getDimension(R.dimen.spacing_xxs_7))
                .build());

        mRecyclerView.setAdapter(adapter);
    }

    private void initStateView() {
        // The state numbers used throughout map here: 3 is loading, 4 is network error and 2 is
        // server error. The two error layouts must each contain a button_again view, or setting
        // the listeners below fails.
        stateView.setViewForState(R.layout.layout_base_loading, 3);
        stateView.setViewForState(R.layout.base_net_error, 4);
        stateView.setViewForState(R.layout.base_server_error, 2);

        View networkView = stateView.getView(4);
        Button againBtn = networkView.findViewById(R.id.button_again);

        againBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network retry checks connectivity first and only shows a toast while still
                // offline, whereas the server-error retry below reloads directly and leaves the
                // check to loadData.
                if (IpUtils.isNetworkAvailable(mContext)) {
                    loadData();
                } else {
                    ToastUtils.show("请检查网络");
                }
            }
        });

        View errorView = stateView.getView(2);
        Button errorAgainBtn = errorView.findViewById(R.id.button_again);
        errorAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        View loadingView = stateView.getView(3);
        if (loadingView != null) {
            loadingImage = loadingView.findViewById(R.id.loading_iv);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Carousel auto-play runs only while the fragment is started; onStop pauses it.
        if(banner!=null){
            banner.startAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(banner!=null){
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int itemPosition) {
        // The event is tracked for any child click, including clicks on ids that open nothing.
        Analytics.getInstance(mActivity).trackEvent("home_product_item_click");
        ProductEntity productEntity = null;
        // Both item layouts resolve the product at itemPosition in productItems; any other child
        // id leaves productEntity null, so nothing opens.
        switch (view.getId()) {
            case R.id.ll_item_body:
                productEntity = productItems.get(itemPosition).entity;
                break;
            case R.id.ll_product_item:
                productEntity = productItems.get(itemPosition).entity;
                break;
            default:
                break;
        }
        if (productEntity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("productCode", productEntity.getProductCode());
            bundle.putString("productName", productEntity.getProductName());
            ActivityNavigator.open(mActivity, ProductMainActivity.class, bundle);
        }
    }


}
