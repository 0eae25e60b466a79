package com.seldatra.ilisten.mine

import app.AppInfo
import app.common.util.PreferenceStore
import app.network.request.HttpRequest
import com.seldatra.ilisten.mine.service.PlayProgressServiceImpl
import com.seldatra.ilisten.mine.service.RecentPlayServiceImpl
import com.seldatra.ilisten.mine.service.VipServiceImpl
import com.seldatra.ilisten.mine.service.ParentalControlImpl
import com.seldatra.ilisten.service.IParentalControlService
import entity.PlayProgress
import entity.PlayRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Rules of the mine providers (recent play, play progress, VIP, parental control). Their route tables
 * (ARouter$$Root$$mine) can only land with every mine screen, so the providers are made here directly.
 */
@RunWith(RobolectricTestRunner::class)
class MineProviderRulesTest {

    @Before
    fun setUp() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "test", "test", "test")
        PreferenceStore.getDefault().putString(HttpRequest.BASE_URL_SETTING, "http://127.0.0.1:1/")
    }

    @After
    fun tearDown() {
        PreferenceStore.getDefault().remove(HttpRequest.BASE_URL_SETTING)
    }

    /** A recent play is kept for the guest and read back by its type and id, newest first. */
    @Test
    fun recentPlayKeepsTheGuestsRecords() = runBlocking(Dispatchers.IO) {
        val service = RecentPlayServiceImpl()
        service.addRecord(PlayRecord("s1", "A", "Story one", null, 0).apply { position = 10 })
        service.addRecord(PlayRecord("v1", "V", "Video one", null, 0))
        service.addRecord(PlayRecord("s1", "A", "Story one", null, 0).apply { position = 20 })

        assertEquals(20L, service.getRecordByUserStatus("A", "s1")!!.position)
        assertNull(service.getRecordByUserStatus("V", "s1"))
        assertEquals(listOf("s1"), service.observeRecentPlays("A", 10).first().map { it.id })
    }

    /** A progress saved twice for the same chapter keeps one row with the last position. */
    @Test
    fun playProgressIsStoredOncePerChapter() = runBlocking(Dispatchers.IO) {
        val service = PlayProgressServiceImpl()
        for (pos in listOf(5L, 9L)) {
            val progress = PlayProgress().apply { contentId = "c1"; resourceId = "r1"; resourceType = "A"; position = pos }
            suspendCoroutineUninterceptedOrReturn<Unit> { service.saveProgress(progress, it) }
        }
        val rows = service.observeProgress("0", "c1", "A").first()
        assertEquals(listOf(9L), rows.map { it.position })
    }

    /** Signed out: no membership, and the parental control lets everything through. */
    @Test
    fun signedOutHasNoVipAndNoControl() = runBlocking {
        assertNull(VipServiceImpl().getVipInfo("S"))
        val control: IParentalControlService = ParentalControlImpl()
        val status = suspendCoroutineUninterceptedOrReturn<kotlin.Pair<Int, String?>> { control.fetchControlStatus("V", "v1", it) }
        assertEquals(0, status.first)
        assertTrue(control.isControlEnabled())
    }
}
