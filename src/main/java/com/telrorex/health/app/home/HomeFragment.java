/*
 * Drives the home screen: a pull-to-refresh, two-column grid that shows a banner-and-notice
 * header, category tiles, a recommendation title and recommended products, followed by a fixed
 * footer. Each load asks the presenter for three independent results (banner and notice,
 * categories, recommendations) for the current city. The banner result rebuilds the header. The
 * other two results are stored, and the whole list is rebuilt from both, so they may arrive in any
 * order. Location events over EventBus and the city picker's result change the city and reload,
 * while taps on tiles, products and banner slides are tracked and routed to other screens by type
 * codes carried in the data.
 */
package com.telrorex.health.app.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.base.mvp.BasePresenter;
import com.telrorex.common.util.CollectionUtils;
import com.telrorex.common.util.SpanTextUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.widgets.pulltorefresh.PtrClassicFrameLayout;
import com.telrorex.common.widgets.pulltorefresh.PtrDefaultHandler;
import com.telrorex.common.widgets.pulltorefresh.PtrFrameLayout;
import com.telrorex.common.widgets.pulltorefresh.PtrHandler;
import com.telrorex.health.R;
import com.telrorex.health.app.base.BaseFragment;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.bean.event.HomeEvent;
import com.telrorex.health.app.bean.resp.home.BannerNoticeData;
import com.telrorex.health.app.bean.resp.home.ClassifyData;
import com.telrorex.health.app.bean.resp.home.HomeData;
import com.telrorex.health.app.bean.resp.home.RecommendData;
import com.telrorex.health.app.city.CityListActivity;
import com.telrorex.health.app.analytics.tracker.AnalyticsTracker;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.health.app.util.ClientParams;
import com.telrorex.health.app.helper.RefreshHelper;
import com.telrorex.health.app.fuxing.product.FXProductMainActivity;
import com.telrorex.health.app.home.adapter.HomeAdapter;
import com.telrorex.health.app.home.mvp.contract.HomePresenter;
import com.telrorex.health.app.home.mvp.contract.HomeView;
import com.telrorex.health.app.home.presenter.HomePresenterImpl;
import com.telrorex.health.app.home.view.HomeNoticeView;
import com.telrorex.health.app.product.details.ProductMainActivity;
import com.telrorex.health.app.product.list.ProductCardListActivity;
import com.telrorex.health.app.product.list.ProductListMainActivity;
import com.telrorex.health.app.smart.web.HealthBaseWebActivity;
import com.telrorex.health.app.user.manager.LocationManager;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.widget.banner.Banner;
import com.telrorex.health.widget.banner.listener.OnBannerItemClickListener;
import com.telrorex.health.widget.banner.loader.GlideImageLoader;
import com.telrorex.health.widget.tools.UrlUtils;
import com.telrorex.health.widget.tools.UserManager;
import com.telrorex.health.widget.view.FrameAnimationView;
import com.telrorex.health.widget.view.StatusView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment implements HomeView {

    /**
     * tvCityName shows the chosen or located city, or the failure text when the city name comes
     * back empty.
     */
    @BindView(R.id.tv_city_name)
    TextView tvCityName;
    @BindView(R.id.recycle_home_list)
    RecyclerView recycleHomeList;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout ptrRefresh;
    @BindView(R.id.status_view)
    StatusView statusView;

    /**
     * refreshItems clears and refills homeDataList in place, so the adapter, the span lookup and
     * the child click listener all keep working on this same list object.
     */
    private HomeAdapter adapter;
    private List<HomeData> homeDataList;

    /**
     * Request code for the city picker, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CITY = 2;

    /**
     * Both are sent with every request. They start empty until a location event or a city picker
     * result fills them, and cityName is also passed to the picker as the preselected city.
     */
    private String cityCode = "";
    private String cityName = "";

    /**
     * inflater is set in initRecycler and used for both header and footer, so showBannerHeader
     * relies on initRecycler having run first.
     */
    private LayoutInflater inflater;
    /**
     * bannerList keeps the last banner response for slide clicks and for updateViewState,
     * bannerUrls is one reused list of trimmed image URLs handed to the banner, and banner stays
     * null until the first banner response arrives.
     */
    private List<BannerNoticeData.BannerData> bannerList;
    private List<String> bannerUrls;
    private Banner banner;
    /**
     * Last category and recommendation responses; refreshItems builds the grid from both, and
     * updateViewState counts the screen as empty only while these and bannerList are all null.
     */
    private ClassifyData classifyData;
    private RecommendData recommendData;

    /**
     * Groups the int constants passed to requestData; SOURCE retention drops the annotation itself
     * at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface LoadType {
        /**
         * 启动时加载
         */
        int LOAD = 0x1201;
        /**
         * 下拉刷新
         */
        int REFRESH = 0x1202;
    }

    /**
     * Only wires the retry buttons here; the list, adapter and refresh handler are set up in
     * initRecycler.
     */
    @Override
    protected void initView(View rootView) {
        // 注册各种事件重响应
        setStatusRetryListeners();
    }

    /**
     * 重试提示按钮监听
     */
    protected void setStatusRetryListeners() {
        // The three error states share one retry behaviour: each looks up its state view, and if
        // that view exists its button_again starts a full reload of all three sections; a missing
        // state view is skipped.
        final View vNoNet = statusView.getStateView(StatusView.STATE_NET_ERROR);
        if (vNoNet != null) {
            Button btAgain = (Button) vNoNet.findViewById(R.id.button_again);
            btAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 通知重新获取数据，刷新页面
                    requestData(LoadType.LOAD);
                }
            });
        }

        final View vLoadError = statusView.getStateView(StatusView.STATE_FAILED);
        if (vLoadError != null) {
            Button btReLoad = (Button) vLoadError.findViewById(R.id.button_again);
            btReLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 通知重新获取数据，刷新页面
                    requestData(LoadType.LOAD);
                }
            });
        }

        final View vEmptyView = statusView.getStateView(StatusView.STATE_SERVER_ERROR);
        if (vEmptyView != null) {
            Button btEmpty = (Button) vEmptyView.findViewById(R.id.button_again);
            btEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 通知重新获取数据，刷新页面
                    requestData(LoadType.LOAD);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_home;
    }

    /**
     * The presenter comes from newHomePresenter, which requestData also calls when no presenter
     * exists yet.
     */
    @Override
    public BasePresenter createPresenter() {
        return newHomePresenter();
    }

    /**
     * The first load uses the city fields as they are at this moment; later location or picker
     * changes trigger their own reloads.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {
        // 网络请求数据
        requestData(LoadType.LOAD);
    }

    @Override
    protected void initRecycler(View rootView) {
        RefreshHelper.init(activity, ptrRefresh);

        // Pull-down is allowed only when the RecyclerView can no longer scroll up (it is checked
        // in place of the content view passed in), and releasing a pull reloads all three
        // sections.
        ptrRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 以列表是否滚动到顶部判断能否下拉
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recycleHomeList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData(LoadType.REFRESH);
            }
        });

        // Vertical orientation with reverse layout off is passed to the two-column
        // GridLayoutManager below.
        int orientation = LinearLayoutManager.VERTICAL;

        inflater = LayoutInflater.from(getActivity());
        homeDataList = new ArrayList<>();

        // 两列网格
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, orientation, false);
        recycleHomeList.setLayoutManager(layoutManager);

        adapter = new HomeAdapter(getActivity(), homeDataList);
        // Each entry's own span size decides its width in the two-column grid, where 1 takes half
        // a row and 2 a full row; with an empty list the lookup answers 0.
        adapter.setSpanSizeLookup(new BaseRecyclerAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return !CollectionUtils.isEmpty(homeDataList)
                        ? homeDataList.get(position).getSpanSize() : 0;
            }
        });
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // measuring itself again on each update.
        recycleHomeList.setHasFixedSize(true);
        adapter.bindToRecyclerView(recycleHomeList);
        // Child clicks index homeDataList directly with the adapter position; only the category
        // tile and recommended-item views react, each handing its entry to the matching handler.
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {
                if (!CollectionUtils.isEmpty(homeDataList)) {
                    HomeData homeData = homeDataList.get(position);
                    if (homeData == null) {
                        Logger.d("onItemChildClick: homeData == null");
                        return;
                    }

                    switch (view.getId()) {
                        // 产品分类
                        case R.id.ll_home_classify:
                            onCategoryItemClick(homeData);
                            break;
                        // 产品推荐
                        case R.id.ll_home_recommend_item:
                            onRecommendItemClick(homeData);
                            break;
                        default:
                            break;
                    }
                } else {
                    Logger.d("onItemChildClick: ListUtils.isEmpty(mHomeDataList) = true");
                }
            }
        });

        // The footer is added once here, while the header is added when banner data arrives.
        addFooter();
    }

    /**
     * Opens the product detail screen whenever the bean exists. The analytics event is sent only
     * when a recommended spec is present, labelled name_code_spec; for example product X with code
     * P1 and spec S1 gives X_P1_S1.
     */
    private void onRecommendItemClick(HomeData homeData) {
        RecommendData.ProductListBean recommendItem = homeData.getProductListBean();
        if (recommendItem != null) {
            // 首页推荐产品点击统计
            if (recommendItem.getRecommendSpec() != null) {
                AnalyticsTracker.getInstance().onEventWithLabel("home_product_item_click",
                        recommendItem.getProductName() +
                                "_" + recommendItem.getProductCode() + "_"
                                + recommendItem.getRecommendSpec().getSpecCode());
            }

            // 跳转到商品详情页
            ProductMainActivity.start(getActivity(), recommendItem.getProductCode());
        }
    }

    private void onCategoryItemClick(HomeData homeData) {
        ClassifyData.CategoryListBean categoryBean = homeData.getCategoryBean();

        // Logs the tap as name_code, then branches on categoryType; a null bean or a type outside
        // 01 to 05 does nothing.
        if (categoryBean != null) {
            // 首页分类点击统计
            AnalyticsTracker.getInstance().onEventWithLabel("home_catelory_item_click",
                    categoryBean.getCategoryName() + "_" + categoryBean.getCategoryCode());

            // 分类类型（01 商品详情  02 商品列表  03 H5页面URL  04 我的卡包  05 需登录的产品页）
            String categoryType = categoryBean.getCategoryType();

            // 跳转到商品详情页
            if (StringUtils.equals("01", categoryType)) {
                ProductMainActivity.start(getActivity(), categoryBean.getProductCode());
            }

            // 跳转到商品列表
            else if (StringUtils.equals("02", categoryType)) {
                Bundle bundle = new Bundle();
                bundle.putString("categoryCode", categoryBean.getCategoryCode());
                bundle.putString("imgHeaderUrl", categoryBean.getSubImageUrl());
                bundle.putString("categoryName", categoryBean.getCategoryName());
                ProductListMainActivity.start(getActivity(), bundle);
            }

            // 3、H5 页面URL
            else if (StringUtils.equals("03", categoryType)) {
                Bundle bundle = new Bundle();
                // The URL is the bean's H5 address followed by ?token=, &uid= and &version= with
                // the current user's values and the app version name, then the common client
                // parameters appended as returned.
                bundle.putString("browseUrl", categoryBean.getH5Url() + "?token=" + UserManager.getInstance().getToken()
                        + "&uid=" + UserManager.getInstance().getUid() + "&version=" + ViewUtils.getVersionName(getActivity())
                        + ClientParams.getCommonParams());
                bundle.putString("urlType", "03");
                bundle.putBoolean("isShowShare", false);
                HealthBaseWebActivity.start(getActivity(), bundle);
            }

            // 4、我的卡包
            else if (StringUtils.equals("04", categoryType)) {
                ProductCardListActivity.start(getActivity());
            }

            // 05 已登录时跳转产品页，否则先登录
            else if (StringUtils.equals("05", categoryType)) {
                // Login is checked at tap time; the login screen gets page_home as its source tag,
                // and the product screen receives the category name.
                if (UserManager.getInstance().isLogin()) {
                    FXProductMainActivity.start(activity, categoryBean.getCategoryName());
                } else {
                    LoginActivity.start(activity, "page_home");
                }
            }

        }
    }

    @OnClick(R.id.tv_city_name)
    public void OnLocationCityClick() {
        // The picker gets page_from 01 and the current city as the checked one; its answer comes
        // back through onActivityResult under REQUEST_CODE_CITY.
        Bundle bundle = new Bundle();
        bundle.putString("page_from", "01");
        bundle.putString("checked_city_name", cityName);

        Intent intent = new Intent(getActivity(), CityListActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_CITY);
    }

    /**
     * Public factory used both by createPresenter and by the fallback in requestData.
     */
    public HomePresenter newHomePresenter() {
        return new HomePresenterImpl(this);
    }

    /**
     * 主页启动
     */
    @Override
    public void onStart() {
        // Banner autoplay follows the fragment's start and stop; before the first banner response
        // there is no banner, so nothing is started or stopped.
        super.onStart();

        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * 请求刷新数据
     */
    private void requestData(int loadType) {
        // Creates the presenter if none exists, then issues the three requests back to back
        // without waiting. Each answers through its own loaded or error callback, so the header,
        // categories and recommendations update independently.
        if (presenter == null) {
            presenter = newHomePresenter();
        }

        // 获取Banner及通知公告
        ((HomePresenter) presenter).loadBannerNotice(cityCode, cityName);
        // 获取产品分类
        ((HomePresenter) presenter).loadClassifyData(cityCode, cityName);
        // 获取推荐产品
        ((HomePresenter) presenter).loadRecommendData(cityCode);
    }

    @Override
    public void onLoadStarted(int loadType) {
    }

    @Override
    public void onBannerLoadError(ApiException ex) {
        // Each section's load error is logged and shown through ErrorHandler; data stored from
        // earlier loads is left in place.
        Logger.e(ex, "loadBannerError");

        ErrorHandler.showError(getActivity(), ex);
    }

    @Override
    public void onBannerLoaded(BannerNoticeData bannerData) {
        showBannerHeader(bannerData);
    }

    /**
     * Reuses the parent of the existing banner as the header when there is one, otherwise inflates
     * a new header layout with no parent, then refills its banner and notice views from the
     * response.
     */
    @SuppressLint("InflateParams")
    private void showBannerHeader(BannerNoticeData bannerData) {
        // 添加header (once: a reload fills the same one)
        View view = banner != null ? (View) banner.getParent() : inflater.inflate(R.layout.layout_home_count_header, null, false);
        if (view != null) {
            // banner
            banner = (Banner) findView(view, R.id.home_banner_view);

            // The notice view may be absent, so both of its updates check for null. A null news
            // list clears it, and any other list, even an empty one, replaces its content.
            HomeNoticeView noticeView = findView(view, R.id.home_notice_view);

            // The field keeps the raw list, including null or image-less items, for click lookup;
            // bannerUrls is cleared and refilled so old image URLs never mix with new ones.
            bannerList = bannerData.getBannerList();
            if (bannerUrls == null) {
                bannerUrls = new ArrayList<>();
            }
            bannerUrls.clear();

            // Only items with a non-null image add a trimmed URL, so a response of 3 items where
            // one lacks an image gives the banner 2 slides.
            final ArrayList<BannerNoticeData.BannerData> bannerList = bannerData.getBannerList();
            if (!CollectionUtils.isEmpty(bannerList)) {
                for (BannerNoticeData.BannerData bannerItem : bannerList) {
                    if (bannerItem != null && bannerItem.getImage() != null) {
                        bannerUrls.add(bannerItem.getImage().trim());
                    }
                }

                // A non-empty list restarts the banner with the Glide loader and new listeners; an
                // empty or null list calls update with the now-empty URL list.
                if (banner != null) {
                    banner.setImages(bannerUrls)
                            .setImageLoader(new GlideImageLoader())
                            .setOnBannerListener((OnBannerItemClickListener) new BannerListener())
                            .setOnPageChangeListener((ViewPager.OnPageChangeListener) new BannerListener())
                            .start();
                }
            } else {
                if (banner != null) {
                    banner.update(bannerUrls);
                }
            }

            // notice
            if (bannerData.getNewsDtoList() != null) {
                if (noticeView != null) {
                    noticeView.setViewData(bannerData.getNewsDtoList());
                }
            } else {
                if (noticeView != null) {
                    noticeView.clearViews();
                }
            }

            // After filling, the header goes to the adapter and the view state is updated, so the
            // status view and pull-to-refresh reflect the banner result.
            adapter.addHeaderView(view);

            updateViewState();
        }
    }

    @Override
    public void onClassifyLoadError(ApiException ex) {
        Logger.e(ex, "loadClassifyDataError");

        ErrorHandler.showError(getActivity(), ex);
    }

    @Override
    public void onClassifyLoaded(ClassifyData classifyData) {
        // Stores the categories and rebuilds the whole list, so any recommendations already stored
        // are shown again alongside them.
        this.classifyData = classifyData;

        // 刷新首页所有的数据一起显示
        refreshItems();
    }

    @Override
    public void onRecommendLoadError(ApiException ex) {
        Logger.e(ex, "loadRecommendDataError");

        ErrorHandler.showError(getActivity(), ex);
    }

    @Override
    public void onRecommendLoaded(RecommendData recommendData) {
        // Same as for categories: store the result, then rebuild everything from both stored
        // responses.
        this.recommendData = recommendData;
        refreshItems();
    }

    @Override
    public void onRefreshFinished() {

    }

    @Override
    public void onLoadFinished(int loadType) {

    }

    /**
     * 刷新数据，显示
     */
    private void refreshItems() {
        // The list is cleared and refilled in place rather than replaced, because the adapter and
        // the span lookup hold this same object.
        if (homeDataList == null) {
            homeDataList = new ArrayList<>();
        }

        homeDataList.clear();

        boolean isDouble = true;
        if (classifyData != null) {
            List<ClassifyData.CategoryListBean> categoryDataList =
                    classifyData.getCategoryList();

            if (!CollectionUtils.isEmpty(categoryDataList)) {
                List<HomeData> dataList = new ArrayList<>();

                int count = CollectionUtils.getSize(categoryDataList);
                // With an odd number of categories the last tile spans both columns so no half row
                // is left. For example, 5 categories give four tiles of span 1 in two rows and a
                // fifth of span 2, while 4 categories all get span 1.
                isDouble = count % 2 == 0;
                for (int i = 0; i < count; i++) {
                    HomeData data = new HomeData();
                    data.setCategoryBean(categoryDataList.get(i));
                    data.setType(90);

                    // 分类数量为奇数时，最后一项占满一行
                    if (i == count - 1) {
                        if (isDouble) {
                            data.setSpanSize(1);
                        } else {
                            data.setSpanSize(2);
                        }
                    } else {
                        data.setSpanSize(1);
                    }

                    dataList.add(data);
                }

                // Inserting at 0 into the just-cleared list puts the categories first.
                homeDataList.addAll(0, dataList);
            }
        }

        if (recommendData != null) {

            // 推荐标题
            HomeData homeData = new HomeData();
            // The title row spans both columns and goes right after the categories, at
            // getCategoryCount(), which is 0 when no categories are stored. It is added whenever
            // recommendation data exists, even if its product list is empty.
            homeData.setType(95);
            homeData.setSpanSize(2);
            homeDataList.add(getCategoryCount(), homeData);

            List<RecommendData.ProductListBean> productListBeanList =
                    recommendData.getProductList();
            if (!CollectionUtils.isEmpty(productListBeanList)) {
                int count = CollectionUtils.getSize(productListBeanList);
                // Each recommended product fills a full row. For example, 3 categories and 2
                // products give 6 entries: spans 1, 1, 2, then the title, then the two products.
                for (int i = 0; i < count; i++) {
                    HomeData data = new HomeData();
                    data.setProductListBean(productListBeanList.get(i));
                    data.setType(97);
                    data.setSpanSize(2);
                    homeDataList.add(data);
                }
            }
        }

        // A full notify follows the rebuild, then the status view and refresh indicator are
        // updated.
        adapter.notifyDataSetChanged();

        updateViewState();
    }


    /**
     * Used as the title's insert position; it equals the number of category entries added in
     * refreshItems because both read the same category list.
     */
    private int getCategoryCount() {
        return classifyData == null ? 0
                : CollectionUtils.getSize(classifyData.getCategoryList());
    }

    /**
     * One class serves as both the slide click listener and the page change listener;
     * showBannerHeader creates a separate instance for each role.
     */
    private class BannerListener implements ViewPager.OnPageChangeListener,
            OnBannerItemClickListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Any scroll state change of the banner calls disableWhenHorizontalMove(true) on the
            // refresh layout, guarded against a null layout.
            if (ptrRefresh != null) {
                ptrRefresh.disableWhenHorizontalMove(true);
            }
        }

        @Override
        public void onItemClick(int position) {
            // The position indexes the stored bannerList; an empty list or a position at or past
            // its size returns before anything is tracked.
            if (CollectionUtils.isEmpty(bannerList) ||
                    CollectionUtils.getSize(bannerList) <= position) {
                return;
            }

            AnalyticsTracker.getInstance(activity).onEvent("banner_click");

            BannerNoticeData.BannerData bannerData = bannerList.get(position);
            if (bannerData != null) {
                // Type 01 opens the formatted jump URL in the browse screen titled with the
                // description, and 02 opens the product detail screen. A null item or any other
                // type only counts the click.
                if (StringUtils.equals("01", bannerData.getType())) {
                    String url = UrlUtils.formatUrl(bannerData.getJumpUrl());
                    BaseBrowseActivity.start(getActivity(), bannerData.getDesc(), url);
                } else if (StringUtils.equals("02", bannerData.getType())) {
                    ProductMainActivity.start(getActivity(), bannerData.getProductCode());
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private void addFooter() {
        // Inflated once from initRecycler. Each of the four selling-point labels gets a two-line
        // text styled by SpanTextUtils.buildSpan with the same size and colour arguments, and the
        // view becomes the adapter's footer.
        View view = inflater.inflate(R.layout.layout_home_count_footer, null, false);
        if (view != null) {
            TextView tvSpeciality = findView(view, R.id.tv_ms_speciality);
            TextView tvPledge = findView(view, R.id.tv_ms_pledge);
            TextView tvReckon = findView(view, R.id.tv_ms_reckon);
            TextView tvIntimate = findView(view, R.id.tv_ms_intimate);

            CharSequence spanSp = SpanTextUtils.buildSpan("1对1\n专业培训", 13, "#333333",
                    0, 3, 13, "#999999");
            tvSpeciality.setText(spanSp);

            CharSequence spanPl = SpanTextUtils.buildSpan("30万\n过程投保", 13, "#333333",
                    0, 3, 13, "#999999");
            tvPledge.setText(spanPl);

            CharSequence spanRe = SpanTextUtils.buildSpan("1小时\n及时上门", 13, "#333333",
                    0, 3, 13, "#999999");
            tvReckon.setText(spanRe);

            CharSequence spanIn = SpanTextUtils.buildSpan("1站式\n贴心服务", 13, "#333333",
                    0, 3, 13, "#999999");
            tvIntimate.setText(spanIn);

            adapter.addFooterView(view);
        }
    }

    /**
     * 更新视图状态
     */
    private void updateViewState() {
        // State 1 is set only when no banner list, category data or recommendation data is stored,
        // and any one of them gives 0. Both branches end the pull-to-refresh, so any section
        // result that reaches here stops the indicator.
        if (bannerList == null && classifyData == null && recommendData == null) {
            setStatusViewState(1);
            stopRefresh();
        } else {
            setStatusViewState(0);
            stopRefresh();
        }
    }

    /**
     * 设置状态视图
     */
    private void setStatusViewState(int viewType) {
        // Sets the requested state, then stops the frame animation inside the loading state view
        // if that view and its animation exist.
        if (statusView != null) {
            statusView.setViewState(viewType);

            final View vLoading = statusView.getStateView(StatusView.STATE_LOADING);
            if (vLoading != null) {
                FrameAnimationView mViewFrameAnim =
                        (FrameAnimationView) vLoading.findViewById(R.id.frame_anim_loading);
                if (mViewFrameAnim != null) {
                    mViewFrameAnim.stopAnimation();
                }
            }
        }
    }

    private void stopRefresh() {
        // Ends the pull-to-refresh indicator; reached through updateViewState after banner,
        // category and recommendation results.
        if (ptrRefresh != null) {
            ptrRefresh.refreshComplete();
        }
    }

    /**
     * 定位事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(HomeEvent homeEvent) {
        // Delivered on the main thread as declared. The first location code reads city name and
        // code from LocationManager and shows the name, or the failure text if it is empty. The
        // second reloads and shows the failure text while keeping the previous city fields, and
        // the third only reloads. Other codes are ignored.
        Logger.d("RefreshLocation: event = " + homeEvent);
        if (homeEvent != null) {

            // 定位成功
            if (12289 == homeEvent.getLocType()) {
                cityName = LocationManager.getInstance().getCityName();
                cityCode = LocationManager.getInstance().getCityCode();

                if (!StringUtils.isEmpty(cityName)) {
                    tvCityName.setText(cityName);
                } else {
                    tvCityName.setText("定位失败");
                }

                requestData(LoadType.REFRESH);
            }

            else if (12292 == homeEvent.getLocType()) {
                requestData(LoadType.REFRESH);

                tvCityName.setText("定位失败");
            }

            else if (16385 == homeEvent.getLocType()) {
                requestData(LoadType.REFRESH);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the city request returns data with extras, checked_name and checked_code replace
        // the city fields, the label shows the name or the failure text if it is empty, and all
        // sections reload for the new city. Missing data or extras leave everything unchanged.
        if (requestCode == REQUEST_CODE_CITY) {
            if (data != null) {
                Logger.d("onActivityResult: data = " + data.toString());
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    cityName = bundle.getString("checked_name");
                    cityCode = bundle.getString("checked_code");

                    if (StringUtils.isEmpty(cityName)) {
                        tvCityName.setText("定位失败");
                    } else {
                        tvCityName.setText(cityName);
                    }

                    requestData(LoadType.REFRESH);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers for HomeEvent delivery for the fragment's lifetime, paired with the unregister
        // in onDestroy; registration failures are only printed, so creation continues.
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops location events from reaching a fragment
        // being destroyed.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
