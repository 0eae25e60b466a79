/*
 * Backs a user's profile page. refreshProfile fetches the profile, tags, follow count and pinned
 * tops in parallel on the IO dispatcher and publishes each result into a StateFlow for the UI to
 * collect. The last successful profile is cached in profile, and isRestricted, isBlocked,
 * emitSlipState, buildTags, interact and triggerInUserBlackList all read that cache, so their
 * results depend on a refresh having completed first. followOrNot, interact and
 * triggerInUserBlackList return cold flows, which do nothing until they are collected.
 */
package com.seldatra.ilisten.mine.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.seldatra.android.AppContext
import com.seldatra.ilisten.mine.R
import com.seldatra.slip.repo.remote.BlackListApi
import com.seldatra.ilisten.mine.uc.CountRepo
import com.seldatra.ilisten.mine.uc.InteractRepo
import com.seldatra.ilisten.mine.uc.RelationRepo
import com.seldatra.ilisten.mine.uc.TopsRepo
import com.seldatra.ilisten.mine.uc.UserCenterClient
import com.seldatra.ilisten.mine.uc.UserTagRepo
import app.account.AccountManager
import app.repository.Resource
import model.ShareResponseWrapper
import model.UserTop
import model.UserTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import com.seldatra.ilisten.service.ISlipService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import router.RouterHelper

/**
 * An empty userId means the signed-in user: isSelf treats it as self, and refreshProfile swaps in
 * the account's id.
 */
class ProfileVM(
    private val userId: String
) : ViewModel() {

    //    ---- 数据请求 ----
    var profile: ShareResponseWrapper? = null

    /**
     * Shared by refreshProfile, refreshSlipState and emitFollowCountNow; each path calls
     * fetchCount before emitFollowCountNow reads count().
     */
    private val countRepo by lazy {
        CountRepo(userId)
    }

    private val blackListApi by lazy {
        BlackListApi()
    }

//    ---- 视图状态 ----
    private val profileState = MutableStateFlow<Resource<ShareResponseWrapper>>(Resource.loading())
    val profileFlow: StateFlow<Resource<ShareResponseWrapper>> = profileState.asStateFlow()

    /**
     * The first value is true only on the user's own page, where no follow button applies; the
     * second is whether the user is being followed.
     */
    private val followState = MutableStateFlow<Resource<Pair<Boolean, Boolean>>>(Resource.loading())
    val followStateFlow: StateFlow<Resource<Pair<Boolean, Boolean>>> = followState.asStateFlow()

    /**
     * Starts as null, meaning nothing has been loaded yet, which is different from a loading
     * state.
     */
    private val tagsState = MutableStateFlow<Resource<List<UserTag>>?>(null)
    val tagsFlow: StateFlow<Resource<List<UserTag>>?> = tagsState.asStateFlow()

    private val topsState = MutableStateFlow<Resource<List<UserTop>>?>(null)
    val topsFlow: StateFlow<Resource<List<UserTop>>?> = topsState.asStateFlow()

    // 关注数量
    val followCount = MutableStateFlow<Int?>(null)

    /**
     * The slip (private message) state with this user as the slip service answers it: 0 open, 1001
     * not opened by the signed-in user, 1002 not opened by the other side; null hides the entry.
     */
    val slipState = MutableStateFlow<Int?>(null)

    /**
     * The ViewModel needs a constructor argument, so the factory supplies userId; it returns a
     * ProfileVM whatever modelClass is asked for.
     */
    class Factory(private val userId: String) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ProfileVM(userId) as T
        }
    }


    /**
     * Returns true while profile is still null or canView is not true, so a page counts as
     * restricted until a successful load says otherwise.
     */
    fun isRestricted(): Boolean {
        return !(profile?.canView ?: false)
    }

    fun isBlocked(): Boolean {
        return profile?.isBlocked == true
    }

    fun isSelf(): Boolean {
        return userId.isEmpty() || userId == AccountManager.getUserId()
    }



    /**
     * On success for another user's page, it also pushes the new follow flag into followState so
     * the button updates without a reload, then emits the raw response.
     */
    fun followOrNot(fUserId: String, flag: Boolean) = flow {
        val rsp = RelationRepo().setFollow(fUserId, flag)
        if (rsp.status == Resource.ResourceStatus.SUCCESS && !isSelf()) {
            followState.emit(Resource.success(Pair(false, flag)))
        }
        emit(rsp)
    }.flowOn(Dispatchers.IO)

    fun loadFollowing(fUserId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // 自己个人中心，不可关注自己
            if (isSelf()) {
                // The own page reports (true, false), so the UI hides following.
                followState.emit(Resource.success(Pair(true, false)))
                return@launch
            }
            // 获取关注状态
            val rsp = RelationRepo().fetchFollowState(fUserId)
            followState.emit(
                Resource.from(
                    rsp.status,
                    rsp.data?.let { Pair(false, it.second) },
                    rsp.code,
                    rsp.message
                )
            )
        }
    }

    fun refreshProfileDefault(traceKey: String?) {
        refreshProfile(true, traceKey);
    }

    /**
     * The four requests run concurrently as children of one coroutine; the awaits below only wait
     * for all of them and fix the order in which results are used.
     */
    fun refreshProfile(reset: Boolean = false, traceKey: String? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            // The same empty-means-self rule as isSelf: an empty userId loads the signed-in user.
            val uid = userId.ifEmpty { AccountManager.getUserId() }

            val profileCall = async {
                UserCenterClient().fetchProfile(uid, traceKey)
            }

            val tagsCall = async {
                UserTagRepo().fetchTags(
                    null,
                    20,
                    uid,
                )
            }

            val followCountCall = async {
                countRepo.fetchCount()
            }

            val topsCall = async {
                TopsRepo().fetchTops(uid)
            }

            val profileInfo = profileCall.await()
            val selTags = tagsCall.await()
            // The result is discarded because countRepo keeps the fetched count for
            // emitFollowCountNow.
            followCountCall.await()
            val userTops = topsCall.await()

            // 构建基本信息
            profileInfo?.let {
                if (it.isSuccess) {
                    profile = it.data
                }
                // Failed responses are emitted too, but profile keeps its previous value.
                profileState.emit(it)

                emitFollowCountNow()
                // Runs after profile is assigned because emitSlipState reads convUid from it.
                emitSlipState()

                // 重置时重新加载关注状态
                if (reset) {
                    // Passes userId rather than uid; for the own page loadFollowing returns early
                    // anyway.
                    loadFollowing(userId)
                }
            }


            // Called after profile is set, since the birth tag reads birth and zodiac from it; if
            // this fetch failed, the previously cached profile is used.
            buildTags(selTags, profile?.content?.location)
            userTops?.let {
                if (!it.isSuccess) {
                    topsState.emit(Resource.error(it.code, it.message, null))
                } else {
                    topsState.emit(Resource.success(it.data))
                }
            }
        }
    }

    /**
     * Refreshes the follow count and the slip state, without reloading the profile.
     */
    fun refreshSlipState() {
        viewModelScope.launch(Dispatchers.IO) {
            countRepo.fetchCount()

            // 关注数量
            emitFollowCountNow()
            emitSlipState()
        }
    }

    private suspend fun emitSlipState() {
        val convUid = profile?.content?.convUid
        val service = RouterHelper.getService(ISlipService::class.java)
        if (isSelf() || convUid.isNullOrEmpty() || service == null) {
            slipState.emit(null)
            return
        }
        // Hands this coroutine's continuation to getSlipInfo. That call either returns the result
        // directly or returns the suspension marker and delivers the result through the
        // continuation later.
        val rsp = suspendCoroutineUninterceptedOrReturn<Resource<Int>?> { service.getSlipInfo(convUid, it) }
        // Only non-negative data from a successful response is kept; for example, success with
        // 1001 emits 1001, while success with -1 emits null and hides the entry.
        slipState.emit(rsp?.data?.takeIf { rsp.isSuccess && it >= 0 })
    }

    /**
     * A null result leaves tagsState unchanged; an error result replaces the list with an error.
     */
    private suspend fun buildTags(res: Resource<List<UserTag>>?, location: String?) {
        if (res == null) {
            return
        }
        if (!res.isSuccess) {
            tagsState.emit(Resource.error(res.code, res.message, null))
            return
        }

        val tags = mutableListOf<UserTag>()

        // 基本信息
        profile?.content?.birth?.let {
            val birthTag = UserTag()
            // An ageCode of -1 selects the not-born text. A zodiacIndex outside the array gives an
            // empty zodiac, and a missing index falls back to 0.
            birthTag.name = AppContext.get().getString(
                R.string.mine_profile_age_label,
                if (it.ageCode == -1) AppContext.get()
                    .getString(R.string.mine_baby_not_born) else AppContext.get()
                    .getString(R.string.mine_profile_age_str, it.age),
                AppContext.get().resources.getStringArray(R.array.mine_arr_zodiac)
                    .toList().getOrNull(profile?.content?.zodiacIndex ?: 0) ?: ""
            )
            // For example, a location of "X" turns the label into "<age label> · X".
            if (!location.isNullOrBlank()) {
                birthTag.name += " · $location"
            }
            tags.add(birthTag)
        }


        var showTagList = mutableListOf<UserTag>()
        res.data?.let {
            showTagList = it.toMutableList()
        }

        // On the own page with no tags, a single add-button item is shown so the user can add
        // some.
        if (showTagList.isNotEmpty()) {
            // 添加标签
            tags.addAll(showTagList)
        } else if (isSelf()) {
            val addTag = UserTag()
            addTag.name = "+添加标签"
            addTag.isAddButton = true
            tags.add(addTag)
        }

        tagsState.emit(Resource.success(tags))
    }

    /**
     * On the own page the flow completes without emitting anything.
     */
    fun interact(type: Int) = flow {
        if (isSelf()) return@flow
        // 调用API
        val rsp = InteractRepo().interact(userId, type)
        if (rsp.isSuccess) {
            profile?.let {
                // 顶一下样式更新
                it.statItems?.let { itItems ->
                    val items = itItems.toMutableList()
                    for (i in items.indices) {
                        val item = items[i]
                        // Every stat item of type 2 gets its count raised by one in the cached
                        // profile; profileState is not re-emitted, so the UI has to read profile
                        // to see the change.
                        if (item.type == 2) {
                            items[i] = item.copy(count = item.count + 1)
                        }
                    }
                    it.statItems = items
                }
            }
        }
        emit(rsp)
    }.flowOn(Dispatchers.IO)

    fun isInBlackList(): Boolean {
        return blackListApi.isBlackListed()
    }

    fun triggerInUserBlackList() = flow {

        // Toggles the cached block flag; with no profile loaded yet, it asks to block.
        val newVal = profile?.let {
            !it.isBlocked
        } ?: true
        val rsp = blackListApi.update(
            userId,
            newVal,
        )

        // 成功状态
        if (rsp.isSuccess) {
            profile?.isBlocked = newVal
        }

        emit(
            Resource.from(
                rsp.status,
                rsp.data?.let {
                    // The boolean sent to the caller is true when the server returns 0.
                    it == 0
                },
                rsp.code,
                rsp.message
            )
        )
    }.flowOn(Dispatchers.IO)

    // 发射关注数量
    private suspend fun emitFollowCountNow() {
        // Reads the value left by the last fetchCount; null passes through to followCount
        // unchanged.
        val count = countRepo.count()

        followCount.emit(count)
    }

}
