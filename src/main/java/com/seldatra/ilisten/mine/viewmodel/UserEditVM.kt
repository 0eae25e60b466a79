/*
 * Backs a profile-editing screen for the signed-in user. It loads the editable profile, checks
 * avatar and background URLs, fetches the nickname rule text and sends single-field updates. Each
 * field update passes through toResource. On success it writes the new value into the inherited
 * profile and calls saveAccount, which updates the local user record, refreshes MineAccount info
 * from a content check and notifies listeners. Until loadProfile succeeds, profile stays unset,
 * yet field updates still reach the server and the local record. The returned flows run on the IO
 * dispatcher and do nothing until collected.
 */
package com.seldatra.ilisten.mine.viewmodel

import app.account.AccountManager
import app.repository.Resource
import converter.ResourceConverter
import androidx.lifecycle.viewModelScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.MineAccount
import com.seldatra.ilisten.mine.repo.ContentCheckRepository
import com.seldatra.ilisten.mine.repo.UserRepository
import com.seldatra.ilisten.mine.repo.api.result.UpdateUserResult
import com.seldatra.ilisten.mine.uc.UserCenterClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import model.ShareContent

class UserEditVM : UserVM() {
    /**
     * Stays null until loadProfile gets a successful response with non-null data, and is emitted
     * only then.
     */
    private val mutableUserState: MutableStateFlow<ShareContent?> = MutableStateFlow(null)
    val userState = mutableUserState.asStateFlow()
    private val mutableNiceRule: MutableStateFlow<String?> = MutableStateFlow(null)
    val niceRule = mutableNiceRule.asStateFlow()

    /**
     * Builds a new UserRepository per call. A failed check keeps its code, message and data, so
     * the caller can show the server's reason.
     */
    fun check(avatarUrl: String) = flow {
        val result = UserRepository().checkAvatarUrl(avatarUrl)
        emit(
            if (result.isSuccess) {
                Resource.success(result.data)
            } else {
                Resource.error(result.code, result.message, result.data)
            }
        )
    }.flowOn(Dispatchers.IO)

    /**
     * Same wrapping as check, applied to the background image URL.
     */
    fun checkBg(bgUrl: String) = flow {
        val result = UserRepository().checkBackgroundUrl(bgUrl)
        emit(
            if (result.isSuccess) {
                Resource.success(result.data)
            } else {
                Resource.error(result.code, result.message, result.data)
            }
        )
    }.flowOn(Dispatchers.IO)

    // A successful response whose result code is not 0 still counts as a failure
    private fun toResource(result: ResponseResult<UpdateUserResult>) = if (result.isSuccess && result.data?.result != 0) {
        // For example, a successful call whose data.result is 3 becomes error code -1 with
        // data.msg, or with the transport message when msg is null. A successful call with null
        // data also lands here, because null is not 0.
        Resource.error(
            -1,
            result.data?.msg ?: result.message,
            null
        )
    } else {
        // Reached only when the call failed or data.result is 0.
        ResourceConverter.fromResponse(result)
    }

    /**
     * Collectors always get exactly one value: the fetched data on success, otherwise an empty
     * string.
     */
    fun loadChangeNiceRule() = flow {
        val result = UserCenterClient().fetchRule("set_rule", "set_nickname_rule")
        if (result.isSuccess) {
            emit(result.data)
        } else {
            emit("")
        }
    }.flowOn(Dispatchers.IO)

    fun loadProfile() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = UserCenterClient().fetchProfile(
                userId = AccountManager.userId(),
                type = "infoEdit"
            )
            // On failure, profile and userState keep their previous values.
            if (!result.isSuccess) return@launch
            // If the response carries no data, profile becomes null and nothing is saved or
            // emitted.
            profile = result.data?.data
            profile?.let {
                // Copies every editable field so the local account matches the server copy.
                saveAccount(it.nickName, it.avatar, it.bio, it.gender, it.birthDay, it.province, it.city)
            }
            result.data?.data?.let {
                mutableUserState.emit(it)
            }
        }
    }

    fun onBioChanged(bio: String) = flow {
        val result = toResource(repo.updateBio(AccountManager.userId(), bio))
        if (result.isSuccess) {
            // Applied only after the server accepts the change. With a null profile, the local
            // save still runs.
            profile?.bio = bio
            saveAccount(bio = bio)
        }
        emit(result)
    }.flowOn(Dispatchers.IO)

    fun onBirthDayChanged(birthDay: String) = flow {
        // An unchanged date emits nothing, so the collector completes without a value.
        if (birthDay == profile?.birthDay) {
            return@flow
        }
        val result = toResource(repo.updateBirthDay(AccountManager.userId(), birthDay))
        if (result.isSuccess) {
            profile?.birthDay = birthDay
            saveAccount(birthDay = birthDay)
        }
        emit(result)
    }.flowOn(Dispatchers.IO)

    fun onCityChanged(province: String, city: String) = flow {
        val result = toResource(repo.updateCity(AccountManager.userId(), province, city))
        if (result.isSuccess) {
            profile?.province = province
            profile?.city = city
            saveAccount(province = province, city = city)
        }
        emit(result)
    }.flowOn(Dispatchers.IO)

    fun onGenderChanged(gender: Int) = flow {
        val result = toResource(repo.updateGender(AccountManager.userId(), gender))
        if (result.isSuccess) {
            profile?.gender = gender
            saveAccount(gender = gender)
        }
        emit(result)
    }.flowOn(Dispatchers.IO)

    fun onNickNameChanged(nick: String) = flow {
        val result = toResource(repo.updateNickName(AccountManager.userId(), nick))
        if (result.isSuccess) {
            profile?.nickName = nick
            saveAccount(nickName = nick)
        }
        emit(result)
    }.flowOn(Dispatchers.IO)

    private suspend fun saveAccount(
        nickName: String? = null, avatar: String? = null, bio: String? = null,
        gender: Int? = null, birthDay: String? = null, province: String? = null,
        city: String? = null,
    ) {
        // Only the fields the caller passed are non-null; the rest stay null.
        repo.updateUser(AccountManager.userId(), nickName, avatar, bio, gender, birthDay, province, city)
        // When checkContent returns null, the cached info is kept, and notifyChanged still runs.
        ContentCheckRepository().checkContent(MineAccount.info().uid)?.let {
            MineAccount.info().save(it)
        }
        MineAccount.notifyChanged()
    }

    fun saveAvater(avatar: String?) {
        // A null or empty avatar is ignored, with no save and no notification.
        if (avatar.isNullOrEmpty()) {
            return
        }
        // The save runs in viewModelScope and reports no result to the caller.
        viewModelScope.launch(Dispatchers.IO) {
            saveAccount(avatar = avatar)
        }
    }
}
