/*
 * Stand-in for a Play billing purchase; see BillingClient.
 */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
	private final String sku;

	/**
	 * Holds only a SKU; the library's Purchase parses purchase JSON.
	 */
	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	public static class PurchasesResult {
		private final List<Purchase> purchasesList;

		PurchasesResult(List<Purchase> purchasesList) {
			this.purchasesList = purchasesList;
		}

		public List<Purchase> getPurchasesList() {
			return purchasesList;
		}
	}
}
