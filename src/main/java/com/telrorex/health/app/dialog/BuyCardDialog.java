/*
 * Shows a bottom dialog for buying a card product. It reads the product passed through
 * newInstance, lets the user change the quantity with minus and plus, and keeps the shown price at
 * quantity times unit price. The order button posts the uid, card code, total amount and count. A
 * non-null response is turned into a PayJumpType that opens PayActivity, and then the dialog
 * closes. The quantity lives both in count and in the text of textCount; the click handler updates
 * both together, and submitOrder reads the text.
 */
package com.telrorex.health.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.PriceUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.common.BaseDialogFragment;
import com.telrorex.health.app.bean.entity.PayJumpType;
import com.telrorex.health.app.bean.resp.CardProductListEntity;
import com.telrorex.health.app.bean.resp.SubmitOrderData;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.util.ClientParams;
import com.telrorex.health.app.order.pay.PayActivity;
import com.telrorex.health.widget.tools.UserManager;

public class BuyCardDialog extends BaseDialogFragment {

    private Unbinder unbinder;
    private Context context;

    @BindView(R.id.iv_card_icon)
    ImageView ivCardIcon;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_des)
    TextView tvCardDes;
    @BindView(R.id.image_minus)
    ImageView imageMinus;
    @BindView(R.id.text_count)
    TextView textCount;
    @BindView(R.id.image_add)
    ImageView imageAdd;
    @BindView(R.id.btn_order_now)
    Button btnOrderNow;
    @BindView(R.id.tv_card_price)
    TextView tvCardPrice;

    /**
     * Quantity, starting at 1; the minus button never takes it below 1.
     */
    private int count = 1;
    private CardProductListEntity.CardProductEntity product;
    /**
     * Unit price as text from the product, used as the multiplicand for the total.
     */
    private String price;
    private int maxCount = 30;
    /**
     * The last order response, kept when moving to payment.
     */
    private SubmitOrderData order;

    /**
     * Passes the product as a Serializable argument under "entity", which showProduct reads back.
     */
    public static BuyCardDialog newInstance(CardProductListEntity.CardProductEntity product) {
        Bundle args = new Bundle();
        args.putSerializable("entity", product);
        BuyCardDialog fragment = new BuyCardDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Anchored to the bottom at full width. No height is set, so the window keeps its default
        // height.
        Window window = getDialog().getWindow();
        if (window != null){
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.buy_card_bottom_layout, container);
        initView(view);
        return view;
    }

    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        context = view.getContext();
        showProduct();
    }

    /**
     * Resets the shown quantity to "1" to match count, then fills the icon, name, tags and unit
     * price from the argument. With no product, these views keep their layout values.
     */
    private void showProduct() {
        if (textCount != null) {
            textCount.setText("1");
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            product = (CardProductListEntity.CardProductEntity) bundle.getSerializable("entity");
        }
        if (product != null) {
            ImageLoader.getInstance().loadWithPlaceholderAndError(context,ClientParams.getImageUrl(product.getBuyImgUrl()),0,0,0,ivCardIcon);
            String cardName = product.getCardName();
            if (!StringUtils.isEmpty(cardName)) {
                tvCardName.setText(cardName);
            }
            tvCardDes.setText(ClientParams.formatTags(product.getTagList()));
            price = product.getPrice();
            // Shows the unit price, which equals the total while count is 1.
            tvCardPrice.setText("¥" + price);
        }
    }

    @OnClick({R.id.image_minus, R.id.image_add, R.id.btn_order_now})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.image_minus: {
                // Decrements only from 2 upward, so the quantity stays at least 1.
                if (count >= 2) {
                    --count;
                    textCount.setText(String.valueOf(count));
                    refreshPrice();
                }
                break;
            }
            case R.id.image_add: {
                if (count <= maxCount) {
                    ++count;
                    textCount.setText(String.valueOf(count));
                    refreshPrice();
                }
                break;
            }
            case R.id.btn_order_now: {
                submitOrder();
                break;
            }
            default: {
            }
        }
    }

    /**
     * Multiplies quantity by unit price through PriceUtils on their text forms; for count 3 and
     * price "19.90" it passes "3" and "19.90".
     */
    @SuppressWarnings("all")
    private String calculatePrice() {
        return PriceUtils.multiply(String.valueOf(count), price);
    }

    private void refreshPrice() {
        tvCardPrice.setText("¥" + calculatePrice());
    }

    /**
     * Does nothing without a product. The amount comes from the quantity text rather than count;
     * the two hold the same value because onViewClick updates them together. Both the amount and
     * the count are sent as text.
     */
    private void submitOrder() {
        if (product == null) {
            return;
        }

        String countText = textCount.getText().toString().trim();
        String payCount = PriceUtils.multiply(countText, product.getPrice());
        JsonObject jsonRequest = new JsonObject();
        jsonRequest.addProperty("uid", UserManager.getInstance().getUid());
        jsonRequest.addProperty("cardCode", product.getCardCode());
        jsonRequest.addProperty("payAmt", payCount);
        jsonRequest.addProperty("buyCount", countText);
        ((ObservableRequest) ApiClient.post("api/card/order/commit")
                .setJsonBody(jsonRequest)).execute(SubmitOrderData.class)
                .compose(this.bindToLifecycle())
                .subscribe(new ApiObserver<>(context, new ApiCallback2<SubmitOrderData>() {
                    @Override
                    public void onError(ApiException e) {
                        // A code of 200 is only logged; any other code goes to ErrorHandler.
                        if (e.getCode() == 200) {
                            Logger.d("onError: " + e);
                        } else {
                            ErrorHandler.showError(HealthApp.getContext(), e);
                        }
                    }

                    @Override
                    public void onSuccess(SubmitOrderData data) {
                        if (data != null) {
                            goToPay(data);
                        }
                    }
                }));
    }

    /**
     * Fills the payment jump description from the order (number, amount and the allowed pay
     * methods) and the card name. It marks the description as a card order without the pay-card
     * option, starts PayActivity, then dismisses the dialog.
     */
    private void goToPay(SubmitOrderData order) {
        this.order = order;
        PayJumpType type = new PayJumpType();

        //支付跳转类型
        type.setJumpId(5121);
        type.setOrderNo(order.getOrderNo());
        type.setPayCount(this.order.getPayAmt());
        type.setProductName(this.product.getCardName());
        type.setShowPayCard(false);
        type.setCanUseAliPay(this.order.isCanUseAliPay());
        type.setCanUseWxPay(this.order.isCanUseWxPay());
        type.setCanLianLianPay(this.order.isCanUseBankPay());
        type.setOrderType("pay_card");

        PayActivity.start(context, type);

        dismiss();
    }

    /**
     * Releases the view bindings and removes the click listeners set by the binding class.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
