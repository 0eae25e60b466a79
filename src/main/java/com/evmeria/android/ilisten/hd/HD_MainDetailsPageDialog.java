/*
 * Builds and drives a detail dialog for one audio item. mainDetailsPage picks the bean, copies its
 * fields through getAudioInfo, inflates the dialog and wires the download, scene, share and play
 * buttons; for multi-chapter items it also wires a chapter list that toggles against the
 * description pane. Writer, broadcaster, description, editor comment and tags come from
 * getAudioDetailsInfo, whose network callback posts a SUCCESS message that the handler applies to
 * the views. Static strings cache those details together with playId, so a later call for the same
 * id reuses them and sends no request. The public refresh methods update download and play icons
 * while the dialog is open and expect mainDetailsPage to have run first.
 */
package com.evmeria.android.ilisten.hd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Layout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.ClickUtils;
import com.evmeria.android.common.util.ScreenUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.download.AudioDownloadManager;
import com.evmeria.android.download.ChaptersAudioStory;
import com.evmeria.android.download.SingleStory;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.hd.adapter.DetailsListViewAdapter;
import com.evmeria.android.ilisten.hd.dialog.ChapterDownloadSelectDialog;
import com.evmeria.android.ilisten.hd.dialog.LoginCommonDialog;
import com.evmeria.android.ilisten.hd.player.AudioPlayerService;
import com.evmeria.android.ilisten.hd.player.PlayerController;
import com.evmeria.android.share.ShareAndroid;
import com.evmeria.android.utils.AudioListViewAdapterUtils;
import com.evmeria.android.utils.AudioUtil;
import com.evmeria.android.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * Holds the views of one detail dialog plus static caches shared by every instance, so the last
 * dialog built and the cached detail texts are visible across instances.
 */
public class HD_MainDetailsPageDialog {
	private static final int SHORT_STRING_LENGTH=1000;
	/**
	 * Static so the handler and the network callback can reach the dialog; each mainDetailsPage
	 * call replaces it with a newly created dialog.
	 */
	public static AlertDialog myDialog = null;
	private RoundedImageView mainIcon;
	private TextView storyInfoName;
	private TextView storyInfoAuthor;
	private TextView storyInfoBoardCast;
	private TextView storyInfoWhich;
	private TextView storyInfoAge;
	
	private ImageView storyDownload;
	private ImageView addToScene;
	private ImageView storyShare;
	private ImageView storyPlay;

	private RelativeLayout buyerIsShow;

	private LinearLayout choiceButton;
	private ListView storyListView;
	private ScrollView mStoryAboutlist;
	private TextView storyListAbout;
	private TextView choiceLeft, choiceRight;
	private TextView editorComment;
	private TextView editorCommentContent;
	private TextView storyTags;
	private LinearLayout storyTagsContent;
	/**
	 * Chapter beans read from the "chapters" entry, assigned only when is_multichapter is "1"; it
	 * is null after a ClassCastException, and that value is passed to DetailsListViewAdapter.
	 */
	private ArrayList<BaseBean> listChapter;
	private DetailsListViewAdapter listAdapter;

	/**
	 * The item this dialog shows; every click handler reads it at click time instead of capturing
	 * a copy.
	 */
	private BaseBean mWantPlayAudioBean;
	private Activity mActivity;

	private LoginCommonDialog loginCommonDialog = new LoginCommonDialog();
	
	/**
	 * Static list recreated on each mainDetailsPage call, filled by splitting the tags string on
	 * commas and read by initTagLine to build the tag rows.
	 */
	private static ArrayList<String> audioTagList;
	/**
	 * Cursor into audioTagList shared by initTagView and initTagLine; each row built moves it past
	 * the tags placed in that row.
	 */
	private int tagPosition = 0;
	
	/**
	 * Cached detail texts kept across instances and valid only for the id in playId; the author
	 * and broadcaster strings keep their label prefix so they can be set straight back onto the
	 * views.
	 */
	private static String storyInfoAuthorStr;
	private static String storyInfoBoardCastStr;
	private static String storyListAboutStr;
	private static String editorCommentContentStr;
	private static String audioTagContentStr;
	private String mainIconStr;
	private String storyInfoNameStr;
	private String storyInfoWhichStr;
	private String storyInfoAgeStr;
	private String isMultichapter;
	private String chapterCount;
	/**
	 * Id whose details the static strings describe; it is set before the request goes out, and the
	 * callback drops any response whose audio id differs.
	 */
	private static String playId;
	
	/**
	 * Message code posted by the network callback; the handler ignores every other value.
	 */
	private final static int SUCCESS = 331;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				Bundle data = msg.getData();
				// Each field is applied only when StringUtils.isNullOrNullStr rejects it as empty;
				// author and broadcaster rows are hidden otherwise, while description, comment and
				// tags keep whatever mainDetailsPage already showed.
				if (!StringUtils.isNullOrNullStr(data.getString("writerName"))) {
					storyInfoAuthor.setText("作者  "+data.getString("writerName"));
					storyInfoAuthor.setVisibility(View.VISIBLE);
					storyInfoAuthorStr = "作者  "+data.getString("writerName");
				} else {
					storyInfoAuthor.setVisibility(View.GONE);
				}
				if (!StringUtils.isNullOrNullStr(data.getString("authorName"))) {
					storyInfoBoardCast.setText("播音  "+data.getString("authorName"));
					storyInfoBoardCast.setVisibility(View.VISIBLE);
					storyInfoBoardCastStr = "播音  "+data.getString("authorName");
				} else {
					storyInfoBoardCast.setVisibility(View.GONE);
				}
				if (!StringUtils.isNullOrNullStr(data.getString("description"))) {
					storyListAboutStr = data.getString("description");
					// Clearing the tag returns showExpandableText to its first state, so a long
					// description starts collapsed instead of flipping to the expanded form.
					storyListAbout.setTag(null);
					showExpandableText(storyListAbout, data.getString("description"));
				} 
				if (!StringUtils.isNullOrNullStr(data.getString("editorComment"))) {
					editorCommentContentStr = data.getString("editorComment");
					editorCommentContent.setTag(null);
					showExpandableText(editorCommentContent, editorCommentContentStr);
					editorComment.setVisibility(View.VISIBLE);
					editorCommentContent.setVisibility(View.VISIBLE);
				} 
				if (!StringUtils.isNullOrNullStr(data.getString("tags"))) {
					audioTagContentStr = data.getString("tags");
					// The new tags replace the previous list; for example "a,b,c" yields three
					// entries and a string with no comma yields one.
					audioTagList.clear();
					if(audioTagContentStr.contains(",")){
		        		 String[] listStr=audioTagContentStr.split(",");
		        		 for(int i=0;i<listStr.length;i++){
		        			 audioTagList.add(listStr[i]);
		        		 }
		        	}
					else{
						audioTagList.add(audioTagContentStr);
					}
					if(audioTagList!=null&&audioTagList.size()>0){
						// initTagView rebuilds the rows inside storyTagsContent, which
						// mainDetailsPage looked up earlier; the header and row container are then
						// made visible.
						View layout = myDialog.getWindow().getDecorView();
						initTagView(layout);
						storyTags.setVisibility(View.VISIBLE);
						storyTagsContent.setVisibility(View.VISIBLE);
					}
				} 
				break;
			}
		}

	};
	
	/**
	 * Copies the display fields from the bean into instance fields, each read in its own try block
	 * so a failure on one key does not stop the rest; a ClassCastException sets that field to an
	 * empty default ("0" for is_multichapter). mainDetailsPage calls it before filling any view.
	 */
	private void getAudioInfo(BaseBean audioBean) {
		try {
			mainIconStr = audioBean.getStr("icon_url");
		} catch (ClassCastException e) {
			e.printStackTrace();
			mainIconStr = "";
		}catch (NullPointerException e) {
			e.printStackTrace();
			mainIconStr = "";
		}
		try {
			storyInfoNameStr = audioBean.getStr("name_label");
		} catch (ClassCastException e) {
			e.printStackTrace();
			storyInfoNameStr = "";
		}catch (NullPointerException e) {
			e.printStackTrace();
			mainIconStr = "";
		}
		try {
			storyInfoWhichStr = audioBean.getStr("taxonomys");
		} catch (ClassCastException e) {
			e.printStackTrace();
			storyInfoWhichStr = "";
		}catch (NullPointerException e) {
			e.printStackTrace();
			mainIconStr = "";
		}
		try {
			storyInfoAgeStr = audioBean.getStr("age_label");
		} catch (ClassCastException e) {
			e.printStackTrace();
			storyInfoAgeStr = "";
		}catch (NullPointerException e) {
			e.printStackTrace();
			mainIconStr = "";
		}
		try {
			isMultichapter = audioBean
					.getStr("is_multichapter");
		} catch (ClassCastException e) {
			e.printStackTrace();
			isMultichapter = "0";
		}catch (NullPointerException e) {
			e.printStackTrace();
			mainIconStr = "";
		}
		try {
			chapterCount = audioBean.getStr("chapter_count");
		} catch (ClassCastException e) {
			e.printStackTrace();
			chapterCount = "";
		}catch (NullPointerException e) {
			e.printStackTrace();
			mainIconStr = "";
		}
		// Chapters are read only for multi-chapter items; the raw cast expects an ArrayList, and
		// any other type leaves listChapter null.
		if ("1".equals(isMultichapter)) {
			try {
				listChapter = (ArrayList<BaseBean>) audioBean
						.get("chapters");
			} catch (ClassCastException e) {
				e.printStackTrace();
				listChapter = null;
			}catch (NullPointerException e) {
				e.printStackTrace();
				mainIconStr = "";
			}
		}
	}

	/**
	 * Entry point: an explicit mWantPlay bean wins, otherwise the bean at position in playBeanList
	 * is used. from, playBeanList and position are passed on to AudioPlayerService.resetAndPlayAll
	 * when playback starts from this dialog.
	 */
	public void mainDetailsPage(final Activity activity, final String from,final int position,final List<? extends BaseBean> playBeanList,
			BaseBean mWantPlay,int view) {
		mActivity = activity;
		if (null!= mWantPlay) {
			mWantPlayAudioBean = mWantPlay;
		}else{
			// With no explicit bean, a null or empty list or a negative position returns before
			// any dialog is created; for example position -1 leaves myDialog pointing at the
			// previous dialog.
			if (null== playBeanList || playBeanList.size() <=0 || position<=-1) {
				return;
			}
			mWantPlayAudioBean = playBeanList.get(position);
		}
		// Recreated before any tag code runs; both the handler and the cached branch below clear
		// and refill it.
		audioTagList = new ArrayList<String>();
		getAudioInfo(mWantPlayAudioBean);
		myDialog = loginCommonDialog.creatAlertDialog(activity, 
				R.layout.hd_main_details_page);
		// A tap outside the dialog dismisses it, which also makes the callback's isShowing check
		// fail for a late response.
		myDialog.setCanceledOnTouchOutside(true);

		mainIcon = (RoundedImageView) myDialog.getWindow().findViewById(
				R.id.hd_main_details_icon_url);
		// A non-empty URL is loaded through Universal Image Loader with the application's poster
		// options; an empty one gets the default poster drawable.
		if (!StringUtils.isNullOrNullStr(mainIconStr)) {
			try {
				ImageLoader.getInstance().displayImage(mainIconStr,mainIcon, MyApplication.getInstances().getPosterAudioImgOptions());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		} else {
			mainIcon.setBackgroundResource(R.drawable.poster_def_old);
		}
		storyInfoName = (TextView) myDialog.getWindow().findViewById(
				R.id.hd_main_details_info_name);
		if (!StringUtils.isNullOrNullStr(storyInfoNameStr)) {
			storyInfoName.setText(storyInfoNameStr);
		} 
		storyInfoAuthor = (TextView) myDialog.getWindow().findViewById(
				R.id.hd_main_details_info_author);
		// Author and broadcaster rows start hidden and appear only once details arrive through the
		// handler or from the static cache.
		storyInfoAuthor.setVisibility(View.GONE);
		storyInfoBoardCast = (TextView) myDialog.getWindow().findViewById(
				R.id.hd_main_details_info_broadcast);
		storyInfoBoardCast.setVisibility(View.GONE);
		storyInfoWhich = (TextView) myDialog.getWindow().findViewById(
				R.id.hd_main_details_info_whichstory);
		if (!StringUtils.isNullOrNullStr(storyInfoWhichStr)) {
			storyInfoWhich.setText(storyInfoWhichStr);
			storyInfoWhich.setVisibility(View.VISIBLE);
		} else {
			storyInfoWhich.setVisibility(View.GONE);
		}
		storyInfoAge = (TextView) myDialog.getWindow().findViewById(
				R.id.hd_main_details_info_age);
		if (!StringUtils.isNullOrNullStr(storyInfoAgeStr)) {
			storyInfoAge.setText(storyInfoAgeStr);
			storyInfoAge.setVisibility(View.VISIBLE);
		} else {
			storyInfoAge.setVisibility(View.GONE);
		}
		storyDownload = (ImageView) myDialog.getWindow().findViewById(
				R.id.hd_main_details_icon_download);
		// The icon follows AudioUtil.isLocalWholeAudio: fully local shows the downloaded image,
		// partly local or the NO_DOWNLOAD state show the downloading image, and any other state
		// picks between the two images by the bean's downloadable flag.
		if (AudioUtil.isLocalWholeAudio(mWantPlayAudioBean) == AudioUtil.AUDIO_FILE_LOCAL_ALL) {
			storyDownload
					.setBackgroundResource(R.drawable.list_item_downloaded_normal);
		} else if (AudioUtil.isLocalWholeAudio(mWantPlayAudioBean) == AudioUtil.AUDIO_FILE_LOCAL_PART) {
			storyDownload
					.setBackgroundResource(R.drawable.list_item_downloading_normal);
		} else if (AudioUtil.isLocalWholeAudio(mWantPlayAudioBean) == AudioUtil.AUDIO_FILE_LOCAL_NO_DOWNLOAD) {
			storyDownload
					.setBackgroundResource(R.drawable.list_item_downloading_normal);
		}
		else {
			if ("1".equals(mWantPlayAudioBean.getStr("downloadable"))) {
				storyDownload
				.setBackgroundResource(R.drawable.list_item_downloaded_normal);
			}else {
				storyDownload
				.setBackgroundResource(R.drawable.list_item_download_normal);
			}
			
		}

		storyDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fast repeat taps are ignored and a network connection is required. Fully local
				// items and the NO_DOWNLOAD state only show a toast; otherwise multi-chapter items
				// open the chapter selection dialog and single items start a download with the
				// button made unclickable, so a second tap cannot queue it twice.
				if (!ClickUtils.isFastClick()) {
					if (!MyApplication.getInstances().isOnline()) {
						MyApplication.showToastCenter("请检查网络连接");
					} else {
						if (AudioUtil.isLocalWholeAudio(mWantPlayAudioBean) == AudioUtil.AUDIO_FILE_LOCAL_ALL) {
							MyApplication.showToastCenter("已下载");
						} else if (AudioUtil.isLocalWholeAudio(mWantPlayAudioBean) == AudioUtil.AUDIO_FILE_LOCAL_NO_DOWNLOAD) {
							MyApplication.showToastCenter("下载中");
						} else {
							if (mWantPlayAudioBean.getStr(
									"is_multichapter")
									.equals("1")) {
								showChapterDownloadSelectDialog(mWantPlayAudioBean);
							} else {
								storyDownload.setClickable(false);
								downloadSingleStory(mWantPlayAudioBean);
							}
						}
					}
				}
			}
		});

		addToScene = (ImageView) myDialog.getWindow().findViewById(
				R.id.hd_main_details_icon_add_scene);

		addToScene.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the shown bean to AudioListViewAdapterUtils.SceneSelectDialog; unlike the
				// other buttons this one has no fast-click guard.
				new AudioListViewAdapterUtils().SceneSelectDialog(mWantPlayAudioBean,mActivity);
			}
		});

		storyShare = (ImageView) myDialog.getWindow().findViewById(
				R.id.hd_main_details_icon_share);
		storyShare.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				if (!ClickUtils.isFastClick()) {
					// Share text comes from ShareAndroid, and only the apps listed in the
					// share_packagenames array resource are offered.
					String text = ShareAndroid.getShareText(mWantPlayAudioBean);
					String[] packageNames = activity.getResources()
							.getStringArray(R.array.share_packagenames);  
					ShareAndroid.shareTextByPackages(activity, text, packageNames);
				}
			}
		});

		storyPlay = (ImageView) myDialog.getWindow().findViewById(
				R.id.hd_main_details_icon_play);
		// A service playId equal to this id, or one of its chapters ("id_"), shows as playing.
		if (AudioPlayerService.playId.equals(mWantPlayAudioBean.getStr("id"))
				|| AudioPlayerService.playId.startsWith(mWantPlayAudioBean.getStr("id") + "_")) {
			// Example: for id "42", a service playId of "42" or "42_3" matches and disables the
			// button, while "420" does not.
			storyPlay
					.setBackgroundResource(R.drawable.list_item_playing);
			storyPlay.setClickable(false);
		}
		
		storyPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The icon switches to playing and the button locks before the service call; when
				// resetAndPlayAll returns false both are rolled back. Search results start at the
				// given list position; other sources resume through PlayerController when the
				// unique id equals the service playId, and otherwise start the list with -1
				// instead of a position.
				if (!ClickUtils.isFastClick()) {
					storyPlay
							.setBackgroundResource(R.drawable.list_item_playing);
					storyPlay.setClickable(false);
					if ("search".equals(from)) {
						if (!AudioPlayerService.resetAndPlayAll(
								mActivity, "search", playBeanList, mWantPlayAudioBean,position)) {
							storyPlay
									.setBackgroundResource(R.drawable.hd_main_details_play_icon);
							storyPlay.setClickable(true);
						}
					} else {
						String audioId = AudioUtil
								.getUniqueId(mWantPlayAudioBean);
						if (audioId
								.equals(AudioPlayerService.playId)) {
							PlayerController.continuePlay(mActivity);
						} else {
							if (!AudioPlayerService
									.resetAndPlayAll(mActivity, from, playBeanList,
											mWantPlayAudioBean, -1)) {
								storyPlay
										.setBackgroundResource(R.drawable.hd_main_details_play_icon);
								storyPlay.setClickable(true);
							}
						}
					}
				}
			}
		});
		buyerIsShow = (RelativeLayout) myDialog.getWindow().findViewById(
				R.id.hd_main_details_buyer_isShow);
		// The buyer row is hidden for every item.
		buyerIsShow.setVisibility(View.GONE);

		choiceButton = (LinearLayout) myDialog.getWindow().findViewById(
				R.id.hd_main_details_choice_rl);
		choiceRight = (TextView) myDialog.getWindow().findViewById(
				R.id.hd_main_details_choice_right);
		choiceLeft = (TextView) myDialog.getWindow().findViewById(
				R.id.hd_main_details_choice_left);
		storyListView = (ListView) myDialog.getWindow().findViewById(
				R.id.hd_main_details_choice_list);
		mStoryAboutlist = (ScrollView) myDialog.getWindow().findViewById(
				R.id.hd_main_details_choice_list_about_story_rl);
		storyListAbout = (TextView) myDialog.getWindow().findViewById(
				R.id.hd_main_details_choice_list_about_story);
		showExpandableText(storyListAbout, "暂无简介");
		storyListAbout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExpandableText(storyListAbout, storyListAboutStr);
			}
		});
		editorComment = (TextView) myDialog.getWindow().findViewById(
				R.id.hd_main_details_choice_list_about_story_editor_comment);
		editorCommentContent = (TextView) myDialog
				.getWindow()
				.findViewById(
						R.id.hd_main_details_choice_list_about_story_editor_comment_content);
		editorCommentContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExpandableText(editorCommentContent, editorCommentContentStr);
			}
		});
		storyTags = (TextView) myDialog.getWindow().findViewById(
				R.id.hd_main_details_choice_list_about_story_tags);
		storyTagsContent = (LinearLayout) myDialog
				.getWindow()
				.findViewById(
						R.id.hd_main_details_choice_list_about_story_tags_content);

		// Multi-chapter items get the chapter/description toggle; the count label is built from
		// chapterCount, so "12" gives 共12集.
		if (isMultichapter != null && isMultichapter.equals("1")) {
			choiceButton.setVisibility(View.VISIBLE);
			choiceLeft.setText("共" + chapterCount + "集");
			// A NullPointerException from the adapter constructor is caught, and in that case
			// setAdapter is never called and the list stays empty.
			try {
				listAdapter = new DetailsListViewAdapter(mActivity, storyListView,
						listChapter);
				storyListView.setAdapter(listAdapter);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			storyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Same play flow as the main button, but position here is the tapped row
					// index, which shadows the method's own position parameter.
					if (!ClickUtils.isFastClick()) {
						storyPlay
								.setBackgroundResource(R.drawable.list_item_playing);
						storyPlay.setClickable(false);
						String audioId = AudioUtil.getUniqueId(
								mWantPlayAudioBean);
						if (audioId.equals(AudioPlayerService.playId)) {
							PlayerController
									.continuePlay(mActivity);
						} else {
							if (!AudioPlayerService.resetAndPlayAll(
									mActivity, from, playBeanList,
									mWantPlayAudioBean,
									position)) {
								storyPlay
										.setBackgroundResource(R.drawable.hd_main_details_play_icon);
								storyPlay.setClickable(true);
							}
						}
					}
				}
			});

			choiceLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Left shows the chapter list and hides the description scroll; the white
					// drawable marks the selected side.
					choiceLeft
							.setBackgroundResource(R.drawable.hd_main_details_choice_white);
					choiceRight
							.setBackgroundResource(R.drawable.hd_main_details_choice_right);
					mStoryAboutlist.setVisibility(View.GONE);
					storyListView.setVisibility(View.VISIBLE);
				}
			});

			choiceRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Right shows the description scroll and hides the chapter list, swapping the
					// drawables the other way.
					choiceRight
							.setBackgroundResource(R.drawable.hd_main_details_choice_white);
					choiceLeft
							.setBackgroundResource(R.drawable.hd_main_details_choice_left);
					mStoryAboutlist.setVisibility(View.VISIBLE);
					storyListView.setVisibility(View.GONE);
				}
			});

		} else {
			// Single items have no chapter list, so only the description pane is shown.
			choiceButton.setVisibility(View.GONE);
			storyListView.setVisibility(View.GONE);
			mStoryAboutlist.setVisibility(View.VISIBLE);
			storyListAbout.setVisibility(View.VISIBLE);
			
		}
		// When the cached playId matches this item, details are restored from the static strings
		// and no request is sent. Restoring happens only when both author and broadcaster strings
		// are non-empty; if either is empty, both rows stay hidden and description, comment and
		// tags are not restored either.
		if (!StringUtils.isNullOrNullStr(playId) && mWantPlayAudioBean.getStr("id").equals(playId)) {
			if (!StringUtils.isNullOrNullStr(storyInfoAuthorStr) && !StringUtils.isNullOrNullStr(storyInfoBoardCastStr)) {
				storyInfoAuthor.setText(storyInfoAuthorStr);
				storyInfoAuthor.setVisibility(View.VISIBLE);
				storyInfoBoardCast.setText(storyInfoBoardCastStr);
				storyInfoBoardCast.setVisibility(View.VISIBLE);
				if (!StringUtils.isNullOrNullStr(storyListAboutStr)) {
					storyListAbout.setTag(null);
					showExpandableText(storyListAbout, storyListAboutStr);
				}
				if (!StringUtils.isNullOrNullStr(editorCommentContentStr)) {
					editorCommentContent.setTag(null);
					showExpandableText(editorCommentContent, editorCommentContentStr);
					editorComment.setVisibility(View.VISIBLE);
					editorCommentContent.setVisibility(View.VISIBLE);
				}
				if (!StringUtils.isNullOrNullStr(audioTagContentStr)) {
					audioTagList.clear();
					if(audioTagContentStr.contains(",")){
		        		 String[] listStr=audioTagContentStr.split(",");
		        		 for(int i=0;i<listStr.length;i++){
		        			 audioTagList.add(listStr[i]);
		        		 }
		        	}
					else{
						audioTagList.add(audioTagContentStr);
					}
					if(audioTagList!=null&&audioTagList.size()>0){
						View layout = myDialog.getWindow().getDecorView();
						initTagView(layout);
						storyTags.setVisibility(View.VISIBLE);
						storyTagsContent.setVisibility(View.VISIBLE);
					}
				}
			} else {
				storyInfoAuthor.setVisibility(View.GONE);
				storyInfoBoardCast.setVisibility(View.GONE);
			}
		} else {
			// playId is set and the cache emptied before the request, so only a response for this
			// id is accepted and no text from the previous item shows. Offline, a toast appears
			// and nothing is sent; because playId is already set, a later call for the same id
			// takes the cached branch even though no response arrived.
			playId = mWantPlayAudioBean.getStr("id");
			storyInfoAuthorStr = "";
			storyInfoBoardCastStr = "";
			storyListAboutStr = "";
			editorCommentContentStr = "";
			audioTagContentStr = "";
			if (!StringUtils.isNullOrNullStr(playId)) {
				if (!MyApplication.getInstances().isOnline()) {
					MyApplication.showToastCenter("请检查网络连接");
				} else {
					getAudioDetailsInfo(playId);
				}
			}
		}
	}

	/**
	 * Two-state toggle kept in the view's tag: null means the next call shows the collapsed form,
	 * non-null means it expands. Text up to 2010 characters is set in full and never toggles.
	 * Example: 2500 characters first shows the first 2000 plus an ellipsis and a grey expand hint
	 * with tag 1, the next click shows all 2500 plus a grey collapse hint with tag null, and the
	 * next collapses again. Null or empty text changes nothing.
	 */
	private void showExpandableText(TextView textView, String s) {
		if (textView != null && !StringUtils.isEmpty(s)) {
			if (textView.getTag() == null) {
				if (s.length()<=2010) {
					textView.setText(s);
				}else {
					// Only the long forms go through Html.fromHtml, so markup in long text is
					// interpreted while short text is set as plain characters.
					textView.setText(Html.fromHtml(s.substring(0, 2000) + "...<font color='#959595'>    展开更多</font>"));	
				}
				textView.setTag(1);
			} else if (s.length()>2010) {
				textView.setText(Html.fromHtml(s + "<font color='#959595'>    收起</font>"));
				textView.setTag(null);
			}
		}
	}
	
	/**
	 * Resets the cursor and clears old rows, then adds one row per initTagLine call until the
	 * cursor reaches the list size. Each row holds at least one tag, because overflow breaks only
	 * when the row already has children, so the loop always moves forward.
	 */
	private void initTagView(View view) {
        tagPosition = 0;
        if (storyTagsContent != null) {
            storyTagsContent.removeAllViews();
            while (tagPosition < audioTagList.size()) {
                View linearLayout = initTagLine();
                storyTagsContent.addView(linearLayout);
                if (tagPosition >= audioTagList.size()) {
                    break;
                }
            }
            storyTagsContent.postInvalidate();
        }
    }

	 @SuppressLint("InflateParams")
	private View initTagLine() {
		 int screenWidth = ScreenUtils.px2dip(mActivity, ScreenUtils.getScreenPix(mActivity).widthPixels);
		 LayoutInflater inflater = LayoutInflater.from(mActivity);
         LinearLayout lineLayout = new LinearLayout(mActivity);
         int tmpWidth = 0;
         for (int index = tagPosition; index < audioTagList.size(); index++) {
             // The cursor follows the scan and jumps to the list size once the last tag is
             // reached, so a row that takes the final tag ends the loop in initTagView.
             if (index == audioTagList.size() - 1) {
                 tagPosition = index + 1;
             } else {
                 tagPosition = index;
             }
             String tag = audioTagList.get(index);
             // Each tag is inflated from the item layout, and its TextView's paint measures the
             // text, so the width follows that layout's text size.
             View fieldTextView = inflater.inflate(R.layout.hd_main_details_page_tag_item_text, null);
             TextView tagTextView = (TextView) fieldTextView.findViewById(R.id.audio_tag_item_tv);
             TextPaint textPaint = tagTextView.getPaint();
             float textWidth = ScreenUtils.px2dip(mActivity, Layout.getDesiredWidth(tag, 0, tag.length(), textPaint));
             float radius = 10;
             tmpWidth = (int)(tmpWidth + textWidth + (radius*3+10));
             if ((tmpWidth+29) > (screenWidth/2.3) && lineLayout.getChildCount() > 0) {
                 // The tag that overflowed is not added here, so it starts the next row. A tag
                 // wider than a whole row is the first of its row and gets that row to itself.
                 tagPosition = index;
                 break;
             }
             tagTextView.setText(tag);
             lineLayout.addView(fieldTextView);
         }
         lineLayout.postInvalidate();
         return lineLayout;
     }

	/**
	 * Marks a queued download: the icon turns to the downloading image and chapter rows are
	 * redrawn; the null checks let outside code call it safely before any view exists.
	 */
	public void refreshDownloadAdd() {
		if (storyDownload != null) {
			storyDownload
					.setBackgroundResource(R.drawable.list_item_downloading_normal);
		}
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Single-chapter items ("0") switch to the downloaded image; every other value keeps the
	 * downloading image, since this method does not check whether all chapters are local.
	 */
	public void refreshDownloadSuccess() {
		if (storyDownload != null) {
			if ("0".equals(isMultichapter)) {
				storyDownload
						.setBackgroundResource(R.drawable.list_item_downloaded_normal);
			} else {
				storyDownload
						.setBackgroundResource(R.drawable.list_item_downloading_normal);
			}
		}
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * With a chapter adapter, its playing image is refreshed and the main button is locked into
	 * the playing state. For single-chapter items the button follows an exact match between the
	 * service playId and the bean id: playing and locked when equal, normal and clickable
	 * otherwise.
	 */
	public void isShowRefresh() {
		if (listAdapter != null) {
			
			listAdapter.updatePlayingImg();
			storyPlay.setBackgroundResource(R.drawable.list_item_playing);
			storyPlay.setClickable(false);
			listAdapter.notifyDataSetChanged();

		}
		if (storyPlay != null && "0".equals(mWantPlayAudioBean
				.getStr("is_multichapter"))) {
			if (AudioPlayerService.playId != null
					&& AudioPlayerService.playId.equals(mWantPlayAudioBean
							.getStr("id"))) {
				storyPlay
						.setBackgroundResource(R.drawable.list_item_playing);
				storyPlay.setClickable(false);
			} else {
				storyPlay.setBackgroundResource(R.drawable.hd_main_details_play_icon);
				storyPlay.setClickable(true);
			}
		}
	}

	/**
	 * Builds a SingleStory from the bean and, when it may be downloaded, calls
	 * AudioDownloadManager.addHandler on a new single-thread executor so the call runs off the
	 * calling thread; otherwise a toast is shown. The caller disabled the download button and this
	 * method does not re-enable it.
	 */
	private void downloadSingleStory(BaseBean bean) {
		final SingleStory story = SingleStory.getSignalStoryByBean(bean);
		if (story.canDownloadable()) {
			Executors.newSingleThreadExecutor().execute(new Runnable() {
				@Override
				public void run() {
					AudioDownloadManager.getDownloadManager().addHandler(story, false, mActivity);
				}
			});
			 
		} else {
			MyApplication.showToastCenter("版权方要求，暂不提供离线下载");
		}
	}

	/**
	 * The chapter selection dialog opened most recently.
	 */
	private ChapterDownloadSelectDialog chapterDownloadSelectDialog;

	private void showChapterDownloadSelectDialog(BaseBean bean) {
		ChaptersAudioStory caStory = ChaptersAudioStory
				.getChaptersAudioStoryByBean(bean);
		// The selection dialog opens only when every chapter may be downloaded; otherwise the same
		// toast as for single stories is shown.
		if (caStory.allChapterCanDownloadable()) {
			chapterDownloadSelectDialog = new ChapterDownloadSelectDialog(
					mActivity, caStory);
			chapterDownloadSelectDialog.show();
		} else {
			MyApplication.showToastCenter("版权方要求，暂不提供离线下载");
		}

	}
	
	

	// 请求音频详情
	public void getAudioDetailsInfo(String playIdStr) {
		// Parameters go into a TreeMap, so they iterate in key order: audio_id, caller, prd_ver.
		Map<String, String> map = new TreeMap<String, String>();
		map.put("caller", "3007");
		map.put("prd_ver", Constant.PRD_VERSION);
		map.put("audio_id", playIdStr);
		MyApplication
				.getInstances()
				.getHttpTools()
						.requestToParse("ilisten.getAudioInfo",
								map,
								new HttpTools.RequestCallback() {

									@Override
									public void success(Response response) {
										// Views are updated only when the map is present, retcode
										// is 0, the dialog is still showing and the returned audio
										// id equals the static playId, so a late reply for an
										// earlier item or for a closed dialog is dropped. The five
										// detail fields are packed into a Bundle and posted to the
										// handler instead of touching views here.
										super.success(response);
										BaseBean info = response.getMap();
										if (info != null
												&& (Integer) response
														.getMap().get(
																"retcode") == 0) {
											if (myDialog.isShowing()) {
												BaseBean audioInfo = (BaseBean) info.get("audio");
												String audioId = audioInfo.getStr("id");
												if (playId != null && playId.equals(audioId)) {
													Message msg = new Message();
													msg.what = SUCCESS;
													Bundle bundle = new Bundle();
													bundle.putString("writerName", audioInfo.getStr("writer_name"));
													bundle.putString("authorName", audioInfo.getStr("author_name"));
													bundle.putString("description", audioInfo.getStr("description"));
													bundle.putString("editorComment", audioInfo.getStr("editor_comment"));
													bundle.putString("tags", audioInfo.getStr("tags"));
													msg.setData(bundle);
													handler.sendMessage(msg);
												}
											}
										}
									}

									// Failure and completion only call the base callback, so on an
									// error the author and broadcaster rows stay hidden and the
									// default description remains.
									@Override
									public void error(
											ResponseState paramRS,
											String paramString) {
										super.error(paramRS, paramString);
									}

									@Override
									public void complete() {
										super.complete();
									}
								});
	}
}
