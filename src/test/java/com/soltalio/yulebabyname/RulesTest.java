/*
 * Checks yuleComputeName and Settings directly, with no screens. It covers how a calendar day and
 * hour give the birth day label, each day's unlucky letters, the date and name sums with their
 * lucky number, the Allow mask and first letter, and the angle detail text.
 */
package com.soltalio.yulebabyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The day, number and angle rules that the search and the name check rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final yuleComputeName compute = new yuleComputeName();
	/** One letter of each group, group k setting Allow bit 1 << k. */
	private static final String GROUP_LETTERS = "ศอกจดยฎบ";

	@Rule
	public final AppState freshProcess = new AppState();

	/**
	 * Daytime is hours 6 to 17. getUpdateNewDate turns the calendar day and hour into the
	 * DayofWeek value the label is read from.
	 */
	private static String dayOf(int calendarDay, int hour) {
		Settings.setDayOfWeek(Settings.getUpdateNewDate(calendarDay, hour), hour > 5 && hour < 18);
		return Settings.getDayOfWeek();
	}

	@Test
	public void birthDayComesFromTheCalendarDayAndHour() {
		assertEquals("วันพุธกลางวัน", dayOf(4, 6));
		assertEquals("วันพุธกลางคืน", dayOf(4, 18));
		// Calendar day 5 at three o'clock still gives the Wednesday night label. Five o'clock on
		// day 4 gives Tuesday, and Sunday (1) before six gives Saturday.
		assertEquals("วันพุธกลางคืน", dayOf(5, 3));
		assertEquals("วันอังคาร", dayOf(4, 5));
		assertEquals("วันเสาร์", dayOf(1, 0));
		assertEquals("วันอาทิตย์", dayOf(1, 23));
		// A negative hour leaves the day as given, and DayofWeek values 8 and 9 both read as the
		// Sunday label.
		assertEquals(3, Settings.getUpdateNewDate(3, -1));
		Settings.setDayOfWeek(9, true);
		assertEquals("วันอาทิตย์", Settings.getDayOfWeek());
		Settings.DayofWeek = 8;
		assertEquals("วันอาทิตย์", Settings.getDayOfWeek());
	}

	@Test
	public void unluckyLettersAreTheGroupTheSearchDropsForThatDay() {
		int[] sizes = { 6, 1, 5, 6, 6, 4, 6, 8 };
		for (int day = 0; day <= 7; day++) {
			Settings.DayofWeek = day;
			// The list is cleared each time because getYuleExcludedLetters appends to it: the
			// final call without clearing gives 8 + 8 = 16.
			Settings.yuleExcludedLetters.clear();
			assertEquals(sizes[day], Settings.getYuleExcludedLetters().size());
			// Every unlucky letter of a day has that day's Allow bit clear.
			for (char letter : Settings.yuleExcludedLetters)
				assertEquals(letter + " on day " + day, 0, compute.getAllow(String.valueOf(letter)) & (1 << day));
		}
		assertEquals(16, Settings.getYuleExcludedLetters().size());
	}

	@Test
	public void dateAndNameNumbers() {
		assertEquals(42, compute._sumDate("29121999"));
		assertEquals(0, compute._sumDate(""));
		assertThrows(NumberFormatException.class, () -> compute._sumDate("29/12"));
		// The results fit repeated digit sums: 4+2 = 6, and 1+2+7 = 10 then 1. A single digit
		// stays as it is, and a negative byte comes back unchanged.
		assertEquals(6, compute.getLuckyNum((byte) 42));
		assertEquals(1, compute.getLuckyNum((byte) 127));
		assertEquals(9, compute.getLuckyNum((byte) 9));
		assertEquals(-121, compute.getLuckyNum((byte) -121));

		assertEquals(19, compute.getTotalNumName("มาลี"));
		// Latin letters, digits and spaces add nothing.
		assertEquals(0, compute.getTotalNumName("Ann 2"));
		assertEquals(1, compute.getTotalNumName("ฤๅ"));
		assertEquals(3, compute.getTotalNumName("ฤกๅ"));
		char[] fifteen = new char[15];
		Arrays.fill(fifteen, 'ฐ');
		// The byte sum of fifteen ฐ is -121, so each ฐ scores 9, and 135 wraps in a byte to -121.
		assertEquals(-121, compute.getTotalNumName(new String(fifteen)));
	}

	@Test
	public void allowMaskAndFirstLetter() {
		// ก clears only bit 4, its group's bit, so 0xFB read as a byte is -5. An empty name clears
		// nothing, giving -1.
		assertEquals(-5, compute.getAllow("ก"));
		assertEquals(-1, compute.getAllow(""));
		// มาลี clears bits 2, 32 and 128, the groups its letters fall in.
		assertEquals(~(2 | 32 | 128) & 0xFF, compute.getAllow("มาลี") & 0xFF);
		assertEquals(0, compute.getAllow(GROUP_LETTERS));

		assertEquals('อ', compute.getLetter("เอกชัย"));
		assertEquals('ท', compute.getLetter("ฤทัย"));
		assertEquals('ล', compute.getLetter("ไลลา"));
		assertEquals('\u0e00', compute.getLetter("แ"));
		assertEquals('\u0e00', compute.getLetter(""));
	}

	@Test
	public void angleDetailNamesTheSpinnersAngleForEveryDay() {
		String[] angles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.angles_array);
		assertEquals(8, angles.length);
		for (int day = 0; day <= 7; day++) {
			int all = 0;
			for (int angle = 1; angle <= 7; angle++) {
				// Each angle from 1 to 7 maps to one group bit for the day. A name made of that
				// group's letter is described by that angle's spinner entry.
				int bit = compute.getAllowAngle(angle, day);
				all |= bit;
				String name = String.valueOf(GROUP_LETTERS.charAt(Integer.numberOfTrailingZeros(bit)));
				assertEquals("ชื่อนี้มีทั้ง " + angles[angle], compute.getDetail(name, day));
			}
			// The one group no angle names is the day's unlucky one, the bit the search filters on.
			int unlucky = ~all & 0xFF;
			assertEquals(1 << day, unlucky);
			assertEquals("ชื่อนี้มีทั้ง กาลกิณี", compute.getDetail(String.valueOf(GROUP_LETTERS.charAt(day)), day));
		}
		// An angle or day of 8 is out of range and gives 0. Day 8 gives an empty detail, an empty
		// name gives only the prefix, and a name holding every group lists all angle words in
		// order.
		assertEquals(0, compute.getAllowAngle(8, 3));
		assertEquals(0, compute.getAllowAngle(1, 8));
		assertEquals("", compute.getDetail("มาลี", 8));
		assertEquals("ชื่อนี้มีทั้ง", compute.getDetail("", 3));
		assertEquals("ชื่อนี้มีทั้ง บริวาร อายุ เดช ศรี มูละ อุตสาหะ มนตรี กาลกิณี", compute.getDetail(GROUP_LETTERS, 0));
	}
}
