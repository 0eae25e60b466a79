/*
 * Checks AudioUtil's price and free rules on BaseBean maps. Prices are strings in yuan and come
 * back as whole fen: "0.29" gives 29, "1.5" gives 150, and a bean with no price gives 0. A chapter
 * whose audio has price "2" is free only once its own is_free is set. The unique id built from an
 * audio id and a chapter id counts as a chapter.
 */
package com.evmeria.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmeria.android.common.bean.BaseBean;

import org.junit.Test;

/** Price and free-listening rules of the old HD app's audio items. */
public class AudioUtilTest {

	@Test
	public void priceInYuanIsRoundedToFen() {
		assertEquals(29, AudioUtil.getPrice(new BaseBean().set("price", "0.29")));
		assertEquals(150, AudioUtil.getPrice(new BaseBean().set("price", "1.5")));
		assertEquals(0, AudioUtil.getPrice(new BaseBean()));
	}

	@Test
	public void chapterOfPaidAudioIsFreeOnlyByItsOwnFlag() {
		BaseBean paid = new BaseBean().set("price", "2");
		BaseBean chapter = new BaseBean().set("chapter_id", "4").set("audio", paid);
		assertFalse(AudioUtil.isFree(chapter));
		assertTrue(AudioUtil.isFree(chapter.set("is_free", 1)));
		assertTrue(AudioUtil.isChapter(AudioUtil.getUniqueId("123", "4")));
	}
}
