/*
 * Lists the chapters of the audio in the player's playlist popup, numbering rows from 1 and
 * marking each chapter as free trial or VIP. setChapters replaces the contents and refreshes every
 * row. Each bind reads currentAudio and currentChapterId from AudioPlayerService.controller to
 * decide the tag visibility and which row is highlighted. Rows change only when they are rebound
 * after those values change.
 */
package com.evmeria.android.ilisten.tv.ui.playing

import android.app.Activity
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmeria.android.ilisten.tv.R
import com.evmeria.android.ilisten.tv.bean.AudioBean
import com.evmeria.android.ilisten.tv.player.AudioPlayerService
import com.evmeria.android.ilisten.tv.utils.CommonViewHolder

class PopListRecycleAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return chapters.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindItem(holder as CommonViewHolder, i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, i)
    }

    val chapters = ArrayList<AudioBean.ChaptersBean>()

    /**
     * Either branch leaves chapters holding exactly dataList's elements; clearing happens only
     * when there is something to clear.
     */
    fun setChapters(dataList: List<AudioBean.ChaptersBean>) {
        if (chapters.isNullOrEmpty()) {
            chapters.addAll(dataList)
        } else {
            chapters.clear()
            chapters.addAll(dataList)
        }
        notifyDataSetChanged()
    }

    fun createItemHolder(parent: ViewGroup, i: Int): CommonViewHolder {
        return CommonViewHolder.create(activity, parent, R.layout.pop_playlist_item_layout)
    }

    fun bindItem(holder: CommonViewHolder, i: Int) {
        fillItemView(holder, i)
    }

    private fun fillItemView(holder: CommonViewHolder, position: Int) {
        val item = chapters[position] ?: return

        val audioItemLayout = holder.getView(R.id.itemLayout) as ConstraintLayout
        val playStateIv = holder.getView(R.id.chapter_state_iv) as ImageView
        val numTv = holder.getView(R.id.chapter_num_tv) as TextView
        val contentTv = holder.getView(R.id.chapter_name_tv) as TextView
        val vipTag = holder.getView(R.id.chapter_vip_tag_iv) as ImageView

        // The displayed number is one-based, so position 0 shows "1".
        numTv.text = (position + 1).toString()
        contentTv.text = item.chapter_name

        // The tag image follows the chapter's is_free flag, while its visibility below depends
        // only on the current audio's goods.
        if (item.is_free) {
            vipTag.setImageResource(R.drawable.ic_chapter_try_listen_yellow)
        } else {
            vipTag.setImageResource(R.drawable.ic_chapter_vip_tag_yellow)
        }

        // With no goods the tag is hidden. With goods it shows only when goods_price is above 0,
        // and the result is the same for every row.
        if (AudioPlayerService.controller.currentAudio.goods == null) {
            vipTag.visibility = View.GONE;
        }

        AudioPlayerService.controller.currentAudio.goods?.let {
            if (it.goods_price > 0) {
                vipTag.visibility = View.VISIBLE
            } else {
                vipTag.visibility = View.GONE
            }
        }

        // The chapter being played shows the playing icon instead of its number, with the name and
        // tag in yellow.
        if (AudioPlayerService.controller.currentChapterId == item.chapter_id) {
            playStateIv.setImageResource(R.drawable.ic_playlist_chapter_playing)
            playStateIv.visibility = View.VISIBLE
            contentTv.setTextColor(ContextCompat.getColor(activity,R.color.main_text_color_yellow))
            numTv.visibility = View.GONE
            // The single-argument ImageView.setColorFilter tints with SRC_ATOP, unlike the SRC_IN
            // used for unplayable rows.
            vipTag.setColorFilter(ContextCompat.getColor(activity,R.color.main_text_color_yellow))
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so names of other rows stay
            // aligned with the playing row.
            playStateIv.visibility = View.INVISIBLE
            playStateIv.setImageResource(R.drawable.ic_playlist_chapter_selected)
            numTv.visibility = View.VISIBLE
            // Chapters with a null or empty play_url are drawn in the dimmer white_2 color;
            // chapters with a URL use plain white.
            if(item.play_url.isNullOrEmpty()){
                numTv.setTextColor(ContextCompat.getColor(activity,R.color.main_text_color_white_2))
                contentTv.setTextColor(ContextCompat.getColor(activity,R.color.main_text_color_white_2))
                vipTag.setColorFilter(ContextCompat.getColor(activity,R.color.main_text_color_white_2),PorterDuff.Mode.SRC_IN)

            }else{
                numTv.setTextColor(ContextCompat.getColor(activity,R.color.main_text_color_white))
                contentTv.setTextColor(ContextCompat.getColor(activity,R.color.main_text_color_white))
                vipTag.setColorFilter(ContextCompat.getColor(activity,R.color.main_text_color_white))
            }

        }

    }
}
