package com.seldatra.slip.uc

import app.account.AccountManager
import app.repository.Resource
import com.seldatra.slip.model.SlipEditConfig
import com.seldatra.slip.repo.SlipRepo
import com.seldatra.slip.repo.remote.SlipApi
import kotlinx.coroutines.flow.Flow

/**
 * The slip switch of the user and the edit settings of a conversation.
 */
class SlipStateUseCase(private val repo: SlipRepo? = null) {
    private val api by lazy { repo?.api ?: SlipApi() }
    private var convId: String? = null

    /**
     * Whether the user has slips switched on; null when the server could not tell.
     */
    suspend fun isEnabled(): Boolean? {
        val res = api.fetchState()
        if (!res.isSuccess()) return null
        return when (res.data?.enabled) {
            1 -> true
            0 -> false
            else -> null
        }
    }

    suspend fun isGlobalEnabled(): Boolean? = isEnabled()

    /**
     * Switches slips on or off; a success carries the server's result code (0).
     */
    suspend fun setEnabled(enabled: Boolean): Resource<Int?> {
        val res = api.setEnabled(enabled)
        return if (res.isSuccess()) {
            Resource.success(res.code)
        } else {
            Resource.failed(res.code, res.message, null)
        }
    }

    fun getConfig(userId: String, convId: String): Flow<SlipEditConfig> {
        this.convId = convId
        return requireNotNull(repo).getConfig(userId, convId)
    }

    /**
     * Fetches the settings of the conversation given to getConfig and stores them.
     */
    suspend fun load() {
        val repo = repo ?: return
        val convId = convId ?: return
        val res = api.fetchConfig(convId)
        val config = res.data
        if (res.isSuccess() && config != null) {
            repo.saveConfig(AccountManager.currentUserId(), convId, config, config.conv)
        }
    }
}
