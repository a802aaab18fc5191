/*
 * Lists the names in Settings.yuleSelectedName and lets the user check a name's numbers or email
 * the whole list. Tapping a row copies its name into the name field. The check button, or Enter in
 * that field, asks Settings.yuleCompute for the total number, the lucky number and the detail for
 * the birth day, and shows them in a toast. The send button, or Enter in the email field, calls
 * SendReport, which builds a text body from Settings values and hands it to an email app through a
 * chooser. A banner ad loads only when the purchase check fails.
 */
package com.soltalio.yulebabyname;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class yuleFinalActivity extends Activity {
	ListView		listViewSelected;
	yuleBabyAdapter adapter;
	Button 	sendButton;
	Button 	checkButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	 	super.onCreate(savedInstanceState);	
	 	setContentView(R.layout.activity_final);	
	 	
	 	// The ad is requested only when Settings reports no valid purchase; otherwise
	 	// adViewSummary gets no request.
	 	if( !Settings.getInstance(getBaseContext()).PurchasedValid() )
		{
	 		Log.i("FinalActivity", "advertisement");
	 		AdView mAdView = (AdView) findViewById(R.id.adViewSummary);
	 		AdRequest adRequest = new AdRequest.Builder().build();
	 		  	        		 		
	 		mAdView.loadAd(adRequest);
		}
        listViewSelected = (ListView) findViewById(R.id.listSelected);    
 		ActionBar actionBar = getActionBar(); 
	    actionBar.setTitle("Name Baby 4 Thai"); 
	    actionBar.setSubtitle("ตรวจสอบชื่อหรือส่งอีเมล์");
	    actionBar.setDisplayHomeAsUpEnabled(true);        
        
		// With an empty selection the list gets no adapter. sortSelected runs first, so the array
		// given to the adapter is in sorted order. That array is built once here, so later changes
		// to yuleSelectedName do not reach this list.
		if(Settings.yuleSelectedName.size() != 0){ 
			Settings.sortSelected();
			adapter = new yuleBabyAdapter(this, 
					Settings.yuleSelectedName.toArray(new yuleBabyName[Settings.yuleSelectedName.size()]));
			listViewSelected.setAdapter(adapter); 
		 } 
		
		setTitle("Name Baby 4 Thai");
		
		sendButton = (Button)findViewById(R.id.buttonEmail);
		checkButton = (Button)findViewById(R.id.buttonCheckname);
		// Declared final so the listeners below can use them; SendReport looks the same views up
		// again by id.
		final EditText editTxtName = (EditText)findViewById(R.id.editTextName);
		final EditText editTxtEmail = (EditText)findViewById(R.id.editEmail);

		listViewSelected.requestFocus();

		listViewSelected.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	    {
		    @Override
		    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) 
		    {
		    	yuleBabyName   yuleObj = (yuleBabyName)adapter.getItemAtPosition(position);
		    	
		    	if( (yuleObj == null)||(editTxtName == null))
		    		return;
		    		
		    	editTxtName.setText(yuleObj.getName()); 
		    	// Places the cursor after the last character, so typing continues at the end of
		    	// the copied name.
		    	editTxtName.setSelection(yuleObj.getName().length(), yuleObj.getName().length());
		    	editTxtName.requestFocus();
		    	
		    } 		
	    }); 
		
		sendButton.setOnClickListener(new View.OnClickListener(){
		 	public void onClick(View v) 
		 	{
		 		if(editTxtEmail.getText().toString().length() == 0 ){		       	
		 			Toast.makeText(getBaseContext(), "กรุณาใส่อีเมล์ก่อน", Toast.LENGTH_LONG).show();		 			
		 			return;
		 		}

                SendReport();

                InputMethodManager imm = (InputMethodManager)getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            	
            	imm.hideSoftInputFromWindow(editTxtEmail.getWindowToken(),  0);		 		
		 	}		 	
		 });		
		
		checkButton.setOnClickListener(new View.OnClickListener(){
		 	public void onClick(View v) 
		 	{
		 		String strName = editTxtName.getText().toString();
		 		if(strName.length() == 0 ){		       	
		 			Toast.makeText(getBaseContext(), "กรุณาพิมพ์ชื่อก่อน", Toast.LENGTH_LONG).show();
		 			
 		        	return;
		 		}	

		 		// A total of 0 ends the check silently, with no toast.
		 		byte byteNumberTotal = Settings.yuleCompute.getTotalNumName(strName);
        		if(byteNumberTotal == 0)
        			return;

        		// The lucky number is derived from the total, not from the name directly.
        		byte byteLuckyNumber = Settings.yuleCompute.getLuckyNum(byteNumberTotal);
			 	
        		// The message shows the name in brackets, both numbers on the next line, and then
        		// the detail text for Settings.DayofWeek.
        		String strResult = String.format("[%s]\r\n" +
            			 "คำนวณได้ตัวเลขรวม %d หรือเลขประวันเกิด  %d\r\n" +
            			 "%s", 
        				 strName,
        				 byteNumberTotal, byteLuckyNumber,
        				 Settings.yuleCompute.getDetail(strName, Settings.DayofWeek));
        		
        		Toast.makeText(getBaseContext(), strResult, Toast.LENGTH_LONG).show();
	            InputMethodManager imm = (InputMethodManager)getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(editTxtName.getWindowToken(),  0);
		 	}		 	
		 });		

        // Listener for Editor's action button press
		editTxtName.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) 
            {
		 		// The name is read and the result built on every key event, before the action or
		 		// key is checked, so this work also runs during ordinary typing.
		 		String strName = editTxtName.getText().toString();
		 		if(strName.length() == 0 ){
		 			// Returning false for Back lets it leave the screen without the toast. Any
		 			// other key on an empty field toasts on both its down and up events.
		 			if(keyCode == KeyEvent.KEYCODE_BACK)
		 				return false;
		 			
		 			Toast.makeText(getBaseContext(), "กรุณาพิมพ์ชื่อก่อน", Toast.LENGTH_LONG).show();
		 			
 		        	return false;
		 		}  

		 		byte byteNumberTotal = Settings.yuleCompute.getTotalNumName(strName);
        		if(byteNumberTotal == 0)
        			return false;

        		byte byteLuckyNumber = Settings.yuleCompute.getLuckyNum(byteNumberTotal);
			 	
        		String strResult = String.format("[%s]\r\n" +
            			 "คำนวณได้ตัวเลขรวม %d หรือเลขประวันเกิด  %d\r\n" +
            			 "%s", 
        				 strName,
        				 byteNumberTotal, byteLuckyNumber,
        				 Settings.yuleCompute.getDetail(strName, Settings.DayofWeek));
        		
		 	    // Only the down event of Enter or D-pad centre shows the result and returns true
		 	    // to consume it. Up events and other keys return false, so the field still handles
		 	    // them.
		 	    if(event.getAction() == KeyEvent.ACTION_DOWN) 
		 	    {

			 		if((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))
			 		{	        		
		        		Toast.makeText(getBaseContext(), strResult, Toast.LENGTH_LONG).show();
				        InputMethodManager imm = (InputMethodManager)getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		            	imm.hideSoftInputFromWindow(editTxtName.getWindowToken(),  0);
				        
			        	return true;    			 		
			 		}
		 		}
	 	        return false;
            }
		});
		
		editTxtEmail.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) 
            {
		 		// An empty email field shows the toast on every key event and returns false,
		 		// leaving the key to the field.
		 		if(editTxtEmail.getText().toString().length() == 0 ){		       	
		 			Toast.makeText(getBaseContext(), "กรุณาใส่อีเมล์ก่อน", Toast.LENGTH_LONG).show();		 			
 		        	return false;
		 		}

		 	    if(event.getAction() == KeyEvent.ACTION_DOWN) 
		 	    {
			 		if((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))
			 		{	        		
		                SendReport();

		                InputMethodManager imm = (InputMethodManager)getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		            	
		            	imm.hideSoftInputFromWindow(editTxtEmail.getWindowToken(),  0);
				        
			        	return true;    			 		
			 		}
		 		}
	 	        return false;
            }
		});
		
	}
	 
	void SendReport()
	{
		EditText Name = (EditText) findViewById(R.id.editTextName);
		EditText Email = (EditText) findViewById(R.id.editEmail);
				
		StringBuilder   strBuilderEmail = new StringBuilder();
		// The header is filled from the day name, the birth-date string and Settings.nLuckyNum.
		String  strHeader = String.format("รายชื่อสำหรับวันเกิด  %s ที่ %s และมีเลขประจำวันเกิดเท่ากับ %d ดังนี้", 
				 Settings.getDayOfWeek(),
				 Settings.strDateOfBorn,
				 Settings.nLuckyNum);
		strBuilderEmail.append(strHeader).append("\n"); 
		String strDetail = null;
		int nSelectedSize = Settings.yuleSelectedName.size();
		int nPartial=-1;
		// A size of 0 is replaced by 1 to avoid dividing by zero; with no names, the loop below
		// does not run.
		float fFactor = 100.0f/(nSelectedSize == 0 ? 1 : nSelectedSize);
		// more than 99 names: only about 100 of them, spread over the list
		for(int i = 0; i< Settings.yuleSelectedName.size(); i++)
		{	
			// With 250 names fFactor is 0.4, so nVal runs 0 to 100 and each rounded value is taken
			// once. nPartial is the printed number; the name is taken at i, so the names come from
			// the whole list. With 99 or fewer names every index is used in order.
			if(Settings.yuleSelectedName.size() > 99){
				double fVal = (double)fFactor*i;
				int nVal = (int)(fVal+0.5);	
				if(nVal == nPartial){
					continue;
				}
				nPartial = nVal;
			}else
				nPartial = i;

			yuleBabyName yuleSelected = Settings.yuleSelectedName.get(i);
			// A null entry is skipped without being printed; with 99 or fewer names its number is
			// simply absent from the sequence.
			if(yuleSelected == null)
				continue;
			
			strDetail = Settings.yuleCompute.getDetail(yuleSelected.getName(), Settings.DayofWeek);
			// %2d pads numbers below 10 with a space so entries line up, and printed numbers start
			// at nPartial+1, so the first is 1.
			strBuilderEmail.append(String.format("%2d. %s %s %s", nPartial+1, yuleSelected.getName(),
					yuleSelected.getDescription(), strDetail));
			strBuilderEmail.append("\n");
		}
		
		strBuilderEmail.append("\n");
		strBuilderEmail.append("คำเตือน\n รายชื่อนี้ จัดใว้เพื่อการอ้างอิง หรือดูความหมายเท่านั้น ผู้ใช้โปรดใช้วิจารณญาณตัดสินใจในการเลือกชื่อ เพื่อความถูกต้อง โปรดตรวจสอบการสะกดคำซ้ำอีกครั้ง เนื่องจากอาจจะมีการพิมพ์ผิดพลาด\n");
		
		strBuilderEmail.append("ขอบคุณครับ\n   Example Studio  \n");
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { Email.getText().toString() });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "รายชื่อ");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strBuilderEmail.toString());
		// The message/rfc822 type limits the chooser to apps that handle email.
		emailIntent.setType("message/rfc822");
		// createChooser shows the picker every time, even when a default app is set.
		startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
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
        // The action-bar Up arrow closes this screen; any other item returns false.
        if (item.getItemId() == android.R.id.home) 
        { 
        	finish();
            return true;
        }
        
        return false;
	}	
    	

}
