/*
 * Robolectric tests of the account singletons AccountManager and AccountInfo. Each test starts by
 * initialising AppInfo on the Robolectric application. After each test, the stored user is
 * replaced with an empty AccountEntity. The login test listens on the "dd_auth_changed" bus key
 * and pumps the main looper until a notice arrives. It then removes its observer before checking
 * the notices.
 */
package app.account

import app.AppInfo
import android.os.Looper
import androidx.lifecycle.Observer
import app.mine.db.entity.AccountEntity
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult
import event.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The account state: the member info the server sends logs the user in; a token that is no user
 * token is refused before any request; ending the session forgets the tokens.
 */
@RunWith(RobolectricTestRunner::class)
class AccountStateTest {

    @Before
    fun start() {
        AppInfo.init(RuntimeEnvironment.getApplication(), "ilisten", "hd", "aps_android")
    }

    @After
    fun end() {
        // Clears the user that updateAccount stored, so the account set by one test does not carry
        // into the next.
        AccountInfo.userInfo = AccountEntity()
    }

    @Test
    fun memberInfoLogsTheUserIn() {
        assertFalse(AccountManager.isLoggedIn())
        // Collects every pair posted on "dd_auth_changed" in arrival order. The observer is
        // registered with observeForever because the test has no lifecycle owner.
        val changes = mutableListOf<Pair<Boolean, String>>()
        val observer = Observer<Pair<Boolean, String>> { changes += it }
        EventBus.get<Pair<Boolean, String>>("dd_auth_changed").observeForever(observer)

        // The numeric member_id 42 is expected back from getUserId as the string "42".
        AccountManager.updateAccount(MemberInfoResult.DataBean().apply {
            member_id = 42
            nickname = "Mia"
            is_vip = true
        })

        assertTrue(AccountManager.isLoggedIn())
        assertEquals("42", AccountManager.getUserId())
        assertEquals("Mia", AccountManager.nickname())
        assertTrue(AccountManager.isVip())
        // the account saves end with the sign-in notice (drained here, so the bus is left idle)
        val until = System.currentTimeMillis() + 5000
        // Waits at most five seconds, idling the main looper every 20 ms, until at least one
        // notice has been collected.
        while (changes.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        EventBus.get<Pair<Boolean, String>>("dd_auth_changed").removeObserver(observer)
        // Exactly one notice is expected, the pair false to "", and no further notice.
        assertEquals(listOf(false to ""), changes)
    }

    @Test
    fun anUnreadableBirthDayGivesAgeZero() {
        val stored = AccountInfo.birthDay
        // An empty birthday cannot be read, so getMode is expected to give 0. The finally restores
        // the stored birthday for other tests.
        AccountInfo.updateBirthDay("")
        try {
            assertEquals(0, AccountInfo.getMode())
        } finally {
            AccountInfo.updateBirthDay(stored)
        }
    }

    @Test
    fun aTokenThatIsNoUserTokenIsRefused() {
        var failure: Int? = null
        // failure is read right after the call, so the test expects onFailure with code -1 to run
        // before exchangeToken returns.
        AccountManager.exchangeToken("abc", object : LoginCallback {
            override fun onSuccess() {}
            override fun onFailure(code: Int, message: String?) {
                failure = code
            }
        })
        assertEquals(-1, failure)
    }

    @Test
    fun endingTheSessionForgetsTheTokens() {
        AccountManager.authToken = "v4-token"
        AccountManager.authUser = "JwtUser abc"

        // Both token fields are set to non-empty values first, so an empty string afterwards shows
        // that clearSession reset them.
        AccountManager.clearSession()

        assertEquals("", AccountManager.authToken)
        assertEquals("", AccountManager.authUser)
    }
}
