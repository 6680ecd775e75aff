/*
 * Exercises the products screen for premium plans and credit packs. It checks what the screen
 * lists for each payment type, how it shows an empty store answer or a store error, and how Google
 * Play and PayPal purchases end in premium time or credits on the server. open signs up a user,
 * builds the activity from the PAYMENT_TYPE and PREMIUM_TYPE extras and waits for the product
 * list. choose clicks a row once it is bound, and waitForServer polls a fresh server copy of the
 * user until a condition holds. Payments are marked as paid with BillingClient.recordPayment
 * before the purchase starts, and PayPal results are delivered through the activity shadow.
 */
package com.galtevio.fameapp.home.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.parse.ParseQuery;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.data.model.UserProfile;
import app.models.items.FeatureItem;
import app.payments.billing.InAppDetailsListener;
import app.payments.billing.SubscriptionDetailsListener;

@RunWith(RobolectricTestRunner.class)
public class PaymentsActivityTest {

    /** Signs up a user and opens the products screen as its callers do, with the product list shown. */
    private PaymentsActivity open(String paymentType, String premiumType) throws Exception {
        Backend.signUp("pay", "secret");
        Intent intent = new Intent().putExtra("PAYMENT_TYPE", paymentType).putExtra("PREMIUM_TYPE", premiumType);
        PaymentsActivity activity = Robolectric.buildActivity(PaymentsActivity.class, intent).setup().get();
        // Waiting for the list to be visible makes each test start after the screen has shown its
        // products.
        Backend.waitFor("the product list", () -> activity.productList.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void choose(PaymentsActivity activity, int row) {
        // Each poll advances the main looper by 20 ms so the RecyclerView can lay out; the row's
        // view holder is null until it is bound, and clicking it then would throw.
        Backend.waitFor("the product rows", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return activity.productList.findViewHolderForAdapterPosition(row) != null;
        });
        activity.productList.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private static UserProfile serverCopy(UserProfile user) throws Exception {
        return ParseQuery.getQuery(UserProfile.class).get(user.getObjectId());
    }

    /**
     * Polls a freshly queried copy of the user; any query failure counts as not yet, so the wait
     * simply tries again.
     */
    private static void waitForServer(String what, UserProfile user, java.util.function.Predicate<UserProfile> condition) {
        Backend.waitFor(what, () -> {
            try {
                return condition.test(serverCopy(user));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void premiumScreenShowsBenefitsProvidersAndPlans() throws Exception {
        PaymentsActivity activity = open("DATOO_PREMIUM", "DATOO_PREMIUM_LIKED");

        assertEquals("Activate Fame Premium", activity.productListTitle.getText().toString());
        // Premium opened for the liked feature: eight carousel pages with that feature's
        // description first, and two payment tabs with PayPal second.
        assertEquals(8, activity.carouselAdapter.getCount());
        assertEquals(activity.getString(R.string.who_liked_you), activity.featureList.get(0).description);
        assertEquals(2, activity.paymentTabs.getTabCount());
        assertEquals("PayPal", activity.paymentTabs.getTabAt(1).getText().toString());
        // each plan once, the first one chosen
        List<String> skus = new ArrayList<>();
        for (SkuDetails sku : activity.skuList) {
            skus.add(sku.getSku());
        }
        assertEquals(List.of("famelive.1.week", "famelive.1.month", "famelive.3.months", "famelive.6.months"), skus);
        assertEquals(View.VISIBLE, activity.purchaseButton.getVisibility());
        assertEquals("famelive.1.week", activity.selectedSku.getSku());

        // Choosing row 2 selects the third plan, three months.
        choose(activity, 2);
        assertEquals("famelive.3.months", activity.selectedSku.getSku());
    }

    @Test
    public void creditScreenOrdersTheCarouselByTheFeatureAsked() throws Exception {
        PaymentsActivity activity = open("RISE_UP", null);

        // A credit type titles the screen with the refill text and puts the asked feature first in
        // the carousel, priced at 50 credits; five features and five packs are listed, and the
        // 500-credit pack is chosen by default.
        assertEquals(activity.getString(R.string.refill_cre), activity.productListTitle.getText().toString());
        FeatureItem first = activity.featureList.get(0);
        assertEquals(activity.getString(R.string.first_nearby), first.description);
        assertEquals("50 credits", first.price);
        assertEquals(5, activity.featureList.size());
        assertEquals(5, activity.productAdapter.getItemCount());
        assertEquals("famelive.500.credits", activity.selectedSku.getSku());
    }

    @Test
    public void anEmptyAnswerAndAnErrorEachShowTheirMessage() throws Exception {
        PaymentsActivity activity = open("DATOO_PREMIUM", "DATOO_PREMIUM_UNDO");
        // Uses the screen's own billing client, so the listeners below report to this activity.
        BillingClient client = activity.billingClient;

        // the store lists none of the SKUs asked
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP)
                .setSkusList(new ArrayList<>()).build(), new InAppDetailsListener(activity));
        // An empty answer hides the products and the buy button and shows the empty view with the
        // no-subscriptions texts.
        Backend.waitFor("the empty state", () -> activity.productList.getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.no_subs_found), activity.titleText.getText().toString());
        assertEquals(activity.getString(R.string.no_subs_found_explain), activity.briefText.getText().toString());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.purchaseButton.getVisibility());

        // the store cannot be reached
        client.endConnection();
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS)
                .setSkusList(List.of("famelive.1.week")).build(), new SubscriptionDetailsListener(activity));
        Backend.waitFor("the error", () -> activity.getString(R.string.error_ocurred).equals(activity.titleText.getText().toString()));
        assertEquals(activity.getString(R.string.error_try_again_later), activity.briefText.getText().toString());
    }

    /**
     * Builds a purchase flow from minimal SKU JSON with the given id and type and a price of $1.00
     * in USD, for starting a purchase without the product list.
     */
    private static BillingFlowParams flowFor(String sku, String type) throws Exception {
        return BillingFlowParams.newBuilder().setSkuDetails(new SkuDetails(
                "{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"price\":\"$1.00\",\"price_currency_code\":\"USD\"}")).build();
    }

    @Test
    public void subscribingGrantsPremiumForThePlanOnlyWhenPaid() throws Exception {
        PaymentsActivity activity = open("DATOO_PREMIUM", "DATOO_PREMIUM_INCOGNITO");
        UserProfile user = activity.currentUser;
        // Row 1 is the one-month plan, the SKU paid for below.
        choose(activity, 1);

        // unpaid: the flow ends cancelled and nothing is granted
        activity.purchaseButton.performClick();
        Backend.waitFor("the cancel message", () -> activity.getString(R.string.purchase_canceled).equals(ShadowToast.getTextOfLatestToast()));
        // The cancelled flow leaves the server user without premium.
        assertFalse(serverCopy(user).isPremium());

        // Marks the one-month SKU as paid, so the second click completes instead of cancelling.
        BillingClient.recordPayment("famelive.1.month");
        long before = System.currentTimeMillis();
        activity.purchaseButton.performClick();
        waitForServer("premium on the server", user, UserProfile::isPremium);
        long until = serverCopy(user).getDate("premium").getTime();
        // The hour added before the integer division lets an expiry up to an hour short of 30 days
        // still count as 30; for exactly 30 days, 2,592,000,000 + 3,600,000 = 2,595,600,000 ms,
        // which divided by 86,400,000 gives 30.
        long days = (until - before + 3_600_000) / 86_400_000L;
        assertEquals(30, days);
        assertEquals(activity.getString(R.string.you_are_premium), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyingCreditsAddsThePackAndLogsThePurchase() throws Exception {
        // The log is cleared first so the first "FA" entry read below is this purchase's event.
        ShadowLog.clear();
        PaymentsActivity activity = open("SHOW_IM_ONLINE", null);
        UserProfile user = activity.currentUser;
        // Row 1 of this credits screen is the 2400-credit pack, the SKU paid for next.
        choose(activity, 1);
        BillingClient.recordPayment("famelive.2400.credits");

        activity.purchaseButton.performClick();
        // The user was just signed up, so a balance of exactly 2400 means the pack was added once.
        waitForServer("the credits on the server", user, u -> u.getInt("credit") == 2400);
        assertEquals("2400 " + activity.getString(R.string.credit_added_to_yo_a), ShadowToast.getTextOfLatestToast());

        // The event text is matched piece by piece: purchase name, Google affiliation, the SKU,
        // the screen's payment type as category and the currency.
        String event = ShadowLog.getLogsForTag("FA").get(0).msg;
        assertTrue(event, event.contains("name=purchase"));
        assertTrue(event, event.contains("affiliation=GOOGLE"));
        assertTrue(event, event.contains("item_id=famelive.2400.credits"));
        assertTrue(event, event.contains("item_category=SHOW_IM_ONLINE"));
        assertTrue(event, event.contains("currency=USD"));
    }

    @Test
    public void aFailedConsumeGrantsNothing() throws Exception {
        PaymentsActivity activity = open("GET_MORE_VISITS", null);
        UserProfile user = activity.currentUser;

        // a purchase that the store does not hold cannot be consumed
        activity.consumeCredits(500, new com.android.billingclient.api.Purchase(
                "{\"productId\":\"famelive.500.credits\",\"purchaseToken\":\"unknown\",\"purchaseState\":0}", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.creditGranted);
        assertEquals(0, serverCopy(user).getInt("credit"));
    }

    @Test
    public void lifetimePremiumIsSavedWhenTheStoreDeliversIt() throws Exception {
        PaymentsActivity activity = open("DATOO_PREMIUM", "DATOO_PREMIUM_CALLS");
        UserProfile user = activity.currentUser;
        // The lifetime SKU is marked paid, then its flow is launched straight on the client with
        // an inapp type.
        BillingClient.recordPayment("famelive.pay.lifetime");

        activity.billingClient.launchBillingFlow(activity, flowFor("famelive.pay.lifetime", "inapp"));
        // Waits for the lifetime flag, then checks that the user also counts as premium.
        waitForServer("lifetime premium on the server", user, u -> u.getBoolean("premium_lifetime"));
        assertTrue(serverCopy(user).isPremium());
    }

    @Test
    public void payingWithPayPalGrantsTheProductOnAConfirmedPayment() throws Exception {
        PaymentsActivity activity = open("ADD_EXTRA_SHOWS", null);
        UserProfile user = activity.currentUser;
        // Selecting the second tab makes PayPal the selected provider, so the buy button starts
        // the PayPal payment screen.
        activity.paymentTabs.getTabAt(1).select();
        assertEquals(activity.paypalProvider, activity.selectedProvider);

        activity.purchaseButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());
        // The PayPal screen is started for a result with request code 7777; its payment extra is
        // kept to build the confirmation below.
        assertEquals(7777, started.requestCode);
        PayPalPayment payment = started.intent.getParcelableExtra("com.paypal.android.sdk.payment");

        // cancelled: nothing is granted
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals(activity.getString(R.string.purchase_canceled), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.creditGranted);

        // The confirmation is built through its declared constructor with setAccessible, so Java
        // access checks do not block the call.
        Constructor<PaymentConfirmation> confirmation = PaymentConfirmation.class
                .getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
        confirmation.setAccessible(true);
        Intent data = new Intent().putExtra("com.paypal.android.sdk.paymentConfirmation", confirmation.newInstance("live", payment, null));
        // A RESULT_OK carrying the confirmation under the SDK's extra key must grant this screen's
        // 500-credit pack.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        waitForServer("the credits on the server", user, u -> u.getInt("credit") == 500);
    }
}
