/*
 * Stores audio items, their chapters, search keywords, scenes, chapter resume points and saved
 * play lists in one SQLite database on the device, and reads them back as key-value beans for the
 * player and list screens. A lazily built singleton owns the open helper, and most methods store
 * the handle they open in a shared database field. Chapter lookups run their query on that field,
 * so it must already be open when they are called. Writers turn a bean or story object into a row,
 * inserting it or updating it by id, and attach chapter rows inside the same transaction. Readers
 * rename name and totaltime to name_label and totaltime_label, decode the stored URL columns, and
 * attach chapter lists for multi-chapter items. Play history, downloads, packet listening and
 * favorites are kept as flag and timestamp columns on the audio row, not in tables of their own.
 */
package com.evmeria.android.ilisten.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.evmeria.android.bean.LocalBaseBean;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.ApiSecUtil;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.download.ChaptersAudioStory;
import com.evmeria.android.download.OneChapterStory;
import com.evmeria.android.download.SingleStory;
import com.evmeria.android.ilisten.dao.AudioDownloadDao;
import com.evmeria.android.utils.AudioUtil;
import com.evmeria.android.utils.DateTimeUtil;
import com.evmeria.android.utils.PlayListHis;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Extends SQLiteOpenHelper, so the schema is built lazily: onCreate runs only when the file is
 * new, onUpgrade runs when the stored version is below DB_VERSION, and onOpen runs on every open
 * after either of them.
 */
public class AudioDB extends SQLiteOpenHelper {
	public static final String DB_NAME = "auido.db";//音频数据库
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs, which adds
	 * whatever tables or columns are missing.
	 */
	public static final int DB_VERSION = 7;
	public static final String TABLE_AUDIO = "t_audios";//音频表
	public static final String TABLE_CHAPTER = "t_chapter";//音频章节表
	private static final String TABLE_SEARCH_HOT = "t_search_hot";//热门搜索字段
	/**
	 * Created on the first getIntences call and reused after that, so static helpers and screens
	 * share one helper and one database field.
	 */
	private static AudioDB audioDB;
	/**
	 * The last handle opened by any method; getChapters and getChapters2 query through this field
	 * rather than their db argument, and closeDB closes it.
	 */
	private SQLiteDatabase database;
	/**
	 *打包情景表 
	 */
	public static final String TABLE_SCENE = "t_scene";
	private static final String TABLE_SEARCH_HISTORY = "t_search_history";//历史搜索字段
	/**
	 *章节续播记录表 
	 */
	public static final String TABLE_CHAPTER_CONTINUOUS = "t_chapter_continuous";
	/**
	 * This table is created in onOpen, not in onCreate or onUpgrade, so the constants below are
	 * all that describe its layout.
	 */
	public static final String T_PLAYLIST_HIS = "t_playlist_his";//播放列表历史
	public static final String C_PLAYLIST_HIS_ID = "_id";
	public static final String C_PLAYLIST_HIS_PLAYLIST = "playlist";
	public static final String C_PLAYLIST_HIS_CREATE_TS = "create_ts";
	public static final String C_PLAYLIST_HIS_TAG = "tag";
	/**
	 * Newest first: getLastEncodePlayListHisStr takes the first row of this order as the latest
	 * saved play list.
	 */
	public static final String ORDERBY_T_PLAYLIST_HIS = C_PLAYLIST_HIS_CREATE_TS
			+ " desc";
	/**
	 * Column list for play beans; three aliases expose m_times4, m_times3 and m_times2 under the
	 * keys play_url_html, md5_file and price_type, so readers of these beans see those keys and
	 * never the m_times names.
	 */
	public static final String Q_COLUMNS_AUDIO_STR = "id,name,play_url,icon_url,age_label,totaltime,chapter_count,"
			+ "chapter_count_onself,taxonomys,filesize_label,is_multichapter,downloadable,has_txt_content,m_times4 as play_url_html,m_times3 as md5_file,m_times2 as price_type,price,price_label";
	public static final String Q_COLUMNS_CHAPTERS_STR = "audio_id,chapter_id,chapter_name_label,totaltime_label,filesize_label,audio_play_url,md5_file,has_txt_content,is_free";
	/**
	 * Uses the application context, so the helper never holds an activity; with no lock, two
	 * threads calling this at once on first use could each build an instance.
	 */
	public static AudioDB getIntences(){
		if(audioDB==null){
			audioDB=new AudioDB(MyApplication.getInstances());
		}
		return audioDB;
	}
	public AudioDB(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	/**
	 * The play-list history table is checked on every open because this hook also runs after
	 * onCreate and onUpgrade, so new and older database files both end up with it.
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// A read-only handle cannot run CREATE TABLE, so the check is skipped then and repeated on
		// the next writable open.
		if(!db.isReadOnly() && !DatabaseUtil.isExitTable(db, T_PLAYLIST_HIS))
			createTablePlaylistHis(db);
	}

	/**
	 * Builds every table for a new file, including tables whose SQL lives in AuthorizeDBHelper,
	 * AudioDownloadDao and SceneDBHelper; the play-list history table is left for onOpen.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTableAudio(db);
		createTableSearchHot(db);
		createTableSearchHistory(db);
		createTableScene(db);
		db.execSQL(AuthorizeDBHelper.CREATE_TABLE);
		createTableChapter(db);
		createTableChapterContinuous(db);
		AudioDownloadDao.createTable(db);
		SceneDBHelper.createTableSceneContent(db);
	}

	/**
	 * Ignores oldVersion and newVersion and instead checks each table and column by name, so an
	 * install from any older version reaches the same schema and running it twice adds nothing
	 * twice.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(!DatabaseUtil.isExitTable(db, TABLE_SEARCH_HOT))
			createTableSearchHot(db);
		if(!DatabaseUtil.isExitTable(db, TABLE_SEARCH_HISTORY))
			createTableSearchHistory(db);
		if(!DatabaseUtil.isExitTable(db, TABLE_SCENE))
			createTableScene(db);
		if(!DatabaseUtil.isExitTable(db, TABLE_CHAPTER))
			createTableChapter(db);
		if(!DatabaseUtil.isExitTable(db, "t_download"))
			AudioDownloadDao.createTable(db);
		if(!DatabaseUtil.isExitTable(db, "t_scene_content"))
			SceneDBHelper.createTableSceneContent(db);
		if(!DatabaseUtil.isExitTable(db, TABLE_CHAPTER_CONTINUOUS))
			createTableChapterContinuous(db);
		if(!DatabaseUtil.isExitTable(db, AuthorizeDBHelper.TABLE_NAME))   // 增加授权表
			db.execSQL(AuthorizeDBHelper.CREATE_TABLE);
		// ALTER TABLE ADD with NOT NULL needs a default, so existing rows get 0 for the new
		// column.
		if(!DatabaseUtil.isExitColum(db, AuthorizeDBHelper.TABLE_NAME, "authorize_type")) // 在授权表里边加一列，授权类型
			db.execSQL( "ALTER TABLE " + AuthorizeDBHelper.TABLE_NAME + " ADD [authorize_type] SMALLINT(1) NOT NULL DEFAULT 0;") ;
		if(!DatabaseUtil.isExitColum(db, TABLE_AUDIO, "isfavorite"))
			db.execSQL("alter table t_audios add [isfavorite] int not null default 0");
		if(!DatabaseUtil.isExitColum(db, TABLE_AUDIO, "is_multichapter"))
			db.execSQL("alter table t_audios add [is_multichapter] int not null default 0");
		if(!DatabaseUtil.isExitColum(db, TABLE_AUDIO, "chapter_count"))
			db.execSQL("alter table t_audios add [chapter_count] int not null default 0");
		if(!DatabaseUtil.isExitColum(db, TABLE_AUDIO, "chapter_count_onself"))
			db.execSQL("alter table t_audios add [chapter_count_onself] int not null default 0");
		if(!DatabaseUtil.isExitColum(db, TABLE_AUDIO, "down_url"))
			db.execSQL("alter table t_audios add [down_url] VARCHAR(255) COLLATE NOCASE");
		if(!DatabaseUtil.isExitColum(db, TABLE_AUDIO, "downloadable"))
			db.execSQL("alter table t_audios add [downloadable] int not null default 0");
		if(!DatabaseUtil.isExitColum(db, TABLE_CHAPTER, "is_download"))
			db.execSQL("alter table t_chapter add [is_download] CHAR(1) DEFAULT 0");
		if(!DatabaseUtil.isExitColum(db, TABLE_CHAPTER, "download_ts"))
			db.execSQL("alter table t_chapter add [download_ts] VARCHAR(32) COLLATE NOCASE");
		if(!DatabaseUtil.isExitColum(db, TABLE_AUDIO, "demo_url_html"))
			db.execSQL("alter table t_audios add [demo_url_html] VARCHAR(255) COLLATE NOCASE");
		if(!DatabaseUtil.isExitColum(db, TABLE_SCENE, "is_local"))
			db.execSQL("alter table t_scene add [is_local] int not null default 0");
		if(!DatabaseUtil.isExitColum(db, TABLE_AUDIO, "has_txt_content"))
			db.execSQL("alter table t_audios add [has_txt_content] int not null default 0");
	}

	/**
	 * Besides the listed fields, the m_ columns hold per-item state: m_type with m_times mark
	 * packet listening, m_type1 with m_times1 and m_usetimes mark recent play and play count, and
	 * m_type3 with m_times3 mark a finished download.
	 */
	private void createTableAudio(SQLiteDatabase db) {
		String sql = "CREATE TABLE "
				+ TABLE_AUDIO
				+ " ("
				+"[id] VARCHAR(8) NOT NULL COLLATE NOCASE,"			//音频ID
				+"[name] VARCHAR(32) NOT NULL COLLATE NOCASE,"			//音频名称
				+"[filetype] VARCHAR(8) COLLATE NOCASE," //音频扩展名
				+"[play_url] VARCHAR(255) COLLATE NOCASE," //音频播放地址
				+"[down_url] VARCHAR(255) COLLATE NOCASE,"//下载
				+"[icon_url] VARCHAR(255) COLLATE NOCASE,"//音频图标
				+"[totaltime] INT(4) COLLATE NOCASE,"//音频时长
				+"[filesize] INT(4) COLLATE NOCASE,"//音频大小
				+"[filesize_label] VARCHAR(10) COLLATE NOCASE,"//大小
				+"[author_id] VARCHAR(8) COLLATE NOCASE,"//作家id
				+"[author_name] VARCHAR(32) COLLATE NOCASE,"//作家name
				+"[price] VARCHAR(8) COLLATE NOCASE,"//价格
				+"[price_label] VARCHAR(16) COLLATE NOCASE,"//价格标签
				+"[age] VARCHAR(4) COLLATE NOCASE,"//年龄段
				+"[age_label] VARCHAR(16) COLLATE NOCASE,"//年龄段标签
				+"[rank] VARCHAR(4) COLLATE NOCASE,"//评分
				+"[rank_count] INT(4) COLLATE NOCASE,"	//打分人数
				+"[tags] VARCHAR(255) COLLATE NOCASE,"//标签
				+"[taxonomys] VARCHAR(25) COLLATE NOCASE,"//分类
				+"[create_ts] VARCHAR(32) COLLATE NOCASE,"//更新时间
				+"[commenttimes] INT(4) COLLATE NOCASE DEFAULT (0),"//评论数
				+"[diggup_times] INT(4) COLLATE NOCASE DEFAULT (0),"
				+"[digdown_times] INT(4) COLLATE NOCASE DEFAULT (0),"
				+"[favtimes] INT COLLATE NOCASE DEFAULT (0),"
				+"[usetimes] INT COLLATE NOCASE DEFAULT (0),"
				+"[m_usetimes] INT COLLATE NOCASE DEFAULT (0),"//播放次数
				+"[m_times]  VARCHAR(32) COLLATE NOCASE,"//打包听时间
				+"[m_times1]  VARCHAR(32) COLLATE NOCASE,"//最近一次播放日期
				+"[m_times2]  VARCHAR(32) COLLATE NOCASE,"//收费类型
				+"[m_times3]  VARCHAR(32) COLLATE NOCASE,"
				+"[m_times4]  VARCHAR(32) COLLATE NOCASE,"
				+"[m_times5]  VARCHAR(32) COLLATE NOCASE,"
				+"[m_type] VARCHAR(8) COLLATE NOCASE,"//打包听标记
				+"[m_type1] VARCHAR(8) COLLATE NOCASE,"//最近一次播放标记
				+"[m_type2] VARCHAR(8) COLLATE NOCASE,"
				+"[m_type3] VARCHAR(8) COLLATE NOCASE,"//已下载音频标记
				+"[m_type4] VARCHAR(8) COLLATE NOCASE,"
				+"[m_type5] VARCHAR(8) COLLATE NOCASE,"
				+"[isfavorite] INT," //是否收藏
				+"[is_multichapter] INT DEFAULT 0," // 0:不分章   1:分章
				+"[downloadable] INT DEFAULT 0," // 0:不可以下载   1:可以下载
				+"[chapter_count] INT DEFAULT 0," //总集的章节数
				+"[chapter_count_onself] INT DEFAULT 0," //作品本身的章节数
				+"[demo_url_html] VARCHAR(255) COLLATE NOCASE,"//试听的html地址
				+"[has_txt_content] INT DEFAULT 0"
				+");";
		db.execSQL(sql);
	}
	/**
	 * Holds only keywords with no key, so insertSearchHot clears the table before each refill.
	 */
	private void createTableSearchHot(SQLiteDatabase db){
		String sql="create table "+TABLE_SEARCH_HOT+" ([keyword] nvarchar(20))";
		db.execSQL(sql);
	}
	
	/**
	 * keyword is the primary key, so insertSearchHistory's insert or replace keeps one row per
	 * keyword and refreshes its create_time.
	 */
	private void createTableSearchHistory(SQLiteDatabase db){
		String sql="create table "+TABLE_SEARCH_HISTORY+" ([keyword] nvarchar(30) primary key,[create_time] datetime)";
		db.execSQL(sql);
	}
	
	/**
	 * scene_id is the primary key; insertDefaultSceneList relies on plain insert, so a scene id
	 * already stored is not overwritten.
	 */
	private void createTableScene(SQLiteDatabase db){
		String sql="create table "+TABLE_SCENE+" ([scene_id] int primary key," +
				"[scene_name] nvarchar(20)," +
				"[scene_icon] nvarchar(255)," +
				"[scene_background] nvarchar(255)," +
				"[age_from] int," +
				"[age_to] int," +
				"[is_default] int," +
				"[is_local] int default 0);";
		db.execSQL(sql);
	}
	/**
	 * c_id grows with each insert, so ordering by c_id asc in getChapters and getChapters2 returns
	 * chapters in the order they were written.
	 */
	private void createTableChapter(SQLiteDatabase db) {
		String sql = "CREATE TABLE " + TABLE_CHAPTER + " ("
				+ "[c_id] integer PRIMARY KEY AUTOINCREMENT, "
				+ "[audio_id] VARCHAR(4), "
				+ "[chapter_id] VARCHAR(8), "
				+ "[is_free] CHAR(1) DEFAULT 0, "
				+ "[audio_icon] VARCHAR(255), "//背景图
				+ "[md5_file] VARCHAR(8), "//文件的md5值
				+ "[filesize] INT(4), "
				+ "[chapter_name_label] VARCHAR(32),"
				+ "[has_txt_content] CHAR(1) DEFAULT 0, "
				+ "[filesize_label] VARCHAR(8),"
				+ "[totaltime_label] VARCHAR(8), "
				+ "[audio_play_url] VARCHAR(255) COLLATE NOCASE,"
				+ "[audio_down_url] VARCHAR(255) COLLATE NOCASE,"
				+ "[audio_demo_url] VARCHAR(255) COLLATE NOCASE,"
				+ "[audio_demo_url_html] VARCHAR(255) COLLATE NOCASE,"
				+ "[is_download] CHAR(1) DEFAULT 0,"//1表示已下载；0表示未下载
				+ "[download_ts] VARCHAR(255) COLLATE NOCASE"//章节最后一次下载的时间
				+ ");";
		db.execSQL(sql);
	}
	
	/**
	 * audio_id is the primary key, so at most one resume point is kept per audio item.
	 */
	private void createTableChapterContinuous(SQLiteDatabase db){
		String sql="create table "+TABLE_CHAPTER_CONTINUOUS+" ([audio_id] int primary key," +
				"[chapter_id] nvarchar(20)," +
				"[position] int default 0" +
				");";
		db.execSQL(sql);
	}
	
	private void createTableRelation(SQLiteDatabase db) {
		String sql = "CREATE TABLE [t_relation] ("
				+ "[r_id] integer PRIMARY KEY AUTOINCREMENT, [ref_id] VARCHAR(8), [type] VARCHAR(2), [time] VARCHAR(32), [tag] VARCHAR(4), [status] INT(4) DEFAULT 0, [description] VARCHAR(64) );";
		db.execSQL(sql);
	}
	
	/**
	 * create_ts holds System.currentTimeMillis() from insertPlaylistHis, which is what the
	 * descending order sorts on.
	 */
	private void createTablePlaylistHis(SQLiteDatabase db) {
		String sql = "CREATE TABLE [" + T_PLAYLIST_HIS + "] ("
				+ "[" + C_PLAYLIST_HIS_ID + "] INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "[" + C_PLAYLIST_HIS_PLAYLIST + "] VARCHAR(1024), "
				+ "[" + C_PLAYLIST_HIS_CREATE_TS + "] LONG DEFAULT('0'), "
				+ "[" + C_PLAYLIST_HIS_TAG + "] VARCHAR(4) );";
		db.execSQL(sql);
	}
	
	/**
	 * 向表中插入一条记录
	 * @param encodePlayListStr
	 * @return 插入记录的id，失败则返回-1
	 */
	public long insertPlaylistHis(String encodePlayListStr) {
		// Adds a new row on each call; older rows stay until clearTablePlaylistHis, and only the
		// newest is read back.
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(C_PLAYLIST_HIS_PLAYLIST, encodePlayListStr);
		cv.put(C_PLAYLIST_HIS_CREATE_TS, System.currentTimeMillis());
		return db.insert(T_PLAYLIST_HIS, null, cv);
	}
	
	/**
	 * 返回表中的一条记录，依据创建时间倒序排序，取最新记录
	 * @return
	 */
	public String getLastEncodePlayListHisStr() {
		// Returns column 1, the encoded play list, from the first row in newest-first order; an
		// empty table or any query error gives null.
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase().query(T_PLAYLIST_HIS,
					new String[] { C_PLAYLIST_HIS_ID, C_PLAYLIST_HIS_PLAYLIST, C_PLAYLIST_HIS_CREATE_TS, C_PLAYLIST_HIS_TAG },
					null, null, null, null, ORDERBY_T_PLAYLIST_HIS);
			if (cursor.getCount() == 0)
				return null;
			// The loop body returns on its first pass, so it reads only the newest row.
			while (cursor.moveToNext())
				return cursor.getString(1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return null;
	}
	
	/**
	 * Deletes every saved play list; the row count is only logged.
	 */
	public void clearTablePlaylistHis() {
		SQLiteDatabase db = getWritableDatabase();
		int delete = db.delete(T_PLAYLIST_HIS, null, null);
		LogUtils.i("clearTablePlaylistHis", "delete:" + delete);
	}
	
	/**
	 * 为PlayListHis赋值
	 * @param playListHis
	 * @param curPlayBean
	 * @param chapterPos
	 * @return
	 */
	public PlayListHis setPlayListHisBean(PlayListHis playListHis,
			LocalBaseBean curPlayBean, int chapterPos) {
		// The three fields are assigned before the emptiness check, so the passed object is
		// changed even when the method returns null.
		playListHis.audioBeanList = getPlayBeanList(playListHis.audioIdList);
		playListHis.curPlayBean = curPlayBean;
		playListHis.chapterPos = chapterPos;
		// null tells the caller that none of the saved audio ids could be found locally, so there
		// is nothing to restore.
		if (playListHis.audioBeanList == null
				|| playListHis.audioBeanList.isEmpty()) {
			return null;
		}
		return playListHis;
	}
	
	/**
	 * 向PlayListHisBean中加入对应的audioBeanList
	 * @param playListHisBean
	 * @return
	 */
	public PlayListHis setPlayListHisBean(PlayListHis playListHisBean) {
		// Rebuilds the current item from audioChapterId, finds its chapter position, then hands
		// off to the three-argument overload, which also fills audioBeanList; any failure falls
		// back to a null current bean and position -1.
		Cursor cursor=null;
		if (TextUtils.isEmpty(playListHisBean.audioChapterId)) {
			return setPlayListHisBean(playListHisBean, null, -1);
		}
		String audioId;
		// The audio id is the text before the first underscore, for example "123_45" gives "123";
		// an id without an underscore is used whole.
		if(playListHisBean.audioChapterId.contains("_")) {
			audioId = playListHisBean.audioChapterId.substring(0, playListHisBean.audioChapterId.indexOf('_'));
		} else {
			audioId = playListHisBean.audioChapterId;
		}
		if (TextUtils.isEmpty(audioId)) {
			return setPlayListHisBean(playListHisBean, null, -1);
		}
		// Kept in the shared field because getChapters2 below queries through that field.
		database = getReadableDatabase();
		String sql="select "+Q_COLUMNS_AUDIO_STR+ " from "+TABLE_AUDIO+" where id=? ";
		try {
			cursor=database.rawQuery(sql, new String[]{audioId});
			if(cursor!=null){
				if(cursor.getCount()>0){
					while(cursor.moveToNext()){
						LocalBaseBean map=new LocalBaseBean();
						for (String string : cursor.getColumnNames()) {
							String colStr=cursor.getString(cursor.getColumnIndex(string));
							if("down_url".equals(string)){
								String download_url="";
								download_url=cursor.getString(cursor.getColumnIndex(string));
								download_url=ApiSecUtil.decodeBase64(download_url);
								colStr=download_url;
							}else{
								colStr=cursor.getString(cursor.getColumnIndex(string));
							}
							// Renamed to the keys insertAudio reads back, so a bean read here can
							// be written again without mapping.
							if(string.equals("name"))
								string="name_label";
							if(string.equals("totaltime"))
								string="totaltime_label";
							
							map.set(string, colStr);
						}
						// play_url is decoded after the column loop because the loop decodes only
						// down_url.
						map.set("play_url",ApiSecUtil.decodeBase64(map.getStr("play_url") ) );
						map.set("is_local","1");
						int position = -1;
						// For a single-chapter item the position stays -1; for a multi-chapter
						// item with no chapter rows there is no current bean at all.
						if ("1".equals(map.getStr("is_multichapter"))) {
							ArrayList<LocalBaseBean> chapters = getChapters2(database, map.getStr("id"));
							if (chapters == null || chapters.isEmpty()) {
								return setPlayListHisBean(playListHisBean,
										null, -1); 
							}
							map.set("chapters", chapters);
							// Each chapter's AudioUtil.getUniqueId value is compared with the
							// saved id, so for "123_45" the index of the chapter whose unique id
							// is "123_45" becomes the position; no match leaves -1.
							for (int i = 0; i < chapters.size(); i++) {
								LocalBaseBean chapter = chapters.get(i);
								String uniqueId = AudioUtil.getUniqueId(chapter);
								if (playListHisBean.audioChapterId.equals(uniqueId)) {
									position = i;
									break;
								}
							}
						}
						// Returns from inside the loop, so only the first matching audio row is
						// used; the finally block still closes the cursor.
						return setPlayListHisBean(playListHisBean, map,position);
					}
				}
				else {
					return setPlayListHisBean(playListHisBean, null, -1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor!=null && !cursor.isClosed()){
				cursor.close();
			}
		}
		// Reached when the cursor is null or an exception was printed.
		return setPlayListHisBean(playListHisBean, null, -1);
	}
	
	/**
	 * 通过音频id获取对应的相关信息
	 * @param audioIdList
	 * @return 这里的baseBean有别于getFavoriteList以及getNearListenList这两个通过用户查看的音频
	 * 返回的baseBean，这里仅获取了音频表中的小部分信息
	 */
	public List<LocalBaseBean> getPlayBeanList(List<String> audioIdList) {
		// Runs one query per id so the result keeps the order of audioIdList; empty ids are
		// skipped, ids with no row are only logged, and the result is null when nothing was found
		// or a query failed.
		if (audioIdList == null || audioIdList.isEmpty())
			return null;
		List<LocalBaseBean> beanList = null;
		Cursor cursor=null;
		try {
			beanList = new ArrayList<>();
			List<String> lostAudioIdList = new ArrayList<>();
			database = getReadableDatabase();
			LogUtils.iHAHA(database.toString());
			for (String string : audioIdList) {
				if (TextUtils.isEmpty(string)) {
					continue;
				}
				// One cursor variable serves every id, so the previous cursor is closed before the
				// next query replaces it.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				cursor = database.rawQuery("select " + Q_COLUMNS_AUDIO_STR + " from "
						+ TABLE_AUDIO + " where id=? ", new String[] { string });
				// ids are matched with id=?, so at most the first row per id becomes a bean.
				if (cursor.getCount() > 0 && cursor.moveToNext()) {
					LocalBaseBean map = new LocalBaseBean();
					for (String temp : cursor.getColumnNames()) {
						String colStr = cursor.getString(cursor
								.getColumnIndex(temp));
						if ("down_url".equals(temp)) {
							colStr = cursor.getString(cursor
									.getColumnIndex(temp));
							colStr = ApiSecUtil.decodeBase64(colStr);
						} else {
							colStr = cursor.getString(cursor
									.getColumnIndex(temp));
						}
						// Same renaming as the other readers, giving keys that insertAudio
						// accepts.
						if (temp.equals("name"))
							temp = "name_label";
						if (temp.equals("totaltime"))
							temp = "totaltime_label";
						map.set(temp, colStr);
					}
					map.set("play_url", ApiSecUtil.decodeBase64(map.getStr("play_url")));
					if ("1".equals(map.getStr("is_multichapter"))) {
						// Attaches chapters through getChapters, which queries the database field
						// set above.
						map.set("chapters", getChapters(database, map.getStr("id")));
					}
					map.set("is_local", "1");
					beanList.add(map);
				} else {
					// Missing ids are logged once after the loop, not per id.
					lostAudioIdList.add(string);
				}
			}
			if (!lostAudioIdList.isEmpty()) {
				LogUtils.i("getPlayBeanList", "lostAudioIdList:" + lostAudioIdList);
			}
			// An empty result is turned into null, which setPlayListHisBean treats as nothing to
			// restore.
			if (beanList.isEmpty()) {
				beanList = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure gives null rather than a partial list.
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return beanList;
	}
	
	/**
	 * Returns keywords in table order, which is the order insertSearchHot wrote them; an
	 * IllegalStateException while reading stops the loop and keeps what was read.
	 */
	public ArrayList<String> getHotSearchList() {
		database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(
				"select * from " + TABLE_SEARCH_HOT, null);
		ArrayList<String> tempList = new ArrayList<String>();
		try {
			while (cursor.moveToNext()) {
				String keyword = cursor.getString(cursor
						.getColumnIndex("keyword"));
				tempList.add(keyword);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
		return tempList;
	}
	
	/**
	 * Newest first by create_time, so a keyword searched again moves back to the top.
	 */
	public ArrayList<String> getSearchHistoryList(){
		database=getReadableDatabase();
		Cursor cursor = database.rawQuery(
				"select * from "+TABLE_SEARCH_HISTORY+" order by [create_time] desc", null);
		ArrayList<String> tempList = new ArrayList<String>();
		try {
			while (cursor.moveToNext()) {
				String keyword = cursor.getString(cursor
						.getColumnIndex("keyword"));
				tempList.add(keyword);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
		return tempList;
	}
	
	public void insertSearchHistory(String keyword){
		database=this.getWritableDatabase();
		// With keyword as primary key, a repeated keyword replaces its old row and gets the
		// current time from DateTimeUtil.getNowStr().
		String sql="insert or replace into "+TABLE_SEARCH_HISTORY+" ([keyword],[create_time]) values (?,?)";
		database.execSQL(sql, new Object[] { keyword, DateTimeUtil.getNowStr() });
	}
	/**
	 * Removes every history keyword.
	 */
	public void deleteSearchHistory(){
		database=this.getWritableDatabase();
		database.delete(TABLE_SEARCH_HISTORY, null,null);
	}
	/**
	 * Replaces the whole hot list: the table is emptied, then one row is inserted per entry in
	 * list order, with no transaction around them.
	 */
	public void insertSearchHot(ArrayList<String> histroyList){
		database=this.getWritableDatabase();
		database.delete(TABLE_SEARCH_HOT, null,null);
		for (int i=0;i<histroyList.size();i++) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("keyword", histroyList.get(i));
			database.insert(TABLE_SEARCH_HOT, null, contentValues);
		}
	}
	
	/**
	 * True when at least one scene row has is_default equal to 0.
	 */
	public boolean isHaveDefaultScene(){
		database=this.getReadableDatabase();
		Cursor cursor = database.query(TABLE_SCENE, null, "is_default=?", new String[]{"0"}, null,
				null, null);
		boolean flag=false;
		if (cursor.getCount()>0) {
			flag=true;
		}
		if (cursor!=null) {
			cursor.close();
			cursor=null;
		}
		return flag;
	}
	
	public ArrayList<BaseBean> getSceneList(String age){
		ArrayList<BaseBean> quetionList = new ArrayList<BaseBean>();
		database=this.getReadableDatabase();
			Cursor cursor=null;
			// With an age, only scenes whose range covers it are returned, for example age "5"
			// matches age_from 3 and age_to 6; with null or empty age every scene is returned.
			// Both are ordered by scene_id.
			if (age!=null&&!age.equals("")) {
				cursor = database.query(TABLE_SCENE, null, "age_from<=? and age_to>=?", new String[] {age,age}, null, null, "scene_id ");
			}else {
				cursor = database.query(TABLE_SCENE, null, null, null, null, null, "scene_id ");
			}
			try {
				if (cursor.getCount() > 0) {
					String[] columns = cursor.getColumnNames();
					while (cursor.moveToNext()) {
						BaseBean map=new BaseBean();
						for (String string : columns) {
								// Every column is copied as a string under its own name, with no
								// renaming or decoding.
								map.set(	string, cursor.getString(cursor.getColumnIndex(string)));
						}
						quetionList.add(map);
					}
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			if (cursor != null&&!cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		return quetionList;
	}
	/**
	 * Each bean goes through insertAudio on the singleton, so each item is written in its own
	 * transaction.
	 */
	public static void insertSceneContentByList(ArrayList<BaseBean> sceneContentList) {
		for (BaseBean bean : sceneContentList) {
				AudioDB.getIntences().insertAudio(bean);
		}
	}
	/**
	 * Copies the scene fields and forces is_local to 0; SQLiteDatabase.insert returns -1 instead
	 * of throwing when scene_id already exists, so such a row is skipped.
	 */
	public void insertDefaultSceneList(ArrayList<BaseBean> sceneList){
		database=this.getWritableDatabase();
		for (int i=0;i<sceneList.size();i++) {
			ContentValues contentValues=new ContentValues();
			contentValues.put("scene_id", sceneList.get(i).getInt("scene_id"));
			contentValues.put("scene_name", sceneList.get(i).getStr("scene_name"));
			contentValues.put("scene_icon", sceneList.get(i).getStr("scene_icon"));
			contentValues.put("scene_background", sceneList.get(i).getStr("scene_background"));
			contentValues.put("age_from", sceneList.get(i).getInt("age_from"));
			contentValues.put("age_to", sceneList.get(i).getInt("age_to"));
			contentValues.put("is_default", sceneList.get(i).getInt("is_default"));
			contentValues.put("is_local", 0);
			database.insert(TABLE_SCENE, null, contentValues);
		}
	}
	/**
	 * Flattens every column of the matching rows into one list in table order; as audio_id is the
	 * key there is at most one row, so the result is either empty or [audio_id, chapter_id,
	 * position], for example ["12", "45", "3000"].
	 */
	public ArrayList<String> getChapterContinuousList(String audioId){
		ArrayList<String> chapterList=new ArrayList<String>();
		database=this.getReadableDatabase();
		Cursor cursor=database.rawQuery("select * from "+TABLE_CHAPTER_CONTINUOUS+" where audio_id = ?;", new String[] { String.valueOf(audioId) });
		if (cursor.getCount()>0) {
			String[] columns = cursor.getColumnNames();
			while (cursor.moveToNext()){
				for (String string : columns) {
					chapterList.add(cursor.getString(cursor
							.getColumnIndex(string)));
				}
			}
		}
		if (cursor!=null) {
			cursor.close();
			cursor=null;
		}
		return chapterList;
	}
	/**
	 * True when a resume row exists for this audio id.
	 */
	public boolean isExitsContinuous(String audioId) {
		database = this.getReadableDatabase();
		Cursor cursor=null;
		try {
			cursor = database.query(TABLE_CHAPTER_CONTINUOUS, null,
					"audio_id=?", new String[] { audioId }, null, null, null, null);
			if (cursor.getCount()>0)
				return true;
			return false;
		} finally {
			if (!cursor.isClosed())
				cursor.close();
		}
	}
	
	public void insertChapterContinuousList(String audioId,String chapterId,String position){
		database=this.getWritableDatabase();
		// Insert or replace on the audio_id key overwrites any earlier resume point for the same
		// audio.
		String sql="insert or replace into "+TABLE_CHAPTER_CONTINUOUS+" ([audio_id],[chapter_id],[position]) values (?,?,?);";
		database.execSQL(sql, new Object[] { audioId, chapterId, position });
	}
	public void deleteChapterContinuousList(String audioId){
		// Checks first so the delete runs only when a row exists.
		if (isExitsContinuous(audioId)) {
			database=this.getWritableDatabase();
			database.delete(TABLE_CHAPTER_CONTINUOUS, "audio_id=?", new String[] { audioId });
		}
	}
	/**
	 * 
	 * @param id
	 *            音频ID（可以是普通音频ID，可以是composite ID，
	 *            就是AudioUtil.getUniqueId所生成出来的那个东西）
	 * @return
	 */
	public boolean isExits(String id) {
		// True when any audio row has exactly this id; composite ids written by
		// insertAudio(SingleStory) are matched the same way.
		Cursor cursor = null;
		database = this.getReadableDatabase();
		try {
			cursor = database.query(TABLE_AUDIO, null, 
					"id=?", new String[] { id },
					null, null, null, null);
			if (cursor.getCount() > 0) {
				return true;
			} else {
				return false;
			}
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
				cursor = null;
			}
		}
	}
	
	/**
	 * 获取打包听
	 * @param context
	 * @return
	 */
	public ArrayList<BaseBean> getPacketinList(Context context) {
		ArrayList<BaseBean> quetionList = new ArrayList<BaseBean>();
		database = this.getReadableDatabase();
		Cursor cursor = null;
		// Rows flagged by setPacketIn, newest first; m_times uses yyyy-MM-dd HH:mm:ss, so text
		// order is time order. The limit "0,50" means offset 0 and at most 50 rows.
		cursor = database.query(TABLE_AUDIO, null,  "m_type=?",
				new String[] { "1" }, null, null, " m_times desc ",
				"0,50");
		try {
			if (cursor.getCount() > 0) {
				String[] columns = cursor.getColumnNames();
				while (cursor.moveToNext()) {
					BaseBean map = new BaseBean();
					for (String string : columns) {
						String colStr;
						if ("down_url".equals(string)) {
							colStr = ApiSecUtil.decodeBase64(cursor.getString(cursor
									.getColumnIndex(string)));
						} else {
							colStr = cursor.getString(cursor
									.getColumnIndex(string));
						}
						if(string.equals("name"))
							string="name_label";
						if(string.equals("totaltime"))
							string="totaltime_label";
						map.set(	string, colStr);
					}
					quetionList.add(map);
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		if (!cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return quetionList;
	}
	
	/**
	 * 获取最常收听
	 * @return
	 */
	public ArrayList<BaseBean> getMostPlayList() {
		// Reads every audio column, decodes down_url, renames name and totaltime, and attaches
		// chapters for multi-chapter items.
		ArrayList<BaseBean> quetionList = new ArrayList<BaseBean>();
		database = this.getReadableDatabase();
		Cursor cursor = null;
		// Needs the recent flag and a non-zero play count, sorted by count; deletePlayMost zeroes
		// the count to drop an item here while leaving it in the recent list.
		cursor = database.query(TABLE_AUDIO, null, 
				"m_type1=? and m_usetimes <> 0", new String[] { "1" }, null,
				null, " m_usetimes desc ",
				"0,50");
		try {
			if (cursor.getCount() > 0) {
				String[] columns = cursor.getColumnNames();
				while (cursor.moveToNext()) {
					BaseBean map = new BaseBean();
					for (String string : columns) {
						String colName=string;
						String colStr;
						if ("down_url".equals(string)) {
							colStr = ApiSecUtil.decodeBase64(cursor.getString(cursor
									.getColumnIndex(colName)));
						} else {
							colStr = cursor.getString(cursor
									.getColumnIndex(string));
						}
						if(colName.equals("name"))
							colName="name_label";
						if(colName.equals("totaltime"))
							colName="totaltime_label";
						map.set(	colName, colStr);
					}
					// Chapters are added after the column loop, once is_multichapter has been
					// read.
					if (1==map.getInt("is_multichapter")) {
						map.set(	"chapters", getChapters(database, map.getStr("id")));
					}
					quetionList.add(map);
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		if (!cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return quetionList;
	}
	
	/**
	 * 获取最近收听
	 * @return
	 */
	public ArrayList<BaseBean> getLatelytListenList() {

		// Same bean layout as getMostPlayList.
		ArrayList<BaseBean> quetionList = new ArrayList<BaseBean>();
		database = this.getReadableDatabase();
		Cursor cursor = null;
		// Lists items flagged by setLaty, latest play first, at most 50; deleteLaty clears the
		// flag, which removes the item from this list and from the most-played list.
		cursor = database.query(TABLE_AUDIO, null, 
				"m_type1=?" , new String[] { "1" }, null,
				null, " m_times1 desc ",
				"0,50");
		try {
			if (cursor.getCount() > 0) {
				String[] columns = cursor.getColumnNames();
				while (cursor.moveToNext()) {
					BaseBean map = new BaseBean();
					for (String string : columns) {
						String colName=string;
						String colStr;
						if ("down_url".equals(string)) {
							colStr = ApiSecUtil.decodeBase64(cursor.getString(cursor
									.getColumnIndex(colName)));
						} else {
							colStr = cursor.getString(cursor
									.getColumnIndex(string));
						}
						if(colName.equals("name"))
							colName="name_label";
						if(colName.equals("totaltime"))
							colName="totaltime_label";
						map.set(	colName, colStr);
					}
					if (1==map.getInt("is_multichapter")) {
						map.set(	"chapters", getChapters(database, map.getStr("id")));
					}
					quetionList.add(map);
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		if (!cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return quetionList;
	}
	
	/**
	 * 获取音频收藏
	 * @return
	 */
	public ArrayList<BaseBean> getFavoriteList() {
		// All favorites, in no set order and with no limit.
		ArrayList<BaseBean> quetionList = new ArrayList<BaseBean>();
		database = this.getReadableDatabase();
		// Matches isfavorite equal to 1; insertAudio writes that column from the bean's isfavorite
		// value.
		Cursor cursor = database.query(TABLE_AUDIO, null, "isfavorite=?",
				new String[] { "1" }, null, null, null);
		try {
			if (cursor.getCount() > 0) {
				String[] columns = cursor.getColumnNames();
				while (cursor.moveToNext()) {
					BaseBean map = new BaseBean();
					for (String string : columns) {
						String colName=string;
						String colStr;
						if ("down_url".equals(string)) {
							colStr = ApiSecUtil.decodeBase64(cursor.getString(cursor
									.getColumnIndex(string)));
						} else {
							colStr = cursor.getString(cursor
									.getColumnIndex(string));
						}
						if(colName.equals("name"))
							colName="name_label";
						if(colName.equals("totaltime"))
							colName="totaltime_label";
						
						map.set(	colName, colStr);
					}
					if (1==map.getInt("is_multichapter")) {
						map.set(	"chapters", getChapters(database, map.getStr("id")));
					}
					quetionList.add(map);
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		if (!cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return quetionList;
	}
	/**
	 * 获取情景所有场景
	 * @param sceneId
	 * @return
	 */
	public ArrayList<BaseBean> getSceneAllList(String sceneId) {
		// Returns null for an empty sceneId or when SceneDBHelper has no content for it; otherwise
		// returns the locally stored audio items named in that content.
		ArrayList<BaseBean> quetionList = null;
		if (!StringUtils.isEmpty(sceneId)) {
			ArrayList<BaseBean> sceneAudioList=SceneDBHelper.getSceneBeanContent(sceneId);
			if (sceneAudioList!=null) {
				quetionList = new ArrayList<BaseBean>();
				database = AudioDB.getIntences().getReadableDatabase();
				Cursor cursor = null;
				// Reads the whole audio table and filters in Java, so the result follows table
				// order, not the order of the scene content.
				cursor = database.rawQuery("select * from "+TABLE_AUDIO,null);
				try {
					if (cursor.getCount() > 0) {
						String[] columns = cursor.getColumnNames();
						while (cursor.moveToNext()) {
							BaseBean map = new BaseBean();
							for (String string : columns) {
								String colName=string;
								String colStr;
								if ("down_url".equals(string)) {
									colStr = ApiSecUtil.decodeBase64(cursor.getString(cursor.getColumnIndex(colName)));
								} else {
									colStr = cursor.getString(cursor.getColumnIndex(string));
								}
								if (colName.equals("name"))
									colName = "name_label";
								if (colName.equals("totaltime"))
									colName = "totaltime_label";
								map.set(colName, colStr);
							}
							if (1==map.getInt("is_multichapter")) {
								map.set(	"chapters", getChapters(database, map.getStr("id")));
							}
							// An audio item is added once per scene entry whose audio_id matches,
							// so an id listed twice in the scene content appears twice.
							for (int i=0;i<sceneAudioList.size();i++) {
								if (map.getStr("id").equals(sceneAudioList.get(i).getStr("audio_id"))) {
									quetionList.add(map);
								}
							}
							
						}
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				if (!cursor.isClosed()) {
					cursor.close();
					cursor = null;
				}
			}	
		}

		return quetionList;
	}
	/**
	 * 通过音频ID获取一条音频信息
	 * @param id
	 * @return
	 */
	public BaseBean getAudioById(String id){
		// Returns null when no row has this id; an IllegalStateException while reading is ignored
		// and returns whatever bean was built so far.
		BaseBean bean=null;
		database = this.getReadableDatabase();
		Cursor cursor=null;
		cursor=database.query(TABLE_AUDIO, null, 
				"id=?", new String[] { id }, null,
				null, null);
		try {
			// moveToFirst reads only the first row for the id.
			if (cursor.moveToFirst()) {
				bean = new BaseBean();
				String[] columns = cursor.getColumnNames();
				for (String string : columns) {
					String colName=string;
					String colStr=null;
					if("down_url".equals(string)){
						String download_url="";
						download_url=cursor.getString(cursor.getColumnIndex(colName));
						download_url=ApiSecUtil.decodeBase64(download_url);
						colStr=download_url;
					}
					else{
						colStr=cursor.getString(cursor.getColumnIndex(colName));
					}
					if(colName.equals("name"))
						colName="name_label";
					if(colName.equals("totaltime"))
						colName="totaltime_label";				
					bean.set(colName, colStr);
				}
				// Chapters are attached after all columns are set, so is_multichapter has already
				// been read.
				if (1==bean.getInt("is_multichapter")) {
					bean.set(	"chapters", getChapters(database, bean.getStr("id")));
				}
			}
		} catch (IllegalStateException e) {
			
		}
		if(!cursor.isClosed()){
			cursor.close();
			cursor=null;
		}
		return bean;
	}
	/**
	 * 获取本地的所有音频
	 * @return
	 */
	public ArrayList<BaseBean> getDownloadedList() {
		// Every item flagged by setDownloaded, most recently flagged first, with no limit.
		ArrayList<BaseBean> quetionList = new ArrayList<BaseBean>();
		database = this.getReadableDatabase();
		// m_times3 is set only when the flag changes from unset to set, so an item marked again
		// keeps its place in this order.
		Cursor cursor = database.query(TABLE_AUDIO, null, 
				"m_type3=?", new String[] { "1" }, null,
				null,  " m_times3 desc ", null);
		try {
			if (cursor.getCount() > 0) {
				String[] columns = cursor.getColumnNames();
				while (cursor.moveToNext()) {
					BaseBean map = new BaseBean();
					for (String string : columns) {
						String colName=string;
						String colStr=null;
						if("down_url".equals(string)){
							String download_url="";
							download_url=cursor.getString(cursor.getColumnIndex(colName));
							download_url=ApiSecUtil.decodeBase64(download_url);
							colStr=download_url;
						}else {
							colStr=cursor.getString(cursor.getColumnIndex(colName));
						}
						if(colName.equals("name"))
							colName="name_label";
						if(colName.equals("totaltime"))
							colName="totaltime_label";
						map.set(	colName, colStr);
						if (map.getInt("is_multichapter")==1) {
							map.set(	"chapters", getChapters(database, map.getStr("id")));
						}
					}
					quetionList.add(map);
				}
			}
		} catch (IllegalStateException e) {
			
		}
		if(!cursor.isClosed()){
			cursor.close();
			cursor=null;
		}	
		return quetionList;
	}
	
	/**
	 * ids of all downloaded items, in table order.
	 */
	public ArrayList<String> getDownloadedIds() {
		ArrayList<String> list = new ArrayList<String>();
		database = this.getReadableDatabase();
		String[] fields = new String[] {"id"};
		Cursor cursor = database.query(TABLE_AUDIO, fields, 
				"m_type3=?", new String[] { "1" }, null, null,  null, null);
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 获取本地音频个数
	 * @return
	 */
	public int getLocalcount() {
		// Counts downloaded audio rows through the cursor row count.
		int count = 0;
		Cursor cursor = null;
		database = this.getReadableDatabase();
		cursor = database.query(TABLE_AUDIO, null, 
				"m_type3=?", new String[] { "1" }, null, null,  null);
		count = cursor.getCount();
		if (!cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return count;
	}
	
	/**
	 * True only when the row exists and its m_type3 flag is "1".
	 */
	public boolean isDownloaded(String audioId) {
		Cursor cursor = null;
		database = this.getReadableDatabase();
		cursor = database.query(
				TABLE_AUDIO,
				null,
				"id=? and m_type3=?", new String[] {
						audioId, "1" }, null, null, null);
		boolean flag = cursor.getCount() > 0;
		if (!cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return flag;
	}
	
	public boolean isFavorite(String audioId) {

		Cursor cursor = null;
		database = getReadableDatabase();
		// SQLite column names ignore case, so isFavorite here matches the isfavorite column.
		cursor = database.query(TABLE_AUDIO, null,
				"id=? and isFavorite=?", new String[] { audioId, "1" }, null, null,
				null);
		boolean flag = cursor.getCount() > 0;
		if (!cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return flag;
	}
	
	/**
	 * 缓存音频到本地
	 * @param map
	 */
	public boolean insertAudio(BaseBean map) {
		// Writes one audio row from a bean that uses reader-side keys, name_label and
		// totaltime_label, plus its chapters for multi-chapter items; the result is true for any
		// non-null map, because errors inside the transaction are caught and printed.
		boolean flag=false;
		if (map!=null) {
			// Checked before the transaction starts; it decides both insert or update of the audio
			// row and how insertChapter treats chapters.
			boolean isExits=isExits(map.getStr("id"));
			database=this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put("id", map.getStr("id"));
			// The bean's name_label and totaltime_label go into the name and totaltime columns,
			// reversing the renaming done by the readers.
			contentValues.put("name", map.getStr("name_label"));
			contentValues.put("filetype", map.getStr("filetype"));
			contentValues.put("play_url", map.getStr("play_url"));
			contentValues.put("demo_url_html", map.getStr("demo_url_html"));
			// down_url is stored through ApiSecUtil.encodeBase64 and every reader passes it back
			// through decodeBase64.
			contentValues.put("down_url", ApiSecUtil.encodeBase64(map.getStr("down_url")));
			contentValues.put("icon_url", map.getStr("icon_url"));
			contentValues.put("totaltime", map.getStr("totaltime_label"));
			contentValues.put("filesize", map.getInt("filesize"));
			contentValues.put("filesize_label", map.getStr("filesize_label"));
			contentValues.put("author_id", map.getStr("author_id"));
			contentValues.put("author_name", map.getStr("author_name"));
			contentValues.put("price", map.getStr("price"));
			contentValues.put("price_label", map.getStr("price_label"));
			contentValues.put("age", map.getStr("age"));
			contentValues.put("age_label", map.getStr("age_label"));
			contentValues.put("rank", map.getStr("rank"));
			contentValues.put("rank_count", map.getInt("rank_count"));
			contentValues.put("tags", map.getStr("tags"));
			contentValues.put("taxonomys", map.getStr("taxonomys"));
			contentValues.put("create_ts", map.getStr("create_ts"));
			contentValues.put("commenttimes",	map.getInt("commenttimes"));
			contentValues.put("diggup_times",	map.getInt("diggup_times"));
			contentValues.put("digdown_times",	map.getInt("digdown_times"));
			contentValues.put("favtimes",	map.getInt("favtimes"));
			contentValues.put("usetimes",map.getInt("usetimes"));
			contentValues.put("isfavorite",map.getInt("isfavorite"));
			contentValues.put("is_multichapter",map.getInt("is_multichapter"));
			contentValues.put("downloadable",map.getInt("downloadable"));
			contentValues.put("chapter_count",map.getInt("chapter_count"));
			contentValues.put("chapter_count_onself",map.getInt("chapter_count_onself"));
			contentValues.put("has_txt_content",map.getInt("has_txt_content"));
			// On an exception setTransactionSuccessful is skipped, so endTransaction rolls back
			// the audio row and any chapter rows together.
			try {
				database.beginTransaction();
				if (!isExits) {
					database.insert(TABLE_AUDIO, null, contentValues);
				}else{
					// None of the m_ flag columns are in these values, so updating a stored item
					// keeps its download, recent, play-count and packet state.
					database.update(TABLE_AUDIO, contentValues, "id=?", new String[]{map.getStr("id")});
				}
				// isExits was computed for the audio row before the transaction. insertChapter
				// uses it for every chapter; when it is true, chapters with no stored row are inserted.
				if (1==map.getInt("is_multichapter")) {
					insertChapter(database, (ArrayList<BaseBean>) map.get("chapters"), isExits,map.getStr("icon_url"));
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				try {
					database.endTransaction();
				} catch (IllegalStateException  e) {
					e.printStackTrace();
				}
				
			}
			// Set whether the write committed or rolled back.
			flag=true;
		}
		return flag;
		
	}
	/**
	 * 音频推荐播放时，插入SingleStory
	 * @param story
	 */
	public void insertAudio(SingleStory story) {
		// Writes the row under the story's audio-chapter id, so each chapter story gets its own
		// audio row; no chapter rows are written here.
		if (story!=null) {
			// The existence check uses the same id as the row, so a composite id stored earlier is
			// updated, not inserted again.
			boolean isExits=isExits(story.getAudioChapterId());
			database=this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			// Only story fields are written; other columns keep defaults on insert and earlier
			// values on update.
			contentValues.put("id", story.getAudioChapterId());
			contentValues.put("name", story.getStoryName());
			contentValues.put("play_url", story.getPlayUrl());
			contentValues.put("down_url", ApiSecUtil.encodeBase64(story.getDownloadUrl()));
			contentValues.put("icon_url", story.getIconUrl());
			contentValues.put("totaltime", story.totaltime_label);
			contentValues.put("filesize", story.filesize);
			contentValues.put("filesize_label", story.filesize_label);
			contentValues.put("author_id", story.author_id);
			contentValues.put("price", story.price);
			contentValues.put("price_label", story.price_label);
			contentValues.put("age_label", story.age_label);
			contentValues.put("rank", story.rank);
			contentValues.put("rank_count", story.rank_count);
			contentValues.put("taxonomys", story.taxonomys);
			contentValues.put("commenttimes",	story.commenttimes);
			contentValues.put("diggup_times",	story.diggup_times);
			contentValues.put("is_multichapter",story.is_multichapter);
			contentValues.put("downloadable",story.downloadable);
			contentValues.put("demo_url_html",story.demo_url_html);
			contentValues.put("has_txt_content",story.has_txt_content);
			try {
				database.beginTransaction();
				if (!isExits) {
					database.insert(TABLE_AUDIO, null, contentValues);
				}else{
					database.update(TABLE_AUDIO, contentValues, "id=?", new String[]{story.getAudioChapterId()});
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				try {
					database.endTransaction();
				} catch (IllegalStateException  e) {
					e.printStackTrace();
				}
				
			}
		}
	}
	/**
	 * 音频推荐时，插入ChapterAudioStory
	 * @param chaptersAudioStory
	 */
	public void insertAudio(ChaptersAudioStory chaptersAudioStory) {
		// Writes the parent audio row and all of its chapter rows in one transaction; an exception
		// rolls back both.
		if(chaptersAudioStory!=null){
			// The numeric id is turned into a string to match the text id column.
			boolean isExits=isExits(String.valueOf(chaptersAudioStory.id));
			database=this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put("id", chaptersAudioStory.id);
			contentValues.put("name", chaptersAudioStory.name_label);
			contentValues.put("icon_url", chaptersAudioStory.icon_url);
			contentValues.put("author_id", chaptersAudioStory.author_id);
			contentValues.put("price", chaptersAudioStory.price);
			contentValues.put("price_label", chaptersAudioStory.price_label);
			contentValues.put("age_label", chaptersAudioStory.age_label);
			contentValues.put("rank", chaptersAudioStory.rank);
			contentValues.put("rank_count", chaptersAudioStory.rank_count);
			contentValues.put("taxonomys", chaptersAudioStory.taxonomys);
			contentValues.put("commenttimes",	chaptersAudioStory.commenttimes);
			contentValues.put("diggup_times",	chaptersAudioStory.diggup_times);
			contentValues.put("is_multichapter",chaptersAudioStory.is_multichapter);
			contentValues.put("downloadable",chaptersAudioStory.downloadable);
			contentValues.put("chapter_count",chaptersAudioStory.chapter_count);
			contentValues.put("demo_url_html",chaptersAudioStory.demo_url_html);
			try {
				database.beginTransaction();
				if (!isExits) {
					database.insert(TABLE_AUDIO, null, contentValues);
				}else{
					database.update(TABLE_AUDIO, contentValues, "id=?", new String[]{String.valueOf(chaptersAudioStory.id)});
				}
				
				// Chapters whose audio_icon is empty take the parent's icon URL.
				insertChapter(database,  chaptersAudioStory.getOneChapterStoryList(), isExits,""+chaptersAudioStory.icon_url);
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				try {
					database.endTransaction();
				} catch (IllegalStateException  e) {
					e.printStackTrace();
				}
				
			}
			
		}
	}
	private ArrayList<String> getIds() {
		ArrayList<String> idList = new ArrayList<String>();
		database = this.getReadableDatabase();
		String[] columns = new String[] { "id" };
		Cursor cursor = database.query(TABLE_AUDIO, columns, null, null, null, null, null);
		while (cursor.moveToNext()) {
			idList.add(cursor.getString(0));
		}
		if (!cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return idList;
	}
	
	/**
	 * Zeroes the play count only, so the item leaves getMostPlayList but stays in
	 * getLatelytListenList.
	 */
	public void deletePlayMost(String id) {
		database = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("m_usetimes", "0");
		database.update(TABLE_AUDIO, cv, "id=?", new String[] { id });
	}
	
	/**
	 * Marks the audio item as downloaded and, for a composite id, marks the chapter too; for
	 * example "123_45" flags audio 123 and chapter rows whose chapter_id is "45".
	 */
	public void setDownloaded(String audioChapterId) {
		if (StringUtils.isEmpty(audioChapterId)) {
			return;
		}
		String audioId = null;
		String chapterId = null;
		// split("_") takes the first two parts, so "123_45_6" still gives audio "123" and chapter
		// "45".
		if (audioChapterId.contains("_")) {
			String[] split = audioChapterId.split("_");
			audioId = split[0];
			chapterId = split[1];
		}
		if (audioId == null) {
			audioId = audioChapterId;
		}
		// Only an item not yet flagged gets a new m_times3, keeping its first download time for
		// ordering.
		boolean isExist = isDownloaded(audioId);
		database = this.getWritableDatabase();
		if (!isExist) {
			ContentValues cvV = new ContentValues();
			cvV.put("m_type3", "1");
			SimpleDateFormat dfa = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			String times = dfa.format(Calendar.getInstance().getTime());
			cvV.put("m_times3", times);
			database.update(TABLE_AUDIO, cvV, "id=?", new String[] { audioId });
		}
		if (!StringUtils.isEmpty(chapterId)) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("is_download", "1");
			SimpleDateFormat dfa = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			String times = dfa.format(Calendar.getInstance().getTime());
			contentValues.put("download_ts", times);
			// Matches chapter_id alone, so chapter rows with this id under any audio item are
			// marked.
			database.update(TABLE_CHAPTER, contentValues, "chapter_id=?", new String[] { chapterId });
		}
	}
	
	/**
	 * Clears the download flag on the audio row; for a composite id it also clears is_download on
	 * every chapter of that audio, not just the named one.
	 */
	public void deleteDownload(String audioChapterId) {
		if (StringUtils.isEmpty(audioChapterId)) {
			return;
		}
		String audioId = null;
		String chapterId = null;
		if (audioChapterId.contains("_")) {
			String[] split = audioChapterId.split("_");
			audioId = split[0];
			chapterId = split[1];
		}
		if (audioId == null) {
			audioId = audioChapterId;
		}
		database = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("m_type3", "0");
		// Only the flag is reset; m_times3 keeps its last value.
		database.update(TABLE_AUDIO, cv, "id=?", new String[] { audioId });
//		删除章节或者多章节下载
		if (!StringUtils.isEmpty(chapterId)) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("is_download", "0");
//			同一audioId下的多章节成批删除
			database.update(TABLE_CHAPTER, contentValues, "audio_id=?", new String[] { audioId });
		}
	}
	
	/**
	 * 最近一次收听
	 * 
	 * @param audioChapterId
	 */
	@SuppressLint("SimpleDateFormat")
	public void setLaty(String audioChapterId) {
		// Records a play against the audio id; the chapter part of a composite id is dropped, so
		// "123_45" updates audio 123.
		if (StringUtils.isEmpty(audioChapterId)) {
			return;
		}
		String audioId = null;
		if (audioChapterId.contains("_")) {
			String[] split = audioChapterId.split("_");
			audioId = split[0];
		}
		if (audioId == null) {
			audioId = audioChapterId;
		}
		SimpleDateFormat dfa = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String times = dfa.format(Calendar.getInstance().getTime());
		database = this.getWritableDatabase();
		// One UPDATE sets the recent flag, adds one to m_usetimes and stamps m_times1; an id with
		// no row changes nothing.
		String sql = "update " + TABLE_AUDIO + " set "
				+ "m_type1='1' " + " , "
				+ "m_usetimes=m_usetimes+1 "					
				+" ," 
				+ "m_times1=?"
				+ " where id=?";
		database.execSQL(sql, new Object[] { times, audioId });
	}
	
	/**
	 * Clears the recent flag, which removes the item from the recent and most-played lists; the
	 * play count is kept.
	 */
	public void deleteLaty(String id) {
		database = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("m_type1", "0");
		database.update(TABLE_AUDIO, cv, "id=?",new String[] { id });
	}
	
	/**
	 * 标记打包听
	 * @param id
	 */
	@SuppressLint("SimpleDateFormat")
	public void setPacketIn(String id) {

		// Flags the item for packet listening and stamps the time that getPacketinList sorts on.
		database= getWritableDatabase();
		SimpleDateFormat dfa=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String times = dfa.format(Calendar.getInstance().getTime());
		ContentValues cv = new ContentValues();
		cv.put("m_type", "1");
		cv.put("m_times", times);
		database.update(TABLE_AUDIO, cv, "id=?", new String[] { id });
	}
	
	/**
	 * 删除打包听
	 * @param id
	 */
	public void deletePacketin(String id) {
		
		// Clears the packet flag; m_times keeps its value.
		database= getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("m_type", "0");
		// The update sits alone in a transaction that is always marked successful; only an
		// IllegalStateException from endTransaction is caught.
		database.beginTransaction();
		database.update(TABLE_AUDIO, cv, "id=?", new String[] { id });
		database.setTransactionSuccessful();
		try {
			database.endTransaction();
		} catch (IllegalStateException  e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the numeric audio ids as a set, or null when the table is empty or no id is a
	 * positive number.
	 */
	public Set<Integer> getAllDbAudioId() {
		Set<Integer> idList = null;
		database = this.getReadableDatabase();
		String[] columns = new String[] { "id" };
		Cursor cursor = database.query(TABLE_AUDIO, columns, null, null, null, null, null, null);
		
		if (cursor != null && cursor.getCount() != 0) {
			idList = new HashSet<Integer>();
			while (cursor.moveToNext()) {
				// 跳过非数字的ID
				String idStr = cursor.getString(0);
				// An id that fails to parse, such as "123_45", stays 0 and is skipped by the check
				// below, as are "0" and negative ids.
				int idInt = 0;
				try {
					idInt = Integer.parseInt(idStr);
				} catch (NumberFormatException e) {
				}
				if (idInt > 0) {
					idList.add(idInt);
				}
			}
			if (!cursor.isClosed()) {
				cursor.close();
			}
			// null instead of an empty set, so callers test for null only.
			if(idList.isEmpty()){
				idList = null;
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return idList;
	}
	
	/**
	 * Upserts chapters for one audio item from server beans and returns false only for a null or
	 * empty list.
	 */
	public boolean insertChapters(String audioId, ArrayList<BaseBean> chapterList){
		boolean mission = true;
		if(chapterList == null || chapterList.size() == 0){
			mission = false;
		} else {
			String[] insertKeys = new String[] { "audio_id", 
					"chapter_id", 
					"chapter_name_label", 
					"totaltime_label", 
					"totaltime_label", 
					"filesize",
					"filesize_label", 
					"audio_play_url",
					"audio_icon",
					"audio_demo_url",
					"audio_demo_url_html",
					"is_free"
					};
			// When the audio already has chapters, each bean is updated if its chapter_id is among
			// them and inserted otherwise; with none stored, every bean is inserted.
			boolean alreadyHave = false;
			ArrayList<String> localChapterList = getChapterIds(audioId);
			if(localChapterList != null && localChapterList.size() > 0){
				alreadyHave = true;
			}
			ContentValues contentValues = new ContentValues();
			database = getWritableDatabase();
			database.beginTransaction();
			for (BaseBean bean : chapterList) {
				// Cleared each pass because one ContentValues is reused for every chapter.
				contentValues.clear();
				for (String key : insertKeys) {
					contentValues.put(key, bean.getStr(key));
				}
				// Here the play, demo and demo-html URLs are stored encoded; insertChapter below
				// stores them as given and encodes only audio_down_url.
				contentValues.put("audio_play_url", ApiSecUtil.encodeBase64(bean.getStr("audio_play_url")));
				contentValues.put("audio_demo_url", ApiSecUtil.encodeBase64(bean.getStr("audio_demo_url")));
				contentValues.put("audio_demo_url_html", ApiSecUtil.encodeBase64(bean.getStr("audio_demo_url_html")));
				contentValues.put("md5_file", bean.getStr("md5_file"));
				// The update matches on chapter_id alone, so a stored row with the same chapter id
				// under another audio item is changed too.
				if(alreadyHave){
					if(localChapterList.contains(bean.getStr("chapter_id"))){
						database.update(TABLE_CHAPTER, contentValues, "chapter_id=?",
								new String[] { bean.getStr("chapter_id") });
					} else {
						database.insert(TABLE_CHAPTER, null, contentValues);
					}
				} else {
					database.insert(TABLE_CHAPTER, null, contentValues);
				}
			}
			database.setTransactionSuccessful();
			database.endTransaction();
		}
		return mission;
	}
	
	/**
	 * Sorted by chapter_name_label as text, so "10" comes before "2".
	 */
	public ArrayList<String> getChapterIds(String audioId){
		ArrayList<String> chapterList = new ArrayList<String>();
		database = this.getReadableDatabase();
		Cursor cursor = null;
		String sql = "select chapter_id from " + TABLE_CHAPTER 
				+ " where audio_id=?"
				+ " order by "
				+ "chapter_name_label asc";
		cursor = database.rawQuery(sql, new String[] { audioId });
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				chapterList.add(cursor.getString(0));
			}
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		cursor = null;
		return chapterList;
	}
	
	/**
	 * Upserts chapter rows inside the caller's transaction; icon_url fills audio_icon when a
	 * chapter has none.
	 */
	public void insertChapter(SQLiteDatabase db, ArrayList<BaseBean> list, boolean exist, String icon_url) {
		if (list!=null && list.size()!=0) {
			// Reused without clearing, which is safe because every pass puts the same set of keys
			// and so overwrites all of them.
			ContentValues contentValues = new ContentValues();
			for (BaseBean baseBean : list) {
				contentValues.put("audio_id", baseBean.getStr("audio_id"));
				contentValues.put("chapter_id", baseBean.getStr("chapter_id"));
				contentValues.put("is_free", baseBean.getInt("is_free"));
				if (!StringUtils.isNullOrNullStr(baseBean.getStr("audio_icon"))) {
					contentValues.put("audio_icon", baseBean.getStr("audio_icon"));
				} else {
					contentValues.put("audio_icon", icon_url);
				} 
				contentValues.put("md5_file", baseBean.getStr("md5_file"));
				contentValues.put("filesize", baseBean.getInt("filesize"));
				contentValues.put("chapter_name_label", baseBean.getStr("chapter_name_label"));
				contentValues.put("has_txt_content", baseBean.getInt("has_txt_content"));
				contentValues.put("filesize_label", baseBean.getStr("filesize_label"));
				contentValues.put("totaltime_label", baseBean.getStr("totaltime_label"));
				contentValues.put("audio_play_url", baseBean.getStr("audio_play_url"));
				// Only the download URL is encoded here; getChapters decodes that column and
				// returns the others as stored.
				contentValues.put("audio_down_url", ApiSecUtil.encodeBase64(baseBean.getStr("audio_down_url")));
				contentValues.put("audio_demo_url", baseBean.getStr("audio_demo_url"));
				contentValues.put("audio_demo_url_html", baseBean.getStr("audio_demo_url_html"));	
				// When exist is false the row is inserted directly; when true it is updated by
				// chapter_id and inserted only if no row matched.
				if (!exist || db.update(TABLE_CHAPTER, contentValues, "chapter_id=?", new String[]{baseBean.getStr("chapter_id")}) == 0) {
					db.insert(TABLE_CHAPTER, null, contentValues);
				}
			}
		}
	}
	
	/**
	 * Same upsert rule as the BaseBean version but fed from story objects, and has_txt_content is
	 * not written, so inserted rows get its default.
	 */
	private void insertChapter(SQLiteDatabase db, List<OneChapterStory> list,
			boolean exist, String icon_url) {
		if (list!=null && list.size()!=0) {
			ContentValues contentValues = new ContentValues();
				for (OneChapterStory story : list) {
					contentValues.put("audio_id", story.audio_id);
					contentValues.put("chapter_id", story.chapter_id);
					contentValues.put("is_free", story.is_free);
					if (!StringUtils.isNullOrNullStr(story.audio_icon)) {
						contentValues.put("audio_icon", story.audio_icon);
					}else{
						contentValues.put("audio_icon", icon_url);
					}
					contentValues.put("md5_file", story.md5_file);
					contentValues.put("filesize", story.filesize);
					contentValues.put("chapter_name_label", story.chapter_name_label);
					contentValues.put("filesize_label", story.filesize_label);
					contentValues.put("totaltime_label", story.totaltime_label);			
					contentValues.put("audio_play_url", story.audio_play_url);
					contentValues.put("audio_down_url", ApiSecUtil.encodeBase64(story.audio_down_url));
					contentValues.put("audio_demo_url", story.audio_demo_url);
					contentValues.put("audio_demo_url_html", story.audio_demo_url_html);
					// Chapter ids are turned into strings to match the text chapter_id column.
					if (!exist || db.update(TABLE_CHAPTER, contentValues, "chapter_id=?", new String[]{String.valueOf(story.chapter_id)}) == 0) {
						db.insert(TABLE_CHAPTER, null, contentValues);
					}
				}
		}
	}
	
	/**
	 * 根据音频id获取已缓存本地的所有章节（播放地址已解码，标记为本地）
	 * @param db
	 * @param audioId
	 * @return
	 */
	public ArrayList<LocalBaseBean> getChapters2(SQLiteDatabase db,String audioId){
		// Queries through the database field, not db, so that field must already be open; returns
		// null when the audio has no chapters.
		Cursor cursor=database.query(TABLE_CHAPTER, null, "audio_id=?", new String[]{audioId}, null, null, "c_id asc");
		ArrayList<LocalBaseBean> quetionList=null;
		if (cursor.getCount()>0) {
			quetionList=new ArrayList<LocalBaseBean>();
			String[] columns = cursor.getColumnNames();
			while (cursor.moveToNext()) {
				LocalBaseBean map=new LocalBaseBean();
				for (String string : columns) {
						map.set(	string, cursor.getString(cursor.getColumnIndex(string)));
				}
				// Overwrites the raw audio_play_url copied in the loop with its decoded value, and
				// marks each chapter as local for the player.
				map.set(	"audio_play_url",ApiSecUtil.decodeBase64(cursor.getString(cursor.getColumnIndex("audio_play_url"))));
				map.set("is_local", "1"); // 本地
				quetionList.add(map);
			}
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return quetionList;
	}
	/**
	 * 根据音频id获取已缓存本地的所有章节
	 * @param db
	 * @param audioId 音频id
	 * @return 包含当前章节字典的list;当音频没有任何章节时，返回null
	 */
	public ArrayList<BaseBean> getChapters(SQLiteDatabase db,String audioId){
		// Queries through the database field, not db, so that field must already be open; returns
		// null when there are no chapter rows or a read fails before the first row.
		Cursor cursor=null;
		ArrayList<BaseBean> quetionList=null;
		try {
			// Ordered by c_id, which is insert order.
			cursor = database.query(TABLE_CHAPTER, null, "audio_id=?", new String[]{audioId}, null, null, "c_id asc");
			if (cursor.getCount()>0) {
				quetionList=new ArrayList<BaseBean>();
				String[] columns = cursor.getColumnNames();
				while (cursor.moveToNext()) {
					BaseBean map=new BaseBean();
					for (String string : columns) {
						// Only audio_down_url is decoded; the play and demo URLs are returned as
						// stored.
						if ("audio_down_url".equals(string)) {
							map.set(string, ApiSecUtil.decodeBase64(cursor.getString(cursor.getColumnIndex(string))));
						}else{
							map.set(	string, cursor.getString(cursor.getColumnIndex(string)));
						}
					}
					quetionList.add(map);
				}
			}
		} catch (IllegalStateException e1) {
		}
		try {
			if (cursor!=null&&!cursor.isClosed()) {
				cursor.close();
				cursor=null;
			}
		} catch (IllegalStateException ex) {
		}
		return quetionList;
	}
	
	/**
	 * Returns decoded demo_url and demo_url_html for a chapter or an audio item, or an empty map
	 * when no row matches.
	 */
	public HashMap<String, String> getDemoUrl(String audioChapterId) {
		HashMap<String, String> map = new HashMap<>();
		// For a chapter id such as "123_45", the text before the first underscore is the audio id
		// and the rest is the chapter id.
		if (AudioUtil.isChapter(audioChapterId)) {
			String audioId = audioChapterId.substring(0, audioChapterId.indexOf("_"));
			String chapterId = audioChapterId.substring(audioChapterId.indexOf("_") + 1, audioChapterId.length());
			database = getReadableDatabase();
			// One string holding both column names still yields two result columns, because the
			// names are joined into the select list as written.
			Cursor cursor = database.query(TABLE_CHAPTER, new String[]{"audio_demo_url,audio_demo_url_html"},
					"audio_id=? and chapter_id=? ", new String[] { audioId, chapterId }, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					map.put("demo_url", ApiSecUtil.decodeBase64(cursor.getString(0)));
					map.put("demo_url_html", ApiSecUtil.decodeBase64(cursor.getString(1)));
				}
				DatabaseUtil.closeCursor(cursor);
			}
		} else {
			database = getReadableDatabase();
			// The audio table has no demo_url column, so a literal null keeps demo_url_html at
			// index 1, as in the chapter branch.
			Cursor cursor = database.query(TABLE_AUDIO, new String[]{"null as demo_url,demo_url_html"},
					"id=?", new String[] { audioChapterId }, null, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					map.put("demo_url", ApiSecUtil.decodeBase64(cursor.getString(0)));
					map.put("demo_url_html", ApiSecUtil.decodeBase64(cursor.getString(1)));
				}
				DatabaseUtil.closeCursor(cursor);
			}
		}
		return map;
	}
	
	/**
	 * Scans sqlite_master for a table of exactly this name, compared with case; an empty name
	 * gives false without opening the database.
	 */
	public boolean isTableExistInAudioDB(String tableNamme){
		boolean result = false;
		if(!StringUtils.isEmpty(tableNamme)){
			database = getWritableDatabase();
			Cursor cursor = database.rawQuery("select name from sqlite_master where type='table'", null);
			while (cursor.moveToNext()) {
				String ms = cursor.getString(0);
				if(tableNamme.equals(ms)){
					result = true;
					break;
				}
			}
			cursor.close();
		}
		return result;
	}
	
	
	/**
	 * Closes only the handle in the database field; a later getReadableDatabase or
	 * getWritableDatabase opens a new one.
	 */
	public void closeDB(){
		if(database!=null&&database.isOpen()){
			database.close();
		}
	}
	
}
