/*
 * Sells either premium time or credit packs and takes payment through Google Play Billing or
 * PayPal, with a Flutterwave card path reached when the card provider is selected. onCreate reads
 * the PAYMENT_TYPE, PREMIUM_TYPE and CRUSH_USER extras, fills the feature carousel, sets up the
 * provider tabs and an empty product list, starts the PayPal service and opens a billing
 * connection handled by a BillingSetupListener. The SkuDetails in selectedSku and the string in
 * selectedProvider together decide what launchBillingFlow does. Play results arrive in
 * onPurchasesUpdated, which consumes credit packs and acknowledges plans through listener objects,
 * while PayPal and card results arrive in onActivityResult, which applies the product directly.
 * Credits and the premium expiry date are written to the Parse current user, and purchases are
 * logged to Firebase Analytics.
 */
package com.galtevio.fameapp.home.payments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.app.Application;
import com.galtevio.fameapp.home.settings.basicInfo.BasicInfoActivity;
import com.galtevio.fameapp.modules.dotsindicator.SpringDotsIndicator;
import com.flutterwave.raveandroid.RavePayActivity;
import com.flutterwave.raveandroid.RaveUiManager;
import com.flutterwave.raveandroid.rave_java_commons.Meta;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseUser;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import app.ui.adapters.MatchFoundSaveCallback;
import app.ui.adapters.CarouselAdapter;
import app.utils.AppUtils;
import app.data.model.UserProfile;
import app.models.items.FeatureItem;
import app.payments.billing.BillingSetupListener;
import app.payments.billing.ConsumeResponseListener;
import app.payments.billing.LifetimePurchaseListener;
import app.payments.billing.PlanClickListener;
import app.payments.billing.PurchaseAcknowledgeListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;


/**
 * Registered as the billing client's listener in onCreate, so Play purchase results come back to
 * onPurchasesUpdated on this instance; the same instance is also handed to the product adapter as
 * its PurchasesListener.
 */
public class PaymentsActivity extends AppCompatActivity implements MatchFoundSaveCallback.ViewHolder.PurchasesListener, PurchasesUpdatedListener {
    /**
     * Built at the end of onCreate and null before that; launchBillingFlow, consumeCredits,
     * acknowledgePremium and the lifetime branch of onPurchasesUpdated all call through it.
     */
    public BillingClient billingClient;

    /**
     * currentUser is the Parse current user cast to UserProfile and receives the credit and
     * premium writes; crushUser comes from the CRUSH_USER extra and may be null, which changes the
     * wording of the crush feature.
     */
    public UserProfile currentUser, crushUser;

    /**
     * A paymentType of DATOO_PREMIUM selects the premium carousel and title, and any other value
     * selects credit packs; premiumType is read only in the premium case. Both are compared with
     * equals on the extra itself, so a missing PAYMENT_TYPE extra throws in onCreate.
     */
    public String paymentType, premiumType;

    public TextView productListTitle;
    public RecyclerView productList;
    public LinearLayout loadingView, emptyView, emptyLayout;
    public MatchFoundSaveCallback productAdapter;
    /**
     * The same list instance is passed to the product adapter, so refreshSkus changes its contents
     * in place rather than replacing it; the cast to ArrayList in onCreate holds because it is
     * created as one.
     */
    public List<SkuDetails> skuList;
    public AppCompatButton purchaseButton;
    // 配置carousell
    public ArrayList<FeatureItem> featureList;
    public ViewPager carouselPager;
    public CarouselAdapter carouselAdapter;

    public Toolbar toolbar;
    public ImageView headerImage;
    public TextView titleText, briefText;
    //Payment providers
    public TabLayout paymentTabs;
    /**
     * launchBillingFlow compares selectedProvider against these strings with equals; the default
     * of googleProvider matches the first tab, which onCreate tints as selected.
     */
    public String googleProvider = "GOOGLE", cardProvider = "CARD", paypalProvider = "PAYPAL";
    public String selectedProvider = googleProvider;
    /**
     * Set to the first fetched product by refreshSkus and null until then; launchBillingFlow, both
     * payment branches of onActivityResult and addCredits read it.
     */
    public SkuDetails selectedSku;
    /**
     * Holds the numeric price parsed in launchBillingFlow; logPurchaseEvent reports this field, so
     * an event logged before any launch reports 0.0.
     */
    public Double amount = 0.0;
    // 防止重复激活
    public boolean creditGranted = false;


    //Analytics
    public static FirebaseAnalytics analytics;

    //Paypal initialization
    public PayPalConfiguration payPalConfig = new PayPalConfiguration();

    {
        // The instance initializer runs before onCreate, so this configuration is complete when it
        // is passed to PayPalService and later to PaymentActivity under the same extra key.
        payPalConfig.environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION);
        payPalConfig.acceptCreditCards(true);
        payPalConfig.clientId("YOUR_PAYPAL_CLIENT_ID");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarColor(this, R.color.white);
        AppUtils.setLightStatusBar(this);
        //Set up screen
        setContentView(R.layout.activity_payments_product_list);
        // No default is supplied for either extra, so both stay null when the caller omits them.
        paymentType = getIntent().getStringExtra("PAYMENT_TYPE");
        premiumType = getIntent().getStringExtra("PREMIUM_TYPE");
        // CRUSH_USER is optional; when present, its gender takes priority over the current user's
        // in the crush feature text.
        crushUser = (UserProfile) getIntent().getParcelableExtra("CRUSH_USER");
        currentUser = (UserProfile) ParseUser.getCurrentUser();
        AppUtils.initScreen(this);
        skuList = new ArrayList<>();
        // The activity is passed twice, once as the context and once as the adapter's
        // PurchasesListener.
        productAdapter = new MatchFoundSaveCallback(this, this, (ArrayList<SkuDetails>) skuList);
        featureList = new ArrayList<>();
        carouselAdapter = new CarouselAdapter(this, featureList);
        carouselPager = findViewById(R.id.productList_carouselPager);
        productList = findViewById(R.id.productList_productPackageList);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyView = findViewById(R.id.empty_view);
        loadingView = findViewById(R.id.loading);
        headerImage = findViewById(R.id.image);
        titleText = findViewById(R.id.title);
        briefText = findViewById(R.id.brief);
        toolbar = findViewById(R.id.toolbar);
        productListTitle = findViewById(R.id.productList_title);
        purchaseButton = findViewById(R.id.payments_purchaseButton);
        paymentTabs = findViewById(R.id.productList_paymentProviderList);
        //Initial paypal service for plans needs it
        Intent intent = new Intent(this, PayPalService.class);
        // The PayPal SDK reads its configuration from this extra key; onDestroy stops the service
        // started here.
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", payPalConfig);
        startService(intent);
        //Payment providers list
        TabLayout.Tab googlePlayTab = paymentTabs.newTab();
        googlePlayTab.setIcon(R.drawable.ic_google_play);
        googlePlayTab.setText(R.string.google_play);
        TabLayout.Tab cardTab = paymentTabs.newTab();
        cardTab.setIcon(R.drawable.ic_credit_card);
        cardTab.setText(R.string.credit_card);
        TabLayout.Tab paypalTab = paymentTabs.newTab();
        paypalTab.setIcon(R.drawable.ic_paypal_pp);
        paypalTab.setText(R.string.paypal);
        //Add tabs here

        paymentTabs.addTab(googlePlayTab);
        paymentTabs.addTab(paypalTab);
        //Sets dynamic colors based on selection
        paymentTabs.getTabAt(0).getIcon().setColorFilter(AppUtils.getColor(this, R.color.light_blue_400), PorterDuff.Mode.SRC_ATOP);
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselected tabs go grey, so only the current provider keeps a blue tint.
                tab.getIcon().setColorFilter(AppUtils.getColor(PaymentsActivity.this, R.color.grey_2), PorterDuff.Mode.SRC_ATOP);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // Maps the tab position to the provider used by launchBillingFlow, and tints
                // Google Play a lighter blue than PayPal.
                if (pos == 0) {
                    selectedProvider = googleProvider;
                    tab.getIcon().setColorFilter(AppUtils.getColor(PaymentsActivity.this, R.color.light_blue_400), PorterDuff.Mode.SRC_ATOP);
                } else if (pos == 1) {
                    selectedProvider = paypalProvider;
                    tab.getIcon().setColorFilter(AppUtils.getColor(PaymentsActivity.this, R.color.light_blue_700), PorterDuff.Mode.SRC_ATOP);
                } else if (pos == 2) {
                    selectedProvider = paypalProvider;
                    tab.getIcon().setColorFilter(AppUtils.getColor(PaymentsActivity.this, R.color.light_blue_700), PorterDuff.Mode.SRC_ATOP);
                }
            }
        };
        // register the listener only once
        paymentTabs.addOnTabSelectedListener(tabListener);
        // Starts in the loading state: the spinner shows while the list and purchase button stay
        // hidden until showLoadingState is called.
        productList.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        purchaseButton.setVisibility(View.GONE);
        SpringDotsIndicator productCarouselIndicator = findViewById(R.id.productList_carouselIndicator);

        //Configure toolbar
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar returned here is
        // the toolbar and is non-null.
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setTitle("");
        getSupportActionBar().setElevation(2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Adapter for product list
        productList.setAdapter(productAdapter);
        //Layout manager for productList cell
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        productList.setItemViewCacheSize(12);
        productList.setHasFixedSize(true);
        productList.setNestedScrollingEnabled(true);
        productList.setBackgroundResource(R.color.white);
        productList.setBackgroundColor(Color.WHITE);
        productList.setLayoutManager(linearLayoutManager);
        //Show title
        if (paymentType.equals("DATOO_PREMIUM")) {
            productListTitle.setText(String.format("%s %s %s", getString(R.string.activate), getString(R.string.app_name), getString(R.string.premium)));
        } else
            productListTitle.setText(R.string.refill_cre);
        // 配置carousell
        carouselPager.setAdapter(carouselAdapter);
        productCarouselIndicator.setViewPager(carouselPager);
        carouselPager.addOnPageChangeListener(pageChangeListener);
        // Taps on the purchase button go to a PlanClickListener built with this activity.
        purchaseButton.setOnClickListener(new PlanClickListener(this));
        // 列表可视部分
        ArrayList<FeatureItem> featuresPool = new ArrayList<>();
        //Populate differently per payment type 决定套餐显示内容
        if (paymentType.equals("DATOO_PREMIUM")) {
            String unlimitedMessages = getString(R.string.unlimited_messages);
            // 下面是 features_premium 显示内容
            FeatureItem benefitItem = new FeatureItem();
            benefitItem.type = "PREMIUM";
            benefitItem.description = getString(R.string.who_added_you);
            benefitItem.icon = R.drawable.ic_badge_feature_favourites;
            FeatureItem benefitItem2 = new FeatureItem();
            benefitItem2.type = "PREMIUM";
            benefitItem2.description = getString(R.string.who_liked_you);
            benefitItem2.icon = R.drawable.ic_badge_feature_liked_you;
            FeatureItem benefitItem3 = new FeatureItem();
            benefitItem3.type = "PREMIUM";
            benefitItem3.description = getString(R.string.get_messsage_read); // 阅读好友信息
            benefitItem3.icon = R.drawable.ic_badge_feature_special_delivery;
            FeatureItem benefitItem4 = new FeatureItem();
            benefitItem4.type = "PREMIUM";
            benefitItem4.description = getString(R.string.chat_with_girls);
            benefitItem4.icon = R.drawable.ic_badge_feature_chat_with_newbies;
            FeatureItem benefitItem5 = new FeatureItem();
            benefitItem5.type = "PREMIUM";
            benefitItem5.description = getString(R.string.undo_no);
            benefitItem5.icon = R.drawable.ic_badge_feature_undo;
            FeatureItem benefitItem6 = new FeatureItem();
            benefitItem6.type = "PREMIUM";
            benefitItem6.description = getString(R.string.chat_popular);
            benefitItem6.icon = R.drawable.ic_badge_feature_chat_with_tired;
            FeatureItem benefitItem7 = new FeatureItem();
            benefitItem7.type = "PREMIUM";
            benefitItem7.description = getString(R.string.go_incognito);
            benefitItem7.icon = R.drawable.ic_badge_feature_invisible_mode;
            FeatureItem benefitItem8 = new FeatureItem();
            benefitItem8.type = "PREMIUM";
            benefitItem8.description = getString(R.string.get_premium_calls);
            benefitItem8.icon = R.drawable.ic_badge_phone;

            // premiumType picks which feature leads the carousel; for DATOO_PREMIUM_UNDO the undo
            // item (benefitItem5) is first, then calls, liked-you and added-you. Every branch adds
            // all eight items exactly once, and an unrecognised premiumType falls to the last
            // branch, which leads with the calls item.
            if (premiumType.equals("DATOO_PREMIUM_LIKED")) {
                Collections.addAll(featuresPool, benefitItem2, benefitItem5, benefitItem8, benefitItem);
                Collections.addAll(featuresPool, benefitItem3, benefitItem4, benefitItem6, benefitItem7);
            } else if (premiumType.equals("DATOO_PREMIUM_UNDO")) {
                Collections.addAll(featuresPool, benefitItem5, benefitItem8, benefitItem2, benefitItem);
                Collections.addAll(featuresPool, benefitItem3, benefitItem4, benefitItem6, benefitItem7);
            } else if (premiumType.equals("DATOO_PREMIUM_INCOGNITO")) {
                Collections.addAll(featuresPool, benefitItem7, benefitItem8, benefitItem5, benefitItem2);
                Collections.addAll(featuresPool, benefitItem, benefitItem3, benefitItem4, benefitItem6);
            } else if (premiumType.equals("DATOO_PREMIUM_MESSAGES")) {
                Collections.addAll(featuresPool, benefitItem2, benefitItem8, benefitItem5, benefitItem);
                Collections.addAll(featuresPool, benefitItem3, benefitItem4, benefitItem6, benefitItem7);
            } else if (premiumType.equals("DATOO_PREMIUM_CALLS")) {
                Collections.addAll(featuresPool, benefitItem8, benefitItem2, benefitItem5, benefitItem);
                Collections.addAll(featuresPool, benefitItem3, benefitItem4, benefitItem6, benefitItem7);
            } else {
                Collections.addAll(featuresPool, benefitItem8, benefitItem, benefitItem2, benefitItem3);
                Collections.addAll(featuresPool, benefitItem4, benefitItem5, benefitItem6, benefitItem7);
            }

        }
        // 卖credits
        else {
            //Credits bundle
            FeatureItem benefitItem1 = new FeatureItem();
            benefitItem1.type = "NORMAL";
            // These prices are display labels such as the number 200 followed by the credits
            // string; the amount actually charged comes from the selected SkuDetails.
            benefitItem1.price = String.format("%s %s", 200, getString(R.string.credits_));
            benefitItem1.description = getString(R.string.enyoy_service);
            benefitItem1.icon = R.drawable.ic_badge_feature_bundle_sale;
            // Riseup
            FeatureItem benefitItem2 = new FeatureItem();
            benefitItem2.type = "NORMAL";
            benefitItem2.price = String.format("%s %s", 50, getString(R.string.credits_));
            benefitItem2.description = getString(R.string.first_nearby);
            benefitItem2.icon = R.drawable.ic_badge_feature_riseup;
            // Get more visits
            FeatureItem benefitItem3 = new FeatureItem();
            benefitItem3.type = "NORMAL";
            benefitItem3.price = String.format("%s %s", 100, getString(R.string.credits_));
            benefitItem3.description = getString(R.string.more_visits);
            benefitItem3.icon = R.drawable.ic_badge_feature_spotlight;
            // Add extra choices
            FeatureItem benefitItem4 = new FeatureItem();
            benefitItem4.type = "NORMAL";
            benefitItem4.price = String.format("%s %s", 100, getString(R.string.credits_));
            benefitItem4.description = getString(R.string.more_matches);
            benefitItem4.icon = R.drawable.ic_badge_feature_extra_shows;
            // Im online
            FeatureItem benefitItem5 = new FeatureItem();
            benefitItem5.type = "NORMAL";
            benefitItem5.price = String.format("%s %s", 100, getString(R.string.credits_));
            benefitItem5.description = getString(R.string.you_re_online);
            benefitItem5.icon = R.drawable.ic_badge_feature_attention_boost;
            // 美女追单
            FeatureItem benefitItem6 = new FeatureItem();

            // The crush user's gender is used first and the current user's is the fallback; only
            // the exact string male counts as male, and anything else, including no usable gender,
            // leaves male false.
            boolean male = false; //是否是男的
            if (crushUser != null && !crushUser.getGender().isEmpty()) {
                male = crushUser.getGender().equals("male") ? true : false;
            } else if (currentUser != null && !currentUser.getGender().isEmpty()) {
                male = currentUser.getGender().equals("male");
            }

            String target; // girl/male
            String being; // are/is

            // With a crush user the text names that user (him or her, he's or she's); without one
            // it names the opposite group, so a male current user sees girls and any other sees
            // boys, always with the plural verb.
            if (crushUser != null) {
                target = male ? getString(R.string.him) : getString(R.string.her);
                being = male ? getString(R.string.hes) : getString(R.string.shes);
            } else {
                target = male ? getString(R.string.girls) : getString(R.string.boys);
                being = getString(R.string.they_are);
            }

            benefitItem6.type = "NORMAL";
            benefitItem6.user = crushUser;
            benefitItem6.price = String.format("%s %s", 50, getString(R.string.credits_));
            // The format string receives target and being as its two arguments in that order.
            benefitItem6.description = String.format(getString(R.string.cush_service_text), target, being);
            benefitItem6.icon = R.drawable.ic_badge_feature_crush;


            // paymentType picks the carousel order; 3X_POPULAR adds all six items, each other
            // listed type adds five and leaves out the bundle item (benefitItem1), and any
            // unlisted type leaves the pool empty so the carousel shows nothing.
            if (this.paymentType.equals("3X_POPULAR")) {
                Collections.addAll(featuresPool, benefitItem1, benefitItem6, benefitItem2, benefitItem3);
                featuresPool.add(benefitItem4);
                featuresPool.add(benefitItem5);
            } else if (this.paymentType.equals("RISE_UP")) {
                Collections.addAll(featuresPool, benefitItem2, benefitItem6, benefitItem3, benefitItem4);
                featuresPool.add(benefitItem5);
            } else if (this.paymentType.equals("GET_MORE_VISITS")) {
                Collections.addAll(featuresPool, benefitItem3, benefitItem6, benefitItem2, benefitItem4);
                featuresPool.add(benefitItem5);
            } else if (this.paymentType.equals("ADD_EXTRA_SHOWS")) {
                Collections.addAll(featuresPool, benefitItem4, benefitItem6, benefitItem2, benefitItem3);
                featuresPool.add(benefitItem5);
            } else if (this.paymentType.equals("ENCOUNTERS_ADS")) {
                Collections.addAll(featuresPool, benefitItem6, benefitItem5, benefitItem2, benefitItem3);
                featuresPool.add(benefitItem4);
            } else if (this.paymentType.equals("SHOW_IM_ONLINE")) {
                Collections.addAll(featuresPool, benefitItem5, benefitItem6, benefitItem2, benefitItem3);
                featuresPool.add(benefitItem4);
            }

        }

        // 更新页面  从featuresPool
        featureList.clear();
        // Refilling the shared list in place, rather than assigning a new one, keeps the
        // CarouselAdapter pointing at the items it displays.
        featureList.addAll(featuresPool);
        // notify the carousel about the new items
        carouselAdapter.notifyDataSetChanged();

        //Google play actions here
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        // 连接
        billingClient.startConnection(new BillingSetupListener(this));
    }

    // Carousell配置
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }
    };

    // 激活VIP
    public void grantPremium(int planDays) {
        // The new expiry counts from the current time rather than from any existing premium date.
        // For example, planDays 90 adds three calendar months, so the real span is 89 to 92 days,
        // and a planDays value outside 7, 30, 90 and 180 adds nothing, leaving the expiry at the
        // current time.
        Calendar now = Calendar.getInstance();
        // 延长时间
        if (planDays == 7)
            now.add(Calendar.DAY_OF_WEEK, 7);
        else if (planDays == 30)
            now.add(Calendar.DATE, 30); // +30days
        else if (planDays == 90)
            now.add(Calendar.MONTH, 3);
        else if (planDays == 180)
            now.add(Calendar.MONTH, 6);

        // The expiry is stored as a Date under premium; saveInBackground returns at once, so the
        // toast appears before the save finishes.
        currentUser.put("premium", now.getTime());
        currentUser.saveInBackground();
        AppUtils.showToast(this, getString(R.string.you_are_premium), false);
    }

    /**
     * Replaces the contents of the list shared with the adapter and makes the first product the
     * default selection; an empty updatedSkuList makes get(0) throw IndexOutOfBoundsException.
     */
    public final void refreshSkus(List<SkuDetails> updatedSkuList, SkuDetails priceSingular) {
        skuList.clear();
        skuList.addAll(updatedSkuList);
        productAdapter.notifyDataSetChanged();
        selectedSku = skuList.get(0);
    }

    // 给product 加credit / vip
    public void applyPurchasedProduct(String itemPurchased) {

        // Called from onActivityResult for PayPal and card payments, which have no consume or
        // acknowledge step. It maps the SKU id to a credit count or a plan length, and an unlisted
        // id such as the lifetime SKU changes nothing.
        switch (itemPurchased) {
            case "famelive.500.credits":
                addCredits(500);
                break;
            case "famelive.2400.credits":
                addCredits(2400);
                break;
            case "famelive.4800.credits":
                addCredits(4800);
                break;
            case "famelive.9600.credits":
                addCredits(9600);
                break;
            case "famelive.19200.credits":
                addCredits(19200);
                break;
            case "famelive.1.week":
                grantPremium(7);
                break;
            case "famelive.1.month":
                grantPremium(30);
                break;
            case "famelive.3.months":
                grantPremium(90);
                break;
            case "famelive.6.months":
                grantPremium(180);
                break;
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Response code 0 is the billing library's OK and 1 is user cancelled; an OK result with a
        // null list falls through to the generic error toast.
        int responseCode = billingResult.getResponseCode();
        //Handles billing errors
        if (responseCode == 0 && list != null) {
            for (Purchase p : list) {
                // a pending purchase waits for its payment
                int purchaseState = p.getPurchaseState();
                // Any state other than PENDING is treated as purchased and handled now.
                boolean purchased = purchaseState != Purchase.PurchaseState.PENDING;
                if (purchased) {
                    String itemPurchased = p.getSku();
                    //取决以购买是什么类型的
                    switch (itemPurchased) {
                        // Credit packs are consumed so they can be bought again, and the credit
                        // count travels with the consume listener rather than being added here.
                        case "famelive.500.credits":
                            consumeCredits(500, p);
                            break;
                        case "famelive.2400.credits":
                            consumeCredits(2400, p);
                            break;
                        case "famelive.4800.credits":
                            consumeCredits(4800, p);
                            break;
                        case "famelive.9600.credits":
                            consumeCredits(9600, p);
                            break;
                        case "famelive.19200.credits":
                            consumeCredits(19200, p);
                            break;
                        // Plans are acknowledged rather than consumed, and the number of days is
                        // handed to PurchaseAcknowledgeListener, which receives the
                        // acknowledgement result.
                        case "famelive.1.week":
                            acknowledgePremium(7, p);
                            break;
                        case "famelive.1.month":
                            acknowledgePremium(30, p);
                            break;
                        case "famelive.3.months":
                            acknowledgePremium(90, p);
                            break;
                        case "famelive.6.months":
                            acknowledgePremium(180, p);
                            break;
                        case "famelive.pay.lifetime":
                            // The lifetime SKU is acknowledged inline instead of through
                            // acknowledgePremium, so no plan length is involved; a null token
                            // throws out of this method and stops processing of the remaining
                            // purchases in the list.
                            String purchaseToken = p.getPurchaseToken();
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }

                            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                            LifetimePurchaseListener listener = new LifetimePurchaseListener(this, true);
                            billingClient.acknowledgePurchase(params, listener);
                            break;
                    }
                }
            }
        } else if (responseCode == 1) {
            AppUtils.showToast(this, getString(R.string.purchase_canceled), true);
        } else
            AppUtils.showToast(this, getString(R.string.error_try_again_later), true);
    }

    // 付款返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Card payments
        if (requestCode == 4199 && data != null) {
            // Request code 4199 is the card result; when data is null the request falls through to
            // the resultCode checks at the end.
            String flwRef = data.getStringExtra("response");
            if (resultCode == RavePayActivity.RESULT_SUCCESS) {
                // The product applied is the one selected before the payment screen opened, since
                // the result carries no SKU that is read here.
                applyPurchasedProduct(selectedSku.getSku());
                logPurchaseEvent(selectedSku);
            } else if (resultCode == RavePayActivity.RESULT_ERROR) {
                AppUtils.showToast(this, getString(R.string.error_try_again_later), true);
            } else if (resultCode == RavePayActivity.RESULT_CANCELLED) {
                AppUtils.showToast(this, getString(R.string.purchase_canceled), true);
            }
        }
        // Paypal payments
        else if (requestCode == 7777) {
            // Request code 7777 matches the one passed to startActivityForResult in the PayPal
            // branch of launchBillingFlow; the product is applied only when a confirmation object
            // is present.
            if (resultCode == Activity.RESULT_OK) {
                PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                if (confirm != null) {
                    applyPurchasedProduct(selectedSku.getSku());
                    logPurchaseEvent(selectedSku);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                AppUtils.showToast(this, getString(R.string.purchase_canceled), true);
            }
        } else if (resultCode == 2)
            AppUtils.showToast(this, getString(R.string.error_try_again_later), true);
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        //Stop paypal service
        stopService(new Intent(this, PayPalService.class));
        // Stops the PayPal service that onCreate started, before the activity is torn down.
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void launchBillingFlow(Double amount, String currency) {
        // Keeps only digits and dots from the store's formatted price, so "$3.93" becomes "3.93"
        // and parses to 3.93; a grouped price such as "1,299.00" becomes "1299.00".
        String  amountFinale = selectedSku.getPrice().replaceAll("[^\\d.]", "");
        double amounty = Double.parseDouble(amountFinale);

        String amountToLog = selectedSku.getPrice();  // '$3.93'
        String amountCurrencyType = selectedSku.getPriceCurrencyCode(); //'USD' 当前货币
        Log.d("AMOUNT", amountToLog);
        Log.d("AMOUNT_FINALE", amountFinale);
        Log.d("AMOUNT_CURRENCY", amountCurrencyType);
        // The parsed price goes into the field that logPurchaseEvent reports, while the card and
        // PayPal branches below charge the amount parameter, which shadows that field.
        this.amount = amounty;

        // googleplay 付款
        if (selectedProvider.equals(googleProvider)) {
            // For Google Play only the SkuDetails is sent; the store shows and charges its own
            // price, so amount and currency are not used here.
            billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(selectedSku).build());
        }
        // Card payment
        else if (selectedProvider.equals(cardProvider)) {
            // 套餐
            Meta sku = new Meta("SKU", selectedSku.getSku());
            Meta userId = new Meta("UserId", currentUser.getObjectId());
            Meta gender = new Meta("Gender", currentUser.getGender());

            ArrayList<Meta> meta = new ArrayList<>();
            meta.add(sku);
            meta.add(userId);
            meta.add(gender);
            //Init flutterwave
            // 设置主题
            RaveUiManager manager = new RaveUiManager(this).withTheme(R.style.FlutterWave);
            manager.setEncryptionKey("YOUR_FLUTTERWAVE_ENCRYPTION_KEY").setPublicKey("YOUR_FLUTTERWAVE_PUBLIC_KEY")
                    .acceptCardPayments(true)
                    .allowSaveCardFeature(true)
                    .shouldDisplayFee(true)
                    .setTxRef(String.valueOf(AppUtils.currentTimestamp()))
                    .setMeta(meta)
                    .setfName(currentUser.getFirstName())
                    .setlName(currentUser.getLastName());
            //check if phone number is input
            if (!currentUser.getPhoneNumber().isEmpty())
                manager.setPhoneNumber(currentUser.getPhoneNumber(), true);
            //check if email is input
            if (currentUser.getEmail().isEmpty()) {
                AppUtils.showAlert(this, getString(R.string.basic_info_needed), true);
                AppUtils.openActivity(this, BasicInfoActivity.class);
            } else
                manager.setEmail(currentUser.getEmail())
                        .setAmount(amount)
                        .setCurrency(currency)
                        .initialize();

        }
        // paypal payment
        else if (selectedProvider.equals(paypalProvider)) {
            // The amount parameter becomes the PayPal payment total, labelled with the product
            // title and the sale intent.
            BigDecimal payment_amoutn = new BigDecimal(amount);
            PayPalPayment payment = new PayPalPayment(payment_amoutn, currency, selectedSku.getTitle(), "sale");

            Intent intent = new Intent(this, PaymentActivity.class);
            intent.putExtra("com.paypal.android.sdk.paypalConfiguration", payPalConfig);
            intent.putExtra("com.paypal.android.sdk.payment", payment);
            // The result returns to onActivityResult under request code 7777.
            startActivityForResult(intent, 7777);
        }
    }

    // 消耗credits
    public void consumeCredits(int credits, Purchase purchase) {
        // A null token throws IllegalArgumentException out of onPurchasesUpdated, so later
        // purchases in the same update are not processed.
        String purchaseToken = purchase.getPurchaseToken();
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        // the credits are added once the store has consumed the purchase
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener(this, credits));
    }

    // 确认VIP购买
    public void acknowledgePremium(int planDays, Purchase purchase) {
        // Same token check as consumeCredits; planDays is passed to the listener so the plan
        // length is available once the acknowledgement completes.
        String purchaseToken = purchase.getPurchaseToken();
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        PurchaseAcknowledgeListener listener = new PurchaseAcknowledgeListener(this, planDays);
        billingClient.acknowledgePurchase(params, listener);
    }

    // 加Credit
    public void addCredits(int amount) {
        // The flag is set before the save, so a second call during the same activity, for example
        // from a second purchase, adds nothing and shows no toast.
        if (!creditGranted) {
            creditGranted = true;
            // Parse increment adds to the stored credit value rather than overwriting it, so
            // credits already on the account are kept.
            currentUser.increment("credit", amount);
            currentUser.saveInBackground();
            AppUtils.showToast(this, amount + " " + getString(R.string.credit_added_to_yo_a), false);
            // The event reports selectedSku, so the SKU named in analytics is the one selected on
            // this screen.
            logPurchaseEvent(selectedSku);
        }
    }

    // 记录付款行为
    public void logPurchaseEvent(SkuDetails sku) {
        // The instance is fetched through the application context on each call and stored in the
        // static field.
        analytics = FirebaseAnalytics.getInstance(Application.getContext());

        // The transaction id is a fresh random 10-character string, not a reference taken from the
        // payment provider.
        String transaction_id = AppUtils.randomString(10);
        String currency = sku.getPriceCurrencyCode();
        String productName = sku.getSku();
        String productDesc = sku.getDescription();
        // The value reported is the amount field parsed in launchBillingFlow, not a price read
        // from sku.
        Double price = amount;

        String event = FirebaseAnalytics.Event.PURCHASE;
        String param5 = FirebaseAnalytics.Param.AFFILIATION;
        String param6 = FirebaseAnalytics.Param.CURRENCY;
        String param7 = FirebaseAnalytics.Param.TRANSACTION_ID;
        String param8 = FirebaseAnalytics.Param.VALUE;
        //Item
        String param1 = FirebaseAnalytics.Param.ITEM_ID;
        String param2 = FirebaseAnalytics.Param.ITEM_NAME;
        String param3 = FirebaseAnalytics.Param.ITEM_CATEGORY;
        String param4 = FirebaseAnalytics.Param.PRICE;

        // The affiliation is the provider string chosen on this screen and the item category is
        // the payment type, so events can be split by either.
        String affiliation = selectedProvider;

        String itemCategory = paymentType;

        Bundle item = new Bundle();
        item.putString(param1, productName);
        item.putString(param2, productDesc);
        item.putString(param3, itemCategory);
        item.putDouble(param4, price);


        Bundle params = new Bundle();

        params.putString(param7, transaction_id);
        params.putString(param5, affiliation);
        // The currency code is upper-cased before logging, and a null sku would already have
        // thrown on getPriceCurrencyCode above.
        params.putString(param6, currency.toUpperCase());
        params.putDouble(param8, price);


        // The single item bundle is sent as a one-element ITEMS array alongside the event-level
        // value and currency.
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Parcelable[]{item});

        analytics.logEvent(event, params);
    }

    public final void showLoadingState(boolean shouldShow) {

        // true shows the product list and purchase button and hides the empty layout; false hides
        // both and reveals the empty view inside the empty layout, which stays visible from
        // onCreate.
        if (shouldShow) {
            emptyLayout.setVisibility(View.GONE);
            productList.setVisibility(View.VISIBLE);
            purchaseButton.setVisibility(View.VISIBLE);
        } else {
            productList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            purchaseButton.setVisibility(View.GONE);
        }
        // The loading spinner is hidden in both cases, so any call ends the initial loading state.
        loadingView.setVisibility(View.GONE);
    }

}
