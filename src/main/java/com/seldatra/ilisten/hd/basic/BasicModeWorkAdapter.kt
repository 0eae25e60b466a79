/*
 * Shows Work items in a list, each row holding a title, a cover image and a play-state button, and
 * passes taps to two callbacks given at construction. onCreateViewHolder inflates a row binding,
 * ItemViewHolder.bind2 fills that binding from one Work, and updatePlayState maps a PlayState to
 * the button's icon.
 */
package com.seldatra.ilisten.hd.basic

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.utils.ImageLoader
import com.seldatra.ilisten.base.utils.StringUtils
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.hd.R
import com.seldatra.ilisten.hd.databinding.ItemBasicModeWorkBinding

/**
 * Both aliases name the same type (Work) -> Unit, so the compiler does not tell them apart; only
 * their order in the constructor keeps the two callbacks separate.
 */
private typealias OnCoverClickListener = (item: Work) -> Unit
private typealias OnTitleClickListener = (item: Work) -> Unit

class BasicModeWorkAdapter(
    private val coverClickListener: OnCoverClickListener,
    private val titleClickListener: OnTitleClickListener,
) : BaseListAdapter<Work>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingVH<Work> {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = ItemBasicModeWorkBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ItemViewHolder(binding)
    }

    inner class ItemViewHolder(private val binding: ItemBasicModeWorkBinding)
        : BaseBindingVH<Work>(binding) {
        override fun bind2(item: Work) {
            binding.workText.text = "${item.title}  ❯"
            updatePlayState(item.playState)
            ImageLoader.load(
                binding.shapeableImage,
                StringUtils.getImageUrl(item.coverUrl, 10)
            )

            // Listeners are set again on every bind because holders are recycled, and each lambda
            // captures the current item. A tap on the image or on the play button reaches the
            // cover callback.
            binding.shapeableImage.setOnClickListener { handleCoverClick(item, it) }
            binding.work.setOnClickListener { handleCoverButtonClick(item, it) }
            binding.workText.setOnClickListener { handleTitleClick(item, it) }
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

        fun updatePlayState(state: PlayState) {
            when (state) {
                PlayState.NOT_IN_PLAY_LIST -> binding.work.setImageResource(R.mipmap.btn_small_play_gray)
                PlayState.IN_PLAY_LIST -> binding.work.setImageResource(R.mipmap.btn_small_pause)
                PlayState.PLAYING -> {
                    // PLAYING shows an animated drawable and starts it when it is an
                    // AnimationDrawable; the other states use static icons.
                    binding.work.setImageResource(R.drawable.list_anim)
                    (binding.work.drawable as? AnimationDrawable)?.start()

                }
            }
        }
    }
}
