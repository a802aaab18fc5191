/*
 * Drives the filter screen and the first-letter screen from a freshly launched main screen. It
 * checks that each click writes at once into Settings' static fields, and that reopening a screen
 * reads those fields back into its widgets. The AppState rule clears the statics around each test,
 * so every asserted value comes from the clicks made here.
 */
package com.soltalio.yulebabyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

/** The filter and first-letter screens. */
@RunWith(RobolectricTestRunner.class)
public class FilterScreensTest {
	private MainActivity main;

	@Rule
	public final AppState freshProcess = new AppState();

	@Before
	public void start() throws Exception {
		main = Screens.launch();
	}

	private static CheckBox box(yuleAdv screen, int id) {
		return screen.findViewById(id);
	}

	@Test
	public void filtersSetSettingsAndShowAgainOnReopen() {
		yuleAdv filters = Screens.open(main, R.id.buttonAdv, yuleAdv.class);
		Spinner angles = filters.findViewById(R.id.spinnerAngles);
		assertEquals(8, angles.getCount());
		assertEquals("ไม่กำหนดทักษา", angles.getItemAtPosition(0));
		assertEquals("ศรี", angles.getItemAtPosition(4));

		// The two sex boxes act as bits, girl 2 and boy 1. From 0, ticking girl gives 2, adding
		// boy gives 3, and unticking girl leaves 1.
		box(filters, R.id.checkBoxGirl).performClick();
		assertEquals(2, Settings.iSex);
		box(filters, R.id.checkBoxBoy).performClick();
		assertEquals(3, Settings.iSex);
		box(filters, R.id.checkBoxGirl).performClick();
		assertEquals(1, Settings.iSex);
		int[] flags = { R.id.checkBoxIDmatch, R.id.checkBoxIDtotal, R.id.checkBoxShowAngles, R.id.checkBoxClearAllLetters };
		for (int id : flags)
			box(filters, id).performClick();
		assertTrue(Settings.bLuckyNum && Settings.bTotalNum && Settings.bNameAngles && Settings.bClearLetters);
		// The spinner reports its choice through a posted callback, so the looper must run before
		// byteAngles reads 4.
		angles.setSelection(4);
		Screens.idle();
		assertEquals(4, Settings.byteAngles);

		yuleAdv reopened = Screens.open(main, R.id.buttonAdv, yuleAdv.class);
		assertTrue(box(reopened, R.id.checkBoxBoy).isChecked());
		assertFalse(box(reopened, R.id.checkBoxGirl).isChecked());
		for (int id : flags)
			assertTrue(box(reopened, id).isChecked());
		assertEquals(4, ((Spinner) reopened.findViewById(R.id.spinnerAngles)).getSelectedItemPosition());

		// Unticking boy from 1 brings iSex back to 0, and each flag box unticks its own flag
		// alone.
		box(reopened, R.id.checkBoxBoy).performClick();
		box(reopened, R.id.checkBoxShowAngles).performClick();
		assertEquals(0, Settings.iSex);
		assertFalse(Settings.bNameAngles);
	}

	private static ToggleButton toggle(yuleLetter screen, int n) {
		// The buttons are numbered toggleButton1 to toggleButton44, so each is looked up by
		// resource name rather than by a fixed id.
		return screen.findViewById(screen.getResources().getIdentifier("toggleButton" + n, "id", screen.getPackageName()));
	}

	@Test
	public void lettersSkipTheDaysUnluckyOnesAndAreKeptOnReopen() {
		// Born on a Friday (29/12/2000): ย ร ล ว are its unlucky letters.
		Screens.chooseTime(main, 10, 0);
		Screens.chooseDate(main, 2000, Calendar.DECEMBER, 29);
		yuleLetter letters = Screens.open(main, R.id.buttonLetter, yuleLetter.class);

		// Walks up from ก, skipping ฤ and ฦ, so button n carries the nth consonant and button 44
		// ends on ฮ.
		char letter = 'ก';
		for (int n = 1; n <= 44; n++, letter++) {
			if (letter == 'ฤ' || letter == 'ฦ')
				letter++;
			ToggleButton button = toggle(letters, n);
			assertEquals(String.valueOf(letter), button.getText().toString());
			assertEquals(String.valueOf(letter), !"ยรลว".contains(String.valueOf(letter)), button.isEnabled());
		}
		assertEquals('ฮ', letter - 1);

		// Ticks ก, ฮ and ข, then unticks ก. The list keeps tick order and drops an unticked
		// letter, leaving ฮ then ข.
		toggle(letters, 1).performClick();
		toggle(letters, 44).performClick();
		toggle(letters, 2).performClick();
		toggle(letters, 1).performClick();
		assertEquals(Arrays.asList('ฮ', 'ข'), Settings.yuleIncludedLetters);

		yuleLetter reopened = Screens.open(main, R.id.buttonLetter, yuleLetter.class);
		assertTrue(toggle(reopened, 2).isChecked());
		assertTrue(toggle(reopened, 44).isChecked());
		assertFalse(toggle(reopened, 1).isChecked());

		// With "clear letters" set, the next visit starts empty.
		Screens.open(main, R.id.buttonAdv, yuleAdv.class).findViewById(R.id.checkBoxClearAllLetters).performClick();
		// With the clear flag set, reopening empties both the Settings list and the buttons'
		// checked state.
		reopened = Screens.open(main, R.id.buttonLetter, yuleLetter.class);
		assertTrue(Settings.yuleIncludedLetters.isEmpty());
		assertFalse(toggle(reopened, 2).isChecked());
	}
}
