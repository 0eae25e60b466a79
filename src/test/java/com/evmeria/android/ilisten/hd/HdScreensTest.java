/*
 * Drives the HD app's screens in Robolectric: real activities, fragments and dialogs are built,
 * clicked, and checked after the main looper runs. Tests that need server data call serve, which
 * starts a local content server that answers api.php with a fixed JSON reply and points the
 * application's API at it. stopServer stops that server and restores the API. Loads that finish
 * off the main thread are awaited with ServedKt.idleUntil. Several tests share static state, such
 * as Constant.isLoginHD, the AudioDB singleton and EventService handlers, and reset it in finally
 * blocks.
 */
package com.evmeria.android.ilisten.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evmeria.android.bean.Lyric;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.store.CommonStoreSpUtil;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.event.EventService;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.event.IEventHandler;
import com.evmeria.android.ilisten.biz.CateBiz;
import com.evmeria.android.ilisten.biz.LyricBiz;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.db.AudioDB;
import com.evmeria.android.ilisten.db.SceneDBHelper;
import com.evmeria.android.ilisten.hd.adapter.AudioRecycleViewAdapter;
import com.evmeria.android.ilisten.hd.dialog.ChapterDownloadSelectDialog;
import com.evmeria.android.ilisten.hd.dialog.TimingDialog;
import com.evmeria.android.ilisten.hd.player.AudioPlayerService;
import com.evmeria.android.ilisten.hd.player.ClockingManager;
import com.evmeria.android.ilisten.hd.utils.autostart.AutoStartEmptyActivity;
import com.evmeria.android.ilisten.login.utils.SnsOauth;
import com.evmeria.android.utils.AgeUtil;
import com.evmeria.android.utils.ChannelUtil;
import com.evmeria.android.ilisten.login.RegisterBySMS;
import com.evmeria.android.ilisten.login.utils.UserKidNetTool;
import com.evmeria.android.utils.EncryptionUilts;
import com.evmeria.android.utils.UserInfoPreferenceUtil;
import com.umeng.socialize.bean.f;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import app.common.util.PreferenceStore;
import app.network.request.HttpRequest;
import host.ServedKt;
import kotlin.Pair;
import server.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The old HD app's main screen: its tabs, a category's panel, a story of a list with its details and chapters, the
 * scenes to add, the sleep timer, the pocket's downloads and login, the
 * more screen with its settings, baby settings and notices, the daily alarm screen, and the baby-information page of
 * the first start.
 */
@RunWith(RobolectricTestRunner.class)
public class HdScreensTest {

	@Before
	public void sdCard() {
		// the host's SD card holds the app directory the download watcher observes (CACHEDIR keeps the first test's)
		new File(Constant.CACHEDIR).mkdirs();
		new File(Environment.getExternalStorageDirectory(), "appshare.ilisten.hd").mkdirs();
		// Binds to the media browser action are refused, so nothing answers the player's browser
		// connection during these tests.
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.media.browse.MediaBrowserService");
	}

	/**
	 * Stays null in tests that never call serve, and stopServer checks for that.
	 */
	private ContentServer server;
	private File served;

	/** The old app's one API address answers every method with {@code json}. */
	private void serve(String json) throws Exception {
		// Each serve gets a fresh temporary directory. The reply sits in it as api.php.json, and
		// tests rewrite or delete that file to change or withhold later replies.
		served = Files.createTempDirectory("hd").toFile();
		server = ServedKt.serve(served, new Pair<>("api.php", json));
		MyApplication.getInstances().resetApi(server.baseUrl() + "api.php");
	}

	@After
	public void stopServer() {
		if (server == null) return;
		server.stop();
		// Dropping the stored base-URL setting and resetting the API keeps later tests from
		// calling the stopped server.
		PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING);
		MyApplication.getInstances().resetApi("https://api.storyapp.example/api.php");
	}

	private HD_MainActivity main() {
		Application app = RuntimeEnvironment.getApplication();
		HD_MainActivity main = Robolectric.buildActivity(HD_MainActivity.class,
				new Intent(app, HD_MainActivity.class)).setup().get();
		// Runs what the activity posted while starting, so its first fragments are attached before
		// the test looks for them.
		ShadowLooper.idleMainLooper();
		return main;
	}

	@Test
	public void eachTabShowsItsPage() {
		HD_MainActivity main = main();
		FragmentManager fm = main.getSupportFragmentManager();
		main.findViewById(R.id.hd_main_tab_item_story).performClick();
		// This idle commits each click's fragment change before its tag is looked up.
		ShadowLooper.idleMainLooper();
		assertTrue(fm.findFragmentByTag("fragment_tab_story") instanceof HD_StoryFragment);
		main.findViewById(R.id.hd_main_tab_item_video).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(fm.findFragmentByTag("fragment_tab_video") instanceof HD_VideoFragment);
		main.findViewById(R.id.hd_main_tab_item_search).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(fm.findFragmentByTag("fragment_tab_search") instanceof HD_SearchFragment);
		main.findViewById(R.id.hd_main_tab_item_xnd).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(fm.findFragmentByTag("fragment_tab_xnd") instanceof HD_WebFragment);
	}

	@Test
	public void aCategoryShowsItsSubCategoriesInTheRightPanel() {
		HD_MainActivity main = main();
		ArrayList<BaseBean> cates = new ArrayList<>();
		cates.add(new BaseBean().set("cat_name", "格林童话").set("cat_code", "11"));
		main.replaceBottonRightToNewTwoCate("local", "童话", cates, 0);
		// A second of looper time lets the panel's delayed posts run before the grid is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		GridView grid = main.findViewById(R.id.cate_two_gv);
		// Builds the first cell straight from the adapter, without waiting for the grid to lay
		// out.
		View item = grid.getAdapter().getView(0, null, grid);
		assertEquals("格林童话", ((TextView) item.findViewById(R.id.categv_item_name_tv)).getText().toString());
		// A height above zero means the right panel was laid out, not just filled.
		assertTrue(main.findViewById(R.id.main_container_bottom_right_fl).getHeight() > 0);
	}

	@Test
	public void aStoryOfTheNewestListOpensItsDetailsAndItsChapters() throws Exception {
		// One story with two chapters. Because its details request gets no reply, the name and
		// chapters shown in the dialogs come from this list reply.
		serve("{\"retcode\":\"0\",\"audios\":[{\"id\":\"5002\",\"name_label\":\"三只小猪\",\"is_multichapter\":\"1\",\"downloadable\":\"0\","
				+ "\"chapter_count\":\"2\",\"chapters\":[{\"chapter_id\":\"1\",\"audio_id\":\"5002\",\"chapter_name_label\":\"上集\"},"
				+ "{\"chapter_id\":\"2\",\"audio_id\":\"5002\",\"chapter_name_label\":\"下集\"}]}]}");
		HD_MainActivity main = main();
		main.replaceTopRightToNEWEST();
		// The list loads off the main thread, so this waits until its first row exists.
		ServedKt.idleUntil(() -> main.findViewById(R.id.list_audio_item_title_tv) != null);
		assertEquals("三只小猪", ((TextView) main.findViewById(R.id.list_audio_item_title_tv)).getText().toString());
		new File(served, "api.php.json").delete(); // the story's own details (ilisten.getAudioInfo) don't come
		main.findViewById(R.id.list_main_rl).performClick();
		Dialog details = ShadowDialog.getLatestDialog();
		assertEquals("三只小猪", ((TextView) details.findViewById(R.id.hd_main_details_info_name)).getText().toString());
		Thread.sleep(600); // ClickUtils ignores a second tap within half a second
		details.findViewById(R.id.hd_main_details_icon_download).performClick();
		// The download icon opens the chapter picker, which becomes the newest dialog.
		ListView chapters = ((ChapterDownloadSelectDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.chapter_download_select_lv);
		// Row 1 is the second chapter of the reply.
		View chapter = chapters.getAdapter().getView(1, null, chapters);
		assertEquals("下集", ((TextView) chapter.findViewById(R.id.list_chapter_download_select_item_title_tv)).getText().toString());
	}

	@Test
	public void aTagWiderThanARowGetsARowOfItsOwn() throws Exception {
		StringBuilder wide = new StringBuilder();
		for (int i = 0; i < 100; i++) wide.append('长');
		// Three tags, with a 100-character one between two short ones.
		serve("{\"retcode\":0,\"audio\":{\"id\":\"5003\",\"tags\":\"童话," + wide + ",睡前\"}}");
		HD_MainActivity main = main();
		// Opens the details dialog directly. Its static myDialog holds the view where the tag rows
		// are built.
		new HD_MainDetailsPageDialog().mainDetailsPage(main, "newest", 0, null, new BaseBean().set("id", "5003"), 0);
		ViewGroup rows = HD_MainDetailsPageDialog.myDialog.findViewById(R.id.hd_main_details_choice_list_about_story_tags_content);
		ServedKt.idleUntil(() -> rows.getChildCount() > 0);
		// Three rows for three tags. The wide tag fills a row alone, so the tag before it ends its
		// own row and the tag after it starts a new one.
		assertEquals(3, rows.getChildCount());
	}

	@Test
	public void twoTopCategoriesWithTheStoryAreOrdered() {
		ArrayList<BaseBean> cates = new ArrayList<>();
		cates.add(new BaseBean().set("cat_name", "故事").set("cat_parent", "0"));
		cates.add(new BaseBean().set("cat_name", "童话").set("cat_parent", "0"));
		// Grouping under parent 0 keeps both top categories.
		ArrayList<BaseBean> top = new CateBiz().groupByParentId("0", cates);
		assertEquals(2, top.size());
		// The category listed first in the input comes back second.
		assertEquals("故事", top.get(1).getStr("cat_name"));
	}

	@Test
	public void aStoredStoryKeepsTheChaptersAddedLater() {
		ArrayList<BaseBean> chapters = new ArrayList<>();
		chapters.add(new BaseBean().set("chapter_id", "70011").set("audio_id", "7001").set("chapter_name_label", "上集"));
		BaseBean story = new BaseBean().set("id", "7001").set("name_label", "小红帽").set("is_multichapter", "1")
				.set("chapters", chapters);
		// The second insert of the same story, now with two chapters, adds the new chapter instead
		// of skipping the story it already knows.
		AudioDB.getIntences().insertAudio(story);
		chapters.add(new BaseBean().set("chapter_id", "70012").set("audio_id", "7001").set("chapter_name_label", "下集"));
		AudioDB.getIntences().insertAudio(story);
		assertEquals(2, AudioDB.getIntences().getChapterIds("7001").size());
	}

	@Test
	public void aShortRecentListStaysShownOffline() {
		AudioDB.getIntences().insertAudio(new BaseBean().set("id", "7101").set("name_label", "龟兔赛跑"));
		// Marks the stored story as recent, so the recent list has one item.
		AudioDB.getIntences().setLaty("7101");
		// There is no active network, so the recent list must come from the local database.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		HD_MainActivity main = main();
		main.replaceTopRightToLately();
		ServedKt.idleUntil(() -> main.findViewById(R.id.list_audio_item_title_tv) != null);
		// A further second runs delayed posts that could hide a short list before its visibility
		// is checked.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, main.findViewById(R.id.hd_main_audio_list_recv).getVisibility());
	}

	@Test
	public void aSceneStoryKeptOnThePhoneShowsOnceAfterTheNextPage() throws Exception {
		ArrayList<BaseBean> kept = new ArrayList<>();
		kept.add(new BaseBean().set("id", "9200").set("name_label", "小猫钓鱼"));
		// Story 9200 is kept locally for scene 92 before any page is loaded.
		SceneDBHelper.insertSceneContentByList("92", kept);
		StringBuilder page = new StringBuilder("{\"retcode\":\"0\",\"audios\":[");
		// A full page of PAGESIZE stories, with ids from 9301 upward, so the list asks for another
		// page when it is scrolled to its end.
		for (int i = 1; i <= Constant.PAGESIZE; i++) {
			page.append(i > 1 ? "," : "").append("{\"id\":\"").append(9300 + i).append("\",\"name_label\":\"故事").append(i).append("\"}");
		}
		serve(page.append("]}").toString());
		HD_MainActivity main = main();
		main.replaceTopRightToScene("ilisten.getAudioList", "92", "睡前", 0);
		try {
			ServedKt.idleUntil(() -> main.findViewById(R.id.list_audio_item_title_tv) != null);
			// Replaces the reply with a one-story page for the next request.
			Files.write(new File(served, "api.php.json").toPath(),
					"{\"retcode\":\"0\",\"audios\":[{\"id\":\"9399\",\"name_label\":\"末页\"}]}".getBytes("UTF-8"));
			RecyclerView list = main.findViewById(R.id.hd_main_audio_list_recv);
			AudioRecycleViewAdapter stories = (AudioRecycleViewAdapter) list.getAdapter();
			// Scrolling to the last item triggers the next-page request.
			list.scrollToPosition(stories.getItemCount() - 1);
			// Waits until 9399, from the second page, is the list's last item.
			ServedKt.idleUntil(() -> "9399".equals(stories.getItem(stories.getItemCount() - 1).getStr("id")));
			int shown = 0;
			for (int i = 0; i < stories.getItemCount(); i++) {
				if ("9200".equals(stories.getItem(i).getStr("id"))) shown++;
			}
			// The locally kept 9200 appears once across both pages and is not added again after
			// the second.
			assertEquals(1, shown);
		} finally {
			// the scene list hears no later test's events
			EventService.getInstance().remove((IEventHandler) main.getSupportFragmentManager().findFragmentByTag("fragment_audiolist_byscene"));
		}
	}

	@Test
	public void aSceneContentChangeLeavesTheNewestListShown() throws Exception {
		serve("{\"retcode\":\"0\",\"audios\":[{\"id\":\"5101\",\"name_label\":\"小蝌蚪找妈妈\"}]}");
		HD_MainActivity main = main();
		main.replaceTopRightToNEWEST();
		ServedKt.idleUntil(() -> main.findViewById(R.id.list_audio_item_title_tv) != null);
		// A scene-content event sent while the newest list is shown must neither empty nor hide
		// that list.
		EventTypes.updateEvent_UPDATE_SCENE_CONTEMT_LIST();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		RecyclerView list = main.findViewById(R.id.hd_main_audio_list_recv);
		// The list still holds the one story of the reply and is still visible.
		assertEquals(1, list.getAdapter().getItemCount());
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void anEmptySceneListTakesCollectAndSceneUpdates() {
		HD_MainActivity main = main();
		// The database source for scene 9101, which has no stored content, shows the add prompt.
		main.replaceTopRightToScene("database", "9101", "睡前", 0);
		try {
			ServedKt.idleUntil(() -> main.findViewById(R.id.hd_main_audio_list_to_add_rl) != null
					&& main.findViewById(R.id.hd_main_audio_list_to_add_rl).getVisibility() == View.VISIBLE);
			// After the collect and scene events, the empty scene list reloads and the add prompt
			// is still shown.
			EventTypes.updateEvent_UPDATE_COLLECT_LIST();
			EventTypes.updateEvent_UPDATE_SCENE_CONTEMT_LIST();
			ServedKt.idleUntil(() -> main.findViewById(R.id.hd_main_audio_list_to_add_rl).getVisibility() == View.VISIBLE);
			assertEquals(View.VISIBLE, main.findViewById(R.id.hd_main_audio_list_to_add_rl).getVisibility());
		} finally {
			EventService.getInstance().remove((IEventHandler) main.getSupportFragmentManager().findFragmentByTag("fragment_audiolist_byscene"));
		}
	}

	@Test
	public void aLyricTheServerRefusesEndsWithAnError() throws Exception {
		// retcode 1 is a refusal, so getLyric must end in onError.
		serve("{\"retcode\":\"1\"}");
		// A one-slot array lets the anonymous callback record which end was reached.
		final String[] ended = new String[1];
		new LyricBiz().getLyric("5002_1", new LyricBiz.ResultCallBack() {
			@Override
			public void onStart() {
			}

			@Override
			public void onError(int errorCode, String errors) {
				ended[0] = "error";
			}

			@Override
			public void onResult(Lyric lyric) {
				ended[0] = "result";
			}
		});
		// The request finishes off the main thread, so this waits for either callback.
		ServedKt.idleUntil(() -> ended[0] != null);
		assertEquals("error", ended[0]);
	}

	@Test
	public void addingScenesShowsTheServersScenes() throws Exception {
		// One scene in scene_list, whose name must show in the scene-adding grid.
		serve("{\"retcode\":\"0\",\"scene_list\":[{\"scene_id\":\"11\",\"scene_name\":\"睡前\",\"age_from\":\"0\",\"age_to\":\"10\"}]}");
		HD_MainActivity main = main();
		main.replaceTopRightToEditScene();
		ServedKt.idleUntil(() -> main.findViewById(R.id.list_gv_scene_edit_item_title_tv) != null);
		assertEquals("睡前", ((TextView) main.findViewById(R.id.list_gv_scene_edit_item_title_tv)).getText().toString());
	}

	@Test
	public void addingScenesWhenTheServerSendsNoScenesShowsNoData() throws Exception {
		// A success reply with no scene_list.
		serve("{\"retcode\":\"0\"}");
		HD_MainActivity main = main();
		main.replaceTopRightToEditScene();
		ServedKt.idleUntil(() -> main.findViewById(R.id.hd_main_audio_edit_scene_nodata) != null
				&& main.findViewById(R.id.hd_main_audio_edit_scene_nodata).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.hd_main_audio_edit_scene_nodata).getVisibility());
		// Once the empty state shows, the loading view is gone.
		assertEquals(View.GONE, main.findViewById(R.id.hd_main_audio_edit_scene_loading).getVisibility());
	}

	@Test
	public void theSleepTimerListsItsChoices() {
		HD_MainActivity main = main();
		// what the player service's start sets (the service itself would leave its MediaPlayer to later tests)
		AudioPlayerService.clockingManager = ClockingManager.getIntences();
		// The dialog's list reads the ClockingManager set above.
		TimingDialog dialog = new TimingDialog(main);
		dialog.show();
		android.widget.ListView list = dialog.findViewById(R.id.timingLV);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("不开启", ((TextView) row.findViewById(R.id.timing_text_tv)).getText().toString());
	}

	/** Robolectric's TabHost looks for its tabs among the activity's views only; the real TabHost finds its own. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * The real TabHost and TabSpec code applies to this test only.
	 */
	@Test
	@Config(shadows = { RealTabHost.class, RealTabSpec.class })
	public void thePocketsDownloadButtonOpensTheDownloads() {
		HD_MainActivity main = main();
		FragmentManager fm = main.getSupportFragmentManager();
		main.findViewById(R.id.hd_main_tab_item_pocket).performClick();
		ShadowLooper.idleMainLooper();
		// The downloaded icon in the pocket fragment switches to the download fragment.
		fm.findFragmentByTag("fragment_tab_pocket").getView().findViewById(R.id.pocket_downloaded_img).performClick();
		ShadowLooper.idleMainLooper();
		HD_MyDownloadFragment downloads = (HD_MyDownloadFragment) fm.findFragmentByTag("fragment_my_download");
		TabHost tabs = downloads.getView().findViewById(android.R.id.tabhost);
		// The first tab's label is read from the tab widget that the real TabHost built.
		assertEquals("已下载", ((TextView) tabs.getTabWidget().getChildAt(0)).getText().toString());
	}

	@Test
	public void aGuestTappingTheBabyHeadIsAskedToLogIn() {
		// With no login, tapping the baby head opens a login dialog.
		Constant.isLoginHD = false;
		HD_MainActivity main = main();
		main.findViewById(R.id.hd_main_tab_item_pocket).performClick();
		ShadowLooper.idleMainLooper();
		main.getSupportFragmentManager().findFragmentByTag("fragment_tab_pocket").getView()
				.findViewById(R.id.pocket_baby_head_img).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		// The account field sits in the login dialog's own window.
		assertNotNull(login.getWindow().findViewById(R.id.login_account_tv));
	}

	@Test
	public void aStoredSceneFromTheChildsAgeOnStaysInThePocket() {
		// The birthday is 1 January three years back, so the child is 3 on any day of this year,
		// inside the scene's range of 3 to 6.
		UserInfoPreferenceUtil.setValue("kid_birthday_year", Calendar.getInstance().get(Calendar.YEAR) - 3);
		UserInfoPreferenceUtil.setValue("kid_birthday_month", 1);
		UserInfoPreferenceUtil.setValue("kid_birthday_day", 1);
		ArrayList<BaseBean> scenes = new ArrayList<>();
		// A scene that is not a default one, for ages 3 to 6.
		scenes.add(new BaseBean().set("scene_id", "31").set("scene_name", "三岁起").set("age_from", "3").set("age_to", "6").set("is_default", "0"));
		AudioDB.getIntences().insertDefaultSceneList(scenes);
		HD_MainActivity main = main();
		main.findViewById(R.id.hd_main_tab_item_pocket).performClick();
		ShadowLooper.idleMainLooper();
		List<String> kept = new ArrayList<>();
		// The scene list read after the pocket opens still holds scene 31.
		for (BaseBean scene : AudioDB.getIntences().getSceneList("")) kept.add(scene.getStr("scene_id"));
		assertTrue(kept.contains("31"));
	}

	@Test
	public void theMainScreenStartedToRefreshThePocketShowsThePocket() {
		HD_MainActivity main = main();
		// The refresh start is only recorded as the next started activity, not launched, so the
		// test builds that activity itself.
		HD_MainActivity.startRefreshPocket(main);
		Intent intent = shadowOf(main).getNextStartedActivity();
		HD_MainActivity refreshed = Robolectric.buildActivity(HD_MainActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(refreshed.getSupportFragmentManager().findFragmentByTag("fragment_tab_pocket") instanceof HD_PocketFragment);
	}

	@Test
	public void theMoreScreenOpensTheSettingsPage() {
		HD_MainActivity main = main();
		HD_MoreActivity.startHD_MoreActivity(main, HD_MoreActivity.ITEM_setting);
		Intent intent = shadowOf(main).getNextStartedActivity();
		HD_MoreActivity more = Robolectric.buildActivity(HD_MoreActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		// The settings item lands under the tag pc_aboutas.
		assertTrue(more.getSupportFragmentManager().findFragmentByTag("pc_aboutas") instanceof HD_MoreSettingFragment);
	}

	private HD_MoreActivity more(int item) {
		Application app = RuntimeEnvironment.getApplication();
		// The item extra picks which page HD_MoreActivity shows.
		Intent intent = new Intent(app, HD_MoreActivity.class).putExtra(HD_MoreActivity.EXTRAS_KEY_ITEM, item);
		HD_MoreActivity more = Robolectric.buildActivity(HD_MoreActivity.class, intent).setup().get();
		// A second of looper time for the page's delayed loads.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return more;
	}

	@Test
	public void theBabySettingsShowTheBabysNickname() {
		// The login flag is static and shared, so finally resets it.
		Constant.isLoginHD = true;
		try {
			HD_MoreActivity more = more(HD_MoreActivity.ITEM_BABY_SET_OK);
			TextView nickname = more.findViewById(R.id.setbabyinfo_nickname_edt);
			assertEquals("宝贝", nickname.getText().toString());
			assertEquals(View.VISIBLE, more.findViewById(R.id.setbabyinfo_show_baby_info).getVisibility());
		} finally {
			Constant.isLoginHD = false;
		}
	}

	@Test
	public void theNoticesOpenTheEventsPage() {
		HD_MoreActivity more = more(HD_MoreActivity.ITEM_NEW_EVENT);
		WebView web = more.findViewById(R.id.hd_more_newevent_web);
		// The events page must load over https at its events path.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://m.storyapp.example/phone/event/?"));
	}

	@Test
	public void theNoticesOpenWithoutThePhonePermission() {
		// Reads of phone state are refused, and the page must still load.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		HD_MoreActivity more = more(HD_MoreActivity.ITEM_NEW_EVENT);
		WebView web = more.findViewById(R.id.hd_more_newevent_web);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://m.storyapp.example/phone/event/?"));
	}

	@Test
	public void theWebTabOpensOverHttpsWithoutThePhonePermission() throws Exception {
		// serve answers whatever the tab requests before it loads its page.
		serve("{\"retcode\":\"0\",\"retvalue\":\"1\"}");
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		HD_MainActivity main = main();
		main.findViewById(R.id.hd_main_tab_item_xnd).performClick();
		ShadowLooper.idleMainLooper();
		WebView web = main.findViewById(R.id.web_view);
		// The page URL is set after a background step, so this waits until a page has loaded.
		ServedKt.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://m.storyapp.example/?"));
	}

	@Test
	public void theOldAppCallsItsServerOverHttps() {
		// Touches the application singleton before its static server addresses are read.
		MyApplication.getInstances();
		assertTrue(MyApplication.API_POST.startsWith("https://api.storyapp.example/"));
		assertTrue(MyApplication.SERVER_FILE.startsWith("https://"));
	}

	@Test
	public void aDownloadTaskRunsOnTheOldAppsDownloader() throws Exception {
		CountDownLatch ran = new CountDownLatch(1);
		// The latch opens when the downloader runs the task, and await gives that 5 seconds if it
		// happens on another thread.
		MyApplication.getInstances().execteDownloadRunable(ran::countDown);
		assertTrue(ran.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void theChannelIdIsTheManifestsChannel() {
		// The channel is read from the manifest through the application context.
		assertEquals("aps-android", ChannelUtil.getChannelID(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void anEmailRegistrationKeepsNoPlainPassword() throws Exception {
		// The reply carries the login token t1, which the registration stores.
		serve("{\"retcode\":\"0\",\"retvalue\":\"1\",\"login_token\":\"t1\"}");
		CommonStoreSpUtil.init(RuntimeEnvironment.getApplication());
		// Registration calls the server stored under UserKidNetTool's key, so that key is pointed
		// at the local server too.
		CommonStoreSpUtil.setValue(UserKidNetTool.KEY_API_POST, server.baseUrl() + "api.php");
		try {
			new RegisterBySMS().registerBySms(main());
			Dialog register = ShadowDialog.getLatestDialog();
			// Switches the form to email registration before the account and both password fields
			// are filled.
			register.findViewById(R.id.login_register_change_email).performClick();
			((EditText) register.findViewById(R.id.login_register_account_tv)).setText("dad@mail.example");
			((EditText) register.findViewById(R.id.login_register_password_tv)).setText("secret1");
			((EditText) register.findViewById(R.id.login_register_password_repeat_tv)).setText("secret1");
			register.findViewById(R.id.login_register_bt_ok).performClick();
			// Waits until the token from the reply is saved, which marks the end of the
			// registration.
			ServedKt.idleUntil(() -> "t1".equals(UserInfoPreferenceUtil.getValue("user_token", "")));
			// The stored password equals enCrypto of the typed one, so what is kept is not the
			// plain password.
			assertEquals(EncryptionUilts.enCrypto("secret1"), UserInfoPreferenceUtil.getValue("user_password", ""));
		} finally {
			// Restores the default registration server, clears the token and resets the shared
			// login flag for later tests.
			CommonStoreSpUtil.setValue(UserKidNetTool.KEY_API_POST, UserKidNetTool.DEFAULT_API_POST);
			UserInfoPreferenceUtil.setValue("user_token", "");
			Constant.isLoginHD = false;
		}
	}

	@Test
	public void theDailyAlarmScreenCloses() {
		Application app = RuntimeEnvironment.getApplication();
		AutoStartEmptyActivity alarm = Robolectric.buildActivity(AutoStartEmptyActivity.class,
				new Intent(app, AutoStartEmptyActivity.class)).setup().get();
		// The alarm screen finishes itself during setup.
		assertTrue(alarm.isFinishing());
	}

	@Test
	public void babyInformationAsksForTheBirthdayThenOpensTheMainScreen() {
		Application app = RuntimeEnvironment.getApplication();
		FirstSetBabyInformation baby = Robolectric.buildActivity(FirstSetBabyInformation.class,
				new Intent(app, FirstSetBabyInformation.class)).setup().get();
		baby.findViewById(R.id.bt).performClick();
		// 3.1 seconds of looper time covers the delayed start of the main screen.
		ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(baby).getNextStartedActivity();
		assertEquals(HD_MainActivity.class.getName(), next.getComponent().getClassName());
		// The baby page finishes after it starts the main screen.
		assertTrue(baby.isFinishing());
	}

	@Test
	public void babyInformationSavesTheAgeOfThePickedBirthday() {
		Application app = RuntimeEnvironment.getApplication();
		FirstSetBabyInformation baby = Robolectric.buildActivity(FirstSetBabyInformation.class,
				new Intent(app, FirstSetBabyInformation.class)).setup().get();
		baby.findViewById(R.id.rl).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar now = Calendar.getInstance();
		// Day 1 of this month, two years back. Today is on or after the 1st, so the age is exactly
		// 2 full years.
		picker.updateDate(now.get(Calendar.YEAR) - 2, now.get(Calendar.MONTH), 1);
		// Presses the positive button, as a tap on OK would.
		picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
		baby.findViewById(R.id.bt).performClick();
		// The saved kid_age is the label for two years.
		assertEquals("2岁", UserInfoPreferenceUtil.getValue("kid_age", ""));
	}

	@Test
	public void tenMonthsChangesTheAgeFilterSetForOneMonth() {
		// Sets the filter to one month first, so the call with ten months is a change and returns
		// true.
		AgeUtil.chageAgeFilter(1);
		assertTrue(AgeUtil.chageAgeFilter(10));
		assertEquals("10个月", UserInfoPreferenceUtil.getValue("kid_age", ""));
	}

	@Test
	public void aShareTellsItsListenerHowItEnded() {
		final List<String> outcome = new ArrayList<>();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Empty image bytes are passed, and the outcome is checked without idling, so the listener
		// is called before share returns.
		SnsOauth.share(activity, f.WEIXIN, "三只小猪", new byte[0], new SnsOauth.ShareListene() {
			@Override public void shareComplete() { outcome.add("shared"); }
			@Override public void shareFail() { outcome.add("failed"); }
		});
		// The share ends in shareFail, exactly once.
		assertEquals("[failed]", outcome.toString());
	}
}
