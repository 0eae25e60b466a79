/*
 * Holds the current account in memory and answers SettingsSource queries from it. Most answers
 * read userInfo fields, two return AccountManager's stored credentials, and getLevel returns
 * gender. Birthday and gender load from the app_setting preferences when the object is first used.
 * getMode turns the birthday into whole years of age.
 */
package app.account

import android.os.SystemClock
import app.AppRuntime
import app.mine.db.entity.AccountEntity
import app.common.util.PreferenceStore
import app.settings.SettingsSource
import com.seldatra.ilisten.mine.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 用户信息
 */
object AccountInfo : SettingsSource {

    /**
     * 用户账号信息
     */
    var userInfo: AccountEntity = AccountEntity()

    /**
     * 生日
     */
    var birthDay: String? = PreferenceStore.get("app_setting").getString("baby_birth_day", defaultBirthDay())
        /**
         * Only updateBirthDay changes it, and it also writes the preference, so the two stay in
         * step.
         */
        private set

    /**
     * 性别
     */
    var gender: Int = PreferenceStore.get("app_setting").preferences.getInt("baby_gender", 1)

    override fun getUserId(): String {
        return userInfo.userId.toString()
    }

    override fun getSessionId(): String {
        return userInfo.userNick ?: ""
    }

    override fun isLoggedIn(): Boolean {
        // A userId of 0 means logged out, and AccountManager.logout resets it to 0.
        return userInfo.userId != 0
    }

    override fun getToken(): String {
        return userInfo.avatar ?: ""
    }

    /**
     * 是否VIP
     */
    override fun isSubscribed(): Boolean {
        return userInfo.isVip != 0
    }

    /**
     * 是否永久VIP
     */
    override fun isVip(): Boolean {
        return userInfo.isForeverVip != 0
    }

    override fun isDebug(): Boolean {
        return userInfo.isSubscribeVip
    }

    override fun getAppName(): String {
        return AccountManager.authUser
    }

    override fun getVersion(): String {
        return AccountManager.authToken
    }

    override fun getDeviceKey(): String {
        val title = userInfo.vipStatusDesc
        // Falls back to the buy-VIP tip string when the status text is null or empty.
        return if (title.isNullOrEmpty()) {
            val application = AppRuntime.app()
            application.getString(R.string.mine_tips_buy_vip)
        } else {
            title
        }
    }

    override fun getLevel(): Int {
        return gender
    }

    fun defaultBirthDay(): String {
        // elapsedRealtime mod 7 gives 0 to 6, so r is 7 to 13, and the default lies that many
        // years before today.
        val index = SystemClock.elapsedRealtime() % 7L
        val r = (7L + index).toInt()
        val sdf2 = SimpleDateFormat("yyyy-MM-dd")
        val c = Calendar.getInstance()
        val date = Date()
        c.time = date
        c.add(Calendar.YEAR, -r)
        return sdf2.format(c.time)
    }

    fun updateBirthDay(birthDay: String?) {
        this.birthDay = birthDay
        PreferenceStore.get("app_setting").putString("baby_birth_day", birthDay)
    }

    override fun getMode(): Int {
        var birth: Date? = null
        val df = SimpleDateFormat("yyyy-MM-dd")
        try {
            birth = df.parse(birthDay)
        } catch (ignored: ParseException) {
        }

        val c1 = Calendar.getInstance()
        // A birthday that fails to parse yields age 0.
        c1.time = birth ?: return 0
        val c2 = Calendar.getInstance()
        var months = 0
        if (c2.compareTo(c1) != 0) {
            if (c2.after(c1)) {
                val f: Int = c2[Calendar.DATE] - c1[Calendar.DATE] // 当前日期 天数 - 出生日期 天数
                months = c2[Calendar.MONTH] - c1[Calendar.MONTH]
                val y: Int = c2[Calendar.YEAR] - c1[Calendar.YEAR]
                // In the same year and month, the same day counts as one month; a whole-year gap
                // in the same month with days left over also adds a month.
                if (y == 0 && months == 0) {
                    if (f == 0) {
                        months++
                    }
                } else if (months == 0 && f > 0) {
                    months++
                }
                val mm = y * 12
                // 总月数为168且月数或天数有余时，多计一个月
                if (Math.abs(mm + months) == 168 && (months != 0 || f > 0)) {
                    months++
                }
                // Months may be negative before the years are added: 3 years less 2 months gives
                // 34.
                months = Math.abs(mm + months)
            } else if (c2.before(c1)) {
                val y: Int = c1[Calendar.YEAR] - c2[Calendar.YEAR]
                // A future birthday gives a negative month count, and days are ignored.
                months = -(y * 12 + c1[Calendar.MONTH] - c2[Calendar.MONTH])
            }
        }

        val absMonth = Math.abs(months)
        val y = (absMonth / 12).toString()
        val m = (absMonth % 12).toString()
        // Joining years and months as text and then truncating keeps only the whole years: 87
        // months gives "7.3", so 7, and 94 months gives "7.10", also 7.
        var value = "$y.$m".toFloat()
        if (months < 0) {
            value = -value
        }
        // toInt truncates toward zero, so -7.3 returns -7.
        return value.toInt()
    }
}
