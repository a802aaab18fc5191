package com.soltalio.yulebabyname;

import com.android.billingclient.api.BillingClient;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields between tests, so each test starts from the state a new
 * process has: Settings' shared fields, no recorded purchase and no copied names database.
 */
final class AppState {
	static final File DB_COPY = new File("/data/data/com.soltalio.yulebabyname/yuledbname.db");

	static void reset() throws Exception {
		Field instance = Settings.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		Settings.iSex = 0;
		Settings.bLuckyNum = false;
		Settings.bTotalNum = false;
		Settings.bNameAngles = false;
		Settings.byteAngles = 0;
		Settings.bClearLetters = false;
		Settings.nFound = 0;
		Settings.yuleExcludedLetters.clear();
		Settings.yuleIncludedLetters.clear();
		Settings.yuleSelectedName.clear();
		Settings.setAdFree(false);
		BillingClient.clearPurchases();
		DB_COPY.delete();
	}
}
