/*
 * Stand-in for Google Play Billing (not served here): part of a plain billing stand-in that
 * connects, reports no purchases, knows the "premium" product and ends every billing flow
 * without a purchase, so the user stays unpaid.
 */
package com.android.billingclient.api;

import java.util.List;

/** No purchase is ever made by this stand-in. */
public final class Purchase {
	private final List<String> mProducts;
	private final String mPurchaseToken;
	private final boolean mAcknowledged;

	Purchase(List<String> products, String purchaseToken, boolean acknowledged) {
		mProducts = products;
		mPurchaseToken = purchaseToken;
		mAcknowledged = acknowledged;
	}

	public List<String> getProducts() {
		return mProducts;
	}

	public String getPurchaseToken() {
		return mPurchaseToken;
	}

	public boolean isAcknowledged() {
		return mAcknowledged;
	}
}
