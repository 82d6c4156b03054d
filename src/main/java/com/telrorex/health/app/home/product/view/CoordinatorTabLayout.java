/*
 * A composite layout that pairs a collapsing product header with a TabLayout tied to a ViewPager.
 * initView inflates view_coordinatortablayout into this view and caches its children. setViewPager
 * links the tabs. bindProduct fills the header from a ProductDetailEntity: image, name,
 * description, icon list, service text and icon, and the price area. Only the two AttributeSet
 * constructors inflate the content, and not in the layout editor, so a view built with the
 * context-only constructor has no children to bind.
 */
package com.telrorex.health.app.home.product.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.ProductDetailEntity;
import com.telrorex.health.app.util.DownloadUtils;
import com.telrorex.health.widget.StyleMoney;
import com.telrorex.health.widget.ViewWithMoney;
import com.telrorex.health.widget.WeightContainer;

import java.util.List;

/**
 * <p>上面折叠头部, 下面viewpager的combine view
 */
public class CoordinatorTabLayout extends CoordinatorLayout {
    
    /**
     * Kept for image loading, the icon list and the dp-to-pixel conversion in bindProduct.
     */
    private Context context;
    
    private TabLayout tabLayout;
    private ImageView imageTop;
    private TextView subtitleView;
    private TextView serviceDesView;
    private StyleMoney priceView;
    private ViewWithMoney prePriceView;
    private TextView protectView;
    private AppBarLayout appBarLayout;
    private WeightContainer weightContainer;
    //服务保障 图片
    private ImageView productIcon;
    
    public CoordinatorTabLayout(Context context) {
        super(context);
        this.context = context;
    }
    
    public CoordinatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (!isInEditMode()) {
            initView(context);
        }
    }
    
    public CoordinatorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (!isInEditMode()) {
            initView(context);
        }
    }
    
    private void initView(Context context) {
        // The layout is attached to this view, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_coordinatortablayout, this, true);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        imageTop = (ImageView) findViewById(R.id.image_top);
        subtitleView = (TextView) findViewById(R.id.text_subtitle_name);
        serviceDesView = (TextView) findViewById(R.id.text_service_des);
        priceView = (StyleMoney) findViewById(R.id.text_service_price);
        prePriceView = (ViewWithMoney) findViewById(R.id.tv_pre_price);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        weightContainer = (WeightContainer) findViewById(R.id.weight_container);
        protectView = (TextView) findViewById(R.id.tv_protect);
        productIcon = (ImageView) findViewById(R.id.iv_product_icon);
        
    }
    
    /**
     * Returns this so calls can be chained.
     */
    public CoordinatorTabLayout setViewPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
        return this;
    }
    
    /**
     * A null bean changes nothing. Empty name, description or service text also skips setText,
     * leaving the earlier text in place.
     */
    public void bindProduct(ProductDetailEntity dataBean) {
        if (dataBean != null) {
            Logger.d("showTopFragment url:" + dataBean.getImage());
            //加载头图
            ImageLoader.getInstance().loadWithPlaceholderAndError(context, DownloadUtils.normalizeUrl(dataBean.getImage()),
                    R.drawable.place_icon, R.drawable.place_icon, R.drawable.place_icon, imageTop);
            
            //加载标题
            String subTitle = dataBean.getProductName();
            if (!StringUtils.isEmpty(subTitle)) {
                subtitleView.setText(subTitle);
            }
            
            //加载描述
            String serviceDes = dataBean.getDescription();
            if (!StringUtils.isEmpty(serviceDes)) {
                serviceDesView.setText(serviceDes);
            }
            
            //加载重量项
            
            boolean isPromotion = dataBean.isPromotion();
            
            List<String> list = dataBean.getDetailIconList();
            
            // The icon list is passed through as returned, null included.
            weightContainer.setItems(context, list);
            
            //加载 服务保障 icon
            
            dataBean.getTitleIcon();
            
            //加载 服务保障 描述
            String text = dataBean.getTitleText();
            if (!StringUtils.isEmpty(text)) {
                protectView.setText(text);
            }
            
            // The service icon is loaded as a 32dp square, converted to pixels for the current
            // screen.
            int pxSize = ViewUtils.dip2px(context, 32f);
            
            ImageLoader.getInstance().loadWithSize(context, DownloadUtils.normalizeUrl(dataBean.getTitleIcon()), productIcon, pxSize, pxSize);
            //加载 价格
            List<ProductDetailEntity.ProductTypeEntity> chargeUserList = dataBean.getSpecList();
            // More than one spec gives "from" pricing with a 起 suffix. One spec, none, or a null
            // list gives per-unit pricing.
            if (chargeUserList != null && chargeUserList.size() > 1) {
                
                // A promotion shows the promotion label with the product price and strikes through
                // the original price. Without a promotion, only the original price is shown.
                if (isPromotion) {
                    priceView.setVisibility(View.VISIBLE);
                    prePriceView.setVisibility(View.VISIBLE);
                    prePriceView.setBothBigSize(12);
                    priceView.setPriceInfo(dataBean.getPromotionShow(), dataBean.getProductPrice());
                    prePriceView.showStrikeTagOnly("原价：¥" + dataBean.getOriginalPrice() + "起", 16);
                } else {
                    priceView.setVisibility(View.GONE);
                    prePriceView.setVisibility(View.VISIBLE);
                    Logger.d("textPrePrice ");
                    // The 起 suffix is set smaller than the price, unlike the per-unit suffix
                    // below, which uses the same size as the price.
                    prePriceView.setFirstLittleTextSize(18);
                    prePriceView.setSecondLittleTextSize(12);
                    prePriceView.setTagAndPrice("¥" + dataBean.getOriginalPrice(), "起");
                }
            } else {
                if (isPromotion) {
                    priceView.setVisibility(View.VISIBLE);
                    prePriceView.setVisibility(View.VISIBLE);
                    prePriceView.setBothBigSize(12);
                    priceView.setPriceInfo(dataBean.getPromotionShow(), dataBean.getProductPrice());
                    // With original price 199 and unit 次, this reads "原价：¥199/次".
                    prePriceView.showStrikeTagOnly("原价：¥" + dataBean.getOriginalPrice() + "/" + dataBean.getUnit(), 16);
                } else {
                    priceView.setVisibility(View.GONE);
                    prePriceView.setVisibility(View.VISIBLE);
                    prePriceView.setFirstLittleTextSize(18);
                    prePriceView.setSecondLittleTextSize(18);
                    // This gives "¥199" followed by "/次" for the same values.
                    prePriceView.setTagAndPrice("¥" + dataBean.getOriginalPrice(), "/" + dataBean.getUnit());
                }
            }
            
        }
    }
}
