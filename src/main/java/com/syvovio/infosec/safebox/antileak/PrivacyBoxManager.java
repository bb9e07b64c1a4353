/*
 * Keeps a private list of contacts and that list's call and SMS data in four local SQLite
 * databases: a user list, a call-log backup, conversation summaries and backed-up messages. It
 * copies data between these databases and the system call log, SMS and contacts providers. Each
 * database method builds a new helper, opens a database, does its work and closes it, and keeps
 * the handle in a shared field that the next call overwrites, so calls on one instance should not
 * overlap. Phone numbers are matched both bare and with a "+86" prefix, with normalizeNumber
 * removing the prefix, so most lookups and deletes run two queries. Backup methods copy a
 * contact's rows in, the system-delete methods remove them from the providers, and the restore
 * methods write backed-up rows back to the providers.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import pelmelix.common.module.aresengine.IContactDao;

/**
 * Implements IContactDao so the filter engine can ask through contains whether a number belongs to
 * the private list.
 */
public class PrivacyBoxManager implements IContactDao
{   // 定义短信表的相关字段
    /**
     * Projection for the system SMS provider. backupSms and getLastThreadId read these columns by
     * position, so the order matters: 0 is _id, 1 thread_id, 2 address, 3 person, 4 date, 5 body,
     * 6 type.
     */
    public static String SMS_COLUMNS[] = { "_id", "thread_id", "address", "person", "date", "body", "type"};
    /**
     * Same positional layout as SMS_COLUMNS, but for the messagesms table, where the address is
     * user_num and the sender is user_name; nextMessageId reads position 0 as _id.
     */
    public static String MESSAGE_SMS_COLUMNS[] = { "_id", "thread_id", "user_num", "user_name", "date", "body", "type"};
    /**
     * Projection for the usersms summary table; getLastThreadId reads position 0 as the thread id.
     */
    public static String CONVERSATION_COLUMNS[] = { "thread_id", "msg_count", "msg_snippet", "address", "date", "read"};
    public static String THREAD_ID_COLUMN[] = { "thread_id" };  
    /**
     * The helper and database fields are reassigned by almost every method and only hold the most
     * recently opened handle; after most methods return they refer to an already closed database.
     */
    private UserDbHelper userDbHelper;
    private CallDbHelper callDbHelper;
    private UserSmsDbHelper userSmsDbHelper;
    private MessageDbHelper messageSmsDbHelper;
 
     private Context context;
     private SQLiteDatabase database;
     private SQLiteDatabase writeDatabase;
     private SQLiteDatabase smsDatabase; 
     private ContentResolver contentResolver;
     private List users;
     private List smsConversations;
     private SystemSmsReader systemSmsReader;
     /**
      * Holds the result of the latest isInPrivacyList call; each branch of that method writes it
      * before returning it.
      */
     private boolean inPrivacyList;

  /**
   * Only stores the context; no database is opened until a method needs one.
   */
  public PrivacyBoxManager(Context paramcontext)
  {  
    this.context = paramcontext;
      
   }
  
 /**
  * Removes duplicates in place while keeping first-seen order, because LinkedHashSet keeps
  * insertion order; for example [a, b, a, c] becomes [a, b, c]. Equality comes from the elements'
  * equals/hashCode, and the same list object that was passed in is returned.
  */
 public static List distinct(List list) {  
         Set set = new LinkedHashSet();  
         set.addAll(list);  
         list.clear();  
         list.addAll(set);  
         return list;  
     }  
 
      /**
     * 功能	：从隐私空间用户表中获取用户列表 
     * @return 用户信息列表
     */
           public List getUsers() {  
             
         	   // A new list replaces the users field on each call, so earlier callers keep their
         	   // own copies while this field only refers to the latest read.
         	   users = new ArrayList();
 		       userDbHelper=new UserDbHelper(this.context,null,null, 0);
 		       database= userDbHelper.getReadableDatabase();
 		       Cursor cur=database.query("user", null, null, null, null, null, null);
 		       if(cur!=null){
 		    	   
 		    	   int i=0;
 		    	   while (cur.moveToNext())
 		           {
 		           UserContact localUser = new UserContact();
 		        
 		           	System.out.println("user_id="+cur.getString(cur.getColumnIndex("user_id")));
 		           	System.out.println("user_name="+cur.getString(cur.getColumnIndex("user_name")));
 		           	System.out.println("user_num="+cur.getString(cur.getColumnIndex("user_num")));
 		        		// The user table's user_id goes into the contact's tag, and name and
 		        		// number are copied unchanged, so numbers come back in whatever prefix
 		        		// form they were stored in.
 		        		localUser.setTag(cur.getString(cur.getColumnIndex("user_id")));
 		        		localUser.setName(cur.getString(cur.getColumnIndex("user_name")));
 		        		localUser.setNumber(cur.getString(cur.getColumnIndex("user_num")));
 		        		users.add(localUser);	
 		        		System.out.println(i);
 		        		i++;
 		    		   }
 		       }
 		       cur.close();
 		        // The database is closed and the field cleared, so no later code in this class can
 		        // reach the closed handle through it.
 		        database.close();
 		        database=null;
 		        
                return users;       
  }
  
            /**
             * Closes the database first and then its helper, which is the order every caller in
             * this class relies on.
             */
            public  void closeDatabase(SQLiteOpenHelper mySQLiteOpenHelper, SQLiteDatabase database) {
            	
              	database.close();
              	mySQLiteOpenHelper.close();
              }
            
            /**
             * Same as closeDatabase, but also closes the cursor last; the cursor must not be read
             * after this call.
             */
            public  void closeDatabaseAndCursor(SQLiteOpenHelper mySQLiteOpenHelper, SQLiteDatabase database, Cursor cursor) {
            	
              	database.close();
              	mySQLiteOpenHelper.close();
              	cursor.close();
              }
  /**
     * 功能	：删除隐私空间用户短信会话及表中对应的短信息
     * @param myFileInfo 
     */
    public  void deleteConversation(FileInfo myFileInfo) {
    	
    	//1.打开或创建数据库
    	MessageDbHelper messageDbHelper=new MessageDbHelper(this.context,null,null, 0);
    	// The conversation's thread id travels in the FileInfo mime-type field, which is where
    	// getSmsConversations puts usersms.thread_id.
    	SQLiteDatabase messageDatabase= messageDbHelper.getWritableDatabase();
    	UserSmsDbHelper userSmsDbHelper=new UserSmsDbHelper(this.context,null,null, 0);
    	SQLiteDatabase userSmsDatabase=userSmsDbHelper.getReadableDatabase();
       
    	// Removes the summary row and every backed-up message with the same thread id. The two
    	// tables are in separate databases, so the order of the two deletes does not matter.
    	userSmsDatabase.delete("usersms", "thread_id=?", new String[]{myFileInfo.getMimeType()});
    	messageDatabase.delete("messagesms", "thread_id=?", new String[]{myFileInfo.getMimeType()});
    	 
        userSmsDatabase.close();
        messageDatabase.close();
      }
  
    /**
     *  加入隐私空间后进行系统通话记录备份
     * @param number
     * @param name
     */
     public void  backupCallLogs(String number,String name){
    	
   	    	// The call-log backup database is opened for writing before the provider queries, and
   	    	// it stays open until both cursors are processed.
   	    	callDbHelper=new CallDbHelper(this.context,null,null, 0);
   	    	database= callDbHelper.getWritableDatabase();
   	    	contentResolver=context.getContentResolver();
   	    	
   	    	// The system call log is queried twice, once with the bare number and once with "+86"
   	    	// added. For example, "+8613800" normalizes to "13800", so the queries look for
   	    	// "13800" and "+8613800".
   	    	Cursor cur =contentResolver.query(CallLog.Calls.CONTENT_URI, null, CallLog.Calls.NUMBER+"=?", new String[] { this.normalizeNumber(number)}, null);  
   		    Cursor cur1 =contentResolver.query(CallLog.Calls.CONTENT_URI, null, CallLog.Calls.NUMBER+"=?", new String[] { "+86"+this.normalizeNumber(number)}, null);  
   		   
   		      // When neither form has any call rows, nothing is inserted and the method goes on to
   		      // closing.
   		      if(!cur.moveToFirst()&&!cur1.moveToFirst()){
   		    	
   		    	System.out.println("无此人通话记录");
   		    }else{
   		    	if(cur.moveToFirst()){
   		    	
   		    		 ContentValues values= null;
			         // Each matching row is copied with its system _id as call_id, its number,
			         // type and date, and the caller's name replaces any cached name. Keeping
			         // call_id lets restoreCallLogs reinsert the entry with its old id.
			         for(int j=0;j<cur.getCount();j++)
			         {
	    		    	cur.moveToPosition(j);
	    		    	
	    		    	// 利用ContentValues 传值
	    		    	values = new ContentValues();
	    		    	values.put("call_id",cur.getString(cur.getColumnIndex(CallLog.Calls._ID)));
	    		    	values.put("call_name", name);
	    		    	values.put("call_num", cur.getString(cur.getColumnIndex(CallLog.Calls.NUMBER)));
	    		    	values.put("call_type", cur.getString(cur.getColumnIndex(CallLog.Calls.TYPE)));
	                    System.out.println("date555"+cur.getString(cur.getColumnIndex(CallLog.Calls.DATE)));
	    		    	values.put("call_date", cur.getString(cur.getColumnIndex(CallLog.Calls.DATE)));
	    		      	
	    		    	//执行插入操作
	      		    	database.insert("call", null, values);
	      		    	
			       }
   		    	 
   		    	//切记执行完插入之后释放cur对象
			     cur.close(); 
   		    }
   		  
   		    	// The prefixed cursor is handled on its own, so a contact whose calls are logged
   		    	// in both forms gets rows from both queries.
   		    	if(cur1.moveToFirst()){
   		    		
   		    		 ContentValues values= null;
			    
			        for(int j=0;j<cur1.getCount();j++)
			         {
	    		    	cur1.moveToPosition(j);
	    		    	
	    		    	// 利用ContentValues 传值
	    		    	values = new ContentValues();
	    		    	values.put("call_id",cur1.getString(cur1.getColumnIndex(CallLog.Calls._ID)));
	    		    	values.put("call_name", name);
	    		    	values.put("call_num", cur1.getString(cur1.getColumnIndex(CallLog.Calls.NUMBER)));
	    		    	values.put("call_type", cur1.getString(cur1.getColumnIndex(CallLog.Calls.TYPE)));
	                    System.out.println("date555"+cur1.getString(cur1.getColumnIndex(CallLog.Calls.DATE)));
	    		    	values.put("call_date", cur1.getString(cur1.getColumnIndex(CallLog.Calls.DATE)));
	    		      	
	    		    	//执行插入操作
	      		    	database.insert("call", null, values);
			       } 
   		    	//切记执行完插入之后释放cur对象
   		    	cur1.close();
   		    }
   		      
   		    }
   		    //两种号码形式都处理完后再关闭数据库
   		    cur.close();
   		    cur1.close();
   		    // Releases both the database and its helper once both cursors are finished.
   		    closeDatabase(callDbHelper, database);
   		    
     }
    
/**
 * The filter engine's private list (AresEngineFactory): whether the number is a private contact.
 */
@Override
public boolean contains(String phonenum, int flag) {
	// The flag is not consulted; membership depends only on the number.
	return isInPrivacyList(phonenum);
}

      /**
       * 功能	：判断用户是否在隐私空间用户列表中 
       * @return boolean
       */
public boolean isInPrivacyList(String number) {
	  
	    // A null number closes the database and reports false without querying.
	    userDbHelper=new UserDbHelper(this.context,null,null, 0);
	    database= userDbHelper.getReadableDatabase();
	    // 当号码为空时特殊处理依然检测为不存在
     	if(number==null){
     		 closeDatabase(userDbHelper, database);
     		 inPrivacyList=false;
             return inPrivacyList;
     		
     	}
	 else if(number.contains("+86")){
		 
	    // A number containing "+86" is looked up as given and also with its first three characters
	    // removed. For example, "+8613800" checks "+8613800" and "13800".
	    Cursor cur=database.query("user",new String[]{"user_num"}, "user_num=?",new String[]{number}, null, null, null);
	    Cursor cur1=database.query("user",new String[]{"user_num"}, "user_num=?",new String[]{number.substring(3, number.length())}, null, null, null);  	
	    Log.d("isExitInPrivcyList",number.substring(3, number.length()));
	    // The result is taken before the cursors and database are closed, so both branches return
	    // after cleanup.
	    boolean found=cur.moveToFirst()||cur1.moveToFirst();
	    cur.close();
	    cur1.close();
	    closeDatabase(userDbHelper, database);
	    if(found){
	 		  inPrivacyList=true;
	       Log.d("isExitInPrivcyList", "yes,he is in the plist!!");
	       return inPrivacyList;
	 		  
	 	  }else{
	 		  inPrivacyList=false;
	 		return inPrivacyList;
	    }
	   
	 }else{
		 
		    // A number without the prefix is checked as given and with "+86" prepended. For
		    // example, "13800" checks "13800" and "+8613800".
		    Cursor cur=database.query("user",new String[]{"user_num"}, "user_num=?",new String[]{number}, null, null, null);
		    Cursor cur1=database.query("user",new String[]{"user_num"}, "user_num=?",new String[]{"+86"+number}, null, null, null);  	
		    
		    boolean found=cur.moveToFirst()||cur1.moveToFirst();
		    cur.close();
		    cur1.close();
		    closeDatabase(userDbHelper, database);
		    if(found){
		 		  inPrivacyList=true;
		       Log.d("isExitInPrivcyList", "yes,he is in the plist!!");
		       return inPrivacyList;
		 		  
		 	  }else{
		 		  inPrivacyList=false;
		 		return inPrivacyList;
		    }
		 }
	
	}
      /**
       * 功能	：获取短信会话列表 
       * @return 用户信息列表
       */

public List getSmsConversations() {  
  
	  // Each usersms row is mapped onto FileInfo fields: thread_id to mime type, msg_count to
	  // thumbnail, msg_snippet to extra, address to title, date (read as long) to size, and read
	  // to path. writeSmsConversations reads FileInfo in this same mapping.
	  smsConversations = new ArrayList();
	 
	  userSmsDbHelper=new UserSmsDbHelper(this.context, null, null, 0);
      smsDatabase= userSmsDbHelper.getReadableDatabase();
      Cursor cur=smsDatabase.query("usersms", null, null, null, null, null, null);
       if(cur!=null){
		    	 int i=0;
		    	   while (cur.moveToNext())
		           {
		    		    FileInfo localSmsConversation = new FileInfo();
		    		    System.out.println("id66"+cur.getString(cur.getColumnIndex("thread_id")));
		             	
		    		    localSmsConversation.setMimeType(cur.getString(cur.getColumnIndex("thread_id")));
		    		    localSmsConversation.setThumbnail(cur.getString(cur.getColumnIndex("msg_count")));
		             	localSmsConversation.setExtra(cur.getString(cur.getColumnIndex("msg_snippet")));
		    		  	localSmsConversation.setTitle(cur.getString(cur.getColumnIndex("address")));
		    		  	localSmsConversation.setSize(cur.getLong(cur.getColumnIndex("date")));
		             	localSmsConversation.setPath(cur.getString(cur.getColumnIndex("read")));
		        		smsConversations.add(localSmsConversation);
		        		System.out.println(i);
		        		i++;
		    		   }
		       }
		       cur.close();
		       // The database is closed and the field cleared after the cursor, mirroring
		       // getUsers.
		       smsDatabase.close();
		       smsDatabase=null;
		          return smsConversations;       
} 
      
  /**
	 * 功能：删除通话记录数据表中的对应号码
	 * @param num
	 */
			public void deleteSystemCallLogs(String num){
				 
				 // Deletes system call-log rows whose number equals num exactly. No "+86" variant
				 // is tried here, so entries stored in the other form remain.
				 contentResolver=context.getContentResolver();
				 
				contentResolver.delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER+"=?", new String[] {num });
		
	}

	/**
	 * 功能：将系统联系人加入隐私空间用户表，联系人中无此号码时以号码作为名称
	 * @param name
	 * @param number
	 */
	public void addPrivacyUser(String name, String number) {
		// The stored name comes from findContactName, or is the number itself when no contact
		// matches; the name argument is not what gets written.
		userDbHelper = new UserDbHelper(this.context, null, null, 0);
		writeDatabase = userDbHelper.getWritableDatabase();
		String contactName = findContactName(number);
		if (contactName == null) {
			Log.i("wirteUserListInto", "the name of the user you choose is null:");
			Log.i("wirteUserListInto", "the number of the user you choose is:" + number);
			contactName = number;
		} else if (number == null) {
			Log.i("wirteUserListInto", "the number of the user you choose is null:");
			return;
		}
		Log.i("wirteUserListInto", "the name of the user you choose is :" + contactName);
		Log.i("wirteUserListInto", "the number of the user you choose is:" + number);
		ContentValues values = new ContentValues();
		values.put("user_name", contactName);
		values.put("user_num", number);
		// One row is inserted per call, and nothing here checks for an existing row, so adding the
		// same number twice gives two rows.
		writeDatabase.insert("user", null, values);
		closeDatabase(userDbHelper, writeDatabase);
	}

	/**
	 * 功能：清空备份的通话记录
	 */
	public void clearCallBackups() {
		callDbHelper = new CallDbHelper(this.context, null, null, 0);
		writeDatabase = callDbHelper.getWritableDatabase();
		// A null where clause deletes every row in the call table.
		writeDatabase.delete("call", null, null);
		writeDatabase.close();
		callDbHelper.close();
	}

	/**
	 * 功能：删除指定号码的备份通话记录
	 * @param num
	 */
	public void deleteCallBackups(String num) {
		callDbHelper = new CallDbHelper(this.context, null, null, 0);
		writeDatabase = callDbHelper.getWritableDatabase();
		// Matches call_num exactly. Backup rows keep the number as the call log stored it, so a
		// row saved as "+8613800" is not removed by "13800".
		writeDatabase.delete("call", "call_num=?", new String[]{num});
		writeDatabase.close();
		callDbHelper.close();
	}

	/**
	 * 功能：按号码删除系统联系人
	 * @param name
	 * @param number
	 */
	public void deleteSystemContact(String name, String number) {
		contentResolver = context.getContentResolver();
		// The contact is found by display name rather than by number. The name comes from
		// findContactName, and when no contact has that number nothing is deleted.
		Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
		String contactName = findContactName(number);
		if (contactName == null) {
			Log.d("deleteSystemContactsByNum", "the number your delete is  not storage in system contacts");
		} else {
			Cursor cursor = contentResolver.query(uri, new String[]{"_id"}, "display_name=?", new String[]{contactName}, null);
			if (cursor.moveToFirst()) {
				// The first matching raw contact's id is read before its row is deleted, because
				// it is needed afterwards for the data delete.
				int rawContactId = cursor.getInt(0);
				// This delete matches display_name, so every raw contact with that name is
				// removed, while the data rows below are removed only for the first id.
				contentResolver.delete(uri, "display_name=?", new String[]{contactName});
				Uri dataUri = Uri.parse("content://com.android.contacts/data");
				contentResolver.delete(dataUri, "raw_contact_id=?", new String[]{String.valueOf(rawContactId)});
			}
			cursor.close();
		}
	}

	/**
	 * 功能：获取备份的通话记录列表
	 * @return 通话记录列表
	 */
	public List getCallBackups() {
		callDbHelper = new CallDbHelper(this.context, null, null, 0);
		// Reads every backup row and formats its time with the default locale and time zone. For
		// example, in a UTC zone a call_date of 0 becomes "01-01 00:00".
		database = callDbHelper.getWritableDatabase();
		// "MM-dd" drops the year.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		Cursor cursor = database.query("call", null, null, null, null, null, null);
		List list = new ArrayList();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// call_date holds milliseconds; java.sql.Date extends java.util.Date, so
				// SimpleDateFormat can format it with its time of day.
				Date date = new Date(cursor.getLong(cursor.getColumnIndex("call_date")));
				String number = cursor.getString(cursor.getColumnIndex("call_num"));
				int type = cursor.getInt(cursor.getColumnIndex("call_type"));
				String name = cursor.getString(cursor.getColumnIndex("call_name"));
				// call_id is the system call-log _id saved by backupCallLogs.
				int callId = cursor.getInt(cursor.getColumnIndex("call_id"));
				System.out.println("cachedName" + name);
				System.out.println("type" + type);
				System.out.println("Date" + date);
				CallRecord record = new CallRecord();
				record.setId(callId);
				record.setNumber(number);
				record.setName(name);
				record.setType(type);
				record.setTime(format.format(date));
				list.add(record);
			}
			cursor.close();
			closeDatabase(callDbHelper, database);
			return list;
		}
		return list;
	}

	/**
	 * 功能：把系统中该号码的短信会话写入隐私空间会话表
	 * @param address
	 */
	public void writeSmsConversations(String address) {
		// Every system thread is read through SystemSmsReader with argument 0, converted into
		// FileInfo items in the getSmsConversations field mapping, and de-duplicated with
		// distinct.
		userSmsDbHelper = new UserSmsDbHelper(this.context, null, null, 0);
		smsDatabase = userSmsDbHelper.getWritableDatabase();
		systemSmsReader = new SystemSmsReader(this.context);
		List listSmsConversation = distinct(systemSmsReader.toConversationList(systemSmsReader.queryThreads(0)));
		Log.d("writeSmsInto", "the Sms conversation size you query is:" + listSmsConversation.size());
		if (listSmsConversation != null) {
			for (int i = 0; i < listSmsConversation.size(); i++) {
				String threadid = ((FileInfo) listSmsConversation.get(i)).getMimeType();
				String count = ((FileInfo) listSmsConversation.get(i)).getThumbnail();
				String msgsnippet = ((FileInfo) listSmsConversation.get(i)).getExtra();
				String add = ((FileInfo) listSmsConversation.get(i)).getTitle();
				Long date = ((FileInfo) listSmsConversation.get(i)).getSize();
				String read = ((FileInfo) listSmsConversation.get(i)).getPath();
				Log.d("writeSmsInto", "list System Sms Consercation:" + address + "+" + add + "+" + listSmsConversation.size());
				// Only threads whose address (title) equals the number bare or with "+86" are
				// copied. For example, the argument "+8613800" matches titles "13800" and
				// "+8613800".
				if (add.equals(normalizeNumber(address)) || add.equals("+86" + normalizeNumber(address))) {
					System.out.println("if\u91cc\u9762" + address);
					ContentValues values = new ContentValues();
					values.put("thread_id", threadid);
					values.put("msg_count", count);
					values.put("msg_snippet", msgsnippet);
					// The address is stored as the caller passed it, not as the system wrote it;
					// the lookup methods try both prefix forms for this reason.
					values.put("address", address);
					values.put("date", date);
					values.put("read", read);
					Log.d("writeSmsInto", "insert Puser-System Sms Consercation:" + threadid + "+" + count + "+" + address + "+" + date + "+" + read);
					smsDatabase.insert("usersms", null, values);
					System.out.println("\u77ed\u4fe1\u7535\u8bdd" + address);
				}
			}
		}
		// This log line is written after the loop whether or not anything was inserted.
		Log.d("writeSmsInto", "list System Sms Consercation:nothing!!");
		closeDatabase(userSmsDbHelper, smsDatabase);
	}

	/**
	 * 功能：向系统通讯录添加联系人
	 * @param name
	 * @param number
	 */
	public void addSystemContact(String name, String number) {
		// Inserting an empty raw contact yields its id, which the two data rows then point to.
		ContentValues values = new ContentValues();
		long rawContactId = ContentUris.parseId(context.getContentResolver()
				.insert(ContactsContract.RawContacts.CONTENT_URI, values));
		// The values are cleared before each data row so keys from the previous row do not carry
		// over.
		values.clear();
		values.put("raw_contact_id", Long.valueOf(rawContactId));
		// The name row uses the structured-name mime type with the name in data2.
		values.put("mimetype", "vnd.android.cursor.item/name");
		values.put("data2", name);
		context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
		values.clear();
		values.put("raw_contact_id", Long.valueOf(rawContactId));
		// The phone row puts the number in data1 and the type value 2 in data2.
		values.put("mimetype", "vnd.android.cursor.item/phone_v2");
		values.put("data1", number);
		values.put("data2", Integer.valueOf(2));
		context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
	}

	/**
	 * 功能：删除系统中该号码的短信
	 * @param address
	 */
	public void deleteSystemSms(String address) {
		// Removes every system SMS whose address matches the number bare or with "+86"; for
		// example, "+8613800" removes messages from "13800" and from "+8613800".
		Uri uri = Uri.parse("content://sms/");
		contentResolver = context.getContentResolver();
		contentResolver.delete(uri, "address=?", new String[]{normalizeNumber(address)});
		contentResolver.delete(uri, "address=?", new String[]{"+86" + normalizeNumber(address)});
		System.out.println("\u5220\u9664\u9690\u79c1\u8054\u7cfb\u4eba\u7cfb\u7edf\u77ed\u4fe1");
	}

	/**
	 * 功能：向隐私空间用户表添加用户
	 * @param name
	 * @param number
	 */
	public void addUser(String name, String number) {
		// Stores the name and number exactly as given, without the contact lookup that
		// addPrivacyUser does.
		userDbHelper = new UserDbHelper(this.context, null, null, 0);
		writeDatabase = userDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("user_name", name);
		values.put("user_num", number);
		writeDatabase.insert("user", null, values);
		closeDatabase(userDbHelper, writeDatabase);
	}

	/**
	 * 功能：从隐私空间用户表删除用户
	 * @param number
	 */
	public void deleteUser(String number) {
		userDbHelper = new UserDbHelper(this.context, null, null, 0);
		writeDatabase = userDbHelper.getWritableDatabase();
		// Deletes rows whose user_num equals the number exactly, so a user stored in the other
		// prefix form remains.
		writeDatabase.delete("user", "user_num=?", new String[]{number});
		writeDatabase.close();
	}

	/**
	 * 功能：把备份的通话记录恢复到系统通话记录
	 * @param number
	 */
	public void restoreCallLogs(String number) {
		// Backup rows are matched by exact call_num and written back to the system call log; the
		// backup rows themselves are left in place.
		callDbHelper = new CallDbHelper(this.context, null, null, 0);
		writeDatabase = callDbHelper.getWritableDatabase();
		// One ContentValues is reused; each iteration puts the same five keys, so every insert
		// carries only the current row's values.
		ContentValues values = new ContentValues();
		System.out.println(number);
		Cursor cursor = writeDatabase.query("call", null, "call_num=?", new String[]{number}, null, null, null);
		System.out.println("cursor" + cursor);
		System.out.println(new StringBuilder("\u662f\u5426\u8fdb\u4e86if  ").append(cursor != null).toString());
		while (cursor.moveToNext()) {
			String callNum = cursor.getString(cursor.getColumnIndex("call_num"));
			int type = cursor.getInt(cursor.getColumnIndex("call_type"));
			String name = cursor.getString(cursor.getColumnIndex("call_name"));
			int callId = cursor.getInt(cursor.getColumnIndex("call_id"));
			String date = cursor.getString(cursor.getColumnIndex("call_date"));
			System.out.println("\u662f\u5426\u8bfb\u51fa\u4e86number  " + number);
			System.out.println("\u662f\u5426\u8bfb\u51fa\u4e86date" + date);
			values.put("number", callNum);
			values.put("date", date);
			values.put("type", Integer.valueOf(type));
			values.put("name", name);
			// The original system _id saved at backup time is reused for the restored entry.
			values.put("_id", Integer.valueOf(callId));
			context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
		}
		closeDatabaseAndCursor(callDbHelper, writeDatabase, cursor);
	}

	/**
	 * 功能：把隐私空间中的短信恢复到系统收件箱
	 * @param number
	 */
	public void restoreSms(String number) {
		// Backed-up messages for the exact user_num are inserted through the inbox URI, keeping
		// their stored _id, thread_id, date and type; user_name is not written back.
		MessageDbHelper messageDbHelper = new MessageDbHelper(this.context, null, null, 0);
		smsDatabase = messageDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		Cursor cursor = smsDatabase.query("messagesms", null, "user_num=?", new String[]{number}, null, null, null);
		while (cursor.moveToNext()) {
			String threadId = cursor.getString(cursor.getColumnIndex("thread_id"));
			String id = cursor.getString(cursor.getColumnIndex("_id"));
			String userNum = cursor.getString(cursor.getColumnIndex("user_num"));
			String userName = cursor.getString(cursor.getColumnIndex("user_name"));
			String body = cursor.getString(cursor.getColumnIndex("body"));
			String date = cursor.getString(cursor.getColumnIndex("date"));
			String type = cursor.getString(cursor.getColumnIndex("type"));
			System.out.println("\u662f\u5426\u8bfb\u51fa\u4e86number\n" + userNum);
			System.out.println("thread_id\n" + threadId);
			System.out.println("_id\n" + id);
			System.out.println("user_name\n" + userName);
			System.out.println("date\n" + date);
			System.out.println("type\n" + type);
			Uri uri = Uri.parse("content://sms/inbox");
			values.put("_id", id);
			values.put("thread_id", threadId);
			values.put("address", userNum);
			values.put("body", body);
			values.put("date", date);
			values.put("type", type);
			context.getContentResolver().insert(uri, values);
		}
		closeDatabaseAndCursor(messageDbHelper, smsDatabase, cursor);
	}

	/**
	 * 功能：把系统中该号码的短信转移到隐私空间短信表
	 * @param number
	 */
	public void backupSms(String number) {
		MessageDbHelper messageDbHelper = new MessageDbHelper(this.context, null, null, 0);
		SQLiteDatabase messageDatabase = messageDbHelper.getWritableDatabase();
		// All system SMS are fetched with no selection and filtered here in Java, reading columns
		// by their SMS_COLUMNS positions.
		Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/"), SMS_COLUMNS, null, null, null);
		System.out.println("\u8f6c\u79fb\u7684\u53f7\u7801\u4e3a\uff1a" + number);
		System.out.println("\u8f6c\u79fb\u7684\u77ed\u4fe1\u6761\u6570\u4e3a\uff1a" + cursor.getCount());
		if (cursor != null && cursor.getCount() != 0) {
			System.out.println("\u8f6c\u79fb\u7684\u77ed\u4fe1\u6761\u6570\u4e3a\uff1a" + cursor.getCount());
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				System.out.println("\u8f6c\u79fb\u7684\u53f7\u7801\uff1a" + cursor.getString(2));
				System.out.println("\u8f6c\u79fb\u7684\u59d3\u540d\uff1a"
						+ cursor.getString(cursor.getColumnIndex("person")));
				// The argument is not normalized: "13800" matches addresses "13800" and
				// "+8613800", but an argument that already has "+86" only matches the exact same
				// string.
				if (number.equals(cursor.getString(2)) || ("+86" + number).equals(cursor.getString(2))) {
					ContentValues values = new ContentValues();
					values.put("_id", cursor.getString(0));
					values.put("thread_id", cursor.getString(1));
					values.put("user_num", cursor.getString(2));
					// The provider's person column is stored as user_name.
					values.put("user_name", cursor.getString(cursor.getColumnIndex("person")));
					values.put("date", cursor.getString(4));
					values.put("body", cursor.getString(5));
					values.put("type", cursor.getString(6));
					System.out.println("\u8f6c\u79fb\u7684\u5185\u5bb9\u4e3a\uff1a" + cursor.getString(5));
					messageDatabase.insert("messagesms", null, values);
				}
			}
			// Both the non-empty and the empty path close the cursor, the database and the helper.
			closeDatabaseAndCursor(messageDbHelper, messageDatabase, cursor);
			return;
		}
		closeDatabaseAndCursor(messageDbHelper, messageDatabase, cursor);
	}

	/**
	 * 功能：删除隐私空间中该号码的短信
	 * @param number
	 */
	public void deleteBackupSms(String number) {
		messageSmsDbHelper = new MessageDbHelper(this.context, null, null, 0);
		smsDatabase = messageSmsDbHelper.getWritableDatabase();
		// Removes backed-up messages for the number in both forms; for example, "+8613800" removes
		// rows for "13800" and "+8613800".
		smsDatabase.delete("messagesms", "user_num=?", new String[]{normalizeNumber(number)});
		smsDatabase.delete("messagesms", "user_num=?", new String[]{"+86" + normalizeNumber(number)});
		closeDatabase(messageSmsDbHelper, smsDatabase);
	}

	/**
	 * 功能：删除隐私空间中该号码的短信会话
	 * @param address
	 */
	public void deleteSmsConversations(String address) {
		userSmsDbHelper = new UserSmsDbHelper(this.context, null, null, 0);
		smsDatabase = userSmsDbHelper.getWritableDatabase();
		// Removes conversation summaries in both forms, which updateSmsConversation depends on
		// before it reinserts a fresh row.
		smsDatabase.delete("usersms", "address=?", new String[]{normalizeNumber(address)});
		smsDatabase.delete("usersms", "address=?", new String[]{"+86" + normalizeNumber(address)});
		closeDatabase(userSmsDbHelper, smsDatabase);
	}

	/**
	 * 功能：从隐私空间用户表中按号码获取用户名
	 * @param number
	 * @return 用户名，未找到时为空字符串
	 */
	public String getUserName(String number) {
		userDbHelper = new UserDbHelper(this.context, null, null, 0);
		database = userDbHelper.getReadableDatabase();
		// Looks up the number exactly as given first; the prefixed form is tried only when that
		// finds no rows.
		Cursor cursor = database.query("user", null, "user_num=?", new String[]{number}, null, null, null);
		System.out.println("the user name cur is:" + cursor);
		String name;
		if (cursor.getCount() == 0) {
			cursor.close();
			// The prefixed query adds "+86" without normalizing first, so an input of "+8613800"
			// would query "+86+8613800".
			cursor = database.query("user", null, "user_num=?", new String[]{"+86" + number}, null, null, null);
			name = "";
		} else {
			name = "";
		}
		// The loop keeps the last matching row's name, and the result stays "" when neither query
		// matched.
		while (cursor.moveToNext()) {
			name = cursor.getString(cursor.getColumnIndex("user_name"));
			System.out.println("the user name is:" + name);
		}
		cursor.close();
		database.close();
		System.out.println("the user name is:" + name);
		return name;
	}

  /**
	 * 功能：从联系人数据表中获取姓名
	 * @param normalizeNumber
	 * @return 姓名
	 */
				 public  String findContactName(String normalizeNumber)
				   { 
				   // The name stays null unless a contact row matches.
				   String name = null;
				   ContentResolver cr = this.context.getContentResolver();
				   // 从ContactsContract.CommonDataKinds.Phone中检索，不包括所有数据类型列
				   String[] projection =
				   {
				   ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}; 
				   String where = ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";
				   // 对查询指定的数据和参数作了详细的约定
				   Cursor people = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, where,new String[]{String.valueOf(normalizeNumber)},null);
				   if (people == null)
				   {  // 如果没有姓名和号码，此处进行错误处理
				      Log.d("findUsernameByNum", "getPeople null");
				   }
				   else if (people.getCount() > 0)
				   {  
					// When several contacts share the number, the first row's display name is
					// used.
					people.moveToPosition(0);
				      name = people.getString(people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				      
				   }
				   if (people != null) {
				      people.close();
				   }
				   return name;
				   } 
				 
				 /** 
				     * 用来取消86的号码标志这样用户方便处理记录 
				     * @param originalNumber 
				     * @return 去掉+86后的号码
				     */ 
				public String normalizeNumber(String originalNumber){  
				   			    // When "+86" occurs anywhere, the first three characters are
				   			    // dropped. For example, "+8613800" becomes "13800", and "13800" is
				   			    // returned unchanged. A null argument throws NullPointerException.
				   			    int pos = originalNumber.indexOf("+86");  
				   			    if(pos != -1){  
				   			        originalNumber = originalNumber.substring(3,originalNumber.length());  
				   			    }  
				   			    return originalNumber;
				   			}  
				/**
				 * 功能	：根据用户的首选短信联系人 存在在短信系统会话表中 
				 * @return boolean
				 */
					
				public  boolean  hasSmsInPrivacy(String number){
					 
					userSmsDbHelper=new UserSmsDbHelper(this.context,null,null, 0);
				    smsDatabase= userSmsDbHelper.getReadableDatabase();
				   
				 
				    // Checks the usersms table for a summary under either form of the number.
				    Cursor cur=this.smsDatabase.query("usersms",new String[]{"address"},"address=?",new String[]{this.normalizeNumber(number)},null,null,null);
				    Cursor cur1=this.smsDatabase.query("usersms",new String[]{"address"},"address=?",new String[]{"+86"+this.normalizeNumber(number)},null,null,null);
				        // The answer is computed before the cursors and database are closed, so
				        // cleanup runs on both outcomes.
				        boolean none=!cur.moveToFirst()&&!cur1.moveToFirst();
				        cur.close();
				        cur1.close();
				        closeDatabase(userSmsDbHelper, smsDatabase);
				        if(none){
				        	Log.d("isExitSmsInPrivacySpace", "yes,the user hasn't Sms in privacyspace!!!"+this.normalizeNumber(number));
				          return false;
				        }
				       else{
				    	  
				    	   Log.d("isExitSmsInPrivacySpace", "yes,the user has Sms in privacyspace!!!"+this.normalizeNumber(number));
					       return true;
				       }
				}
      
				 /**
				 * 功能	：解析用户名称，用户表中没有时返回原号码
				 * @param paramString
				 * @return
				 */
					 public String resolveUserName(String paramString)
				   {  
				    // Returns the stored user name for the number, trying the bare form before the
				    // "+86" form, and returns the input string unchanged when neither matches.
				    userDbHelper=new UserDbHelper(this.context,null,null, 0);
				    database= userDbHelper.getReadableDatabase();
				   
				    Cursor cur=this.database.query("user",new String[]{"user_name","user_num"},"user_num=?",new String[]{this.normalizeNumber(paramString)},null,null,null);
				   
				    Cursor cur1=this.database.query("user",new String[]{"user_name","user_num"},"user_num=?",new String[]{"+86"+this.normalizeNumber(paramString)},null,null,null);
				    
				    if(cur.moveToFirst()){
				    	cur.moveToPosition(0);
				    	// For example, with a row user_num "13800" and user_name "Ann", the input
				    	// "+8613800" resolves to "Ann".
				    	paramString=cur.getString(cur.getColumnIndex("user_name"));
				     	}else
				        if(cur1.moveToFirst()){
				        cur1.moveToPosition(0);
				    	// Both cursors use the same projection, so the column index taken from cur
				    	// is valid for cur1.
				    	paramString=cur1.getString(cur.getColumnIndex("user_name"));
				    	}
				         
				    cur.close();
				    cur1.close();
				    closeDatabase(userDbHelper, database);
				   return paramString;
				   }
					 
				 /**
					 * 功能	：在隐私找消息表判断是否存在此_id 
					 * @return boolean
					 */
						public boolean messageExists(String id){
							
						   MessageDbHelper messageDbHelper=new MessageDbHelper(this.context,null,null, 0);
					       SQLiteDatabase messageDatabase= messageDbHelper.getWritableDatabase();
					       // Checks for a backed-up message with this exact _id; the result is
					       // read before the cursor and database are closed.
					       Cursor cr = messageDatabase.query("messagesms", new String[]{"_id"}, "_id=?",new String[]{id} , null, null, null);
					       boolean exists = cr.moveToFirst();
					       closeDatabaseAndCursor(messageDbHelper, messageDatabase, cr);
					       if (exists) {
					    	   return true;
					   } else {
					           return false;
					
					      }
					      
					    }
					 
						/**
						 * 加入隐私移除会话行再次进入隐私时
						 * @param address
						 */
						public  void  updateSmsConversation(String address){
						    
							   //1.获得当前联系人的短信会话id
							 String lastId=getLastThreadId(address);
							 
	                        //2.获得当前联系人的短信会话id结束
							//3.删除原信息并更新最新信息
					    	deleteSmsConversations(address);

							//3.1数据库重新创建
							userSmsDbHelper=new UserSmsDbHelper(this.context,null,null, 0);
					        // A new helper and database are needed here because
					        // deleteSmsConversations closed the previous ones. getLastThreadId has
					        // to run before that delete, since it reads the summary rows the
					        // delete removes.
					        smsDatabase= userSmsDbHelper.getWritableDatabase();
					       // 3.2数据库重新创建结束
					        systemSmsReader=new SystemSmsReader(this.context);
					      		
					        // Fresh system threads are read, so the snippet, date and read state
					        // come from the current system conversation.
					        List listSmsConversation=distinct(systemSmsReader.toConversationList(systemSmsReader.queryThreads(0)));
							Log.d("writeSmsInto", "the Sms conversation size you query is:"+listSmsConversation.size());
							  String count;
							  String msgsnippet;
							  String add;
							  Long date;
							  String read;
							
							if(listSmsConversation!=null){
												
							  for(int i=0;i<listSmsConversation.size();i++){
			    				 
			    				 // 系统会话只含删除后新到的短信，条数按隐私空间中该会话的短信计
			    				 MessageDbHelper countHelper=new MessageDbHelper(this.context, null, null, 0);
			    				 SQLiteDatabase countDatabase=countHelper.getReadableDatabase();
			    				 // The count is the number of backed-up messages under lastId, not
			    				 // the system thread's count. For example, five messagesms rows
			    				 // with that thread id give msg_count "5". The same value is
			    				 // recomputed on every iteration.
			    				 count=String.valueOf(DatabaseUtils.queryNumEntries(countDatabase, "messagesms", "thread_id=?", new String[] { lastId }));
			    				 closeDatabase(countHelper, countDatabase);
			    				 
			    				 msgsnippet=((FileInfo) listSmsConversation.get(i)).getExtra();
			    				 
			    				 add=((FileInfo) listSmsConversation.get(i)).getTitle();
			    				 date=((FileInfo) listSmsConversation.get(i)).getSize();
			    				 
			    				 read=((FileInfo) listSmsConversation.get(i)).getPath();
			    				 
		    				   Log.d(" updateSmsConverstion", "list System Sms Consercation:"+address+"+"+add+"+"+listSmsConversation.size());
				    		     // Same bare-or-"+86" address match as in writeSmsConversations.
				    		     if(add.equals(normalizeNumber(address))||add.equals("+86"+normalizeNumber(address))){
				    		    	 System.out.println("if里面"+address);
				    		    	// 利用ContentValues 传值
					    		     	ContentValues values = new ContentValues();
					        		  	// The summary is stored under lastId rather than the
					        		  	// system thread id, so it stays tied to the backed-up
					        		  	// messages that deleteConversation and the count use.
					        		  	values.put("thread_id", lastId);
					        		  	values.put("msg_count",count );
					        		  	values.put("msg_snippet", msgsnippet);
					        		  	values.put("address", address);
					        		  	values.put("date", date);
					                	values.put("read", read);
					                	Log.d(" updateSmsConverstion", "update Puser-System Sms Consercation:"+lastId+"+"+count+"+"+address+"+"+date+"+"+read);
					        	    
					        	    	//执行插入操作
					          		     smsDatabase.insert("usersms", null, values);
					            //update结束
						    		
						    		  }
				    	
							}
							
							}
							// Closes the reopened summary database after every matching thread has
							// been inserted.
							closeDatabase(userSmsDbHelper, smsDatabase);
					  }
						/**
					     * 获取联系人短信会话的thread_id，隐私空间中没有时取系统最新短信的thread_id
					     * @param address
					     * @return
					     */
					     public  String getLastThreadId(String address){
						    
					    	    // 初始化消息id
							    String lastId = null;	
							 
							    // Looks for the bare form first and the "+86" form second, taking
							    // the thread id from the last row of the first cursor that has any
							    // rows.
							    userSmsDbHelper=new UserSmsDbHelper(this.context, null, null, 0);
						        smsDatabase= userSmsDbHelper.getReadableDatabase();
				    		    Cursor c1 =this.smsDatabase.query("usersms", CONVERSATION_COLUMNS, "address=?",
				    					new String[] { this.normalizeNumber(address) }, null,null,null);
				    			Cursor c2 =this.smsDatabase.query("usersms", CONVERSATION_COLUMNS, "address=?",
					    				new String[] { "+86"+this.normalizeNumber(address) }, null,null,null);
				    			if(c1.moveToFirst()){
				    				
				    				 // The query has no ORDER BY, so "last" means last in the
				    				 // order the table returns rows.
				    				 c1.moveToLast();
				    				 lastId= c1.getString(0);
				    				
				    			}else if(c2.moveToFirst()){
				    				
				    				 c2.moveToLast();
				    				 lastId= c2.getString(0);
				    				
				    			}else{
				    				
				    				 // Sorted by "date desc", so row 0 is the newest message and
				    				 // column 1 is its thread_id per SMS_COLUMNS. With no system
				    				 // SMS at all the id stays null.
				    				 Cursor localCursor = context.getContentResolver().query(Uri.parse("content://sms/"), SMS_COLUMNS,
					     					null, null, "date desc");
				    				 
				    				 // Position 1 is thread_id according to SMS_COLUMNS.
				    				 if (localCursor.moveToPosition(0)) {
				    				 lastId = localCursor.getString(1);
				    				 }
				    				 localCursor.close();
				    				 
				    			}
								  c1.close();
								  c2.close();
								  // Both summary cursors are closed, followed by the database and
								  // its helper, whichever branch supplied the id.
								  closeDatabase(userSmsDbHelper, smsDatabase);
								  return lastId;
					    	
					    }

				/**
				 * 获取隐私空间短信表中下一条记录的_id，表为空时取系统最新短信的_id
				 * @param address
				 * @return
				 */
		  			public  String nextMessageId(String address){
		  			 
		  				    // 初始化消息id
		  				    String nextId = null;
		  			        // The next id is the last messagesms row's _id plus one; for example,
		  			        // a last _id of "41" gives "42".
		  			        MessageDbHelper messageDbHelper= new MessageDbHelper(this.context, null,null, 0);
		  			        smsDatabase= messageDbHelper.getWritableDatabase();
		  					Cursor c1 =this.smsDatabase.query("messagesms", MESSAGE_SMS_COLUMNS, null, null, null, null,null);
		  					Cursor c2 =this.smsDatabase.query("messagesms", MESSAGE_SMS_COLUMNS, null, null, null, null,null);
		  			
		  					if(c1.moveToFirst()){
					    				
				    				 c1.moveToLast();
				    				 // parseInt throws NumberFormatException if the stored _id is
				    				 // not a decimal integer.
				    				 nextId = String.valueOf(Integer.parseInt(c1.getString(0)) + 1);
				    				
				    			}else if(c2.moveToFirst()){
				    				
				    				 c2.moveToLast();
				    				 nextId = String.valueOf(Integer.parseInt(c2.getString(0)) + 1);
				    				
				    			}else{
				    				
				    				 // With an empty messagesms table, the newest system SMS's _id
				    				 // is used as is, without adding one.
				    				 Cursor localCursor = context.getContentResolver().query(Uri.parse("content://sms/"), SMS_COLUMNS,
					     					null, null, "date desc");
				    				 
				    				 localCursor.moveToPosition(0);	
				    				 // The count check guards the read, so when there is no system
				    				 // SMS either, the result stays null.
				    				 if (localCursor.getCount() > 0) {
				    				 nextId = localCursor.getString(0);
				    				 }
				    				 localCursor.close();
				    				 
				    			}
								  c1.close();
								  c2.close();
								  // The cursors are closed before the database and helper,
								  // matching the order in the other methods.
								  closeDatabase(messageDbHelper, smsDatabase);
					    		     		return nextId;
	        }
		
}
