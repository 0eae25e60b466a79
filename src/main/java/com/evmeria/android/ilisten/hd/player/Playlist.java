/*
 * Keeps the player's queue as a flat list of playable beans, expanding each multi-chapter audio
 * into its chapter beans and linking each chapter back to its parent under "audio". The bean list
 * is a static field shared by every instance, so the constructors, setNewAudioBeanList and
 * setNewPlayList all replace the one queue that getInstance also exposes. currentPosition indexes
 * into that list and drives the next, previous, random and current-item lookups. Insertions
 * through the _Save helpers, setNewAudioBeanList and setNewPlayList write the bean data and the
 * collapsed list of audio ids to shared preferences, which the static history helpers read back.
 */
package com.evmeria.android.ilisten.hd.player;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evmeria.android.bean.PlaylistMark;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.utils.AppSettingPreferenceUtil;
import com.evmeria.android.utils.AudioUtil;
import com.evmeria.android.utils.PlayListHis;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Playlist {


	private String name;
	// this is the position of playbean instance in the list
	private int currentPosition;
	/**
	 * Static, so it is shared by all instances and overwritten whenever a constructor runs;
	 * entries are chapter beans or single non-chapter audio beans.
	 */
	private static List<BaseBean> playListBeans = new ArrayList<BaseBean>();
	private PlaylistMark playMark;

	/** 单例 */
	private static Playlist instance;

	public static Playlist getInstance() {
		if (instance == null) {
			// Passes the shared list itself; infolderPlayList builds a new expanded list from it,
			// which then becomes the shared list.
			instance = new Playlist("", playListBeans);
		}
		return instance;
	}

	public Playlist(String name, List<? extends BaseBean> audioBeanList) {
		this.name = name;
		// Writes the static list, so creating any Playlist replaces the queue seen by every other
		// instance.
		this.playListBeans = infolderPlayList(audioBeanList);
		this.playMark = null;

	}

	public Playlist(String name, List<BaseBean> audioBeanList, PlaylistMark playMark) {
		this(name, audioBeanList);
		this.playMark = playMark;

	}

	public PlaylistMark getLastPlayMark() {
		return playMark;
	}

	public void setLastPlayMark(PlaylistMark playMark) {
		this.playMark = playMark;
	}

	public List<BaseBean> getList() {
		return playListBeans;
	}

	/** 检查playBean不为空，且章节中挂有audio */
	public static void validPlayBean(BaseBean playBean) {
		if (playBean == null) {
			throw new NullPointerException();
		}
		// Chapter beans must carry the parent BaseBean that createPlayBean stores under "audio".
		if (AudioUtil.isChapter(playBean)) {
			Object audioData = playBean.get("audio");
			if (audioData == null || !(audioData instanceof BaseBean)) {
				throw new IllegalStateException("playbean has no audio in it");
			}
		}
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	public boolean isEmpty() {
		return playListBeans == null || playListBeans.size() == 0;
	}

	public int size() {
		return playListBeans == null ? 0 : playListBeans.size();
	}

	public void clear() {
		name = null;
		// -1 marks no current item, so getCurrentItem returns null until a position is set again.
		currentPosition = -1;
		playListBeans.clear();

		//清除当前播放的章节id
		AudioPlayerService.playId= "";
		cleanMark();
	}

	/** 清除播放足迹 */
	public void cleanMark() {
		playMark = null;
	}

	/** 返回index位置上的item，越界时返回null */
	public BaseBean getItem(int index) {
		if (playListBeans != null) {
			if (index >= 0 && index < size()) {
				return playListBeans.get(index);
			}
		}
		return null;
	}

	public void setCurrentPosition(String chapterId) {
		// Matches on each entry's unique id; when nothing matches, the position is left unchanged.
		for (int i = 0; i < playListBeans.size(); i++) {
			BaseBean frequencyBean = playListBeans.get(i);
			String id = AudioUtil.getUniqueId(frequencyBean);
			if (id.equals(chapterId)) {
				setCurrentPosition(i);
				break;
			}
		}
	}

	public int getRandomPosition() {
		int size = playListBeans.size();
		if (playListBeans.size() == 1) {
			return 0;
		}
		// Yields an index from 0 to size - 1; for example, size 4 gives 0 to 3.
		return (int) (Math.random() * size);
	}

	/** 播放列表的名字 可作为的主键 */
	public String getName() {
		return name;
	}

	/** 设置播放列表的名字 */
	public void setName(String name) {
		this.name = name;
	}

	/** 返回当前播放的实例，也就是currentPosition位置上的item */
	public BaseBean getCurrentItem() {
		BaseBean cur = null ;
		
		// Out-of-range positions, including the -1 left by clear, return null rather than
		// throwing.
		if (currentPosition < size() && currentPosition >= 0 && playListBeans != null && playListBeans.size() >= currentPosition) {
			cur = playListBeans.get(currentPosition);
		}
		return cur;
	}
	
	/* 获取到当前播放的名称 */
	public String getCurrentName() {
		String name = "";
		// Reads the service's playlist rather than this instance. Beans with a chapter_id show
		// their chapter label; others show their own name.
		BaseBean bean = AudioPlayerService.getPlaylist().getCurrentItem();
		if (bean != null) {
			String chapterId=bean.getStr("chapter_id");
			if(StringUtils.isEmpty(chapterId)){
				name = bean.getStr("name");
			}else{
				name = bean.getStr("chapter_name_label");
			}
		}
		return name;
	}
	

	public BaseBean getNextItem() {
		if (playListBeans != null && playListBeans.size() > 0) {
			// Wraps around: with 5 entries and position 4, (4 + 1) % 5 gives the first entry.
			return playListBeans.get((getCurrentPosition() + 1) % playListBeans.size());
		}
		
		return null;
	}

	public BaseBean getPreItem() {
		if (playListBeans != null && playListBeans.size() > 0) {
			// Does not wrap: at position 0 the previous item is the first one again.
			if((getCurrentPosition() - 1) < 0){
				return playListBeans.get(0);
			}else{
				return playListBeans.get((getCurrentPosition() - 1) % playListBeans.size());
			}
		}
		
		return null;
	}

	public void setPrePosition() {
		if (playListBeans != null && playListBeans.size() > 0) {
			if((getCurrentPosition() - 1) < 0){
				setCurrentPosition(0);
			}else{
				// For a valid position the modulo leaves the value unchanged; for example,
				// position 3 in 5 entries becomes 2.
				setCurrentPosition((getCurrentPosition() - 1) % playListBeans.size());
			}
		}
	}

	public void setNextPosition() {
		if (playListBeans != null && playListBeans.size() > 0) {
			// Same wrap-around as getNextItem, but stores the new position.
			setCurrentPosition((getCurrentPosition() + 1) % playListBeans.size());
		}
	}

	/** 返回第一个audio id与id相同的item */
	public BaseBean getItemById(String id) {
		BaseBean track = null;
		// Compares the parent audio id, so for a multi-chapter audio the first of its chapters is
		// returned; null when absent.
		for (int i = 0; i < playListBeans.size(); i++) {
			BaseBean t = playListBeans.get(i);
			String tGuid = AudioUtil.getAudioId(t);
			if (tGuid.equals(id)) {
				track = t;
				break;
			}
		}
		return track;
	}

	/** 将list中所有元素转换成PlayBean的列表 */
	private List<BaseBean> infolderPlayList(List<? extends BaseBean> beanList) {
		List<BaseBean> list = new ArrayList<BaseBean>();
		// Beans that expand to null are dropped, so the result can be shorter or longer than the
		// input.
		for(BaseBean bean : beanList){
			ArrayList<BaseBean> tmp = createPlayBean(bean);
			if(tmp != null){
				list.addAll(tmp);
			}
		}
		
		return list;
	}

	/**
	 * 将一个audioBean转换成PlayBean 列表<br>
	 * 多章节的audio展开为各章节，没有章节时返回null
	 */
	private ArrayList<BaseBean> createPlayBean(BaseBean audioBean) {
		ArrayList<BaseBean> beans = null;
		String isMultiChapter = audioBean.getStr("is_multichapter");
		// Only "1" marks a multi-chapter audio; any other value, including a missing one, keeps
		// the bean as a single entry.
		if ("1".equals(isMultiChapter)) {
			if (audioBean.get("chapters") != null) {
				ArrayList<BaseBean> chapters = null;
				try {
					// If chapters is not an ArrayList the cast throws and is caught, and the audio
					// yields null and is left out of the queue.
					chapters = (ArrayList<BaseBean>) audioBean.get("chapters");				
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (chapters != null && chapters.size() > 0) {
					beans = new ArrayList<BaseBean>(chapters.size());
					for (BaseBean chapter : chapters) {
						//放入当前book, 很重要，否则播放这个章节的时候会找不到audioBean
						chapter.set("audio", audioBean);
						
						beans.add(chapter);
					}
				}
			}
		} else {
			beans = new ArrayList<BaseBean>(1);
			beans.add(audioBean);
		}
		return beans;
	}

	/**
	 * 设置播放列表的当前播放位置<br>
	 * 1.如果playList没有,则增加进去<br>
	 * 2.否则, 只需要修改playlist的currentPosition就可以了<br>
	 * 
	 * @param audioBean
	 * @param chapterPos
	 */
	public boolean setCurrentPlayBean(BaseBean audioBean, int chapterPos) {
		// Negative chapter positions are treated as the first chapter.
		if (chapterPos < 0) {
			chapterPos = 0;
		}

		// 获取到播放列表中该audio最后一集的位置
		int index = getAudioLastIndexInPlayList(AudioUtil.getAudioId(audioBean));

		if (index >= 0) {
			if (chapterPos <= 0) {
				setCurrentPosition(getCurrentAudioIndexInPlayList(AudioUtil.getAudioId(audioBean)));
			} else {
				ArrayList<BaseBean> chapters = AudioUtil.getChapters(audioBean);
				// Counts back from the audio's last entry: with 5 chapters ending at index 9,
				// chapterPos 2 gives 9 - (4 - 2) = 7, the third chapter. Without a chapter list
				// the last index is used.
				int pos = chapters == null || chapters.size() <= 0 ? index : index - (chapters.size() - 1 - chapterPos);
				setCurrentPosition(pos);
			}

		} else if (playListBeans.isEmpty()) {
			// 在播放列表中找不到，并且playList是空的
			playListAddAudioBeanLast_Save(audioBean);

			// The queue held nothing before, so the audio's entries start at 0 and chapterPos is
			// already the list index.
			setCurrentPosition(chapterPos);

		} else {
			// 在播放列表中找不到，且播放列表不为空，插到当前audio之后
			int currentIndex = getAudioLastIndexInPlayList(AudioUtil.getAudioId(getCurrentItem()));
			playListAddAudioBeanIndex_Save(currentIndex + 1, audioBean);

			if (currentIndex >= 0) {
				setCurrentPosition(currentIndex + 1 + chapterPos);
			} else {
				// When the current item's audio is not found, currentIndex + 1 is 0, so the new
				// audio was inserted at the front and its first entry becomes current.
				setCurrentPosition(0);
			}
		}
		return true;
	}

	private boolean playListAddAudioBeanIndex_Save(int index, BaseBean audioBean) {
		boolean flag = false;
		// Persists the bean and the id list only after a successful insert.
		if (playListAddAudioBeanIndex(index, audioBean)) {
			flag = true;
			PlayListBeanSaveManager.getInstance().saveAudioBean(audioBean);

			saveCurPlayList();
		}
		return flag;
	}

	/**
	 * 将该书籍加入到播放列表中index的位置<br>
	 * <p>注意：<BR>
	 * 1.如果index小于0,则插在0-position的位置<br>
	 * 2.如果index大于size(),则插在size-position的位置
	 * 
	 * @param index
	 * @param audioBean
	 * @return
	 */
	private boolean playListAddAudioBeanIndex(int index, BaseBean audioBean) {
		boolean flag = false;
		// A negative index inserts at the front, an index past the end appends, and otherwise the
		// entries go in at index. Returns false when the bean expands to nothing.
		if (index < 0) {
			ArrayList<BaseBean> list = createPlayBean(audioBean);
			if (list != null) {
				flag = playListBeans.addAll(0, list);
			}
		} else {
			if (index > playListBeans.size()) {
				flag = playListAddAudioBeanLast(audioBean);
			} else {
				ArrayList<BaseBean> list = createPlayBean(audioBean);
				if (list != null) {
					flag = playListBeans.addAll(index, list);
				}
			}
		}

		return flag;
	}

	private boolean playListAddAudioBeanLast_Save(BaseBean audioBean) {
		boolean flag = false;
		if (playListAddAudioBeanLast(audioBean)) {
			flag = true;
			PlayListBeanSaveManager.getInstance().saveAudioBean(audioBean);
			saveCurPlayList();
		}
		return flag;
	}

	private boolean playListAddAudioBeanLast(BaseBean audioBean) {
		boolean flag = false;
		if (audioBean != null) {
			ArrayList<BaseBean> list = createPlayBean(audioBean);
			if (list != null) {
				// addAll returns true here, because createPlayBean never returns an empty list.
				flag = playListBeans.addAll(list);
			}
		}

		return flag;
	}

	/**
	 * 播放列表中添加一个音频<br>
	 * 
	 * @param audioBean
	 * @return
	 */
	public boolean add(BaseBean audioBean) {
		boolean flag = false;
		if (audioBean != null) {
			// On an empty queue the service is asked to start playback of the bean instead of
			// adding it here.
			if (playListBeans.size() == 0) {
				AudioPlayerService.startPlaying(MyApplication.getInstances(), audioBean,"",0, "other");
				flag = true;
			} else if (getAudioLastIndexInPlayList(AudioUtil.getAudioId(audioBean)) >= 0) {
				MyApplication.showToastCenter("已在播放队列中");
			} else {
				MyApplication.showToastCenter(String.format("%1$s 已加入播放队列", AudioUtil.getName(audioBean)));
				// Appends without the _Save step, so the stored id list is not updated by this
				// path.
				flag = playListAddAudioBeanLast(audioBean);
			}
		}
		return flag;
	}

	/**
	 * <b>功能：</b>返回已播放列表中 audio最后一集（章节），在已播放列表中的位置
	 * 
	 * <pre>
	 * 1. audio的数据不完整也可以
	 * 2.如果播放列表为空，则返回 -1
	 * 3.如果播放列表中找不到该audio，则返回 -1
	 * 4.根据章节在播放列表中的位置返回
	 * 5.当播放列表中有多个该audio，则返回这些audio中，位置最靠后的一个
	 * </pre>
	 * 
	 * @param audioId
	 *            ，该id应该是 挂在章节中的audio的id
	 * 
	 * @return 如果播放列表为空，或P播放列表没有该audio，返回 <b>index</b>=-1 <br>
	 *         如果存在该audio，则值就是 播放列表中 该audio(最后一个章节) 所在的位置 <br>
	 * 
	 *         <br>
	 * 
	 */
	public int getAudioLastIndexInPlayList(String audioId) {
		int index = -1;
		if (!StringUtils.isEmpty(audioId)) {
			// i starts at -1 and is incremented after the comparison, so after each step it is the
			// index of the bean just checked.
			int i = -1;
			boolean startCounting = false;
			// Returns the end of the first run of matching entries. Example with ids A, B, B, C
			// and audioId B: index becomes 1, then 2, and reaching C returns 2.
			for (BaseBean play : playListBeans) {
				String pid = AudioUtil.getAudioId(play);
				if (audioId.equals(pid)) {
					startCounting = true;
				} else if (startCounting) {
					// 已经统计过了，并且走到另外一个audio，则直接返回
					return i;
				}
				i++;

				index = startCounting ? i : index;
			}
		}
		return index;
	}

	/**
	 * <b>功能：</b>返回已播放列表中 audio第一集（章节），在已播放列表中的位置
	 * 
	 * <pre>
	 * 1. audio的数据不完整也可以
	 * 2.如果播放列表为空，则返回 -1
	 * 3.如果播放列表中找不到该audio，则返回 -1
	 * 4.根据章节在播放列表中的位置返回
	 * 5.当播放列表中有多个该audio，则返回这些audio中，位置最靠前的一个
	 * </pre>
	 * 
	 * @param audioId
	 *            ，该id应该是 挂在章节中的audio的id
	 * 
	 * @return 如果播放列表为空，或P播放列表没有该audio，返回 <b>index</b>=-1 <br>
	 *         如果存在该audio，则值就是 播放列表中 该audio(第一个章节) 所在的位置 <br>
	 * 
	 *         <br>
	 * 
	 */
	private int getCurrentAudioIndexInPlayList(String audioId) {
		int index = -1;
		if (!StringUtils.isEmpty(audioId)) {
			int i = 0;
			// Returns the first matching index, which for a multi-chapter audio is its first
			// chapter.
			for (BaseBean play : playListBeans) {
				String pid = AudioUtil.getAudioId(play);
				if (audioId.equals(pid)) {
					index = i;
					break;
				}
				i++;
			}
		}
		return index;
	}

	public static SharedPreferences getSp() {
		return AppSettingPreferenceUtil.getSp();
	}

	public static final String KEY_PLAYLIST_HIS_ID = "playlist_his_id";
	public static final String KEY_PLAYLIST_HIS_LIST = "playlist_his_list";

	public static String getPlayListHisId() {
		return getSp().getString(KEY_PLAYLIST_HIS_ID, "");
	}

	public static void setPlayListHisId(String playListHisId) {
		if (TextUtils.isEmpty(playListHisId)) {
			AppSettingPreferenceUtil.setValue(KEY_PLAYLIST_HIS_ID, "");
		} else {
			AppSettingPreferenceUtil.setValue(KEY_PLAYLIST_HIS_ID, playListHisId);
		}
	}

	public static String getPlayListHisList() {
		return getSp().getString(KEY_PLAYLIST_HIS_LIST, "");
	}

	/** 获取播放历史列表 */
	public static List<String> getPlayListHisAudioIdList() {
		List<String> hisList = null;

		String hisListStr = getPlayListHisList();
		LogUtils.i("getPlayListHisList", "hisListStr:" + hisListStr);
		// Null is returned for an empty string, a JSON parse failure, or when every stored id is
		// empty.
		if (!TextUtils.isEmpty(hisListStr)) {
			try {

				JSONArray j = new JSONArray(hisListStr);

				List<String> audioIds = new ArrayList<String>();
				for (int i = 0; i < j.length(); i++) {
					String audioId = j.getString(i);
					if (!TextUtils.isEmpty(audioId)) {
						audioIds.add(audioId);
					}
				}
				hisList = audioIds.isEmpty() ? null : audioIds;

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return hisList;
	}

	/** 保存播放历史列表字符串 */
	public static void setPlayListHisList(String playListHisList) {
		if (TextUtils.isEmpty(playListHisList)) {
			AppSettingPreferenceUtil.setValue(KEY_PLAYLIST_HIS_LIST, "");
		} else {
			AppSettingPreferenceUtil.setValue(KEY_PLAYLIST_HIS_LIST, playListHisList);
		}
	}

	public static void setPlayListHisListByList(List<String> playListHisList) {
		if (playListHisList == null || playListHisList.isEmpty()) {
			AppSettingPreferenceUtil.setValue(KEY_PLAYLIST_HIS_LIST, "");
		} else {
			
			// Stored in List.toString form, which getPlayListHisAudioIdList parses as a JSON
			// array.
			AppSettingPreferenceUtil.setValue(KEY_PLAYLIST_HIS_LIST, playListHisList.toString());
		}
	}

	/* 将播放列表所有的音频id保存到本地 */
	public void saveCurPlayList() {
		List<String> ids = getAudioIdList();
		setPlayListHisListByList(ids);
	}

	public void saveCurPlayId(String id) {
		setPlayListHisId(id);
	}

	public void setNewAudioBeanList(String name, List<? extends BaseBean> audioBeanList, BaseBean playBean, int chapterPos) {
		// Resets first so setCurrentPlayBean starts from no current item and no leftover mark.
		currentPosition = -1;
		
		//清除上一次单独播放时记录的章节id
		AudioPlayerService.playId = "";

		cleanMark();

		this.name = name;
		// The new list must be in place before setCurrentPlayBean searches it for playBean.
		playListBeans = infolderPlayList(audioBeanList);

		PlayListBeanSaveManager.getInstance().saveList(audioBeanList);
		setCurrentPlayBean(playBean, chapterPos);

		saveCurPlayList();
	}

	/** 获取到当前播放列表中所有item的id */
	public List<String> getAudioIdList() {
		return getAudioIdList(playListBeans);
	}

	/** 从一个播放的列表中获取item的id */
	public static List<String> getAudioIdList(List<BaseBean> list) {
		List<String> idList = null;
		if (list != null && !list.isEmpty()) {
			idList = new ArrayList<String>();
			String lastGuid = "";
			// Collapses runs of the same audio id and lets an empty id continue the previous one.
			// Example: A, A, B, empty, B, A gives A, B, A.
			for (int i = 0; i < list.size(); i++) {
				BaseBean play = list.get(i);
				String tGuid = AudioUtil.getAudioId(play);
				if (TextUtils.isEmpty(tGuid)) {
					tGuid = lastGuid;
				} else if (!tGuid.equals(lastGuid)) {
					idList.add(tGuid);
				}
				lastGuid = tGuid;
			}
			idList = idList.isEmpty() ? null : idList;
		}
		return idList;
	}

	public void setNewPlayList(PlayListHis his) {
		// Nothing changes when the queue is empty and the history has no current bean, or when the
		// history expands to no entries.
		if ((playListBeans == null || playListBeans.isEmpty()) && (his.curPlayBean == null)) {
			return;
		}
		List<BaseBean> hisBeans = infolderPlayList(his.audioBeanList);
		if (hisBeans.isEmpty()) {
			return;
		}
		name = "his";
		playListBeans = hisBeans;
		LogUtils.iHAHA(playListBeans.get(0).getDataMap().toString());
		if (his.curPlayBean == null) {
			// Without a saved current bean the first entry becomes current; -1 is clamped to
			// chapter 0.
			setCurrentPlayBean(playListBeans.get(0), -1);
		} else {
			setCurrentPlayBean(his.curPlayBean, his.chapterPos);
		}
		saveCurPlayList();
	}

}
