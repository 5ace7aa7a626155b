/*
 * Stand-in for Google Play Billing (not served here): part of a plain billing stand-in that
 * connects, reports no purchases, knows the "premium" product and ends every billing flow
 * without a purchase, so the user stays unpaid.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
	void onBillingSetupFinished(BillingResult billingResult);

	void onBillingServiceDisconnected();
}
