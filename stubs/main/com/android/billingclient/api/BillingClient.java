/*
 * Stand-in for the Play Billing Library 1.x client, which is not served here, shaped after it
 * with the members that the app calls. No store is reached: every purchase flow ends as the
 * user's cancel, so nothing is ever paid, and there is no purchase to consume.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BillingClient {

    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    public abstract int launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void consumeAsync(String purchaseToken, ConsumeResponseListener listener);

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            final PurchasesUpdatedListener purchases = listener;
            final Handler main = new Handler(Looper.getMainLooper());
            return new BillingClient() {
                @Override
                public int launchBillingFlow(Activity activity, BillingFlowParams params) {
                    main.post(() -> purchases.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
                    return BillingResponse.OK;
                }

                @Override
                public void consumeAsync(String purchaseToken, ConsumeResponseListener consumed) {
                    main.post(() -> consumed.onConsumeResponse(BillingResponse.ITEM_NOT_OWNED, purchaseToken));
                }
            };
        }
    }
}
