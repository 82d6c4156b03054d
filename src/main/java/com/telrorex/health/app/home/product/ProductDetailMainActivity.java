/*
 * Shows one product's detail screen for the product code passed in the launching intent. loadData
 * builds two pager pages, a detail web page and a comment list, and then requests the detail. When
 * the detail arrives, product type "05" is shown in a single full-screen web view. Any other type
 * fills the sticky-header layout, loads the detail page and requests the first page of comments.
 * The comment view's load-more callback advances pageIndex and reuses commentBody for the next
 * request. A login event or the error view's retry button requests the detail again, and the order
 * button opens an order screen, or the login screen when no user is logged in.
 */
package com.telrorex.health.app.home.product;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.util.DeviceUtils;
import com.telrorex.common.util.IpUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.app.api.ProductApi;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.EvaluateEntity;
import com.telrorex.health.app.bean.EvaluateListEntity;
import com.telrorex.health.app.bean.ProductDetailEntity;
import com.telrorex.health.app.bean.TagEntity;
import com.telrorex.health.app.bean.request.CommentListBody;
import com.telrorex.health.app.bean.request.ProductDetailBody;
import com.telrorex.health.app.dialog.CommonDialog;
import com.telrorex.health.app.dialog.ShareDialogHelper;
import com.telrorex.health.app.order.under.OrderMealActivity;
import com.telrorex.health.app.home.product.view.ProductDetailCommentView;
import com.telrorex.health.app.home.product.view.ProductDetailWebView;
import com.telrorex.health.app.order.under.WaitOrderDetailActivity;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.bus.EventReceiver;
import com.telrorex.health.bus.RxBus;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.uicallback.WeakFragmentCallback;
import com.telrorex.health.widget.stickhead.PlaceHoderHeaderLayout;
import com.telrorex.health.widget.stickhead.StickHeaderLayout;
import com.telrorex.health.widget.stickhead.StickHeaderPageCoordinator;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserInfoManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the confirm listener of the customer service dialog, which leads to a phone call, and
 * as the comment view's load-more listener.
 */
public class ProductDetailMainActivity extends AbsBaseActivity implements CommonDialog.ConfirmListener, ProductDetailCommentView.OnLoadMoreListener {

    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.image_detail_share)
    ImageView imageDetailShare;
    @BindView(R.id.smart_tab_layout)
    SmartTabLayout mSmartTab;
    @BindView(R.id.viewpager_bottom)
    ViewPager mViewPager;
    @BindView(R.id.frame_top)
    View mTopView;
    @BindView(R.id.stick_root)
    StickHeaderLayout mStickRoot;
    @BindView(R.id.meal_browse)
    BaseWebView mMealBrowse;
    /**
     * These four views are looked up inside mTopView in init instead of being bound by id, so they
     * stay null when mTopView is absent.
     */
    ImageView topImage;
    TextView subtitleName;
    TextView serviceDesc;
    TextView servicePrice;
    @BindView(R.id.btn_order_now)
    Button btnOrderNow;
    @BindView(R.id.tv_pre_price)
    TextView textPrePrice;

    @BindView(R.id.state_view)
    MultiStateView stateView;
    @BindView(R.id.ll_bottom_body)
    LinearLayout llBottomLayout;

    private ImageView loadingIcon;
    private Context context;
    private String productCode;
    private String productName;
    private ProductApi productApi;
    private ProductDetailCallback detailCallback;
    private EvaluateListCallback commentCallback;
    private CommonDialog serviceDialog;
    /**
     * True only while a comment request comes from onLoadMore; it is passed to updateComments so
     * the view can tell an appended page from a fresh one, and it is reset to false before each
     * detail request.
     */
    private boolean loadingMore = false;
    /**
     * One-based comment page number; loadData sets it to 1 and each onLoadMore adds one.
     */
    private int pageIndex;
    private ArrayList<TagEntity> tagList;
    private List<EvaluateEntity> evaluateList;
    private CommentListBody commentBody;
    /**
     * Pages in pager order: index 0 is the detail web page and index 1 is the comment list; the
     * adapter and the tab lookups in initPages depend on this order.
     */
    private ArrayList<PageHolder> pageHolders;
    private StickHeaderPageCoordinator stickHelper;
    private ProductDetailWebView detailWebView;
    private ProductDetailCommentView commentView;

    /**
     * Pairs a pager page with the placeholder header that stickHelper binds for that page's
     * position.
     */
    class PageHolder {
        View view;
        PlaceHoderHeaderLayout headerLayout;
        public PageHolder(View view, PlaceHoderHeaderLayout headerLayout) {
            this.view = view;
            this.headerLayout = headerLayout;
        }
    }

    private TextView detailTabText;
    private TextView commentTabText;

    @OnClick({R.id.back_btn, R.id.image_detail_share, R.id.btn_call_now, R.id.btn_order_now})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_order_now:
                // Disabled on tap so repeated taps do not launch twice; a detail response sets it
                // from isCanOrder, and onResume enables it again when the detail is missing or
                // orderable.
                btnOrderNow.setEnabled(false);
                if (UserInfoManager.getInstance().isLogin()) {
                    if(productDetail != null) {
                        // Type "05" opens OrderMealActivity and any other type opens
                        // WaitOrderDetailActivity; both receive the whole detail entity under the
                        // same key.
                        if("05".equals(productDetail.getProductType())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("product_detail_entity", productDetail);
                            ActivityNavigator.startActivity(ProductDetailMainActivity.this, OrderMealActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("product_detail_entity", productDetail);
                            ActivityNavigator.startActivity(ProductDetailMainActivity.this, WaitOrderDetailActivity.class, bundle);
                        }
                    } else {
                        // The detail has not arrived yet, so nothing is launched and the button
                        // stays disabled until a detail response or the next onResume enables it.
                        ToastUtils.show("请稍等");
                    }
                } else {
                    // Not logged in: starts login for a result with request code 1 and tags the
                    // page it came from; the detail is requested again when LoginEventListener
                    // receives the login action.
                    Intent intent = new Intent(ProductDetailMainActivity.this, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("page", "page_product_detail");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.image_detail_share:
                new ShareDialogHelper(activity).show();
                break;
            case R.id.btn_call_now:
                showServiceDialog();
                break;

        }
    }

    /**
     * Last detail received; it is null until the first successful response, and both the order
     * button and onResume check it.
     */
    private ProductDetailEntity productDetail;
    public void setProductDetail(ProductDetailEntity productDetail) {
        this.productDetail = productDetail;
    }

    /**
     * Failures and exceptions show the error state, whose retry button requests the detail again.
     */
    private class ProductDetailCallback extends WeakFragmentCallback<ProductDetailEntity> {
        @Override
        public void onException(MyException e) {
            showDetailError();
        }

        @Override
        public void onFail(String err) {
            showDetailError();
        }

        @Override
        public void onSuccess(String msg, ProductDetailEntity data) {
            // A null payload is ignored, so the loading state stays on screen.
            if(data != null) {
                stopLoading();
                if (stateView != null) {
                    stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    // The error and offline states hide the bottom bar, so a successful load shows
                    // it again.
                    if (llBottomLayout.getVisibility() == View.GONE) {
                        llBottomLayout.setVisibility(View.VISIBLE);
                    }
                }
                setProductDetail(data);
                // Type "05" replaces the whole sticky-header area with mMealBrowse showing the
                // service detail URL, and no comments are requested for it.
                if("05".equals(data.getProductType())){
                    if(mMealBrowse != null) {
                        mMealBrowse.setVisibility(View.VISIBLE);
                        mMealBrowse.setUrl(data.getServiceDetailUrl());
                    }
                    if(mStickRoot != null) {
                        mStickRoot.setVisibility(View.GONE);
                    }
                } else {
                    if(mMealBrowse != null) {
                        mMealBrowse.setVisibility(View.GONE);
                    }
                    if(mStickRoot != null) {
                        mStickRoot.setVisibility(View.VISIBLE);
                    }
                    // 更新产品详情
                    fillProductInfo(data);
                    detailWebView.loadUrl(data.getServiceDetailUrl());
                    mTvProductName.setText(data.getProductName());
                    // Replaces the "(0)" placeholder that initPages put in the comment tab with
                    // the real evaluate count.
                    commentTabText.setText("用户评价(" + data.getEvaluateCount() + ")");
                    // Kept for later comment pages, which pass it to updateComments again.
                    tagList = data.getTagList();

                    // Comments are requested only after the detail succeeds, using the current
                    // pageIndex.
                    requestComments();
                }
                // Both layouts set the button from isCanOrder.
                btnOrderNow.setEnabled(data.isCanOrder());
            }
        }
    }

    /**
     * Failures are silent; on success the list goes to the comment view and the pager is
     * refreshed.
     */
    private class EvaluateListCallback extends WeakFragmentCallback<EvaluateListEntity> {
        @Override
        public void onException(MyException e) {
        }

        @Override
        public void onFail(String err) {

        }

        @Override
        public void onSuccess(String msg, EvaluateListEntity data) {
            if (data != null) {
                // updateComments runs only when the list is present, but the pager is refreshed in
                // either case.
                evaluateList = data.getProductList();
                if(evaluateList != null) {
                    commentView.updateComments(loadingMore, tagList, evaluateList);
                }
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each text view keeps its previous text when the matching field is empty; the price reads
     * price/unit only when both parts exist, e.g. "99" and "time" give "99/time".
     */
    private void fillProductInfo(ProductDetailEntity data){
        if (data != null) {
            ImageLoader.getInstance().loadWithPlaceholderAndError(context, data.getImage(), 0, 0, 0, topImage);
            String subTitle = data.getProductName();
            if(!StringUtils.isEmpty(subTitle)) {
                subtitleName.setText(subTitle);
            }
            String desc = data.getDescription();
            if(!StringUtils.isEmpty(desc)){
                serviceDesc.setText(desc);
            }
            String price = data.getProductPrice();
            String countUnit = data.getUnit();
            if(!StringUtils.isEmpty(price)  && !StringUtils.isEmpty(countUnit)){
                servicePrice.setText(price+"/"+countUnit);
            }

            boolean isPromotion = data.isPromotion();
            // Hidden first so that a later non-promotion load clears an earlier original price;
            // for a promotion it is shown and struck through.
            textPrePrice.setVisibility(View.GONE);
            if(isPromotion){
                textPrePrice.setVisibility(View.VISIBLE);
                String originalPrice = data.getOriginalPrice();
                if(!StringUtils.isEmpty(originalPrice)){
                    textPrePrice.setText(originalPrice);
                    textPrePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }

            }
        }
    }

    /**
     * Starts the loading animation and then posts the product code; the response goes to
     * detailCallback, which setOwner ties to this activity.
     */
    private void requestProductDetail() {
        startLoading();
        ProductDetailBody body = new ProductDetailBody();
        body.productCode = productCode;
        RequestHelper.request(productApi.getProductDetail(body), detailCallback.setOwner(this), true);
    }

    /**
     * commentBody is created once and reused, and only its product code and page index change;
     * e.g. after three onLoadMore calls, currentIndex is "4".
     */
    private void requestComments() {
        if (commentBody == null) {
            commentBody = new CommentListBody();
        }
        commentBody.productCode = productCode;
        commentBody.currentIndex = String.valueOf(pageIndex);
        RequestHelper.request(productApi.getAppraises(commentBody), commentCallback.setOwner(this), true);
    }

    /**
     * Dials at once when CALL_PHONE is held; otherwise it requests the permission with code 1, and
     * onRequestPermissionsResult dials once the permission is granted.
     */
    private void callService() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (com.telrorex.common.permission.PermissionManager.getInstance().hasPermissions(context, perms)) {
            DeviceUtils.callPhone(this, "4001234567");
        } else {
            com.telrorex.common.permission.PermissionManager.requestPermissions(this, perms, 1);
        }
    }

    /**
     * Dismisses a dialog that is already showing before showing it again, and shows nothing while
     * the activity is finishing; it does nothing before loadData has created the dialog.
     */
    private void showServiceDialog() {
        if (serviceDialog != null) {
            if (serviceDialog.isShowing()) {
                serviceDialog.dismiss();
            }
            if (!isFinishing()) {
                serviceDialog.show();
            }
        }
    }

    /**
     * Sets up the state views, reads productCode and productName from the intent, and creates the
     * API and the callbacks; the requests use all of these, so init must run before any request.
     */
    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        initStateView();
        if (mTopView != null) {
            topImage = (ImageView) mTopView.findViewById(R.id.image_top);
            subtitleName = (TextView) mTopView.findViewById(R.id.text_subtitle_name);
            serviceDesc = (TextView) mTopView.findViewById(R.id.text_service_des);
            servicePrice = (TextView) mTopView.findViewById(R.id.text_service_price);
        }
        // The application context, which is also what the pager pages and the image loader
        // receive.
        context = HealthApp.getContext();
        productCode = IntentUtils.getStringExtra(getIntent(), "productCode");
        productName = IntentUtils.getStringExtra(getIntent(), "productName");
        if(productName != null) {
            mTvProductName.setText(productName);
        }
        productApi = ServiceFactory.getInstance().create(ProductApi.class);
        detailCallback = new ProductDetailCallback();
        commentCallback = new EvaluateListCallback();

        // Subscribes to intents on the RxBus so that a login elsewhere triggers a detail refresh.
        RxBus.getInstance().subscribeIntent(new LoginEventListener().bindActivity(this));
    }

    /**
     * Reacts only to the "ACTION_FROM_LOGIN" action and requests the detail again as a fresh load,
     * not a load-more.
     */
    private class LoginEventListener extends EventReceiver<Intent>{
        @Override
        public void onEvent(Intent intent) {
            if("ACTION_FROM_LOGIN".equals(intent.getAction())) {
                loadingMore = false;
                requestProductDetail();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail_layout;
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Confirming the service dialog places the call through callService.
     */
    @Override
    public void onConfirm() {
        callService();
    }

    /**
     * pageIndex resets to 1, and initPages rebuilds both pages before any request, because the
     * detail callback writes into detailWebView and commentTabText.
     */
    @Override
    protected void loadData() {
        pageIndex = 1;
        serviceDialog = CommonDialog.create(this, "客服电话", "400-123-4567", this);
        initPages();
        if (IpUtils.isNetworkAvailable(context)) {
            loadingMore = false;
            requestProductDetail();
        } else {
            if (stateView != null) {
                // Offline: shows state 1 with the network error layout, creating it here if
                // initStateView left none, and hides the bottom bar.
                if (stateView.getViewForState(1) == null) {
                    stateView.setViewForState(R.layout.base_net_error, 1);
                }
                stateView.setViewState(1);
                llBottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Serves the views held in pageHolders; each instantiateItem also binds that page's
     * placeholder header to stickHelper.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // Reads pageHolders, so the adapter must be attached only after initPages has filled
            // it.
            return pageHolders.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageHolders.get(position).view);
            stickHelper.bindHeader(position, pageHolders.get(position).headerLayout);
            return pageHolders.get(position).view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    /**
     * Clears any earlier holders, adds the detail page and then the comment page, attaches the
     * adapter and the tabs, and labels the tabs at positions 0 and 1.
     */
    private void initPages(){
        if(pageHolders == null) {
            pageHolders = new ArrayList<>();
        } else {
            pageHolders.clear();
        }

        detailWebView = new ProductDetailWebView(context);
        pageHolders.add(new PageHolder(detailWebView, detailWebView.getPlaceHeaderLayout()));
        commentView = new ProductDetailCommentView(context);
        pageHolders.add(new PageHolder(commentView, commentView.getPlaceHeaderLayout()));
        commentView.setOnLoadMoreListener(this);

        // stickHelper is created before setAdapter because instantiateItem uses it.
        StickHeaderLayout stickRoot = (StickHeaderLayout) findViewById(R.id.stick_root);
        stickHelper = new StickHeaderPageCoordinator(stickRoot, mViewPager);
        mViewPager.setAdapter(pagerAdapter);
        mSmartTab.setViewPager(mViewPager);

        detailTabText = (TextView) mSmartTab.getTabAt(0).findViewById(R.id.custom_text);
        detailTabText.setText(getString(R.string.fragment_product_detail_title));
        commentTabText = (TextView) mSmartTab.getTabAt(1).findViewById(R.id.custom_text);
        commentTabText.setText("用户评价(0)");

        mViewPager.setCurrentItem(0);
    }

    /**
     * Requests the next comment page; setting loadingMore to true makes the comment callback pass
     * append mode to updateComments.
     */
    @Override
    public void onLoadMore() {
        loadingMore = true;
        pageIndex++;
        requestComments();
    }

    /**
     * Wires the error view's retry button and keeps the loading view's icon for startLoading and
     * stopLoading.
     */
    private void initStateView(){
        // state 3: loading, state 1: network error
        stateView.setViewForState(R.layout.layout_base_loading, 3);
        stateView.setViewForState(R.layout.base_net_error, 1);
        View errorView = stateView.getViewForState(1);
        if(errorView != null){
            Button button =  ((Button) errorView.findViewById(R.id.button_again));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry requests the detail only when the network is available; otherwise it
                    // shows a toast and stays in the error state.
                    if (IpUtils.isNetworkAvailable(context)) {
                        loadingMore = false;
                        requestProductDetail();
                    } else {
                        ToastUtils.show("请检查网络");
                    }
                }
            });
        }

        View loadingView = stateView.getViewForState(3);
        if (loadingView != null) {
            loadingIcon = (ImageView) loadingView.findViewById(R.id.loading_iv);
        }
    }

    /**
     * Casts the loading icon's drawable to AnimationDrawable, and does nothing if the loading view
     * had no icon.
     */
    public void startLoading() {
        if (loadingIcon != null) {
            ((AnimationDrawable) loadingIcon.getDrawable()).start();
        }
    }

    public void stopLoading() {
        if (loadingIcon != null) {
            ((AnimationDrawable) loadingIcon.getDrawable()).stop();
        }
    }

    /**
     * Stops the animation, shows the network error state and hides the bottom bar; the error
     * view's retry button then requests the detail again.
     */
    private void showDetailError() {
        stopLoading();
        if (stateView != null) {
            stateView.setViewState(1);
            llBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses the service dialog if it is still showing when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (serviceDialog != null && serviceDialog.isShowing()) {
            serviceDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Request code 1 matches callService; the call is placed only when the first
                // result is granted, and a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DeviceUtils.callPhone(this, "4001234567");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return, enables the order button again after the tap disabled it, unless a loaded
        // detail says the product cannot be ordered; the null check covers a button that is not
        // bound.
        if((productDetail != null && productDetail.isCanOrder() || productDetail == null)&& btnOrderNow != null) {
            btnOrderNow.setEnabled(true);
        }
    }
}
