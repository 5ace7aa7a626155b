/*
 * Stores an API level range as a "min-max" string preference and edits it in a dialog with two
 * number pickers. onSetInitialValue loads the persisted or default string. onPrepareDialogBuilder
 * splits that string to seed the pickers. onDialogClosed checks the chosen pair, writes it back
 * and updates the summary. The premium flag, read once in the constructor, picks the default range
 * and blocks saving when it is false.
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
import android.widget.NumberPicker;
import android.widget.Toast;

public class SpinnerPreferenceDialog extends DialogPreference {

	
	private String mSelectedValue;
    private NumberPicker mNumberPicker;
    private NumberPicker mNumberPicker2;

    Context mCtxt;
    private boolean mPremiumApp = false;

    /**
     * Both pickers use this 0..34 range whatever the premium status; only the default string
     * differs.
     */
    private final int mMaxValue;
    private final int mMinValue;

	public SpinnerPreferenceDialog(Context ctxt, AttributeSet attrs)
	{
		super(ctxt, attrs);
		
		mCtxt = ctxt;

        mPremiumApp = AppInfo.Instance().getPremiumAppStatus();

        mMaxValue = 34;
        mMinValue = 0;
	}
    public String getDefaultString()
    {
        String defaultVal;
        // Premium installs default to the full 0-34 range, others to 0-25.
        defaultVal = (mPremiumApp == true) ? "0-34" : "0-25";

        return defaultVal;
    }


    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {

        String defaultStr =  getDefaultString();

        // A string default from XML overrides the premium-based one.
        if( defaultValue instanceof String)
            defaultStr = (String) defaultValue;


		mSelectedValue = restoreValue ? this.getPersistedString(defaultStr) : defaultStr;
		
		updateSummary();
	}

	@Override
	public Object onGetDefaultValue(TypedArray a, int index) {
		
		// Reads the default as a string so that onSetInitialValue can accept it.
		return a.getString(index);
	}
	
	private void updateSummary()
	{
		setSummary("Current Level " + mSelectedValue);
	}

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);


        // For example, "3-20" splits into "3" and "20"; a value without a dash gives one part, and
        // the dialog then gets no pickers.
        String [] levels = mSelectedValue.split("-");
        if(levels.length >=2)
        {
            mNumberPicker = new NumberPicker(getContext());
            mNumberPicker.setMinValue(mMinValue);
            mNumberPicker.setMaxValue(mMaxValue);
            mNumberPicker.setValue(Integer.parseInt(levels[0]));
            mNumberPicker.setWrapSelectorWheel(true);

            mNumberPicker2 = new NumberPicker(getContext());
            mNumberPicker2.setMinValue(mMinValue);
            mNumberPicker2.setMaxValue(mMaxValue);
            mNumberPicker2.setValue(Integer.parseInt(levels[1]));
            mNumberPicker2.setWrapSelectorWheel(true);

            // The first picker gets side margins of 30 so the two wheels sit apart; the second
            // uses plain wrap-content sizing.
            LinearLayout.LayoutParams numPickerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            numPickerParam.setMargins(30, 0, 30, 0);
            LinearLayout layout = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(layoutParam);
            layout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.addView(mNumberPicker, numPickerParam);
            layout.addView(mNumberPicker2, param);
            builder.setView(layout);
        }

    }

    @Override
	public void onDialogClosed(boolean positiveResult) {
		
		if(positiveResult == false)
			return;

        // Non-premium users can open the dialog, but their choice is not saved.
        if(mPremiumApp == false)
        {
            Toast.makeText(mCtxt,  "Please Purchase Premium App to Enable this Feature", Toast.LENGTH_SHORT ).show();
            super.onDialogClosed(positiveResult);
            return;
        }

        // Clearing focus makes the picker commit any value still being typed before it is read.
        mNumberPicker.clearFocus();
        int num = mNumberPicker.getValue();
        int num2 = mNumberPicker2.getValue();

        // Equal values pass, so 5 and 5 save as "5-5"; 20 and 3 are rejected, and the previous
        // value stays.
        if(num > num2)
        {
           Toast.makeText(mCtxt,  "Mini API value should be less than Max API", Toast.LENGTH_LONG ).show();
           return;
        }

        String selectedStr = String.format("%d-%d", num, num2);
        // The change listener can veto the value; only an accepted value updates the summary and
        // is persisted.
        if (callChangeListener(selectedStr))
        {
			mSelectedValue = selectedStr;
			updateSummary();
			persistString(mSelectedValue);
		}
	}
	
	@Override
	public void onBindDialogView(View view) {
		super.onBindDialogView(view);
		

	}
}
