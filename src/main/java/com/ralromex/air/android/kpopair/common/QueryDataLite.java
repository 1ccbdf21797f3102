/*
 * Wraps one SQLite database, opened when the object is built, that holds STAR_TABLE, PROGRAM_TABLE
 * and SETTING_TABLE. Callers create the tables, then insert, update or delete rows passed as
 * HashMaps keyed by column name. Rows are read back as HashMaps built by getHashMap. getHashMap
 * reads by column position, so every select must list the columns in the table's declaration
 * order. close belongs at the end, since every query goes through the db handle.
 */
package com.ralromex.air.android.kpopair.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class QueryDataLite {

    /**
     * DB 테이블 3개 (star , program , setting)
     */
    SQLiteDatabase db;    
    TextView status;
    String databaseName = "ktvingDB";
    boolean databaseCreated = false;
    boolean tableCreated = false;
    
    public static final boolean debug = false;
    
    /**
     * Same values as Android's Context.MODE_PRIVATE, MODE_WORLD_READABLE and MODE_WORLD_WRITEABLE.
     */
    public static final int MODE_PRIVATE     = 0x0000;
    public static final int MODE_WORLD_READABLE   = 0x0001;
    public static final int MODE_WORLD_WRITEABLE  = 0x0002;
    

	public QueryDataLite(Context c){
	        createDatabase(c);
	 }
	        
	/**
	 * 
	 * @param c
	 */
	    public void createDatabase(Context c){
	    	
	        // Opens the existing database file or creates it, in private mode and with no cursor
	        // factory.
	        db = c.openOrCreateDatabase(databaseName,MODE_PRIVATE,null);
	        databaseCreated = true;      
	    }
	    
	    public void close(){
	    	db.close();
	    }
	    
	    
	      
	 /**
	  * 테이블생성 (STAR_TABLE , PROGRAM_TABLE , SETTING_TABLE)
	  * @param TABLE_NAME
	  */
	    public boolean createTable(String TABLE_NAME){
	        String CREATE_SQL = null;
	        
	        //이름,이미지 , id
	        if(TABLE_NAME.equals("STAR_TABLE")){
	        	 CREATE_SQL = "create table STAR_TABLE( "
	                 + "_id integer PRIMARY KEY autoincrement,"
	                 + "  name_ko text,"
	                 + "  name_en text,"
	                 + "  name_ja text,"
	                 + "  img_url text," 
	                 + "  seq integer " 
	                 + ")";
	        }
	        
	       
	        //방송프로그램
	        else if(TABLE_NAME.equals("PROGRAM_TABLE")){
	        	 CREATE_SQL = "create table PROGRAM_TABLE( "
	                 + "_id integer PRIMARY KEY autoincrement,"
	                 + "  title text,"
	                 + "  thumbnail text,"
	                 + "  synop text,"
	                 + "  runtime integer,"
	                 + "  drmCode text,"
	                 + "  programCode text,"
	                 + "  broadDt text,"
	                 + "  isNew text,"
	                 + " pushYN text"
	                 + ")";
	        }
	       
	        else if(TABLE_NAME.equals("SETTING_TABLE")){
	        	CREATE_SQL = "create table SETTING_TABLE( "
	                 + "_id integer PRIMARY KEY autoincrement,"
	                 + "  push text,"
	                 + "  language text,"
	                 + "  connection text"
	                 + ")";
	        }
	        	        
	        try{
	        	// SQLite rejects create table for a table that already exists, so a table made on
	        	// an earlier run also yields false.
	        	db.execSQL(CREATE_SQL);
	        }catch(Exception e){
	        	return false;
	        }
	        tableCreated = true;
	        return true;
	    }	
	    /**
	     * 데이타 삽입
	     * @param TABLE_NAME
	     * @param hm
	     */
	    
	    public int insertRecord(String TABLE_NAME, HashMap hm) {
	    	String attr=null;
	    	
	    	// The column list acts as a key filter; TABLE_NAME must be one of these three names
	    	// for attr to be set.
	    	if(TABLE_NAME.equals("STAR_TABLE")){
	    		attr ="_id, name_ko, name_en, name_ja, img_url , seq";
	    	}
	    	else if(TABLE_NAME.equals("PROGRAM_TABLE")){
	    		attr="_id, title, thumbnail, synop, runtime , drmCode, programCode , broadDt ,isNew,pushYN";
	    	
	    	}
	    	else if(TABLE_NAME.equals("SETTING_TABLE")){
	    		attr ="_id, push, language, connection ";
	    	}
	    	int rowPosition =0;
	    	String   key = "";
			ContentValues rv = new ContentValues();
			  for(Iterator iterator = hm.keySet().iterator();iterator.hasNext();) {
				   key = (String) iterator.next(); 
				  
				    // Keys are matched as substrings of the column list: key "name" passes for
				    // STAR_TABLE because "name_ko" contains it, while unrelated keys are dropped.
				    if(attr.indexOf(key)>=0){
				    	// Each value is stored as its string form, so 3 becomes "3" and a null
				    	// value becomes the text "null".
				    	rv.put(key , ""+hm.get(key));
				    	
				    }
			  }
			  // db.insert returns the new row id, or -1 on failure, narrowed here to int.
			  rowPosition=(int) db.insert(TABLE_NAME, null, rv);
	    
	                return rowPosition;
	    }



	    /**
	     * 데이타 업뎃 _id
	     * @param TABLE_NAME
	     * @param hm
	     * @param _id
	     */
	    
	    
	    public int updateRecordParam(String TABLE_NAME, HashMap hm , String _id){
	        println("updating records using parameters.");
	        
	        String   key = "";
	        ContentValues rv = new ContentValues();
			  for(Iterator iterator = hm.keySet().iterator();iterator.hasNext();) {
				   key = (String) iterator.next(); 
				    // Unlike insertRecord, every key is copied without being checked against the
				    // table's columns.
				    rv.put(key , ""+hm.get(key));	
			  }

	        String[] whereArgs = new String[] {_id};
	        // Returns how many rows had this _id; 0 means none matched.
	        int rowAffected = db.update(TABLE_NAME, rv, " _id = ? ", whereArgs);
	        return rowAffected;
	    }
	   
	    public int updateRecordParam_programCode(String TABLE_NAME, HashMap hm , String programCode){
	        
	        String   key = "";
	        ContentValues rv = new ContentValues();
			  for(Iterator iterator = hm.keySet().iterator();iterator.hasNext();) {
				   key = (String) iterator.next(); 
				    rv.put(key , ""+hm.get(key));	
			  }
	        
	        String[] whereArgs = new String[] {programCode};
	       	        // Updates every row that shares the programCode, not just one, and returns
	       	        // that count.
	       	        int rowAffected = db.update(TABLE_NAME, rv, " programCode = ? ", whereArgs);
	       
	        return rowAffected;
	    }
	 
	    
	    public int deleteRecordParam(String TABLE_NAME,String  attr, String m_id) {
	        String[] whereArgs = new String[] { m_id };
	        // attr goes into the SQL text as the column name, while m_id is bound as the value;
	        // for example, attr "programCode" deletes every row with that code.
	        int rowAffected = db.delete(TABLE_NAME, " "+attr+" = ?", whereArgs);
	        return rowAffected;
	    }

	    private HashMap getHashMap(String TABLE_NAME,Cursor c1){
	    	HashMap hm = new HashMap();
	    	
	    	// Column 0 is _id in every query here and is read as an int.
	    	hm.put("_id",c1.getInt(0));
	    	
	    	if(TABLE_NAME.equals("STAR_TABLE")){
				hm.put("name_ko",c1.getString(1));
			    hm.put("name_en",c1.getString(2));
			    hm.put("name_ja",c1.getString(3));
			    hm.put("img_url",c1.getString(4));
			    hm.put("seq",c1.getInt(5));
	    	}else if(TABLE_NAME.equals("PROGRAM_TABLE")){
	    		hm.put("title",c1.getString(1));
			    hm.put("thumbnail",c1.getString(2));
			    hm.put("synop",c1.getString(3));
			    // runtime and seq are read as ints and everything else as strings, matching the
			    // declared column types.
			    hm.put("runtime",c1.getInt(4));
			    hm.put("drmCode",c1.getString(5));
			    hm.put("programCode",c1.getString(6));
			    hm.put("broadDt",c1.getString(7));
			    hm.put("isNew",c1.getString(8));
			    hm.put("pushYN",c1.getString(9));
			    
	    	}else if(TABLE_NAME.equals("SETTING_TABLE")){
	    		hm.put("push",c1.getString(1));
			    hm.put("language",c1.getString(2));
			    hm.put("connection",c1.getString(3));
	    	}
	    	
	    	return hm;
	    }
	  
		   	/**
		   	 * 셋팅값 출력 (HASHMAP)
		   	 * @return
		   	 */
	    public HashMap<String, String>  executeRawQuerySetting(){
	    	
	    	// Reads only the settings row with _id 1; when no such row exists, the empty map is
	    	// returned.
	    	String SQL ="select _id,push,language, connection from SETTING_TABLE where _id='1' ";

	    	Cursor c1 = db.rawQuery(SQL, null);
	     HashMap<String, String>  list = new  HashMap<String, String>();
	     while (c1.moveToNext()) {
	      	list = getHashMap("SETTING_TABLE" , c1);
	     }
	     c1.close();
	     return list;
	     
	    }
	    /**
		   	 * 패이징처리를해서 값을 출력해본다. (star,program테이블만 사용한다)
		   	 * @param pn
		   	 * @return
		   	 */
	    
	    public  ArrayList<HashMap<String, String> > executeRawQueryParam(String TABLE_NAME, int pn){
	    	int size = 20;
	       	String attr=null;
	    	
	       	if(TABLE_NAME.equals("STAR_TABLE")){
	    		attr ="_id, name_ko, name_en, name_ja, img_url , seq";
	    	}
	    	else if(TABLE_NAME.equals("PROGRAM_TABLE")){
	    		attr="_id, title, thumbnail, synop, runtime , drmCode, programCode, broadDt ,isNew, pushYN ";
	    	
	    	}
	        // Newest rows come first by _id; only STAR_TABLE and PROGRAM_TABLE set attr.
	        String SQL = "select "+attr+" from "+TABLE_NAME+" order by _id desc ";
	        // A negative page reads every row.
	        String[] args = null;
	        if(pn>=0) {
	        	// Page pn skips 20*pn rows: pn 0 gives the 20 newest rows, and pn 2 gives the 41st
	        	// to 60th newest.
	        	SQL =SQL+" limit "+size+" offset "+size+"*? ";
	        	args = new String[] { pn+"" };
	        }
	        Cursor c1 = db.rawQuery(SQL, args);
	           ArrayList<HashMap<String, String> >  list = new  ArrayList<HashMap<String,String>>();
	         while (c1.moveToNext()) {
	           	list.add(getHashMap(TABLE_NAME , c1));
	        }
	         c1.close();   
	        
	         return list;
	    
	    }
	    public  ArrayList<HashMap<String, Object> > executeRawQueryParam_PROG_Check(String TABLE_NAME){
	      
	    	String attr= "_id, title, thumbnail, synop, runtime , drmCode, programCode, broadDt ,isNew, pushYN ";
	    	
	    	
	        // broadDt is text, so the descending order is by string comparison, which follows date
	        // order only for fixed-width values such as yyyyMMdd.
	        String SQL = "select "+attr+" from "+TABLE_NAME+" where pushYN='Y' order by broadDt desc  ";
	        
	        Cursor c1 = db.rawQuery(SQL, null);
	        ArrayList<HashMap<String, Object> >  list = new  ArrayList<HashMap<String, Object>>();
	         while (c1.moveToNext()) {
	        	list.add(getHashMap(TABLE_NAME , c1));
	        }
	        c1.close();
	        return list;
	   }
	    
	    public  ArrayList<HashMap<String, Object> > executeRawQueryParam_PROG_Check_broadDt(String TABLE_NAME,String programCode,String broadDt){
  	      
	    	String attr= "_id, title, thumbnail, synop, runtime , drmCode, programCode, broadDt ,isNew, pushYN ";
  	    	
  	    
	        String SQL = "select "+attr+" from "+TABLE_NAME+" where   broadDt=? and programCode=? order by broadDt desc  ";
	        // Argument order follows the placeholders: broadDt first, then programCode.
	        String[] args = new String[] { String.valueOf(broadDt), String.valueOf(programCode) };
  	        
	        Cursor c1 = db.rawQuery(SQL, args);
  	        ArrayList<HashMap<String, Object> >  list = new  ArrayList<HashMap<String, Object>>();
  	         while (c1.moveToNext()) {
  	        	list.add(getHashMap(TABLE_NAME , c1));
  	        }
	        c1.close();
  	        return list;
  	   }
	    
	    private void println(String msg){
	    	// Debug log under the tag SampleDatabase; only updateRecordParam calls it.
	    	Log.d("SampleDatabase", msg);
	    }
	    
	   
}
