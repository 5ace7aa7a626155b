/*
 * Holds one drawer entry: a title, a short avatar string drawn as a round text icon, and a class
 * count that OptionListAdapter shows.
 */
package com.melvevik.reference.androidclass;

public class OptionList {
    private String title;
    private String mAvatarString;
	private int    mClassCount;

	/**
	 * options becomes the title, and tag becomes the avatar string.
	 */
	public OptionList(String options, String tag, int count) {
        this.title=options;
        this.mAvatarString = tag;
        this.mClassCount = count;
	}
	public String getAvatarString() {
		return mAvatarString;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title=title;
	}
	public int getmClassCount() {
		return mClassCount;
	}
	public void setmClassCount(int mClassCount) {
		this.mClassCount = mClassCount;
	}
}
