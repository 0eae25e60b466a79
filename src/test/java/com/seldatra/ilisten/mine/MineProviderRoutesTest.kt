/*
 * Checks that ARouter finds each mine provider the way callers ask for it. The first test maps 20
 * provider interfaces to the classes expected for them, some in com.seldatra.ilisten.mine.service
 * and some in app.mine.service, and asks ARouter for each by type. The second checks that the
 * member service reached by the /mine/member path is the same instance as the one reached by its
 * interface.
 */
package com.seldatra.ilisten.mine

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.mine.service.ConfigServiceImpl
import com.seldatra.ilisten.mine.service.FavoriteServiceImpl
import com.seldatra.ilisten.mine.service.MessageCenterImpl
import com.seldatra.ilisten.mine.service.ParentalControlImpl
import com.seldatra.ilisten.mine.service.PlayProgressServiceImpl
import com.seldatra.ilisten.mine.service.QrServiceImpl
import com.seldatra.ilisten.mine.service.RecentPlayServiceImpl
import com.seldatra.ilisten.mine.service.RemindServiceImpl
import com.seldatra.ilisten.mine.service.SettingServiceImpl
import com.seldatra.ilisten.mine.service.StartUpToneServiceImpl
import com.seldatra.ilisten.mine.service.UserBlackServiceImpl
import com.seldatra.ilisten.mine.service.UserInteractImpl
import com.seldatra.ilisten.mine.service.UserPrivacySettingServiceImpl
import com.seldatra.ilisten.mine.service.VideoFavoriteServiceImpl
import com.seldatra.ilisten.mine.service.VipServiceImpl
import com.seldatra.ilisten.service.ICacheService
import com.seldatra.ilisten.service.IConfigService
import com.seldatra.ilisten.service.IFavoriteService
import com.seldatra.ilisten.service.IInteractService
import com.seldatra.ilisten.service.IMemberService
import com.seldatra.ilisten.service.IMessageCenter
import com.seldatra.ilisten.service.IParentalControlService
import com.seldatra.ilisten.service.IPlayProgressService
import com.seldatra.ilisten.service.IPlayRecordService
import com.seldatra.ilisten.service.IQrService
import com.seldatra.ilisten.service.IRecentPlayService
import com.seldatra.ilisten.service.IRemindService
import com.seldatra.ilisten.service.ISettingService
import com.seldatra.ilisten.service.IStartUpToneService
import com.seldatra.ilisten.service.ISyncPlayRecordService
import com.seldatra.ilisten.service.IUserBlackService
import com.seldatra.ilisten.service.IUserPrivacySettingService
import com.seldatra.ilisten.service.IVideoFavoriteService
import com.seldatra.ilisten.service.IVideoPlayRecordService
import com.seldatra.ilisten.service.IVipService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The mine providers found the way their callers find them: by type, and /mine/member by path. */
@RunWith(RobolectricTestRunner::class)
class MineProviderRoutesTest {

    @Before
    fun setUp() {
    }

    @Test
    fun everyMineProviderIsFoundByItsType() {
        // The keys are typed Class<out IProvider> because navigation(type) takes provider
        // interfaces; the values are the exact classes expected back.
        val expected: Map<Class<out IProvider>, Class<*>> = mapOf(
            IFavoriteService::class.java to FavoriteServiceImpl::class.java,
            IVideoFavoriteService::class.java to VideoFavoriteServiceImpl::class.java,
            IRemindService::class.java to RemindServiceImpl::class.java,
            ISettingService::class.java to SettingServiceImpl::class.java,
            IStartUpToneService::class.java to StartUpToneServiceImpl::class.java,
            IUserBlackService::class.java to UserBlackServiceImpl::class.java,
            IUserPrivacySettingService::class.java to UserPrivacySettingServiceImpl::class.java,
            ICacheService::class.java to app.mine.service.CacheServiceImpl::class.java,
            IConfigService::class.java to ConfigServiceImpl::class.java,
            IMemberService::class.java to app.mine.service.MemberServiceImpl::class.java,
            IMessageCenter::class.java to MessageCenterImpl::class.java,
            IParentalControlService::class.java to ParentalControlImpl::class.java,
            IPlayRecordService::class.java to app.mine.service.PlayRecordServiceImpl::class.java,
            IVideoPlayRecordService::class.java to app.mine.service.VideoPlayRecordServiceImpl::class.java,
            IRecentPlayService::class.java to RecentPlayServiceImpl::class.java,
            IPlayProgressService::class.java to PlayProgressServiceImpl::class.java,
            IQrService::class.java to QrServiceImpl::class.java,
            ISyncPlayRecordService::class.java to app.mine.service.SyncPlayRecordServiceImpl::class.java,
            IVipService::class.java to VipServiceImpl::class.java,
            IInteractService::class.java to UserInteractImpl::class.java,
        )
        for ((type, impl) in expected) {
            // The interface name is the failure message, so a mismatch names the provider. The ?.
            // yields null when nothing is found, so a missing route fails here instead of
            // throwing. The comparison is by exact class, so a subclass would not match.
            assertEquals(type.name, impl, ARouter.getInstance().navigation(type)?.javaClass)
        }
    }

    /** WxEntrustActivity injects its member service from the path /mine/member. */
    @Test
    fun memberServiceIsFoundByThePathTheOrderScreenInjects() {
        // ARouter keeps one instance of each provider, so assertSame holds only if the path and
        // the interface lead to the same provider.
        assertSame(
            ARouter.getInstance().navigation(IMemberService::class.java),
            ARouter.getInstance().build("/mine/member").navigation()
        )
    }
}
