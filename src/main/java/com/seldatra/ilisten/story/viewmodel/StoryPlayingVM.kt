/*
 * Drives the purchase prompt and the pause ad for the story player screen. updateStory loads a buy
 * config on an IO coroutine, choosing between a fetched config and a locally built VIP or purchase
 * prompt, and publishes it through buyState. As a playback listener registered at construction, it
 * tracks the current media and whether playback has started. On a qualifying pause it emits the
 * playing info through adOnPausedState, once per enableAdOnPause call.
 */
package com.seldatra.ilisten.story.viewmodel

import vo.BuyConfig
import vo.ConvMapper
import vo.PlayingInfo
import vo.StoryVo
import app.account.AccountManager
import config.FeatureFlags
import mapper.BuyConfigMapper
import router.Router
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.android.player.PlayerListener
import app.player.playback.PlayerManager as PlaybackManager
import com.seldatra.ilisten.story.play.StoryMedia
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.repo.api.result.BuyConfigResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StoryPlayingVM : ViewModel(), PlayerListener {
    /**
     * Stays null until the first load finishes; after that, fetched is true even when the config
     * is null.
     */
    private val mutableBuyState = MutableStateFlow<BuyUISate?>(null)
    val buyState = mutableBuyState.asStateFlow()

    /**
     * No replay, so a pause-ad event reaches only collectors active when it is emitted.
     */
    private val mutableAdOnPaused = MutableSharedFlow<AdOnPausedUISate>()
    val adOnPausedState = mutableAdOnPaused.asSharedFlow()

    private var storyVo: StoryVo? = null
    private var buyConfig: BuyConfig? = null

    private var storyId: String? = null
    private var mediaId: String? = null
    /**
     * Set when playback reaches state 3 and reset on media change or completion, so a pause counts
     * only after the current media has played.
     */
    private var adShowing: Boolean = false
    private var adOnPauseEnabled: Boolean = false

    init {
        // 播放更新
        PlaybackManager.registerListener(this)
    }

    /**
     * True only when no result data came back, the story is type 1 and the user lacks the matching
     * membership: VIP for payType S, a subscription for K; any non-null result gives false.
     */
    private fun needsPurchase(res: BuyConfigResult?): Boolean {
        if (res == null) {
            return if (storyVo?.type == 1) {
                if (storyVo?.payType == "S" && !AccountManager.isVip()) {
                    true
                } else {
                    storyVo?.payType == "K" && !AccountManager.hasSubscription()
                }
            } else {
                false
            }
        }
        return false
    }

    /**
     * Type 2 stories get a purchase prompt and all others a VIP prompt, which is null for a VIP
     * user.
     */
    private fun createBuyConfig(): BuyConfig {
        return BuyConfig().apply {
            if (storyVo?.type == 2) {
                purchase = buildPurchaseConfig()
            } else {
                vip = buildVipConfig()
            }
        }
    }

    private fun buildPurchaseConfig(): ConvMapper {
        // Reads storyId when called, so updateStoryId must run before updateStory or the id param
        // is empty.
        val redirectPath = Router.Builder("/order/payment")
            .addParam("id", storyId ?: "")
            .build()
        return ConvMapper("购买本故事", redirectPath)
    }

    private fun buildVipConfig(): ConvMapper? {
        if (AccountManager.isVip()) {
            return null
        } else {
            val text = if (storyVo?.payType == "K") "知识会员免费学" else "故事会员免费听"
            val redirectPath = Router.Builder("/user/vip/pur")
                .addParam("tab", if (storyVo?.payType == "K") "1" else "0")
                .build()
            return ConvMapper(text, redirectPath)
        }
    }

    /**
     * Returns null if the title, cover, conv title or url, story id or current media id is
     * missing; pid is the second part of the parsed media id.
     */
    private fun buildPlayingInfo(): PlayingInfo? {
        val title = storyVo?.title ?: return null
        val cover = storyVo?.cover ?: return null
        val convTitle = buyConfig?.conv?.title ?: return null
        val convUrl = buyConfig?.conv?.url ?: return null
        val id = storyVo?.id ?: return null
        val mediaId = this.mediaId ?: return null
        val pid = StoryMedia.parser.parse(mediaId).second
        val adLabel = "A"
        val payType = storyVo?.payType ?: "S"
        return PlayingInfo(title, cover, convTitle, convUrl, id, pid, adLabel, payType)
    }

    private fun loadData(id: String, isPurchased: Boolean) {
        // 重置数据
        viewModelScope.launch(Dispatchers.IO) {
            val buyConf: BuyConfig? = if (isPurchased) {
                null
            } else {
                // A held config is reused, so the repo is asked only while buyConfig is null and
                // the story type is 1 or 2; other types keep the held value.
                if (buyConfig == null && (storyVo?.type == 1 || storyVo?.type == 2)) {
                    val res = StoryRepo().fetchBuyConfig("audio", id)
                    if (res.isSuccess()) {
                        if (needsPurchase(res.data)) {
                            createBuyConfig()
                        } else {
                            val cfg: BuyConfig? = BuyConfigMapper.toBuyConfig(res.data)
                            if (cfg != null) {
                                // With this flag off, the mapped tip is dropped.
                                if (!FeatureFlags.isEnabled("show_playing_cover_bottom_tips")) {
                                    cfg.tip = null
                                }
                            }
                            cfg
                        }
                    } else {
                        // A failed request falls back to the locally built prompt.
                        createBuyConfig()
                    }
                } else {
                    // 已有配置或类型不需要购买时保持不变
                    buyConfig
                }
            }
            // Purchased stories clear the config: isPurchased true emits BuyUISate(true, null).
            buyConfig = buyConf
            val dataFetched = true
            mutableBuyState.emit(BuyUISate(dataFetched, buyConfig))
        }
    }

    fun dismissAdOnPaused() {
        viewModelScope.launch {
            mutableAdOnPaused.emit(AdOnPausedUISate(null))
        }
    }

    fun enableAdOnPause() {
        adOnPauseEnabled = true
    }

    fun updateStory(vo: StoryVo, isPurchased: Boolean) {
        storyVo = vo
        // Without an id nothing loads and buyState is not updated.
        vo.id?.let { loadData(it, isPurchased) }
    }

    fun updateStoryId(id: String?) {
        storyId = id
    }

    override fun onStateChanged(mediaId: String, state: Int, position: Long, reason: Int) {
        when (state) {
            // 开始播放
            3 -> {
                dismissAdOnPaused()
                adShowing = true
            }

            // 暂停
            2 -> {
                // Example: play (state 3), then pause with reason 101 and the flag on shows the ad
                // once; a second pause shows nothing until enableAdOnPause is called again.
                if (adShowing && reason == 101) {
                    // 播放过后因原因 101 暂停，按开关展示暂停广告
                    if (FeatureFlags.isEnabled("show_playing_paused_ad") && adOnPauseEnabled) {
                        viewModelScope.launch {
                            mutableAdOnPaused.emit(AdOnPausedUISate(buildPlayingInfo()))
                            // Cleared after the emit, which makes the pause ad one-shot.
                            adOnPauseEnabled = false
                        }
                    }
                }
            }
        }
    }

    override fun onMediaChanged(newMediaId: String, direction: String?) {
        super.onMediaChanged(newMediaId, direction)
        this.mediaId = newMediaId
        // A pause arriving before the new media starts playing will not trigger the ad.
        this.adShowing = false
    }

    override fun onComplete(mediaId: String, playedDuration: Long, duration: Int, from: String?) {
        super.onComplete(mediaId, playedDuration, duration, from)
        adShowing = false
    }

    override fun onCleared() {
        // Pairs with the registration in init, so the cleared model stops getting playback
        // callbacks.
        PlaybackManager.unregisterListener(this)
        super.onCleared()
    }

    // ---------- UI State in ViewModel ----------

    /**
     * 购买相关状态合并
     */
    data class BuyUISate(
        val fetched: Boolean = false,
        val buyConfig: BuyConfig? = null,
    )

    /**
     * 广告暂停态
     */
    data class AdOnPausedUISate(
        val adOnPaused: PlayingInfo? = null,
    )
}
