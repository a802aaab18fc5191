/*
 * Shows the name-filter screen, where each checkbox and the angles spinner write straight into the
 * static filter fields of Settings. onCreate first attaches the listeners and then restores the
 * controls from those same fields. When the stored purchase flag is false, a banner ad is built in
 * code, sized by orientation and added to the adMobView layout. The lifecycle methods then pause,
 * resume and destroy it, and the action bar's Up button closes the screen.
 */
package com.soltalio.yulebabyname;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class yuleAdv extends Activity {
	private AdView mAdView;
	
	/**
	 * Read only in onCreate when an ad is shown; otherwise it keeps ORIENTATION_UNDEFINED.
	 */
	private int currentScreenOrientation = Configuration.ORIENTATION_UNDEFINED;

	CheckBox checkBoy;
	CheckBox checkGirl;
	CheckBox checkLucky;
	CheckBox checkTotalNum;
	CheckBox checkShowAngles;
	CheckBox checkClearLetters;
	
	Spinner spinAngles;
	
	String[] listAngles;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adv);
		// Show the Up button in the action bar.
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(Settings.strTitle );
        actionBar.setSubtitle( getResources().getString(R.string.button_filter_name));
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        checkBoy = (CheckBox) findViewById(R.id.checkBoxBoy);
        checkGirl = (CheckBox) findViewById(R.id.checkBoxGirl);
        checkLucky = (CheckBox) findViewById(R.id.checkBoxIDmatch);
        checkTotalNum = (CheckBox) findViewById(R.id.checkBoxIDtotal);
        checkShowAngles = (CheckBox) findViewById(R.id.checkBoxShowAngles);
        checkClearLetters = (CheckBox) findViewById(R.id.checkBoxClearAllLetters);
        
        spinAngles = (Spinner) findViewById(R.id.spinnerAngles);
        listAngles = getResources().getStringArray(R.array.angles_array);
        
        
        // Uses the stored purchase flag from the Settings singleton; the in-memory flag behind
        // Settings.getAdFree is not consulted here.
        boolean adFree = Settings.getInstance(getBaseContext()).PurchasedValid();
        if (!adFree) {
        	Log.i("AdvActivity","adFree, advertisement");
        	// Look up the ad container and load a request into a new AdView.
        	View contentView = this.findViewById( R.id.adMobView );
        	AdRequest adRequest = new AdRequest.Builder().build();
        	mAdView = new AdView(this);
        	// make position of banner
        	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        	params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        	((RelativeLayout) contentView).addView(mAdView, params);
        	
        	currentScreenOrientation = this.getResources().getConfiguration().orientation;
            
        	// Portrait gets the taller large banner; landscape and any other orientation get the
        	// full banner.
        	if (currentScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
        		mAdView.setAdSize(AdSize.LARGE_BANNER);
        	} else {
        		mAdView.setAdSize(AdSize.FULL_BANNER);
        	}
        	// Ad size and ad unit id are both set before loadAd, which the ads library requires.
        	mAdView.setAdUnitId( getResources().getString(R.string.mainbanner_ad_unit_id) );
        	mAdView.loadAd(adRequest);
        }
      		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listAngles);
		spinAngles.setAdapter(adapter);
        
        
        // Combines both sex boxes into Settings.iSex: boy alone gives 1, girl alone 2, both 3,
        // neither 0. Example: with girl already checked, ticking boy gives 3.
        checkBoy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {			
					if (checkGirl.isChecked())
						Settings.iSex = 3;
					else
						Settings.iSex = 1;
				} else {
					if (checkGirl.isChecked())
						Settings.iSex = 2;
					else
						Settings.iSex = 0;
				}
			}
        });
        
        // Mirrors the boy listener, so iSex comes out the same whichever box changed last.
        checkGirl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {			
					if (checkBoy.isChecked())
						Settings.iSex = 3;
					else
						Settings.iSex = 2;
				} else {
					if (checkBoy.isChecked())
						Settings.iSex = 1;
					else
						Settings.iSex = 0;
				}
			}
        });
        
        checkLucky.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {			
					Settings.bLuckyNum = true;
				} else {
					Settings.bLuckyNum = false;
				}
			}
        });
        
        checkTotalNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {			
					Settings.bTotalNum = true;
				} else {
					Settings.bTotalNum = false;
				}
			}
        });
        
        checkClearLetters.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {			
					Settings.bClearLetters = true;
				} else {
					Settings.bClearLetters = false;
				}
			}
        });
        
        checkShowAngles.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {			
					Settings.bNameAngles = true;
				} else {
					Settings.bNameAngles = false;
				}
			}
        });
        
        spinAngles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener (){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the selected position; the byte cast keeps it exact only for positions up
				// to 127.
				Settings.byteAngles = (byte)parent.getSelectedItemPosition();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}	
		});
        
        // initial value
		switch (Settings.iSex) {
		case 1:
			checkBoy.setChecked( true );
			checkGirl.setChecked( false );
			break;
		case 2:
			checkGirl.setChecked( true );
			checkBoy.setChecked( false );
			break;
		case 3:
			checkBoy.setChecked( true );
			checkGirl.setChecked( true );
			break;
		default:
			checkBoy.setChecked( false );
			checkGirl.setChecked( false );
			break;
		}
		checkClearLetters.setChecked(Settings.bClearLetters);
		
		checkLucky.setChecked(Settings.bLuckyNum);
		checkTotalNum.setChecked(Settings.bTotalNum);
		checkShowAngles.setChecked(Settings.bNameAngles);
		// Position 0 is already the spinner's default, so only a later position needs setting; the
		// resulting onItemSelected call writes the same value back.
		if (Settings.byteAngles > 0)
			spinAngles.setSelection(Settings.byteAngles);
	}

	@Override
	public void onPause() {
		// mAdView exists only when the banner was created, so ad-free sessions skip these calls.
		if (mAdView != null)
			mAdView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null)
			mAdView.resume();
	}

	@Override
	public void onDestroy() {
		if (mAdView != null)
			mAdView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items; returning true still lets the empty menu be shown.
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The Up arrow enabled in onCreate ends this activity; every other item returns false,
		// unhandled.
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}
}
