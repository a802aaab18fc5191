/*
 * Lets the user choose starting letters on a grid of 44 toggle buttons, toggleButton1 to
 * toggleButton44, each tied to one Thai letter. Every loop walks buttons and letters in the same
 * order, starting at ก and skipping two code points, so button i stands for the same letter in
 * each. Buttons for excluded letters are disabled, letters already in Settings.yuleIncludedLetters
 * are shown checked, and clicks add or remove the button's letter in that list.
 */
package com.soltalio.yulebabyname;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ToggleButton;

public class yuleLetter extends Activity {
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letter);
 		ActionBar actionBar = getActionBar(); 
	    actionBar.setTitle("Name Baby 4 Thai");
	    actionBar.setSubtitle("เลือกพยัญชนะขั้นต้น");
	    actionBar.setDisplayHomeAsUpEnabled(true);        
		
		// The excluded list is emptied before initExcludedLetters reads it. The included list is
		// kept unless bClearLetters is set, so an earlier choice is shown again.
		Settings.yuleExcludedLetters.clear();
		if(Settings.bClearLetters){
			Settings.yuleIncludedLetters.clear();
		}
	    // initExcludedLetters must run before setIncludedLetters, because the latter checks
	    // isEnabled to keep disabled buttons unchecked.
	    initExcludedLetters();
	    setIncludedLetters();
	    setClickListener(); 	 
	}
	
	void setClickListener(){
		String strResource = getPackageName();
		String strButtonID = null;
		
		int nResID=0;
		char letter='ก';

		for(int i=1; i<45; i++){
			strButtonID = String.format("toggleButton%d", i);
			nResID = getResources().getIdentifier(strButtonID, "id", strResource);
			final ToggleButton letterToggle = (ToggleButton) findViewById(nResID);
		
			// Each listener captures its own copy of the letter, since letter keeps changing as
			// the loop goes on.
			final Character charLetter = letter;
			letterToggle.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if( letterToggle.isChecked() )
						Settings.yuleIncludedLetters.add(charLetter);
					else
						Settings.yuleIncludedLetters.remove(charLetter);
				}
			});	
			
			// skip the two characters that have no button
			letter++;
			// The letter advances after its button is set up, so the next button gets the next
			// letter; the two skipped code points have no button.
			if((letter == (char)3620)||(letter == (char)3622))
				letter++;
		}
	}
	
	void initExcludedLetters(){
		String strResource = getPackageName();
		String strButtonID = null;

		Settings.getYuleExcludedLetters();
		int nResID=0;
		char letter='ก';

		for(int i=1; i<45; i++)
		{
			strButtonID = String.format("toggleButton%d", i);
			nResID = getResources().getIdentifier(strButtonID, "id", strResource);
			if(Settings.yuleExcludedLetters.contains(letter)){
				ToggleButton button = (ToggleButton) findViewById(nResID);
				button.setEnabled(false);
			}

			letter++;
			if((letter == (char)3620)||(letter == (char)3622))
				letter++;				
		}

	}	
	
	void setIncludedLetters(){
		int nResID=0;
		char letter='ก';
		String strResource = getPackageName();
		String strButtonID = null;
		
		if(Settings.yuleIncludedLetters.isEmpty())
			return;

		for(int i=1; i<45; i++)
		{
			strButtonID = String.format("toggleButton%d", i);
			nResID = getResources().getIdentifier(strButtonID, "id", strResource);
			if(Settings.yuleIncludedLetters.contains(letter)){
				ToggleButton button = (ToggleButton) findViewById(nResID);
				// A letter that is disabled but still in the included list is shown unchecked; the
				// list itself is left unchanged.
				if(!button.isEnabled()){
					button.setChecked(false);
				}else
					button.setChecked(true);
			}			
			
			letter++;
			if((letter == (char)3620)||(letter == (char)3622))
				letter++;
				
		}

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
        if (item.getItemId() == android.R.id.home) 
        { 
        	finish();
            return true;
        }
        
        return false;
	}	
}
