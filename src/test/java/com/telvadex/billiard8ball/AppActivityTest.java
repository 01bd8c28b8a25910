/*
 * Robolectric tests of AppActivity's start, lifecycle forwarding and purchase handling. The
 * purchase test swaps in PaidStore, which answers every flow as paid at once. The whole path from
 * purchaseItem through onPurchasesUpdated to consumeAsync therefore runs inside the calls.
 */
package com.telvadex.billiard8ball;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.telvadex.billiard8ball.Admob.AdmobHelper;
import com.telvadex.billiard8ball.Bridge.ShadowCppBridge;
import com.telvadex.billiard8ball.SupportingFile.BHUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startsWithBothAdHelpersAndForwardsTheLifecycle() throws Exception {
        ActivityController<AppActivity> controller = TestApp.launch();
        assertSame(controller.get(), AppActivity.sharedAppActivity);
        assertNotNull(AdmobHelper.adHelper);
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The content view's second child wraps the helper's banner; its third child is the
        // manager's banner.
        AdView helperBanner = (AdView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        AdView managerBanner = (AdView) content.getChildAt(2);

        // Pause, resume and destroy must each reach both banners.
        controller.pause();
        assertTrue(helperBanner.isPaused() && managerBanner.isPaused());
        controller.resume();
        assertFalse(helperBanner.isPaused() || managerBanner.isPaused());
        controller.pause().stop().destroy();
        assertTrue(helperBanner.isDestroyed() && managerBanner.isDestroyed());
    }

    /** A store that answers paid, which only a test may hand the app. */
    static class PaidStore extends BillingClient {
        /**
         * Tokens passed to consumeAsync, kept in call order.
         */
        final List<String> consumed = new ArrayList<>();

        @Override
        public int launchBillingFlow(Activity activity, BillingFlowParams params) {
            try {
                // Builds purchase JSON whose productId is the SKU and whose token is "token-" plus
                // the SKU, then delivers it before returning OK.
                String json = "{\"productId\":\"" + params.getSku() + "\",\"purchaseToken\":\"token-" + params.getSku() + "\"}";
                ((AppActivity) activity).onPurchasesUpdated(BillingResponse.OK, Arrays.asList(new Purchase(json, "")));
            } catch (Exception e) {
                // A checked exception from the Purchase constructor is turned into a test failure.
                throw new AssertionError(e);
            }
            return BillingResponse.OK;
        }

        @Override
        public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
            consumed.add(purchaseToken);
            // Answers OK at once, so AppActivity's onConsumeResponse runs inside this call.
            listener.onConsumeResponse(BillingResponse.OK, purchaseToken);
        }
    }

    @Test
    public void paidPurchaseCompletesAndOnlyAConsumableIsConsumed() throws Exception {
        AppActivity activity = TestApp.launch().get();
        PaidStore store = new PaidStore();
        activity.billingClient = store;

        // Called on the main thread, where runOnUiThread runs the runnable at once, so no idle is
        // needed before checking.
        activity.purchaseItem(0, true);
        activity.purchaseItem(4, false);

        assertEquals(Arrays.asList("onPurchaseCompletedBridge(" + BHUtils.skus[0] + ")",
                "onPurchaseCompletedBridge(" + BHUtils.skus[4] + ")"), ShadowCppBridge.calls);
        // Only the consumable item at index 0 is consumed.
        assertEquals(Arrays.asList("token-" + BHUtils.skus[0]), store.consumed);
    }
}
