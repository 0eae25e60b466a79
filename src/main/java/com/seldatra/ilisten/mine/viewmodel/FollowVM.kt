/*
 * Backs a paged list of follow entries for one user and lets each entry be followed or unfollowed.
 * loadList fetches a page on the IO dispatcher, appends it to the shared listState and publishes
 * that same instance through result as a Resource. A generation counter drops responses that
 * finish after a reset. toFollowOrNot toggles one entry remotely, adjusts the entry and the total
 * count, emits the entry's position and posts a FollowEvent. Factory builds the model with its
 * userId and type.
 */
package com.seldatra.ilisten.mine.viewmodel

import app.account.AccountManager
import paging.PagedResult
import event.EventBus
import app.repository.Resource
import app.repository.Resource.ResourceStatus
import com.seldatra.ilisten.mine.repo.api.result.FollowListResult
import com.seldatra.ilisten.mine.uc.UserCenterApi
import remote.FollowApi
import util.IntUtils
import model.FollowItem
import model.ListState
import event.FollowEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FollowVM(private val userId: String, private val type: Int) : ViewModel() {

    /**
     * Shared by loadList and toFollowOrNot. It is changed in place, and every emit hands out this
     * same object.
     */
    private val listState = ListState()

    private val mutableResult: MutableStateFlow<Resource<ListState>> = MutableStateFlow(Resource.loading())
    val result = mutableResult.asStateFlow()

    fun getTotalCount(): Int {
        return IntUtils.orDefault(listState.totalCount, 0)
    }

    /**
     * Bumped on each reset. A load captures the value at launch, so if a reset raises it from 1 to
     * 2 while a generation-1 request is in flight, that stale page is never appended to the
     * cleared state.
     */
    private var loadGeneration = 0

    fun loadList(reset: Boolean) {
        if (reset) {
            loadGeneration++
            listState.reset()
        }
        val generation = loadGeneration
        viewModelScope.launch {
            // Page and token are read when the coroutine starts, before switching to IO, so the
            // request uses the state as it was at that moment.
            val page = listState.page
            val pageToken = listState.pageToken
            val listRsp = withContext(Dispatchers.IO) {
                val listApi = FollowApi()

                // Any type other than typeSelf uses the per-user endpoint.
                if(type != FollowItem.typeSelf()) {
                    listApi.listOfUser(userId, page, pageToken)
                }else {
                    listApi.listOfSelf(userId, page, pageToken)
                }
            }
            if (generation != loadGeneration) return@launch
            if (listRsp.isSuccess) {
                // A missing total_num is stored as -1.
                listState.totalCount = (listRsp.data?.total_num) ?: -1
                listState.addPage(
                    listRsp.data?.page_token,
                    (listRsp.data?.list)?.map { toVo(it, type, userId == AccountManager.currentUserId()) } ?: listOf(),
                )
                mutableResult.emit(Resource.success(listState))
            } else if (listRsp.code == 5) {
                mutableResult.emit(Resource.success(listState))
            } else {
                mutableResult.emit(Resource.failed(listRsp.code, listRsp.message, listState))
            }
        }
    }

    fun toFollowOrNot(vo: FollowItem): Flow<Resource<Int>> {
        return flow {
            val newState = !vo.isFollowed
            val result  = UserCenterApi().toggleFollow(vo.userId, newState)
            if (result.status == ResourceStatus.SUCCESS) {
                vo.isFollowed = newState
                if (newState) {
                    listState.totalCount++
                } else {
                    listState.totalCount--
                }
                // Clamps the count so an unfollow from 0 (or from -1 after a missing total) ends
                // at 0.
                if (listState.totalCount < 0) {
                    listState.totalCount = 0
                }
            }
            // Gives -1 if vo is no longer in items, for example after a reset.
            val pos = listState.items.indexOf(vo)
            emit(Resource.of(result.status, pos, result.code, result.data ?: result.message))
            // Posted after the emit even on failure. It then carries the unchanged vo.isFollowed.
            EventBus.getInstance().post(FollowEvent(vo.userId, vo.isFollowed))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * On the viewer's own lists, the button shows on the typeSelf list or when f_user_is_add_user
     * is 1, and entries count as followed on the typeFans list or when that flag is 1. On another
     * user's list, the button is hidden and followed depends only on the flag.
     */
    private fun toVo(result: FollowListResult.FollowResult, type: Int, isSelfId: Boolean): FollowItem {
        return FollowItem(
            userId = result.f_user_id ?: "",
            nickname = result.nickname ?: "",
            avatarUrl = result.avatar,
            headwearUrl = result.headwear,
            isFollowVisible = if (isSelfId) {
                type == FollowItem.typeSelf() || (result.f_user_is_add_user == 1)
            } else {
                false
            },
            isFollowed = if (isSelfId) {
                type == FollowItem.typeFans() || (result.f_user_is_add_user == 1)
            } else {
                (result.f_user_is_add_user == 1)
            },
            isVip = result.vip == 1,
            isSelf = result.f_user_id == AccountManager.currentUserId()
        )
    }

    class Factory(val userId: String, val type: Int) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FollowVM(userId, type) as T
        }
    }
}
