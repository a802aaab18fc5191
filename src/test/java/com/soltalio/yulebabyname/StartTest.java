/*
 * Launches the app cold and checks the main screen: date and time fields, title and subtitle, the
 * Thai birth-day name and a lucky number taken from the date's digits. The expected date and time
 * come from clocks read just before and after launch, so a minute or day that turns during setup
 * still matches one of them.
 */
package com.soltalio.yulebabyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

/** Starts the app as the launcher does (the README's start command) and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * JUnit applies this rule around each test method.
	 */
	@Rule
	public final AppState freshProcess = new AppState();

	@Test
	public void launcherShowsTodayWithItsDayAndLuckyNumber() throws Exception {
		Calendar before = Calendar.getInstance();
		MainActivity main = Screens.launch();
		Calendar after = Calendar.getInstance();

		String date = Screens.text(main, R.id.textViewSelectDate);
		assertTrue(date, Arrays.asList(dayText(before), dayText(after)).contains(date));
		String time = Screens.text(main, R.id.textViewSelectTime);
		assertTrue(time, Arrays.asList(timeText(before), timeText(after)).contains(time));
		// Adds every digit of the shown date; for 25/12/2023 that is 2+5+1+2+2+0+2+3 = 17.
		int total = 0;
		for (char digit : date.replace("/", "").toCharArray())
			total += digit - '0';
		int lucky = total;
		// Sums digits until one is left: 17 gives 8 and the label "8 หรือ ( 17 )"; 29 gives 11,
		// then 2.
		while (lucky > 9)
			lucky = lucky / 10 + lucky % 10;

		assertEquals("Name Baby 4 Thai", main.getActionBar().getTitle());
		assertEquals("แอพเลือกชื่อลูก", main.getActionBar().getSubtitle());
		assertEquals(birthDay(after), Screens.text(main, R.id.textViewDayofweek));
		assertEquals(lucky + " หรือ ( " + total + " )", Screens.text(main, R.id.textViewLuckyNum));
		System.out.println("MainActivity shows: " + date + " " + time + " " + Screens.text(main, R.id.textViewDayofweek)
				+ ", lucky number " + Screens.text(main, R.id.textViewLuckyNum));
	}

	/** Hours 0-5 belong to the day before; Wednesday is split into day (6-17) and night. */
	private static String birthDay(Calendar now) {
		// Indexed by DAY_OF_WEEK - 1, as Calendar.SUNDAY is 1; the Wednesday slot holds the
		// daytime name.
		String[] days = { "วันอาทิตย์", "วันจันทร์", "วันอังคาร", "วันพุธกลางวัน", "วันพฤหัสบดี", "วันศุกร์", "วันเสาร์" };
		int hour = now.get(Calendar.HOUR_OF_DAY);
		Calendar birth = (Calendar) now.clone();
		// Thursday 03:00 counts as Wednesday, and since hour < 6 it then gets the night name.
		if (hour < 6)
			birth.add(Calendar.DAY_OF_MONTH, -1);
		// Wednesday 18:00-23:59 and the early hours of Thursday give the night name; Wednesday
		// 03:00 falls back to Tuesday.
		if (birth.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY && (hour < 6 || hour > 17))
			return "วันพุธกลางคืน";
		return days[birth.get(Calendar.DAY_OF_WEEK) - 1];
	}

	private static String dayText(Calendar c) {
		// Calendar.MONTH starts at 0, hence +1; 5 January 2024 gives "05/01/2024".
		return String.format("%02d/%02d/%4d", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
	}

	/**
	 * Uses the 24-hour clock, so 9:05 pm gives "21:05".
	 */
	private static String timeText(Calendar c) {
		return String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
	}
}
