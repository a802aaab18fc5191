/*
 * Holds the app's shared search state in static fields, plus a stored purchase flag reached
 * through a lazily created singleton. Screens write the filter flags, day and hour directly into
 * these fields. TimePickerFragment.onTimeSet passes the picked hour through getUpdateNewDate and
 * setDayOfWeek, then reads getDayOfWeek for its label. getYuleExcludedLetters turns the current
 * DayofWeek into letters added to a shared list, and the selected-name list can be searched by id
 * or sorted by name.
 */
package com.soltalio.yulebabyname;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Settings extends Activity {
	private static String TAG = "Settings";
	private SharedPreferences mPreferences;	
	final public static String strTitle = "Name Baby 4 Thai";
	final public static String DESTROY_APPLICATION_ACTION = "com.soltalio.yulebabyname.application.ACTION";
	
	private final String YPREF_PURCHASED_VALID = "PREF_PURCHASED_VALID";
	
	/**
	 * In-memory flag only, kept apart from the stored purchase preference and false again whenever
	 * the process starts.
	 */
	private static boolean mAdFree = false;
	
	public static String strDateOfBorn;
	public static int iSex = 0;			// 0: non, 1:man, 2:lady, 3:both
	public static boolean bLuckyNum = false;		// match lucky number
	public static boolean bTotalNum = false;		// the sum of digit = lucky number
	public static boolean bNameAngles = false;		// the name must support by the angles
	public static byte byteAngles = 0;
	public static boolean bClearLetters = false;	// Clear info in Day of week & time
	public static int _dayofweek = 0;			// to excluded the letters
	public static int _hourOfDay = 0;			// use hour of day from Clock item
	public static int DayofWeek = 0;			// day index used by getDayOfWeek (0-7)

	public static int nLuckyNum;
	public static int nTotalNum;
	public static int nFound = 0;
	
	/**
	 * Filled by getYuleExcludedLetters and shared by every caller.
	 */
	public static List<Character> yuleExcludedLetters = new ArrayList<Character>();
	/**
	 * Cleared by TimePickerFragment.onTimeSet each time a new time is picked.
	 */
	public static List<Character> yuleIncludedLetters = new ArrayList<Character>();
	public static yuleComputeName yuleCompute = new yuleComputeName();
	public static List<yuleBabyName> yuleSelectedName = new ArrayList<yuleBabyName>();
	
	/**
	 * Created on the first getInstance call; later calls return it and ignore their context
	 * argument.
	 */
	private static Settings mInstance = null;

	
	private Settings(Context context) {
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public static Settings getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new Settings(context);
			Log.d(TAG, "create new instance");
		}
		return mInstance;
	}

	/**
	 * Reads the stored purchase flag; false when nothing was stored or preferences are absent.
	 */
	public boolean PurchasedValid() {
		if (mPreferences == null) {
			return false;
		}
		return mPreferences.getBoolean(YPREF_PURCHASED_VALID, false);
	}

	public void PurchasedValid(boolean valid) {
		if (mPreferences == null) {
			return;
		}
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putBoolean(YPREF_PURCHASED_VALID, valid);
		// commit writes synchronously, so the flag is on storage before this method returns.
		editor.commit();
	}
	
	public static boolean getAdFree()
	{
		return mAdFree;
	}
	public static void setAdFree(Boolean valid)
	{
		if (valid)
			mAdFree = true;
		else
			mAdFree = false;
	}
	
    /**
     * Linear scan that returns the first entry whose getId equals id, skipping null entries; null
     * when nothing matches or the list is empty.
     */
    public static yuleBabyName getSelected(int id)
    {
    	int ix;
    	yuleBabyName babyName;
		for (ix=0; ix < yuleSelectedName.size(); ix++) {
			babyName = yuleSelectedName.get(ix);
			if (babyName == null)
				continue;
			if (id == babyName.getId())
				return babyName;
		}
        return null;
    }
    public static void sortSelected() {
    	// Sorts the shared list in place by String.compareTo on names, which orders by UTF-16 code
    	// units; every entry and its name must be non-null or the comparator throws.
    	Collections.sort(yuleSelectedName, new Comparator<yuleBabyName>() {
    		@Override
    		  public int compare(yuleBabyName one, yuleBabyName other) {
    		    return one.getName().compareTo(other.getName());
    		  }
		}); 
    }

    /**
     * Maps DayofWeek to a label: 1 to 7 pick their own case, while 0 and any value outside 1 to 7
     * fall to the default, the Sunday label.
     */
    public static String getDayOfWeek() {
    	switch (DayofWeek) {
    	case 1:
    		return "วันจันทร์";
		case 2:
    		return "วันอังคาร";
    	case 3:
    		return "วันพุธกลางวัน";
    	case 4:
    		return "วันพฤหัสบดี";
    	case 5:
    		return "วันศุกร์";
    	case 6:
    		return "วันเสาร์";
    	case 7:
    		return "วันพุธกลางคืน";
    	default:
    		return "วันอาทิตย์";
    	}
    }
    
	/**
	 * Converts a 1-based day index, where 1 is Sunday, into the 0-based DayofWeek; only index 4
	 * looks at dayTime. Any ix outside 1 to 7 leaves DayofWeek unchanged. Example: ix 4 with
	 * dayTime false gives 7.
	 */
	public static void setDayOfWeek(int ix, boolean dayTime) {
    	switch (ix) {
		case 1:
			DayofWeek = 0;			// Sunday
			break;
		case 2:
			DayofWeek = 1;			// Monday
			break;
		case 3:
			DayofWeek = 2;			// Tuesday
			break;
		case 4:
			if ( dayTime )
				DayofWeek = 3;		// Wednesday during the day
			else
				DayofWeek = 7;		// Wednesday at night (7)
			break;
		case 5:
			DayofWeek = 4;			// Thursday
			break;
		case 6:
			DayofWeek = 5;			// Friday
			break;
		case 7:
			DayofWeek = 6;			// Saturday
			break;
		default:
	 		break;
		}
    }
    
	/**
	 * Appends the letters tied to the current DayofWeek and returns that same list; it never
	 * clears it, so repeated calls add the same letters again unless the caller clears the list
	 * first.
	 */
	public static List<Character> getYuleExcludedLetters(){
		
    	switch (DayofWeek) {
    	case 1:
    		yuleExcludedLetters.add(Character.valueOf('อ'));
    		break;
    	case 2:
    		yuleExcludedLetters.add(Character.valueOf('ก'));		// ก 
    		yuleExcludedLetters.add(Character.valueOf('ข'));		// ข
    		yuleExcludedLetters.add(Character.valueOf('ค'));		// ค 
    		yuleExcludedLetters.add(Character.valueOf('ฆ'));		// ฆ 
    		yuleExcludedLetters.add(Character.valueOf('ง'));		// ง 
    		break;
    	case 3:
    		yuleExcludedLetters.add(Character.valueOf('จ'));
    		yuleExcludedLetters.add(Character.valueOf('ฉ'));
    		yuleExcludedLetters.add(Character.valueOf('ช'));
    		yuleExcludedLetters.add(Character.valueOf('ซ'));
    		yuleExcludedLetters.add(Character.valueOf('ฌ'));		// ฌ
    		yuleExcludedLetters.add(Character.valueOf('ญ'));		// ญ
    		break;
    	case 4:
    		yuleExcludedLetters.add(Character.valueOf('ด'));
    		yuleExcludedLetters.add(Character.valueOf('ต'));
    		yuleExcludedLetters.add(Character.valueOf('ถ'));
    		yuleExcludedLetters.add(Character.valueOf('ท'));
    		yuleExcludedLetters.add(Character.valueOf('ธ'));
    		yuleExcludedLetters.add(Character.valueOf('น'));
    		break;
    	case 5:
    		yuleExcludedLetters.add(Character.valueOf('ย'));
    		yuleExcludedLetters.add(Character.valueOf('ร'));
    		yuleExcludedLetters.add(Character.valueOf('ล'));
    		yuleExcludedLetters.add(Character.valueOf('ว'));
    		break;
    	case 6:
    		yuleExcludedLetters.add(Character.valueOf('ฎ'));		// ฎ
    		yuleExcludedLetters.add(Character.valueOf('ฏ'));		// ฏ
    		yuleExcludedLetters.add(Character.valueOf('ฐ'));		// ฐ
    		yuleExcludedLetters.add(Character.valueOf('ฑ'));		// ฑ
    		yuleExcludedLetters.add(Character.valueOf('ฒ'));		// ฒ
    		yuleExcludedLetters.add(Character.valueOf('ณ'));		// ณ
    		break;
    	case 7:
    		yuleExcludedLetters.add(Character.valueOf('บ'));
    		yuleExcludedLetters.add(Character.valueOf('ป'));
    		yuleExcludedLetters.add(Character.valueOf('ผ'));
    		yuleExcludedLetters.add(Character.valueOf('ฝ'));
    		yuleExcludedLetters.add(Character.valueOf('พ'));
    		yuleExcludedLetters.add(Character.valueOf('ฟ'));
    		yuleExcludedLetters.add(Character.valueOf('ภ'));
    		yuleExcludedLetters.add(Character.valueOf('ม'));
    		break;

    	// Reached for DayofWeek 0 and for any value outside 1 to 7.
    	default:
    		yuleExcludedLetters.add(Character.valueOf('ศ'));
    		yuleExcludedLetters.add(Character.valueOf('ส'));		// ส
    		yuleExcludedLetters.add(Character.valueOf('ษ'));
    		yuleExcludedLetters.add(Character.valueOf('ห'));		// ห
    		yuleExcludedLetters.add(Character.valueOf('ฬ'));
    		yuleExcludedLetters.add(Character.valueOf('ฮ'));		// ฮ
    		break;
    	}
    	return yuleExcludedLetters;
	}
	
	/**
	 * Hours 0 to 5 count as the previous day, with day 1 wrapping to 7; any other hour, including
	 * negatives or values above 23, returns day unchanged. Example: day 3 at hour 4 gives 2, day 1
	 * at hour 2 gives 7, day 3 at hour 6 gives 3.
	 */
	public static int getUpdateNewDate(int day, int hour) {
    	if (hour < 6 &&  hour >= 0 )
    	{
    		if (day != 1)
    			return (day-1);
    		else
    			return 7;
    	}
    	return day;    
	}
}
