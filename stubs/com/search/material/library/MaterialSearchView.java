/*
 * Small working replacement for the MaterialSearchView library (not served here): a search field
 * over a list of suggestions that the given Filterable adapter fills as the text changes. The
 * menu item given to setMenuItem opens it.
 */
package com.search.material.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MaterialSearchView extends FrameLayout {

	public interface OnQueryTextListener {
		boolean onQueryTextSubmit(String query);

		boolean onQueryTextChange(String newText);
	}

	public interface SearchViewListener {
		void onSearchViewShown();

		void onSearchViewClosed();
	}

	private final EditText mSearchText;
	private final ListView mSuggestionList;
	private Filterable mAdapter;
	private boolean mSearchOpen;
	private OnQueryTextListener mQueryListener;
	private SearchViewListener mSearchViewListener;

	public MaterialSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only a text field and a suggestion list are built here. The library's own layout also
		// has back and clear buttons beside the field.
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(Color.WHITE);
		mSearchText = new EditText(context);
		mSearchText.setHint("Search");
		mSearchText.setSingleLine(true);
		mSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mSuggestionList = new ListView(context);
		box.addView(mSearchText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		box.addView(mSuggestionList, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(box, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setVisibility(GONE);

		mSearchText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The adapter filters unless the listener says it handled the change.
				if ((mQueryListener == null || !mQueryListener.onQueryTextChange(s.toString())) && mAdapter != null) {
					mAdapter.getFilter().filter(s);
				}
			}

			public void afterTextChanged(Editable s) {
			}
		});
		mSearchText.setOnEditorActionListener((view, actionId, event) ->
				mQueryListener != null && mQueryListener.onQueryTextSubmit(view.getText().toString()));
	}

	public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
		mAdapter = adapter;
		mSuggestionList.setAdapter(adapter);
	}

	/** This replacement has no voice search, so there is no voice icon to show. */
	public void setVoiceIcon(Drawable drawable) {
	}

	public void setMenuItem(MenuItem item) {
		item.setOnMenuItemClickListener(menuItem -> {
			showSearch();
			return true;
		});
	}

	private void showSearch() {
		mSearchOpen = true;
		setVisibility(VISIBLE);
		mSearchText.requestFocus();
		if (mSearchViewListener != null) {
			mSearchViewListener.onSearchViewShown();
		}
	}

	public void closeSearch() {
		if (!mSearchOpen) {
			return;
		}
		mSearchOpen = false;
		mSearchText.setText(null);
		setVisibility(GONE);
		if (mSearchViewListener != null) {
			mSearchViewListener.onSearchViewClosed();
		}
	}

	public boolean isSearchOpen() {
		return mSearchOpen;
	}

	public void setOnQueryTextListener(OnQueryTextListener listener) {
		mQueryListener = listener;
	}

	public void setOnSearchViewListener(SearchViewListener listener) {
		mSearchViewListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mSuggestionList.setOnItemClickListener(listener);
	}
}
