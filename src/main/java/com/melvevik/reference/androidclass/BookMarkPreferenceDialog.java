/*
 * Preference that shows a yes/no confirmation whose title and message depend on the preference
 * key, and on confirmation flips a persisted boolean. The flipped value carries no meaning of its
 * own: each confirmation writes the opposite of the stored value, so every confirmation registers
 * as a change to that key. Cancelling leaves the stored value untouched.
 */
package com.melvevik.reference.androidclass;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BookMarkPreferenceDialog extends DialogPreference {
	private TextView mTextView;
	private Boolean mStoredVal = false;

	public BookMarkPreferenceDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// Ignores restoreValue and defaultValue and reads the persisted flag, false when none is
		// stored.
		mStoredVal = getPersistedBoolean(false);
	}

	@Override
	public Object onGetDefaultValue(TypedArray a, int index) {
		return (a.getInteger(index, 0));
	}

	@Override
	public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// Set the text
		super.onPrepareDialogBuilder(builder);
		mTextView = new TextView(getContext());
		// Keys other than these two leave the title unset and the message empty.
		if ("KeyClearAllBookMarks".equals(getKey())) {
			builder.setTitle("Clear All Bookmarks?");
			mTextView.setText("Do You Want to Clear BookMarks?");
		} else if ("KeyClearAllHistory".equals(getKey())) {
			builder.setTitle("Clear All History?");
			mTextView.setText("Do You Want to Clear History?");
		}
		mTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout layout = new LinearLayout(getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		layout.setGravity(Gravity.CENTER);
		layout.addView(mTextView);
		builder.setView(layout);
	}

	@Override
	public void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {							
			// Flipping rather than setting true means every confirmation writes a value different
			// from the stored one.
			mStoredVal = !mStoredVal;
			persistBoolean(mStoredVal);
		}
	}


	@Override
	public void onBindDialogView(View view) {
		super.onBindDialogView(view);
	}

}
