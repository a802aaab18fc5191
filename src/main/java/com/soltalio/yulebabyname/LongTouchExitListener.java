/*
 * On press, records the time. On a release more than 3000 ms later, it broadcasts
 * Settings.DESTROY_APPLICATION_ACTION from the dialog's activity, dismisses the dialog and
 * consumes the event. Shorter presses return false, so normal click handling goes ahead.
 */
package com.soltalio.yulebabyname;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;

public class LongTouchExitListener implements View.OnTouchListener {
	
	final DialogFragment dialog;
	/**
	 * Kept from ACTION_DOWN to ACTION_UP. It is 0 before the first press, so a release with no
	 * prior press passes the 3000 ms test.
	 */
	long start = 0;
	
	public LongTouchExitListener(DialogFragment df)
	{
		dialog = df;
	}  
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// With no dialog, touches are never consumed.
		if( dialog == null ) 
			return false;
		
		boolean bret = false;
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			start = System.currentTimeMillis();
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{					
			// held longer than 3 seconds: broadcast the exit request
			if(System.currentTimeMillis() - start > 3000)
			{
				Intent exitIntent = new Intent(Settings.DESTROY_APPLICATION_ACTION);
				dialog.getActivity().sendBroadcast(exitIntent);
				dialog.dismiss();
				bret = true;
			}
		}
		
			
		return bret;	
	}
}
