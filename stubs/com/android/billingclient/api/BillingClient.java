/*
 * Stand-in for the Play billing client; no store is reachable here, so it answers unpaid.
 * Setup reports OK. Only purchases that a test records with recordPurchase exist: queryPurchases
 * lists them, and launchBillingFlow hands a recorded SKU back as bought. Any other SKU gets
 * BILLING_UNAVAILABLE with no purchases. The app itself never records a purchase.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

	public @interface BillingResponse {
		int OK = 0;
		int USER_CANCELED = 1;
		int BILLING_UNAVAILABLE = 3;
		int ITEM_ALREADY_OWNED = 7;
	}

	public @interface SkuType {
		String INAPP = "inapp";
	}

	private static final List<Purchase> recordedPurchases = new ArrayList<Purchase>();

	private final PurchasesUpdatedListener listener;

	private BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	/** For tests only: stands for a purchase made in the store. */
	public static void recordPurchase(String sku) {
		recordedPurchases.add(new Purchase(sku));
	}

	/** For tests only: forgets every recorded purchase. */
	public static void clearPurchases() {
		recordedPurchases.clear();
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static class Builder {
		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	public void startConnection(BillingClientStateListener stateListener) {
		stateListener.onBillingSetupFinished(BillingResponse.OK);
	}

	public int launchBillingFlow(Activity activity, BillingFlowParams params) {
		for (Purchase purchase : recordedPurchases) {
			if (purchase.getSku().equals(params.getSku())) {
				listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
				return BillingResponse.OK;
			}
		}
		listener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null);
		return BillingResponse.BILLING_UNAVAILABLE;
	}

	public Purchase.PurchasesResult queryPurchases(String skuType) {
		return new Purchase.PurchasesResult(new ArrayList<Purchase>(recordedPurchases));
	}
}
