/*
 * Shows a ranked list of stories in one layout, with the rank taken from the adapter position.
 * Positions 0 to 2 show medal drawables and later rows show a number. Each row also gets a cover
 * image and the story title, and stores the story on its view tag.
 */
package com.seldatra.ilisten.story.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.image.loader.ImageRequest
import app.story.model.StoryDetail
import com.seldatra.ilisten.base.utils.OnRecyclerViewItemClickListener
import com.seldatra.ilisten.base.vo.BaseDiffAdapter
import com.seldatra.ilisten.story.R

class RankItemListAdapter(listener: OnRecyclerViewItemClickListener?) :
    BaseDiffAdapter<StoryDetail>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as RankItemHolder
        val vo = items[position]
        // Stored so a click receiver can read the story from the row view.
        myHolder.itemView.tag = vo

        // Each branch sets both text and background, because a recycled holder may still carry the
        // other style from its previous position.
        when (position) {
            0 -> {
                myHolder.rankTv.text = null
                myHolder.rankTv.background = ContextCompat.getDrawable(
                    myHolder.itemView.context, R.drawable.ic_rank_one
                )
            }

            1 -> {
                myHolder.rankTv.text = ""
                myHolder.rankTv.background = ContextCompat.getDrawable(
                    myHolder.itemView.context, R.drawable.ic_rank_two
                )
            }

            2 -> {
                myHolder.rankTv.text = ""
                myHolder.rankTv.background = ContextCompat.getDrawable(
                    myHolder.itemView.context, R.drawable.ic_rank_three
                )
            }

            else -> {
                // Positions are zero-based, so position 3 shows "4".
                myHolder.rankTv.background = null
                myHolder.rankTv.text = (position + 1).toString()
            }
        }

        // The author field is the cover source. When it is null, the default drawable is set
        // directly so a recycled image is replaced.
        vo.author?.let {
            ImageRequest.Builder(it)
                .placeholder(R.drawable.sty_bg_cover_def)
                .into(myHolder.rankImageView)
        }
        if (vo.author == null) myHolder.rankImageView.setImageResource(R.drawable.sty_bg_cover_def)
        myHolder.rankNameTv.text = vo.title

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.sty_recm_rank_item_layout, parent, false
        )
        return RankItemHolder(view)
    }

    class RankItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rankTv: TextView = view.findViewById(R.id.rank_tv)
        val rankImageView: ImageView = view.findViewById(R.id.rank_iv)
        val rankNameTv: TextView = view.findViewById(R.id.rank_name_tv)
    }
}
