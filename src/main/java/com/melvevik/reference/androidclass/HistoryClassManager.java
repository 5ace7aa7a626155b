/*
 * Keeps a most-recent-first list of class ids in memory and persists it as one comma-joined string
 * in a private SharedPreferences file. The singleton loads saved history when first created,
 * pushClassId and clearHistory change memory only, and nothing reaches storage until saveHistory
 * is called. Ids must not contain commas, since saving joins on commas and loading splits on them.
 */
package com.melvevik.reference.androidclass;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

public class HistoryClassManager {
	private static HistoryClassManager mInstance = null;
	Context mContext;
	ArrayList<String> mClassIdHistoryStack = new ArrayList<String>();
	static String HISTORY_LIST = "HistoryList";

	/* Private Constructor */
	private HistoryClassManager(Context context) {
		mContext = context;
		loadHistory();

	}

	/**
	 * Moves an existing id to the front instead of duplicating it, e.g. pushing B onto [A, B, C]
	 * gives [B, A, C]; returns the new size.
	 */
	public int pushClassId(String classId) {

		// Check if class is already there, move to top
		int pos = mClassIdHistoryStack.indexOf(classId);
		if(pos>=0)
			mClassIdHistoryStack.remove(pos);
		mClassIdHistoryStack.add(0, classId);

		return mClassIdHistoryStack.size();
	}

	public void clearHistory() {

		mClassIdHistoryStack.clear();
	}

	public int saveHistory() {
		SharedPreferences prefs = mContext.getSharedPreferences(HISTORY_LIST,Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString(HISTORY_LIST, TextUtils.join(",", mClassIdHistoryStack));
		prefsEditor.commit();
		return 0;
	}

	/**
	 * Replaces the in-memory list with the saved one; a missing or empty string leaves it empty.
	 */
	public int loadHistory() {
		clearHistory();
		SharedPreferences prefs = mContext.getSharedPreferences(HISTORY_LIST,Context.MODE_PRIVATE);
		String history = prefs.getString(HISTORY_LIST, null);
		if (!TextUtils.isEmpty(history)) {
			String[] historyArray = history.split(",");

			for (String classId : historyArray) {
				mClassIdHistoryStack.add(classId);
			}
		}
		return 0;
	}

	/**
	 * Returns the live list, so changes made by the caller alter the history.
	 */
	public ArrayList<String> getClassList() {
		return mClassIdHistoryStack;
	}

	/**
	 * The first context passed is kept for the life of the process.
	 */
	public static HistoryClassManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new HistoryClassManager(context);
		}
		return mInstance;
	}

	public int getClassCount() {
		return mClassIdHistoryStack.size();
	}
}
