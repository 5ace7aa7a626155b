/*
 * Stand-in for Google Play Billing (not served here): part of a plain billing stand-in that
 * connects, reports no purchases, knows the "premium" product and ends every billing flow
 * without a purchase, so the user stays unpaid.
 */
package com.android.billingclient.api;

/** Its own builder: build() returns the same object. */
public final class AcknowledgePurchaseParams {
	String mPurchaseToken;

	public static AcknowledgePurchaseParams newBuilder() {
		return new AcknowledgePurchaseParams();
	}

	public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken) {
		mPurchaseToken = purchaseToken;
		return this;
	}

	public AcknowledgePurchaseParams build() {
		return this;
	}
}
