/*
 * Stores and reads feedback messages through the helper, naming columns with string literals that
 * must match the helper's schema. Guest messages (flag 0) are always inserted. Any other message
 * is inserted only when no row already has its replyid, so fetching the same reply again does not
 * duplicate it. The read methods return open cursors that the caller must close. closeDB must come
 * last, because every other method uses the helper.
 */
package com.evmeria.android.guestfeedback.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evmeria.android.guestfeedback.db.GuestFeedbackDBHelper;
import com.evmeria.android.guestfeedback.model.GuestFeedack;

/**
 * 
* @Description: 跟客户服务对话的数据库表dao
*
 */
public class GuestFeedbackDao {

	private GuestFeedbackDBHelper dbHelper ;

	/**
	 * Clearing the field makes a second closeDB do nothing.
	 */
	public void closeDB() {
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}

	public GuestFeedbackDao(Context context) {
		// Passes version 2, the same value as the helper's VERSION constant.
		dbHelper = new GuestFeedbackDBHelper(context, 2);
	}

	/**
	 * 查询所有留言信息
	 * @return
	 */
	public Cursor readAll() {
	   String[] columns = {
				"_id",//
				"inorout",//
				"replyid",//
				"context",//
				"create_ts"
		};
		// With no order or filter, rows come back in whatever order SQLite returns them.
		return dbHelper.query(GuestFeedbackDBHelper.TABLE_GUESTBACK, columns, null, null);
	}

	/**
	 * 分页查询留言内容信息
	 * @param currentPage
	 * @param current_page_items_count//每页显示条数
	 * @param offset
	 * @return
	 */
	public Cursor readMessageByPage(int currentPage, int current_page_items_count, int offset) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		sb.append("_id").append(",");
		sb.append("inorout").append(",");
		sb.append("replyid").append(",");
		sb.append("context").append(",");
		sb.append("create_ts");
		sb.append(" ").append("FROM").append(" ");
		sb.append(GuestFeedbackDBHelper.TABLE_GUESTBACK);
		sb.append(" ").append("ORDER BY").append(" ");
		sb.append("_id");
		sb.append(" ").append("DESC");
		sb.append(" ").append("LIMIT").append(" ").append("?").append(",").append("?");
		// SQLite's LIMIT a,b means skip a rows and then take b. For page 3 with 10 per page and
		// offset 2, it skips 22 and returns the next 10, newest _id first. Pages count from 1.
		return dbHelper.query(sb.toString(), String.valueOf((currentPage - 1) * current_page_items_count + offset), String.valueOf(current_page_items_count));
	}
	
	public boolean insert(GuestFeedack feedack){
		
		// Guest messages skip the duplicate check and always return true.
		if (feedack.getInOrOut() == 0) { 
			ContentValues values =  new ContentValues();
			values.put("inorout", feedack.getInOrOut());
			values.put("replyid", feedack.getReplyId());
			values.put("context", feedack.getContent());
			values.put("create_ts", feedack.getData());
			dbHelper.insert(GuestFeedbackDBHelper.TABLE_GUESTBACK, values );
		} else {
			//查询replyid是否存在
			String[] columns = {
					"_id"//
			};
			// Looks up any row with the same replyid. A null reply id cannot be bound and makes
			// the query throw.
			Cursor c = dbHelper.query(GuestFeedbackDBHelper.TABLE_GUESTBACK, columns, null, "replyid" +" = ?", feedack.getReplyId());
			// moveToNext is true only if at least one row matched.
			boolean exists = c != null && c.moveToNext();
			if (c != null) {
				c.close();
			}
			if(exists){
				// false tells the caller that this reply is already stored and nothing was
				// written.
				return false ;
			}else{
				ContentValues values =  new ContentValues();
				values.put("inorout", feedack.getInOrOut());
				values.put("replyid", feedack.getReplyId());
				values.put("context", feedack.getContent());
				values.put("create_ts", feedack.getData());
				// The row id from insert is not checked before true is returned.
				dbHelper.insert(GuestFeedbackDBHelper.TABLE_GUESTBACK, values );
				return true ;
			}
		}
		
		return true ;
	}
}
