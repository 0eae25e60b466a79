/*
 * Shows aim items in a grid, where the intro spans two columns and each content cell holds its own
 * nested list of tasks. The view type from getItemViewType selects AimIntroVH or AimContentVH. The
 * content holder builds a new AimItemListAdapter on each bind and submits that item's task list to
 * it. Clicks on the inner list or the cell root call the optional onClick callback given to the
 * outer adapter.
 */
package com.seldatra.ilisten.time.ui.adpater

import model.AimTask
import model.AimItem

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.seldatra.ilisten.base.adapter.BaseBindingVH
import com.seldatra.ilisten.base.adapter.BaseBindingVH2
import com.seldatra.ilisten.base.vo.BaseListAdapter
import com.seldatra.ilisten.time.R
import com.seldatra.ilisten.time.databinding.TimDialogItemAddAimBinding
import com.seldatra.ilisten.time.databinding.TimDialogItemAddAimIntroBinding
import com.seldatra.ilisten.time.databinding.TimDialogItemAddAimTipsBinding

/**
 * The context parameter is held but not read by any code here.
 */
class AimListAdapter(
    private val context: Context,
    val onClick: (() -> Unit)?
) : BaseListAdapter<AimItem>() {

    // Number of grid columns an item spans: the intro takes two
    fun spanSize(position: Int): Int {
        val vo = getItem(position)
        return when (vo) {
            is AimItem.Intro -> 2
            is AimItem.Content -> 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        val vo = getItem(position)
        return when (vo) {
            is AimItem.Intro -> 0
            is AimItem.Content -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<out AimItem> {
        return when (viewType) {
            0 -> AimIntroVH(parent)
            else -> AimContentVH(parent)
        }
    }

    inner class AimContentVH(parent: ViewGroup) :
        BaseBindingVH2<AimItem.Content, TimDialogItemAddAimBinding>(
            TimDialogItemAddAimBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) {
        /**
         * Captures the background from the layout as inflated, so each bind can restore it before
         * any tint is applied.
         */
        private val defaultNameBackground = binding2.nameText.background

        override fun bind2(vo: AimItem.Content) {
            val item = vo.experience()
            // The default background is restored first, so a recycled holder does not keep the
            // previous item's tinted shape when color() is null.
            binding2.nameText.background = defaultNameBackground
            item.color()?.let { color ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Below Lollipop the tinted shape is skipped, and the default background
                    // stays.
                    binding2.nameText.background = ContextCompat.getDrawable(
                        binding2.root.context,
                        R.drawable.tim_shape_aim_type_bg
                    )?.also {
                        // mutate() gives this view its own drawable state, so the tint does not
                        // spread to other views that load the same resource.
                        it.mutate().setTint(color.toInt())
                    }
                }
            }
            binding2.nameText.text = item.name() ?: ""
            // Only a false value shows secretText. Any other value hides it.
            binding2.secretText.visibility = when (item.isHidden()) {
                false -> View.VISIBLE
                else -> View.GONE
            }
            // An empty list is turned into null, so an empty list and a missing list both show the
            // empty image.
            val list = item.list()?.let {
                if (it.isNotEmpty()) {
                    it
                } else {
                    null
                }
            }
            if (list == null) {
                // INVISIBLE keeps the list's space in the layout, while emptyImage appears in its
                // place.
                binding2.recyclerView.visibility = View.INVISIBLE
                binding2.emptyImage.visibility = View.VISIBLE
            } else {
                binding2.recyclerView.visibility = View.VISIBLE
                binding2.emptyImage.visibility = View.GONE

                // A fresh inner adapter is created and attached on every bind, rather than being
                // reused across items.
                val adapter = AimItemListAdapter()
                adapter.submitList(list)
                binding2.recyclerView.adapter = adapter
            }

            binding2.recyclerView.setOnClickListener {
                onClick?.invoke()
            }
            binding2.root.setOnClickListener {
                onClick?.invoke()
            }
        }
    }

    /**
     * Lists the AimTask entries inside one content cell, with a single view type.
     */
    class AimItemListAdapter : BaseListAdapter<AimTask>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingVH<AimTask> {
            return AimContentVH(parent)
        }

        inner class AimContentVH(parent: ViewGroup) :
            BaseBindingVH2<AimTask, TimDialogItemAddAimIntroBinding>(
                TimDialogItemAddAimIntroBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            ) {
            override fun bind2(vo: AimTask) {
                // A null id shows as empty text in both bgText and numText.
                binding2.bgText.text = vo.id  ?: ""
                binding2.numText.text = vo.id ?: ""
                binding2.infoText.text = vo.label() ?: ""
            }
        }
    }

    inner class AimIntroVH(parent: ViewGroup) :
        BaseBindingVH2<AimItem.Intro, TimDialogItemAddAimTipsBinding>(
            TimDialogItemAddAimTipsBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) {
        override fun bind2(vo: AimItem.Intro) {
            binding2.contentText.text = vo.text()
        }
    }
}
