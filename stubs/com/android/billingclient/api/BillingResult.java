/*
 * Stand-in for Google Play Billing (not served here): part of a plain billing stand-in that
 * connects, reports no purchases, knows the "premium" product and ends every billing flow
 * without a purchase, so the user stays unpaid.
 */
package com.android.billingclient.api;

public final class BillingResult {
	private final int mResponseCode;

	BillingResult(int responseCode) {
		mResponseCode = responseCode;
	}

	public int getResponseCode() {
		return mResponseCode;
	}
}
