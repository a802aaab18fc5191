/*
 * Runs the search screen against the bundled names database, which the search copies to
 * AppState.DB_COPY. It compares what the app lists, ticks, checks and mails with a direct read of
 * that copy and with yuleComputeName's rules. Every test starts from a Wednesday-morning birth set
 * through the main screen's pickers, so the day filter uses the Wednesday bit. The helpers read
 * adapter views directly, query the copy with plain SQLite, and call yuleDBadapter.getAllNames
 * under the current Settings so that each filter can be checked against a predicate.
 */
package com.soltalio.yulebabyname;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/** The search and what follows it, on the bundled names database. */
@RunWith(RobolectricTestRunner.class)
public class NameSearchTest {
	/**
	 * Serves as an independent source for each name's first letter, sums and Allow mask.
	 */
	private final yuleComputeName compute = new yuleComputeName();
	private MainActivity main;

	@Rule
	public final AppState freshProcess = new AppState();

	@Before
	public void bornOnWednesdayMorning() throws Exception {
		main = Screens.launch();
		// 04/03/2020 was a Wednesday; its digits sum to 11, lucky number 2.
		Screens.chooseTime(main, 10, 30);
		Screens.chooseDate(main, 2020, Calendar.MARCH, 4);
	}

	private ExpandActivity search() {
		// Opening the search screen runs the search with whatever Settings hold at that moment.
		return Screens.open(main, R.id.buttonProcess, ExpandActivity.class);
	}

	private static ExpandableListAdapter adapter(ExpandActivity list) {
		return (ExpandableListAdapter) ((ExpandableListView) list.findViewById(R.id.expandableListView)).getExpandableListAdapter();
	}

	private static CheckBox row(ExpandActivity list, int group, int child) {
		ExpandableListView view = list.findViewById(R.id.expandableListView);
		// Builds the row through getChildView with no recycled view, so rows of collapsed groups
		// can be reached. The box found is the one whose clicks tick a name.
		return (CheckBox) adapter(list).getChildView(group, child, false, null, view).findViewById(R.id.checkBoxName);
	}

	/** Names of the copied database, in row order, that the predicate keeps. */
	private static List<String> names(Predicate<Cursor> keep) {
		List<String> names = new ArrayList<String>();
		// Reads the copy read-only, so a search must have run first to put it at that path.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(AppState.DB_COPY.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT * FROM yuleBabyName", null);
		while (c.moveToNext())
			if (keep.test(c))
				names.add(c.getString(c.getColumnIndex("Name")));
		c.close();
		db.close();
		return names;
	}

	@Test
	public void searchListsTheDaysNamesGroupedByFirstLetter() {
		ExpandActivity list = search();

		// Wednesday by day drops names with a letter of the จ group (Allow bit 8 clear).
		List<String> expected = names(c -> (c.getInt(c.getColumnIndex("Allow")) & 8) != 0);
		// The toast's count, with its two spaces, and Settings.nFound must both equal the number
		// of rows the Wednesday bit keeps.
		assertEquals("พบทั้งหมด  " + expected.size() + " รายชื่อ", ShadowToast.getTextOfLatestToast());
		assertEquals(expected.size(), Settings.nFound);
		ExpandableListAdapter adapter = adapter(list);
		List<String> listed = new ArrayList<String>();
		char previous = 0;
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			GroupEntity group = (GroupEntity) adapter.getGroup(g);
			// Group letters rise strictly, so each first letter has a single group, and each item
			// must sit under its own first letter.
			assertTrue(group.ch > previous);
			previous = group.ch;
			for (GroupEntity.GroupItemEntity item : group.GroupItemCollection) {
				assertEquals(group.ch, compute.getLetter(item.Name));
				listed.add(item.Name);
			}
		}
		assertTrue(adapter.getGroupCount() > 1);
		assertEquals(expected.size(), listed.size());
		assertTrue(listed.containsAll(expected));
	}

	@Test
	public void searchWithNoMatchSaysSoAndABrokenDatabaseShowsTheErrorDialog() throws Exception {
		// No name in the list starts with ฆ.
		yuleLetter letters = Screens.open(main, R.id.buttonLetter, yuleLetter.class);
		// Button 6 is ฆ, so the search runs with only that first letter allowed.
		letters.findViewById(R.id.toggleButton6).performClick();
		ExpandActivity list = search();
		assertEquals("ไม่พบรายชื่อในฐานข้อมูล กรุณาตั้งเงื่อนไขการค้นหาใหม่", ShadowToast.getTextOfLatestToast());
		// When nothing matches, nFound is -1 rather than 0, and the adapter holds no groups.
		assertEquals(-1, Settings.nFound);
		assertEquals(0, adapter(list).getGroupCount());

		// A file there that holds no table: the error dialog, whose OK closes the screen.
		AppState.DB_COPY.delete();
		// The existing empty file is opened as the database rather than copied over. Having no
		// table, the search ends in the error dialog.
		assertTrue(AppState.DB_COPY.createNewFile());
		list = search();
		// Idling lets the dialog fragment be added before it is looked up by its tag.
		Screens.idle();
		CustomAlertDialog error = (CustomAlertDialog) list.getSupportFragmentManager().findFragmentByTag("ERROR_INFO_DIALOG");
		assertTrue(error.getDialog().isShowing());
		// button1 is the dialog's OK, and it finishes the search screen.
		error.getDialogView().findViewById(android.R.id.button1).performClick();
		assertTrue(list.isFinishing());

		// A copy that stops part way leaves no file, so the next start copies again.
		AppState.DB_COPY.delete();
		// The activity is only constructed, not created, and connectDB is called on it directly.
		// Its copy throws part way, and no file may remain afterwards.
		Robolectric.buildActivity(StorageFull.class).get().connectDB(null);
		assertFalse(AppState.DB_COPY.exists());
	}

	/** Its copy fails after the first block, as when the storage fills up. */
	public static class StorageFull extends ExpandActivity {
		@Override
		public void CopyDB(InputStream input, OutputStream output) throws IOException {
			output.write(new byte[4096]);
			throw new IOException("No space left on device");
		}
	}

	@Test
	public void tickingARowSelectsTheNameAndShowsItsAngles() {
		// Turning on angle display makes the tick toast add the name's angle detail.
		Screens.open(main, R.id.buttonAdv, yuleAdv.class).findViewById(R.id.checkBoxShowAngles).performClick();
		ExpandActivity list = search();
		CheckBox name = row(list, 0, 0);

		name.performClick();
		String ticked = name.getText().toString();
		assertEquals(ticked, Settings.yuleSelectedName.get(0).getName());
		// The toast is the bracketed name, a CRLF, then getDetail for day 3, which is the
		// DayofWeek value for this Wednesday birth.
		assertEquals("[" + ticked + "]\r\n" + compute.getDetail(ticked, 3), ShadowToast.getTextOfLatestToast());
		// A second click unticks the box and removes the name from the selection.
		name.performClick();
		assertTrue(Settings.yuleSelectedName.isEmpty());

		ExpandableListView view = list.findViewById(R.id.expandableListView);
		view.expandGroup(0);
		// The group arrow follows the isExpanded argument: group_up when expanded and group_down
		// when collapsed.
		ImageView arrow = adapter(list).getGroupView(0, true, null, view).findViewById(R.id.tag_img);
		assertEquals(R.drawable.group_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
		view.collapseGroup(0);
		arrow = adapter(list).getGroupView(0, false, null, view).findViewById(R.id.tag_img);
		assertEquals(R.drawable.group_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
	}

	/** Searches, ticks the first row of the last and of the first group, then opens the final list. */
	private yuleFinalActivity finalList() {
		ExpandActivity list = search();
		// Ticking the last group before the first puts the selection in descending order, so the
		// final screen's sort has visible work to do.
		row(list, adapter(list).getGroupCount() - 1, 0).performClick();
		row(list, 0, 0).performClick();
		return Screens.open(main, R.id.buttonFinal, yuleFinalActivity.class);
	}

	@Test
	public void finalListShowsTheTickedNamesSortedAndATapFillsTheNameField() {
		// Before any name is ticked, the final button only toasts and starts no activity.
		main.findViewById(R.id.buttonFinal).performClick();
		assertEquals("กรุณาคลิกเลือกรายชื่อก่อนจากปุ่มเริ่มค้นหา", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		yuleFinalActivity chosen = finalList();
		ListView listed = chosen.findViewById(R.id.listSelected);
		// The two ticked names appear in ascending name order.
		assertEquals(2, listed.getAdapter().getCount());
		String first = ((yuleBabyName) listed.getAdapter().getItem(0)).getName();
		String second = ((yuleBabyName) listed.getAdapter().getItem(1)).getName();
		assertTrue(first.compareTo(second) < 0);

		// Tapping a row copies its name into the name field.
		shadowOf(listed).performItemClick(1);
		assertEquals(second, Screens.text(chosen, R.id.editTextName));
	}

	@Test
	public void checkingANameToastsItsNumbersAndAngles() {
		yuleFinalActivity chosen = finalList();
		EditText name = chosen.findViewById(R.id.editTextName);
		// With the name field empty, the check only raises a toast.
		chosen.findViewById(R.id.buttonCheckname).performClick();
		assertEquals("กรุณาพิมพ์ชื่อก่อน", ShadowToast.getTextOfLatestToast());

		// ม 5 + า 1 + ล 6 + ี 7 = 19, lucky 1; ม (บ group), า ี (อ group), ล (ย group) on a Wednesday.
		String expected = "[มาลี]\r\nคำนวณได้ตัวเลขรวม 19 หรือเลขประวันเกิด  1\r\nชื่อนี้มีทั้ง เดช ศรี อุตสาหะ";
		name.setText("มาลี");
		chosen.findViewById(R.id.buttonCheckname).performClick();
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
		// Resetting the toasts makes the next assert see only the toast raised by Enter.
		ShadowToast.reset();
		assertTrue(name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	/** The mail the screen handed to the chooser it started. */
	private static Intent sentMail(yuleFinalActivity screen) {
		// The screen starts a chooser that wraps the send intent in EXTRA_INTENT.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void emailingSendsTheReportToTheTypedAddress() {
		yuleFinalActivity chosen = finalList();
		// With the address field empty, only a toast is raised and nothing is started.
		chosen.findViewById(R.id.buttonEmail).performClick();
		assertEquals("กรุณาใส่อีเมล์ก่อน", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(chosen).getNextStartedActivity());

		EditText email = chosen.findViewById(R.id.editEmail);
		email.setText("parent@example.com");
		Runnable tap = () -> chosen.findViewById(R.id.buttonEmail).performClick();
		Runnable enter = () -> assertTrue(email.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		// The button and the Enter key in the address field must each send the same mail.
		for (Runnable send : new Runnable[] { tap, enter }) {
			send.run();
			Intent mail = sentMail(chosen);
			assertEquals(Intent.ACTION_SEND, mail.getAction());
			assertArrayEquals(new String[] { "parent@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
			String report = mail.getStringExtra(Intent.EXTRA_TEXT);
			// The report opens with the day label, the date and that date's lucky number 2, then
			// gives one numbered line per ticked name.
			assertTrue(report.startsWith("รายชื่อสำหรับวันเกิด  วันพุธกลางวัน ที่ 04/03/2020 และมีเลขประจำวันเกิดเท่ากับ 2 ดังนี้\n"));
			for (yuleBabyName ticked : Settings.yuleSelectedName)
				assertTrue(report.contains(". " + ticked.getName() + " " + ticked.getDescription() + " "));
		}

		// Over 99 names: about 100 of them, numbered in order, taken from the whole list.
		Settings.yuleSelectedName.clear();
		// Gives every name the description d, so each listed entry can be counted by its " d ".
		for (int i = 0; i < 250; i++) {
			yuleBabyName name = new yuleBabyName();
			name.setName("n" + i);
			name.setDescription("d");
			Settings.yuleSelectedName.add(name);
		}
		chosen.findViewById(R.id.buttonEmail).performClick();
		String report = sentMail(chosen).getStringExtra(Intent.EXTRA_TEXT);
		// Each listed entry adds one " d ", so the pieces less one give the count: 101 of the 250.
		// They are numbered 1 to 101, start at n0 with n2 second, and end at n249.
		assertEquals(101, report.split(" d ").length - 1);
		assertTrue(report.contains("\n 1. n0 d ") && report.contains("\n 2. n2 d ") && report.contains("\n101. n249 d "));
	}

	@Test
	public void everyDatabaseRowAgreesWithTheNameRules() throws Exception {
		search(); // copies the bundled database where the app reads it
		List<String> letters = new ArrayList<String>();
		// For each row, the stored Letter, Allow, Sum and LuckyNum must equal what yuleComputeName
		// derives from Name. A failing row reports its name.
		List<String> rows = names(c -> {
			String name = c.getString(c.getColumnIndex("Name"));
			byte sum = compute.getTotalNumName(name);
			assertEquals(name, String.valueOf(compute.getLetter(name)), c.getString(c.getColumnIndex("Letter")));
			// getAllow returns a signed byte, and masking with 0xFF gives the unsigned value the
			// column stores, so -5 becomes 251.
			assertEquals(name, compute.getAllow(name) & 0xFF, c.getInt(c.getColumnIndex("Allow")));
			assertEquals(name, sum, c.getInt(c.getColumnIndex("Sum")));
			assertEquals(name, compute.getLuckyNum(sum), c.getInt(c.getColumnIndex("LuckyNum")));
			assertEquals(name, 0, c.getInt(c.getColumnIndex("Selected")));
			assertFalse(c.getString(c.getColumnIndex("Description")).isEmpty());
			// Distinct first letters are collected to show the data spans at least twelve of them.
			if (!letters.contains(c.getString(c.getColumnIndex("Letter"))))
				letters.add(c.getString(c.getColumnIndex("Letter")));
			return true;
		});
		assertTrue(rows.size() >= 40);
		assertTrue(letters.size() >= 12);
		// Each Sex value from 1 to 3 occurs. s is an effectively final copy of sex for the lambda.
		for (int sex = 1; sex <= 3; sex++) {
			int s = sex;
			assertFalse(names(c -> c.getInt(c.getColumnIndex("Sex")) == s).isEmpty());
		}
	}

	/** Runs getAllNames as the search does and returns the listed names in order. */
	private static List<String> allNames() {
		// getAllNames filters by the Settings fields as they stand when it is called, which is why
		// the test changes them between calls.
		yuleDBadapter db = new yuleDBadapter(RuntimeEnvironment.getApplication(), AppState.DB_COPY.getPath()).open();
		Cursor c = db.getAllNames();
		List<String> names = new ArrayList<String>();
		while (c.moveToNext())
			names.add(c.getString(c.getColumnIndex(yuleDBadapter.KEY_NAME)));
		c.close();
		db.close(0);
		return names;
	}

	/** getAllNames keeps just the names of before that pass the rule, and drops some. */
	private static void assertFilter(List<String> before, Predicate<String> rule) {
		List<String> expected = new ArrayList<String>();
		for (String name : before)
			if (rule.test(name))
				expected.add(name);
		List<String> after = allNames();
		assertFalse(after.isEmpty());
		// The sizes must differ, so every filter is shown to drop at least one name rather than
		// pass trivially.
		assertNotEquals(before.size(), after.size());
		// Both lists are sorted before comparing, so the check does not rest on row order.
		Collections.sort(expected);
		Collections.sort(after);
		assertEquals(expected, after);
	}

	@Test
	public void getAllNamesAppliesEachFilterOnTopOfTheDay() throws Exception {
		search(); // copies the bundled database where the app reads it
		List<String> all = names(c -> true);
		List<String> girls = names(c -> c.getInt(c.getColumnIndex("Sex")) == 2);
		// Day d keeps the names whose Allow bit 1 << d is set, for each of the eight values 0 to
		// 7.
		for (int day = 0; day <= 7; day++) {
			Settings.DayofWeek = day;
			int bit = 1 << day;
			assertFilter(all, name -> (compute.getAllow(name) & bit) != 0);
		}

		Settings.DayofWeek = 3;
		List<String> wednesday = allNames();
		// iSex 1 drops girls-only rows, those with Sex 2. iSex 3 adds no filter at all.
		Settings.iSex = 1;
		assertFilter(wednesday, name -> !girls.contains(name));
		Settings.iSex = 3;
		assertEquals(wednesday, allNames());
		Settings.iSex = 0;

		// Each number filter applies only while its flag is set. The flag is cleared afterwards so
		// the next check starts from Wednesday alone.
		Settings.bLuckyNum = true;
		Settings.nLuckyNum = 5;
		assertFilter(wednesday, name -> compute.getLuckyNum(compute.getTotalNumName(name)) == 5);
		Settings.bLuckyNum = false;

		Settings.bTotalNum = true;
		Settings.nTotalNum = 20;
		assertFilter(wednesday, name -> compute.getTotalNumName(name) == 20);
		Settings.bTotalNum = false;

		// Angle 4 (ศรี) on a Wednesday by day is the ย group: the name must hold one of its letters.
		Settings.byteAngles = 4;
		// Bit 32 is 1 << 5, the group of ย in RulesTest's GROUP_LETTERS. A clear bit means the
		// name holds one of that group's letters.
		assertFilter(wednesday, name -> (compute.getAllow(name) & 32) == 0);
		Settings.byteAngles = 0;

		// Included letters keep only the names whose first letter is one of them.
		Settings.yuleIncludedLetters.add('ก');
		Settings.yuleIncludedLetters.add('ม');
		assertFilter(wednesday, name -> "กม".indexOf(compute.getLetter(name)) >= 0);
	}
}
