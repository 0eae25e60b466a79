/*
 * Fetches lyrics for a play id, first from a local cache file in the lyric cache directory and
 * otherwise from the server through the DAO. A cache file counts only while it is under 30 days
 * old. getLyric never writes the cache; downloadLyric writes it through saveFile after a
 * successful fetch. Cache files are named by the full play id, so getLyric, isLocalLyric and
 * saveFile must all use the same id.
 */
package com.evmeria.android.ilisten.biz;

import com.evmeria.android.bean.Lyric;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.dao.LyricDao;
import com.evmeria.android.ilisten.hd.player.AudioPlayerService;
import com.evmeria.android.utils.BCDEncoding;
import com.evmeria.android.utils.ListenFileUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * 歌词业务
 */
public class LyricBiz {
	private LyricDao dao = new LyricDao();

	public interface ResultCallBack extends BaseResultCallBack{
		public void onResult(Lyric lyric);
	};

	private File getLocalFile(String playId){
		return new File(Constant.CACHEDIR_LYRIC+playId+".aric");
	}
	/**
	 * 获取歌词
	 * @param playId 
	 * @param callBack
	 */
	public void getLyric(final String playId, final ResultCallBack callBack){		
		// onStart is called before any check, so callBack must not be null, even though later
		// calls check it.
		callBack.onStart();
		if(StringUtils.isEmpty(playId)){
			callBack.onError(-1, "");
			return;
		}
		final String audio_id;
		final String show_id;
		// playId is "show" or "show_audio". More than one "_" reports an error.
		String[] id_array = playId.split("_");
		int length = id_array.length;
		// For example, "12" gives show "12" and an empty audio id, and "12_34" gives show "12" and
		// audio "34".
		if(length == 1){
			show_id = playId;
			audio_id = "";
		}else if(length == 2){
			show_id = id_array[0];
			audio_id = id_array[1];
		}else{
			callBack.onError(-1, "");
			return;
		}
		// 是否有本地缓存
		if(isLocalLyric(playId)){
			// The DAO reads the cached copy. An empty read reports an error and does not fall back
			// to the server.
			String lyricContent = dao.getLyricByLocalFile(getLocalFile(playId));
			if(callBack != null){
				if(StringUtils.isEmpty(lyricContent)){
					callBack.onError(-1, "本地歌词读取失败");
				}else{
					callBack.onResult(new Lyric(playId, lyricContent));
				}
			}
			return;
		}else{// 从服务器获取
			dao.getLyricByService(show_id, audio_id, new HttpTools.RequestCallback() {
				@Override
				public void success(Response resp) {
					// Any retcode other than "0" reports an error.
					if( "0".equals(resp.getMap().getStr("retcode"))){		
						//返回值
						final String str = resp.getMap().getStr("audio_content");
						if(StringUtils.isEmpty(str)){
							if(callBack != null){
								callBack.onError(-1, "");
							}
							return;
						}
						// Windows line endings are changed to "\n" before the Lyric is built.
						final String content = str.replace("\r\n", "\n");
						if(callBack != null){
							callBack.onResult(new Lyric(playId, content));
						}
					}else if(callBack != null){
						callBack.onError(-1, "");
					}
				}
				
				@Override
				public void error(ResponseState result, String errors) {
					if(callBack != null){
						callBack.onError(-1, "");
					}
				}
			});
			return;
		}
	}

	
	/**
	 * 下载歌词
	 * @param playId 
	 */
	public void downloadLyric(final String playId){
		if(StringUtils.isEmpty(playId)){
			return;
		}
		// Errors are ignored. A result is saved only if it is non-empty and no fresh cache exists,
		// which also skips saving when getLyric has just served the cached copy.
		getLyric(playId, new ResultCallBack() {
			@Override
			public void onStart() {
			}
			@Override
			public void onError(int errorCode, String errors) {
			}
			@Override
			public void onResult(Lyric lyric) {
				if(lyric != null && !StringUtils.isEmpty(lyric.getContent(playId))){
					if(! isLocalLyric(playId)){ // 已下载则不保存
						saveFile(lyric);
					}
				}
			}
		});
	}

	
	/**
	 * 保存至本地SD卡
	 * @param lyric
	 */
	public boolean saveFile(Lyric lyric){
		// 写入SD卡	
		File path = getLocalFile(lyric.getId());
		try {
			// Stores the UTF-8 bytes as a hex string, not as raw text. The method returns false
			// only from the encoding exception branch.
			ListenFileUtils.writeFileSdcard(path.getAbsolutePath(),
					BCDEncoding.bytesToHexString(lyric.getContent().getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			return false;
		}
		return true;
	}	
  
	
	/**
	 * 判断本地是否有未过期的歌词文件
	 * @param playId 
	 * @return true表示存在
	 */
	public boolean isLocalLyric(String playId){
		File localIciFile  = getLocalFile(playId);
		// An expired file is treated like a missing one, so getLyric fetches from the server again
		// and downloadLyric rewrites the file.
		if (localIciFile.exists() && !fileIsTimeOut(localIciFile)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 判断文件是否过期 超过30天是过期
	 * @param file
	 * @return
	 */
	private boolean fileIsTimeOut(File file){
		// 30 days is 2,592,000,000 ms, which is above the int maximum; the long literal 1000l
		// keeps the product in long.
		return (System.currentTimeMillis() - file.lastModified()) > 1000l*60*60*24*30;
	}
	
	
}
