/*
 * Shows audio items as cards with a cover, a name and a VIP tag, and highlights the card whose
 * audio_id matches the audio now playing. setData replaces the backing list and redraws
 * everything, while appendData adds a page at the end and notifies only the inserted range.
 * Callers never set playingPosition. Binding updates it as a side effect, so it reflects only rows
 * bound since playback last changed.
 */
package com.evmeria.android.ilisten.tv.ui.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.bean.AudioBean
import com.evmeria.android.ilisten.tv.player.AudioPlayerService
import com.evmeria.android.ilisten.tv.utils.CommonViewHolder
import com.evmeria.android.ilisten.tv.utils.ImageLoader
import com.evmeria.android.ilisten.tv.utils.ImageUrlUtils
import com.evmeria.android.ilisten.tv.utils.view.WeightRoundImageView

class AudioListRecycleAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getDatas returns this same list, so changes made through it skip the notify calls.
     */
    private val audioList = ArrayList<AudioBean>()
    /**
     * 当前正在播放的item index
     */
    var playingPosition = -1
        private set

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as CommonViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    fun getDatas(): ArrayList<AudioBean> {
        return audioList
    }


    /**
     * Either branch leaves the list equal to dataList; an empty dataList leaves the adapter with
     * no rows.
     */
    fun setData(dataList: List<AudioBean>) {
        if (this.audioList.isEmpty()) {
            this.audioList.addAll(dataList)
        } else {
            this.audioList.clear()
            this.audioList.addAll(dataList)
        }
        notifyDataSetChanged()
    }

    /**
     * 数据追加
     * [audioList] 需要新增的数据
     */
    fun appendData(audioList: List<AudioBean>?) {
        if (audioList == null) {
            return
        }
        // For example, 10 existing items plus 5 appended notifies an insertion of 5 items starting
        // at position 10, i.e. positions 10 to 14.
        val originSize = this.audioList.size
        this.audioList.addAll(audioList)
        notifyItemRangeInserted(originSize, audioList.size)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return CommonViewHolder.create(activity, parent, R.layout.audio_detail_item_layout)
    }

    override fun getItemCount(): Int {
        return this.audioList.size
    }

    fun bindHolder(holder: CommonViewHolder, position: Int) {
        bindAudio(holder, position)
    }

    private fun bindAudio(holder: CommonViewHolder, position: Int) {
        val bean = audioList.get(position) ?: return
        val cover: WeightRoundImageView = holder.getView(R.id.audio_img) as WeightRoundImageView
        val nameTv = holder.getView(R.id.name_tv) as TextView
        val playingIv = holder.getView(R.id.playing_state_iv) as ImageView
        val vipTag = holder.getView(R.id.item_grid_vip_tag) as ImageView
        // The original icon is used with a size suffix from ImageUrlUtils. If it is null or empty,
        // audio_icon is used unchanged, or an empty string when that is null too.
        var cover_url = bean.audio_icon_original
        if (cover_url.isNullOrEmpty()) {
            cover_url = bean.audio_icon ?: ""
        } else {
            cover_url += ImageUrlUtils.getSizeSuffix()
        }
        // 免费音频
        if (bean.goods == null) {
            vipTag.visibility = View.GONE
        }
        // 付费音频
        bean.goods?.let {
            if (it.goods_price > 0) {
                vipTag.visibility = View.VISIBLE
            } else {
                vipTag.visibility = View.GONE
            }
        }
        ImageLoader.getInstance().loadImage(activity, cover_url, cover, 0
                , R.drawable.default_img_audio, R.drawable.default_img_audio, null, 0)

        val curPlayAudio = AudioPlayerService.getCurrentAudio()
        // A row counts as playing when its audio_id equals the current audio's. It then shows the
        // animated indicator, hides the name and draws the cover stroke.
        if (curPlayAudio.audio_id == bean.audio_id) {
            playingIv.visibility = View.VISIBLE
            ImageLoader.getInstance().loadGif(activity, R.drawable.ic_playing_state_gif, playingIv,
                    R.drawable.ic_playing_state)
            nameTv.visibility = View.GONE
            cover.setStroke(true)
            playingPosition = position
        } else {
            playingIv.visibility = View.GONE
            nameTv.visibility = View.VISIBLE
            cover.setStroke(false)
            // playingPosition is cleared only when this row was the one recorded, so binding some
            // other non-playing row does not erase it. For example, if row 3 is rebound after
            // playback moves elsewhere, it resets to -1.
            if (playingPosition == position) {
                playingPosition = -1
            }
        }
        nameTv.text = bean.audio_name
    }

}
