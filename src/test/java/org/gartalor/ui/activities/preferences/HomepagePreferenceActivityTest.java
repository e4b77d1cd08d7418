/*
 * Drives HomepagePreferenceActivity through its spinner, its text field and its two buttons,
 * checking the value under "GeneralHomePage". The spinner has three positions. Positions 0 and 1
 * are fixed choices: 0 fills the field with the placeholder text and 1 with "about:blank", and
 * both leave it disabled. Position 2 is the custom choice, which enables the field for typing. A
 * stored value selects the matching position when the screen opens, and only OK writes the value
 * back.
 */
package org.gartalor.ui.activities.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.evrorel.temp.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomepagePreferenceActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Robolectric gives each test a fresh preferences store, so any test that writes nothing first
	 * sees "GeneralHomePage" unset.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	/** Opens the screen as the launcher does. */
	private HomepagePreferenceActivity open() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() runs onCreate, so the spinner and the field are already filled from preferences
		// when this returns.
		return Robolectric.buildActivity(HomepagePreferenceActivity.class, launch).setup().get();
	}

	private static void pick(HomepagePreferenceActivity screen, int position) {
		screen.mSpinner.setSelection(position);
		// Selection callbacks reach the listener through the main looper, so the looper is idled
		// before the field is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void customHomepageIsPickedTypedAndStoredOnOk() {
		HomepagePreferenceActivity screen = open();
		assertEquals(3, screen.mSpinner.getCount());
		assertEquals(0, screen.mSpinner.getSelectedItemPosition());
		// With nothing stored, position 0 is selected and its fixed text fills the disabled field.
		assertEquals("百度搜索或输入网址", screen.mCustomEditText.getText().toString());
		assertFalse(screen.mCustomEditText.isEnabled());

		pick(screen, 2);
		assertTrue(screen.mCustomEditText.isEnabled());
		// Choosing the custom position clears the field instead of keeping the earlier fixed text.
		assertEquals("", screen.mCustomEditText.getText().toString());
		screen.mCustomEditText.setText("http://example.org");
		screen.findViewById(R.id.BaseSpinnerCustomPreferenceOk).performClick();

		assertEquals("http://example.org", prefs.getString("GeneralHomePage", null));
		// OK both stores the typed address and closes the screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void storedValueChoosesPositionAndFixedChoicesFillTheField() {
		// commit writes at once, unlike apply, so the screen opened next reads the new value.
		prefs.edit().putString("GeneralHomePage", "about:blank").commit();
		HomepagePreferenceActivity screen = open();
		// "about:blank" matches the fixed choice at position 1, so that position is restored.
		assertEquals(1, screen.mSpinner.getSelectedItemPosition());
		assertEquals("about:blank", screen.mCustomEditText.getText().toString());
		assertFalse(screen.mCustomEditText.isEnabled());
		pick(screen, 0);
		assertEquals("百度搜索或输入网址", screen.mCustomEditText.getText().toString());

		// A custom address survives the selection of position 2 that opening the screen fires.
		prefs.edit().putString("GeneralHomePage", "example.net").commit();
		screen = open();
		// Idling delivers the selection event for position 2 that opening fires; the stored custom
		// address must still be in the field afterwards.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, screen.mSpinner.getSelectedItemPosition());
		assertEquals("example.net", screen.mCustomEditText.getText().toString());
		assertTrue(screen.mCustomEditText.isEnabled());
		pick(screen, 1);
		assertEquals("about:blank", screen.mCustomEditText.getText().toString());
	}

	@Test
	public void otherButtonLeavesWithoutStoring() {
		HomepagePreferenceActivity screen = open();
		pick(screen, 1);
		screen.findViewById(R.id.BaseSpinnerCustomPreferenceCancel).performClick();
		assertTrue(screen.isFinishing());
		// Still absent, because cancel only calls finish and onOk never ran.
		assertFalse(prefs.contains("GeneralHomePage"));
	}
}
