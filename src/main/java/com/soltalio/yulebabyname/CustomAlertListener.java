/*
 * Host-activity callbacks for the dialog's positive and neutral clicks, each passed the content
 * view.
 */
package com.soltalio.yulebabyname;

import android.view.View;

public interface CustomAlertListener {
	public void onClickPositive(View view);
	public void onClickNeutral(View view);
}
