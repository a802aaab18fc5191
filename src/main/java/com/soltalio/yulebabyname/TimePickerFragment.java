package com.soltalio.yulebabyname;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * The chosen time moves Settings to the matching day index and updates the day and time labels of
 * the host activity.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener  {
	// Time information, set to midnight
	String strTime;
	int prevHour = 0;
	int prevMinute = 0;
	
	/**
	 * Stores the current hour in Settings on every call, but only the first formatted time is
	 * returned. The text can therefore differ from the stored hour.
	 */
	public String getInitTime() {
		// Use the current time as the default values for the picker
		final Calendar c = Calendar.getInstance();
		prevHour = c.get(Calendar.HOUR_OF_DAY);
		prevMinute = c.get(Calendar.MINUTE);
		
		Settings._hourOfDay = prevHour;
		
		// Format the time once, if not set yet
		if (strTime == null)
        	strTime = String.format("%02d:%02d", prevHour, prevMinute);		
		return strTime;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	      // Use the current date as the default date in the picker
	      final Calendar cd = Calendar.getInstance();
	      // Until getInitTime or onTimeSet runs, prevHour and prevMinute are 0, so the picker
	      // opens at 00:00. A fragment recreated with its screen gets them back from its saved
	      // state.
	      if (savedInstanceState != null) {
	          prevHour = savedInstanceState.getInt("prevHour");
	          prevMinute = savedInstanceState.getInt("prevMinute");
	      }
	      cd.set(cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH), prevHour, prevMinute);

	      int hour = cd.get(Calendar.HOUR_OF_DAY);
	      final int minute = cd.get(Calendar.MINUTE);		

	      Settings._hourOfDay = hour;
        // Create a new instance of TimePickerDialog and return it
      	strTime = String.format("%02d:%02d", hour, minute);
      	// true selects 24-hour mode, matching the %02d:%02d text.
      	TimePickerDialog timeDialog = new TimePickerDialog(getActivity(), this, hour, minute, true);
      	timeDialog.setTitle("เลือกเวลา");
      	timeDialog.setButton(TimePickerDialog.BUTTON_POSITIVE,"OK", timeDialog);
	    return timeDialog;
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("prevHour", prevHour);
		outState.putInt("prevMinute", prevMinute);
	}
	
    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
    	strTime = String.format("%02d:%02d", hour, minute);
    	Settings._hourOfDay = hour;
    	prevHour = hour;
    	prevMinute = minute;
    	
    	// Hours 6 to 17 count as daytime.
    	boolean bDayTime = (Settings._hourOfDay > 5) && (Settings._hourOfDay < 18);
		// Example: _dayofweek 5 at 03:00 moves back to 4, and since hour 3 is not daytime,
		// DayofWeek becomes 7.
		Settings.setDayOfWeek(Settings.getUpdateNewDate(Settings._dayofweek, Settings._hourOfDay), bDayTime);

		TextView textViewDay = (TextView) getActivity().findViewById(R.id.textViewDayofweek);
		textViewDay.setText(Settings.getDayOfWeek());    	  
    	  
    	TextView textView = (TextView) getActivity().findViewById(R.id.textViewSelectTime);
    	textView.setText(strTime);
		Settings.yuleIncludedLetters.clear();		
    }
    
    public String getTime() {
    	return strTime;
    }
    
}
