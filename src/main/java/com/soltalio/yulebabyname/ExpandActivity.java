/*
 * Shows every name from a bundled SQLite database in an expandable list, grouped by the first
 * character of each row's letter column. onCreate first runs connectDB, which copies the asset
 * database into the app data directory if it is missing and builds dbadap. It then runs
 * prepareResource, which builds mGroupCollection from the database or restores it from saved
 * state, and finally initPage, which binds the list adapter. The order matters: prepareResource
 * needs dbadap, and initPage needs mGroupCollection. Ads load only when Settings reports no valid
 * purchase.
 */
package com.soltalio.yulebabyname;

import android.app.ActionBar;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ExpandActivity extends FragmentActivity  implements CustomAlertListener {
	private String TAG = ExpandActivity.class.getSimpleName();
	private ExpandableListView mExpandableListView;
	/**
	 * One GroupEntity per run of rows sharing a leading character. The adapter holds this same
	 * list, so checkbox clicks that change an item's Selected value are kept when the list is
	 * saved in onSaveInstanceState.
	 */
	private ArrayList<GroupEntity> mGroupCollection;
	ExpandableListAdapter adapter;
	
	private yuleDBadapter dbadap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_expandlist);
		
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("Name Baby 4 Thai"); 		
		actionBar.setSubtitle("\u0e04\u0e25\u0e34\u0e01\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e23\u0e32\u0e22\u0e0a\u0e37\u0e48\u0e2d\u0e17\u0e35\u0e48\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23");	
		actionBar.setDisplayHomeAsUpEnabled(true); 	
		// Must run before prepareResource, which opens dbadap.
		connectDB(savedInstanceState);
		
		prepareResource(savedInstanceState);
		initPage(savedInstanceState);
		
		if( !Settings.getInstance(getBaseContext()).PurchasedValid() )
		{
			Log.i(TAG , "advertisement");
			AdRequest adRequest = new AdRequest.Builder().build();
			AdView mAdView = (AdView) findViewById(R.id.adViewResult);
			mAdView.loadAd(adRequest);			                 
		}
		
	}
	
	/**
	 * Groups rows by comparing each row's first letter with the previous one, so rows must arrive
	 * clustered by letter. For letters "A","A","B": row 1 starts group A, row 2 joins it, and row
	 * 3 adds group A to the list and starts group B. Group B is added after the loop, giving 2
	 * groups.
	 */
	private void prepareResource(Bundle savedInstanceState)
	{
		if (savedInstanceState == null ) 
		{
			// A space means no group has started yet, so the first row does not add the initial
			// empty gEntity.
			char ch = ' ';
			mGroupCollection = new ArrayList<GroupEntity>();			
			dbadap.open();
			GroupEntity gEntity = new GroupEntity();	
			Cursor cAll = null;
			try
			{
				cAll = dbadap.getAllNames();
			}
			catch( Exception e)
			{
				CustomAlertDialog confirm = new CustomAlertDialog();
		    	confirm.setLongTouchExitButton(true);
		    	confirm.setCustomAlertDialog(R.layout.dialog_errorinfo, android.R.string.ok, -1, R.string.activity_exit);
		    	confirm.show(getSupportFragmentManager(), "ERROR_INFO_DIALOG");	
				dbadap.close(1);
				clearCache.clearCached(this);
				return;
			}
			
			// The row count is shared through Settings and is replaced by -1 when the query
			// returns no rows.
			Settings.nFound = cAll.getCount();
			if(  Settings.nFound > 0 )
			{
				Toast.makeText(this, String.format( "\u0e1e\u0e1a\u0e17\u0e31\u0e49\u0e07\u0e2b\u0e21\u0e14  %d \u0e23\u0e32\u0e22\u0e0a\u0e37\u0e48\u0e2d",Settings.nFound ), Toast.LENGTH_LONG).show();

				boolean bNewGroup = false;
				while(cAll.moveToNext()) 
				{ 					
					int iLetter = cAll.getColumnIndex(dbadap.KEY_LETTER);
					int iName = cAll.getColumnIndex(dbadap.KEY_NAME);
					int idesc = cAll.getColumnIndex(dbadap.KEY_DESC );
					int iId = cAll.getColumnIndex(dbadap.KEY_ROWID);
					int iSelected =  cAll.getColumnIndex(dbadap.KEY_SELECTED);
					int iSex =  cAll.getColumnIndex(dbadap.KEY_SEX);
					
					// Only the first character of the letter column acts as the group key.
					char[] gid = cAll.getString(iLetter).toCharArray();
					bNewGroup = false;
					if( ch != gid[0] ) 
					{    	
						if( ch != ' ' ) bNewGroup = true;
						if(bNewGroup) mGroupCollection.add(gEntity);
						gEntity = new GroupEntity();
					}
			    	if( gEntity != null ) //create new group internal
			    	{
			    		if( ch != gid[0] ) 
						{    	
			    			ch =  gid[0];
							gEntity.ch = ch;
						}
						GroupEntity.GroupItemEntity itemEntity = gEntity.new GroupItemEntity();
						itemEntity.Name = cAll.getString(iName);   
						itemEntity.Description = cAll.getString(idesc);         					  					
						itemEntity.Id = cAll.getString(iId);  
						itemEntity.Selected = cAll.getString(iSelected);  
						itemEntity.Sex = (byte) cAll.getInt(iSex);  
						
						gEntity.GroupItemCollection.add(itemEntity);	
			    	}					
				}				
				// The loop only adds a group when the next one begins, so the last group is added
				// here.
				if( gEntity != null ) //last one
					mGroupCollection.add(gEntity);								
				
				cAll.close();
				dbadap.close(0);
			}
			else
			{
				Settings.nFound = -1;
				Toast.makeText(this, String.format( "\u0e44\u0e21\u0e48\u0e1e\u0e1a\u0e23\u0e32\u0e22\u0e0a\u0e37\u0e48\u0e2d\u0e43\u0e19\u0e10\u0e32\u0e19\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e15\u0e31\u0e49\u0e07\u0e40\u0e07\u0e37\u0e48\u0e2d\u0e19\u0e44\u0e02\u0e01\u0e32\u0e23\u0e04\u0e49\u0e19\u0e2b\u0e32\u0e43\u0e2b\u0e21\u0e48" ), Toast.LENGTH_LONG).show();
				cAll.close();
				dbadap.close(0);
				return;
			}			
		}
		else
		{
			// On recreation the database is not queried; the list comes from the Bundle key
			// written in onSaveInstanceState.
			mGroupCollection = ( ArrayList<GroupEntity> )savedInstanceState.getSerializable("yuleDB_GroupCollection");
		}
	}
	
	/**
	 * Copies the bundled database into the app data directory only when no file exists there, so
	 * an existing copy is never overwritten. A failed copy is logged and its partial file deleted;
	 * the adapter is still built on that path.
	 */
	void connectDB(Bundle savedInstanceState)
	{
		String sqlfname = getResources().getString(R.string.sql_filename);
		// The database lives directly under the package's data directory, and this path is also
		// passed to yuleDBadapter.
		String DB_PATH  = "/data/data/" + getPackageName() ;
		
		try
		{
			String ff = DB_PATH + "/" + sqlfname; 
			Log.i(TAG, " connectDB " + ff );
			
			File of = new File(ff);			
			if( !of.exists() )
			{
				Log.i(TAG, " copy DB" ); 
				File pd =  new File(DB_PATH);
				pd.mkdirs();      		 
				// The empty file is created before copying, so the catch blocks delete it, and the
				// next connectDB call sees no file and copies again.
				of.createNewFile();
				
				InputStream myInput = getBaseContext().getAssets().open("yuledbname.db");
				FileOutputStream myOutput = new FileOutputStream( ff );
         		CopyDB(myInput, myOutput);	
			}
			else
			{
				Log.i(TAG, of.getName() + " file existed" );
			}
		}
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
			new File(DB_PATH, sqlfname).delete();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			new File(DB_PATH, sqlfname).delete();
		}
		
		dbadap = new yuleDBadapter(this, DB_PATH + "/" + sqlfname);		
	}
	
	/**
	 * The adapter keeps a reference to mGroupCollection, so this must run after prepareResource
	 * has set it.
	 */
	private void initPage(Bundle savedInstanceState) 
	{
		mExpandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		adapter= new ExpandableListAdapter(this, 
												mExpandableListView, 
												mGroupCollection);
		mExpandableListView.setAdapter(adapter);	
		adapter.setDBadap(dbadap);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// The key must match the one read in prepareResource. The list fits in a Bundle because
		// GroupEntity and its items implement Serializable.
		super.onSaveInstanceState(savedInstanceState);
	    // Save the loaded group collection
		if( mGroupCollection != null )
			savedInstanceState.putSerializable("yuleDB_GroupCollection", mGroupCollection );
	}
	
	/**
	 * Copies until read returns 0 or -1, and closes both streams, also when a read or write fails.
	 */
	public void CopyDB(InputStream inputStream, 
            OutputStream outputStream)
        throws IOException {
		// Read 4K at a time
		byte[] buffer = new byte[4096];
		int length;
		try {
			while((length = inputStream.read(buffer)) > 0)
			{
			outputStream.write(buffer, 0, length);
			}
		} finally {
			// Close streams
			inputStream.close();
			outputStream.close();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true shows the menu; no items are added here.
		super.onCreateOptionsMenu(menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
	    switch (item.getItemId()) {		   
	    // Home is the up arrow enabled in onCreate; it simply finishes. Other items return false
	    // so they are not treated as handled.
	    case android.R.id.home:		        
	        finish();
	        return true;	       	        
	    default:
	        return false;
	    }
	}

	/**
	 * Positive button of the error dialog shown by prepareResource; it ends the activity.
	 */
	@Override
	public void onClickPositive(View view) {
		Log.d(TAG, "onClickPositive");
		finish();		
	}
	@Override public void onClickNeutral(View view) {}
}
