/*
 * Stand-in for Google Play Billing (not served here): part of a plain billing stand-in that
 * connects, reports no purchases, knows the "premium" product and ends every billing flow
 * without a purchase, so the user stays unpaid.
 */
package com.android.billingclient.api;

import java.util.List;

/** Its own builder, as is ProductDetailsParams: build() returns the same object. */
public final class BillingFlowParams {
	List<ProductDetailsParams> mProductDetailsParamsList;

	public static BillingFlowParams newBuilder() {
		return new BillingFlowParams();
	}

	public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
		mProductDetailsParamsList = productDetailsParamsList;
		return this;
	}

	public BillingFlowParams build() {
		return this;
	}

	public static final class ProductDetailsParams {
		ProductDetails mProductDetails;

		public static ProductDetailsParams newBuilder() {
			return new ProductDetailsParams();
		}

		public ProductDetailsParams setProductDetails(ProductDetails productDetails) {
			mProductDetails = productDetails;
			return this;
		}

		public ProductDetailsParams build() {
			return this;
		}
	}
}
