/*
 * Shows audio search results as rows with a cover, name, intro, VIP tag and a playing indicator.
 * setItems replaces the whole list and redraws it, while appendItems adds a page at the end and
 * announces only the inserted range. Each bind compares the row's audio_id with the audio held by
 * AudioPlayerService.controller, so the indicator reflects player state only as of the last bind.
 * Rows forward clicks to the listener only when AppConfig.IS_PAY_SUPPORTED is false.
 */
package com.evmeria.android.ilisten.tv.ui.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.bean.AudioBean
import com.evmeria.android.ilisten.tv.listener.AudioItemClickListener
import com.evmeria.android.ilisten.tv.player.AudioPlayerService
import com.evmeria.android.ilisten.tv.utils.CommonViewHolder
import com.evmeria.android.ilisten.tv.utils.ImageLoader
import com.evmeria.android.ilisten.tv.utils.ImageUrlUtils
import com.evmeria.android.ilisten.tv.utils.view.WeightRoundImageView

class SearchAudioListAdapter(private val activity: Activity, val listener: AudioItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindItem(holder as CommonViewHolder, i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, i)
    }

    val items = ArrayList<AudioBean>()
    /**
     * Starts at -1 and changes only when a row whose audio is playing gets bound. It then keeps
     * that position and is not cleared when later binds find no match.
     */
    var playingPosition: Int = -1
        private set

    fun setItems(dataList: List<AudioBean>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * A null page is ignored. With 20 rows and a 10-item page, this notifies an insert of 10 items
     * at position 20.
     */
    fun appendItems(list: List<AudioBean>?) {
        if (list == null) return
        val pos = items.size
        items.addAll(list)
        notifyItemRangeInserted(pos, list.size)
    }

    fun createItemHolder(parent: ViewGroup, i: Int): CommonViewHolder {
        return CommonViewHolder.create(activity, parent, R.layout.audio_list_item_layout)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun bindItem(holder: CommonViewHolder, i: Int) {
        fillItemView(holder, i)
    }

    private fun fillItemView(holder: CommonViewHolder, position: Int) {
        val item = items.get(position)
        if (item == null) {
            return
        }

        val audioItemLayout = holder.getView(R.id.itemLayout) as ConstraintLayout
        val audioImg = holder.getView(R.id.audio_img) as WeightRoundImageView
        val nameTv = holder.getView(R.id.audio_name_tv) as TextView
        val desTv = holder.getView(R.id.audio_des_tv) as TextView
        val vipTag: ImageView = holder.getView(R.id.item_grid_vip_tag)
        val playingStateIv: ImageView = holder.getView(R.id.playing_state_iv)

        // Takes audio_icon_original with ImageUrlUtils' suffix appended when it is non-empty.
        // Otherwise it uses audio_icon, or "" when that is null as well.
        var iconUrl = item.audio_icon_original
        if (iconUrl.isNullOrEmpty()) {
            iconUrl = item.audio_icon ?: ""
        } else {
            iconUrl += ImageUrlUtils.getUrlSuffix()
        }

        // Visibility is set on every path because recycled holders keep the previous row's state.
        // The tag shows only when goods exists with goods_price above 0.
        if (item.goods == null) {
            vipTag.visibility = View.GONE;
        }

        item.goods?.let {
            if (it.goods_price > 0) {
                vipTag.visibility = View.VISIBLE
            } else {
                vipTag.visibility = View.GONE
            }
        }

        ImageLoader.getInstance().loadImage(activity, iconUrl, audioImg, 0, R.drawable.default_img_audio, R.drawable.default_img_audio, null, 0)


        // The matching row gets the animated playing GIF, with ic_playing_state passed as the
        // static drawable.
        if (AudioPlayerService.controller.playingAudio.audio_id == item.audio_id) {
            playingStateIv.visibility = View.VISIBLE

            ImageLoader.getInstance().loadGif(activity, R.drawable.ic_playing_state_gif, playingStateIv, R.drawable.ic_playing_state)


            playingPosition = position
        } else {
            playingStateIv.visibility = View.GONE
        }

        nameTv.text = item.audio_name
        desTv.text = item.audio_intro

        // The click reports the item, its audio_id as a string and the bound position.
        if (!AppConfig.IS_PAY_SUPPORTED) { audioItemLayout.setOnClickListener { listener?.onAudioItemClick(item, item.audio_id.toString(), position) } }
    }
}
