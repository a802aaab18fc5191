/*
 * Shows the usage instructions: sets the action-bar titles, loads instruction.html from the app's
 * assets into a WebView, and closes the screen when the Up arrow is pressed.
 */
package com.soltalio.yulebabyname;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

public class yuleInstructionActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instruction);
 		ActionBar actionBar = getActionBar(); 
	    actionBar.setTitle("Name Baby 4 Thai");
	    actionBar.setSubtitle("วิธีการใช้งาน");
	    actionBar.setDisplayHomeAsUpEnabled(true);        
	    
		WebView webInstruction = (WebView) findViewById(R.id.webViewInstruction);
		// JavaScript is enabled before loading, so scripts in the bundled page can run.
		webInstruction.getSettings().setJavaScriptEnabled(true);
		webInstruction.loadUrl("file:///android_asset/"+"instruction.html");		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
	    
	    return true;
	}	 
	
	 //アクションバーのアイテムが選択された時の処理 
	 //このメソッドは選択されたアイテムによって処理を振り分ける 
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) 
	{ 
        // Only the Up arrow is handled here; any other item returns false.
        if (item.getItemId() == android.R.id.home) 
        { 
        	finish();
            return true;
        }
        
        return false;
	}	
}
