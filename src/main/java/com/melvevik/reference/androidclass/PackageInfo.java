package com.melvevik.reference.androidclass;

/**
 * One package row from the database: its name, how many classes it holds and its API.
 */
public class PackageInfo {
	private String mPackageName;
	private int mClassCount;
	private int mPackageApi;

	public String getPackageName() {
		return mPackageName;
	}

	public void setPackageName(String packageName) {
		mPackageName = packageName;
	}

	public int getClassCount() {
		return mClassCount;
	}

	public void setClassCount(int classCount) {
		mClassCount = classCount;
	}

	public int getPackageApi() {
		return mPackageApi;
	}

	public void setPackageApi(int packageApi) {
		mPackageApi = packageApi;
	}
}
