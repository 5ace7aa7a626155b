/*
 * Plain data holder for one class entry: name, link, API text, deprecation API level, description,
 * bookmark flag and id, with accessors and only two int-to-boolean conversions as logic.
 */
package com.melvevik.reference.androidclass;

public class AndroidClassListItem {
	private String className;
	private String classLink;
	private String classApi;
	private int classDepreciatedApi;
	private String classDescription;
	private boolean isBookMarked;
	private int id;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setClassLink(String link) {
		this.classLink = link;
	}

	public void setClassApi(String api) {
		classApi = api;
	}

	public String getClassApi() {
		return classApi;
	}

	public String getClassLink() {
		return classLink;
	}

	public String getClassDescription() {
		return classDescription;
	}

	public void setClassDescription(String description) {
		classDescription = description;
	}

	@Override
	public String toString() {
		return "[ className=" + className + ", classDescription="
				+ classDescription + "]";
	}

	public boolean isBookMarked() {
		return isBookMarked;
	}

	public void setBookMarked(boolean isBookMarked) {
		this.isBookMarked = isBookMarked;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Accepts the integer form of the bookmark flag: 0 means not bookmarked, and any other value,
	 * such as 1 or -1, means bookmarked.
	 */
	public void setBookMarked(int b) {
		this.isBookMarked = (b == 0) ? false : true;
	}

	public int getClassDepreciatedApi() {
		return classDepreciatedApi;
	}

	public void setClassDepreciatedApi(int classDepreciatedApi) {
		this.classDepreciatedApi = classDepreciatedApi;
	}

	/**
	 * A deprecation API of 0 means not deprecated; any nonzero level counts as deprecated,
	 * returned as a boxed Boolean.
	 */
	public Boolean isClassDepreciated() {
		return classDepreciatedApi != 0;
	}
}
