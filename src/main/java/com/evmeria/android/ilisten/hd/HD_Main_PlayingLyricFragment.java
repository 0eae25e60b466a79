/*
 * Shows the lyric of the playlist's current item, either as plain text with its time tags stripped
 * or as a scrolling view driven by a background loop. showLyric asks LyricBiz for the lyric, and
 * the callback switches between the loading, error, plain and scrolling views. When the content
 * holds [mm:ss.xx] tags, the lines go to LyricTextView and runAble is submitted to a single-thread
 * executor. runAble polls the player status every 50 ms, shifts the scroll offset and posts
 * redraws back through mHandler. The volatile lyricRun flag, set in onStart and onResume and
 * cleared in onPause, ends that loop, and onDestroyView shuts the executor down.
 */
package com.evmeria.android.ilisten.hd;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeria.android.bean.Lyric;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ilisten.biz.LyricBiz;
import com.evmeria.android.ilisten.hd.lyric.LyricTextView;
import com.evmeria.android.ilisten.hd.lyric.LyricUtils;
import com.evmeria.android.ilisten.hd.player.AudioPlayerService;
import com.evmeria.android.utils.AudioUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * 播放歌词页
 */
public class HD_Main_PlayingLyricFragment extends BaseFragment {

	private TextView contentTv;
	private View contentScroll;
	private View loadingView;
	private View loadingError;
	/**
	 * Last lyric handed to setContent or setScrollContent; cleanLyric and showLyric reset it to
	 * null.
	 */
	private Lyric lyric;
	private LyricTextView scrollTextView; 
	
	private LyricBiz biz = new LyricBiz();
	/**
	 * Read through hasLyricContent(); showLyric clears it before every fetch and only a successful
	 * setContent or scroll setup sets it again.
	 */
	private boolean hasLyricContent = false;
	
	/** 滚动歌词线程的执行器 */   
    private ExecutorService singleThreadExecutor;   
	/** 运行标识 */   
    private volatile boolean lyricRun = true;   
    /** 滚动歌词的runable */   
    private runAble runable = null;   
    /** 是否可暂停  */
    boolean isPauseMove = true;
    
    /**
     * Counts loop passes while isTolyricPage is set: it climbs 0..51 and on the 52nd pass the flag
     * and counter reset, giving about 52 extra offset steps of roughly 50 ms each.
     */
    private int isTolyricPage_count = 0;
    private boolean isTolyricPage = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater
				.inflate(R.layout.hd_main_playing_lyric_fragment, container, false);
        contentTv = (TextView) findViewById(R.id.hd_main_playing_lyric_tv);
        contentScroll = findViewById(R.id.hd_main_playing_lyric_scroll);
        scrollTextView = (LyricTextView) findViewById(R.id.hd_main_playing_lyric_scroll_tv);
        loadingView = findViewById(R.id.hd_main_playing_lyric_loading_tv);
        loadingError = findViewById(R.id.hd_main_playing_lyric_loadingerror_img);
        // The error image doubles as a retry button that repeats the whole fetch.
        loadingError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showLyric();
			}
		});
        showLyric();
        
        // 1.初始化歌词播放器线程
 		runable = new runAble();
 		// Created here, but getLyric and onStart rebuild it if onDestroyView has nulled it.
 		singleThreadExecutor = Executors.newSingleThreadExecutor();
        
		return fragmentView;
	}

	public void showLyric() {

		BaseBean item = AudioPlayerService.getPlaylist().getCurrentItem();
		String uniqueId = AudioUtil.getUniqueId(item);

		// A held lyric whose id equals the current item's id is dropped; the fetch below runs in
		// either case.
		if (lyric != null && lyric.getId().equals(uniqueId)) {
			lyric = null;
		}

		hasLyricContent = false;
		
		if (item == null) {
			cleanLyric();
		} else {
			if (AudioUtil.isHasLyric(item)) {
			    getLyric(uniqueId);
			} else {
				cleanLyric();
			}
		}
	}
	
	/**
	 * The null check covers calls made before onCreateView has bound the views.
	 */
	private void cleanLyric(){
		lyric = null;
		if(contentTv != null){
		    contentTv.setText("");
		    scrollTextView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The callback runs onStart first, then either onError or onResult; each branch sets the
	 * visibility of the scroll, loading and error views itself.
	 */
	private void getLyric(String uniqueId){
		biz.getLyric(uniqueId, new LyricBiz.ResultCallBack() {
			@Override
        	public void onStart() {
				contentScroll.setVisibility(View.GONE);
        		loadingView.setVisibility(View.VISIBLE);
        		loadingError.setVisibility(View.GONE);
        	}
			@Override
			public void onError(int errorCode, String message) {
				contentScroll.setVisibility(View.GONE);
        		loadingView.setVisibility(View.GONE);
        		loadingError.setVisibility(View.VISIBLE);
				cleanLyric();
			}

			@Override
			public void onResult(Lyric result) {
				loadingView.setVisibility(View.GONE);
				if (result == null) {
					cleanLyric();
				} else {
					
					// Content is looked up by AudioPlayerService.playId, not by the uniqueId
					// passed to the fetch.
					String content = result.getContent(AudioPlayerService.playId);
					
					if(StringUtils.isEmpty(content)){
						cleanLyric();
					} else {
						// Lyrics already stored locally for this playId are not written again.
						if(!biz.isLocalLyric(AudioPlayerService.playId)){
							biz.saveFile(result);
						}
						
						loadingView.setVisibility(View.GONE);
		        		loadingError.setVisibility(View.GONE);
		        		
		        		// Content with any [mm:ss.xx] tag goes to scroll mode; an exception
		        		// anywhere in that setup falls back to the plain text view.
		        		if(isScrollLyric(content)){
		        			
		        			try{
		        				setScrollContent(result);
		        			    isTolyricPage = true;
		        			    LyricUtils.isMoveGetBack2 = true;
		        			    hasLyricContent = true;
		        			    
		        			    contentScroll.setVisibility(View.GONE);
		        			    scrollTextView.setVisibility(View.VISIBLE);
		        			    
		        			    // LyricTextView.read is static and takes one entry per line of the
		        			    // raw content.
		        			    LyricTextView.read(content.split("\n"));
		        			    
		        			    // onDestroyView shuts down and nulls the executor, so it must be
		        			    // rebuilt before reuse.
		        			    if(runable == null || singleThreadExecutor == null){
		        			    	runable = new runAble();
		        			    	singleThreadExecutor = Executors.newSingleThreadExecutor();
		        			    }
		        			    lyricRun = true;
		        			    // A single-thread executor queues this task behind any loop still
		        			    // running, so it starts only after that loop sees lyricRun false.
		        			    singleThreadExecutor.execute(runable);
		        			} catch (Exception ex){
		        				contentScroll.setVisibility(View.VISIBLE);
		        			    scrollTextView.setVisibility(View.GONE);
		        				setContent(result);
		        			}
		        		}else{
		        			contentScroll.setVisibility(View.VISIBLE);
		        			scrollTextView.setVisibility(View.GONE);
		        			setContent(result);
		        		}
					}
				}
			}
		});
	}
	
	private void setContent(Lyric lyric){
		if (lyric != null) {
			this.lyric = lyric;
			hasLyricContent = true;
			if(contentTv != null){
		    	// <br> markers become line breaks before the time tags are stripped.
		    	String content = removeError(lyric.getContent().replaceAll("<br>", "\n"));
				contentTv.setText(content);
			}
		}
	}
	
	private void setScrollContent(Lyric lyric){
		if (lyric != null) {
			this.lyric = lyric;
			hasLyricContent = true;
		}
	}
	
	/**
	 * Strips four two-digit tag forms, e.g. "[01:02.03]hi", "[01.02.03]hi", "[01:02:03]hi" and
	 * "[01.02:03]hi" all become "hi"; "[1:02.03]hi" stays as is because each field needs exactly
	 * two digits.
	 */
	public String removeError(String result) {
		return result.replaceAll("\\[[0-9][0-9]\\:[0-9][0-9]\\.[0-9][0-9]\\]", "")
				     .replaceAll("\\[[0-9][0-9]\\.[0-9][0-9]\\.[0-9][0-9]\\]", "")
				     .replaceAll("\\[[0-9][0-9]\\:[0-9][0-9]\\:[0-9][0-9]\\]", "")
				     .replaceAll("\\[[0-9][0-9]\\.[0-9][0-9]\\:[0-9][0-9]\\]", "");
	}
	
	public boolean hasLyricContent(){
		return hasLyricContent;
	}
	
	 /**正则匹配字符串中是否包含指定的字符 */
    private boolean isScrollLyric(String target){  
         // Null gives false; "[05:36.31]text" matches, while "[05:36]text" does not, because
         // hundredths are required.
         if (target != null) {
			 // 1.[05:36.31]我们的眼睛能看见的东西，都是虚浮的。
	         String pattern = "\\[[0-9][0-9]\\:[0-9][0-9]\\.[0-9][0-9]\\]";  
	         try {
		         return Pattern.compile(pattern).matcher(target).find();
	         } catch (Exception e) {
	        	 return false;
			 }
         }
         return false;
	}  
	
    /**
     * 更新歌词的UI
     */
    Handler mHandler = new Handler();
    /**
     * The worker loop posts this so invalidate runs on the thread that created mHandler, not on
     * the executor thread.
     */
    Runnable mUpdateResults = new Runnable(){ 
        public void run(){
        	scrollTextView.invalidate();  //每次歌词刷新需要重新加载视图
        } 
    };  
	
	@Override
	public void onStart() {
		super.onStart();
		isTolyricPage = true;
		LyricUtils.isMoveGetBack2 = true;
		
		lyricRun = true;
		
		if(runable == null || singleThreadExecutor == null){
	    	runable = new runAble();
	    	singleThreadExecutor = Executors.newSingleThreadExecutor();
	    }
		// The loop is submitted here only; onResume sets the flags but submits nothing.
		singleThreadExecutor.execute(runable);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		isTolyricPage = true;
		LyricUtils.isMoveGetBack2 = true;
		
		lyricRun = true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The loop exits after its current sleep once it rereads this flag.
		lyricRun = false;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (singleThreadExecutor != null) {
			// shutdown lets a running loop finish; nulling the field makes getLyric or onStart
			// build a new executor.
			singleThreadExecutor.shutdown();
			singleThreadExecutor = null;
		}
	}
	
	/** 
     * 滚动歌词用的runable 
     * lyricRun用来控制是否在循环调用 
     * */  
    class runAble implements Runnable  {  
    	
        @Override  
        public void run() {  
  
            while(lyricRun){  
            	try {   
            		// Each pass waits about 50 ms before reading the player state.
            		Thread.sleep(50);
                    
            		// While playing, the offset drops by SpeedLrc each pass, the highlighted line
            		// follows currentTime, and the rest of the pass is skipped.
            		if(AudioPlayerService.status == AudioPlayerService.Status.PLAY){
                    	scrollTextView.setOffsetY(scrollTextView.getOffsetY() - scrollTextView.SpeedLrc());  
                        scrollTextView.SelectIndex(AudioPlayerService.currentTime);
                        mHandler.post(mUpdateResults); 
                        continue;
                    } else if (AudioPlayerService.status == AudioPlayerService.Status.PAUSE 
                    		|| AudioPlayerService.status == AudioPlayerService.Status.LOADING
                    		|| AudioPlayerService.status == AudioPlayerService.Status.IDLE
                    		|| AudioPlayerService.status == AudioPlayerService.Status.STOP
                    		|| AudioPlayerService.status == AudioPlayerService.Status.STOP_LOADING){
                        
                    	float y = scrollTextView.getOffsetY();
                    	
                    	// Clamps the offset: a positive y becomes 10, and with getLyricSize() of
                    	// 20, y = -1100 is past -1040 and becomes -1050; isPauseMove then stays
                    	// false, so no redraw is posted at the end of this pass.
                    	if(y > 0 || Math.abs(y) > scrollTextView.getLyricSize() * 52){
                    		if (y > 0) {
                    			scrollTextView.setOffsetY(10);
							} else {
								scrollTextView.setOffsetY(scrollTextView.getLyricSize() * -52 - 10);
							}
                    		isPauseMove = false;
                    	} else {
                    		isPauseMove = true;
                    	}
                    } else {
                    	// Any other status skips the pass without moving or redrawing.
                    	continue;
                    }
                    
                    // Right after the page is entered, the offset keeps advancing for a few dozen
                    // passes even when playback is not running.
                    if(isTolyricPage){
                    	if (isTolyricPage) {
                    		scrollTextView.setOffsetY(scrollTextView.getOffsetY() - scrollTextView.SpeedLrc());  
                            scrollTextView.SelectIndex(AudioPlayerService.currentTime);
                            mHandler.post(mUpdateResults); 
                            
                            if (isTolyricPage_count > 50) {
                            	isTolyricPage = false;
    							isTolyricPage_count = 0;
    						} else {
    							isTolyricPage_count++;
    						}
						}
                    }
                    
                    if (isPauseMove) {
                        mHandler.post(mUpdateResults); 
					}
                } catch (InterruptedException e) {  
                    // An interrupt only logs; the loop goes on while lyricRun stays true.
                    e.printStackTrace();  
                }  
            }
        }  
    }  
}
