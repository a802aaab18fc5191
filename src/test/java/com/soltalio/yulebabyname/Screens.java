/*
 * Drives the app under Robolectric the way a user would. launch builds the activity the launcher
 * intent names, and open and follow turn the intent a tap started into the next built activity.
 * chooseTime and chooseDate fill the main screen's pickers. The picker helpers run the main looper
 * with idle after each tap, so the dialog exists before it is cast and its callback has run before
 * the caller reads the screen.
 */
package com.soltalio.yulebabyname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Moves through the app as a user does: start, the pickers, and the screen each tap opens. */
final class Screens {

	/** The activity the manifest names as launcher, started with the launcher's intent. */
	static MainActivity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Loads the class the launcher intent names, so the same activity a real start would open
		// is built; the cast below fails if that class is not MainActivity.
		Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		// setup takes the activity through create, start, resume and visible, as a real launch
		// does.
		return (MainActivity) Robolectric.buildActivity(launcherClass, launcher).setup().get();
	}

	/** Taps the view and opens the screen it starts, which must be of the given class. */
	static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
		from.findViewById(viewId).performClick();
		return follow(from, expected);
	}

	/**
	 * Takes the next intent the activity started and asserts it targets the expected class before
	 * building it; with none started, next is null and getComponent throws.
	 */
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/**
	 * The id must name a TextView or a subclass, or the cast throws.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Runs the tasks queued on the main looper, so posted work such as showing a dialog finishes
	 * before the test looks.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void chooseTime(MainActivity main, int hour, int minute) {
		main.findViewById(R.id.textViewSelectTime).performClick();
		idle();
		// getLatestDialog gives the dialog shown last, so the tap must have opened the time
		// picker.
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// updateTime only moves the picker; the positive button's click hands the 24-hour values
		// to the app's listener.
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static void chooseDate(MainActivity main, int year, int month, int day) {
		main.findViewById(R.id.textViewSelectDate).performClick();
		idle();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// month is zero-based as in Calendar, so 0 is January.
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
}
