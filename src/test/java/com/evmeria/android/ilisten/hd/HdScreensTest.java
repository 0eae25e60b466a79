package com.evmeria.android.ilisten.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.TabHost;

import com.evmeria.android.ilisten.common.Constant;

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

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The old HD app's main screen: its tabs, the pocket's downloads and login, the more screen, and the baby-information
 * page of the first start.
 */
@RunWith(RobolectricTestRunner.class)
public class HdScreensTest {

	@Before
	public void sdCard() {
		new File(Constant.CACHEDIR).mkdirs();
	}

	private HD_MainActivity main() {
		Application app = RuntimeEnvironment.getApplication();
		HD_MainActivity main = Robolectric.buildActivity(HD_MainActivity.class,
				new Intent(app, HD_MainActivity.class)).setup().get();
		ShadowLooper.idleMainLooper();
		return main;
	}

	@Test
	public void eachTabShowsItsPage() {
		HD_MainActivity main = main();
		FragmentManager fm = main.getSupportFragmentManager();
		main.findViewById(R.id.hd_main_tab_item_story).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(fm.findFragmentByTag("fragment_tab_story") instanceof HD_StoryFragment);
		main.findViewById(R.id.hd_main_tab_item_video).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(fm.findFragmentByTag("fragment_tab_video") instanceof HD_VideoFragment);
		main.findViewById(R.id.hd_main_tab_item_search).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(fm.findFragmentByTag("fragment_tab_search") instanceof HD_SearchFragment);
	}

	/** Robolectric's TabHost looks for its tabs among the activity's views only; the real TabHost finds its own. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Test
	@Config(shadows = { RealTabHost.class, RealTabSpec.class })
	public void thePocketsDownloadButtonOpensTheDownloads() {
		HD_MainActivity main = main();
		FragmentManager fm = main.getSupportFragmentManager();
		main.findViewById(R.id.hd_main_tab_item_pocket).performClick();
		ShadowLooper.idleMainLooper();
		fm.findFragmentByTag("fragment_tab_pocket").getView().findViewById(R.id.pocket_downloaded_img).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(fm.findFragmentByTag("fragment_my_download") instanceof HD_MyDownloadFragment);
	}

	@Test
	public void aGuestTappingTheBabyHeadIsAskedToLogIn() {
		Constant.isLoginHD = false;
		HD_MainActivity main = main();
		main.findViewById(R.id.hd_main_tab_item_pocket).performClick();
		ShadowLooper.idleMainLooper();
		main.getSupportFragmentManager().findFragmentByTag("fragment_tab_pocket").getView()
				.findViewById(R.id.pocket_baby_head_img).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		assertNotNull(login.getWindow().findViewById(R.id.login_account_tv));
	}

	@Test
	public void theMoreScreenOpensTheSettingsPage() {
		HD_MainActivity main = main();
		HD_MoreActivity.startHD_MoreActivity(main, HD_MoreActivity.ITEM_setting);
		Intent intent = shadowOf(main).getNextStartedActivity();
		HD_MoreActivity more = Robolectric.buildActivity(HD_MoreActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(more.getSupportFragmentManager().findFragmentByTag("pc_aboutas") instanceof HD_MoreSettingFragment);
	}

	@Test
	public void babyInformationAsksForTheBirthdayThenOpensTheMainScreen() {
		Application app = RuntimeEnvironment.getApplication();
		FirstSetBabyInformation baby = Robolectric.buildActivity(FirstSetBabyInformation.class,
				new Intent(app, FirstSetBabyInformation.class)).setup().get();
		baby.findViewById(R.id.bt).performClick();
		ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(baby).getNextStartedActivity();
		assertEquals(HD_MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(baby.isFinishing());
	}
}
