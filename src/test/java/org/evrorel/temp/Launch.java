/*
 * Smoke test that finds the launcher activity through the package manager and brings it up through
 * the full Robolectric lifecycle. It then dumps the visible view tree to standard output. print
 * walks the decor view depth first: it prints spinners with their items and text views with their
 * text, and it descends only into other view groups.
 */
package org.evrorel.temp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here: the host creates the application from the
 * manifest, this opens the manifest's launcher activity and prints what its screen shows.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and visible, so its views exist
		// and are laid out before printing.
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		System.out.println(context.getClass().getName() + " started " + screen.getName());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// A view that is not visible is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Checked before ViewGroup because a Spinner is itself a view group; this branch prints
		// its adapter items instead of walking its child views.
		if (view instanceof Spinner) {
			Spinner spinner = (Spinner) view;
			StringBuilder items = new StringBuilder();
			for (int i = 0; i < spinner.getCount(); i++) {
				String item = String.valueOf(spinner.getItemAtPosition(i));
				// The selected item is wrapped in brackets: items a and b with b selected print as
				// " a [b]".
				items.append(' ').append(i == spinner.getSelectedItemPosition() ? "[" + item + "]" : item);
			}
			System.out.println(indent + "Spinner:" + items);
		} else if (view instanceof TextView) {
			// EditText and Button are TextView subclasses, so they land here too, labelled by
			// their simple class name.
			System.out.println(indent + view.getClass().getSimpleName() + ": \"" + ((TextView) view).getText() + "\""
					+ (view.isEnabled() ? "" : " (disabled)"));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
