/*
 * Main screen that shows a date and time picker, derives a lucky number from the chosen date,
 * opens the search and name-list screens, and sells a one-time in-app item that removes banner
 * ads. onCreate wires the views and reads the picker defaults, then calls onPurchaseManager to
 * connect a BillingClient and query owned items. Only after that does it check the purchased flag
 * in Settings to decide whether to build a banner AdView. onResume and onPurchasesUpdated hide the
 * banner once ad removal is owned. A FinishReceiver, registered in onCreate and unregistered in
 * onDestroy, lets a broadcast close the task, while static Settings fields carry search state to
 * the other activities.
 */
package com.soltalio.yulebabyname;

import android.app.ActionBar;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

public class MainActivity extends FragmentActivity implements CustomAlertListener, PurchasesUpdatedListener
{
	/**
	 * Sentinel held in mBillingClientResponseCode until a billing response is known.
	 */
	public static final int BILLING_MANAGER_NOT_INITIALIZED  = -1;
	/**
	 * Fragment tag used both when MenuChoice shows the about dialog and when onClickPositive looks
	 * it up, so both places must share this value.
	 */
	private final String  about_id  = "ABOUT_NAMEBABY4THAI_DIALOG";

    /**
     * Read in onCreate to pick the banner size; it stays UNDEFINED when ad setup is skipped for
     * ad-free users.
     */
    private int currentScreenOrientation  = Configuration.ORIENTATION_UNDEFINED;

	/**
	 * Registered in onCreate and unregistered in onDestroy, then set to null there.
	 */
	FinishReceiver finishReceiver = null; 
	
	DialogFragment newDateFragment;
	DialogFragment newTimeFragment;
	
	Button advButton;
	Button letterButton;
	Button processButton;
	Button finalButton;
	
	TextView txtViewSelectDate;
	TextView txtViewSelectTime;
	TextView textViewLuckyNum;
	TextView textViewDayOfWeek;
	TextView txtViewDate;
	TextView txtViewTime;

	private static final String TAG = "PURCHASED_MAIN_ACTIVITY";
	private AdView mAdView;
	private String mAdRemovalPrice;
	private boolean mIsServiceConnected;
	private Button mBuyButton;
	/**
	 * Product id of the ad-removal item, used to launch the billing flow and to recognise that
	 * item among returned purchases.
	 */
	static final String ITEM_SKU_ADREMOVAL  = "babyname4thai.ad_removal";
	private BillingClient mBillingClient;
	private int mBillingClientResponseCode  = BILLING_MANAGER_NOT_INITIALIZED;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Settings is obtained here, ahead of every later use of its static fields in this method.
		Settings.getInstance(this);
		
	    // init our broadcast receiver
	    finishReceiver = new FinishReceiver();
	    
        // register for the finish broadcast
        registerReceiver(finishReceiver, new IntentFilter(Settings.DESTROY_APPLICATION_ACTION));    	

        // Ads are initialised before any AdView is created later in onCreate.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

		Log.d(TAG, "onCreate");

	    ActionBar actionBar = getActionBar();
	    actionBar.setTitle("Name Baby 4 Thai");
	    actionBar.setSubtitle("แอพเลือกชื่อลูก");

		// Each picker fragment is created once and reused by every click on its text view.
		newDateFragment = new DatePickerFragment();
		newTimeFragment = new TimePickerFragment();
		
		advButton = (Button) findViewById(R.id.buttonAdv);
		letterButton = (Button) findViewById(R.id.buttonLetter);
		processButton = (Button) findViewById(R.id.buttonProcess);
		finalButton = (Button) findViewById(R.id.buttonFinal);
		
		txtViewSelectDate = (TextView) findViewById(R.id.textViewSelectDate);
		txtViewSelectTime = (TextView) findViewById(R.id.textViewSelectTime);
		textViewLuckyNum = (TextView) findViewById(R.id.textViewLuckyNum);
		textViewDayOfWeek = (TextView) findViewById(R.id.textViewDayofweek);
		txtViewDate = (TextView) findViewById(R.id.textViewDate);
		txtViewTime = (TextView) findViewById(R.id.textViewTime);
	
		advButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) 
			{
				startActivity(new Intent(MainActivity.this,yuleAdv.class));
			}
		});

		letterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) 
			{
				startActivity(new Intent(MainActivity.this,yuleLetter.class));
			}
		});

		processButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) 
			{
				// A new search starts from an empty selection in the shared Settings list.
				Settings.yuleSelectedName.clear();  //clear all from previous selection
				
				startActivity(new Intent(MainActivity.this,ExpandActivity.class));
			}
		});

		finalButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) 
			{
				// a search must have found names before the final list can be shown
				if ( Settings.nFound == 0 )
				{
					Toast.makeText(MainActivity.this.getBaseContext(),
							       "กรุณาคลิกเลือกรายชื่อก่อนจากปุ่มเริ่มค้นหา",
	                               Toast.LENGTH_LONG).show();
				}	
				else
					startActivity(new Intent(MainActivity.this,yuleFinalActivity.class));
			}
		});
		
		
		// handle date
		String selectedDate = ((DatePickerFragment) newDateFragment).getInitDate();
		// The text view first shows the picker's initial date; the value passed to _sumDate comes
		// from _getDate instead.
		txtViewSelectDate.setText(selectedDate);
		
		// compute ตัวเลขนำโชค
		selectedDate = ((DatePickerFragment)newDateFragment)._getDate();
		// Both results stay in static Settings fields, so other screens read the same total and
		// lucky number.
		Settings.nTotalNum = Settings.yuleCompute._sumDate(selectedDate);
		Settings.nLuckyNum = Settings.yuleCompute.getLuckyNum((byte)Settings.nTotalNum);
		
		textViewDayOfWeek.setText(Settings.getDayOfWeek());
		
	    // Lucky number first, total in parentheses, e.g. lucky 5 and total 23 give "5 หรือ ( 23
	    // )".
	    String tmp = String.format("%d หรือ ( %d )",Settings.nLuckyNum, Settings.nTotalNum );
		textViewLuckyNum.setText(tmp);
		
		txtViewSelectDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) 
			{
				// The picker opens only while the view is clickable, so clearing that flag
				// disables date selection.
				if (((TextView) view).isClickable())
				{
					newDateFragment.show(
							              getFragmentManager(), 
								          "datePicker");
				}
			}
		}); 		
		
		// handle time
		String selectedTime = ((TimePickerFragment) newTimeFragment).getInitTime();
		txtViewSelectTime.setText(selectedTime);
		txtViewSelectTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) 
			{
				if (((TextView) view).isClickable())
					newTimeFragment.show(
							              getFragmentManager(), 
								          "timePicker");
			}
		});  
		
		// Billing setup runs before the ad check, so a purchase found by its immediate query can
		// mark Settings ad-free and skip banner creation below.
		onPurchaseManager();
		
		//-- check if addfree is set, then no organic advertisement
		if ( Settings.getInstance(getBaseContext()).PurchasedValid() )
		{
			Log.i(TAG, "adFree, no advertisement");
			return;
		}

		//-- choose mAdView to be used for mAdMobView
		View adMobView = findViewById(R.id.adMobView);
		// The banner is added in code to the RelativeLayout container, full width and centred
		// horizontally.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView = new AdView(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		((RelativeLayout)adMobView).addView(mAdView,layoutParams);

      this.currentScreenOrientation = this.getResources().getConfiguration().orientation;
      // Portrait gets LARGE_BANNER; every other orientation, including undefined, gets
      // FULL_BANNER.
      if (currentScreenOrientation == Configuration.ORIENTATION_PORTRAIT)
   	      mAdView.setAdSize(AdSize.LARGE_BANNER);
      else	
   	      mAdView.setAdSize(AdSize.FULL_BANNER);

		// Size and ad unit id are both set before loadAd.
		mAdView.setAdUnitId(getResources().getString(R.string.mainbanner_ad_unit_id));
		mAdView.loadAd(adRequest);
	}

	/**
	 * Returns without any billing work when the layout has no buy button. Otherwise it shows the
	 * button, starts the asynchronous billing connection, wires the purchase flow and runs a first
	 * query at once. It then hides the button and banner if the Settings flag is set.
	 */
	private void onPurchaseManager( )
	{
		mBuyButton = ((Button) findViewById(R.id.buyButton));
		
		if ( mBuyButton == null )
		{
			Log.i(TAG, "mBuyButton is null");
			return;
		}

		mBuyButton.setVisibility(View.VISIBLE);

		// The activity is the purchases listener, so results of launchBillingFlow arrive in
		// onPurchasesUpdated.
		mBillingClient = BillingClient.newBuilder(this).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                // After a successful connection the query repeats unless already ad-free, because
                // the earlier call in onPurchaseManager runs without waiting for this callback.
                if (billingResponseCode == BillingClient.BillingResponse.OK)
                {
                    boolean adFree;
                    adFree = Settings.getInstance(getBaseContext()).PurchasedValid();
                    Log.i(TAG, "onBillingSetupFinished(), adFree: " + String.valueOf(adFree));

                    if (!adFree)
                        queryPurchases();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Only a toast and a log; no reconnect is attempted here.
                Toast.makeText(MainActivity.this, getResources().getString(R.string.billing_connection_failure), Toast.LENGTH_SHORT).show();
                Log.i(TAG, " onBillingServiceDisconnected()");
            }
        });

		mBuyButton.setOnClickListener( new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setSku(ITEM_SKU_ADREMOVAL)
                        .setType(BillingClient.SkuType.INAPP)
                        .build();
				// The response code is only logged; the purchase outcome itself comes through
				// onPurchasesUpdated.
				int responseCode = mBillingClient.launchBillingFlow(MainActivity.this, params);
				Log.i(TAG, "onClick(), Billing responseCode: " + String.valueOf(responseCode));
			}
		});
		
		//-- before continue, check to see if user is valid, purchased ad remove
		queryPurchases();

		//-- now, check purchased
		boolean adFree = Settings.getInstance(getBaseContext()).PurchasedValid();
			
		if ( adFree )
		{
		    Log.i(TAG, "onPurchaseManager() adFree: " + String.valueOf(adFree));
			if ( adFree )
			{
				mBuyButton.setText(getResources().getString(R.string.pref_ad_removal_purchased));
				mBuyButton.setVisibility(View.INVISIBLE);
				if ( mAdView != null )
					mAdView.setVisibility(View.INVISIBLE);
			}
			return;
		}
	}

    /**
     * Clears the purchased flag, then sets it again only if the cached INAPP purchases contain the
     * ad-removal SKU. A null result or null list leaves it false. For example, a list holding only
     * another SKU keeps the flag false and the buy button visible.
     */
    private void queryPurchases() {
        Log.i(TAG, "queryPurchases processing" );
        // Clearing first means an item no longer returned by the query switches ads back on.
        Settings.getInstance(getBaseContext()).PurchasedValid(false);
	    	
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result != null) {
            List<Purchase> list = result.getPurchasesList();
            if (list == null) {
                Log.i(TAG, "queryPurchases, is null");
                return;
            }
            if (!list.isEmpty()) {
                for (Purchase purchase : list) {
                    if (purchase.getSku().equals(ITEM_SKU_ADREMOVAL)) {
                        Log.i(TAG, "queryPurchases, true");
				    	
                        Settings.getInstance(getBaseContext()).PurchasedValid(true);
                        Settings.setAdFree(true);
                        mBuyButton.setText(getResources().getString(R.string.pref_ad_removal_purchased));
                        mBuyButton.setVisibility(View.INVISIBLE);
                        if (mAdView != null)
                            mAdView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Applies the same ad-free state as queryPurchases for a newly bought item; any other SKU is
     * ignored.
     */
    private void handlePurchase(Purchase purchase) {

        if (purchase.getSku().equals(ITEM_SKU_ADREMOVAL)) {
            Settings.getInstance(getBaseContext()).PurchasedValid(true);
            Settings.setAdFree(true);
            mBuyButton.setText(getResources().getString(R.string.pref_ad_removal_purchased));
            mBuyButton.setVisibility(View.INVISIBLE);
            if (mAdView != null)
                mAdView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // OK with a null list matches none of the branches below and falls to the final else, e.g.
        // code OK shows the error toast with that code.
        if ( responseCode == BillingClient.BillingResponse.OK && purchases != null)
        {
            for (Purchase purchase : purchases)
                handlePurchase(purchase);
        }
        else  if(  responseCode == BillingClient.BillingResponse.USER_CANCELED ) {
           Log.i(TAG, "User Canceled" + responseCode);
        }
        else if(  responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED ) {
            // An already-owned item gets the same ad-free treatment as a fresh purchase.
            Settings.getInstance(this).PurchasedValid(true);
            Settings.setAdFree(true);
            mBuyButton.setText(getResources().getString(R.string.pref_ad_removal_purchased));
            mBuyButton.setVisibility(View.INVISIBLE);
            if (mAdView != null)
                mAdView.setVisibility(View.INVISIBLE);
        }
        // Handle any other error codes.
        else {
            Log.i(TAG, "Other code" + responseCode);
            Toast.makeText(this, String.format("เเกิดข้อผิดพลาดขึ้น ในระบบซื้อขาย รหัสผิดพลาด %d",responseCode), Toast.LENGTH_SHORT).show();
            // The buy button stays visible so the user can retry.
            mBuyButton.setVisibility(View.VISIBLE);
        }
    }

	@Override 
	public void onStart()
	{
		super.onStart();
	}
	
	
	@Override
	public void onPause()
	{
		// The ad is paused before the activity itself pauses.
		if ( mAdView != null )
			mAdView.pause();
		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

		// check if user purchase advertisement free
		boolean adValid = Settings.getInstance(getBaseContext()).PurchasedValid();
		
		// Ad-free users keep the banner hidden and it is not resumed; others get it resumed.
		if ( adValid )
		{
			if ( mAdView != null )
				mAdView.setVisibility(View.INVISIBLE);
			return;
		}

		if ( mAdView != null )
			mAdView.resume();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		// The ad is destroyed before super.onDestroy; the receiver is unregistered to match its
		// registration in onCreate.
		if ( mAdView != null )
			mAdView.destroy();
		super.onDestroy();

		unregisterReceiver(finishReceiver);
		finishReceiver = null;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		super.onCreateOptionsMenu(menu);
		CreateMenu(menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		return MenuChoice(item);
	}
	
	private void CreateMenu(Menu menu)
	{
		// Item ids 0 and 1 must match the cases in MenuChoice.
		MenuItem mnu1 = menu.add(0, 0, 0, "วิธีการใข้งาน");
		mnu1.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		MenuItem mnu2 = menu.add(0, 1, 0, "เกี่ยวกับแอพ");
		mnu2.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	}
	
	private boolean MenuChoice(MenuItem item)
	{
		switch (item.getItemId()) 
		{
		case 0 : 
			//--start yuleInstructionActivity activity
			Intent instructIntent = new Intent(this,yuleInstructionActivity.class);
			// CLEAR_TOP reuses an existing instruction screen in the back stack instead of
			// stacking another.
			instructIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(instructIntent);

			return true;
		case 1 : 
		{
			CustomAlertDialog alert = new CustomAlertDialog();
			alert.setLongTouchExitButton(true);
			alert.setCustomAlertDialog(R.layout.dialog_about, android.R.string.ok, -1, -1 );
			alert.show(getSupportFragmentManager(), about_id);
			return true;			
		}

		// Goes through the overridden finish below, so the whole task is closed.
		case android.R.id.home :  // click on icon application
			Toast.makeText(this, "You clicked on the Application icon", Toast.LENGTH_LONG).show();
			finish();
			return true;
		default:
			return false;
			
		} //-- end switch
	}
	
	//-- from API 21 remove the task, otherwise kill the process
	@Override
	public void finish(){

		// API 21 and later remove the task; older versions end the process outright.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		    super.finishAndRemoveTask();

		else { 
			    android.os.Process.killProcess(android.os.Process.myPid());
			    super.finish();
              }
		}

    /**
     * Closes this activity through finish when the Settings.DESTROY_APPLICATION_ACTION broadcast
     * arrives; a null intent is ignored.
     */
    public class FinishReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive (Context context, Intent intent)
        {
            if (intent == null) return;

            if (intent.getAction().equals(Settings.DESTROY_APPLICATION_ACTION))
            {
            	finish();
            }
        }
    }

    @Override
    public void onClickPositive(View view)
    {
        // Dismisses only when the clicked view belongs to the about dialog found by its tag.
        CustomAlertDialog fragment = (CustomAlertDialog) getSupportFragmentManager().findFragmentByTag(about_id);
        if (fragment != null && fragment.getDialogView() == view)
            fragment.dismiss();
    }


    @Override
    public void onClickNeutral(View view)
    {
        // Intentionally empty.
    }

    
} //-- end class
