/*
 * Stand-in for the Play Billing Library 1.x: how a consume ends.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
