/*
 * Wraps a SQLite database of names so they can be queried. A caller builds it with a context and a
 * database file name, then calls open() to get a writable handle, or a readable one if that fails,
 * before running queries. getAllNames turns the filters held in Settings into a parameterised
 * WHERE clause, while getContact and updateContact address one row by its Id. The helper creates
 * and migrates no tables, so queries depend on the table already existing in the named file.
 */
package com.soltalio.yulebabyname;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

public class yuleDBadapter  implements Serializable {

	public static String	KEY_ROWID = "Id";
	public static String	KEY_NAME = "Name";
	public static String	KEY_DESC = "Description";
	public static String	KEY_SEX = "Sex";
	
	public static String	KEY_LETTER = "Letter";
	public static String	KEY_ALLOW = "Allow";
	public static String	KEY_SUM = "Sum";
	public static String	KEY_LUCKY = "LuckyNum";
	public static String	KEY_SELECTED = "Selected";
	
	Context context; 

	DatabaseHelper DBHelper;
    SQLiteDatabase db;

	static String DATABASE_TABLE	= "yuleBabyName";
	
	static int	DATABASE_VERSION = 1;	
	
	public static boolean CHECK_NAME = false;
	
	public yuleDBadapter(Context context, String strDatabase)
	{   
		// With a null context the constructor returns early, and DBHelper stays null for this
		// instance.
		if( context == null )
			return;

		this.context = context;		
	    DBHelper = new DatabaseHelper(this.context, strDatabase);
	}

	
    private static class DatabaseHelper extends SQLiteOpenHelper 
    {
        DatabaseHelper(Context context, String dbname)
        {
            // No cursor factory is passed; a file whose stored version is lower than
            // DATABASE_VERSION leads SQLiteOpenHelper to call onUpgrade.
            super(context, dbname, null, DATABASE_VERSION);
            Log.i("DBHelper ", dbname);
        }

        @Override
        public void onCreate(SQLiteDatabase db) 
        {
        	Log.i("DBHelper ", "onCreate");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
        {
        	Log.i("DBHelper ", "onUpgrade");
        }
    }    
    
    //---opens the database---
    public yuleDBadapter open() throws SQLException 
    {
    	// db stays null until open() runs, so open() must come before any query or update method.
    	try{
    		Log.i("DBHelper ", "open for write");
			db = DBHelper.getWritableDatabase();
    	}catch(SQLException e){
    		Log.i("DBHelper ", "open for read");
    		db = DBHelper.getReadableDatabase();
    	}
        return this;
    }

    //---closes the database---    
    public void close(int nValue) 
    {
        DBHelper.close();
    }

    //---insert a title into the database---
    public long insertContact(String name, String ExpDate) 
    {
        ContentValues initialValues = new ContentValues();
        return db.insert(DATABASE_TABLE, null, initialValues);
    }


	// ---retrieves all the data---
	public Cursor getAllNames() 
	{Log.i("yuleDBadapter ", "getAllNames");
		// The "?" placeholders appended to strWhere and the values added to listSelected must stay
		// in the same order, because query binds the arguments by position.
		StringBuilder strWhere = new StringBuilder();
		ArrayList<String>		listSelected = new ArrayList<String>();
		boolean		bNEXT = false;
		
        // Example: with letters ก and ข and DayofWeek 2, the clause is "(Letter= ? OR Letter= ? )
        // AND Allow & ? " and the arguments are ก, ข, 4.
        int nLetters = Settings.yuleIncludedLetters.size();
        if( nLetters > 0)
        {
        	strWhere.append("(");
            for(int n=0; n<nLetters; )
            {	listSelected.add(Character.toString(Settings.yuleIncludedLetters.get(n)));
            	// ++n both advances the loop and detects the last letter, which closes the
            	// parenthesis instead of adding OR.
            	if( ++n != nLetters )
            		strWhere.append(KEY_LETTER + "= ? OR ");
            	else
            		strWhere.append(KEY_LETTER + "= ? )");
            }
            bNEXT = true;
        }	
		
        // bNEXT only decides whether an AND is needed; the Allow test is always part of the
        // clause.
        if( bNEXT )
        	strWhere.append(" AND " + KEY_ALLOW + " & ? ");
        else
        	strWhere.append(KEY_ALLOW + " & ? ");
        // bit flag of the names allowed for the birth day
        switch(Settings.DayofWeek)
        {
	        case 1:
	        	listSelected.add("2");
	        	break;
	        case 2:
	        	listSelected.add("4");
	        	break;
	        case 3:
	        	listSelected.add("8");
	        	break;
	        case 4:
	        	listSelected.add("16");
	        	break;
	        case 5:
	        	listSelected.add("32");
	        	break;
	        case 6:
	        	listSelected.add("64");
	        	break;
	        case 7:
	        	listSelected.add("128");
	        	break;
	        default:
	            listSelected.add("1");
	        	break;
        }

        // Only values 1 and 2 filter by sex, through a bitwise AND with Sex; any other value keeps
        // both.
        if( (Settings.iSex  == 1) || (Settings.iSex  == 2) )
        {	strWhere.append(" AND " + KEY_SEX + " & ? ");
			listSelected.add(Integer.toString(Settings.iSex));
        }
        if( Settings.bLuckyNum )
        {	strWhere.append(" AND " + KEY_LUCKY + " = ? ");
			listSelected.add(Integer.toString(Settings.nLuckyNum));
        }
        if( Settings.bTotalNum )
        {	strWhere.append(" AND " + KEY_SUM + " = ? ");
			listSelected.add(Integer.toString(Settings.nTotalNum));
        }
        if( Settings.byteAngles > 0 )
        {	int nAngles = Settings.yuleCompute.getAllowAngle(Settings.byteAngles, Settings.DayofWeek);
        	// In SQLite, NOT binds more loosely than &, so this keeps rows whose Allow shares no
        	// bit with nAngles.
        	strWhere.append(" AND NOT " + KEY_ALLOW + " & ? ");
			listSelected.add(Integer.toString(nAngles));
        }
 
    	// Rows come back ordered by Letter ascending, and the caller owns the returned cursor.
    	return db.query(DATABASE_TABLE, new String[] {
                KEY_ROWID, KEY_NAME, KEY_DESC, KEY_SEX, KEY_LETTER, 
                KEY_ALLOW, KEY_SUM, KEY_LUCKY, KEY_SELECTED
        	}, strWhere.toString(), listSelected.toArray(new String[listSelected.size()]),  
        	null, null, KEY_LETTER + " ASC");
 
	}
    public Cursor getContact(long rowId) throws SQLException 
    {
    	// A distinct query on the Id, with the row number written straight into the clause;
    	// Selected is not among the columns returned.
    	Cursor mCursor =
                db.query(true, DATABASE_TABLE, new String[] {
                		KEY_ROWID, KEY_NAME,  KEY_DESC, KEY_SEX, KEY_LETTER,
                		KEY_ALLOW, KEY_SUM, KEY_LUCKY
                    }, KEY_ROWID + "=" + rowId, null,
                    null, null, null, null);
        // On an empty result, moveToFirst returns false and the cursor has no row, so callers must
        // check before reading.
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
    public boolean updateContact(int nRowId, byte byteSelected) 
    {
        ContentValues args = new ContentValues();
        args.put(KEY_SELECTED, byteSelected);
        // Returns true only when at least one row changed, so an unknown Id gives false.
        return db.update(DATABASE_TABLE, args,
        		KEY_ROWID + "=" + nRowId, null) > 0;
    }
    
    public boolean IsBoy(byte byteSex)
    {
    	// Tests only the lowest bit: 3 gives true, 2 gives false.
    	return ((byteSex & 1) == 1);
    }
    
    public boolean deleteContact(long rowId) 
    {
    	return true;
    }
}
