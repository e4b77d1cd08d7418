/*
 * Base screen for a preference that is picked from a spinner of fixed choices or typed as a custom
 * value. onCreate inflates the shared layout and fills the spinner from the subclass's string
 * array. It then lets the subclass restore the selection from preferences, and only after that
 * attaches the listener that forwards each choice to onSpinnerItemSelected. Nothing is stored
 * except through onOk, which the OK button runs just before closing.
 */
package org.gartalor.ui.activities.preferences;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import org.evrorel.temp.R;

/**
 * A preference screen with a spinner of fixed choices and a field for a custom value. OK calls
 * onOk and closes the screen; the other button closes it without storing.
 */
public abstract class BaseSpinnerCustomPreferenceActivity extends Activity {

	/**
	 * Protected so that subclasses, and tests in the same package, can read and drive these
	 * widgets.
	 */
	protected Spinner mSpinner;
	protected EditText mCustomEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_spinner_custom_preference_activity);

		mSpinner = findViewById(R.id.BaseSpinnerCustomPreferenceSpinner);
		mCustomEditText = findViewById(R.id.BaseSpinnerCustomPreferenceEditText);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				getSpinnerValuesArrayId(), android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(adapter);
		mSpinner.setPromptId(getSpinnerPromptId());

		// Runs before the listener is attached, yet the spinner can still report this restored
		// position once layout runs. onSpinnerItemSelected must therefore accept a call for the
		// position just restored.
		setSpinnerValueFromPreferences();

		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				onSpinnerItemSelected(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		findViewById(R.id.BaseSpinnerCustomPreferenceOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onOk runs first so the subclass can store the value while the screen is still
				// open.
				onOk();
				finish();
			}
		});

		findViewById(R.id.BaseSpinnerCustomPreferenceCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only closes the screen, so whatever was picked or typed is dropped.
				finish();
			}
		});
	}

	protected abstract int getSpinnerPromptId();

	protected abstract int getSpinnerValuesArrayId();

	protected abstract void onOk();

	protected abstract void onSpinnerItemSelected(int position);

	/**
	 * Called once from onCreate, after the adapter is set and before the selection listener
	 * exists.
	 */
	protected abstract void setSpinnerValueFromPreferences();
}
