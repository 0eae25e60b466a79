/*
 * Checks AdMapper, which turns the server's ad list into a single ad detail: the first entry's id,
 * image, url and rule_id are copied, and an empty or null list gives null.
 */
package com.seldatra.ilisten.pull

import app.pull.ad.AdMapper
import com.seldatra.ilisten.pull.repo.api.result.AdResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The home screen's pull ad shows the first ad of the list the server sends, or none. */
class PullAdMapperTest {

    /**
     * Every field is derived from the id, so ad 7 (rule_id 70) is clearly told apart from ad 8
     * (rule_id 80).
     */
    private fun ad(id: Int) = AdResult().apply {
        adv_id = id
        image = "https://img.invalid/$id.png"
        url = "ilisten://story/detail?id=$id"
        rule_id = id * 10
    }

    @Test
    fun theFirstAdOfTheListIsShown() {
        // The !! makes the test fail at once if a two-item list gave no ad.
        val detail = AdMapper(listOf(ad(7), ad(8)))!!

        assertEquals(7, detail.id)
        assertEquals("https://img.invalid/7.png", detail.image)
        assertEquals("ilisten://story/detail?id=7", detail.url)
        assertEquals(70, detail.rule_id)
    }

    @Test
    fun anEmptyOrMissingListShowsNoAd() {
        assertNull(AdMapper(emptyList()))
        assertNull(AdMapper(null))
    }
}
