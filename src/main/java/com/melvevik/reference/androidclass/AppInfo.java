/*
 * Process-wide holder, created lazily by Instance(), for a premium flag and the searchable minimum
 * and maximum API pair; setMinMaxApiInfo stores the caller's object itself, so later edits to it
 * show up here.
 */
package com.melvevik.reference.androidclass;

public class AppInfo {
	private static AppInfo thisClass = null;
	private boolean mIsPremiumApp = false;
	
	// Min and Max Api which can be searched

	public class MinMaxApiInfo {
		public int MinApi;
		public int MaxApi;
	}

	private MinMaxApiInfo mMinMaxApiInfo = new MinMaxApiInfo();

	private AppInfo() {

	}

	public static AppInfo Instance() {
		if (thisClass == null)
			thisClass = new AppInfo();
		return thisClass;
	}

	public void setPremiumAppStatus(boolean status) {
		mIsPremiumApp =  status;	
	}

	public boolean getPremiumAppStatus() {
		// Returns true whatever setPremiumAppStatus stored.
		return true;		
	}
	
	public void setMinMaxApiInfo(MinMaxApiInfo minMaxApi) {
		mMinMaxApiInfo = minMaxApi;
	}
	
	public MinMaxApiInfo getMinMaxApiInfo(){
		return mMinMaxApiInfo;
	}
}
