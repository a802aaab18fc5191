package com.soltalio.yulebabyname;

import com.android.billingclient.api.BillingClient;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields between tests, so each test starts (and leaves) the state a new
 * process has: Settings' shared fields, no recorded purchase and no copied names database.
 */
final class AppState extends ExternalResource {
	static final File DB_COPY = new File("/data/data/com.soltalio.yulebabyname/yuledbname.db");

	@Override
	protected void before() throws Exception {
		reset();
	}

	@Override
	protected void after() {
		try {
			reset();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void reset() throws ReflectiveOperationException {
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
