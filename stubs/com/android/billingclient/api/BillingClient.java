/*
 * Stand-in for Google Play Billing (not served here): part of a plain billing stand-in that
 * connects, reports no purchases, knows the "premium" product and ends every billing flow
 * without a purchase, so the user stays unpaid.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

	public static final class BillingResponseCode {
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
		public static final int ITEM_ALREADY_OWNED = 7;
	}

	public static final class ProductType {
		public static final String INAPP = "inapp";
	}

	public interface PurchasesUpdatedListener {
		void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
	}

	public interface PurchasesResponseListener {
		void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
	}

	public interface AcknowledgePurchaseResponseListener {
		void onAcknowledgePurchaseResponse(BillingResult billingResult);
	}

	/** The only product this store knows. */
	static final String KNOWN_PRODUCT = "premium";

	private final PurchasesUpdatedListener mListener;

	private BillingClient(PurchasesUpdatedListener listener) {
		mListener = listener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static final class Builder {
		private PurchasesUpdatedListener mListener;

		/** Pending purchases need no switch here: none is ever made. */
		public Builder enablePendingPurchases() {
			return this;
		}

		public Builder setListener(PurchasesUpdatedListener listener) {
			mListener = listener;
			return this;
		}

		public BillingClient build() {
			return new BillingClient(mListener);
		}
	}

	public void startConnection(BillingClientStateListener listener) {
		listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
	}

	public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
		listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<Purchase>());
	}

	public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
		List<ProductDetails> details = new ArrayList<ProductDetails>();
		for (QueryProductDetailsParams.Product product : params.mProducts) {
			if (KNOWN_PRODUCT.equals(product.mProductId)) {
				details.add(new ProductDetails(product.mProductId, product.mProductType));
			}
		}
		listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
	}

	/** The flow starts, and the user leaves it without buying. */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		if (mListener != null) {
			mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
		}
		return new BillingResult(BillingResponseCode.OK);
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
		listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
	}
}
