/*
 * Turns a link string into the Dispatch subclass registered for its path. create(uri) parses the
 * string with Scheme.parse. create(scheme) checks the path against the table, which is filled once
 * in init and only read afterwards, then calls by reflection the subclass constructor that takes a
 * single Scheme. Each failure along the way comes back as null: an unparseable string, an
 * unregistered path, a missing constructor, or a constructor that throws one of the caught
 * exceptions. Callers must therefore handle null.
 */
package com.seldatra.ilisten.hd.dispatch

import androidx.collection.ArrayMap
import com.seldatra.ilisten.hd.dispatch.impl.AudioCourseDetailDispatch
import com.seldatra.ilisten.hd.dispatch.impl.AudioListDispatch
import com.seldatra.ilisten.hd.dispatch.impl.AudioPlayDispatch
import com.seldatra.ilisten.hd.dispatch.impl.CategoryDispatch
import com.seldatra.ilisten.hd.dispatch.impl.DaidiGoDispatch
import com.seldatra.ilisten.hd.dispatch.impl.KefuDispatch
import com.seldatra.ilisten.hd.dispatch.impl.LoginDispatch
import com.seldatra.ilisten.hd.dispatch.impl.NavigationHomeDispatch
import com.seldatra.ilisten.hd.dispatch.impl.OrderPaymentDispatch
import com.seldatra.ilisten.hd.dispatch.impl.RedeemDispatch
import com.seldatra.ilisten.hd.dispatch.impl.SearchDispatch
import com.seldatra.ilisten.hd.dispatch.impl.SearchResultDispatch
import com.seldatra.ilisten.hd.dispatch.impl.SinglePayDispatch
import com.seldatra.ilisten.hd.dispatch.impl.TopInfoDispatch
import com.seldatra.ilisten.hd.dispatch.impl.TopicContentListDispatch
import com.seldatra.ilisten.hd.dispatch.impl.TopicListDispatch
import com.seldatra.ilisten.hd.dispatch.impl.UserCenterDispatch
import com.seldatra.ilisten.hd.dispatch.impl.VideoCourseDetailDispatch
import com.seldatra.ilisten.hd.dispatch.impl.VipDispatch
import com.seldatra.ilisten.hd.dispatch.impl.WebLinkDispatch
import com.seldatra.ilisten.hd.dispatch.impl.WebOpenDispatch
import com.seldatra.ilisten.hd.dispatch.impl.WxEntrustDispatch
import java.lang.reflect.InvocationTargetException

object DispatchFactory {
    /**
     * Keys are matched by exact string equality, so "/audio/play/" with a trailing slash, or the
     * same path in another case, finds nothing.
     */
    private val supportList = ArrayMap<String, Class<out Dispatch>>()

    init {
        supportList[Dispatch.ACTION_CATEGORY] = CategoryDispatch::class.java
        supportList[Dispatch.ACTION_TOP] = TopInfoDispatch::class.java
        supportList[Dispatch.ACTION_AUDIO_PLAY] = AudioPlayDispatch::class.java
        supportList[Dispatch.ACTION_SEARCH] = SearchDispatch::class.java
        supportList[Dispatch.ACTION_SEARCH_RESULT] = SearchResultDispatch::class.java
        supportList[Dispatch.ACTION_LOGIN] = LoginDispatch::class.java
        supportList[Dispatch.ACTION_USER_CENTER] = UserCenterDispatch::class.java
        supportList[Dispatch.ACTION_VIP] = VipDispatch::class.java
        supportList[Dispatch.ACTION_GOODS_PAY] = SinglePayDispatch::class.java
        supportList[Dispatch.ACTION_KE_FU] = KefuDispatch::class.java
        supportList[Dispatch.ACTION_WEBLINK] = WebLinkDispatch::class.java
        supportList[Dispatch.ACTION_AUDIO_LIST] = AudioListDispatch::class.java
        supportList[Dispatch.ACTION_TOPIC] = TopicListDispatch::class.java
        supportList[Dispatch.ACTION_DAIDIGO] = DaidiGoDispatch::class.java
        supportList[Dispatch.ACTION_WEBOPEN] = WebOpenDispatch::class.java
        supportList[Dispatch.ACTION_ORDER_WXENTRUST] = WxEntrustDispatch::class.java
        supportList[Dispatch.ACTION_REDEEM] = RedeemDispatch::class.java
        supportList[Dispatch.ACTION_COURSE_INFO] = AudioCourseDetailDispatch::class.java
        supportList[Dispatch.ACTION_VIDEO_COURSE_INFO] = VideoCourseDetailDispatch::class.java
        supportList[Dispatch.ACTION_TOPIC_CONTENT_LIST] = TopicContentListDispatch::class.java
        supportList[Dispatch.ACTION_HOME_NAVIGATION] = NavigationHomeDispatch::class.java
        supportList[Dispatch.ACTION_ORDER_PAYMENT] = OrderPaymentDispatch::class.java
    }

    fun create(uri: String): Dispatch? {
        val scheme = Scheme.parse(uri)
        return if (scheme != null) create(scheme) else null
    }

    /**
     * A null scheme, or a scheme without a path, counts as unsupported.
     */
    fun isSupport(scheme: Scheme?): Boolean {
        return isSupport(scheme?.path)
    }

    fun isSupport(path: String?): Boolean {
        return path != null && supportList.containsKey(path)
    }

    fun create(scheme: Scheme): Dispatch? {
        // Checked first, so unknown paths return null without touching reflection.
        if (!isSupport(scheme)) {
            return null
        }
        try {
            val clazz = supportList[scheme.path]
            if (clazz != null) {
                // Looks up the constructor whose only parameter is Scheme; a registered class
                // without one ends in NoSuchMethodException and null. isAccessible lets non-public
                // constructors be used.
                val c = clazz.getDeclaredConstructor(Scheme::class.java)
                c.isAccessible = true
                return c.newInstance(scheme)
            }
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            // InvocationTargetException wraps whatever the subclass constructor itself threw; like
            // the others it is only printed.
            e.printStackTrace()
        }
        return null
    }
}
