/*
 * Shows a platform date picker and publishes the chosen date into static Settings state.
 * getInitDate seeds the day, month and year fields from the current time. onCreateDialog opens the
 * picker on those fields, or on saved ones after recreation. onDateSet stores the pick, recomputes
 * the day-of-week setting and the lucky numbers through Settings.yuleCompute, and writes them into
 * text views of the host activity. Each date is kept both as "dd/mm/yyyy" for display and as
 * "ddmmyyyy" for the digit computation.
 */
package com.soltalio.yulebabyname;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * These stay 0 until getInitDate runs. onCreateDialog reads them, so without getInitDate the
     * picker starts from year 0, month 0, day 0. A fragment recreated with its screen gets them
     * back from its saved state.
     */
    int prevDay = 0, prevMonth = 0, prevYear = 0;
    String strDate;
    TextView txtViewSelectTime;
    TextView txtViewTime;
    /**
     * Compact form: two-digit day, two-digit one-based month, then the year with width 4; %4d pads
     * with spaces, not zeros.
     */
    String _strDate;

    public String _getInitDate() {
        return _strDate;
    }

    /**
     * Call before showing the dialog so it opens on today. It also stores the current hour in
     * Settings, which onDateSet later reuses.
     */
    public String getInitDate() {
        final Calendar c = Calendar.getInstance();
        prevYear = c.get(Calendar.YEAR);
        prevMonth = c.get(Calendar.MONTH);
        prevDay = c.get(Calendar.DAY_OF_MONTH);

        Settings._dayofweek = c.get(Calendar.DAY_OF_WEEK);

        // Calendar months are zero-based, hence the +1.
        strDate = String.format("%02d/%02d/%4d", prevDay, prevMonth + 1, prevYear);
        _strDate = String.format("%02d%02d%4d", prevDay, prevMonth + 1, prevYear);
        Settings._hourOfDay = c.get(Calendar.HOUR_OF_DAY);
        // Hours 6 through 17 count as daytime; 5 and 18 do not.
        boolean bDayTime = Settings._hourOfDay>5 && Settings._hourOfDay<18;

        Settings.setDayOfWeek(Settings.getUpdateNewDate(Settings._dayofweek, Settings._hourOfDay), bDayTime);

        Settings.strDateOfBorn = strDate;

        return strDate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();

        // Restores the fields after recreation, using the keys written in onSaveInstanceState.
        if (savedInstanceState != null) {
            prevYear = savedInstanceState.getInt("prevYear");
            prevMonth = savedInstanceState.getInt("prevMonth");
            prevDay = savedInstanceState.getInt("prevDay");
        }
        c.set(prevYear, prevMonth, prevDay);

        // The fields are read back through the Calendar, which under its default lenient mode
        // rolls out-of-range values into a valid date.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Opening the dialog already updates the Settings date fields, even if the user then
        // cancels.
        Settings._dayofweek = c.get(Calendar.DAY_OF_WEEK);

        strDate = String.format("%02d/%02d/%4d", day, month + 1, year);
        _strDate = String.format("%02d%02d%4d", day, month + 1, year);
        Settings.strDateOfBorn = strDate;

        DatePickerDialog dlg = new DatePickerDialog(getActivity(), this, year, month, day);
        dlg.setTitle("เลือกวัน");
        // The dialog itself handles the positive button, and DatePickerDialog's handling of it
        // calls onDateSet with the picked values.
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, "OK", dlg);

        return dlg;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("prevYear", prevYear);
        outState.putInt("prevMonth", prevMonth);
        outState.putInt("prevDay", prevDay);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        _strDate = String.format("%02d%02d%4d", day, month+1, year);
        strDate = String.format("%02d/%02d/%4d", day, month+1, year);
        Settings.strDateOfBorn = strDate;
        final Calendar c = Calendar.getInstance();
        c.set(year, month, day);

        prevYear = year;
        prevMonth =  month;
        prevDay = day;
        Settings._dayofweek = c.get(Calendar.DAY_OF_WEEK);
        // Uses the hour that Settings already holds, set by getInitDate, not the current hour.
        boolean bDayTime = Settings._hourOfDay>5 && Settings._hourOfDay<18;
        Settings.setDayOfWeek(Settings.getUpdateNewDate(Settings._dayofweek, Settings._hourOfDay), bDayTime);

        // These ids must exist in the host activity's layout, or findViewById returns null and
        // setText throws a NullPointerException.
        TextView tvContent = (TextView)getActivity().findViewById(R.id.textViewSelectDate);

        tvContent.setText(strDate);

        tvContent = (TextView)getActivity().findViewById(R.id.textViewDayofweek);
        tvContent.setText(Settings.getDayOfWeek());

        Settings.nTotalNum = Settings.yuleCompute._sumDate(_strDate);
        // The total is cast to byte, so getLuckyNum receives only its low eight bits.
        Settings.nLuckyNum = Settings.yuleCompute.getLuckyNum((byte)Settings.nTotalNum);
        // Shows the lucky number, then the total in parentheses.
        String strLuckyNum = String.format("%d หรือ ( %d )", Settings.nLuckyNum, Settings.nTotalNum);
        tvContent = (TextView)getActivity().findViewById(R.id.textViewLuckyNum);
        tvContent.setText(strLuckyNum);

        txtViewSelectTime = (TextView) getActivity().findViewById(R.id.textViewSelectTime);
        txtViewTime = (TextView) getActivity().findViewById(R.id.textViewTime);
    }

    /**
     * The compact and slashed forms are null until getInitDate, onCreateDialog or onDateSet has
     * run.
     */
    public String _getDate() {
        return this._strDate;
    }

    public String getDate() {
        return this.strDate;
    }
}
