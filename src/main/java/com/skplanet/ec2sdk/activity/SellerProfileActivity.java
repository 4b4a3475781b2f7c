/*
 * Shows a seller's profile with buttons for chat or call, coupon, favorite and mini mall, plus a
 * strip of product thumbnails. onCreate binds the SellerInfo passed in the intent at once, then
 * requests fresh details from SellerApi. That callback replaces the seller field, rebinds the
 * views and builds the product strip from the seller's product JSON. Every click reaches onClick,
 * which branches on view id, and showMode decides both what the talk button does and which area
 * the click logs use. The caller gets the seller back through setResult: code 200 from the talk
 * button in list mode, 201 from back or close.
 */
package com.skplanet.ec2sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.action.model.ProductAction;
import com.skplanet.ec2sdk.action.model.SellerAction;
import com.skplanet.ec2sdk.data.chat.Product;
import com.skplanet.ec2sdk.data.seller.SellerInfo;
import com.skplanet.ec2sdk.manager.ActionHandler;
import com.skplanet.ec2sdk.manager.SellerApi;
import com.skplanet.ec2sdk.util.AlertUtil;
import com.skplanet.ec2sdk.util.BundleUtils;
import com.skplanet.ec2sdk.util.DisplayUtils;
import com.skplanet.ec2sdk.view.TalkPlusVerticalImageButton;
import com.skplanet.ec2sdk.view.profile.ProfileImageView;
import com.squareup.picasso.Picasso;

import ci.LoadingDialogFragment;
import wh.EventTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerProfileActivity extends TalkPlusActivity implements View.OnClickListener {

    /**
     * Created once by showLoading and reused for every favorite request.
     */
    LoadingDialogFragment loadingDialog;

    ImageView backgroundImage;
    ProfileImageView profileImage;
    TextView shopNameView;
    TextView subInfoView;
    TextView productTitleView;
    ImageView loadingView;

    TalkPlusVerticalImageButton talkButton;
    TalkPlusVerticalImageButton couponButton;
    TalkPlusVerticalImageButton favoriteButton;
    TalkPlusVerticalImageButton miniMallButton;

    LinearLayout moreLayout;
    HorizontalScrollView productScroll;
    ImageButton closeButton;
    View couponMargin;

    /**
     * Starts as the intent's copy and is replaced by the detailed copy from loadSellerDetail;
     * favorite toggles update it in place.
     */
    SellerInfo seller;
    /**
     * Null until loadProducts parses a non-empty product JSON.
     */
    List<Product> products;

    /**
     * Favorite state at launch, never updated afterwards, so onBackPressed can tell whether the
     * user changed it.
     */
    boolean favorited;
    /**
     * Set in onDestroy so the seller info callback can ignore responses that arrive after the
     * activity is gone.
     */
    boolean destroyed;
    /**
     * Expected values are "list" or "chat". loadIntentData replaces this default with the
     * "show_mode" extra when it is present.
     */
    String showMode = "list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_profile);
        DisplayUtils.applyWindowStyle(getWindow());

        // Must run first, because bindViews reads showMode and seller, and loadSellerDetail needs
        // seller.sellerId.
        loadIntentData();
        bindViews();
        // Shows the intent's data immediately while the detailed request is in flight.
        bindSeller(seller);

        loadSellerDetail();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        seller = (SellerInfo)intent.getSerializableExtra("seller_info");
        if(seller != null) {
            favorited = seller.isFavorite();
        } else {
            favorited = false;
        }
        // A missing extra keeps the "list" default.
        String mode = intent.getStringExtra("show_mode");
        if(mode != null) {
            showMode = mode;
        }
    }

    private void bindViews() {
        backgroundImage = (ImageView)findViewById(R.id.imageview_background);
        shopNameView = (TextView)findViewById(R.id.textview_shopname);
        subInfoView = (TextView)findViewById(R.id.textview_subinfo);
        productTitleView = (TextView)findViewById(R.id.textview_product_title);

        profileImage = (ProfileImageView)findViewById(R.id.layout_profile);

        talkButton = (TalkPlusVerticalImageButton)findViewById(R.id.button_talk);
        couponButton = (TalkPlusVerticalImageButton)findViewById(R.id.button_coupon);
        favoriteButton = (TalkPlusVerticalImageButton)findViewById(R.id.button_favorite);
        miniMallButton = (TalkPlusVerticalImageButton)findViewById(R.id.button_minimall);

        loadingView = (ImageView)findViewById(R.id.loadingIcon);

        moreLayout = (LinearLayout)findViewById(R.id.layout_more);
        couponMargin = findViewById(R.id.coupon_margin);

        closeButton = (ImageButton)findViewById(R.id.button_close);

        talkButton.setOnClickListener(this);
        couponButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        miniMallButton.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // In any mode other than "chat", the talk button keeps the icon and text it was inflated
        // with.
        if(showMode.equals("chat")) {
            talkButton.setIconImage(R.drawable.tp_ic_seller_phone);
            talkButton.setButtonText(getString(R.string.tp_call));
        }

        // Only the favorite state is set here; otherwise the button keeps whatever icon and text
        // it was inflated with.
        if(seller.isFavorite()) {
            favoriteButton.setIconImage(R.drawable.tp_ic_seller_friend_on);
            favoriteButton.setButtonText(getString(R.string.tp_remove_favorite));
        }

        String prdTitleFormat = BundleUtils.getString(R.string.tp_favorite_product_format);
        String prdTitle = String.format(prdTitleFormat, seller.shopName);
        productTitleView.setText(prdTitle);

        startLoadingAnimation();
    }

    private void startLoadingAnimation() {
        // Six frames at 100 ms each make a 600 ms loop, and setOneShot(false) keeps it repeating
        // until addProductViews hides the view.
        AnimationDrawable loadingIcon = new AnimationDrawable();
        loadingIcon.addFrame(getResources().getDrawable(R.drawable.tp_pageloading_01_ec2), 100);
        loadingIcon.addFrame(getResources().getDrawable(R.drawable.tp_pageloading_02_ec2), 100);
        loadingIcon.addFrame(getResources().getDrawable(R.drawable.tp_pageloading_03_ec2), 100);
        loadingIcon.addFrame(getResources().getDrawable(R.drawable.tp_pageloading_04_ec2), 100);
        loadingIcon.addFrame(getResources().getDrawable(R.drawable.tp_pageloading_05_ec2), 100);
        loadingIcon.addFrame(getResources().getDrawable(R.drawable.tp_pageloading_06_ec2), 100);

        loadingIcon.setOneShot(false);
        loadingView.setImageDrawable(loadingIcon);
        loadingIcon.start();
    }


    private void loadSellerDetail() {
        SellerApi.getInstance(getApplicationContext()).requestSellerInfo(seller.sellerId, AppConfig.getUserId(), "Y", 0L, 10L, new SellerApi.SellerInfoCallback() {
            @Override
            public void onSellerInfo(SellerInfo sellerInfo) {
                // The callback may arrive after the activity is destroyed; in that case no fields
                // or views are touched.
                if(destroyed) {
                    return;
                }
                // Stored before bindSeller because bindSeller reads this.seller.sellerId for the
                // profile image.
                seller = sellerInfo;
                bindSeller(sellerInfo);
                loadProducts(sellerInfo);
            }
        });
    }

    private void bindSeller(SellerInfo seller) {
        if(seller == null) {
            return;
        }

        // With no URL, the layout's own background image stays.
        if(!TextUtils.isEmpty(seller.backgroundImageUrl)) {
            Picasso.with(getApplicationContext())
                    .load(seller.backgroundImageUrl)
                    .error(R.drawable.tp_seller_profile_background)
                    .placeholder(R.drawable.tp_seller_profile_background)
                    .into(backgroundImage);
        }

        profileImage.setProfileImage("SB", this.seller.sellerId, seller.profileImageUrl, ProfileImageView.ImageStyle.round);

        shopNameView.setText(seller.shopName);
        subInfoView.setText(seller.subInfo);

        // The coupon button keeps its layout visibility unless couponYn is "Y"; when shown, its
        // text is cleared.
        if("Y".equals(seller.couponYn)) {
            String couponDescription = "";

            if ("01".equals(seller.couponType)) {
                couponDescription = String.format(getString(R.string.tp_price_format1), BundleUtils.toInt(seller.couponValue));
            }
            else if ("02".equals(seller.couponType)) {
                couponDescription = seller.couponValue + "%";
            }

            couponButton.setButtonText("");
            showCoupon();
        }
    }

    /**
     * The margin view is shown together with the button, so the extra spacing exists only when the
     * coupon is visible.
     */
    private void showCoupon() {
        couponButton.setVisibility(View.VISIBLE);
        couponMargin.setVisibility(View.VISIBLE);
    }

    private void loadProducts(SellerInfo seller) {
        // With no product JSON, the strip stays hidden and the loading animation keeps running.
        if(TextUtils.isEmpty(seller.productsJson)) {
            return;
        }

        products = new ArrayList<Product>();

        JSONArray prdArray = null;

        // A JSONException on any element stops parsing, so addProductViews is never called and no
        // products are shown, even those already added to the list.
        try {
            prdArray = new JSONArray(seller.productsJson);

            for(int i=0; i<prdArray.length(); i++) {
                JSONObject prdObj = prdArray.getJSONObject(i);
                Product product = new Product();
                product.fromJson(prdObj);
                products.add(product);
            }
            addProductViews();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addProductViews() {
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        productScroll = (HorizontalScrollView)findViewById(R.id.product_scrollview);
        productScroll.setVisibility(View.VISIBLE);

        if(loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        // Shows at most ten items: 4 products give 4 views, and 15 give the first 10.
        int addItemCount = 10;

        if(products.size() < addItemCount) {
            addItemCount = products.size();
        }

        // All items go into one horizontal LinearLayout because a HorizontalScrollView can hold
        // only a single direct child.
        LinearLayout scrollLayout = new LinearLayout(getApplicationContext());
        scrollLayout.setOrientation(LinearLayout.HORIZONTAL);

        scrollLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        for(int i=0; i<addItemCount; i++) {

            Product product = products.get(i);

            View item = inflater.inflate(R.layout.profile_dialog_product_item, null);
            ImageView image = (ImageView)item.findViewById(R.id.prd_image);
            TextView price = (TextView)item.findViewById(R.id.price_textview);

            // Items whose layout lacks prd_image are not tagged, made clickable or added to the
            // strip.
            if(image != null) {
                // The tag carries the product to onClick, which reads it in the item_root branch.
                item.setTag(product);
                Picasso.with(this).load(product.getImageUrl())
                        .placeholder(R.drawable.tp_img_no_ec2)
                        .into(image);

                item.setOnClickListener(this);
                scrollLayout.addView(item);
            }

            if(price != null) {
                // getPrice must hold a plain decimal integer, as Integer.parseInt requires.
                int priceValue = Integer.parseInt(product.getPrice());
                price.setText(String.format(getString(R.string.tp_price_format), priceValue));
            }
        }

        productScroll.addView(scrollLayout);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();

        boolean changed = false;
        // Compares the launch state with the current state, so removing and then re-adding a
        // favorite reports no change.
        if(favorited != seller.isFavorite()) {
            changed = true;
        }
        intent.putExtra("seller_info_change", changed);
        intent.putExtra("seller_info", this.seller);

        // Code 201 comes from back and from the close button; the talk button in list mode returns
        // 200 instead.
        setResult(201, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if(id == R.id.button_talk) {
            // In list mode, the seller is handed back to the caller and the screen closes instead
            // of opening anything itself.
            if(showMode.equals("list")) {
                trackClick("chat");

                Intent intent = new Intent();
                intent.putExtra("seller_info", seller);
                setResult(200, intent);
                finish();

            } else {
                // 전화걸기
                trackClick("phonecall");

                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. phoneNumber must be non-null because trim is called on it.
                if(!TextUtils.isEmpty(seller.phoneNumber.trim())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + seller.phoneNumber)));
                } else {
                    AlertUtil.showToast(getString(R.string.tp_no_phone_number));
                }
            }

        } else if(id == R.id.button_coupon) {

            // Coupons are issued only when the seller is already a favorite; otherwise an alert is
            // shown.
            if(!seller.isFavorite()) {
                AlertUtil.showAlert(getString(R.string.tp_favorite_coupon_alert), getSupportFragmentManager());
            } else {
                ActionHandler.getInstance().issueCoupon(new SellerAction.Builder(seller.sellerId).setShopCode(seller.shopCode).setShopUrl(seller.shopUrl).build());
            }

        } else if(id == R.id.button_favorite) {
            trackClick("like");

            // The loading dialog is hidden in the callback whether the request succeeds or fails.
            showLoading();

            if(seller.isFavorite()) {
                // 친구 끊기
                SellerApi.getInstance(getApplicationContext()).removeFavorite(seller.sellerId, new SellerApi.FavoriteCallback() {
                    @Override
                    public void onResult(boolean success) {
                        hideLoading();

                        if(success) {
                            showToast(R.string.tp_chatfragment_clear_favor);
                            // Updating seller but not favorited is what lets onBackPressed report
                            // the change.
                            seller.setFavorite(false);
                            favoriteButton.setIconImage(R.drawable.tp_ic_seller_friend_off);
                            favoriteButton.setButtonText(getString(R.string.tp_register_favorite));
                        } else {
                            showToast(R.string.tp_chatfragment_clear_favor_fail);
                        }
                    }
                });
            } else {
                // 친구 맺기
                SellerApi.getInstance(getApplicationContext()).addFavorite(seller.sellerId, "N", new SellerApi.FavoriteCallback() {
                    @Override
                    public void onResult(boolean success) {
                        hideLoading();
                        if(success) {
                            seller.setFavorite(true);
                            favoriteButton.setIconImage(R.drawable.tp_ic_seller_friend_on);
                            favoriteButton.setButtonText(getString(R.string.tp_remove_favorite));
                            showToast(R.string.tp_chatfragment_regist_favor_complete);
                        } else {
                            showToast(R.string.tp_chatfragment_regist_favor_fail);
                        }
                    }
                });
            }

        } else if(id == R.id.button_minimall) {
            if("chat".equals(showMode)) {
                trackClick("home");
            } else {
                trackClick("minimall_home");
            }
            ActionHandler.getInstance().openMiniMall(new SellerAction.Builder(seller.sellerId).setShopCode(seller.shopCode).setShopUrl(seller.shopUrl).build());

        } else if(id == R.id.item_root) {
            if("chat".equals(showMode)) {
                trackClick("product_no");
            } else {
                trackClick("product");
            }
            // Any view with this id reaches here, but only views tagged by addProductViews carry a
            // product; a null tag is ignored.
            Product product = (Product)v.getTag();
            if(product != null ) {
                new ProductAction.Builder( product.getCode()).setTitle(product.getName()).setPrice(product.getPrice()).setImageUrl(product.getImageUrl()).setDescription("").build();
                ActionHandler.getInstance().openProduct(new ProductAction.Builder( product.getCode()).setTitle(product.getName()).setPrice(product.getPrice()).setImageUrl(product.getImageUrl()).setDescription("").build());
            }

        } else if(id == R.id.layout_more) {
            // Opens the mini mall like the mini mall button, but sends no click log.
            ActionHandler.getInstance().openMiniMall(new SellerAction.Builder(seller.sellerId).setShopCode(seller.shopCode).setShopUrl(seller.shopUrl).build());
        } else if(id == R.id.button_close) {
            // Closing goes through onBackPressed, so the same result code and extras are returned.
            onBackPressed();
        }
    }

    private void trackClick(String area) {
        // Chat mode logs under the area "seller_profile" and list mode under "seller_info"; the
        // string passed in becomes the label.
        if("chat".equals(showMode)) {
            sendClickLog("seller_profile", area);
        } else {
            sendClickLog("seller_info", area);
        }
    }

    private void sendClickLog(String rtype, String rid) {
        new EventTracker.Builder()
                .setType("click")
                .setArea(rtype)
                .setLabel(rid)
                .send();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    private void showToast(int messageId) {
        if(getApplicationContext() == null) {
            return;
        }

        // Any exception from showing the toast is swallowed, so a failed message never interrupts
        // the favorite callbacks.
        try {
            AlertUtil.showToast(getString(messageId));
        } catch (Exception e) {
        }
    }

    private void showLoading() {
        try {
            if(loadingDialog == null) {
                loadingDialog = LoadingDialogFragment.newInstance();
            }

            // Without a live fragment manager the dialog is not shown, though it stays created for
            // later calls.
            if(getSupportFragmentManager() == null || getSupportFragmentManager().isDestroyed()) {
                return;
            }

            // Skips a second show while the dialog is already visible.
            if(!loadingDialog.isVisible()) {
                loadingDialog.show(getSupportFragmentManager(), "loading");
            }

        } catch (Exception ex) {

        }

    }

    private void hideLoading() {
        try {
            // There is nothing to dismiss if showLoading never ran.
            if(loadingDialog == null) {
                return;
            }

            if(getSupportFragmentManager() == null || getSupportFragmentManager().isDestroyed()) {
                return;
            }

            loadingDialog.dismiss();

        } catch(Exception ex) {

        }
    }
}
