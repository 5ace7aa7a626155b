/*
 * Stand-in for Google Play Billing (not served here): part of a plain billing stand-in that
 * connects, reports no purchases, knows the "premium" product and ends every billing flow
 * without a purchase, so the user stays unpaid.
 */
package com.android.billingclient.api;

import java.util.List;

/** Its own builder, as is Product: build() returns the same object. */
public final class QueryProductDetailsParams {
	List<Product> mProducts;

	public static QueryProductDetailsParams newBuilder() {
		return new QueryProductDetailsParams();
	}

	public QueryProductDetailsParams setProductList(List<Product> products) {
		mProducts = products;
		return this;
	}

	public QueryProductDetailsParams build() {
		return this;
	}

	public static final class Product {
		String mProductId;
		String mProductType;

		public static Product newBuilder() {
			return new Product();
		}

		public Product setProductId(String productId) {
			mProductId = productId;
			return this;
		}

		public Product setProductType(String productType) {
			mProductType = productType;
			return this;
		}

		public Product build() {
			return this;
		}
	}
}
