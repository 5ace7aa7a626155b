/*
 * Holds one class record read from a database Cursor, with columns looked up by the COLUMN_*
 * names, and exposes it through getters that the fragment copies into list items. The Cursor
 * constructor reads every column of the cursor's current row, so the cursor must already be
 * positioned on a row. mDesc is stored as an HTML snippet, with the package name before the
 * description text.
 */
package com.melvevik.reference.androidclass;

import android.database.Cursor;

public class AndroidClassInfo {

	private int mSno;
	private String mClassName;
	private String mPackage;
	private int mClassApi;
	private int mDepreciatedApi;
	private int mPackageApi;
	private String mCheckSumLink;
	private String mDesc;
	public int mBookMark;

	public int getmBookMark() {
		return mBookMark;
	}

	public static String COLUMN_CLASSAPI_ID = "classapi";
	public static String COLUMN_DESC_ID = "desc";
	public static String COLUMN_PACKAGE_ID = "package";
	public static String COLUMN_CHKSUMLINK_ID = "checksumfile";
	public static String COLUMN_CLASSNAME_ID = "name";
	public static String COLUMN_SNO_ID = "sno";
	public static String COLUMN_BOOKMARK_ID = "bookmark";
	public static String COLUMN_PACKAGEAPI_ID = "packageapi";
	public static String COLUMN_DEPRECIATED_ID = "depreciatedapi";

		/**
		 * Leaves the numeric fields at 0 and the strings null.
		 */
		public AndroidClassInfo() {};
	public AndroidClassInfo(Cursor cur) {

		mSno = cur.getInt(cur.getColumnIndex(COLUMN_SNO_ID));
		mClassName = cur.getString(cur.getColumnIndex(COLUMN_CLASSNAME_ID));
		mPackage = cur.getString(cur.getColumnIndex(COLUMN_PACKAGE_ID));
		mClassApi = cur.getInt(cur.getColumnIndex(COLUMN_CLASSAPI_ID));
		mDepreciatedApi = cur.getInt(cur.getColumnIndex(COLUMN_DEPRECIATED_ID));
		mPackageApi = cur.getInt(cur.getColumnIndex(COLUMN_PACKAGEAPI_ID));
		mCheckSumLink = cur.getString(cur.getColumnIndex(COLUMN_CHKSUMLINK_ID));
		// Prefixes the description with the bold package name and a line break: package
		// "android.view" and description "Base class" give "<b>android.view</b><br/>Base class".
		mDesc = "<b>" + mPackage + "</b><br/>" + cur.getString(cur.getColumnIndex(COLUMN_DESC_ID));
		mBookMark = cur.getInt(cur.getColumnIndex(COLUMN_BOOKMARK_ID));
	}

	public int getmSno() {
		return mSno;
	}

	public String getmClassName() {
		return mClassName;
	}

	public String getmPackage() {
		return mPackage;
	}

	public void setmPackage(String mPackage) {
		this.mPackage = mPackage;
	}

	public int getmClassApi() {
		return mClassApi;
	}

	public int getmPackageApi() {
		return mPackageApi;
	}

	public void setmPackageApi(int mPackageApi) {
		this.mPackageApi = mPackageApi;
	}

	public String getmCheckSumLink() {
		return mCheckSumLink;
	}

	public String getmDesc() {
		return mDesc;
	}

	public int getmDepreciatedApi() {
		return mDepreciatedApi;
	}

	public void setmDepreciatedApi(int mDepreciatedApi) {
		this.mDepreciatedApi = mDepreciatedApi;
	}
	/**
	 * A value of zero means not deprecated; any other value counts as deprecated.
	 */
	public Boolean isDepricated() {
		return mDepreciatedApi != 0;
	}
}
