package app.mine.repo

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.AccountManager
import app.account.LoginCallback
import app.common.log.AppLog
import app.mine.bean.PocketDetail
import app.mine.bean.PocketTag
import app.mine.bean.PocketInfo
import com.seldatra.ilisten.mine.repo.api.result.QRCodeResult
import app.mine.db.entity.AccountEntity
import app.mine.db.entity.FavoriteEntity
import app.mine.db.entity.PlayRecordEntity
import app.mine.db.entity.VideoPlayRecordEntity
import g.a.b.d.i.mine.api.MemberApi
import g.a.b.d.i.mine.api.callback.ResultCallback
import com.seldatra.ilisten.mine.record.SyncRecordManager
import com.seldatra.ilisten.mine.record.SyncVideoRecordManager as VideoRecordSyncManager
import com.seldatra.ilisten.mine.repo.api.result.AudioRecordBean
import com.seldatra.ilisten.mine.repo.api.result.AudioRecordListResult
import com.seldatra.ilisten.mine.repo.api.result.GetMessageListBean
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult
import app.network.request.BaseResultCallback
import app.settings.SettingsAccessor
import app.misc.Placeholder
import app.repository.Resource
import app.repository.networkResource
import app.repository.api
import app.repository.mapping
import androidx.lifecycle.Transformations
import com.seldatra.ilisten.mine.repo.api.result.UserTokenResult
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.mine.repo.local.MineDBHelper
import com.seldatra.ilisten.service.IAppService
import com.seldatra.ilisten.service.IHomePageService
import com.seldatra.ilisten.service.IPlayService
import com.seldatra.ilisten.service.IStoryService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Singleton object that sends member, login and play-record work either to MemberApi network calls
 * or to MineDBHelper DAOs. Kotlin callers use it directly, and Java callers can reach it through
 * instance.
 */
object MineRepo : Placeholder() {

    /**
     * Comma-separated field list that requestPlayHistory passes as the first argument of
     * MemberApi.getAudioPlayHistory. It is a var, so reassigning it changes every later history
     * request.
     */
    private var defaultFields = "id,audio_id,audio_name,audio_intro,dmk_count,goods,audio_icon," +
            "audio_icon_original,in_status,statis,vip_is_free,play_history_info,can_follow"

    private var database = MineDBHelper.videoRecordDao

    @JvmStatic
    val instance: MineRepo
        get() = this

    /** Logged in: the settings source holds a user. */
    val isLogin: Boolean
        get() = SettingsAccessor.provider?.isLoggedIn ?: false

    /**
     * ARouter looks up each service on the first read of value, and lazy caches the result. The
     * result may be null, so callers go through ?. as getAudioPlayRecordList does.
     */
    val storyService: Lazy<IStoryService?> = lazy {
        ARouter.getInstance().navigation(IStoryService::class.java)
    }

    private val appService: Lazy<com.seldatra.ilisten.service.IAppService?> = lazy {
        ARouter.getInstance().navigation(IAppService::class.java)
    }

    val playService: Lazy<com.seldatra.ilisten.service.IPlayService?> = lazy {
        ARouter.getInstance().navigation(IPlayService::class.java)
    }

    private val homePageService: Lazy<com.seldatra.ilisten.service.IHomePageService?> = lazy {
        ARouter.getInstance().navigation(IHomePageService::class.java)
    }

    /**
     * Unwraps the private lazy service. The first call here triggers the ARouter lookup, and later
     * calls return the cached result, null included.
     */
    fun getAppService(): IAppService? = appService.value

    fun getHomePageService(): IHomePageService? = homePageService.value

    /**
     * Defaults to 50 items without danmaku. The callback is wrapped in AudioListCallbackAdapter
     * before it is handed to MemberApi, and the second argument always goes out as null.
     */
    fun requestPlayHistory(
        limit: Int = 50,
        showDmk: Boolean = false,
        callback: ResultCallback<Any?>
    ) {
        MemberApi.getAudioPlayHistory(defaultFields, null, showDmk, limit, AudioListCallbackAdapter(callback))
    }

    /** Play records changed on the server since lastTime (seconds). */
    fun startGetAudioRecordList(lastTime: Long, callback: ResultCallback<AudioRecordListResult.DataBean>) {
        MemberApi.getAudioRecordList(lastTime, callback)
    }

    /**
     * The parameter order is reversed from MemberApi.uploadAudioRecords, which takes the list
     * first.
     */
    fun uploadAudioRecords(callback: ResultCallback<String>, list: List<AudioRecordBean>) {
        MemberApi.uploadAudioRecords(list, callback)
    }

    /** Records of the user not uploaded since their last change, newest first. */
    suspend fun listNeedUploadPlayRecords(userId: String?, limit: Int): List<PlayRecordEntity> {
        // This is a suspend DAO call, so it must run inside a coroutine. A null userId is passed
        // to the DAO unchanged.
        return MineDBHelper.playRecordDao.listNeedUpload(userId, limit)
    }

    /** The user's most recent play record. */
    suspend fun findPlayRecord(userId: String?): PlayRecordEntity? {
        return MineDBHelper.playRecordDao.findLastPlayRecord(userId)
    }

    suspend fun insertAccount(account: AccountEntity) {
        MineDBHelper.accountDao.insert(account)
    }

    /** 删除本地账号记录 */
    suspend fun clearUserInfo(userId: String?) {
        MineDBHelper.accountDao.delete(userId)
    }

    fun unBindDevice() {
        MemberApi.unbindDevice()
    }

    /** Member info of the logged-in user; nothing is requested when logged out. */
    fun getMemberInfo(callback: ResultCallback<MemberInfoResult.DataBean>) {
        // When isLogin is false the callback is never invoked, so callers must not wait on it for
        // a logged-out user.
        if (isLogin) {
            MemberApi.fetchMemberInfo(MemberInfoCallback(callback))
        }
    }

    fun getMessageList(callback: BaseResultCallback<List<GetMessageListBean.DataBean>?>) {
        MemberApi.getMessageList(callback)
    }

    fun resetMessage(ids: List<String>) {
        MemberApi.deleteMessages(ids)
    }

    /** Refreshes the logged-in user's member info; a success updates the account and tells listeners. */
    fun fetchMember() {
        if (isLogin) {
            MemberApi.fetchMemberInfo(MemberInfoCallback2())
        }
    }

    /** Member info from the server; a success is stored in the account before it is handed on. */
    fun getUserMemberInfo(): LiveData<Resource<MemberInfoResult.DataBean>> {
        // networkResource builds the LiveData. The api block supplies the request, and mapping
        // turns the nullable DataBean response into the Resource data type.
        return networkResource<MemberInfoResult.DataBean?, MemberInfoResult.DataBean> {
            api { MemberInfoFetcher() }
            mapping(MemberInfoSaver)
        }
    }

    /** 个人中心: the member info of the user shown. */
    fun getProfile(userId: String): LiveData<Resource<MemberInfoResult.DataBean>> {
        return getUserMemberInfo()
    }

    /** 手机号登录: the user token for mobile and verify code, then logged in with it. */
    fun getTokenByVerifyCode(mobile: String, code: String): LiveData<Resource<PocketTag>> {
        // switchMap replaces the downstream LiveData each time the token resource emits. Loading
        // and errors pass straight through, and success arrives only after wrapAudioPlayRecords
        // has finished the login with the token.
        val token = networkResource<UserTokenResult, PocketTag> {
            api { MemberApi.requestUserWithMobileToken(mobile, code) }
            mapping(UserTokenMapper)
        }
        return Transformations.switchMap(token) { wrapAudioPlayRecords(it) }
    }

    /** 微信登录: the user token for the WeChat union id, then logged in with it. */
    fun getTokenByWeChat(unionid: String): LiveData<Resource<PocketTag>> {
        val token = networkResource<UserTokenResult, PocketTag> {
            // A UserTokenLambda is built for the union id and invoked at once to produce the
            // request.
            api { UserTokenLambda(unionid)() }
            mapping(UserTokenMapper2)
        }
        return Transformations.switchMap(token) { wrapAudioPlayRecords(it) }
    }

    /** 二维码登录: a URL ticket for the action, shown as a QR code (name: its url, author: ticket id, cover: action). */
    fun getQrTicket(action: String?, code: Int): LiveData<Resource<PocketInfo>> {
        return networkResource<QRCodeResult.DataBean, PocketInfo> {
            // A null action becomes an empty string, and the four trailing string arguments are
            // always empty.
            api { UrlTicketFetcher.fetch(action.orEmpty(), code, "", "", "", "") }
            mapping(QRCodeMapper)
        }
    }

    /** Sends a verify code to the mobile number to bind. */
    fun postBindMobileSendCode(mobile: String, callback: ResultCallback<String>) {
        MemberApi.sendBindMobileCode(mobile, callback)
    }

    /**
     * Anything other than SUCCESS is set synchronously with setValue, which is allowed because
     * switchMap calls this on the main thread. On success, the tag's label is used as the login
     * token, and a missing tag or label sends an empty token. Login results arrive through a
     * callback, so postValue is used. A failure becomes an error that carries the login code and
     * message but keeps the tag as its data. Example: SUCCESS with label "abc" emits nothing until
     * loginWithToken calls back.
     */
    internal fun wrapAudioPlayRecords(resource: Resource<PocketTag>):LiveData<Resource<PocketTag>> {
        val lvData:MutableLiveData<Resource<PocketTag>> = MutableLiveData()
        if (resource.status != Resource.ResourceStatus.SUCCESS) {
            lvData.value = resource
        } else {
            val tag = resource.data
            AccountManager.loginWithToken(tag?.label ?: "",object : LoginCallback {
                override fun onSuccess() {
                    lvData.postValue(resource)
                }

                override fun onFailure(code: Int, msg: String?) {
                    lvData.postValue(Resource.error(code,msg,tag))
                }
            })
        }
        return lvData
    }

    /**
     * Called after every insert so the user's stored records are cut back by the DAO, with 50
     * passed as its limit.
     */
    private fun deleteRecordsByUser(userId:String?) {
        MineDBHelper.playRecordDao.deleteOldRecordsByUser(userId,50)
    }

    /**
     * 获取播放记录对应的故事详情列表
     */
    suspend fun getAudioPlayRecordList(userId: String?, limit: Int):List<PocketDetail>? {
        // The storyId-to-updatedAt map restores each record's time once the story service returns
        // details in its own order. If a storyId appears twice, the later record's time wins.
        val items = MineDBHelper.playRecordDao.getRecentPlayRecords(userId,limit)

        val updateTimeMap = ArrayMap<String,Long>()
        items.forEach {
            updateTimeMap[it.storyId] = it.updatedAt
        }
        val storyIds = items.map {
            it.storyId
        }
        // Returns null when the story service can't be found, and null story entries are dropped.
        // Example: records (s1, 100) and (s2, 200) give s1's detail a timestamp of 100, and a key
        // missing from the map gets 0.
        return storyService.value?.getStoriesByIds(
            storyIds
        )?.filterNotNull()?.map {
            // The story's key becomes the name and the timestamp lookup key, extra becomes the
            // cover, value the author and type the pageCount. Every detail gets a count of 1.
            val detail = PocketDetail().apply {
                name = it.key
                cover = it.extra
                author = it.value
                count = 1
                pageCount = it.type
                timestamp = updateTimeMap[it.key]?:0L
            }
            detail
        }
    }

    /**
     * 观察指定用户的记录
     */
    fun observeAudioPlayRecords(userId: String, limit: Int): LiveData<List<FavoriteEntity>> {
        // Returns the favoriteDao LiveData as it is, with no mapping, and passes the limit
        // through.
        return MineDBHelper.favoriteDao.getFavorites(userId,limit)
    }

    suspend fun getPlayRecord(userId:String?,storyId:String?):PlayRecordEntity? {
        return MineDBHelper.playRecordDao.getPlayRecord(userId,storyId)
    }

    /**
     * The record is inserted before trimming, so it counts toward the limit and can push out the
     * oldest record.
     */
    suspend fun insertPlayRecord(record: PlayRecordEntity) {
        val entity = record
        MineDBHelper.playRecordDao.insertPlayRecord(entity)
        deleteRecordsByUser(record.userId)
    }

    /**
     * Trimming uses only the first record's userId, so the list should belong to one user. An
     * empty list inserts nothing and trims nothing.
     */
    suspend fun insertPlayRecords(localRecords: List<PlayRecordEntity>) {
        MineDBHelper.playRecordDao.insertPlayRecords(localRecords)
        localRecords.firstOrNull()?.apply {
            deleteRecordsByUser(userId)
        }
    }

    /**
     * Each of up to 50 anonymous records moves to the current user when the user has no record of
     * that story or the anonymous one is newer. Example: anonymous s1 at 300 against the user's s1
     * at 200 is moved, but against 400 the user's record stays. The entity's userId is rewritten
     * in place before insert. Exceptions are printed and swallowed, so syncLocalData still goes on
     * to the video merge and the uploads.
     */
    private suspend fun transAudioAnoymousData(currentUserId:String) {
        try {
            // 匿名用户("0")的记录
            val list = MineDBHelper.playRecordDao.getRecentPlayRecords("0",50)
            // The current user's records are loaded without an explicit limit, so every one of
            // them is checked for a match.
            val items = MineDBHelper.playRecordDao.getRecentPlayRecords(currentUserId)
            val transList = mutableListOf<PlayRecordEntity>()
            list.forEach {
                val item = items.firstOrNull { item -> item.storyId == it.storyId }
                if(item == null || it.updatedAt > item.updatedAt) {
                    it.userId = currentUserId
                    transList.add(it)
                }
            }
            // Returning early skips both the insert and the trim when no record moved.
            if(transList.isEmpty()) return
            MineDBHelper.playRecordDao.insertPlayRecords(transList)
            deleteRecordsByUser(currentUserId)
        }catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does the same merge as the audio version, but matches on videoId and trims through
     * trimPlayRecords with 50.
     */
    private suspend fun transVideoAnoymousData(currentUserId: String) {
        try {
            val db = MineDBHelper.videoRecordDao
            // 匿名用户("0")的记录
            val list = db.getRecentPlayRecords("0",50)
            val items = db.getRecentPlayRecords(currentUserId)
            val transList = mutableListOf<VideoPlayRecordEntity>()
            list.forEach {
                val item = items.firstOrNull { item -> item.videoId == it.videoId }
                if(item == null || it.updatedAt > item.updatedAt) {
                    it.userId = currentUserId
                    transList.add(it)
                }
            }
            if(transList.isEmpty()) return
            db.insertPlayRecords(transList)
            db.trimPlayRecords(currentUserId,50)
        }catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both merges run one after the other before any upload starts, so the uploads see the merged
     * records.
     */
    suspend fun syncLocalData(currentUserId:String) {
        transAudioAnoymousData(currentUserId)
        transVideoAnoymousData(currentUserId)

        // The flag is set before launching, so another call while it is still set starts no second
        // upload. The upload runs in a new Main-dispatcher scope, and syncLocalData returns
        // without waiting for it.
        if (!SyncRecordManager.isSyncing) {
            SyncRecordManager.isSyncing = true
            AppLog.debug("SyncRecordManager","upload")
            CoroutineScope(Dispatchers.Main).launch {
                SyncRecordManager.uploadRecords()
            }
        }

        // Uses the same guard as the audio upload, but with the video manager's isUploading flag.
        if(!VideoRecordSyncManager.isUploading) {
            VideoRecordSyncManager.isUploading = true
            AppLog.debug("SyncVideoRecordManager","upload")
            CoroutineScope(Dispatchers.Main).launch {
                VideoRecordSyncManager.uploadRecords()
            }
        }
    }
}
