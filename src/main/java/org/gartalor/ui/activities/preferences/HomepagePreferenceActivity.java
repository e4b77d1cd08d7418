/*
 * Preference screen for choosing the browser homepage from a spinner with three positions.
 * Position 0 is the fixed placeholder text, position 1 is about:blank, and position 2 is a custom
 * address typed into an edit field. setSpinnerValueFromPreferences maps the stored
 * "GeneralHomePage" value back to a position, onSpinnerItemSelected locks or unlocks the field,
 * and onOk stores whatever text the field holds.
 */
package org.gartalor.ui.activities.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import org.evrorel.temp.R;

public class HomepagePreferenceActivity extends BaseSpinnerCustomPreferenceActivity {
    /** {@inheritDoc}. */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /** {@inheritDoc}. */
    @Override
    protected int getSpinnerPromptId() {
    	return R.string.HomepagePreferenceActivity_Prompt;
    }

    /** {@inheritDoc}. */
    @Override
    protected int getSpinnerValuesArrayId() {
    	return R.array.HomepageValues;
    }
    
    /** {@inheritDoc}. */
    @Override
    protected void onOk() { 	
    	// commit writes synchronously. For positions 0 and 1 the saved text is the fixed value
    	// that was placed in the field.
    	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("GeneralHomePage", mCustomEditText.getText().toString());
        editor.commit();
    }
    
    /** {@inheritDoc}. */
    @Override
	protected void onSpinnerItemSelected(int position) {
		switch (position) {
		case 0:
			mCustomEditText.setEnabled(false);
			mCustomEditText.setText("百度搜索或输入网址");
			break;
		case 1:
			mCustomEditText.setEnabled(false);
			mCustomEditText.setText("about:blank");
			break;
		case 2:
			mCustomEditText.setEnabled(true);			
			// The field is cleared only when it still holds a fixed value, so a custom address
			// typed earlier survives switching away and back.
			if ( (mCustomEditText.getText().toString().equals("百度搜索或输入网址"))
					|| (mCustomEditText.getText().toString().equals("about:blank"))) {
				mCustomEditText.setText(null); 
			}
			break;
		default:
			// Any other position behaves like position 0.
			mCustomEditText.setEnabled(false);
			mCustomEditText.setText("百度搜索或输入网址");
			break;
		}
	}
    
    /** {@inheritDoc}. */
    @Override 
	protected void setSpinnerValueFromPreferences() {
		String currentHomepage = PreferenceManager.getDefaultSharedPreferences(this).getString(
				"GeneralHomePage", "百度搜索或输入网址");
    	
		// The default is the placeholder text, so a missing preference selects position 0. Any
		// value other than the two fixed strings selects position 2.
		if (currentHomepage.equals("百度搜索或输入网址")) {
			mSpinner.setSelection(0);
			mCustomEditText.setEnabled(false);
			mCustomEditText.setText("百度搜索或输入网址");
		} else if (currentHomepage.equals("about:blank")) {
			mSpinner.setSelection(1);
			mCustomEditText.setEnabled(false);
			mCustomEditText.setText("about:blank");
		} else {
			mSpinner.setSelection(2);
			mCustomEditText.setEnabled(true);
			mCustomEditText.setText(currentHomepage);
		}
	}
}
