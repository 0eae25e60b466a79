package com.seldatra.ilisten.hd.basic

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.hd.R
import com.seldatra.ilisten.hd.databinding.ItemBasicModeWorkBinding

private typealias OnCoverClickListener = (item: Work) -> Unit
private typealias OnTitleClickListener = (item: Work) -> Unit

/**
 * Adapter for Work rows. The cover image and the play-state icon both report to
 * coverClickListener, and the title reports to titleClickListener.
 */
class BasicModeWorkAdapter(
    private val coverClickListener: OnCoverClickListener,
    private val titleClickListener: OnTitleClickListener,
) : BaseListAdapter<Work>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingVH<Work> {
        val binding = ItemBasicModeWorkBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ItemViewHolder(binding)
    }

    inner class ItemViewHolder(private val binding: ItemBasicModeWorkBinding)
        : BaseBindingVH<Work>(binding) {
        /**
         * Listeners are set again on every bind, so a recycled holder always reports the item it
         * currently shows.
         */
        override fun bind2(item: Work) {
            binding.text.text = "${item.title}  ❯"
            updatePlayState(item.playState)
            ImageLoader.load(
                StringUtils.getImageUrl(item.coverUrl, 10),
                binding.imgBasicModeCover
            )

            binding.imgBasicModeCover.setOnClickListener { handleCoverClick(item, it) }
            binding.image.setOnClickListener { handleCoverButtonClick(item, it) }
            binding.text.setOnClickListener { handleTitleClick(item, it) }
        }

        private fun handleCoverClick(item: Work, view: View) {
            coverClickListener(item)
        }

        private fun handleCoverButtonClick(item: Work, view: View) {
            coverClickListener(item)
        }

        private fun handleTitleClick(item: Work, view: View) {
            titleClickListener(item)
        }

        /**
         * Each state sets its own icon. Only PLAYING starts an animation.
         */
        fun updatePlayState(state: PlayState) {
            when (state) {
                PlayState.NOT_IN_PLAY_LIST -> binding.image.setImageResource(R.mipmap.btn_small_play_gray)
                PlayState.IN_PLAY_LIST -> binding.image.setImageResource(R.mipmap.btn_small_pause)
                PlayState.PLAYING -> {
                    // The resource must be set before its drawable is read back and started. The
                    // as? cast leaves a non-animated resource as a still image.
                    binding.image.setImageResource(R.drawable.list_anim)
                    (binding.image.drawable as? AnimationDrawable)?.start()

                }
            }
        }
    }
}
