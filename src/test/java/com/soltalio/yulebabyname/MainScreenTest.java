/*
 * Exercises what the main screen starts: the date and time pickers with the day and lucky-number
 * labels they fill, the menu's help page and about dialog, the ad-removal purchase through the
 * test BillingClient, the ad slot on each screen, the up arrow, and the long-press exit on the
 * search's error dialog. Each test launches its own main screen after AppState has cleared
 * Settings, the recorded purchase and the database copy.
 */
package com.soltalio.yulebabyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;

/** What the main screen starts: the pickers, the menu, buying, ads and leaving. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private MainActivity main;

	@Rule
	public final AppState freshProcess = new AppState();

	@Before
	public void start() throws Exception {
		main = Screens.launch();
	}

	@Test
	public void pickingADateShowsItsDayAndLuckyNumber() {
		Screens.chooseTime(main, 10, 30);
		// 29/12/1999 was a Wednesday: 2+9+1+2+1+9+9+9 = 42, lucky number 6.
		Screens.chooseDate(main, 1999, Calendar.DECEMBER, 29);
		// The lucky label shows the reduced number first and the full digit sum in brackets.
		assertEquals("29/12/1999", Screens.text(main, R.id.textViewSelectDate));
		assertEquals("วันพุธกลางวัน", Screens.text(main, R.id.textViewDayofweek));
		assertEquals("6 หรือ ( 42 )", Screens.text(main, R.id.textViewLuckyNum));
	}

	@Test
	public void pickingATimeMovesTheDayAndClearsTheChosenLetters() {
		Screens.chooseTime(main, 10, 0);
		Screens.chooseDate(main, 1999, Calendar.DECEMBER, 29);
		// Ticks button 1, the letter ก, so that the time change below can be seen clearing it.
		Screens.open(main, R.id.buttonLetter, yuleLetter.class).findViewById(R.id.toggleButton1).performClick();
		assertEquals(Arrays.asList('ก'), Settings.yuleIncludedLetters);
		// At 20:05 the same date moves to its night label, and picking a time empties the ticked
		// letters.
		Screens.chooseTime(main, 20, 5);
		assertEquals("20:05", Screens.text(main, R.id.textViewSelectTime));
		assertEquals("วันพุธกลางคืน", Screens.text(main, R.id.textViewDayofweek));
		assertTrue(Settings.yuleIncludedLetters.isEmpty());
		// Before six in the morning the birth still belongs to Tuesday.
		Screens.chooseTime(main, 3, 0);
		assertEquals("วันอังคาร", Screens.text(main, R.id.textViewDayofweek));
		// Six o'clock is the first daytime hour, so the Wednesday daytime label comes back.
		Screens.chooseTime(main, 6, 0);
		assertEquals("วันพุธกลางวัน", Screens.text(main, R.id.textViewDayofweek));
	}

	@Test
	public void pickersOpenWhileTheScreenTurnsKeepTheirDateAndTime() {
		// Keeps the controller so that the activity can be recreated, as on a rotation, while both
		// pickers are open.
		ActivityController<MainActivity> turning = Robolectric.buildActivity(MainActivity.class).setup();
		main = turning.get();
		Screens.chooseTime(main, 14, 30);
		Screens.chooseDate(main, 1999, Calendar.DECEMBER, 29);
		main.findViewById(R.id.textViewSelectTime).performClick();
		main.findViewById(R.id.textViewSelectDate).performClick();
		Screens.idle();
		turning.recreate();
		Screens.idle();
		// After recreation, Settings still holds the date string and the hour chosen before the
		// pickers opened.
		assertEquals("29/12/1999", Settings.strDateOfBorn);
		assertEquals(14, Settings._hourOfDay);
	}

	@Test
	public void instructionsShowTheBundledPage() throws Exception {
		// Menu item 0 starts the instructions screen, which loads the bundled help page from the
		// assets.
		shadowOf(main).clickMenuItem(0);
		yuleInstructionActivity help = Screens.follow(main, yuleInstructionActivity.class);
		WebView page = help.findViewById(R.id.webViewInstruction);
		assertEquals("file:///android_asset/instruction.html", shadowOf(page).getLastLoadedUrl());
		try (InputStream html = help.getAssets().open("instruction.html")) {
			assertTrue(new String(html.readAllBytes(), "UTF-8").contains("วิธีการใช้งาน"));
		}
	}

	@Test
	public void aboutDialogClosesOnOk() {
		// Menu item 1 adds the about dialog fragment. Idling lets the fragment transaction run
		// before the fragment is looked up by its tag.
		shadowOf(main).clickMenuItem(1);
		Screens.idle();
		CustomAlertDialog about = (CustomAlertDialog) main.getSupportFragmentManager().findFragmentByTag("ABOUT_NAMEBABY4THAI_DIALOG");
		assertTrue(about.getDialog().isShowing());
		// button1 is the dialog's positive button, and clicking it removes the fragment.
		about.getDialogView().findViewById(android.R.id.button1).performClick();
		Screens.idle();
		assertFalse(about.isAdded());
	}

	/**
	 * Returns null when nothing was placed in the slot, which is how a paid-up screen appears.
	 */
	private static AdView placedAd(Activity screen) {
		ViewGroup slot = screen.findViewById(R.id.adMobView);
		return slot.getChildCount() == 0 ? null : (AdView) slot.getChildAt(0);
	}

	@Test
	public void buyingIsRefusedUntilTheStoreHasThePurchase() {
		View buy = main.findViewById(R.id.buyButton);
		// With no purchase recorded, the click ends in a toast carrying the number 3. The button,
		// the ad and the stored flag stay as they were.
		buy.performClick();
		assertEquals("เเกิดข้อผิดพลาดขึ้น ในระบบซื้อขาย รหัสผิดพลาด 3", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, buy.getVisibility());
		assertEquals(View.VISIBLE, placedAd(main).getVisibility());
		assertFalse(Settings.getInstance(main).PurchasedValid());

		// Once the test BillingClient holds the SKU, the same click hides the button and the ad
		// and stores PREF_PURCHASED_VALID in the default shared preferences.
		BillingClient.recordPurchase(MainActivity.ITEM_SKU_ADREMOVAL);
		buy.performClick();
		assertEquals(View.INVISIBLE, buy.getVisibility());
		assertEquals(View.INVISIBLE, placedAd(main).getVisibility());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("PREF_PURCHASED_VALID", false));
	}

	@Test
	public void adsShowOnEveryScreenUntilPaid() throws Exception {
		// Here each placed AdView reports the text Ad, so its text shows that an ad was placed.
		// The search and final screens hold their ad view under a fixed id instead of the slot.
		assertEquals("Ad", placedAd(main).getText().toString());
		assertEquals("Ad", placedAd(Screens.open(main, R.id.buttonAdv, yuleAdv.class)).getText().toString());
		ExpandActivity list = Screens.open(main, R.id.buttonProcess, ExpandActivity.class);
		assertEquals("Ad", Screens.text(list, R.id.adViewResult));
		assertEquals("Ad", Screens.text(Screens.open(main, R.id.buttonFinal, yuleFinalActivity.class), R.id.adViewSummary));

		// Bought through another copy of the main screen: this one hides its ad when it comes back.
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		AdView shown = placedAd(first.get());
		// The first copy is paused across the purchase and resumed after it, so its ad must be
		// hidden when it resumes.
		first.pause();
		BillingClient.recordPurchase(MainActivity.ITEM_SKU_ADREMOVAL);
		main.findViewById(R.id.buyButton).performClick();
		first.resume();
		assertEquals(View.INVISIBLE, shown.getVisibility());

		// From then on no screen places or loads an ad.
		main = Screens.launch();
		assertEquals(null, placedAd(main));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.buyButton).getVisibility());
		assertEquals(null, placedAd(Screens.open(main, R.id.buttonAdv, yuleAdv.class)));
		assertEquals("", Screens.text(Screens.open(main, R.id.buttonProcess, ExpandActivity.class), R.id.adViewResult));
		assertEquals("", Screens.text(Screens.open(main, R.id.buttonFinal, yuleFinalActivity.class), R.id.adViewSummary));
	}

	@Test
	public void upArrowLeavesEachScreen() throws Exception {
		int[] buttons = { R.id.buttonAdv, R.id.buttonLetter, R.id.buttonProcess, R.id.buttonFinal };
		Class<?>[] screens = { yuleAdv.class, yuleLetter.class, ExpandActivity.class, yuleFinalActivity.class };
		// buttons[i] opens screens[i]. The home item must be handled, returning true, and must
		// finish that screen.
		for (int i = 0; i < buttons.length; i++) {
			Activity screen = Screens.open(main, buttons[i], screens[i].asSubclass(Activity.class));
			assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
			assertTrue(screen.isFinishing());
		}
		shadowOf(main).clickMenuItem(0);
		Activity help = Screens.follow(main, yuleInstructionActivity.class);
		assertTrue(shadowOf(help).clickMenuItem(android.R.id.home));
		assertTrue(help.isFinishing());
	}

	private static void press(View button, long heldMillis) throws InterruptedException {
		// The hold between down and up is a real Thread.sleep, and idling afterwards runs whatever
		// the release posted.
		button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
		Thread.sleep(heldMillis);
		button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
		Screens.idle();
	}

	@Test
	public void longPressOnTheErrorDialogsExitClosesTheApp() throws Exception {
		// An empty file at the copy path makes the search fail and show its error dialog, whose
		// neutral button is the exit.
		AppState.DB_COPY.getParentFile().mkdirs();
		assertTrue(AppState.DB_COPY.createNewFile());
		ExpandActivity list = Screens.open(main, R.id.buttonProcess, ExpandActivity.class);
		Screens.idle();
		CustomAlertDialog error = (CustomAlertDialog) list.getSupportFragmentManager().findFragmentByTag("ERROR_INFO_DIALOG");
		View exit = error.getDialogView().findViewById(android.R.id.button3);
		assertEquals(list.getString(R.string.activity_exit), ((android.widget.Button) exit).getText().toString());

		// A short press does nothing; the listener times the press by the wall clock.
		press(exit, 0);
		assertFalse(main.isFinishing());
		// A hold of just over three seconds makes the main screen finish, while an instant press
		// leaves it running.
		press(exit, 3100);
		assertTrue(main.isFinishing());
	}
}
